/*
 * Shows several shipments for one order as a grid of tabs above a swipeable pager. The shipment
 * list arrives in INTENT_DATA, or is empty when absent, and feeds the grid adapter. A
 * LocalActivityManager is created and given the saved state before the pager adapter is built with
 * this activity. The grid item-click and page-change listeners both receive this activity, and the
 * tab colors are resolved up front.
 */
package com.norneto.yunxiyaoxie.activity;

import android.app.LocalActivityManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.wp.common.database.beans.YXOrderDiliverBean;
import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.LogisticGridAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class YXOrderLogisticPager extends BaseActivity implements
		View.OnClickListener {
	ViewPager pager;
	LocalActivityManager activityManager;
	LogisticPagerAdapter pagerAdapter;
	GridView gridView;
	LogisticGridAdapter gridAdapter;

	private Object grayColor;
	private Object blueColor;
	private Resources resources;
	ArrayList<YXOrderDiliverBean> dataList;

	Handler handler = new LogisticPagerHandler(this);

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		// Any back key event finishes the screen; the event still goes on to the default handling
		// afterwards.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void findViews() {
		pager = (ViewPager) this.findViewById(R.id.mainViewpager);
		gridView = (GridView) findViewById(R.id.grid0);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		initTitle(finishBaseActivity, "物流信息");
		Serializable serializable = getIntent().getSerializableExtra(
				"INTENT_DATA");
		if (serializable != null) {
			// The extra is cast without checking element types; a missing extra leaves dataList
			// null, which the next check replaces with an empty list.
			dataList = (ArrayList<YXOrderDiliverBean>) serializable;
		}
		if (dataList == null) {
			dataList = new ArrayList<YXOrderDiliverBean>();
		}
		resources = this.getResources();
		blueColor = resources.getColor(R.color.blue);
		grayColor = resources.getColor(R.color.text_gray4);

		gridAdapter = new LogisticGridAdapter(this);
		gridAdapter.setData(dataList);
		gridView.setAdapter(gridAdapter);
		// Runs the layout step 50 ms later on the handler bound to this activity.
		handler.postDelayed(new LogisticPagerLayoutWaiter(this), 50);
		// true selects single-activity mode; dispatchCreate passes the saved state on so the
		// hosted activities can restore it.
		activityManager = new LocalActivityManager(this, true);
		activityManager.dispatchCreate(savedInstanceState);

		pagerAdapter = new LogisticPagerAdapter(this, this);
		pager.setAdapter(pagerAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_orderlogisticpager);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The embedded pages are destroyed with this screen.
		activityManager.removeAllActivities();
	}

	@Override
	public void setActions() {
		gridView.setOnItemClickListener(new LogisticTabClickListener(this));
		pager.setOnPageChangeListener(new LogisticPageChangeListener(this));
		// Starts on the first page.
		pager.setCurrentItem(0);
	}
}
