/*
 * Handler that shows a countdown on the login screen's verify-code button as messages with what 1
 * arrive.
 */
package com.norneto.yunxiyaoxie.activity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final XBZLoginActivity1 activity;

    CountdownHandler(XBZLoginActivity1 activityx) {
        activity = activityx;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be a Long. For example, 45 shows "45秒重发", and 0 or less restores
                // "发送验证码".
                long seconds = (Long) msg.obj;

                if (seconds > 0) {
                    activity.verifyCodeButton.setText(seconds + "秒重发");
                } else {
                    activity.verifyCodeButton.setText("发送验证码");
                }
                break;
        }

        super.handleMessage(msg);
    }
}
