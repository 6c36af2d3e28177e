/*
 * Starts the saler settings screen's refresh. It reloads the login bean from the database. If the
 * user is logged in and the request type is 0, which is also the default, it queries the user by
 * id. Otherwise it clears the header, shows a not-logged-in message and finishes the activity.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView.OnStartTaskListener;

class SalerSettingTaskListener implements OnStartTaskListener {

	final YXSettingSalerActivity activity;

	SalerSettingTaskListener(YXSettingSalerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartHeadTask(Object... params) {
		activity.loginBean = activity.userDbManager.queryLoginBean();
		if (activity.toolOfSafe.isLogin(activity.loginBean)) {
			int requestType = 0;
			if (params != null && params.length >= 1) {
				// params[0] must be an Integer; a non-Integer or null first argument throws.
				requestType = (Integer) params[0];
			}
			switch (requestType) {
			case 0:
				BasePostBean beanPost = new BasePostBean();
				beanPost.setUserId(activity.loginBean.getUserId());
				activity.userApi.requestHttp(activity,
						activity.requestHandler, UserInterface.TYPE_QUERY_BYID, beanPost);
				break;
			default:
				break;
			}
		} else {
			// No callback will arrive to close the header, so it is cleared here before the
			// activity finishes.
			activity.slidLayout.clearHeader();
			activity.showMgs("未登录");
			activity.finish();
		}
	}

	@Override
	public void onStartFootTask(Object... params) {

	}

}
