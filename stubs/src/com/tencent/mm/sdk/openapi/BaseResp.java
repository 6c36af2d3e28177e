package com.tencent.mm.sdk.openapi;

/** Stand-in for part of the WeChat share SDK (old com.tencent.mm.sdk.openapi layout, not served here): see WXAPIFactory. */
public class BaseResp {

	/** 0 success, -2 cancelled, -4 denied. */
	public int errCode;
}
