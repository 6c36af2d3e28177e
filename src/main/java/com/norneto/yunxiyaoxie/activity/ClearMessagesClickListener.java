/*
 * Handles the confirm click on the clear-messages dialog. It first closes the activity's info
 * dialog. It then posts a delete request with the empty flag set to "1" for the current static
 * message type and the logged-in user. The reply goes to the activity's headTask callback.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.View;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;

class ClearMessagesClickListener implements View.OnClickListener {
	final YXMessageListActivity activity;

	ClearMessagesClickListener(YXMessageListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissInfoDialog();

		BasePostBean requestBean = new BasePostBean();
		requestBean.setIsEmpty("1");
		requestBean.setMessageType(YXMessageListActivity.messageType);
		requestBean.setUserId(activity.loginUser.getUserId());
		activity.userInterface.requestHttp(activity, activity.headTask, UserInterface.TYPE_DELETE_MESSAGE, requestBean);
	}
}
