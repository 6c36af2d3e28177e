/*
 * Screen for sending a failed-transaction request on one order, with the order summary in a list
 * header and earlier failure messages listed beneath. baoDanId comes from INTENT_DATA and the
 * order bean from INTENT_DATA1; without the bean the screen finishes. showOrderDetail fills the
 * header from the bean and reads the cached order detail under a key built from the user ID plus
 * baoDanId, taking the messages of its state 101 entry. Sending needs a non-empty reason and a
 * confirmation. updateData with type 1 then clears the reason and starts the head task again.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.common.ToolOfViews;
import com.wp.common.database.beans.YXOrderBean;
import com.wp.common.database.beans.YXOrderReason;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.logics.ManagerOfContact;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.MessageListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YXOrderFailActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView listView;
	private View keyBottomView; // 底部申请按钮
	private UserDbManager userDbManager;
	UserInterface userInterface;
	private NormalDbManager normalDbManager;

	private View headView;// 列表头视图
	private TextView baoDanNumView;// 报单编号
	private TextView hospitalAreaView;// 医院所在省市区
	private TextView hospitalNameView;// 医院名称
	private TextView goodsNameView;// 商品名称
	private TextView goodsBrandView;// 商品品牌名称
	private TextView goodsModelView;// 商品型号名称
	private TextView reasonView;// 订单取消原因

	private MessageListAdapter adapter;
	/**
	 * Starts empty and is replaced only when a state 101 entry is found; otherwise the list held
	 * before is shown again.
	 */
	private List<LinkedTreeMap<String, Object>> failList = new ArrayList<LinkedTreeMap<String, Object>>();
	OrderFailCallBack dataLoader = null;

	/**
	 * Static and set in init, so all instances share the most recent key.
	 */
	static String failCacheKey;
	private YXOrderBean order;
	YXUserBean userBean;
	SlidLinearLayout slidLayout;
	String baoDanId;

	private void showOrderDetail() {
		baoDanNumView.setText(order.getBaoDanNum());
		String hospitalAreaStr = order.getHospitalCityId();
		// Only a non-empty city ID is looked up as an address string; an empty one is passed on
		// unchanged.
		if (!TextUtils.isEmpty(hospitalAreaStr)) {
			hospitalAreaStr = normalDbManager
					.queryAddressDetailStr(hospitalAreaStr);
		}
		ToolOfViews.setText(hospitalAreaView, hospitalAreaStr, false, View.GONE);
		ToolOfViews.setText(hospitalNameView, order.getHospitalName(), false, View.GONE);
		ToolOfViews.setText(goodsNameView, order.getGoodsName(), false, View.GONE);
		ToolOfViews.setText(goodsBrandView, order.getGoodsBrandName(), false, View.GONE);
		ToolOfViews.setText(goodsModelView, order.getGoodsModel(), false, View.GONE);
		String orderStr = userDbManager.querySimpleData(failCacheKey);
		YXOrderBean beanCache = new YXOrderBean();
		if (!TextUtils.isEmpty(orderStr)) {
			// With nothing cached, an empty bean is used, so no reasons are found and failList
			// keeps its previous value.
			beanCache = (YXOrderBean) beanCache.gsonToBean(orderStr);
		}
		beanCache.setBaoDanId(baoDanId);
		ArrayList<YXOrderReason> reasonList = beanCache.getBaodanStateList();
		if (reasonList != null && reasonList.size() > 0) {
			for (YXOrderReason reason : reasonList) {
				if (reason != null) {
					String state = reason.getState();
					// The first non-null entry with state 101 wins, and the loop stops there.
					if ("101".equals(state)) {
						failList = reason.getFailList();
						break;
					}
				}
			}
		}
		adapter.setData(failList);
	}

	@Override
	public void findViews() {
		slidLayout = (SlidLinearLayout) findViewById(R.id.slidLinearLayout);
		listView = (ListView) findViewById(R.id.listView);
		baoDanNumView = (TextView) findViewById(R.id.baoDanNum);
		reasonView = (TextView) findViewById(R.id.reason);
		keyBottomView = findViewById(R.id.keyBottom);

		// The header is inflated and added here, before init sets the adapter, as older Android
		// versions require for header views. Its text views are looked up inside the header, not
		// the activity layout.
		headView = inflater.inflate(R.layout.yx_item_orderfail_head, null);
		listView.addHeaderView(headView);

		hospitalNameView = (TextView) headView.findViewById(R.id.hospitalName);
		hospitalAreaView = (TextView) headView.findViewById(R.id.hospitalAreaID);
		goodsNameView = (TextView) headView.findViewById(R.id.goodsNameId);
		goodsBrandView = (TextView) headView.findViewById(R.id.goodsBrandId);
		goodsModelView = (TextView) headView.findViewById(R.id.goodsModelId);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		initTitle(finishBaseActivity, this,R.drawable.tel_help, null, "交易失败申请");
		Intent intent = getIntent();
		baoDanId = intent.getStringExtra("INTENT_DATA");
		Serializable orderExtra = intent
				.getSerializableExtra("INTENT_DATA1");
		if (orderExtra == null) {
			finish();
		} else {
			order = (YXOrderBean) orderExtra;
			userInterface = new UserInterface();
			normalDbManager = NormalDbManager.instance(this);
			userDbManager = UserDbManager.instance(this);
			userBean = userDbManager.queryLoginBean();

			dataLoader = new OrderFailCallBack(this, userBean, slidLayout);
			// Key combines the detail query type with the user ID followed by baoDanId; e.g. user
			// 12 and baoDanId 34 give the suffix 1234.
			failCacheKey = UserInterface
					.getInterfaceKey(
							UserInterface.TYPE_QUERY_ORDER_DETAIL,
							new StringBuilder(String.valueOf(userBean
									.getUserId())).append(baoDanId).toString());
			adapter = new MessageListAdapter(this);
			listView.setAdapter(adapter);
			// 折叠栏默认值
			slidLayout.setHeadSwitch(true);
			slidLayout.setFootSwitch(false);
			updateData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleRightOut:
			// 联系客服
			ManagerOfContact.contact(this, null);
			break;
		case R.id.keyBottom:
			// baoDanId fills both the report and order ID fields, and the review result is sent as
			// "0".
			BasePostBean baoDan = new BasePostBean();
			baoDan.setBaoDanId(baoDanId);
			baoDan.setOrderId(baoDanId);
			baoDan.setReviewResult("0");
			// The login bean is read again so the current user's ID is sent.
			userBean = userDbManager.queryLoginBean();
			baoDan.setUserId(userBean.getUserId());
			String reason = reasonView.getText().toString().trim();
			baoDan.setReason(reason);
			// The reason is set before this check, but an empty reason stops here with a prompt
			// and nothing is sent.
			if (TextUtils.isEmpty(reason)) {
				showEnsureDialog(null, null,
						"请先输入");
				return;
			}
			// The request is sent only if the user confirms; the listener holds the prepared bean.
			OrderFailRetryClickListener clickListener = new OrderFailRetryClickListener(
					this, baoDan);
			showComfirmDialog(clickListener, null, null, "您确定要发送吗");
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_orderfail);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	@Override
	protected void onResume() {
		super.onResume();
		userBean = userDbManager.queryLoginBean();
		if (!ToolOfSafe.isLoginSUP(userBean)) {
			finish();
		}
	}

	@Override
	public void setActions() {
		keyBottomView.setOnClickListener(this);
		slidLayout.setOnStartTaskListener(new OrderFailSlideListener(this));
		slidLayout.startHeadTask();// 自动加载数据
	}

	@Override
	public void updateData(Object... params) {
		super.updateData(params);
		// Type 0, the default, renders the header and cached messages; type 1 clears the reason
		// box and starts the head task again.
		int type = 0;
		if (params != null && params.length >= 1) {
			type = (Integer) params[0];
		}
		switch (type) {
		case 0:
			showOrderDetail();
			break;
		case 1:
			reasonView.setText(null);
			slidLayout.startHeadTask();
			break;
		}
	}
}
