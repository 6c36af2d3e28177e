/*
 * Network callback shared by the coupon list for its head (TYPE_QUERY_COUPON) and foot
 * (TYPE_QUERY_COUPON_ADD) page requests. onBackResult parses the couponsList array into
 * ResponsePagesData and writes it to the yx_coupons table under the current queryType.
 * onFinalResult then asks the fragment to redraw from the database, or shows the error. Once
 * requestNum is at or below zero, the slide view's header and footer are cleared after results and
 * failures alike.
 */
package com.norneto.yunxiyaoxie.fragment;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseNetBean;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.beans.ResponsePagesData;
import com.wp.common.net.core.http.TokenCallBack;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

import java.lang.reflect.Type;

import org.json.JSONObject;

class CouponsCallBack extends TokenCallBack {
	private UserDbManager dbManager;
	
	/**
	 * Null until the fragment's list exists; CouponsFragment sets it in onCreateView, and both
	 * uses below check for null.
	 */
	private ISlideView slideView;
	
	private BaseListFragment fragment;
	
	/**
	 * Partition key for the stored rows. The task listener resets it before each request, because
	 * one callback serves every request of the fragment.
	 */
	private String queryType;
	
	
	public void setSlideView(ISlideView slideView) {
		this.slideView = slideView;
	}
	

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	
	@Override
	public void onBackResult(BaseNetBean result, YXUserBean userBean, Object response,
			int requestType) {
		switch (requestType) {
		case UserInterface.TYPE_QUERY_COUPON:
			if( response != null && 1 == result.getExecuteResult()){
				JSONObject jsonObj = (JSONObject)response;
				// The TypeToken subclass carries ArrayList<YXCouponBean> so initItems can build a
				// typed list.
				Type  type = new CouponsHeadTypeToken(this).getType();
				ResponsePagesData responseData = new ResponsePagesData();
				responseData.gsonToBean(jsonObj.toString());
				responseData.initItems(jsonObj, "couponsList", type);
				// A head load replaces data: it deletes this type's rows and then saves page one,
				// so the table holds only the fresh first page.
				dbManager.deleteAllPageDatas("yx_coupons",queryType);
				dbManager.savePageDatas(responseData, "yx_coupons",queryType);
				
				// countList is saved as a raw string under the static key the fragment builds in
				// onCreate, with a delete first so one value remains.
				String couponCountStr = BaseResponseBean.jsonGetString(jsonObj, "countList");
				dbManager.deleteSimpleData(CouponsFragment.couponCountKey);
				dbManager.saveSimpleData(CouponsFragment.couponCountKey, couponCountStr);
	            
			}
			break;
		case UserInterface.TYPE_QUERY_COUPON_ADD:
			if( response != null && 1 == result.getExecuteResult()){
				JSONObject jsonObj = (JSONObject)response;
				Type  type = new CouponsFootTypeToken(this).getType();
				ResponsePagesData responseData = new ResponsePagesData();
				responseData.gsonToBean(jsonObj.toString());
				responseData.initItems(jsonObj, "couponsList", type);
				// A foot load appends the next page with no delete, keeping the pages already
				// stored.
				dbManager.savePageDatas(responseData, "yx_coupons",queryType);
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
		case UserInterface.TYPE_QUERY_COUPON:
		case UserInterface.TYPE_QUERY_COUPON_ADD:
			if(response != null && 1== result.getExecuteResult()){
				// refreshData re-reads the table that onBackResult wrote, so the list shows the
				// stored state.
				fragment.refreshData();
			} else {
				baseActivity.showMgs(result.getExecuteMessage());
			}
			break;
		default:
			break;
		}
		if (requestNum <= 0) {
			requestNum = 0;
			// Once no requests remain counted, both pull states are reset whether the load
			// succeeded or not.
			if ( slideView != null) {// 刷新状态恢复
				slideView.clearHeader();
				slideView.clearFooter();
			}
		}
	}
	
	@Override
	public void onFailure(Integer errorCode, String errMessage, int requestType) {
		super.onFailure(errorCode, errMessage, requestType);
		if (requestNum <= 0) {
			requestNum = 0;
			if (slideView != null) {// 刷新状态恢复
				slideView.clearHeader();
				slideView.clearFooter();
			}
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

	public CouponsCallBack(BaseActivity baseActivity, BaseListFragment fragment,YXUserBean userBean,
			ISlideView slideView) {
		super(baseActivity, userBean);
		setSlideView(slideView);
		this.fragment = fragment;
		this.dbManager = UserDbManager.instance(baseActivity);
	}
}
