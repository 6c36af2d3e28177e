/*
 * Shows one category of messages, chosen by the type string in INTENT_DATA, from the local
 * yx_message table, and lets the user delete or clear them. init reads the type, sets the matching
 * title with a 清空 button and shows cached rows. setActions then starts the head task, whose
 * MessagePageCallBack also receives delete requests. updateData rereads the current page from the
 * database and enables pull-up loading only when a full page came back.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.norneto.yunxiyaoxie.adapter.MessageListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 * 
 */
public class YXMessageListActivity extends BaseActivity implements View.OnClickListener {
	private SlidListView listView;
	private MessageListAdapter adapter;
	UserInterface userInterface;
	private UserDbManager userDbManager;
	YXUserBean loginUser;
	/** 页大小 */
	int pageSize = 20;
	/** 起始偏移量 */
	private int pageOffset = 0;
	int pageCount;
	int pageNum = 1;
	List<BaseResponseBean> datas = new ArrayList<BaseResponseBean>();
	/**
	 * Static, so it holds the type of the most recently created instance; both queries and delete
	 * requests use it.
	 */
	static String messageType;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titleRightOut:
			// Clearing is only confirmed here; the dialog's listener does the work.
			ClearMessagesClickListener dia = new ClearMessagesClickListener(this);
			showComfirmDialog(dia, null, null, "您确定要清空消息吗？");
			break;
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

	MessagePageCallBack headTask = null;

	@Override
	protected void onResume() {
		super.onResume();
		loginUser = userDbManager.queryLoginBean();
		// Closes the screen on any resume where the stored user is no longer logged in.
		if (!ToolOfSafe.isLoginSUP(loginUser)) {
			finish();
			return;
		}
	}

	@Override
	public void findViews() {
		listView = (SlidListView) findViewById(R.id.slidViewId);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		Intent intent = getIntent();
		messageType = intent.getStringExtra("INTENT_DATA");
		// Types 3, 2 and 4 get their own titles; any other value, including a missing extra, is
		// titled as system messages.
		if ("3".equals(messageType)) {
			initTitle(finishBaseActivity, this, null, "清空", "提现消息");
		} else if ("2".equals(messageType)) {
			initTitle(finishBaseActivity, this, null, "清空", "报单消息");
		} else if ("4".equals(messageType)) {
			initTitle(finishBaseActivity, this, null, "清空", "客服消息");
		} else {
			initTitle(finishBaseActivity, this, null, "清空", "系统消息");
		}
		userInterface = new UserInterface();
		userDbManager = UserDbManager.instance(this);
		loginUser = userDbManager.queryLoginBean();
		headTask = new MessagePageCallBack(this, loginUser, listView);
		adapter = new MessageListAdapter(this);
		adapter.setListView(this, listView, R.dimen.towslide_hide_width);
		adapter.setData(datas);
		listView.setHeadSwitch(true);
		listView.setFootSwitch(false);
		// Shows cached rows before setActions starts the head task.
		updateData();
	}

	public void sendMessageRequest(String messageId) {
		BasePostBean post = new BasePostBean();
		post.setMessageId(messageId);
		post.setIsEmpty("0");
		post.setMessageType(messageType);
		post.setUserId(loginUser.getUserId());
		// The result goes to headTask, the callback that init built around this list view.
		userInterface.requestHttp(this, headTask, UserInterface.TYPE_DELETE_MESSAGE, post);
	}

	@Override
	public void setActions() {
		listView.setOnStartTaskListener(new MessagePagingTaskListener(this));
		listView.startHeadTask();
	}

	@Override
	public void updateData(Object... params) {
		super.updateData(params);
		{
			int end = pageSize * pageNum;
			// 读取本地数据库
			datas = userDbManager.queryPageDatas(pageOffset, end, "yx_message",
					YXMessageBean.class, messageType, null);
			adapter.setData(datas);

			// 不足一页时关闭上拉加载
			if (datas.size() < end) {
				listView.setFootSwitch(false);
			} else {
				listView.setFootSwitch(true);
			}
		}
	}
}
