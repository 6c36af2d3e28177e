/*
 * Approval click handler: the outer click shows a confirm dialog with the caller's hint text. The
 * listener given to that dialog dismisses it and passes a BasePostBean to the activity's
 * requestByType. Order type and review result are fixed at "1", so only the type argument varies;
 * ToolOfOrder passes "1", "2", "3" or "100" for the stage being approved.
 */
package com.wp.common.common;

import android.view.View;

import com.wp.common.net.beans.BasePostBean;
import com.norneto.yunxiyaoxie.activity.BaseTabActivity;

class PassApplyListener implements View.OnClickListener {
    BaseTabActivity orderActivity;
    String orderID;
    String type;
    private String hint;

    public PassApplyListener(BaseTabActivity activity, String orderID,
                             String type, String hintText) {
        this.orderActivity = activity;
        this.orderID = orderID;
        this.type = type;
        this.hint = hintText;
    }

    @Override
    public void onClick(View v) {
        orderActivity.showComfirmDialog(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                orderActivity.dismissInfoDialog();
                BasePostBean requestBean = new BasePostBean();
                requestBean.setOrderId(orderID);
                requestBean.setOrderType("1");
                requestBean.setReviewResult("1");
                // The type goes to requestByType separately from the bean, so the bean alone does
                // not say which stage is approved.
                orderActivity.requestByType(requestBean, type);
            }
        }, null, null, hint);
    }

}
