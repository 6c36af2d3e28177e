/*
 * Broadcast receiver that, on an intent whose action is the async key query message action, asks
 * the held first-page activity to update its message marker; null intents and other actions are
 * ignored.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 前台消息通知
 */
class AsyncKeyQueryReceiver extends BroadcastReceiver {
	final YXAFirstActivity activity;

	AsyncKeyQueryReceiver(YXAFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && "com.norneto.yunxiyaoxie.ACTION_ASYNC_KEY_QUERY_MESSAGE".equals(intent.getAction())) {
			activity.updateMessagePoint();
		}
	}
}
