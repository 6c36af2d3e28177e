/*
 * setActions starts the head task right after the listener is set, and onFresh adds reLoad after
 * onHeadTask, so each pull reloads the page.
 */
package com.wp.common.ui.activitys;

/**
 * Plain web page (about, rules, referral, agreement) for the INTENT_DATA url, with a back title.
 * It reuses WebActivity's layout, "{userId}" substitution and page bridge; an empty url shows an
 * empty page.
 */
public class WebNormalActivity extends WebActivity {

	@Override
	public void setActions() {
		super.setActions();
		slidLinearLayout.startHeadTask();
	}

	@Override
	protected void onFresh() {
		super.onFresh();
		reLoad();
	}
}
