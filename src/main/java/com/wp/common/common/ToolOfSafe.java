/*
 * Handles device identity, JPush registration and a screen-lock style protection check for
 * activities. Static helpers derive a cached device hash and register push alias and tags from the
 * login state. Each instance belongs to one BaseActivity: checkIntent starts the protection screen
 * unless the launching Intent carries the marker extra, then registers a receiver whose broadcasts
 * reach onReceive. onReceive and checkProtect set and clear the static isProtect flag, which is
 * shared by every instance. unRegiste must be called once per checkIntent.
 */
package com.wp.common.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.activitys.LoginGestureProtectActivity;
import com.norneto.yunxiyaoxie.wxapi.WXEntryActivity;
import com.norneto.yunxiyaoxie.activity.MainActivity;
import com.norneto.yunxiyaoxie.receivers.SafeReceiver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 安全相关
 * 
 */
public class ToolOfSafe {

    /**
     * Static, so a value set by one activity's instance is seen by all others.
     */
    private static boolean isProtect = false;// 是不是需要弹出安全控件
    /**
     * Caches the computed hash for the life of the process, so the work in getIMEI runs at most
     * once while it stays non-empty.
     */
    private static String imei = null;// 设备号

    /**
     * 获取设备号
     * 
     * @param context
     * @return
     */
    public static String getIMEI(Context context) {
        if (TextUtils.isEmpty(imei)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); // 取出IMEI
            String IMEI = telephonyManager.getDeviceId();

            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            StringBuilder builder = new StringBuilder();
            // Builds a digit string: a fixed prefix followed by each build field's length mod 10;
            // a BOARD value of length 12 adds the digit 2.
            builder.append("35").append(Build.BOARD.length() % 10).append(Build.BRAND.length() % 10).append(Build.CPU_ABI.length() % 10).append(Build.DEVICE.length() % 10)
                    .append(Build.DISPLAY.length() % 10).append(Build.HOST.length() % 10).append(Build.ID.length() % 10)
                    .append(Build.MANUFACTURER.length() % 10).append(Build.MODEL.length() % 10).append(Build.PRODUCT.length() % 10).append(Build.TAGS.length() % 10)
                    .append(Build.TYPE.length() % 10).append(Build.USER.length() % 10);

            // Telephony id, build digits and ANDROID_ID are joined and hashed, so the result
            // changes if any of them changes.
            String m_szLongID = IMEI + builder.toString() + androidId;
            MessageDigest m = null;
            try {
                m = MessageDigest.getInstance("MD5");
            }
            catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
            byte p_md5Data[] = m.digest();
            String m_szUniqueID = new String();
            for (int i = 0; i < p_md5Data.length; i++) {
                // Masks the signed byte into 0 to 255; values up to 15 get a leading zero, so 0x0A
                // becomes "0a" and the 16 digest bytes always give 32 hex characters.
                int b = (0xFF & p_md5Data[i]);
                if (b <= 0xF) {
                    m_szUniqueID += "0";
                }
                m_szUniqueID += Integer.toHexString(b);
            }
            // Uppercased before caching, giving for example "0A" rather than "0a".
            imei = m_szUniqueID.toUpperCase();
            return imei;
        }
        else {
            return imei;
        }
    }

    /**
     * 是普通用户登陆
     * 
     * @param yxsUserBean
     * @return
     */
    public static boolean isLoginSUP(YXUserBean yxsUserBean) {
        return yxsUserBean != null && !TextUtils.isEmpty(yxsUserBean.getUserId());
    }

    /**
     * 设置跳转时不弹出安全验证
     * 
     * @param intent
     */
    public static Intent setIntentOut(Intent intent) {
        // Same marker extra that checkIntent looks for; an Intent carrying it skips the protection
        // screen on arrival.
        intent.putExtra("My_SAFE_DATA", "My_SAFE_VALUE");
        return intent;
    }

    /**
     * 设置JPush
     * 
     * @param appContext
     * @param yxUserBean
     */
    public static void setJpush(final Context appContext, YXUserBean yxUserBean) {
        TagAliasCallback callback = new TagAliasCallback() {

            @Override
            public void gotResult(int i, String alias, Set<String> strings) {
                LogActs.d("TagAliasCallback-->" + i + "-" + alias);
            }
        };
        // Logged-in users get the user's phone as alias plus tags for broadcast, device, user type
        // and access token; others get alias "0" with only the broadcast and device tags.
        if (ToolOfSafe.isLoginSUP(yxUserBean)) {
            Set<String> sets = new HashSet<String>();
            sets.add("all");
            sets.add(ToolOfSafe.getIMEI(appContext));

            // Types "3", "2" and "1" map to their own tags; any other value, including null, gets
            // the "normal" tag.
            String type = yxUserBean.getUserType();
            if ("3".equals(type)) {// 厂商
                sets.add("factory");
            }
            else if ("2".equals(type)) { // 业务员
                sets.add("sales");
            }
            else if ("1".equals(type)) { // 医院
                sets.add("hospital");
            }
            else { // 普通用户
                sets.add("normal");
            }

            sets.add(yxUserBean.getAccessToken());

            JPushInterface.setAliasAndTags(appContext, yxUserBean.getPhone(), sets, callback);
        }
        else {
            Set<String> sets = new HashSet<String>();
            sets.add("all");
            sets.add(ToolOfSafe.getIMEI(appContext));

            JPushInterface.setAliasAndTags(appContext, "0", sets, callback);
        }
    }

    private BaseActivity baseActivity = null;
    private boolean isCheck = true;// 是不是需要验证
    private SafeReceiver protectReceiver = null; // 广播接受者
    /**
     * Prefix compared against the top activity's class name in onReceive.
     */
    private String myPackageName = "com.jiujs.economic.ui.activitys"; // 自己包名

    public ToolOfSafe(BaseActivity activity) {
        baseActivity = activity;
        // The receiver is given this instance, so its broadcasts reach this object's onReceive.
        protectReceiver = new SafeReceiver(activity, this);
    }

    /**
     * 直接验证intent
     */
    public void checkIntent() {

        Intent intent = baseActivity.getIntent();
        String value = intent.getStringExtra("My_SAFE_DATA");
        // A missing or different marker means the activity was not opened through setIntent or
        // setIntentOut.
        if (value == null || !value.equals("My_SAFE_VALUE")) {
            // 加入安全控件
            if (!(baseActivity instanceof MainActivity) && !(baseActivity instanceof WXEntryActivity)) {
                checkProtect();
            }
        }
        // 进入广播接收以验证
        IntentFilter filter = new IntentFilter();
        // Screen-on is only listened for if checking is enabled at this moment, so setCheck(false)
        // must come before checkIntent to leave it out.
        if (isCheck()) {
            filter.addAction("android.intent.action.SCREEN_ON");
        }
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS); // 关闭系统窗口
        // Registered on each call; unRegiste must follow in the activity's teardown or the
        // receiver stays registered.
        baseActivity.registerReceiver(protectReceiver, filter);
    }

    /**
     * checkprotect
     */
    public void checkProtect() {

        // Opens the gesture screen only when checking is on and the user database reports a
        // non-empty login; the flag is cleared in every case.
        if (isCheck && !TextUtils.isEmpty(UserDbManager.instance(baseActivity).queryLogin())) {
            // 加入安全控件 用户登陆状态
            Intent safeIntent = new Intent(baseActivity, LoginGestureProtectActivity.class);
            baseActivity.startActivity(safeIntent);
        }
        isProtect = false;
    }

    /**
     * 是否进行检测
     * 
     * @return
     */
    public boolean isCheck() {
        return isCheck;
    }

    /**
     * 是登陆
     * 
     * @param yxUserBean
     * @return
     */
    public boolean isLogin(YXUserBean yxUserBean) {
        return yxUserBean != null && !TextUtils.isEmpty(yxUserBean.getUserId());
    }

    /**
     * 是否安全模块
     * 
     * @return
     */
    public boolean isProtect() {
        return isProtect;
    }

    /**
     * Receive
     * 
     * @param context
     * @param intent
     */
    public void onReceive(Context context, Intent intent) {

        // When screen-on arrives with one of this app's activities on top, the check runs at once;
        // otherwise the flag is set for later.
        if (intent.getAction() == "android.intent.action.SCREEN_ON") {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
            String cName = runningTaskInfos.get(0).topActivity.getClassName();
            if (!TextUtils.isEmpty(cName) && cName.startsWith(myPackageName)) {
                checkProtect();
            }
            else {
                isProtect = true;
            }
        }
        else if (intent.getAction() == "android.intent.action.CLOSE_SYSTEM_DIALOGS") {
            // Closing system dialogs only marks that protection is needed and does not start the
            // screen here.
            isProtect = true;
        }
    }

    /**
     * 设置是否需要
     * 
     * @param check
     */
    public void setCheck(boolean check) {
        this.isCheck = check;
    }

    /**
     * 为intent设置用数据
     * 
     * @param intent
     */
    public void setIntent(Intent intent) {
        intent.putExtra("My_SAFE_DATA", "My_SAFE_VALUE");
    }

    /**
     * 设置安全模块进入
     * 
     * @param isProtect
     */
    public void setIsProtect(boolean isProtect) {
        // Writes the static field, affecting every instance.
        ToolOfSafe.isProtect = isProtect;
    }

    /**
     * 取消注册
     */
    public void unRegiste() {
        // Android throws IllegalArgumentException if the receiver is not registered, so this must
        // follow a matching checkIntent.
        baseActivity.unregisterReceiver(protectReceiver);
    }

}
