/*
 * Click handler that dismisses the activity's info dialog and then sends the BasePostBean given at
 * construction as a TYPE_POST_ORDEREXCEPTION request, so every click reuses the same bean.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.View;

import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;

class OrderFailRetryClickListener implements View.OnClickListener {
    final YXOrderFailActivity activity;
    private final BasePostBean postBean;

    OrderFailRetryClickListener(YXOrderFailActivity activity, BasePostBean postBean) {
        this.activity = activity;
        this.postBean = postBean;
    }

    @Override
    public void onClick(View v) {
        activity.dismissInfoDialog();
        activity.userInterface.requestHttp(activity, activity.dataLoader, UserInterface.TYPE_POST_ORDEREXCEPTION, postBean);
    }
}
