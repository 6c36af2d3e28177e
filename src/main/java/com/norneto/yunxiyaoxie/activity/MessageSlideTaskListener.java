/*
 * Slide listener for the message overview screen. Pulling up has no paging and only clears the
 * footer. Pulling down requests the message info for the logged-in user through the activity's
 * headTask callback.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView.OnStartTaskListener;

class MessageSlideTaskListener implements OnStartTaskListener {
	final YXMessageActivity activity;

	MessageSlideTaskListener(YXMessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStartFootTask(Object... params) {
		activity.listView.clearFooter();
	}

	@Override
	public void onStartHeadTask(Object... params) {
		BasePostBean requestBean = new BasePostBean();
		requestBean.setUserId(activity.loginUser.getUserId());
		activity.userInterface.requestHttp(activity, activity.headTask, UserInterface.TYPE_QUERY_MESSGAE_INFO, requestBean);
	}
}
