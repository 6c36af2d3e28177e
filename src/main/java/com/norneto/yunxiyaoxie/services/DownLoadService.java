/*
 * Service that downloads a file named by the ASYNC_DATA_URL extra into a sampleapp folder on the
 * SD card and reports through DownLoadCallBack. Only one RequestTask runs at a time, so a key-1
 * start that arrives while one is running is dropped. Keys other than 1 go to a handler on the
 * DownLoadService thread.
 */
package com.norneto.yunxiyaoxie.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfSDCard;
import com.wp.common.net.core.http.RequestCallBack;
import com.wp.common.net.core.http.RequestTask;
import com.wp.common.net.interfaces.NormalInterface;

import java.io.File;

import org.apache.http.client.methods.HttpGet;

public class DownLoadService extends Service {
    NotificationManager notificationManager;
    Notification notification;
    RemoteViews remoteViews;
    private DownLoadHandler handler;
    private RequestCallBack callBack = new DownLoadCallBack(this);
    /**
     * Target directory with a trailing slash, rebuilt on every key-1 start.
     */
    String downloadDir;
    RequestTask downloadTask;

    protected void handleIntent(Intent intent) {
        if (intent != null) {
            intent.getIntExtra("async_key", 0);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadDir = null;
        HandlerThread thread = new HandlerThread("DownLoadService");
        thread.start();
        Looper serviceLooper = thread.getLooper();
        handler = new DownLoadHandler(this, serviceLooper);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null) {
            int keyType = intent.getIntExtra("async_key", 0);
            switch (keyType) {
                case 1: //下载文件到SD卡目录
                    String downUrl = intent.getStringExtra("ASYNC_DATA_URL");
                    // An empty URL or a missing SD card path means nothing is downloaded and no
                    // directory is made.
                    if (!TextUtils.isEmpty(downUrl)) {
                        String sdPath = ToolOfSDCard.getSDPath();
                        if (!TextUtils.isEmpty(sdPath)) {
                            downloadDir = new StringBuilder(sdPath).append("/sampleapp/").toString();
                            File file = new File(downloadDir);
                            // mkdir creates only this one folder level under the SD path.
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            LogActs.i("update path-->>" + downloadDir);
                            if (downloadTask == null || downloadTask.isStop()) {
                                // The task is given the directory rather than a file path, unlike
                                // the update download.
                                downloadTask = new RequestTask(this, downloadDir, true);
                                downloadTask.setType(NormalInterface.TYPE_DOWNLOAD);
                                downloadTask.setCallBack(callBack);
                                // Spaces are deleted rather than encoded, so a name written as "a
                                // b.zip" is requested as "ab.zip".
                                String url = downUrl.replaceAll(" ", "");
                                HttpGet httpGet = new HttpGet(url);
                                downloadTask.execute(httpGet);
                            }
                        }
                    }

                    break;

                default:
                    // Other keys, including 0 when async_key is missing, are queued to the
                    // background handler with the start id and the intent.
                    Message msg = handler.obtainMessage();
                    msg.arg1 = startId;
                    msg.obj = intent;
                    handler.sendMessage(msg);
                    break;
            }

        }
    }

}
