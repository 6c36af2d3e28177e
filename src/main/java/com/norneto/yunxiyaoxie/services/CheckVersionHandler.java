/*
 * Delivers CheckVersionService's start requests on the given Looper: obj holds the Intent passed
 * to handleIntent, and arg1 holds the start id.
 */
package com.norneto.yunxiyaoxie.services;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CheckVersionHandler extends Handler {
    
    final CheckVersionService checkVersionService;
    
    public CheckVersionHandler(CheckVersionService checkVersionService, Looper looper) {
        super(looper);
        this.checkVersionService = checkVersionService;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Intent intent = (Intent) msg.obj;
        checkVersionService.handleIntent(intent);
        // The service stops only if no newer start id has arrived since this one.
        checkVersionService.stopSelf(msg.arg1);
    }
}
