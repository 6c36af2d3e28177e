/*
 * Lists the user's withdrawal records from the local table yx_wallet as YXWalletBean rows through
 * WalletAdapter. init sets the head switch on and the footer off, and then draws the stored rows.
 * setActions, which onCreate runs after init, attaches WalletListTaskListener and starts the head
 * task. updateData reloads the first pageNumber * pageSize rows and switches the footer on only
 * for a full batch. onResume finishes the screen when isLoginSUP rejects the login.
 */
package com.norneto.yunxiyaoxie.activity;

import android.os.Bundle;
import android.view.View;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.beans.YXWalletBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.SlidListView;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.WalletAdapter;

import java.util.ArrayList;
import java.util.List;

/** 提现记录 **/
public class YXWalletListActivity extends BaseActivity implements
		View.OnClickListener {
	UserInterface userInterface;
	private UserDbManager dbManager;
	YXUserBean userBean;
	private SlidListView listView;
	private WalletAdapter adapter;
	/**
	 * pageNumber * pageSize gives the row limit each reload asks for.
	 */
	int total, pageSize = 20;
	/**
	 * Not changed in this class, so reads always begin at the first row.
	 */
	private int pageStart = 0;
	int pageNumber = 1;
	List<BaseResponseBean> dataList = new ArrayList<>();
	WalletListCallBack listHelper = null;

	@Override
	public void findViews() {
		listView = (SlidListView) this.findViewById(R.id.slidViewId);
	}

	@Override
	public void init(Bundle bun) {
		initTitle(this.finishBaseActivity, null, null, null, "提现记录");
		userInterface = new UserInterface();
		dbManager = UserDbManager.instance(this);
		userBean = dbManager.queryLoginBean();
		listHelper = new WalletListCallBack(this, userBean,
				listView);
		adapter = new WalletAdapter(this);
		adapter.setData(dataList);
		listView.setAdapter(adapter);
		listView.setHeadSwitch(true);
		// The footer stays off until updateData sees a full page.
		listView.setFootSwitch(false);
		// Runs before setActions attaches the task listener, so the first draw uses only rows
		// already stored.
		updateData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.yx_activity_e1list);
		this.findViews();
		this.init(arg0);
		this.setActions();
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
		listView.setOnStartTaskListener(
				new WalletListTaskListener(this));
		// Because onCreate calls setActions last, the head task starts after the initial
		// updateData has drawn.
		listView.startHeadTask();
	}

	@Override
	public void updateData(Object... v) {
		super.updateData(v);
		// With pageNumber 1 and pageSize 20, up is 20 rows, read from pageStart 0.
		int up = pageNumber * pageSize;
		// The new result replaces dataList and becomes the adapter's data.
		dataList = dbManager.queryPageDatas(pageStart, up, "yx_wallet",
				YXWalletBean.class);
		adapter.setData(dataList);
		// For example, 20 rows returned for a limit of 20 turns the footer on; 12 turns it off.
		if (dataList.size() < up) {
			listView.setFootSwitch(false);
		} else {
			listView.setFootSwitch(true);
		}
	}
}
