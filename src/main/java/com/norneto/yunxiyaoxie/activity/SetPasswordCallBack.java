/*
 * Network callback for the password-reset screen. For TYPE_CHANGE_PASSWD, onBackResult replaces
 * the stored value under XBZSetPasswdActivity1.interfaceKey with the response's hospital field.
 * onFinalResult then sets the static fresh-account flag, logs the local user out and returns to
 * FrameActivity for login. For TYPE_SMS_VERIFYCODE, success calls updateData(1) and failure shows
 * a short message instead of the dialog used for the password step. requestNum is clamped at zero
 * after each result and failure.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;

import org.json.JSONObject;

class SetPasswordCallBack extends TokenCallBack {
	private UserDbManager dbManager;

	public SetPasswordCallBack(BaseActivity baseActivity, YXUserBean userBean) {
		super(baseActivity, userBean);
		this.dbManager = UserDbManager.instance(baseActivity);
		progressTypes.add(UserInterface.TYPE_SMS_VERIFYCODE);
		progressTypes.add(UserInterface.TYPE_CHANGE_PASSWD);
	}
	
	@Override
	public void onBackResult(BaseNetBean result, YXUserBean userBean, Object response,
			int requestType) {
		switch (requestType) {
		case UserInterface.TYPE_CHANGE_PASSWD:
			if( response != null){
				if( 1 == result.getExecuteResult()){
					// Only the hospital field of the response is kept; the rest is not stored.
					String hospital = BaseResponseBean.jsonGetString(((JSONObject) response), "hospital");
					// The delete runs first so the old value is gone before the new one is written
					// under the same key.
					dbManager.deleteSimpleData(XBZSetPasswdActivity1.interfaceKey);
					dbManager.saveSimpleData(XBZSetPasswdActivity1.interfaceKey, hospital);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onFinalResult(BaseNetBean result, Object response, String message, int requestType,
			String responseCharset) {
		switch (requestType) {
		case UserInterface.TYPE_CHANGE_PASSWD:
			if( response != null && 1 == result.getExecuteResult()){
				// A static flag, so it outlives this activity after finish().
				XBZSetPasswdActivity1.isFreshAccount = true;
				// userDbManager is the inherited manager, not the dbManager field declared above.
				userDbManager.logOut();
				Intent intent = new Intent();
				intent.setClass(baseActivity, FrameActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("INTENT_DATA", "login");
				baseActivity.startActivity(intent);
				baseActivity.finish();
			}else{
				baseActivity.showEnsureDialog(null,null,result.getExecuteMessage());
			}
			break;
		case UserInterface.TYPE_SMS_VERIFYCODE:
			if(response != null && 1== result.getExecuteResult()){
				baseActivity.updateData(1);
			}else{
				baseActivity.showMgs(result.getExecuteMessage());
			}
			break;
		default:
			break;
		}
		if (requestNum <= 0) {
			requestNum = 0;
		}
	}
	
	@Override
	public void onFailure(Integer errorCode, String errMessage, int requestType) {
		super.onFailure(errorCode, errMessage, requestType);
		if (requestNum <= 0) {
			requestNum = 0;
		}
	}

	@Override
	public void onLoading(long totalSize, long sendSize, int requestType) {

	}

	@Override
	public void onRestart(int requestType) {

	}

	@Override
	public void onStart(int requestType) {
		super.onStart(requestType);
	}
}
