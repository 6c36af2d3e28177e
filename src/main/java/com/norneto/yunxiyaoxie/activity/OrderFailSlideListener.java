/*
 * Pull gestures for the order-failure screen. Pulling down requests TYPE_QUERY_ORDER_DETAIL for
 * the current user's id and the activity's baoDanId; pulling up only clears the layout footer.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

class OrderFailSlideListener implements ISlideView.OnStartTaskListener {
    final YXOrderFailActivity activity;

    OrderFailSlideListener(YXOrderFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartFootTask(Object... obj) {
        activity.slidLayout.clearFooter();
    }

    @Override
    public void onStartHeadTask(Object... obj) {
        BasePostBean basePostBean = new BasePostBean();
        // userBean must be non-null here, because getUserId is called on it directly.
        basePostBean.setUserId(activity.userBean.getUserId());
        basePostBean.setBaoDanId(activity.baoDanId);

        activity.userInterface.requestHttp(activity, activity.dataLoader, UserInterface.TYPE_QUERY_ORDER_DETAIL, basePostBean);
    }
}
