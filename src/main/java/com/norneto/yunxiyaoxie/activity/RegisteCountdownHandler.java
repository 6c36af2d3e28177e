/*
 * Handler that redraws the register screen's verify-code button from countdown messages sent with
 * what=1.
 */
package com.norneto.yunxiyaoxie.activity;

import android.os.Handler;
import android.os.Message;

class RegisteCountdownHandler extends Handler {
	final XBZRegisteActivity	activity;

	RegisteCountdownHandler(XBZRegisteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// msg.obj must be a Long, since any other type fails the cast. For example, a count of
			// 30 shows "30秒重发", and zero restores the send label.
			long count = (Long) msg.obj;
			// 判断倒计时是否结束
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
