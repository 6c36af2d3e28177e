/*
 * Every message it receives has the same effect, whatever its what value or payload. It runs on
 * the Looper of the thread that creates it.
 */
package com.norneto.yunxiyaoxie.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Resets isExit on FrameActivity.
 */
class FrameResetHandler extends Handler
{
	final FrameActivity activity;
	
	FrameResetHandler(FrameActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		activity.isExit = false;
	}

}
