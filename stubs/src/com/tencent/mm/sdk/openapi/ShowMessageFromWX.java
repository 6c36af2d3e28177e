package com.tencent.mm.sdk.openapi;

/** Stand-in for part of the WeChat share SDK (old com.tencent.mm.sdk.openapi layout, not served here): see WXAPIFactory. */
public class ShowMessageFromWX {

	public static class Req extends BaseReq {

		public WXMediaMessage message;

		@Override
		public int getType() {
			return 4;
		}
	}
}
