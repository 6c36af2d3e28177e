package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/** Stand-in for part of the WeChat share SDK (old com.tencent.mm.sdk.openapi layout, not served here): see WXAPIFactory. */
public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
