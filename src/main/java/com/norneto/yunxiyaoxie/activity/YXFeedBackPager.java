/*
 * Hosts two feedback pages, the history list and YXFeedBackCommonActivity, inside a ViewPager with
 * a RadioGroup of tabs. The embedded pages are run by a LocalActivityManager that must receive
 * dispatchCreate before any page starts and is emptied in onDestroy. When a tab is checked,
 * freshTab recolors the tab buttons and moves the pager. startTab then stops the current page,
 * starts the chosen one and resumes it. Positions 0 and 1 serve as pager indexes, child indexes
 * and activity ids alike.
 */
package com.norneto.yunxiyaoxie.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.wp.common.common.LogActs;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.logics.ManagerOfContact;
import com.norneto.yunxiyaoxie.R;

/**
 * 意见反馈菜单
 * 
 */
public class YXFeedBackPager extends BaseActivity implements View.OnClickListener {

	private ViewPager viewPager;
	LocalActivityManager activityManager;
	/**
	 * Last position recorded by onTabChecked before starting that page.
	 */
	int currentTab;
	private int normalColor;
	private int selectedColor;
	private Resources resources;
	private RadioGroup tabGroup;
	FeedBackPagerAdapter pagerAdapter;
	/**
	 * Radio button ids by position; selectTab indexes this array, so only positions 0 and 1 are in
	 * range.
	 */
	int[] tabIds = { R.id.tab_id0, R.id.tab_id1 };

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titleRightOut:
			ManagerOfContact.contact(this, null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_feedbackpager);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	/**
	 * freshTab returns true on every path, so each checked change records the position and starts
	 * that page.
	 */
	final void onTabChecked(RadioGroup group, int checkedId) {
		boolean freshTab = freshTab(group, checkedId, false);
		if (freshTab) {
			currentTab = checkedId;
			startTab(currentTab);
		}
	}

	private boolean freshTab(RadioGroup group, int checkedId, boolean isStart) {
		LogActs.d(String.valueOf(true) + "-freshTab-->" + checkedId);
		// checkedId is compared with the child index, so it is treated as a position: with
		// checkedId 1, the second button gets the selected color and the first gets the normal
		// color.
		for (int i = 0; i < group.getChildCount(); i++) {
			Button button = (Button) group.getChildAt(i);
			if (i == checkedId) {
				button.setTextColor(selectedColor);
			} else {
				button.setTextColor(normalColor);
			}
		}
		// The pager is moved only when it shows a different page.
		if (viewPager.getCurrentItem() != checkedId) {
			viewPager.setCurrentItem(checkedId);
		}
		return true;
	}

	private void startTab(int position) {
		// The outgoing page is stopped before the new one starts; the position string, for example
		// "1", is the page's id in the manager.
		activityManager.dispatchStop();
		Intent intent = createTabIntent(position);
		activityManager.startActivity("" + position, intent);
		activityManager.dispatchResume();
	}

	public void selectTab(int position) {
		//触发对应tab，激活radioButton
		((RadioButton) findViewById(tabIds[position])).setChecked(true);
		startTab(position);
	}

	/**
	 * Returns null for any position other than 0 or 1.
	 */
	public Intent createTabIntent(int position) {
		Intent intent = null;
		switch (position) {
		case 0:
			intent = new Intent(this, YXFeedBackListActivity.class);
			intent.putExtra("My_SAFE_DATA", "My_SAFE_VALUE");
			break;
		case 1:
			intent = new Intent(this, YXFeedBackCommonActivity.class);
			intent.putExtra("My_SAFE_DATA", "My_SAFE_VALUE");
			break;
		}
		return intent;
	}

	@Override
	public void findViews() {
		viewPager = (ViewPager) findViewById(R.id.myViewpager);
		tabGroup = (RadioGroup) findViewById(R.id.tab_radioGroup_id);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		initTitle(finishBaseActivity, this, R.drawable.tel_help, "意见反馈");
		resources = getResources();
		selectedColor = resources.getColor(R.color.blue);
		normalColor = resources.getColor(R.color.text_gray4);
		// True puts the manager in single mode, so only one embedded activity is resumed at a
		// time.
		activityManager = new LocalActivityManager(this, true);
		activityManager.dispatchCreate(savedInstanceState);
		pagerAdapter = new FeedBackPagerAdapter(this, this);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The embedded pages are destroyed with this screen.
		activityManager.removeAllActivities();
	}

	@Override
	public void setActions() {
		tabGroup.setOnCheckedChangeListener(new FeedBackPagerCheckListener(this));
		viewPager.setOnPageChangeListener(new FeedBackPagerPageListener(this));
		// Opens on the first page.
		viewPager.setCurrentItem(0);
	}
}
