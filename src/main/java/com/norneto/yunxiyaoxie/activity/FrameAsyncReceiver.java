/*
 * Listens for broadcasts on behalf of one FrameActivity. On the app-start async broadcast it calls
 * checkForUpdate on that activity, and it ignores null intents and every other action.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The app info (NormalInterface 0) is cached: offers the update if it is newer.
 */
class FrameAsyncReceiver extends BroadcastReceiver {
	final FrameActivity activity;

	FrameAsyncReceiver(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && "com.norneto.yunxiyaoxie.ACTION_ASYNC_KEY_APPSTART".equals(intent.getAction())) {
			activity.checkForUpdate();
		}
	}
}
