package com.tencent.mm.sdk.openapi;

/** Stand-in for part of the WeChat share SDK (old com.tencent.mm.sdk.openapi layout, not served here): see WXAPIFactory. */
public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
