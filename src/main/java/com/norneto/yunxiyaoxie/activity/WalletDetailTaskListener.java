/*
 * Fetches the wallet detail on a head pull by posting the activity's tixianId with the detail
 * query, with detailHelper receiving the result. A foot pull sends nothing.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

class WalletDetailTaskListener implements ISlideView.OnStartTaskListener {

    final YXWalletDetailActivity activity;

    WalletDetailTaskListener(YXWalletDetailActivity yxWalletDetailActivity) {
        activity = yxWalletDetailActivity;
    }

    @Override
    public void onStartFootTask(Object... objects) {

    }

    @Override
    public void onStartHeadTask(Object... objects) {
        BasePostBean postBean = new BasePostBean();
        // The only field set on the post bean is the id; no user id or paging is sent.
        postBean.setTianxianId(activity.tixianId);
        activity.userInterface.requestHttp(activity, activity.detailHelper, UserInterface.TYPE_QUERY_WALLET_DETAIL,
                postBean);
    }
}
