/*
 * Shows the question thread for one item and lets the user post a new question about it. Two
 * intent extras identify the item; joined together with the detail query type, they form queryKey,
 * which is the key used to read YXQuestionBean rows from the local page store. Network loading
 * starts through SlidLinearLayout, and its task listener and EquipMsgDetailCallBack both receive
 * this activity. updateData takes an optional code that picks a reload, a reset of the input, or a
 * plain reload. findViews, init and setActions must run in that order, because init and setActions
 * use the views found first.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXQuestionBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.logics.ManagerOfContact;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.QuestionAdapter;

import java.util.ArrayList;
import java.util.List;

public class YXEquipMsgDetailActivity extends BaseActivity implements
        View.OnClickListener {

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the logged-in user each time the screen returns to the front, so later work
		// uses the current login rather than the one captured in init.
		user = userDbManager.queryLoginBean();
	}

	/**
	 * 每页请求的条数
	 */
	int pageSize = 20;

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

	private View bottomView;

	private NormalDbManager normalDbManager;

	private UserDbManager userDbManager;

	private QuestionAdapter adapter;

	private TextView reasonView;
	
	YXUserBean user;

	SlidLinearLayout slidLayout;

	int pendingCount;

	/**
	 * 本地缓存数据
	 */
	List<BaseResponseBean> datas = new ArrayList<BaseResponseBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_equipmsgdetail);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	@Override
	public void findViews() {
		slidLayout = (SlidLinearLayout) findViewById(R.id.slidLinearLayout);
		listView = (ListView) findViewById(R.id.listView);
		reasonView = (TextView) findViewById(R.id.reason);
		bottomView = findViewById(R.id.keyBottom);
	}

	String goodNumber;

	String relateId;

	EquipMsgDetailCallBack loader = null;

	@Override
	public void init(Bundle savedInstanceState) {
		initTitle(finishBaseActivity, null, null, null, "详情");
		Intent intent = this.getIntent();
		goodNumber = intent.getStringExtra("INTENT_DATA");
		relateId = intent.getStringExtra("INTENT_DATA1");
		intent.getSerializableExtra("INTENT_DATA1");

		userInterface = new UserInterface();
		normalDbManager = NormalDbManager.instance(this);
		userDbManager = UserDbManager.instance(this);
		user = userDbManager.queryLoginBean();

		loader = new EquipMsgDetailCallBack(this, user, slidLayout);

		// The two extras are joined before keying, so goodNumber "A1" with relateId "7" gives the
		// suffix "A17"; a null extra becomes the text "null".
		queryKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_EQUIPQUESTDETAIL, goodNumber + relateId);

		adapter = new QuestionAdapter(this);
		listView.setAdapter(adapter);
		slidLayout.setHeadSwitch(true);
		// Pull-up loading stays off until loadData finds more than six rows.
		slidLayout.setFootSwitch(false);
		slidLayout.setLoadInfo("更多信息", "上拉刷新");
		updateData();
	}

	@Override
	public void setActions() {
		bottomView.setOnClickListener(this);

		slidLayout
				.setOnStartTaskListener(new EquipMsgDetailTaskListener(this));

		// Starts a footer task right away, so the thread is requested as soon as the screen opens.
		slidLayout.startFootTask();
	}

	@Override
	public void updateData(Object... objs) {
		super.updateData(objs);
		// If a first argument is given it must be an Integer; no arguments means code 0. Code 0
		// reloads and moves to the end, 1 clears the typed question and starts a footer task, and
		// 2 only reloads.
		switch (objs != null && objs.length >= 1 ? (Integer) objs[0] : 0) {
		case 0:
			loadData();
			LogActs.d("setSelection-->" + listView.getBottom());
			// Selecting the position equal to the row count moves the list to its end after the
			// reload.
			listView.setSelection(adapter.getCount());
			break;
		case 1:
			reasonView.setText(null);
			slidLayout.startFootTask();
			break;
		case 2:
			loadData();
			break;
		}
	}

	static String queryKey;

	private void loadData() {
		// Always reads from row 0 with a length of pageIndex * pageSize, for example 1 * 20 = 20
		// rows on the first page.
		int pageLength = pageIndex * pageSize;
		datas = userDbManager.queryPageDatas(pageStart, pageLength,
				"table0", YXQuestionBean.class, queryKey,
				"desc");

		// More than six rows turn the pull-up footer on; six or fewer turn it off.
		if (datas.size() > 6) {
			slidLayout.setFootSwitch(true);
		} else {
			slidLayout.setFootSwitch(false);
		}
		adapter.setData(datas);
	}

	/**
	 * 发布按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.keyBottom:
			// Re-reads the login so the post carries the current user id; the ask person is the
			// device IMEI from ToolOfSafe.
			user = userDbManager.queryLoginBean();
			BasePostBean bean = new BasePostBean();
			bean.setGoodNumber(goodNumber);
			bean.setUserId(user.getUserId());
			bean.setQuestionsRelateID(relateId);
			bean.setAskPerson(ToolOfSafe.getIMEI(YXEquipMsgDetailActivity.this));
			String reason = reasonView.getText().toString().trim();
			// Text made only of spaces is rejected with a prompt, because trim turns it into an
			// empty string.
			if (TextUtils.isEmpty(reason)) {
				showEnsureDialog(null, null, "请填写你的问题");
			} else {
				bean.setQuestionsAsk(reason);
				// The question is sent only after the user confirms; ConfirmRequestClickListener
				// receives the filled bean.
				showComfirmDialog(new ConfirmRequestClickListener(this, bean),
						null, null, "您确定要发送吗");
			}
			break;
		case R.id.titleRightOut:
			ManagerOfContact.contact(this, null);
			break;
		}
	}

}
