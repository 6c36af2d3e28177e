/*
 * Callback for confirming the old phone number. It handles the SMS verify code and old-phone check
 * requests. A result counts as successful only with non-null data and an execute result of 1;
 * otherwise the server message is shown. On success a sent code calls updateData(0). A passed
 * old-phone check raises XBZSetPhoneActivity's static refresh flag and calls updateData(1) without
 * showing a message.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;

class SetPhoneCallBack extends TokenCallBack {

	public SetPhoneCallBack(BaseActivity baseActivity, YXUserBean loginBean) {
		super(baseActivity, loginBean);
		// Adds both request types to the inherited progressTypes collection used by the
		// TokenCallBack base.
		progressTypes.add(UserInterface.TYPE_SMS_VERIFYCODE);
		progressTypes.add(UserInterface.TYPE_CHANGE_PHONE_OLD);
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
		case UserInterface.TYPE_CHANGE_PHONE_OLD:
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
		case UserInterface.TYPE_CHANGE_PHONE_OLD:
			// A null payload or a non-1 result both end here and show only the server message.
			if (data == null || 1 != bean.getExecuteResult()) {
				baseActivity.showMgs(bean.getExecuteMessage());
				break;
			}
			XBZSetPhoneActivity.isFreshAccount = true;
			baseActivity.updateData(1);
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
