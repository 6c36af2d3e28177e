/*
 * Callback for the phone-binding screen's SMS verify code and new-phone change requests.
 * TokenCallBack calls it with the response bean and data. onFinalResult decides the UI outcome,
 * and only there does the server's execute result of 1 with non-null data count as success. On
 * success it calls the activity's updateData with 0 for a sent code or 1 for a changed phone. A
 * successful change also raises the static refresh flag on XBZSetPhone1Activity.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;

class BindPhoneCallBack extends TokenCallBack {
	private UserDbManager dbManager;

	public BindPhoneCallBack(BaseActivity baseActivity, YXUserBean loginBean) {
		super(baseActivity, loginBean);
		dbManager = UserDbManager.instance(baseActivity);
		// Registers both request types in the inherited progressTypes collection, so the
		// TokenCallBack base handles progress for them.
		progressTypes.add(UserInterface.TYPE_SMS_VERIFYCODE);
		progressTypes.add(UserInterface.TYPE_CHANGE_PHONE_NEW);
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
		case UserInterface.TYPE_CHANGE_PHONE_NEW:
			if (data == null)
				break;
			if (1 == bean.getExecuteResult()) {
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFinalResult(BaseNetBean bean, Object data, String resultData, int type, String resultCode) {
		switch (type) {
		case UserInterface.TYPE_CHANGE_PHONE_NEW:
			// Both a null payload and any execute result other than 1 take this branch, so the
			// server's message is shown and no state changes.
			if (data == null || 1 != bean.getExecuteResult()) {
				baseActivity.showMgs(bean.getExecuteMessage());
				break;
			}
			// Static flag read elsewhere; it stays set for the whole process until something
			// resets it.
			XBZSetPhone1Activity.isFreshAccount = true;
			baseActivity.updateData(1);
			baseActivity.showMgs(bean.getExecuteMessage());
			break;
		case UserInterface.TYPE_SMS_VERIFYCODE:
			if (data == null || 1 != bean.getExecuteResult()) {
				baseActivity.showMgs(bean.getExecuteMessage());
				break;
			}
			baseActivity.updateData(0);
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
