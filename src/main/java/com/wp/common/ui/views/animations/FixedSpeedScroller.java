/*
 * Forces one duration onto every scroll: both startScroll overloads pass mDuration to the Scroller
 * and drop any duration the caller gives.
 */
package com.wp.common.ui.views.animations;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose scrolls all take mDuration ms, whatever duration the caller asks for (a
 * ViewPager's page switch, for one).
 */
public class FixedSpeedScroller extends Scroller {
	private int mDuration = 250;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	/**
	 * The new duration applies to scrolls started after the call; a scroll already running keeps
	 * its duration.
	 */
	public void setmDuration(int duration) {
		this.mDuration = duration;
	}
}
