/*
 * Shows a download for DownLoadService as a status-bar notification; when the result is a File, it
 * registers the file with MediaStore and launches an activity to open it. onStart creates the
 * notification and RemoteViews on the service, and onLoading redraws the progress in 5-point
 * steps. onUpdateUI or onFailure then cancels the notification, clears downloadTask and
 * downloadDir, and stops the service. Only TYPE_DOWNLOAD is handled, except in onLoading, which
 * needs onStart to have run first. Its id of 2000 differs from the update check's 1001, so both
 * notifications can show at once.
 */
package com.norneto.yunxiyaoxie.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.RemoteViews;

import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfFile;
import com.wp.common.net.core.http.RequestCallBack;
import com.wp.common.net.interfaces.NormalInterface;
import com.norneto.yunxiyaoxie.R;

import java.io.File;
import java.util.Date;

class DownLoadCallBack implements RequestCallBack {
    
    /**
     * The same id is used for notify and cancel.
     */
    private int notificationId;
    
    private int lastProgress;
    
    final DownLoadService downLoadService;
    
    DownLoadCallBack(DownLoadService downLoadService) {
        this.downLoadService = downLoadService;
        notificationId = 2000;
        lastProgress = 0;
    }

    @Override
    public void onFailure(Integer bytesWritten, String responseBody, int requestCode) {
        switch (requestCode) {
        case NormalInterface.TYPE_DOWNLOAD:
            downLoadService.downloadTask = null;
            downLoadService.notificationManager.cancel(notificationId);
            downLoadService.downloadDir = null;
            downLoadService.stopSelf();
            break;
        }
    }

    @Override
    public void onLoading(long count, long current, int requestCode) {
        // Computed in long before narrowing; for example, current 512 of count 2,048 gives 25.
        int progress = (int) (current * 100 / count);
        // Same 5-point step as the update download: from 0, the first redraw is at 5 or more.
        if (progress - lastProgress >= 5) {
            downLoadService.remoteViews.setTextViewText(R.id.tvProcess, "\u5df2\u4e0b\u8f7d" + progress + "%");
            downLoadService.remoteViews.setProgressBar(R.id.pbDownload, 100, progress, false);
            downLoadService.notification.contentView = downLoadService.remoteViews;
            downLoadService.notificationManager.notify(notificationId, downLoadService.notification);
            lastProgress = progress;
        }
    }

    @Override
    public void onStart(int requestCode) {
        switch (requestCode) {
        case NormalInterface.TYPE_DOWNLOAD:
            // Resets the threshold for the new download.
            lastProgress = 0;
            String ns = Context.NOTIFICATION_SERVICE;
            downLoadService.notificationManager = (NotificationManager) downLoadService.getSystemService(ns);
            downLoadService.notification = new Notification();
            downLoadService.notification.icon = android.R.drawable.stat_sys_download;
            downLoadService.notification.tickerText = downLoadService.getString(R.string.app_name) + "\u4e0b\u8f7d\u4e2d";
            downLoadService.notification.when = System.currentTimeMillis();
            downLoadService.notification.defaults = Notification.DEFAULT_LIGHTS;
            // ORed in so that DEFAULT_LIGHTS and any other flags are kept.
            downLoadService.notification.flags |= Notification.FLAG_NO_CLEAR;
            downLoadService.remoteViews = new RemoteViews(downLoadService.getPackageName(), R.layout.pub_update);
            
            downLoadService.notification.contentView = downLoadService.remoteViews;
            downLoadService.notificationManager.notify(notificationId, downLoadService.notification);
            break;
        }
    }

    @Override
    public void onSuccess(Integer bytesWritten, Object response, int requestCode) {
        
    }

    @Override
    public void onUpdateUI(Integer bytesWritten, Object response, int requestCode, String params) {
        switch (requestCode) {
        case NormalInterface.TYPE_DOWNLOAD:
            // A null or non-File result skips registration and opening, but the cleanup below
            // still runs.
            if (response != null && response instanceof File) {
                File file = (File) response;
                ContentResolver resolver = downLoadService.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, (new Date()).toString());
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, ToolOfFile.getMIMEType(file));
                values.put(MediaStore.Images.ImageColumns.DATA, file.getPath());
                // Registers the file in the external images collection, with its MIME type taken
                // from the file. Android 10 and up refuse a _data path: the file is then opened
                // unregistered.
                try {
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogActs.d("onUpdateUI-->" + file.getPath());
                // A failure to start the activity, such as no app being able to view the file, is
                // caught so that cleanup still runs.
                Intent intent = ToolOfFile.openFile(file);
                try {
                    downLoadService.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Cleanup runs for every TYPE_DOWNLOAD result, whether or not a File arrived.
            downLoadService.downloadTask = null;
            downLoadService.notificationManager.cancel(notificationId);
            downLoadService.downloadDir = null;
            downLoadService.stopSelf();
            break;
        }
    }
}
