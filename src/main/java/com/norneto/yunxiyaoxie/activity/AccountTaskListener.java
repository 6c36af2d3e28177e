/*
 * Runs the account screen's pull tasks. A head pull re-reads the stored login and, when
 * ToolOfSafe.isLoginSUP accepts it, requests the user's record by id through headRefresher. A foot
 * pull only clears the footer.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

class AccountTaskListener implements ISlideView.OnStartTaskListener {
    final YXAcountActivity activity;

    AccountTaskListener(YXAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartFootTask(Object... objects) {
        activity.listView.clearFooter();
    }

    @Override
    public void onStartHeadTask(Object... objects) {
        activity.loginUser = activity.userDbManager.queryLoginBean();

        if (ToolOfSafe.isLoginSUP(activity.loginUser)) {
            BasePostBean postBean = new BasePostBean();
            postBean.setUserId(activity.loginUser.getUserId());
            activity.userInterface.requestHttp(activity, activity.headRefresher,
                    UserInterface.TYPE_QUERY_BYID, postBean);

        } else {
            // pageNumber works as a first-pull flag: it is set to 1 at the end of every head task.
            // So the first pull without a login (pageNumber 0) just clears the header, while later
            // pulls show a prompt and open XBZLoginActivity.
            if (activity.pageNumber > 0) {
                activity.showMgs("请先登录");
                Intent intent = new Intent();
                intent.setClass(activity, XBZLoginActivity.class);
                activity.startActivity(intent);
            }

            activity.listView.clearHeader();
        }

        activity.pageNumber = 1;

    }
}
