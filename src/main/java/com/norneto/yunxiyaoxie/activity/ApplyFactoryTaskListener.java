/*
 * Starts head refreshes for the factory application screen, routing each request through the
 * activity's dataHelper callback. With a valid login, argument 0 (also the default when nothing is
 * passed) asks for the user by id. Argument 1 asks for factory info with the access token, and
 * other values send no request. Without a login the header is cleared, a not-logged-in message
 * appears and the activity closes.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

class ApplyFactoryTaskListener implements ISlideView.OnStartTaskListener {
    final YXApplyFactoryActivity activity;

    ApplyFactoryTaskListener(YXApplyFactoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartFootTask(Object... objects) {

    }

    @Override
    public void onStartHeadTask(Object... objects) {

        activity.loginUser = activity.userDbManager.queryLoginBean();

        if (activity.toolOfSafe.isLogin(activity.loginUser)) {
            Integer parameter = 0;
            // Reads just the first argument as an Integer. For example, startHeadTask(1) reaches
            // the factory info case, while startHeadTask() keeps the default 0.
            if (objects != null && objects.length >= 1)
                parameter = (Integer) objects[0];

            switch (parameter) {
                case 0: {
                    BasePostBean postBean = new BasePostBean();
                    postBean.setUserId(activity.loginUser.getUserId());
                    activity.userInterface.requestHttp(activity, activity.dataHelper, UserInterface.TYPE_QUERY_BYID, postBean);
                    break;
                }

                case 1: {
                    BasePostBean postBean = new BasePostBean();
                    postBean.setUserId(activity.loginUser.getUserId());
                    // The access token is attached only for the factory info query; the by-id
                    // query carries only the user id.
                    postBean.setAccessToken(activity.loginUser.getAccessToken());
                    activity.userInterface.requestHttp(activity, activity.dataHelper, UserInterface.TYPE_QUERY_FACTORYINFO, postBean);
                    break;
                }

                default:
                    break;

            }


        } else {
            activity.slidLayout.clearHeader();

            activity.showMgs("未登录");
            activity.finish();
        }
    }

}
