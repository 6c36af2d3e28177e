/*
 * Lets the logged-in user enter one or more shipment entries for an order and submit them
 * together. The order ID comes from INTENT_DATA. From it, init derives a cache key, builds the
 * list adapter and calls updateData, which restores draft entries from the local simple-data store
 * or starts with one blank entry. onPause writes the adapter's current entries back under the same
 * key, so drafts survive leaving the screen. The bottom button collects the entries and posts them
 * through UserInterface with a callback. updateData with type 1 shows the success dialog, and a
 * result for request code 1 fills one row at a given position.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXOrderDiliverBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.activitys.AndroidBug5497Workaround;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.OrderDiliverAddAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class YXOrderDiliverAddActivity extends BaseActivity implements View.OnClickListener {
	private UserDbManager userDbManager;
	private UserInterface userInterface;

	private View keyBottomView;
	private String orderId;// 订单ID
	private String cacheKey;
	private ListView listView;
	private OrderDiliverAddAdapter adapter;
	/**
	 * Backing list for the adapter; updateData replaces it with the parsed cache, and addEmptyItem
	 * appends to whichever list is current.
	 */
	private List<BaseResponseBean> orderList = new ArrayList<BaseResponseBean>();
	private AndroidBug5497Workaround keyboardWorkaround;
	private YXUserBean userBean;
	private OrderDiliverCallBack callback = null;

	/**
	 * Appends a blank entry and hands the whole list back to the adapter so the new row appears;
	 * used by the title-bar add button and when the cache yields no entries.
	 */
	private void addEmptyItem() {
		YXOrderDiliverBean order = new YXOrderDiliverBean();
		orderList.add(order);
		adapter.setItems(orderList);
	}

	@Override
	public void findViews() {
		keyBottomView = findViewById(R.id.keyBottom);
		listView = (ListView) findViewById(R.id.slidViewId);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		initTitle(finishBaseActivity, this, R.drawable.yx_add_diliver, null, "提交物流信息");
		keyboardWorkaround = new AndroidBug5497Workaround(this);
		userInterface = new UserInterface();
		userDbManager = UserDbManager.instance(this);
		userBean = userDbManager.queryLoginBean();
		callback = new OrderDiliverCallBack(this, userBean, null);
		orderId = getIntent().getStringExtra("INTENT_DATA");
		if (TextUtils.isEmpty(orderId)) {
			finish();
		} else {
			// updateData reads this key and onPause rewrites it. When the order ID is missing, the
			// screen finishes and neither the key nor the adapter is created.
			cacheKey = UserInterface.getInterfaceKey(UserInterface.TYPE_POST_ORDERDELIVER, "T" + orderId);// 物流订单使用T+订单号作为主键
			adapter = new OrderDiliverAddAdapter(this, listView);
			listView.setAdapter(adapter);
			updateData();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == 10) {
				LogActs.d("onActivityResult-->");
				updateData();
				// Result code 10 carries a row position in INTENT_DATA and the chosen entry in
				// INTENT_DATA2; a missing position gives -1 and skips the row update. updateData
				// runs first, so the entry is set on the list just reloaded from cache.
				int at = data.getIntExtra("INTENT_DATA", -1);
				if (at >= 0) {
					Serializable serializableExtra = data
							.getSerializableExtra("INTENT_DATA2");
					if (serializableExtra != null) {
						YXOrderDiliverBean item = (YXOrderDiliverBean) serializableExtra;
						adapter.setDiliverAt(item, at);
					}
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleRightOut:
			addEmptyItem();
			break;
		case R.id.keyBottom:
			// With true, a List result is sent as the entries; any other non-null result is shown
			// as a message through its toString, and null does nothing.
			Object validateAndCollect = adapter.validateAndCollect(true);
			if (validateAndCollect != null) {
				if (validateAndCollect instanceof List<?>) {
					YXOrderDiliverBean logistics = new YXOrderDiliverBean();
					logistics.setUserId(userBean.getUserId());
					logistics.setOrderId(orderId);
					ArrayList<BaseResponseBean> kuaidiList = (ArrayList<BaseResponseBean>) validateAndCollect;
					logistics.setKuaidiList(kuaidiList);
					// The request carries the user ID, the order ID and the collected entries; the
					// callback built in init receives the response.
					userInterface.requestHttp(this, callback, UserInterface.TYPE_POST_ORDERDELIVER, logistics);
				} else {
					showEnsureDialog(null, null, validateAndCollect.toString());
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xb_activity_1wbapplylist);
		findViews();
		init(savedInstanceState);
		setActions();
		if (adapter != null) {
			updateData();// 初始使用0
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// With false, the result is used only when it is a List; anything else leaves an empty
		// list, which is then cached as the draft.
		Object validateAndCollect = adapter.validateAndCollect(false);
		ArrayList<YXOrderDiliverBean> kuaidiList = new ArrayList<YXOrderDiliverBean>();
		if (validateAndCollect != null
				&& validateAndCollect instanceof List<?>) {
			@SuppressWarnings("unchecked")
			ArrayList<YXOrderDiliverBean> temp = (ArrayList<YXOrderDiliverBean>) validateAndCollect;
			kuaidiList = temp;
		}
		LogActs.d("kuaidiList-->" + validateAndCollect);
		String json = YXOrderDiliverBean.beanToGson(kuaidiList);
		LogActs.d("resultDat-->" + json);
		// The old draft is deleted before saving, so the cache holds just the entries present when
		// the screen was left.
		userDbManager.deleteSimpleData(cacheKey);
		userDbManager.saveSimpleData(cacheKey, json);
	}

	@Override
	protected void onResume() {
		super.onResume();
		userBean = userDbManager.queryLoginBean();
		// Finishes the screen whenever the stored login no longer passes the login check.
		if (!ToolOfSafe.isLoginSUP(userBean)) {
			finish();
		} else {
			LogActs.d("onResume-->");
		}
	}

	@Override
	public void setActions() {
		keyBottomView.setOnClickListener(this);
	}

	@Override
	public void updateData(Object... objs) {
		// Type defaults to 0 when no argument is given; 0 reloads the draft from cache, and 1
		// shows the success dialog with a dismiss listener built around this activity.
		int type = 0;
		if (objs != null && objs.length >= 1) {
			type = (Integer) objs[0];
		}
		switch (type) {
		case 0:
			String json = userDbManager.querySimpleData(cacheKey);
			Type orderListType = new OrderDiliverAddTypeToken(this).getType();
			orderList = YXOrderDiliverBean.gsonToBeans(orderListType, json,
					null);
			// When the parsed list has no entries, one blank entry is added, so the form always
			// shows at least one row.
			if (orderList.size() <= 0) {
				addEmptyItem();
			} else {
				adapter.setItems(orderList);
			}
			break;
		case 1:
			OrderDiliverAddDismissListener listener = new OrderDiliverAddDismissListener(
					this);
			showEnsureDialog(listener, null, null, "提交成功");
			break;
		}
	}
}
