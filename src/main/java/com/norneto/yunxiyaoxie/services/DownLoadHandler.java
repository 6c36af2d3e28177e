/*
 * Runs DownLoadService's start requests on the given Looper: obj is the Intent for handleIntent,
 * and arg1 is its start id.
 */
package com.norneto.yunxiyaoxie.services;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DownLoadHandler extends Handler {
    
    final DownLoadService downLoadService;

    public DownLoadHandler(DownLoadService downLoadService, Looper looper) {
        super(looper);
        this.downLoadService = downLoadService;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Intent intent = (Intent) msg.obj;
        downLoadService.handleIntent(intent);
        // The service stops only if this is its most recent start id.
        downLoadService.stopSelf(msg.arg1);
    }
}
