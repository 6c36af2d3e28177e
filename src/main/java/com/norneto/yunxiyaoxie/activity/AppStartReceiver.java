/*
 * Broadcast receiver that runs the main activity's setupBackground when the app-start async action
 * arrives.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppStartReceiver extends BroadcastReceiver {
    final MainActivity activity;

    AppStartReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and any other action are ignored.
        if (intent != null && "com.norneto.yunxiyaoxie.ACTION_ASYNC_KEY_APPSTART".equals(intent.getAction())) {
            activity.setupBackground();
        }
    }
}
