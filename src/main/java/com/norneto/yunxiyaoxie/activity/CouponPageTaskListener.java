/*
 * Drives coupon paging for YXCouponNewActivity. A pull-down reloads page 1 with
 * TYPE_QUERY_SALESFUND. A pull-up works out the next page from the loaded list size and sends
 * TYPE_QUERY_SALESFUND_ADD. Both requests are answered through activity.couponHelper.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

//优惠券信息
class CouponPageTaskListener implements ISlideView.OnStartTaskListener {
	final YXCouponNewActivity activity;
	
	CouponPageTaskListener(YXCouponNewActivity activity) {
		this.activity = activity;
	}

	//进行下拉刷新
	@Override
	public void onStartHeadTask(Object... params) {
		// Resetting pageIndex here keeps the shared activity field in step with the page actually
		// requested.
		activity.pageIndex = 1;
		BasePostBean couponItemBean = new BasePostBean();
		couponItemBean.setPageSize(activity.pageSize);
		couponItemBean.setPagePos(activity.pageIndex);
		couponItemBean.setUserId(activity.loginBean.getUserId());
		//请求
		activity.userInterface.requestHttp(activity, activity.couponHelper, 
				UserInterface.TYPE_QUERY_SALESFUND, couponItemBean);
	}
	
	
	@Override
	public void onStartFootTask(Object... params) {
		// The next page comes from integer division of the loaded count by pageSize, plus one; for
		// example, 20 items with pageSize 10 gives 20 / 10 = 2, then page 3. A pageSize of 0 would
		// throw ArithmeticException.
		activity.pageTotal = activity.couponList.size();
		activity.pageIndex = activity.pageTotal / activity.pageSize;
		activity.pageIndex ++;
		
		BasePostBean couponItemBean = new BasePostBean();
		couponItemBean.setPageSize(activity.pageSize);
		couponItemBean.setPagePos(activity.pageIndex);
		couponItemBean.setUserId(activity.loginBean.getUserId());
		//请求
		activity.userInterface.requestHttp(activity, activity.couponHelper, 
				UserInterface.TYPE_QUERY_SALESFUND_ADD, couponItemBean);
	}
}
