/*
 * Pull-down on the order detail screen queries the order again by the activity's orderId for the
 * logged-in user, through orderCallback. Pull-up does nothing.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView.OnStartTaskListener;

class OrderDetailSlideTaskListener implements OnStartTaskListener {
	final YXOrderDetailActivity activity;

	OrderDetailSlideTaskListener(YXOrderDetailActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Pull-up is ignored, and the footer is not cleared here.
	 */
	@Override
	public void onStartFootTask(Object... params) {
	}

	@Override
	public void onStartHeadTask(Object... params) {
		BasePostBean bean = new BasePostBean();
		bean.setUserId(activity.loginUser.getUserId());
		bean.setBaoDanId(activity.orderId);
		activity.userInterface.requestHttp(activity, activity.orderCallback, UserInterface.TYPE_QUERY_ORDER_DETAIL, bean);
	}
}
