/*
 * Listens for broadcasts on behalf of one YXAcountActivity. When the async key query message
 * arrives, it asks that activity to recompute its unread message point from the cached message
 * list.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AccountAsyncKeyQueryReceiver extends BroadcastReceiver {
    final YXAcountActivity activity;

    AccountAsyncKeyQueryReceiver(YXAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and any other action are ignored. Only the async key query message
        // refreshes the message point.
        if (intent != null && "com.norneto.yunxiyaoxie.ACTION_ASYNC_KEY_QUERY_MESSAGE".equals(intent.getAction()))
            activity.updateMessagePoint();
    }
}
