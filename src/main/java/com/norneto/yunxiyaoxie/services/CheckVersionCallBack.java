/*
 * Shows an app-update download for CheckVersionService as a status-bar notification, then opens
 * the downloaded package and stops the service. onStart builds the notification and its
 * RemoteViews and stores them on the service, and onLoading redraws them. onUpdateUI or onFailure
 * then cancels the notification, clears downloadTask, appPath and apkName, and calls stopSelf.
 * onStart, onFailure and onUpdateUI act only on TYPE_FRESH_VERSION, but onLoading acts on any
 * request code and needs onStart to have set the service's notification fields first.
 */
package com.norneto.yunxiyaoxie.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.wp.common.net.core.http.RequestCallBack;
import com.wp.common.net.interfaces.NormalInterface;
import com.norneto.yunxiyaoxie.R;

class CheckVersionCallBack implements RequestCallBack {
    
    /**
     * Fixed id, so that every notify and cancel call targets the same notification.
     */
    private int notificationId;
    
    /**
     * Percentage last drawn, used to limit redraws.
     */
    private int lastProgress;
    
    final CheckVersionService checkVersionService;
    
    CheckVersionCallBack(CheckVersionService checkVersionService) {
        this.checkVersionService = checkVersionService;
        notificationId = 1001;
        lastProgress = 0;
    }

    @Override
    public void onFailure(Integer bytesWritten, String responseBody, int requestCode) {
        switch (requestCode) {
        case NormalInterface.TYPE_FRESH_VERSION:
            checkVersionService.downloadTask = null;
            checkVersionService.notificationManager.cancel(notificationId);
            checkVersionService.appPath = null;
            checkVersionService.apkName = null;
            checkVersionService.stopSelf();
            break;
        }
    }

    @Override
    public void onLoading(long count, long current, int requestCode) {
        // The multiplication happens in long before the division; for example, current 3,400 of
        // count 10,000 gives 34.
        int progress = (int) (current * 100 / count);
        // Redraws only after a gain of at least 5 points: starting from 0, a value of 3 is
        // skipped, 5 is drawn, and the next redraw comes at 10 or more.
        if (progress - lastProgress >= 5) {
            checkVersionService.remoteViews.setTextViewText(R.id.tvProcess, "\u5df2\u4e0b\u8f7d" + progress + "%");
            checkVersionService.remoteViews.setProgressBar(R.id.pbDownload, 100, progress, false);
            // The updated RemoteViews must be posted again with notify before the change becomes
            // visible.
            checkVersionService.notification.contentView = checkVersionService.remoteViews;
            checkVersionService.notificationManager.notify(notificationId, checkVersionService.notification);
            lastProgress = progress;
        }
    }

    @Override
    public void onStart(int requestCode) {
        switch (requestCode) {
        case NormalInterface.TYPE_FRESH_VERSION:
            // Resets the threshold so that a new download starts redrawing from 0.
            lastProgress = 0;
            String ns = Context.NOTIFICATION_SERVICE;
            checkVersionService.notificationManager = (NotificationManager) checkVersionService.getSystemService(ns);
            checkVersionService.notification = new Notification();
            checkVersionService.notification.icon = android.R.drawable.stat_sys_download;
            checkVersionService.notification.tickerText = checkVersionService.getString(R.string.app_name) + "\u66f4\u65b0";
            checkVersionService.notification.when = System.currentTimeMillis();
            checkVersionService.notification.defaults = Notification.DEFAULT_LIGHTS;
            // The flag is ORed in so other flags stay set; it stops the user clearing the
            // notification mid-download.
            checkVersionService.notification.flags |= Notification.FLAG_NO_CLEAR;
            checkVersionService.remoteViews = new RemoteViews(checkVersionService.getPackageName(), R.layout.pub_update);
            
            checkVersionService.notification.contentView = checkVersionService.remoteViews;
            checkVersionService.notificationManager.notify(notificationId, checkVersionService.notification);
            break;
        }
    }

    @Override
    public void onSuccess(Integer bytesWritten, Object responseBody, int requestCode) {
        
    }

    @Override
    public void onUpdateUI(Integer bytesWritten, Object responseBody, int requestCode, String params) {
        switch (requestCode) {
        case NormalInterface.TYPE_FRESH_VERSION:
            checkVersionService.downloadTask = null;
            checkVersionService.notificationManager.cancel(notificationId);
            // openApk reads appPath and apkName, so it must run before they are nulled.
            checkVersionService.openApk(checkVersionService.appPath, checkVersionService.apkName);
            checkVersionService.appPath = null;
            checkVersionService.apkName = null;
            checkVersionService.stopSelf();
            break;
        }
    }
}
