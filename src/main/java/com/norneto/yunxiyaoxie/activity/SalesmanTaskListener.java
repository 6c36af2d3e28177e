/*
 * Head task for the salesman screen. Each time, it re-reads the login bean from the user database.
 * If the user is logged in, a first parameter of 0 (or no parameter) sends the detail query, 1
 * sends the saler-info query with the access token, and other values send nothing. If the user is
 * not logged in, it clears the header, shows a not-logged-in message and finishes the activity.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

//业务员信息，刷新数据
class SalesmanTaskListener implements ISlideView.OnStartTaskListener {
	final YXApplySalesmanActivity activity;
	
	SalesmanTaskListener(YXApplySalesmanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartHeadTask(Object... params) {
		// The bean is re-read on every call, so the login check uses the current stored state.
		activity.loginBean = activity.userDbManager.queryLoginBean();
		if (activity.toolOfSafe.isLogin(activity.loginBean)) {
			int requestType = 0;
			if (params != null && params.length >= 1) {
				// A first parameter that is not an Integer fails the cast, and a null one fails
				// unboxing.
				requestType = (Integer)params[0];
			}
			
			switch (requestType) {
			case 0:
				BasePostBean salesmanBean = new BasePostBean();
				salesmanBean.setUserId(activity.loginBean.getUserId());
				//请求详情
				activity.userInterface.requestHttp(activity, activity.salesmanHelper, 
						UserInterface.TYPE_QUERY_BYID, salesmanBean);
				break;
			case 1:
				BasePostBean httpBean = new BasePostBean();
				httpBean.setUserId(activity.loginBean.getUserId());
				// Only the info query carries the access token; the detail query sends the user id
				// alone.
				httpBean.setAccessToken(activity.loginBean.getAccessToken());
				//请求
				activity.userInterface.requestHttp(activity, activity.salesmanHelper, 
						UserInterface.TYPE_QUERY_SALERINFO, httpBean);
				break;
			default:
				break;
			}
		}
		else {
			// The header is cleared before finishing, so the refresh indicator does not stay
			// active.
			activity.slidLayout.clearHeader();
			activity.showMgs("未登录");
			activity.finish();
		}
	}

	@Override
	public void onStartFootTask(Object... params) {}
}
