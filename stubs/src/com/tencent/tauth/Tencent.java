package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the QQ Connect SDK (a sign-in and share service, not served here). QQ itself is an
 * outside app: a share keeps the parameters it was given and, once the app's own code has gone on
 * (QQ answers later, from its own screen), reports it as done to the listener.
 */
public class Tencent {

	/** The parameters of the last share, as QQ would have received them. */
	public static Bundle lastShare;

	public static Tencent createInstance(String appId, android.content.Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		lastShare = params;
		complete(params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		lastShare = params;
		complete(params, listener);
	}

	private static void complete(final Bundle params, final IUiListener listener) {
		// Always reports success, posted to the main thread; the real SDK opens QQ, where the user
		// may cancel or the share may fail.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(params);
			}
		});
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}
}
