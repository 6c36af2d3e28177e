/*
 * Network callback for the message list. It stores refreshed or appended pages of messages in the
 * local database. On a successful final result it marks the account for refresh and reloads the
 * activity; on failure it shows the server's message. A successful clear restarts the slide view's
 * pull-down task. After failures and final results it clears the header and footer once the
 * inherited requestNum is zero or less.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.beans.ResponsePagesData;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

import java.lang.reflect.Type;

import org.json.JSONObject;

class MessagePageCallBack extends TokenCallBack {
	private ISlideView slideView;
	private UserDbManager userDbManager;

	public MessagePageCallBack(BaseActivity activity, YXUserBean userBean, ISlideView slideView) {
		super(activity, userBean);
		this.slideView = slideView;
		userDbManager = UserDbManager.instance(activity);
		progressTypes.add(UserInterface.TYPE_DELETE_MESSAGE);
	}

	@Override
	public void onFailure(Integer result, String message, int t) {
		super.onFailure(result, message, t);
		// Returns early while requestNum is above zero. A zero or negative value is clamped to
		// zero, and then the pull indicators are cleared.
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
		case UserInterface.TYPE_QUERY_MESSAGELIST:
			if (null != data && 1 == netBean.getExecuteResult()) {
				JSONObject dataObj = (JSONObject) data;
				// The TypeToken subclass carries ArrayList<YXMessageBean>, so initItems can
				// deserialize the messageList array into message beans.
				Type type = (new MessagePageHeadTypeToken(this)).getType();
				ResponsePagesData pageDatas = new ResponsePagesData();
				pageDatas.gsonToBean(dataObj.toString());
				pageDatas.initItems(dataObj, "messageList", type);
				// A first-page load replaces the stored pages: every row for the current message
				// type is deleted before the new page is saved. The append case below only saves.
				userDbManager.deleteAllPageDatas("yx_message", YXMessageListActivity.messageType);
				userDbManager.savePageDatas(pageDatas, "yx_message", null);
			}
			break;
		case UserInterface.TYPE_QUERY_MESSAGELIST_ADD:
			if (null != data && 1 == netBean.getExecuteResult()) {
				JSONObject dataObj = (JSONObject) data;
				Type type = (new MessagePageNextTypeToken(this)).getType();
				ResponsePagesData pageDatas = new ResponsePagesData();
				pageDatas.gsonToBean(dataObj.toString());
				pageDatas.initItems(dataObj, "messageList", type);
				userDbManager.savePageDatas(pageDatas, "yx_message", null);
			}
			break;
		default:

		}
	}

	@Override
	public void onFinalResult(BaseNetBean netBean, Object data, String dataSt, int t, String message) {
		switch (t) {
		case UserInterface.TYPE_QUERY_MESSAGELIST:
		case UserInterface.TYPE_QUERY_MESSAGELIST_ADD:
			if (null != data && 1 == netBean.getExecuteResult()) {
				YXMessageListActivity.isFreshAccount = true;
				baseActivity.updateData();
			}
			else{
				baseActivity.showMgs(netBean.getExecuteMessage());
			}
			break;
		case UserInterface.TYPE_DELETE_MESSAGE:
			if (null != data && 1 == netBean.getExecuteResult()) {
				YXMessageListActivity.isFreshAccount = true;
				// After a successful delete, the code starts the slide view's pull-down task
				// again. There is no null check here, unlike the clearing code below.
				slideView.startHeadTask();
			}
			else{
				baseActivity.showMgs(netBean.getExecuteMessage());
			}
			break;
		default:

		}

		// Same requestNum rule as in onFailure: the method returns early above zero, and otherwise
		// it clamps the value to zero and clears both indicators.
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
