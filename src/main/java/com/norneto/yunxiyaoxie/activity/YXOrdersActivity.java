/*
 * Shows order records as pages of a ViewPager tied to a four-button RadioGroup, with
 * OrdersRadioCheckListener and OrdersPageChangeListener keeping the two in step.
 * OrdersPagerAdapter keeps the created OrdersFragment instances in a map keyed by position.
 * refreshFragments asks each of them to reload. It runs when the shared isFreshOrders flag is set
 * on resume or when updateData gets flag 100. On every resume the screen closes if
 * ToolOfSafe.isLoginSUP rejects the stored login user.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.fragment.OrdersFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class YXOrdersActivity extends BaseTabActivity implements View.OnClickListener
{
	/** 自定义tab */
	RadioGroup tabGroup;
	ViewPager pager;
	OrdersPagerAdapter pagerAdapter;
	/** tab状态 */
	int normalColor, selectedColor;
	private UserDbManager userDbManager;
	private YXUserBean userBean;
	/**
	 * Tab button ids indexed by page position; currentTab indexes this array, so the INTENT_DATA
	 * start tab must be 0 to 3.
	 */
	int[] tabIds =
	{ R.id.tab_id0, R.id.tab_id1, R.id.tab_id2, R.id.tab_id3 };
	private int currentTab = 0;
	private Resources resources;
	private ArrayList<String> pageTitles = new ArrayList<String>();
	
	public void refreshFragments()
	{
		// Only fragments the adapter has created appear in the map, and entries are null-checked
		// before reloadHead is called.
		HashMap<Integer, OrdersFragment> fragments = pagerAdapter.getFragments();
		for (Integer integerKey : fragments.keySet())
		{
			OrdersFragment fragment = fragments.get(integerKey);
			if (fragment != null)
				fragment.reloadHead();
		}
	}
	
	public ArrayList<String> getPageTitles()
	{
		return pageTitles;
	}
	
	@Override
	public void findViews()
	{
		pager = (ViewPager) findViewById(R.id.mainViewpager);
		tabGroup = (RadioGroup) findViewById(R.id.radioGroup_id);
	}
	
	@Override
	public void init(Bundle savedInstanceState)
	{
		initTitle(finishBaseActivity, null, null, null, "报单记录");
		userDbManager = UserDbManager.instance(this);
		userBean = userDbManager.queryLoginBean();
		// The opening tab comes from the intent and defaults to the first tab.
		currentTab = getIntent().getIntExtra("INTENT_DATA", 0);
		resources = getResources();
		normalColor = resources.getColor(R.color.text_gray4);
		selectedColor = resources.getColor(R.color.text_blue1);
		pagerAdapter = new OrdersPagerAdapter(this, getSupportFragmentManager(), this);
		pager.setAdapter(pagerAdapter);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.titleRightOut:
				// The title's right button refreshes only the fragment at position 0, and only if
				// it has been created.
				OrdersFragment fragment = pagerAdapter.getFragments().get(0);
				if (fragment != null)
				{
					fragment.refreshAdapter();
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_orderlist);
		findViews();
		init(savedInstanceState);
		setActions();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// isFreshOrders and isFreshOrderDetail are inherited flags; both are cleared once the
		// fragments have been refreshed.
		if (isFreshOrders)
		{
			refreshFragments();
			isFreshOrders = false;
			isFreshOrderDetail = false;
		}
		userBean = userDbManager.queryLoginBean();
		// The login check runs after the refresh on every resume, and a failed check closes the
		// screen.
		if (!ToolOfSafe.isLoginSUP(userBean))
		{
			finish();
		}
	}
	
	@Override
	public void setActions()
	{
		tabGroup.setOnCheckedChangeListener(new OrdersRadioCheckListener(this));
		pager.setOnPageChangeListener(new OrdersPageChangeListener(this));
		// The listeners are attached before check(), so the initial tab selection reaches
		// OrdersRadioCheckListener.
		tabGroup.check(tabIds[currentTab]);
	}
	
	@Override
	public void updateData(Object... params)
	{
		// The flag is the first parameter, or 0 when there are none; only 100 triggers a refresh.
		// A non-Integer first parameter makes the cast throw.
		int flag = params != null && params.length >= 1 ? (Integer) params[0] : 0;
		switch (flag)
		{
			case 100:
				refreshFragments();
				break;
			default:
				break;
		}
	}
	
}
