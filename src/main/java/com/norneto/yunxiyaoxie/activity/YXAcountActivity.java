/*
 * The account screen: a SlidListView showing an AccountAdapter menu, whose head task is started
 * through AccountTaskListener with AccountInfoCallBack built for it. updateData rebuilds the menu
 * from the login bean and refreshes the unread point. onCreate calls findViews, init and
 * setActions in order, then registers the receiver that calls updateMessagePoint on the async
 * query broadcast. onResume does a full reload when the inherited isFreshAccount flag is set, and
 * otherwise only recomputes the point.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.wp.common.database.beans.YXMessageBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.SlidListView;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.AccountAdapter;

import java.util.ArrayList;

/**
 * 我的账户
 */
public class YXAcountActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The 104 profile, which UserDbManager.queryLoginBean merges into the login bean.
	 */
	static String accountKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_BYID, null);

	SlidListView listView;

	UserInterface userInterface;

	UserDbManager userDbManager;

	/**
	 * Read in init for AccountInfoCallBack and read again on each click.
	 */
	YXUserBean loginUser;

	/**
	 * Built once in init from the login user read there.
	 */
	AccountInfoCallBack headRefresher;

	/**
	 * 0 until the first head task, so only later refreshes send a logged-out user to login.
	 */
	int pageNumber = 0;

	private AccountAdapter adapter;

	/**
	 * Shown only while a cached message is unread; see updateMessagePoint.
	 */
	private View messagePoint;

	/**
	 * 异步任务消息广播
	 */
	private BroadcastReceiver receiver = new AccountAsyncKeyQueryReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_account);
		findViews();
		init(savedInstanceState);
		setActions();
		// Registered here and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norneto.yunxiyaoxie.ACTION_ASYNC_KEY_QUERY_MESSAGE");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the single registration in onCreate.
		unregisterReceiver(receiver);
	}

	@Override
	public void findViews() {
		listView = (SlidListView) findViewById(R.id.slidViewId);
		messagePoint = findViewById(R.id.point);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		// The right button opens the settings, the second right button (message icon) the
		// messages.
		setTitle(null, this, this, R.drawable.title_right_message, null, "设置", "我的账户", null);
		userInterface = new UserInterface();
		userDbManager = UserDbManager.instance(this);
		loginUser = userDbManager.queryLoginBean();
		// Created after loginUser is read so the callback gets the current login, and before
		// setActions starts the head task.
		headRefresher = new AccountInfoCallBack(this, loginUser, listView);
		adapter = new AccountAdapter(this);
		listView.setAdapter(adapter);
		// This list has no pull-up paging.
		listView.setFootSwitch(false);
	}

	@Override
	public void setActions() {
		listView.setOnStartTaskListener(new AccountTaskListener(this));
		// The first head task runs as soon as the listener is attached.
		listView.startHeadTask();
	}

	/**
	 * 刷新消息点
	 */
	final void updateMessagePoint() {
		// The point is shown when any cached message from interface 123 has isRead "0".
		String localData = userDbManager.querySimpleData(UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_MESSGAE_INFO, null));
		// This is the same check as the home screen uses, parsed with MessageListTypeToken's type.
		// Each element is cast to YXMessageBean, and the loop stops at the first isRead "0".
		ArrayList<BaseResponseBean> messages = BaseResponseBean.gsonToBeans(
				new MessageListTypeToken(this).getType(), localData, null);

		boolean hasUnread = false;
		for (int i = 0; i < messages.size(); i++) {
			YXMessageBean message = (YXMessageBean) messages.get(i);
			if ("0".equals(message.getIsRead())) {
				hasUnread = true;
				break;
			}
		}
		// For example, isRead values "1","0" show the point, and an all-"1" list hides it.
		messagePoint.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
	}

	@Override
	public void updateData(Object... params) {
		super.updateData(params);
		// Rebuilds the menu from the login bean, which now holds the cached 104 profile.
		adapter.loadMenu();
		updateMessagePoint();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isFreshAccount is not declared in this class; it comes from BaseActivity.
		if (isFreshAccount) {
			// Cleared before reloading, so each time the flag is set causes only one reload.
			isFreshAccount = false;
			updateData();
			// updateData redraws from the cache first, then the head task reloads, so cached data
			// shows while the request runs.
			listView.startHeadTask();
		} else {
			// Without the flag, only the point is recomputed and the menu keeps its current data.
			updateMessagePoint();
		}
	}

	@Override
	public void onClick(View v) {
		// Read again on every click, so the message button sees a login made on another screen.
		loginUser = userDbManager.queryLoginBean();
		switch (v.getId()) {
		// titleRightOut is the settings button, which opens without a login check.
		case R.id.titleRightOut:
			Intent settings = new Intent();
			settings.setClass(this, YXSettingActivity.class);
			startActivity(settings);
			break;
		case R.id.titleRightOut0:
			// Messages need a login. Without one, the login screen opens instead.
			Intent intent = new Intent();
			if (toolOfSafe.isLogin(loginUser)) {
				intent.setClass(this, YXMessageActivity.class);
			} else {
				intent.setClass(this, XBZLoginActivity.class);
			}
			startActivity(intent);
			break;
		}
	}

}
