/*
 * Click handler that asks for confirmation before opening the cancel screen for one order. The
 * outer click only shows a confirm dialog and hands it an inner listener. That inner listener
 * dismisses the dialog, wraps the order ID in a BasePostBean and starts YXOrderCancelActivity for
 * a result with request code 1.
 */
package com.wp.common.common;

import android.content.Intent;
import android.view.View;

import com.wp.common.net.beans.BasePostBean;
import com.norneto.yunxiyaoxie.activity.BaseTabActivity;
import com.norneto.yunxiyaoxie.activity.YXOrderCancelActivity;

class CancelApplyListener implements View.OnClickListener {
    BaseTabActivity orderActivity;
    String orderID;

    public CancelApplyListener(BaseTabActivity activity, String orderID) {
        this.orderActivity = activity;
        this.orderID = orderID;
    }

    @Override
    public void onClick(View v) {
        orderActivity.showComfirmDialog(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                orderActivity.dismissInfoDialog();
                // Only BaoDanId is set on the bean here, whereas RejectApplyListener also fills
                // OrderId.
                BasePostBean infoBean = new BasePostBean();
                infoBean.setBaoDanId(orderID);
                Intent intent = new Intent();
                intent.putExtra("INTENT_DATA", infoBean);
                // INTENT_DATA1 carries a fixed caption string for the cancel screen.
                intent.putExtra("INTENT_DATA1", "取消订单原因");
                intent.setClass(orderActivity, YXOrderCancelActivity.class);
                orderActivity.startActivityForResult(intent, 1);
            }
        }, null, null, "你确定要申请撤单吗？");
    }

}
