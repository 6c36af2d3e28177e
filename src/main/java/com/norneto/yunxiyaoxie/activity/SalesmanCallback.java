/*
 * Handles replies for the salesman application screen. Successful TYPE_QUERY_BYID and
 * TYPE_QUERY_SALERINFO replies are cached as JSON text under YXApplySalesmanActivity's applyKey
 * and userInfoKey. onFinalResult then restarts the head task with 1 after the by-id query, or
 * calls updateData once the saler info is in. SalesmanTaskListener treats a first parameter of 1
 * as the saler-info query and 0 as the detail query. Upload replies hand the file URL to
 * updateData with slot 0 or 1. A successful post sets the static isFreshAccount flag and restarts
 * the head task with 0. The header is cleared once the inherited requestNum reaches zero or below.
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
 * 业务员申请回调
 * @Package com.norneto.yunxiyaoxie.activity 
 * @ClassName: SalesmanCallback
 */
class SalesmanCallback extends TokenCallBack {
	private ISlideView slideView;//自定义刷新界面
	/**
	 * Receives the two cached replies; it is obtained from UserDbManager.instance for the passed
	 * activity.
	 */
	private UserDbManager dbManager;//数据库
	
	public SalesmanCallback(BaseActivity activity, YXUserBean loginUser, 
			ISlideView slidTask) {
		super(activity, loginUser);
		this.slideView = slidTask;
		dbManager = UserDbManager.instance(activity);
		
		// Only the post and the two upload types go into the inherited progressTypes; the two
		// queries are left out.
		progressTypes.add(UserInterface.TYPE_POST_SALER);
		progressTypes.add(UserInterface.TYPE_UPLOAD_ICON);
		progressTypes.add(UserInterface.TYPE_UPLOAD_ICON1);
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
				//返回数据（需要保存在本地）
				String str = ((JSONObject)result).toString();
				// The old value is deleted before saving, so applyKey ends up holding the latest
				// successful detail reply.
				dbManager.deleteSimpleData(YXApplySalesmanActivity.applyKey);
				dbManager.saveSimpleData(YXApplySalesmanActivity.applyKey, str);
			}
			break;
		case UserInterface.TYPE_QUERY_SALERINFO:
			if (result != null && 1 == netBean.getExecuteResult()) {
				//返回数据（需要保存在本地）
				String str = ((JSONObject)result).toString();
				// Same delete-then-save for userInfoKey.
				dbManager.deleteSimpleData(YXApplySalesmanActivity.userInfoKey);
				dbManager.saveSimpleData(YXApplySalesmanActivity.userInfoKey, str);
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
				//获取业务员申请权限
				slideView.startHeadTask(1);
			}
			else {
				baseActivity.showMgs(netBean.getExecuteMessage());
			}
			break;
		case UserInterface.TYPE_QUERY_SALERINFO:
			if (result != null && 1 == netBean.getExecuteResult()) {
				// Called with no arguments after onBackResult has cached the info under
				// userInfoKey.
				baseActivity.updateData();
			}
			else {
				baseActivity.showMgs(netBean.getExecuteMessage());
			}
			break;
		case UserInterface.TYPE_UPLOAD_ICON1:
			if (result != null && 1 == netBean.getExecuteResult()) {
				String fileUrl = netBean.getFileUrl();
				// TYPE_UPLOAD_ICON1 maps to slot 1 and TYPE_UPLOAD_ICON below maps to slot 0.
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
				// Unlike the hospital callback, only isFreshAccount is set here; no step value
				// changes.
				YXApplySalesmanActivity.isFreshAccount = true;
				//申请信息提交成功
				baseActivity.showEnsureDialog(null, null, R.string.act_applysuccess);
				//重新获取业务员信息
				slideView.startHeadTask(0);
			}
			else {
				baseActivity.showEnsureDialog(null, null, netBean.getExecuteMessage());
			}
			break;
		default:
			break;
		}
		
		// This runs for every request type; at or below zero the counter is reset to 0 and the
		// header is cleared.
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
		
		// Same clean-up after the inherited failure handling.
		if (requestNum <= 0) {
			requestNum = 0;
			if (slideView != null) {
				slideView.clearHeader();
			}
		}
	}
}
