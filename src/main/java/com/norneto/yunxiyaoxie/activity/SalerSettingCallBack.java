/*
 * Handles network results for the saler settings screen. A successful card query is cached as a
 * JSON string under YXSettingSalerActivity.cardKey. Two icon-upload types pass their file URLs to
 * the activity in slots 0 and 1. A successful card post flags the account for refresh, shows a
 * submitted message and queries the card again. Only the slide view's header is cleared when the
 * inherited counter reaches zero; the footer is left alone.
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

class SalerSettingCallBack extends TokenCallBack {

	private ISlideView slideView;

	private UserDbManager dbManager;

	public SalerSettingCallBack(BaseActivity activity, YXUserBean bean,
			ISlideView slideView) {
		super(activity, bean);
		this.slideView = slideView;
		dbManager = UserDbManager.instance(activity);
		// These three upload and post task types are added to the inherited progressTypes
		// collection.
		progressTypes.add(UserInterface.TYPE_UPLOAD_ICON);
		progressTypes.add(UserInterface.TYPE_UPLOAD_ICON1);
		progressTypes.add(UserInterface.TYPE_POST_SALERCARD);
	}

	@Override
	public void onBackResult(BaseNetBean result, YXUserBean bean, Object t,
			int taskType) {
		String value;
		switch (taskType) {

		case UserInterface.TYPE_QUERY_BYID:
			if (t != null && 1 == result.getExecuteResult()) {
				value = ((JSONObject) t).toString();
				// The old copy is deleted before saving, so the cache always holds the latest
				// successful reply.
				dbManager.deleteSimpleData(YXSettingSalerActivity.cardKey);
				dbManager.saveSimpleData(YXSettingSalerActivity.cardKey, value);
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
		case UserInterface.TYPE_UPLOAD_ICON:
			if (t != null && 1 == result.getExecuteResult()) {
				String fileUrl = result.getFileUrl();
				baseActivity.updateData(0, fileUrl);
			} else {
				baseActivity.showMgs(result.getExecuteMessage());
			}
			break;
		case UserInterface.TYPE_QUERY_BYID:
			if (t != null && 1 == result.getExecuteResult()) {
				baseActivity.updateData();
			} else {
				baseActivity.showMgs(result.getExecuteMessage());
			}
			break;
		case UserInterface.TYPE_POST_SALERCARD:
			if (t != null && 1 == result.getExecuteResult()) {
				// The static flag is set before the reload, and the reload goes to
				// SalerSettingTaskListener request type 0, which sends TYPE_QUERY_BYID again.
				YXSettingSalerActivity.isFreshAccount = true;
				baseActivity.showMgs("提交成功");
				slideView.startHeadTask(0);
			} else {
				baseActivity.showEnsureDialog(null, null,
						result.getExecuteMessage());
			}
			break;
		case UserInterface.TYPE_UPLOAD_ICON1:
			if (t != null && 1 == result.getExecuteResult()) {
				String fileUrl = result.getFileUrl();
				// The second upload type fills slot 1, keeping it apart from TYPE_UPLOAD_ICON's
				// slot 0.
				baseActivity.updateData(1, fileUrl);
			} else {
				baseActivity.showMgs(result.getExecuteMessage());
			}
			break;
		}

		// A negative counter is reset to 0. Only the header is cleared; the footer is left
		// untouched in this case too.
		if (requestNum <= 0) {
			requestNum = 0;
			if (slideView != null) {
				slideView.clearHeader();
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
			}

		}
	}

}
