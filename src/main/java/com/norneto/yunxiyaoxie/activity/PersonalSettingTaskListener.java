/*
 * Starts the personal settings screen's refresh. It reloads the login bean from the database each
 * time. If the user is logged in, it sends either a user-info query or a saler-info query, picked
 * by an optional first argument. Otherwise it closes the refresh header, shows a not-logged-in
 * message and finishes the activity.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView.OnStartTaskListener;

class PersonalSettingTaskListener implements OnStartTaskListener {

	final YXSettingPersonalActivity activity;

	PersonalSettingTaskListener(YXSettingPersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartHeadTask(Object... params) {
		// The login bean is read again on every refresh, so a logout made elsewhere is seen on the
		// next pull.
		activity.loginBean = activity.userDbManager.queryLoginBean();
		if (activity.toolOfSafe.isLogin(activity.loginBean)) {
			int requestType = 0;
			// With no argument, requestType stays 0. When an argument is given, params[0] must be
			// an Integer; any other type throws, and a null throws when unboxed.
			if (params != null && params.length >= 1) {
				requestType = (Integer) params[0];
			}
			switch (requestType) {
			case 0:
				BasePostBean beanPost = new BasePostBean();
				beanPost.setUserId(activity.loginBean.getUserId());
				activity.userApi.requestHttp(activity,
						activity.requestHandler, UserInterface.TYPE_QUERY_BYID, beanPost);
				break;
			case 1:
				BasePostBean beanPost1 = new BasePostBean();
				beanPost1.setUserId(activity.loginBean.getUserId());
				// The saler-info query also sends the access token; the user-info query sends only
				// the user id.
				beanPost1.setAccessToken(activity.loginBean.getAccessToken());
				activity.userApi.requestHttp(activity,
						activity.requestHandler, UserInterface.TYPE_QUERY_SALERINFO, beanPost1);
				break;
			// Any other request type sends nothing, which leaves the refresh header to be cleared
			// some other way.
			default:
				break;
			}
		} else {
			// The header is cleared here because no callback will arrive to clear it.
			activity.slidLayout.clearHeader();
			activity.showMgs("未登录");
			activity.finish();
		}
	}

	@Override
	public void onStartFootTask(Object... params) {

	}

}
