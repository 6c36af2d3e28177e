/*
 * Lists the user's fund records in pages, with a header built from a separate cached record. init
 * sets up the adapter, storage keys and paging listener, and then updateData reads everything from
 * the local database. Reading the list, the title's right button opens an explanation page in a
 * web view.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXCouponBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.activitys.WebNormalActivity;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.CouponTopAdapter;

import java.util.ArrayList;
import java.util.List;

public class YXCouponNewActivity extends BaseActivity implements View.OnClickListener{
	
	
	/**
	 * Keys built from the login user id; the header record uses the same interface type with an
	 * "A" suffix.
	 */
	static String couponKey;
	static String couponDraftKey;
	/**
	 * Paging state: updateData always reads from pageOffset, which stays 0, up to pageIndex ×
	 * pageSize rows.
	 */
	int pageSize = 10;
	private int pageOffset = 0;
	private ListView couponListView;
	int pageIndex = 1;
	int pageTotal;
	
	SlidLinearLayout slidLayout;
	List<BaseResponseBean> couponList = new ArrayList<>();
	private CouponTopAdapter listAdapter;
	UserInterface userInterface;
	YXUserBean loginBean;
	private UserDbManager userDbManager;
	CouponSearchCallBack couponHelper = null;
	@Override
	public void findViews()
	{
		slidLayout = (SlidLinearLayout)findViewById(R.id.slidLinearLayout);
		couponListView = (ListView)findViewById(R.id.slidViewId);
		
	}
	
	@Override
	public void init(Bundle savedInstanceState)
	{

		// Sets the title with a right-side action, which onClick handles under titleRightOut.
		setTitle(finishBaseActivity, this, this, null, null, "奖励说明", "我的基金", null);
		userInterface = new UserInterface();
		userDbManager = UserDbManager.instance(this);
		loginBean = userDbManager.queryLoginBean();
		couponHelper = new CouponSearchCallBack(this, loginBean, slidLayout);	
		this.listAdapter = new CouponTopAdapter(this, couponListView, slidLayout);
		listAdapter.setData(couponList);
		couponKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_SALESFUND, loginBean.getUserId());
		couponDraftKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_SALESFUND, loginBean.getUserId() + "A");
		couponListView.setAdapter(listAdapter);
		slidLayout.setFootSwitch(true);
		slidLayout.setOnStartTaskListener(new CouponPageTaskListener(this));
		// Starts the pull-down refresh, then paints whatever is already stored.
		slidLayout.startHeadTask();
		updateData();
	}
	
	@Override
	public void setActions()
	{

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Only the title's right button does anything; it opens the fund explanation page in
	 * WebNormalActivity.
	 */
	@Override
	public void onClick(View v) {
		loginBean = userDbManager.queryLoginBean();
		switch (v.getId()) {
	
		case R.id.titleRightOut:
			Intent intent = new Intent();
			intent.setClass(this, WebNormalActivity.class);
			intent.putExtra("INTENT_DATA", "https://www.app-portal.example:8443/SYS_S/yxyxH5/Pages/AppCommon/myFundIntroductions.html?type=0");
			startActivity(intent);
			break;
		default:
			break;
		}
	}	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		isYoumeng = false;
		setContentView(R.layout.yx_activity_equipment);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		loginBean = userDbManager.queryLoginBean();
		ToolOfSafe.setJpush(this, loginBean);
	}

	/**
	 * Rebuilds the header and the whole list from local storage on each call, replacing the list
	 * rather than adding to it.
	 */
	@Override
	public void updateData(Object... arg) {
		super.updateData(arg);
		loginBean = userDbManager.queryLoginBean();
		String querySimpleData = userDbManager.querySimpleData(couponDraftKey);
		YXCouponBean couponBean = new YXCouponBean();
		couponBean = (YXCouponBean) couponBean.gsonToBean(querySimpleData);
		listAdapter.bindHeader(couponBean);		
		// With pageIndex 2 and pageSize 10, rows 0 to 20 are requested.
		int totalSize = pageIndex * pageSize;
		couponList = userDbManager.queryPageDatas(pageOffset, totalSize, "yx_search", YXCouponBean.class, couponKey, null);		
		listAdapter.setData(couponList);	
		// Fewer rows than requested means no further page is stored, so the footer loader is
		// turned off; a full page keeps it on.
		if(couponList.size() < totalSize){
			slidLayout.setFootSwitch(false);
		}else{
			slidLayout.setFootSwitch(true);
		}
	}
}
