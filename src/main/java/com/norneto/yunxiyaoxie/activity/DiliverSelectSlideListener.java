/*
 * Connects the delivery-selection list's pull gestures to the network. Pulling down sends an empty
 * BasePostBean as a TYPE_QUERY_GETKUAIDIMSG request through the activity's userInterface, with the
 * activity's dataLoader as the callback. Pulling up only clears the footer and sends no request.
 */
package com.norneto.yunxiyaoxie.activity;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;

class DiliverSelectSlideListener implements ISlideView.OnStartTaskListener {
    final YXOrderDiliverSelectActivity activity;

    DiliverSelectSlideListener(YXOrderDiliverSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartFootTask(Object... obj) {
        activity.listView.clearFooter();
    }

    @Override
    public void onStartHeadTask(Object... obj) {
        BasePostBean basePostBean = new BasePostBean();
        activity.userInterface.requestHttp(activity, activity.dataLoader, UserInterface.TYPE_QUERY_GETKUAIDIMSG, basePostBean);
    }
}
