/*
 * Shows the guide pages in a ViewPager whose NavigatePagerAdapter is also the page-change listener
 * and receives this activity as its click listener. A tap on main_jump or enter records the
 * current versionName under KEY_ISFIRST_STR, which MainActivity compares on later launches. The
 * tap also hands the launch extras on to FrameActivity before finishing.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfShared;
import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;

import java.io.Serializable;

public class MainNavigateActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Kept when the package lookup fails, and then stored as the seen version.
	 */
	private String version = "v1.1.0";

	private String pageName;

	private Serializable pageData;

	private ViewPager viewPager;
	private NavigatePagerAdapter guideAdapter;

	LinearLayout pointsContainer;



	@Override
	public void findViews() {
	}

	@Override
	public void init(Bundle savedInstanceState) {

		setIsCheck();
		PackageManager manager = getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			version  = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		try{
			pageName = getIntent().getStringExtra("INTENT_PAGE");
			pageData =getIntent().getSerializableExtra("INTENT_PAGE_DATA");
		} catch (Exception e){

		}
		LogActs.d("page n mm-->>"+ pageName);

		pointsContainer = (LinearLayout) findViewById(R.id.viewPoints);

		viewPager = (ViewPager) findViewById(R.id.mainViewpager);
		guideAdapter = new NavigatePagerAdapter(this,this);
		guideAdapter.initPages();
		viewPager.setAdapter(guideAdapter);
		viewPager.setOnPageChangeListener(guideAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.main_jump:
			case R.id.enter:
			// The isFinishing check stops a second tap from saving and launching FrameActivity
			// twice.
			if (!isFinishing()) {
				ToolOfShared.saveData(this, "KEY_ISFIRST_STR", version);
				Intent intent = new Intent();
				intent.setClass(this, FrameActivity.class);
				intent.putExtra("INTENT_PAGE",pageName);
				intent.putExtra("INTENT_PAGE_DATA",pageData);
				// INTENT_PAGE_DATA1 is read from this activity's own launch intent and forwarded
				// unchanged, null included.
				intent.putExtra("INTENT_PAGE_DATA1",getIntent().getStringExtra("INTENT_PAGE_DATA1"));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_activity_main_navigate);
		setTitleStatusLayout(null);
		// Only init runs here; findViews and setActions are empty and are not called.
		init(savedInstanceState);

	}

	@Override
	protected void onPause() {

		toolOfSafe.setIsProtect(true);
		super.onPause();
	}

	@Override
	public void setActions() {
	}



}
