/*
 * Opens YXApplyOrderCompleteActivity straight away, with no confirm dialog, passing the order ID
 * as INTENT_DATA and the order code as INTENT_DATA1. ToolOfOrder builds it with the bean's
 * BaoDanNum for orders in state 2, and plain startActivity means no result comes back.
 */
package com.wp.common.common;

import android.content.Intent;
import android.view.View;

import com.norneto.yunxiyaoxie.activity.BaseTabActivity;
import com.norneto.yunxiyaoxie.activity.YXApplyOrderCompleteActivity;

class CompleteListener implements View.OnClickListener {
	private BaseTabActivity orderActivity;
	private String orderID;
	private String orderCode;

	public CompleteListener(BaseTabActivity activity, String orderID,
			String orderCode) {
		this.orderActivity = activity;
		this.orderID = orderID;
		this.orderCode = orderCode;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(orderActivity, YXApplyOrderCompleteActivity.class);
		intent.putExtra("INTENT_DATA", orderID);
		intent.putExtra("INTENT_DATA1", orderCode);
		orderActivity.startActivity(intent);
	}

}
