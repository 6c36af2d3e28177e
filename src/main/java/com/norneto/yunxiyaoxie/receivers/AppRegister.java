/*
 * Broadcast receiver that, on any broadcast it gets, creates a WeChat SDK API object for the app
 * id string and registers the app with it.
 */
package com.norneto.yunxiyaoxie.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
    	api.registerApp("YOUR_WX_APP_ID");
	}

}
