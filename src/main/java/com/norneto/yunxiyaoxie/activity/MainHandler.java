/*
 * Main-thread handler for the splash activity, driven by SplashThread. Message 2 starts
 * AsyncService with async_key 1. Message 0 saves versionName under KEY_ISFIRST_STR and opens
 * FrameActivity, and message 1 opens MainNavigateActivity. Both pass the page name, page data and
 * goods id, then finish the splash.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.wp.common.common.ToolOfShared;
import com.norneto.yunxiyaoxie.services.AsyncService;

import java.io.Serializable;

class MainHandler extends Handler {
    final MainActivity activity;
    MainHandler(MainActivity activityx) {activity = activityx;}

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                // Skipped when the activity is already finishing, so no screen opens after the
                // splash has closed.
                if (!activity.isFinishing()) {
                    ToolOfShared.saveData(activity, "KEY_ISFIRST_STR",
                            activity.versionName);

                    Intent intent = new Intent();
                    intent.setClass(activity, FrameActivity.class);
                    intent.putExtra("INTENT_PAGE",
                            activity.pageName);
                    // The cast selects the Serializable putExtra overload; pageData must implement
                    // Serializable or this throws ClassCastException.
                    intent.putExtra("INTENT_PAGE_DATA",
                            (Serializable) activity.pageData);
                    intent.putExtra("INTENT_PAGE_DATA1",
                            activity.goodsId);
                    // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of the
                    // target in the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    activity.toolOfSafe.setIsProtect(true);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            // Uses the same extras and flags as case 0, but versionName is not saved here.
            case 1:
                if (!activity.isFinishing()) {
                    Intent intent1 = new Intent();
                    intent1.setClass(activity, MainNavigateActivity.class);
                    intent1.putExtra("INTENT_PAGE",
                            activity.pageName);
                    intent1.putExtra("INTENT_PAGE_DATA",
                            (Serializable) activity.pageData);
                    intent1.putExtra("INTENT_PAGE_DATA1",
                            activity.goodsId);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    activity.toolOfSafe.setIsProtect(true);
                    activity.startActivity(intent1);
                    activity.finish();
                }
                break;
            case 2:
                // Unlike the other cases, this runs even if the activity is finishing.
                Intent intent = new Intent();
                intent.setClass(activity, AsyncService.class);
                intent.putExtra("async_key", 1);
                activity.startService(intent);
                break;
            default:
                break;
        }
    }
}
