package com.norneto.yunxiyaoxie.activity;

import android.text.TextUtils;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

import org.json.JSONObject;

/**
 * 确认下单回调
 * @Title: OrderCompleteCallback.java 
 * @Package com.norneto.yunxiyaoxie.activity
 */
class OrderCompleteCallback extends TokenCallBack {
	private ISlideView slideView;//自定义刷新界面
	private YXApplyOrderCompleteActivity completeActivity;
	
	public OrderCompleteCallback(YXApplyOrderCompleteActivity activity, YXUserBean loginUser, 
			ISlideView slidTask) {
		super(activity, loginUser);
		this.slideView = slidTask;
		this.completeActivity = activity;
		// Sets the inherited userDbManager that onBackResult uses to cache 130 replies.
		userDbManager = UserDbManager.instance(activity);
		
		// Only 131 is added to progressTypes.
		progressTypes.add(UserInterface.TYPE_POST_ORDER_COMPLETE);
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
		case UserInterface.TYPE_QUERY_ORDER_COMPLETE:
			// The cache write is skipped when orderStorageKey is empty.
			if (result != null && 1 == netBean.getExecuteResult() && !TextUtils.isEmpty(completeActivity.orderStorageKey)) {
				String str = ((JSONObject)result).toString();
				userDbManager.saveSimpleData(completeActivity.orderStorageKey, str);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onFinalResult(BaseNetBean netBean, Object result, String loginToken, int reqType, String reqUrl) {
		switch (reqType) {
		case UserInterface.TYPE_QUERY_ORDER_COMPLETE:
			if (result != null && 1 == netBean.getExecuteResult()) {
				baseActivity.updateData();
			}
			break;
		case UserInterface.TYPE_POST_ORDER_COMPLETE:
			if (result != null && 1 == netBean.getExecuteResult()) {
				// A successful 131 flags orders for refresh, shows a short message and calls
				// updateData(1). A failed 130 shows nothing.
				YXApplyOrderCompleteActivity.isFreshOrders = true;
				
				baseActivity.showMgs("提交成功");
				baseActivity.updateData(1);
			}
			else {
				baseActivity.showEnsureDialog(null, null, netBean.getExecuteMessage());
			}
			break;
		default:
			break;
		}
		
		// Once requestNum is 0 or below, it is reset to 0 and the refresh header is cleared.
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
		
		if (requestNum <= 0) {
			requestNum = 0;
			if (slideView != null) {
				slideView.clearHeader();
			}
		}
	}
}
