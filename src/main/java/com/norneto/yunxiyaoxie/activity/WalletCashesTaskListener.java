/*
 * Starts the cash list screen's requests when the slide view reports a pull at its head or foot.
 * It reads and updates the paging fields of YXWalletCashesActivity directly and sends each request
 * through the activity's userInterface, with listHelper receiving the results.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

class WalletCashesTaskListener implements ISlideView.OnStartTaskListener {

    final YXWalletCashesActivity activity;

    WalletCashesTaskListener(YXWalletCashesActivity yxWalletCashesActivity) {
        activity = yxWalletCashesActivity;
    }

    @Override
    public void onStartFootTask(Object... objects) {
        // next page after the items already loaded
        activity.total = activity.dataList.size();
        // Integer division picks the next page. For example, 20 loaded items with pageSize 10 give
        // 20 / 10 = 2, plus 1, so page 3 is requested. pageSize must be non-zero.
        activity.pageNumber = activity.total / activity.pageSize;
        activity.pageNumber += 1;
        // The login bean is re-read before each request; a null result would fail at getUserId.
        activity.userBean = activity.dbManager.queryLoginBean();
        BasePostBean postBean = new BasePostBean();
        postBean.setPageSize(activity.pageSize);
        postBean.setPagePos(activity.pageNumber);
        postBean.setUserId(activity.userBean.getUserId());
        activity.userInterface.requestHttp(activity, activity.listHelper, UserInterface.TYPE_QUERY_WALLET_CASH_ADD,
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
        // A head pull resets to page 1 and sends two requests with the same post bean: the first
        // cash-list page and the cash query.
        activity.userInterface.requestHttp(activity, activity.listHelper, UserInterface.TYPE_QUERY_WALLET_CASH, postBean);
        activity.userInterface.requestHttp(activity, activity.listHelper, UserInterface.TYPE_QUERY_CASH, postBean);

    }
}
