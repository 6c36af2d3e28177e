/*
 * Routes replies for the order-application screen by request type. onBackResult caches successful
 * query replies, each only when the activity's matching cache key is non-empty. The hospitalList
 * field goes through NormalDbManager, while completed-order and goods replies go as whole JSON
 * text through the inherited userDbManager. onFinalResult then calls updateData on the activity
 * with a code per type: none for the hospital list, 100 for order or goods data, 1 after a
 * successful order post, and 2 or 3 when a same-order check reports isSame "1". The refresh header
 * is cleared once the inherited requestNum reaches zero or below.
 */
package com.norneto.yunxiyaoxie.activity;

import android.text.TextUtils;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

import org.json.JSONObject;

/**
 * 申请下单回调
 * @Package com.norneto.yunxiyaoxie.activity 
 */
class ApplyOrderCallback extends TokenCallBack {
	private ISlideView slideView;
	/**
	 * Used only for the hospital-list cache; the order and goods caches go through the inherited
	 * userDbManager instead.
	 */
	private NormalDbManager normalDbManager;
	private YXApplyOrderActivity orderActivity;
	
	public ApplyOrderCallback(YXApplyOrderActivity activity, YXUserBean loginUser, 
			ISlideView slidTask) {
		super(activity, loginUser);
		this.slideView = slidTask;
		this.orderActivity = activity;
		normalDbManager = NormalDbManager.instance(activity);
		
		// Only the order post and the hospital-list query are added to progressTypes.
		progressTypes.add(UserInterface.TYPE_POST_ORDER);
		progressTypes.add(UserInterface.TYPE_QUERY_HOSPITAL_LIST);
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
		case UserInterface.TYPE_QUERY_HOSPITAL_LIST:
			// With an empty hospitalListCacheKey nothing is cached, but onFinalResult still calls
			// updateData for a successful reply.
			if (result != null && 1 == netBean.getExecuteResult() && !TextUtils.isEmpty(orderActivity.hospitalListCacheKey)) {
				// Only the hospitalList field is stored, not the whole reply; jsonGetString pulls
				// it out of the JSON object.
				String str = BaseResponseBean.jsonGetString((JSONObject)result, "hospitalList");
				normalDbManager.saveSimpleData(orderActivity.hospitalListCacheKey, str);
			}
			break;
		case UserInterface.TYPE_QUERY_ORDER_COMPLETE:
			// Unlike the hospital list, the whole reply object is saved as text.
			if (result != null && 1 == netBean.getExecuteResult() && !TextUtils.isEmpty(orderActivity.orderCacheKey)) {
				String str = ((JSONObject)result).toString();
				userDbManager.saveSimpleData(orderActivity.orderCacheKey, str);
			}
			break;
		case UserInterface.TYPE_QUERY_GOODSINFO:
			if (result != null && 1 == netBean.getExecuteResult() && !TextUtils.isEmpty(orderActivity.goodsCacheKey)) {
				String str = ((JSONObject)result).toString();
				userDbManager.saveSimpleData(orderActivity.goodsCacheKey, str);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onFinalResult(BaseNetBean netBean, Object result, String loginToken, int reqType, String reqUrl) {
		switch (reqType) {
		case UserInterface.TYPE_POST_ORDER:
			if (result != null && 1 == netBean.getExecuteResult()) {
				// Both static flags on the activity class are raised before the dialog and before
				// updateData(1).
				YXApplyOrderActivity.isFreshOrders = true;
				YXApplyOrderActivity.isFreshAccount = true;
				// The dialog tells the user the order was placed and can be viewed under 'Mine'.
				baseActivity.showEnsureDialog(null, null, "下单成功，可到‘我的’中查看");
				baseActivity.updateData(1);
			}
			else {
				baseActivity.showEnsureDialog(null, null, netBean.getExecuteMessage());
			}
			break;
		// Unlike the order post, the query types below show nothing to the user when they fail.
		case UserInterface.TYPE_QUERY_HOSPITAL_LIST:
			if (result != null && 1 == netBean.getExecuteResult()) {
				baseActivity.updateData();
			}
			break;
		case UserInterface.TYPE_QUERY_ORDER_COMPLETE:
			if (result != null && 1 == netBean.getExecuteResult()) {
				baseActivity.updateData(100);
			}
			break;
		case UserInterface.TYPE_QUERY_GOODSINFO:
			if (result != null && 1 == netBean.getExecuteResult()) {
				baseActivity.updateData(100);
			}
			break;
		case UserInterface.TYPE_POST_ORDER_SAME:
			// Both a success result and an isSame value of exactly "1" are required; because
			// equals is called on the literal, a null isSame simply fails the test.
			if (result != null && 1 == netBean.getExecuteResult() && "1".equals(netBean.getIsSame())) {
				baseActivity.updateData(2);
			}
			break;
		case UserInterface.TYPE_POST_ORDER_SAME1:
			if (result != null && 1 == netBean.getExecuteResult() && "1".equals(netBean.getIsSame())) {
				baseActivity.updateData(3);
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
		
		// Same clean-up after the inherited failure handling, so a failing last request also
		// clears the header.
		if (requestNum <= 0) {
			requestNum = 0;
			if (slideView != null) {
				slideView.clearHeader();
			}
		}
	}
}
