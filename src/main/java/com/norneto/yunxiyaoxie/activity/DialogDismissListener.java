/*
 * When a dialog is dismissed, starts CheckVersionService with "async_key" set to 1 and closes the
 * setting screen's info dialog. These are the same steps ConfirmClickListener takes on click.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;

import com.norneto.yunxiyaoxie.services.CheckVersionService;

class DialogDismissListener implements OnDismissListener {

	final YXSettingActivity activity;

	DialogDismissListener(YXSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Intent service = new Intent();
		service.setClass(activity, CheckVersionService.class);
		service.putExtra("async_key", 1);
		activity.startService(service);
		activity.dismissInfoDialog();
	}
}
