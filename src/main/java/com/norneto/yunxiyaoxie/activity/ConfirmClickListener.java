/*
 * On click, starts CheckVersionService with "async_key" set to 1, then closes the setting screen's
 * info dialog. DialogDismissListener runs the same two steps when a dialog is dismissed.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.norneto.yunxiyaoxie.services.CheckVersionService;

class ConfirmClickListener implements OnClickListener {

	final YXSettingActivity activity;

	ConfirmClickListener(YXSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent service = new Intent();
		service.setClass(activity, CheckVersionService.class);
		service.putExtra("async_key", 1);
		activity.startService(service);
		activity.dismissInfoDialog();
	}

}
