/*
 * The home screen: a SlidRelativeLayout around a ListView whose FirstPageAdapter shows banners,
 * the pavilion switch pager and recommendations read from the NormalDbManager cache. onCreate
 * calls findViews, init and setActions in that order, because init needs the found views and
 * setActions needs the adapter built in init. Remote loads go through the layout's head task, and
 * updateData redraws from the cache, either fully or in part. The title's message point is
 * recomputed from the cached message list on resume and whenever the async query broadcast
 * arrives.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.wp.common.database.beans.YXMessageBean;
import com.wp.common.database.beans.YXPavilion;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.SlidRelativeLayout;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.FirstPageAdapter;
import com.norneto.yunxiyaoxie.services.AsyncService;

import java.util.ArrayList;

/**
 * 首页
 */
public class YXAFirstActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Cache keys written by HomeDataCallBack: the 105 recommendations (plus "1" for the whole
	 * reply), the 105 banners in table0 (stored per banner type) and the 106 switch pavilions.
	 */
	static String recommendKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_TUIJIAN, null);

	/**
	 * This is built from TYPE_QUERY_BANNER, so despite its name it is the banner cache key.
	 */
	static String searchKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_BANNER, null);

	/**
	 * This is built from TYPE_QUERY_PAVILION_SWITCH, so despite its name it is the switch pavilion
	 * cache key.
	 */
	static String bannerKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_PAVILION_SWITCH, null);

	UserInterface userInterface;

	SlidRelativeLayout slidLayout;

	/**
	 * Created in init with the login user read at that time, before setActions starts the head
	 * task.
	 */
	HomeDataCallBack headRefresher;

	private ListView listView;

	private View messagePoint;

	private FirstPageAdapter adapter;

	private NormalDbManager normalDbManager;

	private UserDbManager userDbManager;

	/**
	 * Read in init and read again on every click, so onClick sees a login made on another screen.
	 */
	private YXUserBean loginUser;

	/**
	 * 异步任务消息广播
	 */
	private BroadcastReceiver receiver = new AsyncKeyQueryReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_first);
		findViews();
		init(savedInstanceState);
		setActions();
		// Registered here and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norneto.yunxiyaoxie.ACTION_ASYNC_KEY_QUERY_MESSAGE");
		registerReceiver(receiver, filter);
		// The unread counts (async key 3) are fetched only for a logged-in user.
		if (toolOfSafe.isLogin(loginUser)) {
			Intent service = new Intent();
			service.setClass(this, AsyncService.class);
			service.putExtra("async_key", 3);
			startService(service);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This matches the single registration in onCreate. Android throws if a receiver that is
		// not registered is unregistered.
		unregisterReceiver(receiver);
	}

	@Override
	public void findViews() {
		// These views must be found before init, which hands slidLayout and listView to
		// HomeDataCallBack and to the adapter.
		slidLayout = (SlidRelativeLayout) findViewById(R.id.slidLinearLayout);
		listView = (ListView) findViewById(R.id.listView);
		messagePoint = findViewById(R.id.point);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		// The title views are looked up here. FirstPageAdapter's banner reads topTitle when it is
		// built, so this must come first.
		setTitle(null, this, this, R.drawable.title_right_search,
				R.drawable.title_right_message, null, null, R.string.app_name, Color.WHITE);

		userInterface = new UserInterface();
		normalDbManager = NormalDbManager.instance(this);
		userDbManager = UserDbManager.instance(this);
		// The user may be logged out here. HomeDataCallBack receives this snapshot, while onClick
		// reads a fresh one.
		loginUser = userDbManager.queryLoginBean();

		headRefresher = new HomeDataCallBack(this, loginUser, slidLayout);

		// The adapter adds the list header, so it is built before setAdapter.
		adapter = new FirstPageAdapter(this, listView, slidLayout, this);
		listView.setAdapter(adapter);
	}

	@Override
	public void setActions() {
		// The listener is attached before startHeadTask so the head task has a listener to call.
		slidLayout.setOnStartTaskListener(new FirstPageTaskListener(this));
		// Starts the remote head load, then shows whatever is already cached.
		slidLayout.startHeadTask();
		updateData();
	}

	/**
	 * 刷新消息点
	 */
	final void updateMessagePoint() {
		// The point is shown when any cached message from interface 123 has isRead "0".
		String localData = userDbManager.querySimpleData(UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_MESSGAE_INFO, null));
		// Each parsed element is cast to YXMessageBean, so the cached list must hold only
		// messages, and the loop relies on gsonToBeans returning a list even when nothing is
		// cached.
		ArrayList<BaseResponseBean> messages = BaseResponseBean.gsonToBeans(
				new MessageListToken(this).getType(), localData, null);

		boolean hasUnread = false;
		for (int i = 0; i < messages.size(); i++) {
			YXMessageBean message = (YXMessageBean) messages.get(i);
			if ("0".equals(message.getIsRead())) {
				hasUnread = true;
				break;
			}
		}
		// GONE, unlike INVISIBLE, takes no space. For example, isRead values "1","1" hide the
		// point, and "1","0" show it.
		messagePoint.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
	}

	@Override
	public void updateData(Object... objs) {
		super.updateData(objs);
		// No argument re-reads the whole cache. 0 refreshes the switch pager (after 106), 1 the
		// recommendations, totals and banners (after 105).
		String json;
		// A missing or empty argument array selects 100, which falls to default. For example,
		// updateData() and updateData(100) do the full refresh, and updateData(1) refreshes only
		// the recommendations. objs[0] must be an Integer, or the cast throws.
		switch (objs != null && objs.length >= 1 ? (Integer) objs[0] : 100) {
		case 0:
			adapter.refreshSwitch();
			break;
		case 1:
			json = normalDbManager.querySimpleData(recommendKey);
			// Case 1 and default parse with different token classes, RecommendListTokenB and
			// RecommendListTokenA. setData comes before refreshData so the redraw uses the new
			// list.
			adapter.setData(BaseResponseBean.gsonToBeans(
					new RecommendListTokenB(this).getType(), json, null));
			adapter.refreshData();
			break;
		default:
			adapter.refreshSwitch();
			json = normalDbManager.querySimpleData(recommendKey);
			adapter.setData(BaseResponseBean.gsonToBeans(
					new RecommendListTokenA(this).getType(), json, null));
			adapter.refreshData();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The banner runs only while the screen is in the foreground: it starts here and stops in
		// onPause.
		adapter.startBanner();
		// The point is recomputed here too, because the cached messages may have changed while
		// another screen was on top.
		updateMessagePoint();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adapter.stopBanner();
	}

	@Override
	public void onClick(View v) {
		// Read again so that a login made since init decides where the message button leads.
		loginUser = userDbManager.queryLoginBean();
		switch (v.getId()) {
		case R.id.titleRightOut:
			// Messages need a login. Without one, the login screen opens instead.
			Intent intent = new Intent();
			if (toolOfSafe.isLogin(loginUser)) {
				intent.setClass(this, YXMessageActivity.class);
			} else {
				intent.setClass(this, XBZLoginActivity.class);
			}
			startActivity(intent);
			break;
		// The second right title button opens the search screen with no extras.
		case R.id.titleRightOut0:
			Intent search = new Intent();
			search.setClass(this, YXEquipSearchActivity.class);
			startActivity(search);
			break;
		case R.id.item1:
			// A switch pager cell: its tag is the pavilion, opened as YXEquipmentActivity expects.
			YXPavilion pavilion = (YXPavilion) v.getTag();
			Intent equipment = new Intent();
			equipment.setClass(this, YXEquipmentActivity.class);
			equipment.putExtra("INTENT_DATA", pavilion.getPavilionName());
			equipment.putExtra("INTENT_DATA1", pavilion.getPavilionId());
			startActivity(equipment);
			break;
		}
	}

}
