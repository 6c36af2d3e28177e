/*
 * Handler that shows a countdown on the withdraw screen's verify-code button for messages with
 * what 1.
 */
package com.norneto.yunxiyaoxie.activity;

import android.os.Handler;
import android.os.Message;

class WithdrawCountdownHandler extends Handler {
    final YXWithdrawActivity activity;

    WithdrawCountdownHandler(YXWithdrawActivity activityx) {
        activity = activityx;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be a Long. For example, 30 shows "30秒重发", and 0 or less restores
                // "发送验证码".
                long seconds = (Long) msg.obj;

                if (seconds > 0) {
                    activity.verifyCodeBtnView.setText(seconds + "秒重发");
                } else {
                    activity.verifyCodeBtnView.setText("发送验证码");
                }
                break;
        }

        super.handleMessage(msg);
    }
}
