/*
 * Supplies the pull-to-refresh work for the department-selection screen. A head task asks the
 * server for pavilions under parent id "1". A foot task does nothing, so the list has no further
 * pages.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView.OnStartTaskListener;

class DepartmentTaskListener implements OnStartTaskListener {

	final YXSelectDepartmentActivity activity;

	DepartmentTaskListener(YXSelectDepartmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartHeadTask(Object... params) {
		BasePostBean bean = new BasePostBean();
		bean.setParentId("1");
		// The reply goes to activity.loader. DepartmentCallBack is the callback here that handles
		// TYPE_QUERY_PAVILIONS.
		activity.userInterface.requestHttp(activity, activity.loader, UserInterface.TYPE_QUERY_PAVILIONS, bean);
	}

	@Override
	public void onStartFootTask(Object... params) {

	}

}
