/*
 * Lists three fixed message categories, types 1, 2 and 3, and keeps their summaries in step with
 * the server. The head task runs through MessageSyncCallBack, which is built around this activity
 * and its list view. updateData either reloads cached summary JSON stored under messageKey into
 * the adapter, or, when called with one argument, refreshes and opens the chosen type's list.
 * Picking a category calls readMessages, which remembers the type and posts a read request.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXMessageBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.SlidListView;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.MessageTypeAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息选择界面
 * 
 */
public class YXMessageActivity extends BaseActivity implements View.OnClickListener {
	SlidListView listView;
	UserInterface userInterface;
	private UserDbManager userDbManager;
	YXUserBean loginUser;
	private MessageTypeAdapter adapter;
	private ArrayList<BaseResponseBean> messages = new ArrayList<BaseResponseBean>();
	/**
	 * Static and built with no user id, so every user and every instance share the same cache key.
	 */
	static String messageKey;
	/** 要打开的消息类型 */
	private String targetType;

	@Override
	public void findViews() {
		listView = (SlidListView) findViewById(R.id.slidViewId);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		initTitle(finishBaseActivity, null, null, null, R.string.title_messagelist);
		messageKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_MESSGAE_INFO, null);
		userInterface = new UserInterface();
		userDbManager = UserDbManager.instance(this);
		loginUser = userDbManager.queryLoginBean();
		headTask = new MessageSyncCallBack(this, loginUser, listView);
		// The rows are fixed to types 1, 2 and 3; server summaries are applied on top of them by
		// updateMessages.
		List<BaseResponseBean> list = new ArrayList<BaseResponseBean>();
		YXMessageBean bean = new YXMessageBean();
		bean.setMessageType("1");
		YXMessageBean bean2 = new YXMessageBean();
		bean2.setMessageType("2");
		YXMessageBean bean3 = new YXMessageBean();
		bean3.setMessageType("3");
		list.add(bean);
		list.add(bean2);
		list.add(bean3);
		adapter = new MessageTypeAdapter(this);
		adapter.setData(list);
		listView.setAdapter(adapter);
		listView.setFootSwitch(false);
	}

	/**
	 * Marks one type read (126). Its success calls updateData(0), which opens that type's list.
	 */
	public void readMessages(String messageType) {
		// Remembered here because updateData opens the list for this type only after the read
		// request returns.
		targetType = messageType;
		BasePostBean requestBean = new BasePostBean();
		requestBean.setUserId(loginUser.getUserId());
		requestBean.setMessageType(messageType);
		userInterface.requestHttp(this, headTask, UserInterface.TYPE_READ_MESSGAE, requestBean);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_e1list);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	/**
	 * Assigned in init; readMessages sends its request through this callback.
	 */
	MessageSyncCallBack headTask = null;

	@Override
	protected void onResume() {
		super.onResume();
		loginUser = userDbManager.queryLoginBean();
		// Checked on each resume, including the first one after onCreate; without a login the
		// screen shows a notice and closes.
		if (!ToolOfSafe.isLoginSUP(loginUser)) {
			showMgs("未登录");
			finish();
			return;
		}
		// isFreshAccount belongs to BaseActivity; it is cleared before the refresh so the refresh
		// runs once per set.
		if (isFreshAccount) {
			isFreshAccount = false;
			listView.startHeadTask();
		}
	}

	@Override
	public void setActions() {
		listView.setOnStartTaskListener(new MessageSlideTaskListener(this));
		listView.startHeadTask();
	}

	@Override
	public void updateData(Object... params) {
		super.updateData(params);
		if (params != null) {
			// Exactly one argument refreshes the list and opens the remembered type. Any other
			// count, including none, reloads the cached summaries, while null params do nothing
			// here.
			if (params.length == 1) {
				listView.startHeadTask();
				if (!TextUtils.isEmpty(targetType)) {
					Intent intent = new Intent();
					intent.setClass(this, YXMessageListActivity.class);
					intent.putExtra("INTENT_DATA", targetType);
					startActivity(intent);
				}
			} else {
				String json = userDbManager.querySimpleData(messageKey);
				// The type token supplies the generic list type that Gson needs to parse the JSON
				// into beans.
				Type type = new MessageCentreListTypeToken(this).getType();
				messages = BaseResponseBean.gsonToBeans(type, json, null);
				adapter.updateMessages(messages);
			}
		}
	}
}
