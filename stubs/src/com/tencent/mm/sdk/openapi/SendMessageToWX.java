package com.tencent.mm.sdk.openapi;

/** Stand-in for part of the WeChat share SDK (old com.tencent.mm.sdk.openapi layout, not served here): see WXAPIFactory. */
public class SendMessageToWX {

	public static class Req extends BaseReq {

		public WXMediaMessage message;

		/** 0 chat, 1 moments. */
		public int scene;

		@Override
		public int getType() {
			return 2;
		}
	}
}
