/*
 * Exposes isTop, showShare and equipmentAction to page scripts; isTop only stores a flag, while
 * the two json calls are parsed into a ShareBean here and run through WebBridgeAction.
 */
package com.wp.common.ui.activitys;

import android.webkit.JavascriptInterface;

import com.wp.common.ui.ShareBean;

/**
 * The object a page reaches as window.bridge and window.jshandler. Calls arrive on the WebView's
 * javascript thread, so the share and equipment calls are posted to the UI thread.
 */
class WebJsBridge {
	final WebActivity activity;

	WebJsBridge(WebActivity activity) {
		this.activity = activity;
	}

	/**
	 * The page's answer to ifScroll(): true while it is scrolled to its top.
	 */
	@JavascriptInterface
	public void isTop(boolean isTop) {
		// Written straight from the javascript thread and read by the slide layouts; the static is
		// shared by every open web screen.
		WebActivity.IS_TOP = isTop;
	}

	/**
	 * The page asks to share; json holds the ShareBean fields (title, content, shareUrl, imageUrl…).
	 */
	@JavascriptInterface
	public void showShare(String json) {
		activity.runOnUiThread(new WebBridgeAction(activity, toBean(json), true));
	}

	/**
	 * The page's equipment action; json holds the ShareBean fields (goodsID, shareUrl, imageSrc…).
	 */
	@JavascriptInterface
	public void equipmentAction(String json) {
		activity.runOnUiThread(new WebBridgeAction(activity, toBean(json), false));
	}

	private ShareBean toBean(String json) {
		return (ShareBean) new ShareBean().gsonToBean(json);
	}
}
