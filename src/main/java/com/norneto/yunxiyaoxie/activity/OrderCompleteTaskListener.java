/*
 * Pull-to-refresh head task for the order-completion screen. It queries TYPE_QUERY_ORDER_COMPLETE
 * with the logged-in user's id and the activity's baoDanId, and the reply goes to
 * activity.slidTask. Pull-up does nothing.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

/**
 * 刷新时按报单ID请求数据的操作
 * @ClassName: OrderCompleteTaskListener 
 * @Package com.norneto.yunxiyaoxie.activity 
 */
class OrderCompleteTaskListener implements ISlideView.OnStartTaskListener {
	final YXApplyOrderCompleteActivity activity;
	
	OrderCompleteTaskListener(YXApplyOrderCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartHeadTask(Object... params) {
		// A new bean is built on each refresh, so every request carries the activity's current
		// baoDanId.
		BasePostBean bean = new BasePostBean();
		bean.setUserId(activity.loginUser.getUserId());
		bean.setBaoDanId(activity.baoDanId);
		//请求
		activity.userInterface.requestHttp(activity, activity.slidTask, 
				UserInterface.TYPE_QUERY_ORDER_COMPLETE, bean);
	}

	@Override
	public void onStartFootTask(Object... params) {}
}
