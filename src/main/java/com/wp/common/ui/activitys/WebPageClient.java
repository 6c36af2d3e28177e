/*
 * Follows the WebView's page loads for WebActivity: a page start resets IS_TOP, and a finished
 * load closes the pull header and copies the page's title into the title bar.
 */
package com.wp.common.ui.activitys;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norneto.yunxiyaoxie.R;

/**
 * Keeps links inside the WebView, closes the pull header when a page has loaded and shows the
 * page's title in the title bar.
 */
class WebPageClient extends WebViewClient {
	final WebActivity activity;

	WebPageClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// A new page has not answered ifScroll() yet.
		WebActivity.IS_TOP = true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.slidLinearLayout.clearHeader();
		String title = view.getTitle();
		// An untitled page keeps the current title, and the null check covers screens whose title
		// views were not found.
		if (!TextUtils.isEmpty(title) && activity.titleText != null) {
			activity.titleText.setText(title);
			// Shown instead of titleText while the second right button is visible.
			TextView titleLong = (TextView) activity.findViewById(R.id.titleLong);
			if (titleLong != null) {
				titleLong.setText(title);
			}
		}
	}
}
