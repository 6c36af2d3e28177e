/*
 * Pull-to-refresh head task for the order screen. It first runs the activity's validateAndSave,
 * then queries goods info for the logged-in user using the activity's goodsData, with the reply
 * going to activity.requestListener. The foot task does nothing.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

/**
 * 刷新时按商品请求数据的操作
 * @ClassName: ApplyOrderGoodsTaskListener
 */
class ApplyOrderGoodsTaskListener implements ISlideView.OnStartTaskListener {
	
	final YXApplyOrderActivity activity;
	
	ApplyOrderGoodsTaskListener(YXApplyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartHeadTask(Object... params) {
		// This runs before the request is built, so validateAndSave is invoked on every head
		// refresh, not only on submit.
		activity.validateAndSave();
		
		BasePostBean bean = new BasePostBean();
		bean.setUserId(activity.loginUser.getUserId());
		bean.setGoodsID(activity.goodsData);
		//请求
		activity.requestInterface.requestHttp(activity, activity.requestListener, 
				UserInterface.TYPE_QUERY_GOODSINFO, bean);
	}

	@Override
	public void onStartFootTask(Object... params) {}
}
