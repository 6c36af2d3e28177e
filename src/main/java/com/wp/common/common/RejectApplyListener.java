/*
 * Opens YXOrderRejectActivity for a result, with request code 1 and no confirm dialog, unlike the
 * pass and cancel listeners. The order ID goes into the bean twice, as both BaoDanId and OrderId.
 * Title, hint and type travel as INTENT_DATA1 to INTENT_DATA3. ToolOfOrder gives each reject and
 * pass pair the same type code, so both sides of one review stage agree.
 */
package com.wp.common.common;

import android.content.Intent;
import android.view.View;

import com.wp.common.net.beans.BasePostBean;
import com.norneto.yunxiyaoxie.activity.BaseTabActivity;
import com.norneto.yunxiyaoxie.activity.YXOrderRejectActivity;

class RejectApplyListener implements View.OnClickListener {
    private BaseTabActivity orderActivity;
    private String hint;
    private String title;
    private String orderID;
    private String type;

    public RejectApplyListener(BaseTabActivity activity, String orderID, String type,
                               String title, String hintText) {
        this.orderActivity = activity;
        this.orderID = orderID;
        this.type = type;
        this.title = title;
        this.hint = hintText;
    }

    @Override
    public void onClick(View v) {
        BasePostBean infoBean = new BasePostBean();
        infoBean.setBaoDanId(orderID);
        infoBean.setOrderId(orderID);
        Intent intent = new Intent();
        intent.putExtra("INTENT_DATA", infoBean);
        intent.putExtra("INTENT_DATA1", title);
        intent.putExtra("INTENT_DATA2", hint);
        intent.putExtra("INTENT_DATA3", type);
        intent.setClass(orderActivity, YXOrderRejectActivity.class);
        orderActivity.startActivityForResult(intent, 1);
    }

}
