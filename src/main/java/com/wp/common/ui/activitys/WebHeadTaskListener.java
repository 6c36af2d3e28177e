/*
 * Connects the pull header of SlidLinearLayout to the web screen: a head task calls onFresh, and a
 * foot task does nothing.
 */
package com.wp.common.ui.activitys;

import com.wp.common.ui.views.slidviews.ISlideView;

/**
 * A pull on the web page's header refreshes it through onFresh.
 */
class WebHeadTaskListener implements ISlideView.OnStartTaskListener {
	final WebActivity activity;

	WebHeadTaskListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartHeadTask(Object... params) {
		activity.onFresh();
	}

	@Override
	public void onStartFootTask(Object... params) {
	}
}
