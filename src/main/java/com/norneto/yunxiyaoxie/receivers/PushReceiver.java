/*
 * Handles JPush broadcasts and turns incoming push payloads into messages for the user. onReceive
 * logs each known action and keeps a text payload only for custom messages (EXTRA_MESSAGE) and
 * rich push callbacks (EXTRA_EXTRA). It parses the bundle's extra JSON into a JpushJsonBean tagged
 * with the content type. If text was found and the KEY_PUSH preference is on, showNotification
 * wraps it in a YXMessageBean and hands it to MessageBridgActivity, either directly or through a
 * notification tap.
 */
package com.norneto.yunxiyaoxie.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfShared;
import com.wp.common.database.beans.JpushJsonBean;
import com.wp.common.database.beans.YXMessageBean;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.activity.MessageBridgActivity;
import com.norneto.yunxiyaoxie.activity.MessageDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PushReceiver extends BroadcastReceiver {
    /**
     * Static, so it is shared by all receiver instances. It starts at 0 and goes up by one after
     * each posted notification, giving each one its own id and PendingIntent request code (id +
     * 100): the first uses 0 and 100, the next 1 and 101. Earlier notifications are therefore not
     * replaced, and FLAG_UPDATE_CURRENT does not overwrite their intents.
     */
    public static int notificationId = 0;

    public PushReceiver() {

    }

    /*
     * 展示通知
     */
    @SuppressWarnings("deprecation")
    private void showNotification(Context context, String className, String dataString, JpushJsonBean jsonData) {
        String cls = null;
        // An empty or null class name falls back to MessageDetailActivity. Otherwise the trimmed
        // name is resolved under the app's activity package, so " Foo " in package p becomes
        // "p.activity.Foo". The call in onReceive passes null.
        if (TextUtils.isEmpty(className)) {
            cls = MessageDetailActivity.class.getName();
        } else {
            className = className.trim();
            cls = context.getPackageName() + ".activity." + className;
        }
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Notification myNoti = new Notification();
        // 通知的图标
        myNoti.icon = R.drawable.ic_launcher;
        myNoti.tickerText = "示例应用来消息了";
        myNoti.when = date.getTime();
        // 用户点击后自动消失
        myNoti.flags = Notification.FLAG_AUTO_CANCEL;
        // 提供默认的声音、震动、闪屏设置
        myNoti.defaults = Notification.DEFAULT_ALL;
        Intent intent = new Intent();
        YXMessageBean messageBean = new YXMessageBean();
        messageBean.setfCreateTime(sdf.format(date));
        messageBean.setfContent(dataString);
        messageBean.setJsonBean(jsonData);
        // The message, the resolved target class name and a fixed marker extra are passed to
        // MessageBridgActivity, which is set as the explicit target below.
        intent.putExtra("INTENT_PAGE_DATA", messageBean);
        intent.putExtra("INTENT_PAGE", cls);
        intent.putExtra("My_SAFE_DATA", "My_SAFE_VALUE");

        intent.setClass(context, MessageBridgActivity.class);

        // A content type of "5" opens the bridge activity at once with no notification. NEW_TASK
        // is needed because a receiver's context is not an activity.
        if (jsonData != null && "5".equals(jsonData.getType())) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            PendingIntent pi = PendingIntent.getActivity(context, notificationId + 100, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // 设置通知的事件消息
            String contentTitle = "示例应用消息";
            String contentText = dataString;
            myNoti.setLatestEventInfo(context, contentTitle, contentText, pi);
            // 把Notification传递给NotificationManager
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, myNoti);
            notificationId++;
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to true when the preference was never saved; when it is false, messages are
        // still parsed but no notification or activity is shown.
        boolean KEY_PUSH = (Boolean) ToolOfShared.getData(context, "KEY_PUSH", true);

        Bundle bundle = intent.getExtras();

        System.out.println("onReceive-->");
        String dataString = null;
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            LogActs.i("push receive-->[MyReceiver]ACTION_REGISTRATION_ID 接收Registration Id : "
                    + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogActs.i("push receive-->[MyReceiver]ACTION_MESSAGE_RECEIVED: "
                    + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            dataString = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogActs.i("push receive-->[MyReceiver]ACTION_NOTIFICATION_RECEIVED:"
                    + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogActs.i("[MyReceiver]ACTION_NOTIFICATION_OPENED 用户点击打开了通知");
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogActs.i("push receive-->[MyReceiver]RICH PUSH CALLBACK:" + bundle.getString(JPushInterface.EXTRA_EXTRA));
            dataString = bundle.getString(JPushInterface.EXTRA_EXTRA);
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogActs.i("push receive-->[MyReceiver]EXTRA_CONNECTION_CHANGE:" + intent.getAction() + "->" + connected);
        }

        // Runs for every action, not only those carrying text; showNotification checks this bean
        // for the type "5" shortcut.
        JpushJsonBean jsonData = (JpushJsonBean) new JpushJsonBean().gsonToBean(bundle.getString("cn.jpush.android.EXTRA"));
        jsonData.setType(bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE));

        if (dataString != null && KEY_PUSH) {
            showNotification(context, null, dataString, jsonData);
        }
    }

}
