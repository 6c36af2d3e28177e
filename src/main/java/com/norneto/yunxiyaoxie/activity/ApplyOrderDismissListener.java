/*
 * When the order dialog is dismissed, this opens YXSettingSalerActivity and finishes the current
 * order activity.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.DialogInterface;
import android.content.Intent;

//下单弹框关闭后跳到设置界面
class ApplyOrderDismissListener implements DialogInterface.OnDismissListener {
	final YXApplyOrderActivity activity;
	
	ApplyOrderDismissListener(YXApplyOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		final Intent intent = new Intent();
		intent.setClass(activity, YXSettingSalerActivity.class);
		// A fixed string extra under a fixed key is attached on every launch.
		intent.putExtra("My_SAFE_DATA", "My_SAFE_VALUE");
		activity.startActivity(intent);
		// startActivity is called before finish, so the launch is made from an activity that has
		// not yet finished.
		activity.finish();
	}
}
