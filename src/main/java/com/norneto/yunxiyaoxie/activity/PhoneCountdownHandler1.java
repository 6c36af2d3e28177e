/*
 * Handler that shows the resend-code countdown on XBZSetPhone1Activity's verify-code button for
 * messages with what 1.
 */
package com.norneto.yunxiyaoxie.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 重发验证码倒数
 */
class PhoneCountdownHandler1 extends Handler {
	final XBZSetPhone1Activity activity;

	PhoneCountdownHandler1(XBZSetPhone1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// obj must be a Long, or the cast throws. A count of 30 shows "30秒重发", and 0 or less
			// restores "发送验证码".
			long count = (Long) msg.obj;
			if (count > 0) {
				activity.verifyCodeButton.setText(count + "秒重发");
			} else {
				activity.verifyCodeButton.setText("发送验证码");
			}
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

}
