/*
 * Network callback for the TYPE_CHANGE_PASSWD_OLD request. On success it shows the server message,
 * logs the local user out, reopens FrameActivity with a login marker and finishes the current
 * screen. On any other result it shows the server message in a dialog. Failures go to the base
 * class, and after every result or failure the inherited requestNum is clamped at zero.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;

class LogoutCallBack extends TokenCallBack {
	
	public LogoutCallBack(BaseActivity baseActivity, YXUserBean userBean) {
		super(baseActivity, userBean);
		// Registers the one request type this callback handles in the inherited progressTypes
		// collection.
		progressTypes.add(UserInterface.TYPE_CHANGE_PASSWD_OLD);
	}

	@Override
	public void onBackResult(BaseNetBean result, YXUserBean userBean, Object response,
			int requestType) {
	}

	@Override
	public void onFinalResult(BaseNetBean result, Object response, String message, int requestType,
			String responseCharset) {
		switch (requestType) {
		case UserInterface.TYPE_CHANGE_PASSWD_OLD:
			if( response != null &&  1 == result.getExecuteResult()){
				baseActivity.showMgs(result.getExecuteMessage());
				// userDbManager is inherited from TokenCallBack; no manager is declared in this
				// class.
				userDbManager.logOut();
				Intent intent = new Intent();
				intent.setClass(baseActivity, FrameActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing FrameActivity in
				// the task, and INTENT_DATA="login" is passed for FrameActivity to read.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("INTENT_DATA", "login");
				baseActivity.startActivity(intent);
				baseActivity.finish(); 
			}else{
				baseActivity.showEnsureDialog(null,null,result.getExecuteMessage());
			}
			break;
		default:
			break;
		}
		// Reset the inherited requestNum to zero if it has gone negative.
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
