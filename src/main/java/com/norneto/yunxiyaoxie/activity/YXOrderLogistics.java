/*
 * Shows the tracking history of one shipment. The shipment bean comes from INTENT_DATA, and its
 * express number is required: it keys the cache, and without it the screen finishes. setActions
 * attaches the list's start-task listener, starts the head task and calls updateData. updateData
 * shows the company, number and phone from the bean, and lists the cached tracking entries.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wp.common.database.beans.YXOrderDiliverBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.SlidListView;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.LogisticsAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class YXOrderLogistics extends BaseActivity implements View.OnClickListener {
	SlidListView listView;// 数据列表

	UserInterface userInterface;
	private LogisticsAdapter adapter;

	LogisticsCallBack dataLoader = null;
	String cacheKey;
	private UserDbManager userDbManager;

	private TextView companyNameView;// 快递公司名称
	private TextView phoneView;// 电话
	private TextView deliveryNumView;// 运单号

	private List<BaseResponseBean> deliverList = new ArrayList<BaseResponseBean>();
	private YXUserBean userBean;
	String expressNumber;
	String companyCode;
	/**
	 * Defaults to a new bean, so the getters in init run even when no extra is passed.
	 */
	private YXOrderDiliverBean orderDeliver = new YXOrderDiliverBean();

	@Override
	public void findViews() {
		listView = (SlidListView) findViewById(R.id.slidViewId);

		companyNameView = (TextView) findViewById(R.id.companyName);
		deliveryNumView = (TextView) findViewById(R.id.deliveryNum);
		phoneView = (TextView) findViewById(R.id.phoneNumber);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		initTitle(finishBaseActivity, null, null, null, "物流");
		Intent intent = getIntent();
		Serializable serializableExtra = intent.getSerializableExtra("INTENT_DATA");
		if (serializableExtra != null) {
			orderDeliver = (YXOrderDiliverBean) serializableExtra;
		}
		expressNumber = orderDeliver.getExpressNumber();
		companyCode = orderDeliver.getCompanyCode();
		// An empty express number closes the screen; otherwise the cache key is built from it.
		if (TextUtils.isEmpty(expressNumber)) {
			finish();
		} else {
			userInterface = new UserInterface();
			userDbManager = UserDbManager.instance(this);
			userBean = userDbManager.queryLoginBean();
			cacheKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_DELIVERYDETAI, expressNumber);

			dataLoader = new LogisticsCallBack(this, userBean, listView);

			adapter = new LogisticsAdapter(this);
			adapter.setData(deliverList);
			listView.setAdapter(adapter);
			listView.setFootSwitch(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_orderlogistics);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void setActions() {
		// Without an express number init closed the screen and set up nothing to load.
		if (adapter == null) {
			return;
		}
		listView.setOnStartTaskListener(new LogisticsSlideListener(this));
		// 自动加载第一个动作
		listView.startHeadTask();
		// Shows whatever is already cached, apart from the head task just started.
		updateData();// 第一次进入展开页面
	}

	@Override
	public void updateData(Object... params) {
		// Each call rereads the cache under the express-number key and replaces deliverList with
		// the parsed list before handing it to the adapter.
		String json = userDbManager.querySimpleData(cacheKey);
		Type listType = new OrderDiliverListTypeToken(this).getType();
		deliverList = YXOrderDiliverBean.gsonToBeans(listType, json, null);
		if (orderDeliver != null) {
			companyNameView.setText(orderDeliver.getCompanyName());
			deliveryNumView.setText(orderDeliver.getExpressNumber());
			phoneView.setText(orderDeliver.getPhoneNumber());
		}
		adapter.setData(deliverList);
	}
}
