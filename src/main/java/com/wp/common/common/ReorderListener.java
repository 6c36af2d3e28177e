/*
 * Starts YXApplyOrderActivity with only the order ID as INTENT_DATA, using plain startActivity.
 * ToolOfOrder attaches it to the reorder button for user type "2" when the order state is 3, 7 or
 * 10.
 */
package com.wp.common.common;

import android.content.Intent;
import android.view.View;

import com.norneto.yunxiyaoxie.activity.BaseTabActivity;
import com.norneto.yunxiyaoxie.activity.YXApplyOrderActivity;

class ReorderListener implements View.OnClickListener {
	private BaseTabActivity orderActivity;
	private String orderID;

	public ReorderListener(BaseTabActivity activity, String orderID) {
		this.orderActivity = activity;
		this.orderID = orderID;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(orderActivity, YXApplyOrderActivity.class);
		intent.putExtra("INTENT_DATA", orderID);
		orderActivity.startActivity(intent);
	}

}
