/*
 * Requests the cash query with the logged-in user's id on a head pull, through the activity's
 * userApi with walletCallBack receiving the result. A foot pull does nothing.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

class WithdrawTaskListener implements ISlideView.OnStartTaskListener {

    final YXWithdrawActivity activity;

    WithdrawTaskListener(YXWithdrawActivity yxWithdrawActivity) {
        activity = yxWithdrawActivity;
    }

    @Override
    public void onStartFootTask(Object... objects) {

    }

    @Override
    public void onStartHeadTask(Object... objects) {
        BasePostBean postBean = new BasePostBean();
        // loginBean must be set on the activity, or getUserId fails before any request is sent.
        postBean.setUserId(activity.loginBean.getUserId());
        activity.userApi.requestHttp(activity, activity.walletCallBack, UserInterface.TYPE_QUERY_CASH,
                postBean);
    }
}
