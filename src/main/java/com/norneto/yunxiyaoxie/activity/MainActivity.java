/*
 * Serves as the launch screen. When started into a task that is merely brought to the front it
 * finishes at once; otherwise it reads the launch extras (page name, page data and a goodsID from
 * the data URI). It then clears the WebView cache on the first launch of a new versionName,
 * registers the app-start receiver and starts SplashThread. ready and lock are the state it shares
 * with that thread: each onResume calls setReady(false), which wakes anything waiting on lock.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.wp.common.common.Constants;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.common.ToolOfShared;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;

import java.io.Serializable;

public class MainActivity extends BaseActivity
	implements View.OnClickListener {

	

	String pageName;
	Serializable pageData;

	String goodsId;

	private SyncBitmap bitmapLoader;

	private View mainBgView;

	boolean ready = false;
	String lock = "";

	/**
	 * Kept as the version when the package lookup fails.
	 */
	String versionName = "v0.0.1";

	private final int stateIdle = 0;
	private final int stateRunning	=	1;
	private final int stateDone =	2;

	Handler uiHandler = new MainHandler(this);

	final void setupBackground(){

		boolean emptyImage = TextUtils.isEmpty("");

		if (!emptyImage) {
			bitmapLoader.display(mainBgView, "");
		}

		boolean emptyUrl = TextUtils.isEmpty("");
		if (!emptyUrl) {
			mainBgView.setOnClickListener(new AgreementClickListener(this));
		} else {
			mainBgView.setOnClickListener(null);
		}
	}

	/**
	 * Only a call with false notifies threads waiting on lock, and the flag is written after that
	 * notify.
	 */
	public void setReady(boolean ready) {

		if (!ready) {
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		this.ready = ready;
	}

	@Override
	public void onClick(View v) {
	}

	private BroadcastReceiver asyncReceiver = new AppStartReceiver(this);

	boolean firstLaunch = true;

	@Override
	public void findViews() {

		mainBgView = findViewById(R.id.mainBg);

	}

	@Override
	public void init(Bundle savedInstanceState) {
		initWithApiKey();
		ToolOfSafe.setJpush(this, null);

		bitmapLoader = SyncBitmap.create(MainActivity.this);

		setIsCheck();
		PackageManager manager = getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		try {
			pageName = getIntent().getStringExtra("INTENT_PAGE");
			pageData = getIntent().getSerializableExtra("INTENT_PAGE_DATA");
		} catch (Exception e) {

		}
		Uri intentData = getIntent().getData();
		if (intentData != null) {
			// For a data URI ending in ?goodsID=12, goodsId becomes "12"; it stays null without a
			// data URI.
			goodsId = intentData.getQueryParameter("goodsID");
		}

		// the web cache is cleared on first launch of a new version
		String versionLast = (String) ToolOfShared.getData(this, "KEY_ISFIRST_STR", "");
		if (TextUtils.isEmpty(versionLast) || !versionLast.equals(versionName)) {
			firstLaunch = true;
			new WebView(this).clearCache(true);
		} else {
			firstLaunch = false;
		}

		IntentFilter asyncFilter = new IntentFilter();
		asyncFilter.addAction("com.norneto.yunxiyaoxie.ACTION_ASYNC_KEY_APPSTART");
		registerReceiver(asyncReceiver, asyncFilter);


		setupBackground();

		 new SplashThread(this).start();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_activity_main);
		setTitleStatusLayout(null);

		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			int cur_code = packageInfo.versionCode;

			if (cur_code > 0) {
				Constants.APP_VERSION = cur_code;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// When relaunched into an existing task, finishing here skips init, so the receiver is
		// never registered; that is why onDestroy wraps unregisterReceiver in a try.
		if ((getIntent().getFlags()&Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) !=0 ){
			finish();

		}
		else{

			findViews();
			init(savedInstanceState);
		}


	}

	@Override
	protected void onDestroy() {
		try {
		unregisterReceiver(asyncReceiver);
		} catch (Exception e) {

		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		// Called before super.onResume, so waiting threads are woken at every resume.
		setReady(false);
		super.onResume();
	}

	@Override
	public void setActions() {
	}

}
