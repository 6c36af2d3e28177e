/*
 * Runs the account selection screen's pull tasks. A head pull reloads the stored login and, when
 * ToolOfSafe.isLoginSUP accepts it, requests that user's record by id with the activity's
 * headRefresher as the callback; otherwise it closes the screen. A foot pull only dismisses the
 * footer.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

class AccountSelectTaskListener implements ISlideView.OnStartTaskListener {
    final YXAcountSelectActivity activity;

    AccountSelectTaskListener(YXAcountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartFootTask(Object... objects) {
        activity.listView.clearFooter();
    }

    @Override
    public void onStartHeadTask(Object... objects) {
        // Read fresh on every pull so that the check below sees the currently stored login.
        activity.loginUser = activity.userDbManager.queryLoginBean();

        if (ToolOfSafe.isLoginSUP(activity.loginUser)) {
            BasePostBean postBean = new BasePostBean();
            postBean.setUserId(activity.loginUser.getUserId());
            activity.userInterface.requestHttp(activity, activity.headRefresher,
                    UserInterface.TYPE_QUERY_BYID, postBean);

        } else {
            activity.finish();
            activity.listView.clearHeader();
        }

    }
}
