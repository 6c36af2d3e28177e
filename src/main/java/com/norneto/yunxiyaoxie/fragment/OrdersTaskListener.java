/*
 * Pull listener for the order list that turns head and foot tasks into order queries, sent through
 * the fragment's shared callback and its fields.
 */
package com.norneto.yunxiyaoxie.fragment;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView.OnStartTaskListener;

class OrdersTaskListener implements OnStartTaskListener {
	final OrdersFragment	fragment;

	OrdersTaskListener(OrdersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStartFootTask(Object... param) {
		// The next page comes from the rows on screen. For example, 60 items with pageSize 20 give
		// 60/20+1 = 4, while 45 items give 2+1 = 3, because integer division drops the partial
		// page.
		fragment.loadedCount = fragment.items.size();
		fragment.pageIndex = fragment.loadedCount / fragment.pageSize;
		fragment.pageIndex = fragment.pageIndex + 1;
		// The stateType is set first so the reply is stored under the state being requested.
		fragment.callBack.setStateType(fragment.stateType);
		BasePostBean postBean = new BasePostBean();
		postBean.setUserId(fragment.userBean.getUserId());
		postBean.setPagePos(fragment.pageIndex);
		postBean.setPageSize(fragment.pageSize);
		postBean.setStateType(fragment.stateType);
		fragment.userInterface.requestHttp(fragment.activity, fragment.callBack, UserInterface.TYPE_QUERY_ORDERS_ADD, postBean);
	}

	@Override
	public void onStartHeadTask(Object... param) {
		// A head load always restarts at page 1, and the callback then replaces the stored rows
		// for this state.
		fragment.pageIndex = 1;
		fragment.callBack.setStateType(fragment.stateType);
		BasePostBean postBean = new BasePostBean();
		postBean.setUserId(fragment.userBean.getUserId());
		postBean.setPagePos(fragment.pageIndex);
		postBean.setPageSize(fragment.pageSize);
		postBean.setStateType(fragment.stateType);
		fragment.userInterface.requestHttp(fragment.activity, fragment.callBack, UserInterface.TYPE_QUERY_ORDERS, postBean);
	}
}
