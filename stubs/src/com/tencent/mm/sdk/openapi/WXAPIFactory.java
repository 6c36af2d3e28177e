package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the WeChat share SDK (its old package layout is not served by any registry here).
 * WeChat itself is an outside app: the handle keeps the last request it was given, and answers a
 * share the way WeChat does, by starting the app's wxapi.WXEntryActivity with the result, which
 * handleIntent then hands to the activity's onResp.
 */
public class WXAPIFactory {

	/** Extra carrying the result code of a share, read by handleIntent. */
	public static final String EXTRA_ERR_CODE = "wx_errCode";

	/** The last request sent through any handle. */
	public static BaseReq lastReq;

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {

			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				lastReq = req;
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"));
				// Every share reports success at once, while real WeChat opens its own screen and
				// answers only after the user acts, possibly with a cancel or denial code.
				intent.putExtra(EXTRA_ERR_CODE, 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
