/*
 * A page screen built around a WebView with javascript on. init reads the logged-in user, prepares
 * the share dialog and registers WebJsBridge and WebPageClient, and setActions ties the pull
 * header to onFresh. Loading happens only through reLoad, which puts the user id into the
 * INTENT_DATA url on the first load. Page calls reach showShare and equipmentAction through
 * WebBridgeAction on the UI thread. Share results come back through onActivityResult to the
 * adapter, which is released in onDestroy.
 */
package com.wp.common.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.wp.common.common.ToolOfDialog;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.ShareBean;
import com.wp.common.ui.adapters.ShareDialogAdapter;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;
import com.norneto.yunxiyaoxie.R;

/**
 * Base web page: shows the INTENT_DATA url in a WebView under a pull-to-refresh header. The page
 * talks back through the javascript interface registered as "bridge" and "jshandler" (see
 * WebJsBridge). A pull calls onFresh, which runs onHeadTask; subclasses add reLoad there.
 */
public class WebActivity extends BaseActivity {
	/**
	 * Last answer of the page's ifScroll() through the bridge. SlidLinearLayout and
	 * SlidRelativeLayout allow the pull only while it is true. Pages without the bridge never
	 * answer, so it starts true and is reset on each page start.
	 */
	public static boolean IS_TOP = true;
	public WebView webView;
	public SlidLinearLayout slidLinearLayout;
	public String dataId;
	public YXUserBean userBean;
	public UserDbManager userDbManager;
	/** Describes the title bar's right button; subclasses set its click listener. */
	public ShareBean shareBeanRight;
	public ShareDialogAdapter shareAdapter;
	public ToolOfDialog toolOfDialog;
	/** Set by subclasses, before super.onCreate, whose right button opens a pop-up menu. */
	public boolean hasPop = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	@Override
	public void findViews() {
		webView = (WebView) findViewById(R.id.webView);
		slidLinearLayout = (SlidLinearLayout) findViewById(R.id.slidLinearLayout);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void init(Bundle savedInstanceState) {
		// Also looks the title views up, so subclasses can use titleRightOut etc. after super.init.
		initTitle(finishBaseActivity, "");
		userDbManager = UserDbManager.instance(this);
		// checkUrl uses the user read here, and only on the first load, so the url keeps the user
		// who was logged in when the screen opened.
		userBean = userDbManager.queryLoginBean();
		shareBeanRight = new ShareBean();
		toolOfDialog = getSuperDialog();
		shareAdapter = new ShareDialogAdapter(this);
		shareAdapter.onItemClickListener.setToolOfDialog(toolOfDialog);
		// Catches the WeChat share result broadcasts; undone in onDestroy.
		shareAdapter.init();

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		WebJsBridge bridge = new WebJsBridge(this);
		// The same bridge object is registered under both names, so pages written for either name
		// reach the same methods.
		webView.addJavascriptInterface(bridge, "bridge");
		webView.addJavascriptInterface(bridge, "jshandler");
		// Setting any WebViewClient keeps link clicks inside the WebView instead of handing them
		// to a browser.
		webView.setWebViewClient(new WebPageClient(this));
	}

	@Override
	public void setActions() {
		slidLinearLayout.setOnStartTaskListener(new WebHeadTaskListener(this));
	}

	/**
	 * Speech output hook. The speech SDK is not part of this build, so there is nothing to set up.
	 */
	public void creatSpeech() {
	}

	/**
	 * Loads the INTENT_DATA url the first time and reloads the current page afterwards. With no url
	 * there is nothing to load, so the pull header is closed at once.
	 */
	public void reLoad() {
		String url = getIntent().getStringExtra("INTENT_DATA");
		if (TextUtils.isEmpty(url)) {
			slidLinearLayout.clearHeader();
		} else if (webView.getUrl() == null) {
			webView.loadUrl(checkUrl(url));
		} else {
			webView.reload();
		}
	}

	/**
	 * Puts the logged-in user's id in place of a literal "{userId}" in the url.
	 */
	public String checkUrl(String url) {
		// For example "page?id={userId}" becomes "page?id=42" for user 42, and "page?id=" when no
		// one is logged in or the user has no id.
		if (url != null && url.contains("{userId}")) {
			String userId = userBean == null ? null : userBean.getUserId();
			url = url.replace("{userId}", userId == null ? "" : userId);
		}
		return url;
	}

	/**
	 * Runs when a pull-to-refresh starts.
	 */
	protected void onFresh() {
		// WebNormalActivity calls super first, so onHeadTask runs before its reLoad.
		onHeadTask();
	}

	/**
	 * The screen's own data for the header task; nothing here.
	 */
	protected void onHeadTask() {
	}

	/**
	 * The page asks to share: opens the share grid with the page's content.
	 */
	protected void showShare(ShareBean shareBean) {
		// The bean is set on the click listener before the grid opens, so the item the user picks
		// shares this page's content.
		shareAdapter.onItemClickListener.setShareBean(shareBean);
		toolOfDialog.showGridAlert(this, shareAdapter, shareAdapter.onItemClickListener, "分享");
	}

	/**
	 * The page's equipment action; screens that take it override this.
	 */
	public void equipmentAction(ShareBean shareBean) {
	}

	/**
	 * QQ share results come back here and go on to the share adapter.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (shareAdapter != null) {
			shareAdapter.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		if (shareAdapter != null) {
			// The adapter is released before super.onDestroy, while the activity is still alive.
			shareAdapter.destroy();
		}
		super.onDestroy();
	}
}
