/*
 * Network callback for the registration screen, serving two request types. For TYPE_USER_REGISTER,
 * onBackResult saves the raw response JSON under XBZRegisteActivity.interfaceKey, and
 * onFinalResult sets the static fresh-account flag and opens YXAcountSelectActivity. For
 * TYPE_SMS_VERIFYCODE, success calls updateData(1) on the activity. A failed result of either type
 * shows the server message in a dialog, and requestNum is clamped at zero after results and
 * failures.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;

import org.json.JSONObject;

class RegisteCallBack extends TokenCallBack {
	private UserDbManager dbManager;

	public RegisteCallBack(BaseActivity baseActivity, YXUserBean userBean) {
		super(baseActivity, userBean);
		// onBackResult uses this manager to persist the register response.
		this.dbManager = UserDbManager.instance(baseActivity);
		progressTypes.add(UserInterface.TYPE_SMS_VERIFYCODE);
		progressTypes.add(UserInterface.TYPE_USER_REGISTER);
	}
	
	@Override
	public void onBackResult(BaseNetBean result, YXUserBean userBean, Object response,
			int requestType) {
		switch (requestType) {
		case UserInterface.TYPE_USER_REGISTER:
			if( response != null){
				// Only an execute result of 1 counts as success; any other code leaves the store
				// untouched.
				if( 1 == result.getExecuteResult()){
					String jsonStr = ((JSONObject) response).toString();
					YXUserBean loginBean = new YXUserBean();
					// An empty JSON string leaves loginBean as the empty bean made just above.
					if( !TextUtils.isEmpty(jsonStr)){
						loginBean = (YXUserBean) loginBean.gsonToBean(jsonStr);
					}
					// If the response has no password, the static registerPassword held by
					// XBZRegisteActivity is filled in.
					if(TextUtils.isEmpty(loginBean.getPassWord()) ){
						loginBean.setPassWord(XBZRegisteActivity.registerPassword);
					}
					// The whole JSON string is saved under the activity's static key, not the
					// parsed bean.
					dbManager.saveSimpleData(XBZRegisteActivity.interfaceKey, jsonStr);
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
		case UserInterface.TYPE_USER_REGISTER:
			if( response !=null && 1 == result.getExecuteResult()){
				// isFreshAccount is static on XBZRegisteActivity, so it stays set after this
				// activity finishes.
				XBZRegisteActivity.isFreshAccount = true;
				Intent intent = new Intent();
				intent.setClass(baseActivity, YXAcountSelectActivity.class);
				intent.putExtra("INTENT_DATA1", "cancel");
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
				baseActivity.showEnsureDialog(null,null,result.getExecuteMessage());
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
