/*
 * The account type picker. init builds a fixed list of three or four rows (Medical institution,
 * Manufacturer, Dealer, Entrepreneur) and shows it through AccountSelectAdapter, whose row clicks
 * open the matching apply screen. The INTENT_DATA and INTENT_DATA1 extras reach the adapter as
 * filter and filter id, so the row-to-screen mapping and the cancel view follow the caller's
 * intent. onCreate calls findViews, init and setActions in that order.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.wp.common.database.beans.YXMessageBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.SlidListView;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.AccountSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户类型选择
 */
public class YXAcountSelectActivity extends BaseActivity {

	/**
	 * The 104 profile, which UserDbManager.queryLoginBean merges into the login bean.
	 */
	static String accountKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_BYID, null);

	SlidListView listView;

	UserInterface userInterface;

	UserDbManager userDbManager;

	YXUserBean loginUser;

	AccountSelectCallBack headRefresher;

	private AccountSelectAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_e1list);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	@Override
	public void findViews() {
		listView = (SlidListView) findViewById(R.id.slidViewId);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		initTitle(finishBaseActivity, "账户类型选择");
		userInterface = new UserInterface();
		userDbManager = UserDbManager.instance(this);
		loginUser = userDbManager.queryLoginBean();
		// Built from the login user read on the line above.
		headRefresher = new AccountSelectCallBack(this, loginUser, listView);

		Intent intent = getIntent();
		// INTENT_DATA ("order") leaves out the factory row, as AccountSelectActionClickListener shifts
		// the rows after the first one. INTENT_DATA1 ("cancel") shows the cancel view.
		String filter = intent.getStringExtra("INTENT_DATA");
		List<YXMessageBean> list = new ArrayList<YXMessageBean>();
		// Row order matters, because AccountSelectActionClickListener maps positions to apply
		// screens. With no filter, rows 0 to 3 open the hospital, factory, dealer and salesman
		// screens. With a filter, the manufacturer row is left out and rows 1 and 2 open the
		// dealer and salesman screens.
		list.add(newRow("医疗机构", "Medical institution", R.drawable.yx_account1));
		if (TextUtils.isEmpty(filter)) {
			list.add(newRow("厂商", "Manufacturer", R.drawable.yx_account2));
		}
		list.add(newRow("经销商", "Dealer", R.drawable.yx_account3));
		list.add(newRow("创业者", "Entrepreneur", R.drawable.yx_account4));

		adapter = new AccountSelectAdapter(this);
		// A missing extra gives null, which TextUtils.isEmpty treats as no filter. Both values are
		// read later, when rows are bound or clicked.
		adapter.setFilter(filter);
		adapter.setFilterId(intent.getStringExtra("INTENT_DATA1"));
		adapter.setData(list);
		listView.setAdapter(adapter);
		// This list has no pull-up paging.
		listView.setFootSwitch(false);
	}

	/**
	 * One row: title, content and the icon's drawable id in fId.
	 */
	private YXMessageBean newRow(String title, String content, int icon) {
		YXMessageBean bean = new YXMessageBean();
		bean.setTitle(title);
		bean.setMessageContent(content);
		bean.setfId(icon);
		return bean;
	}

	@Override
	public void setActions() {
		listView.setOnStartTaskListener(new AccountSelectTaskListener(this));
		// The head task starts as soon as the listener is attached.
		listView.startHeadTask();
	}

	@Override
	public void updateData(Object... params) {
		super.updateData(params);
		// The login bean now holds the cached 104 profile.
		loginUser = userDbManager.queryLoginBean();
	}

}
