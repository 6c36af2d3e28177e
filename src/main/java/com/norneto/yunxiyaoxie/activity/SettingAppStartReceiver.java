/*
 * Listens for broadcasts for YXSettingActivity and reacts only to the app-start async broadcast.
 * Null intents and other actions are ignored.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ends the version check started from the settings row: hides the progress, then shows the
 * result.
 */
class SettingAppStartReceiver extends BroadcastReceiver {
	final YXSettingActivity activity;

	SettingAppStartReceiver(YXSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && "com.norneto.yunxiyaoxie.ACTION_ASYNC_KEY_APPSTART".equals(intent.getAction())) {
			activity.dismissProgress();
			activity.checkForUpdate();
		}
	}
}
