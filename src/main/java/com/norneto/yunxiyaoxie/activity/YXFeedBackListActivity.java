/*
 * Shows the logged-in user's feedback history from the local database and lets them send new
 * feedback. init builds listKey from the user id and fills the adapter from local rows. setActions
 * then starts the footer task, using FeedBackListCallBack created around the slide layout.
 * updateData is the single refresh entry point: type 0 reloads and scrolls, type 1 clears the
 * draft and restarts the footer task, and type 2 only reloads local rows. Sending goes through a
 * confirmation dialog whose listener receives the prepared post.
 */
package com.norneto.yunxiyaoxie.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wp.common.common.LogActs;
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
import com.norneto.yunxiyaoxie.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈列表
 * 
 */
public class YXFeedBackListActivity extends BaseActivity implements View.OnClickListener {
	SlidLinearLayout slidLayout;
	private ListView listView;
	private View bottomKey;
	private TextView reasonView;
	private MessageAdapter adapter;
	YXUserBean loginUser;
	/** 页大小 */
	int pageSize = 20;
	/** 起始偏移量 */
	private int pageOffset = 0;
	int pageCount;
	int pageNum = 1;
	private NormalDbManager normalDbManager;
	UserInterface userInterface;
	private UserDbManager userDbManager;
	List<BaseResponseBean> datas = new ArrayList<BaseResponseBean>();
	/**
	 * Static, so one key is shared by every instance of this screen; each init rebuilds it from
	 * the current user id.
	 */
	static String listKey;

	FeedBackListCallBack pullTask = null;
	@Override
	protected void onResume() {
		super.onResume();
		loginUser = userDbManager.queryLoginBean();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titleRightOut:
			ManagerOfContact.contact(this, null);
			break;
		case R.id.keyBottom:
			// Re-read at click time so the post carries whoever is logged in now.
			loginUser = userDbManager.queryLoginBean();
			BasePostBean post = new BasePostBean();
			post.setUserId(loginUser.getUserId());
			String reason = reasonView.getText().toString().trim();
			// A blank or whitespace-only draft shows a prompt and returns before the confirmation
			// dialog is shown.
			if (TextUtils.isEmpty(reason)) {
				showEnsureDialog(null, null, "请填写你的意见");
				return;
			}
			post.setContent(reason);
			// Nothing is sent here; the post is handed to the confirmation dialog's listener.
			showComfirmDialog(new FeedBackListRetryClickListener(this, post), null, null, "您确定要发送吗");
			break;
		default:
			break;
		}
	}

	private void loadLocalData() {
		// 读取本地数据库
		int end = pageSize * pageNum;
		datas = userDbManager.queryPageDatas(pageOffset, end, "table0", YXQuestionBean.class,
				listKey, "desc");
		LogActs.d("getData-->" + datas.size());
		// The footer (pull-up load) is enabled only when more than 6 rows are shown; for example,
		// 7 rows turn it on and 6 leave it off.
		if (datas.size() > 6) {
			slidLayout.setFootSwitch(true);
		} else {
			slidLayout.setFootSwitch(false);
		}
		adapter.setData(datas);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_feedbacklist);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	@Override
	public void findViews() {
		slidLayout = (SlidLinearLayout) findViewById(R.id.slidLinearLayout);
		listView = (ListView) findViewById(R.id.listView);
		reasonView = (TextView) findViewById(R.id.reason);
		bottomKey = findViewById(R.id.keyBottom);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		getIntent();
		// 公共部分
		userInterface = new UserInterface();
		normalDbManager = NormalDbManager.instance(this);
		userDbManager = UserDbManager.instance(this);
		loginUser = userDbManager.queryLoginBean();
		pullTask = new FeedBackListCallBack(this, loginUser, slidLayout);
		// Must follow the login read, since the key embeds the user id, and must precede
		// updateData below, which queries by it.
		listKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_FEEDBACKLIST, loginUser.getUserId());
		// setAdapter
		adapter = new MessageAdapter(this);
		listView.setAdapter(adapter);
		slidLayout.setHeadSwitch(true);
		slidLayout.setFootSwitch(false);
		slidLayout.setLoadInfo("更多信息", "上拉刷新");
		// 加载本地数据
		updateData();
	}

	@Override
	public void setActions() {
		bottomKey.setOnClickListener(this);
		slidLayout.setOnStartTaskListener(new FeedBackListSlideListener(this));
		// Starts the footer task once when the screen opens, after init has already shown the
		// local rows.
		slidLayout.startFootTask();
	}

	@Override
	public void updateData(Object... params) {
		super.updateData(params);
		int type = 0;
		// Called with no argument, type stays 0.
		if (params != null && params.length >= 1) {
			type = (Integer) params[0];
		}
		switch (type) {
		case 0:// 显示本地数据并滚动到最后一条
			loadLocalData();
			listView.setSelection(adapter.getCount());
			break;
		case 1:// 回复成功 上拉加载=触发
			reasonView.setText(null);// 清空草稿
			slidLayout.startFootTask();
			break;
		case 2:
			loadLocalData();
			break;
		}
	}
}
