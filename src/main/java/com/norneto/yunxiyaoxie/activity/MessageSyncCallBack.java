/*
 * Network callback for the message overview. A successful info query stores the raw messageList
 * string in the simple-data table under YXMessageActivity.messageKey. Its final result then
 * reloads the activity or shows the server's message. A successful read-message post calls
 * updateData(0) instead. The failure and final-result paths both clear the slide view's header and
 * footer once requestNum is zero or less.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

import org.json.JSONObject;

class MessageSyncCallBack extends TokenCallBack {
	private ISlideView slideView;
	private UserDbManager userDbManager;

	public MessageSyncCallBack(BaseActivity activity, YXUserBean userBean, ISlideView slideView) {
		super(activity, userBean);
		this.slideView = slideView;
		userDbManager = UserDbManager.instance(activity);
		progressTypes.add(UserInterface.TYPE_READ_MESSGAE);
	}

	@Override
	public void onFailure(Integer result, String message, int t) {
		super.onFailure(result, message, t);
		// Returns early while requestNum is above zero; otherwise the code clamps it to zero and
		// clears the pull indicators.
		if (requestNum > 0) {
			return;
		}

		requestNum = 0;
		if (null != slideView) {
			slideView.clearHeader();
			slideView.clearFooter();
		}
	}

	@Override
	public void onStart(int t) {
		super.onStart(t);
	}

	@Override
	public void onLoading(long count, long current, int t) {
	}

	@Override
	public void onRestart(int t) {
	}

	@Override
	public void onBackResult(BaseNetBean netBean, YXUserBean userBean, Object data, int t) {
		switch (t) {
		case UserInterface.TYPE_QUERY_MESSGAE_INFO:
			if (null != data && 1 == netBean.getExecuteResult()) {
				JSONObject dataObj = (JSONObject) data;
				String messageList = BaseResponseBean.jsonGetString(dataObj, "messageList");
				// The old value is deleted before the save, so the key holds only the latest list
				// string.
				userDbManager.deleteSimpleData(YXMessageActivity.messageKey);
				userDbManager.saveSimpleData(YXMessageActivity.messageKey, messageList);
			}
			break;
		default:

		}
	}

	@Override
	public void onFinalResult(BaseNetBean netBean, Object data, String dataSt, int t, String message) {
		switch (t) {
		case UserInterface.TYPE_QUERY_MESSGAE_INFO:
			if (null != data && 1 == netBean.getExecuteResult()) {
				baseActivity.updateData();
			}
			else{
				baseActivity.showMgs(netBean.getExecuteMessage());
			}
			break;
		case UserInterface.TYPE_READ_MESSGAE:
			if (null != data && 1 == netBean.getExecuteResult()) {
				baseActivity.updateData(0);
			}
			else{
				baseActivity.showMgs(netBean.getExecuteMessage());
			}
			break;
		default:

		}

		// Same rule as in onFailure: the method returns early above zero, and otherwise it clamps
		// the value and clears both indicators.
		if (requestNum > 0) {
			return;
		}

		requestNum = 0;
		if (null != slideView) {
			slideView.clearHeader();
			slideView.clearFooter();
		}
	}
}
