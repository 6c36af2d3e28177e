/*
 * Handles network results for the personal settings screen. Successful user-info and saler-info
 * queries are cached as whole JSON strings under two separate keys. Posting user info re-runs the
 * head task. An icon upload passes the returned file URL to the activity. Query failures show a
 * short message; post and upload failures show a confirm dialog. The slide view's indicators are
 * cleared once the inherited requestNum counter is zero or below.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

import org.json.JSONObject;

class PersonalSettingCallBack extends TokenCallBack {

	private ISlideView slideView;

	private UserDbManager dbManager;

	public PersonalSettingCallBack(BaseActivity activity, YXUserBean bean,
			ISlideView slideView) {
		super(activity, bean);
		this.slideView = slideView;
		dbManager = UserDbManager.instance(activity);
		// These two task types are added to the inherited progressTypes collection. The query
		// types are not added.
		progressTypes.add(UserInterface.TYPE_UPLOAD_ICON);
		progressTypes.add(UserInterface.TYPE_POST_USERINFO);
	}

	@Override
	public void onBackResult(BaseNetBean result, YXUserBean bean, Object t,
			int taskType) {
		String value;
		switch (taskType) {

		case UserInterface.TYPE_QUERY_BYID:
			if (t != null && 1 == result.getExecuteResult()) {
				value = ((JSONObject) t).toString();
				// Each key is deleted and then saved, so a successful reply fully replaces the
				// stored copy. A failed reply deletes nothing.
				dbManager.deleteSimpleData(YXSettingPersonalActivity.userInfoKey);
				dbManager.saveSimpleData(YXSettingPersonalActivity.userInfoKey, value);
			}
			break;
		case UserInterface.TYPE_QUERY_SALERINFO:
			if (t != null && 1 == result.getExecuteResult()) {
				value = ((JSONObject) t).toString();
				dbManager.deleteSimpleData(YXSettingPersonalActivity.userDetailKey);
				dbManager.saveSimpleData(YXSettingPersonalActivity.userDetailKey, value);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onStart(int taskType) {
		super.onStart(taskType);

	}

	@Override
	public void onRestart(int taskType) {

	}

	@Override
	public void onLoading(long count, long current, int taskType) {

	}

	@Override
	public void onFinalResult(BaseNetBean result, Object t, String errorNo,
			int taskType, String strMsg) {

		switch (taskType) {

		case UserInterface.TYPE_QUERY_BYID:
			if (t != null && 1 == result.getExecuteResult()) {
				baseActivity.updateData();
			} else {
				baseActivity.showMgs(result.getExecuteMessage());
			}
			break;
		case UserInterface.TYPE_QUERY_SALERINFO:
			if (t != null && 1 == result.getExecuteResult()) {
				baseActivity.updateData();
			} else {
				baseActivity.showMgs(result.getExecuteMessage());
			}
			break;
		// On success, startHeadTask() is called with no argument. PersonalSettingTaskListener
		// treats that as request type 0, so the user info is queried again by id and cached
		// through the TYPE_QUERY_BYID case above.
		case UserInterface.TYPE_POST_USERINFO:
			if (t != null && 1 == result.getExecuteResult()) {
				slideView.startHeadTask();
			} else {
				baseActivity.showEnsureDialog(null, null,
						result.getExecuteMessage());
			}
			break;
		case UserInterface.TYPE_UPLOAD_ICON:
			if (t != null && 1 == result.getExecuteResult()) {
				String fileUrl = result.getFileUrl();
				// Slot 0 tells the activity which image the uploaded file URL belongs to.
				baseActivity.updateData(0, fileUrl);
			} else {
				baseActivity.showEnsureDialog(null, null,
						result.getExecuteMessage());
			}
			break;
		}

		// A negative counter is reset to 0 before the header and footer are cleared.
		if (requestNum <= 0) {
			requestNum = 0;
			if (slideView != null) {
				slideView.clearHeader();
				slideView.clearFooter();
			}

		}
	}

	@Override
	public void onFailure(Integer statusCode, String error, int taskType) {
		super.onFailure(statusCode, error, taskType);

		if (requestNum <= 0) {
			requestNum = 0;
			if (slideView != null) {
				slideView.clearHeader();
				slideView.clearFooter();
			}

		}
	}

}
