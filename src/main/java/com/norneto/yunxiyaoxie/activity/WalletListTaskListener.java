/*
 * Starts the wallet list requests on a pull at the slide view's head or foot. It updates
 * YXWalletListActivity's paging fields and sends through its userInterface, with listHelper
 * receiving the results. Unlike the cash and coupon listeners, it uses the activity's existing
 * userBean without re-reading it.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

class WalletListTaskListener implements ISlideView.OnStartTaskListener {

    final YXWalletListActivity activity;

    WalletListTaskListener(YXWalletListActivity yxWalletListActivity) {
        activity = yxWalletListActivity;
    }

    @Override
    public void onStartFootTask(Object... objects) {
        // next page after the items already loaded
        activity.total = activity.dataList.size();
        // Integer division picks the next page. For example, 15 loaded items with pageSize 10 give
        // 15 / 10 = 1, plus 1, so page 2 is requested. pageSize must be non-zero.
        activity.pageNumber = activity.total / activity.pageSize;
        activity.pageNumber += 1;
        BasePostBean postBean = new BasePostBean();
        postBean.setPageSize(activity.pageSize);
        postBean.setPagePos(activity.pageNumber);
        postBean.setUserId(activity.userBean.getUserId());
        activity.userInterface.requestHttp(activity, activity.listHelper, UserInterface.TYPE_QUERY_WALLETS_ADD,
                postBean);
    }

    @Override
    public void onStartHeadTask(Object... objects) {
        // A head pull sends only the first-page wallet list query; no cash query follows.
        activity.pageNumber = 1;
        BasePostBean postBean = new BasePostBean();
        postBean.setPageSize(activity.pageSize);
        postBean.setPagePos(activity.pageNumber);
        postBean.setUserId(activity.userBean.getUserId());
        activity.userInterface.requestHttp(activity, activity.listHelper, UserInterface.TYPE_QUERY_WALLETS,
                postBean);
    }
}
