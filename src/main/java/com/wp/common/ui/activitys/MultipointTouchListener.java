/*
 * Routes every touch on the picture through two detectors. The scale detector turns pinches into
 * extra scaling of a shared Matrix. The gesture detector turns drags into translation and a
 * confirmed single tap into finishing the activity. The first pinch copies the fitted matrix and
 * switches the view to MATRIX. When a pinch ends back at 1x, the view returns to FIT_CENTER, so
 * the next pinch starts again from the fitted image.
 */
package com.wp.common.ui.activitys;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch zoom (1x to 4x of the fitted size) and drag through the ImageView's matrix; a single tap
 * closes the viewer.
 */
class MultipointTouchListener extends GestureDetector.SimpleOnGestureListener
		implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
	private static final float MAX_SCALE = 4f;
	final MultipointActicity activity;
	final ImageView imageView;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private final Matrix matrix = new Matrix();
	/** Zoom relative to the fitted image. */
	private float scale = 1f;

	MultipointTouchListener(MultipointActicity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
		gestureDetector = new GestureDetector(activity, this);
		scaleDetector = new ScaleGestureDetector(activity, this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// While a pinch runs, the gesture detector sees nothing, so the two fingers neither drag
		// the image nor count as a tap.
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// The first zoom starts from the fitted image the layout shows.
		if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
			matrix.set(imageView.getImageMatrix());
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
		}
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
		// Only the step that keeps scale in range is applied: at 3.5x a factor of 1.5 would give
		// 5.25, so newScale is 4 and the matrix is scaled by 4/3.5, about 1.14.
		float factor = newScale / scale;
		scale = newScale;
		matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		imageView.setImageMatrix(matrix);
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		// Back at 1x the image is fitted again, wherever the zoom had moved it.
		if (scale <= 1f) {
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (imageView.getScaleType() == ImageView.ScaleType.MATRIX) {
			// distanceX and distanceY are the old position minus the new one, so they are negated
			// to move the image with the finger; a fitted image is not moved.
			matrix.postTranslate(-distanceX, -distanceY);
			imageView.setImageMatrix(matrix);
		}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		activity.finish();
		return true;
	}
}
