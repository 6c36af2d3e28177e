/*
 * Callback for the reset-password screen's SMS verify code and password change requests. Success
 * means non-null data with an execute result of 1. onBackResult runs on the data and caches the
 * password response. onFinalResult then drives the UI: errors appear in an ensure dialog. A sent
 * code calls updateData(1). A changed password logs the user out and sends them back to
 * FrameActivity at login.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;

import org.json.JSONObject;

class ResetPasswordCallBack extends TokenCallBack {
	private UserDbManager dbManager;

	public ResetPasswordCallBack(BaseActivity baseActivity, YXUserBean loginBean) {
		super(baseActivity, loginBean);
		dbManager = UserDbManager.instance(baseActivity);
		progressTypes.add(UserInterface.TYPE_SMS_VERIFYCODE);
		progressTypes.add(UserInterface.TYPE_CHANGE_PASSWD);
	}

	@Override
	public void onLoading(long count, long current, int what) {
	}

	@Override
	public void onFailure(Integer errorNo, String strMsg, int type) {
		super.onFailure(errorNo, strMsg, type);
		if (requestNum <= 0) {
			requestNum = 0;
			return;
		}
	}

	@Override
	public void onStart(int what) {
		super.onStart(what);
	}

	@Override
	public void onBackResult(BaseNetBean bean, YXUserBean userBean, Object data, int type) {
		switch (type) {
		case UserInterface.TYPE_CHANGE_PASSWD:
			if (data == null)
				break;
			if (1 == bean.getExecuteResult()) {
				// data must be a JSONObject here, or the cast throws. Its JSON text replaces any
				// value already stored under XBZSetPasswdActivity2.interfaceKey, which is deleted
				// first and then saved.
				String passWord = ((JSONObject) data).toString();
				dbManager.deleteSimpleData(XBZSetPasswdActivity2.interfaceKey);
				dbManager.saveSimpleData(XBZSetPasswdActivity2.interfaceKey, passWord);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFinalResult(BaseNetBean bean, Object data, String resultData, int type, String resultCode) {
		switch (type) {
		case UserInterface.TYPE_CHANGE_PASSWD:
			if (data == null || 1 != bean.getExecuteResult()) {
				baseActivity.showEnsureDialog(null, null, bean.getExecuteMessage());
				break;
			}
			XBZSetPasswdActivity2.isFreshAccount = true;
			// The password changed, so the stored login is cleared through the inherited
			// userDbManager before the user is routed to log in again.
			userDbManager.logOut();
			Intent intent = new Intent();
			intent.setClass(baseActivity, FrameActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP with the INTENT_DATA value "login" brings back an existing
			// FrameActivity and drops the screens above it. The finish() below closes this screen
			// as well.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("INTENT_DATA", "login");
			baseActivity.startActivity(intent);
			baseActivity.finish();
			break;
		case UserInterface.TYPE_SMS_VERIFYCODE:
			if (data == null || 1 != bean.getExecuteResult()) {
				baseActivity.showEnsureDialog(null, null, bean.getExecuteMessage());
				break;
			}
			// Unlike the phone callbacks, a sent code here passes 1 to updateData, so the activity
			// must treat 1 as its code-sent signal.
			baseActivity.updateData(1);
			break;
		default:
			break;
		}
		if (requestNum <= 0) {
			requestNum = 0;
			return;
		}
	}

	@Override
	public void onRestart(int type) {
	}
}
