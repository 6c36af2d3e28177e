/*
 * Time-based vertical scroll of a view between two offsets, with its length set once in the
 * constructor from the distance.
 */
package com.wp.common.ui.views.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Scrolls the view's content vertically from fromY to toY with scrollTo. A whole page takes
 * PAGE_DURATION ms, shorter moves take their share of it.
 */
public class DragSlidAnimation extends Animation {
	private static final long PAGE_DURATION = 300;

	private View animationView;
	private int fromY;
	private int toY;

	public DragSlidAnimation(View animationView, int pageHeight, int fromY, int toY) {
		this.animationView = animationView;
		this.fromY = fromY;
		this.toY = toY;
		long duration = PAGE_DURATION;
		if (pageHeight > 0) {
			// Example: pageHeight 1000 and a move of 250 give 300 * 250 / 1000 = 75 ms; a zero
			// move gives 0, which is raised to 1 ms below.
			duration = Math.min(PAGE_DURATION, PAGE_DURATION * Math.abs(toY - fromY) / pageHeight);
		}
		setDuration(Math.max(1, duration));
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		super.applyTransformation(interpolatedTime, transformation);
		if (interpolatedTime < 1.0f) {
			animationView.scrollTo(0, fromY + (int) ((toY - fromY) * interpolatedTime));
		} else {
			// The last frame sets toY exactly, since the int cast of the middle frames can fall a
			// pixel short.
			animationView.scrollTo(0, toY);
		}
	}
}
