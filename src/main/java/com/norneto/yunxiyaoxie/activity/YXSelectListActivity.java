/*
 * Shows a single list of choices for one field, where the INTENT_DATA string selects which cached
 * query feeds it: goods name, brand, model, departments or unit type. Like the reject screen,
 * onCreate reads the theme's close animations for finish and then calls findViews, init and
 * setActions in order. init builds the cache key and fills DialogCheckListAdapter from the cache.
 * setActions attaches GoodItemClickListener and GoodTaskListener and then starts the list's head
 * task through GoodLoader.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import com.wp.common.common.LogActs;
import com.wp.common.database.beans.YXGoodBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.DialogCheckListAdapter;
import com.wp.common.ui.views.slidviews.SlidListView;
import com.norneto.yunxiyaoxie.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class YXSelectListActivity extends BaseActivity implements View.OnClickListener
{
	private List<BaseResponseBean> goods = new ArrayList<BaseResponseBean>();
	private SlidListView listView;
	private DialogCheckListAdapter listAdapter;
	GoodLoader loader = null;
	UserInterface userInterface;
	private UserDbManager userDbManager;
	YXUserBean userBean;
	private NormalDbManager normalDbManager;
	/**
	 * Static, so both values are shared by all instances; interfaceKey keeps its previous value
	 * when dataType matches none of the five types in init.
	 */
	static String interfaceKey, dataType;
	String extraData1, extraData2;
	/** 进入动画 */
	private int enterAnim;
	/** 退出动画 */
	private int exitAnim;
	private View outView;
	
	@Override
	public void findViews()
	{
		listView = (SlidListView) findViewById(R.id.slidViewId);
		outView = findViewById(R.id.out);
	}
	
	@Override
	public void finish()
	{
		super.finish();
		// 配置关闭动画
		overridePendingTransition(enterAnim, exitAnim);
	}
	
	@Override
	public void init(Bundle savedInstanceState)
	{
		dataType = getIntent().getStringExtra("INTENT_DATA");
		extraData1 = getIntent().getStringExtra("INTENT_DATA1");
		extraData2 = getIntent().getStringExtra("INTENT_DATA2");
		userInterface = new UserInterface();
		userDbManager = UserDbManager.instance(this);
		normalDbManager = NormalDbManager.instance(this);
		userBean = userDbManager.queryLoginBean();
		loader = new GoodLoader(this, userBean, listView);
		// INTENT_DATA1 to INTENT_DATA5 map to the name, brand, model, department and unit-type
		// queries. Each uses extraData1 as its argument except the department query, which uses
		// "1".
		if ("INTENT_DATA1".equals(dataType))
			interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_GOODSNAME, extraData1);
		else if ("INTENT_DATA2".equals(dataType))
			interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_GOODSBRAND, extraData1);
		else if ("INTENT_DATA3".equals(dataType))
			interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_GOODSMODEL, extraData1);
		else if ("INTENT_DATA4".equals(dataType))
			interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_PAVILIONS, "1");
		else if ("INTENT_DATA5".equals(dataType))
			interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_UNITTYPE, extraData1);
		LogActs.d("keyData-->" + interfaceKey);
		listAdapter = new DialogCheckListAdapter(this);
		// The adapter gets the same type string, so it can tell which kind of choice it shows.
		listAdapter.setType(dataType);
		listAdapter.setData(goods);
		listView.setAdapter(listAdapter);
		// Pull-to-refresh at the head is enabled and loading at the foot is disabled, so the list
		// is loaded in one piece.
		listView.setHeadSwitch(true);
		listView.setFootSwitch(false);
		// Fills the list from the cache before setActions starts the head task.
		updateData();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.out:
				finish();
				break;
			
			default:
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_list_select);
		// 获取activity默认动画，见api关于
		// windowAnimationStyle的说明
		int[] attrs =
		{ android.R.attr.windowAnimationStyle };
		// The first lookup yields the theme's window animation style id, with 0 when none is set.
		TypedArray typedArray = getTheme().obtainStyledAttributes(attrs);
		int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
		typedArray.recycle();
		// Reads the close enter and exit animations from that style; a missing entry gives 0,
		// meaning no animation.
		typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
				new int[]
				{ android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation });
		enterAnim = typedArray.getResourceId(0, 0);
		exitAnim = typedArray.getResourceId(1, 0);
		typedArray.recycle();
		findViews();
		init(savedInstanceState);
		setActions();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void setActions()
	{
		outView.setOnClickListener(this);
		listView.setOnItemClickListener(new GoodItemClickListener(this));
		listView.setOnStartTaskListener(new GoodTaskListener(this));
		// Started after both listeners are attached, so the first load goes through
		// GoodTaskListener.
		listView.startHeadTask();
	}
	
	@Override
	public void updateData(Object... params)
	{
		super.updateData(params);
		// An unmatched dataType leaves interfaceKey as it was, possibly from an earlier screen, so
		// this may read another query's cache.
		String result = normalDbManager.querySimpleData(interfaceKey);
		Type type = new GoodTypeToken(this).getType();
		// A new list replaces the field each time, and the adapter is handed that new reference.
		goods = YXGoodBean.gsonToBeans(type, result, null);
		listAdapter.setData(goods);
	}
	
}
