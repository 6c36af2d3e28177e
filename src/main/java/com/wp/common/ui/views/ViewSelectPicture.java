package com.wp.common.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.norneto.yunxiyaoxie.R;

/**
 * This view darkens everything outside a centered selection frame and can cut
 * the parent's drawing inside that frame into a bitmap.
 */
public final class ViewSelectPicture extends View {

	int width = 0, height = 0;

	private Rect frame = null;

	private final Paint paint;
	private final int maskColor;
	private final int resultColor;
	
	private Bitmap resultBitmap;

	private final int frameColor;

	public ViewSelectPicture(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Initialize these once for performance rather than calling them every time in onDraw().
		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		
		frameColor = 0xFFFB7460;
	}
	
	private Bitmap shot(View view) {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap screenView = view.getDrawingCache();

		int left = frame.left;
		int top = frame.top;
		int width = frame.width();
		int height = frame.height();
		
		// The frame is in this view's coordinates but cuts the parent's bitmap, so the crop lines
		// up only when this view sits at the parent's top-left corner.
		Bitmap resultBitmap = Bitmap.createBitmap(screenView, left, top, width, height);
		view.destroyDrawingCache();
		return resultBitmap;
	}
	
	/**
	 * Call only after measuring, since shot reads frame. Returns null when the view has no parent.
	 */
	public Bitmap getCutBitmap() {
		
		ViewParent view = getParent();
		if (view != null) {
			View v = (View) view;
			return shot(v);
		}
		return null;
	}


	@Override
	public void onDraw(Canvas canvas) {
		if (frame != null) {
			// Draw the exterior (i.e. outside the framing rect) darkened
			paint.setColor(resultBitmap != null ? resultColor : maskColor);
			// Four bands (above, left, right, below) darken everything except the frame's inside.
			canvas.drawRect(0, 0, width, frame.top, paint);
			canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
			canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
			canvas.drawRect(0, frame.bottom, width, height, paint);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		if (width > 0 && height > 0) {
			frame = new Rect();
			// The frame is a centred square half the view's width on each side, cut to the view's
			// height when taller than it. For example,
			// 800x1200 gives left 200, right 600, top (1200-400)/2 = 400, bottom 800.
			frame.left = width / 4;
			frame.right = frame.left * 3;
			
			frame.top = Math.max(0, (height - width / 2) / 2);
			frame.bottom = height - frame.top;
			setMeasuredDimension(width, height);
		}
	}
}
