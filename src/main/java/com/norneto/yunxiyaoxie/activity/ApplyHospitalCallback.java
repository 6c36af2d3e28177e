/*
 * Handles network replies for the hospital application screen. Successful TYPE_QUERY_BYID and
 * TYPE_QUERY_SALERINFO replies are stored as JSON text in the user database, under keys held by
 * YXApplyHospitalActivity. onFinalResult then drives the screen. A successful by-id query restarts
 * the slide view's head task with 1. Saler info calls updateData. Upload replies pass the returned
 * file URL to updateData with slot 0 or 1. A successful application post sets the activity's
 * static step to 2 and restarts the head task with 0. After each final result or failure, the
 * refresh header is cleared once the inherited requestNum counter reaches zero or below.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;
import com.norneto.yunxiyaoxie.R;

import org.json.JSONObject;

/**
 * 申请医院回调
 * @Title: ApplyHospitalCallback.java 
 * @Package com.norneto.yunxiyaoxie.activity 
 */
class ApplyHospitalCallback extends TokenCallBack {
	/**
	 * Only the header clean-up checks this for null; the success branches call startHeadTask on it
	 * directly, so it must be non-null for those request types.
	 */
	private ISlideView slideView;
	private UserDbManager dbManager;
	
	public ApplyHospitalCallback(BaseActivity activity, YXUserBean loginUser, 
			ISlideView slidTask) {
		super(activity, loginUser);
		this.slideView = slidTask;
		dbManager = UserDbManager.instance(activity);
		
		// Only the two upload types and the application post go into the inherited progressTypes
		// collection; the query types are left out.
		progressTypes.add(UserInterface.TYPE_UPLOAD_ICON);
		progressTypes.add(UserInterface.TYPE_UPLOAD_ICON1);
		progressTypes.add(UserInterface.TYPE_POST_SALER);
	}
	
	@Override
	public void onRestart(int reqType) {}
	
	@Override
	public void onStart(int reqType) {
		super.onStart(reqType);
	}
	
	@Override
	public void onLoading(long total, long current, int reqType) {}
	
	@Override
	public void onBackResult(BaseNetBean netBean, YXUserBean loginUser, Object result, int reqType) {
		switch (reqType) {
		case UserInterface.TYPE_QUERY_BYID:
			if (result != null && 1 == netBean.getExecuteResult()) {
				String str = ((JSONObject)result).toString();
				// Any earlier value under the key is deleted before the new JSON text is saved, so
				// the key ends up holding the latest successful reply.
				dbManager.deleteSimpleData(YXApplyHospitalActivity.dictInterfaceKey);
				dbManager.saveSimpleData(YXApplyHospitalActivity.dictInterfaceKey, str);
			}
			break;
		case UserInterface.TYPE_QUERY_SALERINFO:
			if (result != null && 1 == netBean.getExecuteResult()) {
				String str = ((JSONObject)result).toString();
				dbManager.deleteSimpleData(YXApplyHospitalActivity.serverDataKey);
				dbManager.saveSimpleData(YXApplyHospitalActivity.serverDataKey, str);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onFinalResult(BaseNetBean netBean, Object result, String loginToken, int reqType, String reqUrl) {
		switch (reqType) {
		case UserInterface.TYPE_QUERY_BYID:
			if (result != null && 1 == netBean.getExecuteResult()) {
				// Success does not update the screen directly here; it restarts the head task with
				// 1 as its first parameter.
				slideView.startHeadTask(1);
			}
			else {
				baseActivity.showMgs(netBean.getExecuteMessage());
			}
			break;
		case UserInterface.TYPE_QUERY_SALERINFO:
			if (result != null && 1 == netBean.getExecuteResult()) {
				// Called with no arguments after onBackResult has cached the saler info under
				// serverDataKey.
				baseActivity.updateData();
			}
			else {
				baseActivity.showMgs(netBean.getExecuteMessage());
			}
			break;
		case UserInterface.TYPE_UPLOAD_ICON1:
			if (result != null && 1 == netBean.getExecuteResult()) {
				String fileUrl = netBean.getFileUrl();
				// TYPE_UPLOAD_ICON1 maps to slot 1 and TYPE_UPLOAD_ICON below maps to slot 0, each
				// with the file URL from the reply.
				baseActivity.updateData(1, fileUrl);
			}
			else {
				baseActivity.showMgs(netBean.getExecuteMessage());
			}
			break;
		case UserInterface.TYPE_UPLOAD_ICON:
			if (result != null && 1 == netBean.getExecuteResult()) {
				String fileUrl = netBean.getFileUrl();
				baseActivity.updateData(0, fileUrl);
			}
			else {
				baseActivity.showMgs(netBean.getExecuteMessage());
			}
			break;
		case UserInterface.TYPE_POST_SALER:
			if (result != null && 1 == netBean.getExecuteResult()) {
				// These are static fields on the activity class, so they outlive this callback
				// instance; both are set before the confirmation dialog is shown.
				YXApplyHospitalActivity.isFreshAccount = true;
				YXApplyHospitalActivity.step = 2;
				baseActivity.showEnsureDialog(null, null, R.string.act_applysuccess);
				// The head task is restarted with parameter 0, unlike the by-id query reply, which
				// uses 1.
				slideView.startHeadTask(0);
			}
			else {
				baseActivity.showEnsureDialog(null, null, netBean.getExecuteMessage());
			}
			break;
		default:
			break;
		}
		
		// This runs after every request type, including unhandled ones; a counter at or below zero
		// is reset to 0, so a negative value never persists past this point.
		if (requestNum <= 0) {
			requestNum = 0;
			if (slideView != null) {
				slideView.clearHeader();
			}
		}
	}
	
	@Override
	public void onFailure(Integer errorNo, String strMsg, int reqType) {
		super.onFailure(errorNo, strMsg, reqType);
		
		// Same clean-up after the inherited failure handling, so the header is cleared whether the
		// last outstanding request succeeded or failed.
		if (requestNum <= 0) {
			requestNum = 0;
			if (slideView != null) {
				slideView.clearHeader();
			}
		}
	}
}
