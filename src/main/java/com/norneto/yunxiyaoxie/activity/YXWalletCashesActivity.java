/*
 * Lists the user's cash entries, paged from the local table yx_wallet_money, and hands the adapter
 * the cached cash-query bean as well. init builds a WalletCouponsAdapter in mode "1" over an empty
 * list, attaches WalletCashesTaskListener, starts the list's head task, and then calls updateData
 * to show what is already stored. updateData reloads the first pageNumber * pageSize rows and
 * switches the footer on only when a full batch comes back. onResume finishes the screen when
 * isLoginSUP rejects the current login.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXCashBean;
import com.wp.common.database.beans.YXCashTicketBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.SlidListView;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.WalletCouponsAdapter;

import java.util.ArrayList;
import java.util.List;

public class YXWalletCashesActivity extends BaseActivity implements
		View.OnClickListener {
	UserInterface userInterface;
	UserDbManager dbManager;
	YXUserBean userBean;
	private SlidListView listView;
	private WalletCouponsAdapter adapter;
	/**
	 * pageSize is the number of rows per page. The query limit is pageNumber * pageSize.
	 */
	int total, pageSize = 20;
	/**
	 * Nothing here changes it, so every reload reads from the first row.
	 */
	private int pageStart = 0;
	int pageNumber = 1;
	List<BaseResponseBean> dataList = new ArrayList<BaseResponseBean>();
	private YXCashBean cashBean = new YXCashBean();
	WalletCashesCallBack listHelper = null;
	/**
	 * Static and built from the query-cash type plus user id, the same key YXWalletActivity reads,
	 * so both screens show one cached bean.
	 */
	static String cashesDataKey;

	@Override
	public void findViews() {
		listView = (SlidListView) this.findViewById(R.id.slidViewId);
	}

	@Override
	public void init(Bundle bun) {
		initTitle(this.finishBaseActivity, null, null, null, "明细");
		userInterface = new UserInterface();
		dbManager = UserDbManager.instance(this);
		userBean = dbManager.queryLoginBean();
		listHelper = new WalletCashesCallBack(this, userBean,
				listView);
		cashesDataKey = UserInterface.getInterfaceKey(
				UserInterface.TYPE_QUERY_CASH, userBean.getUserId());
		// "1" selects this screen's adapter mode; the coupon list passes "0" to the same adapter
		// class.
		adapter = new WalletCouponsAdapter(this, "1");
		adapter.setData(dataList);
		listView.setAdapter(adapter);
		listView.setOnStartTaskListener(
				new WalletCashesTaskListener(this));
		listView.startHeadTask();
		updateData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		userBean = dbManager.queryLoginBean();
		switch (v.getId()) {
		case R.id.titleRightOut: {
			// A logged-in user goes to the message screen; anyone else is sent to
			// XBZLoginActivity.
			if (this.toolOfSafe.isLogin(userBean)) {
				Intent intent = new Intent();
				intent.setClass(this, YXMessageActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, XBZLoginActivity.class);
				startActivity(intent);
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.isYoumeng = false;
		this.setContentView(R.layout.yx_activity_walltetlist);
		this.findViews();
		this.init(arg0);
		this.setActions();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		userBean = dbManager.queryLoginBean();
		if (!ToolOfSafe.isLoginSUP(userBean)) {
			this.finish();
		}
	}

	@Override
	public void setActions() {

	}

	@Override
	public void updateData(Object... v) {
		super.updateData(v);
		userBean = dbManager.queryLoginBean();
		String cash = dbManager.querySimpleData(cashesDataKey);
		// Replaces the field's initial empty bean with the bean parsed from the cached string.
		cashBean = (YXCashBean) cashBean.gsonToBean(cash);
		adapter.bindCashBean(cashBean);
		// With pageNumber 1 and pageSize 20, up is 20 rows, read from pageStart 0.
		int up = pageNumber * pageSize;
		dataList = dbManager.queryPageDatas(pageStart, up, "yx_wallet_money",
				YXCashTicketBean.class);
		// dataList is reassigned to the new query result, so the list given in init is no longer
		// the adapter's data.
		adapter.setData(dataList);
		// Fewer rows than asked (for example 13 of 20) means the table has no more, so the footer
		// is off. Exactly 20 leaves it on.
		if (dataList.size() < up) {
			listView.setFootSwitch(false);
		} else {
			listView.setFootSwitch(true);
		}
	}
}
