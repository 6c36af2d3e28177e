/*
 * Runs AsyncService's queued start requests on the Looper's thread: each message carries the
 * Intent in obj and the start id in arg1.
 */
package com.norneto.yunxiyaoxie.services;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AsyncServiceHandler extends Handler {
    final AsyncService asyncService;

    public AsyncServiceHandler(AsyncService asyncService, Looper looper) {
        super(looper);
        this.asyncService = asyncService;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Intent intent = (Intent) msg.obj;
        asyncService.handleIntent(intent);
        // stopSelf(int) stops the service only if this is the latest start id, so a newer queued
        // request keeps it alive.
        asyncService.stopSelf(msg.arg1);
    }
}
