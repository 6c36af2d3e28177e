/*
 * However the dialog is dismissed, both static refresh flags for order details and order lists are
 * set, and the delivery-add activity finishes.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.DialogInterface;

class OrderDiliverAddDismissListener implements DialogInterface.OnDismissListener {
	final YXOrderDiliverAddActivity activity;

	OrderDiliverAddDismissListener(YXOrderDiliverAddActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		YXOrderDiliverAddActivity.isFreshOrderDetail = true;
		YXOrderDiliverAddActivity.isFreshOrders = true;
		activity.finish();
	}
}
