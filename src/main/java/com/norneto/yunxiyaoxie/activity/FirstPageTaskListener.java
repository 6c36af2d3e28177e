/*
 * Slide-layout task listener for the first page. Pulling the footer only clears it. Pulling the
 * header fires the pavilion-switch query and the recommendation query back to back with empty post
 * beans.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView.OnStartTaskListener;

class FirstPageTaskListener implements OnStartTaskListener {
	final YXAFirstActivity activity;

	FirstPageTaskListener(YXAFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartFootTask(Object... params) {
		activity.slidLayout.clearFooter();
	}

	@Override
	public void onStartHeadTask(Object... params) {
		BasePostBean hitPostBean = new BasePostBean();
		// Both requests share activity.headRefresher and do not wait on each other, so that
		// callback must tell the responses apart by request type.
		activity.userInterface.requestHttp(activity, activity.headRefresher, UserInterface.TYPE_QUERY_PAVILION_SWITCH, hitPostBean);
		BasePostBean layPostBean = new BasePostBean();
		activity.userInterface.requestHttp(activity, activity.headRefresher, UserInterface.TYPE_QUERY_TUIJIAN, layPostBean);
	}

}
