/*
 * Starts the coupon ticket screen's requests when the slide view reports a pull at its head or
 * foot. It reads and updates YXWalletCouponsActivity's paging fields directly and sends each
 * request through the activity's userInterface, with listHelper receiving the results.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

class WalletCouponsTaskListener implements ISlideView.OnStartTaskListener {

    final YXWalletCouponsActivity activity;

    WalletCouponsTaskListener(YXWalletCouponsActivity yxWalletCouponsActivity) {
        activity = yxWalletCouponsActivity;
    }

    @Override
    public void onStartFootTask(Object... objects) {
        // next page after the items already loaded
        activity.total = activity.dataList.size();
        // Integer division picks the next page. For example, 30 loaded items with pageSize 10 give
        // 30 / 10 = 3, plus 1, so page 4 is requested. pageSize must be non-zero.
        activity.pageNumber = activity.total / activity.pageSize;
        activity.pageNumber += 1;
        // The login bean is re-read for every request; a null result would fail at getUserId.
        activity.userBean = activity.dbManager.queryLoginBean();
        BasePostBean postBean = new BasePostBean();
        postBean.setPageSize(activity.pageSize);
        postBean.setPagePos(activity.pageNumber);
        postBean.setUserId(activity.userBean.getUserId());
        activity.userInterface.requestHttp(activity, activity.listHelper, UserInterface.TYPE_QUERY_WALLET_TICKET_ADD,
                postBean);
    }

    @Override
    public void onStartHeadTask(Object... objects) {
        activity.pageNumber = 1;
        activity.userBean = activity.dbManager.queryLoginBean();
        BasePostBean postBean = new BasePostBean();
        postBean.setPageSize(activity.pageSize);
        postBean.setPagePos(activity.pageNumber);
        postBean.setUserId(activity.userBean.getUserId());
        // A head pull resets to page 1 and sends two requests with one post bean: the first
        // ticket-list page and the cash query.
        activity.userInterface.requestHttp(activity, activity.listHelper, UserInterface.TYPE_QUERY_WALLET_TICKET, postBean);
        activity.userInterface.requestHttp(activity, activity.listHelper, UserInterface.TYPE_QUERY_CASH, postBean);


    }
}
