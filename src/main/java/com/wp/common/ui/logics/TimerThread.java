/*
 * Each tick reads the remaining time again from the saved send time instead of counting down on
 * its own, so late wake-ups do not drift. The handler delivers the messages on its own thread.
 */
package com.wp.common.ui.logics;

import android.content.Context;
import android.os.Handler;

/**
 * Countdown of the SMS-code cool-down that ManagerOfNormal keeps for key: once a second it sends
 * the handler a message with what 1 and obj the seconds left (Long), and stops after sending a
 * value of 0 or less. cancel stops it without another message.
 */
public class TimerThread extends Thread {
	private final String key;
	private final Handler handler;
	private final Context context;
	private volatile boolean canceled = false;

	public TimerThread(String key, Handler handler, Context context) {
		this.key = key;
		this.handler = handler;
		// The application context keeps the thread from holding the screen that started it.
		this.context = context.getApplicationContext();
		setDaemon(true);
	}

	@Override
	public void run() {
		while (!canceled) {
			long remain = ManagerOfNormal.getVerifyRemain(context, key);
			handler.obtainMessage(1, Long.valueOf(remain)).sendToTarget();
			if (remain <= 0) {
				return;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void cancel() {
		canceled = true;
		// interrupt wakes the sleep at once, so the loop ends without waiting out the second.
		interrupt();
	}
}
