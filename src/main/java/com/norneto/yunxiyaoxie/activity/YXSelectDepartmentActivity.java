/*
 * Lets the user pick departments from a grid and returns the selected ids to the caller. The grid
 * is filled from JSON cached in NormalDbManager under departmentKey. DepartmentCallBack is bound
 * to the slid layout, and startHeadTask kicks off its load through DepartmentTaskListener.
 * updateData re-reads the cache and hands the parsed list to PavilionAdapter. The title's "选定"
 * button returns the selection with result code 10.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.wp.common.database.beans.YXPavilion;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.PavilionAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class YXSelectDepartmentActivity extends BaseActivity implements View.OnClickListener
{
	private GridView gridView;
	private List<BaseResponseBean> departments = new ArrayList<BaseResponseBean>();
	private SlidLinearLayout slidLayout;
	private PavilionAdapter departmentAdapter;
	DepartmentCallBack loader = null;
	UserInterface userInterface;
	private UserDbManager userDbManager;
	private YXUserBean userBean;
	private NormalDbManager normalDbManager;
	/**
	 * Static, so the key is shared by all instances; init rewrites it each time a screen opens.
	 */
	static String departmentKey;
	
	@Override
	public void findViews()
	{
		slidLayout = (SlidLinearLayout) findViewById(R.id.slidViewId);
		gridView = (GridView) findViewById(R.id.gridView);
	}
	
	@Override
	public void init(Bundle savedInstanceState)
	{
		initTitle(finishBaseActivity, this, null, "选定", "选择科室");
		// Same cache key that YXSelectListActivity builds for its INTENT_DATA4 type, with the
		// pavilion query and argument "1".
		departmentKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_PAVILIONS, "1");
		userInterface = new UserInterface();
		userDbManager = UserDbManager.instance(this);
		normalDbManager = NormalDbManager.instance(this);
		userBean = userDbManager.queryLoginBean();
		loader = new DepartmentCallBack(this, userBean, slidLayout);
		departmentAdapter = new PavilionAdapter(this, gridView);
		// The adapter starts with the empty field list so the grid has an adapter before any
		// cached data is read.
		departmentAdapter.setData(departments);
		gridView.setAdapter(departmentAdapter);
		// Shows whatever is already cached before setActions starts the head task.
		updateData();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.titleRightOut:
				Intent intent=new Intent();
				// The caller receives the adapter's selected ids under INTENT_DATA1 with result
				// code 10.
				intent.putExtra("INTENT_DATA1", departmentAdapter.getSelectedIds());
				setResult(10, intent);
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
		setContentView(R.layout.yx_activity_grid);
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
		slidLayout.setOnStartTaskListener(new DepartmentTaskListener(this));
		// startHeadTask is called only after the listener is attached, so the listener sees this
		// first load.
		slidLayout.startHeadTask();
	}
	
	@Override
	public void updateData(Object... params)
	{
		super.updateData(params);
		String result = normalDbManager.querySimpleData(departmentKey);
		Type type = new DepartmentTypeToken(this).getType();
		// The field is replaced with a newly parsed list rather than filled in place, so the
		// adapter must be handed the new reference.
		departments = YXPavilion.gsonToBeans(type, result, null);
		departmentAdapter.setData(departments);
	}
	
}
