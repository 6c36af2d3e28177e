/*
 * On click, starts CheckVersionService with the integer extra async_key set to 1, then dismisses
 * the activity's info dialog.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.view.View;

import com.norneto.yunxiyaoxie.services.CheckVersionService;

class CheckVersionClickListener implements View.OnClickListener {
	final FrameActivity activity;
	
	CheckVersionClickListener(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent service = new Intent();
		service.setClass(activity, CheckVersionService.class);
		// The value is stored as an int, so the service has to read it with an int getter to see
		// 1.
		service.putExtra("async_key", 1);
		activity.startService(service);
		activity.dismissInfoDialog();
	}
}
