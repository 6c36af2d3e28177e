/*
 * Service that downloads the app's update package and opens the installer for it. On async_key 1,
 * onStart reads the stored AppInfo and builds the target file path from the app directory and the
 * version code. It then starts a single RequestTask whose results go to CheckVersionCallBack;
 * other keys go to a handler on a background thread. openApk launches the system installer only
 * after matchesInstalledSignature confirms the file has this app's package name and the same
 * signatures as the installed app. appPath and apkName are reset in onCreate and set once per
 * service instance.
 */
package com.norneto.yunxiyaoxie.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfSDCard;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.beans.AppInfo;
import com.wp.common.net.core.http.RequestCallBack;
import com.wp.common.net.core.http.RequestTask;
import com.wp.common.net.interfaces.NormalInterface;
import com.wp.common.net.interfaces.UserInterface;

import java.io.File;
import java.util.Arrays;

import org.apache.http.client.methods.HttpGet;

public class CheckVersionService extends Service {
    NotificationManager notificationManager;
    Notification notification;
    RemoteViews remoteViews;
    private CheckVersionHandler handler;
    private RequestCallBack callBack = new CheckVersionCallBack(this);
    private UserInterface userInterface;
    private NormalInterface normalInterface;
    private UserDbManager userDb;
    private NormalDbManager normalDb;
    private ToolOfSafe safeTool;
    private YXUserBean loginUser;
    /**
     * Directory (with trailing slash) and file name of the current download. A non-null appPath
     * stops later key-1 starts in this service instance from downloading again.
     */
    String appPath, apkName;
    private AppInfo appInfo;
    RequestTask downloadTask;

    /**
     * Returns without doing anything when either part is empty, the file is missing, or the
     * signature check fails. The NEW_TASK flag is required to start an activity from a Service.
     */
    final void openApk(String path, String apkNames) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(apkNames)) {
            return;
        }

        File apkfile = new File(path, apkNames);
        if (!apkfile.exists()) {
            return;
        }
        if (!matchesInstalledSignature(apkfile)) {
            return;
        }
        Intent installAPK = new Intent(Intent.ACTION_VIEW);
        installAPK.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installAPK.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        startActivity(installAPK);
    }

    /**
     * Returns false when the archive cannot be parsed, names another package or has no signatures.
     * It also returns false when its signature array differs from the installed one in length,
     * order or content. For example, one matching signature passes, while two against one
     * installed fail.
     */
    private boolean matchesInstalledSignature(File apkfile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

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
        appPath = null;
        apkName = null;
        safeTool = new ToolOfSafe(null);
        // If native loading throws UnsatisfiedLinkError here, the error is swallowed, and
        // whichever managers and loginUser were not yet assigned stay null.
        try {
            userDb = UserDbManager.instance(this);
            normalDb = NormalDbManager.instance(this);
            loginUser = userDb.queryLoginBean();
        } catch (UnsatisfiedLinkError e) {

        }
        userInterface = new UserInterface();
        normalInterface = new NormalInterface();
        HandlerThread thread = new HandlerThread("BackService");
        thread.start();
        Looper serviceLooper = thread.getLooper();
        handler = new CheckVersionHandler(this, serviceLooper);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null) {
            int e = intent.getIntExtra("async_key", 0);
            switch (e) {
                case 1: //下载升级文件
                    appInfo = normalDb.queryAppInfo();
                    // Downloads only when AppInfo exists and no path has been chosen yet in this
                    // service instance.
                    if (appInfo != null && appPath == null) {
                        String downUrl = appInfo.getDownUrl();
                        if (!TextUtils.isEmpty(downUrl)) {
                            appPath = ToolOfSDCard.getAppPath();
                            if (!TextUtils.isEmpty(appPath)) {
                                // Example: app path "/sd/app" and version code 12 give
                                // "/sd/app/sampleapp12.apk".
                                appPath = new StringBuilder(appPath).append("/").toString();
                                apkName = "sampleapp" + appInfo.getVersionCode() + ".apk";
                                String apkPath = new StringBuilder(appPath).append(apkName).toString();
                                LogActs.i("update path-->>" + apkPath);
                                // A new task starts only when none exists or the last one has
                                // stopped, so a request made during a running download is ignored.
                                if (downloadTask == null || downloadTask.isStop()) {
                                    downloadTask = new RequestTask(this, apkPath, true);
                                    downloadTask.setType(NormalInterface.TYPE_FRESH_VERSION);
                                    downloadTask.setCallBack(callBack);
                                    // All spaces are removed from the address before the GET,
                                    // rather than percent-encoded.
                                    String url = downUrl.replaceAll(" ", "");
                                    HttpGet httpGet = new HttpGet(url);
                                    downloadTask.execute(httpGet);
                                }
                            }
                        }

                    }

                    break;

                default:
                    // Any other key is queued to the background handler with the start id and the
                    // intent.
                    Message msg = handler.obtainMessage();
                    msg.arg1 = startId;
                    msg.obj = intent;
                    handler.sendMessage(msg);
                    break;
            }

        }
    }

}
