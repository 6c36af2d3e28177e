/*
 * Starts message-list requests when the slide view is pulled. Pulling down asks for page 1, and
 * pulling up asks for the page after those already loaded. Both requests carry the current message
 * type and the user, and both go through the activity's headTask callback.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView.OnStartTaskListener;

class MessagePagingTaskListener implements OnStartTaskListener {
	final YXMessageListActivity activity;

	MessagePagingTaskListener(YXMessageListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStartFootTask(Object... params) {
		activity.pageCount = activity.datas.size();
		// Integer division gives the next page: with 25 loaded items and pageSize 10, pageNum
		// becomes 2 and then 3. pageSize must not be zero.
		activity.pageNum = activity.pageCount / activity.pageSize;
		activity.pageNum++;

		BasePostBean requestBean = new BasePostBean();
		requestBean.setPageSize(activity.pageSize);
		requestBean.setPagePos(activity.pageNum);
		requestBean.setMessageType(YXMessageListActivity.messageType);
		requestBean.setUserId(activity.loginUser.getUserId());
		activity.userInterface.requestHttp(activity, activity.headTask, UserInterface.TYPE_QUERY_MESSAGELIST_ADD, requestBean);
	}

	@Override
	public void onStartHeadTask(Object... params) {
		activity.pageNum = 1;

		BasePostBean requestBean = new BasePostBean();
		requestBean.setPageSize(activity.pageSize);
		requestBean.setPagePos(activity.pageNum);
		requestBean.setMessageType(YXMessageListActivity.messageType);
		requestBean.setUserId(activity.loginUser.getUserId());
		activity.userInterface.requestHttp(activity, activity.headTask, UserInterface.TYPE_QUERY_MESSAGELIST, requestBean);
	}
}
