package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

/**
 * 刷新时按报单ID请求数据的操作
 * @ClassName: ApplyOrderBaoDanTaskListener 
 * @Package com.norneto.yunxiyaoxie.activity 
 */
class ApplyOrderBaoDanTaskListener implements ISlideView.OnStartTaskListener {
	
	final YXApplyOrderActivity activity;
	
	ApplyOrderBaoDanTaskListener(YXApplyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartHeadTask(Object... params) {
		// Refreshes by reorderData with request type 130. ApplyOrderCallback caches a successful
		// reply under orderCacheKey and calls updateData(100).
		BasePostBean bean = new BasePostBean();
		bean.setUserId(activity.loginUser.getUserId());
		bean.setBaoDanId(activity.reorderData);
		//请求
		activity.requestInterface.requestHttp(activity, activity.requestListener, 
				UserInterface.TYPE_QUERY_ORDER_COMPLETE, bean);
	}

	/**
	 * Footer pulls do nothing, so this list is not paged.
	 */
	@Override
	public void onStartFootTask(Object... params) {}
}
