/*
 * Lists goods for one category given by the intent, with a header and filters handled by
 * EquipmentAdapter, and shows a dot when any cached message is unread. Goods are read from the
 * local yx_search table under keyGoods. Network loading starts through SlidLinearLayout, and its
 * listener and EquipmentCallBack both receive this activity. While the activity exists it listens
 * for the async message-query broadcast, and on creation it starts AsyncService if a user is
 * logged in. The title buttons open the message page, the login page, or the keyword search
 * limited to the selected category.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXGoodBean;
import com.wp.common.database.beans.YXMessageBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.EquipmentAdapter;
import com.norneto.yunxiyaoxie.services.AsyncService;

import java.util.ArrayList;
import java.util.List;

/**
 * 器材列表页面
 */
public class YXEquipmentActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 每页请求的条数
	 */
	int pageSize = 10;

	/**
	 * 页面起始
	 */
	private int pageStart = 0;

	/**
	 * 当前页的索引
	 */
	int pageIndex = 1;

	UserInterface userInterface;

	private ListView listView;

	private NormalDbManager normalDbManager;

	private UserDbManager userDbManager;

	EquipmentAdapter goodsAdapter;

	private View messagePoint;
	
	private YXUserBean user;

	private SlidLinearLayout slidLayout;

	int pendingCount;

	/**
	 * 本地缓存数据
	 */
	List<BaseResponseBean> goods = new ArrayList<BaseResponseBean>();

	/**
	 * 异步任务消息广播
	 */
	private BroadcastReceiver receiver = new EquipmentQueryMessageReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isYoumeng = false;
		setContentView(R.layout.yx_activity_equipment0);
		findViews();
		init(savedInstanceState);
		setActions();
		IntentFilter filter = new IntentFilter();
		// Registered here and unregistered in onDestroy, so EquipmentQueryMessageReceiver gets
		// broadcasts only while this activity exists.
		filter.addAction("com.norneto.yunxiyaoxie.ACTION_ASYNC_KEY_QUERY_MESSAGE");
		registerReceiver(receiver, filter);
		// The background service is started only for a logged-in user, with async_key set to 3.
		if (toolOfSafe.isLogin(user)) {
			Intent service = new Intent();
			service.setClass(this, AsyncService.class);
			service.putExtra("async_key", 3);
			startService(service);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void findViews() {
		slidLayout = (SlidLinearLayout) findViewById(R.id.slidLinearLayout);
		listView = (ListView) findViewById(R.id.slidViewId);
		messagePoint = findViewById(R.id.point);
	}

	/**
	 * 刷新消息点
	 */
	final void refreshMessagePoint() {
		userDbManager = UserDbManager.instance(this);
		String key = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_MESSGAE_INFO, null);
		// Reads the cached message-list JSON stored under the message-info query key.
		String localData = userDbManager.querySimpleData(key);

		ArrayList<BaseResponseBean> messages = BaseResponseBean.gsonToBeans(
				new EquipmentMessageListType(this).getType(), localData, null);

		// hasRead becomes true at the first message whose isRead is "0". A null list, an empty
		// list or a list with no "0" entries leaves it false and hides the dot. Each item must be
		// a YXMessageBean for the cast to work.
		boolean hasRead = false;
		if (messages != null) {
			for (int i = 0; i < messages.size(); i++) {
				YXMessageBean message = (YXMessageBean) messages.get(i);
				String isRead = message.getIsRead();
				if ("0".equals(isRead)) {
					hasRead = true;
					break;
				}
			}
		}
		if (hasRead) {
			messagePoint.setVisibility(View.VISIBLE);
		} else {
			messagePoint.setVisibility(View.GONE);
		}
	}

	String type;

	EquipmentCallBack loader = null;

	@Override
	public void init(Bundle savedInstanceState) {
		Intent intent = this.getIntent();
		String titleName = intent.getStringExtra("INTENT_DATA");
		type = intent.getStringExtra("INTENT_DATA1");
		// A missing or empty category extra falls back to "1".
		if(TextUtils.isEmpty(type)) {
			type = "1";
		}
		// The title gets finishBaseActivity as its left action only when INTENT_DATA2 is empty;
		// otherwise null is passed there.
		if (TextUtils.isEmpty(intent
				.getStringExtra("INTENT_DATA2"))) {
			setTitle(finishBaseActivity, this, this, R.drawable.title_right_search,
					R.drawable.title_right_message, null, titleName, null);
		} else {
			setTitle(null, this, this, R.drawable.title_right_search,
					R.drawable.title_right_message, null, titleName, null);
		}

		userInterface = new UserInterface();
		userDbManager = UserDbManager.instance(this);
		normalDbManager = NormalDbManager.instance(this);
		user = userDbManager.queryLoginBean();

		loader = new EquipmentCallBack(this, user, slidLayout);

		goodsAdapter = new EquipmentAdapter(this, listView, slidLayout, type,
				null);
		
		// The selected id is set before the keys are built, because keyItems and keyGoods come
		// from it.
		goodsAdapter.setSelectedId(type);
		goodsAdapter.setData(goods);

		keyItems = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_EQUIP_SELECTLIST,
				goodsAdapter.getSelectedId());
		
		keyGoods = UserInterface.getInterfaceKey(
				UserInterface.TYPE_QUERY_PAVILION_GOODS,
				goodsAdapter.getSelectedId());
		
		// keyByType uses the raw type, not the adapter's selected id.
		keyByType = UserInterface.getInterfaceKey(
				UserInterface.TYPE_QUERY_PAVILIONS,
				type);

		listView.setAdapter(goodsAdapter);
		slidLayout.setFootSwitch(true);
		slidLayout
				.setOnStartTaskListener(new EquipmentSlideTaskListener(this));

		// Starts a header task right away so data is requested on open, then updateData shows what
		// is already cached.
		slidLayout.startHeadTask();
		updateData();
	}

	@Override
	public void setActions() {
	}

	static String keyItems;

	static String keyGoods;

	static String keyByType;

	@Override
	public void updateData(Object... objs) {
		super.updateData(objs);
		user = userDbManager.queryLoginBean();
		// No arguments gives code 100, a full refresh of header, filters and goods. Code 0 starts
		// header task 1 and refreshes the header, 1 reloads only the goods page, and 2 reloads
		// only the filters. The first argument must be an Integer.
		switch (objs != null && objs.length >= 1 ? (Integer) objs[0]
				: 100) {
		case 0:
			slidLayout.startHeadTask(1);
			goodsAdapter.refreshHeader();
			break;
		case 1:
			// With pageSize 10, page 2 asks for 20 rows from position 0; fewer than 20 back turns
			// the footer off.
			int pageLength = pageIndex * pageSize;
			LogActs.d("keyGoods-->" + keyGoods);
			goods = userDbManager.queryPageDatas(pageStart, pageLength,
					"yx_search", YXGoodBean.class, keyGoods, null);
			goodsAdapter.setData(goods);

			if (goods.size() < pageLength) {
				slidLayout.setFootSwitch(false);
			} else {
				slidLayout.setFootSwitch(true);
			}
			break;
		case 2:
			goodsAdapter.reloadFilters();
			break;
		case 100:
			goodsAdapter.refreshHeader();
			goodsAdapter.reloadFilters();
			pageLength = pageIndex * pageSize;
			goods = userDbManager.queryPageDatas(pageStart, pageLength,
					"yx_search", YXGoodBean.class, keyGoods, null);
			goodsAdapter.setData(goods);

			if (goods.size() < pageLength) {
				slidLayout.setFootSwitch(false);
			} else {
				slidLayout.setFootSwitch(true);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		user = userDbManager.queryLoginBean();
		// Updates push registration for the current user and then refreshes the unread dot.
		ToolOfSafe.setJpush(this, user);
		refreshMessagePoint();
	}

	@Override
	public void onClick(View v) {
		user = userDbManager.queryLoginBean();
		switch (v.getId()) {
		case R.id.titleRightOut:
			// The message page needs a login; without one, the login screen opens instead.
			if(toolOfSafe.isLogin(user)) {
				Intent intent = new Intent();
				intent.setClass(this, YXMessageActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, XBZLoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.titleRightOut0:
			// The search screen receives the selected category id as its pavilion id, which limits
			// its results cache to that category.
			String type = goodsAdapter.getSelectedId();
			Intent intent = new Intent();
			intent.setClass(this, YXEquipSearchActivity.class);
			intent.putExtra("INTENT_DATA", type);
			startActivity(intent);
			break;
		}
	}

}
