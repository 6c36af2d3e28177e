/*
 * Starts the selection list's refresh request. Which request it sends depends on the static
 * YXSelectListActivity.dataType, and each type fills different fields of the post bean from the
 * activity's extras. The reply goes to activity.loader, which GoodLoader can serve, since it
 * handles these five task types.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView.OnStartTaskListener;

class GoodTaskListener implements OnStartTaskListener {

	final YXSelectListActivity activity;

	GoodTaskListener(YXSelectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartHeadTask(Object... params) {
		// dataType is static, so the value last set by any instance of the activity picks the
		// request.
		if ("INTENT_DATA1".equals(YXSelectListActivity.dataType)) {
			BasePostBean bean = new BasePostBean();
			bean.setPavilionId(activity.extraData1);
			activity.userInterface.requestHttp(activity, activity.loader, UserInterface.TYPE_QUERY_GOODSNAME, bean);
		} else if ("INTENT_DATA2".equals(YXSelectListActivity.dataType)) {
			BasePostBean bean = new BasePostBean();
			bean.setGoodsNameId(activity.extraData1);
			activity.userInterface.requestHttp(activity, activity.loader, UserInterface.TYPE_QUERY_GOODSBRAND, bean);
		} else if ("INTENT_DATA3".equals(YXSelectListActivity.dataType)) {
			// This branch needs two extras: extraData1 as the brand id and extraData2 as the
			// goods-name id.
			BasePostBean bean = new BasePostBean();
			bean.setGoodsBrandId(activity.extraData1);
			bean.setGoodsNameId(activity.extraData2);
			activity.userInterface.requestHttp(activity, activity.loader, UserInterface.TYPE_QUERY_GOODSMODEL, bean);
		} else if ("INTENT_DATA4".equals(YXSelectListActivity.dataType)) {
			BasePostBean bean = new BasePostBean();
			// This branch takes the user id from the activity's user bean instead of from an
			// extra, and fixes the parent id to "1".
			bean.setUserId(activity.userBean.getUserId());
			bean.setParentId("1");
			activity.userInterface.requestHttp(activity, activity.loader, UserInterface.TYPE_QUERY_PAVILIONS,
					bean);
		} else if ("INTENT_DATA5".equals(YXSelectListActivity.dataType)) {
			BasePostBean bean = new BasePostBean();
			bean.setDataKey(activity.extraData1);
			// When dataType matches none of the five values, no request is sent.
			activity.userInterface.requestHttp(activity, activity.loader, UserInterface.TYPE_QUERY_UNITTYPE, bean);
		}

	}

	/**
	 * The foot task is empty, so the list never loads a further page.
	 */
	@Override
	public void onStartFootTask(Object... params) {

	}

}
