/*
 * Shows the list of common questions. Entries come from JSON cached in NormalDbManager under the
 * feedback-common query key, and loadLocalData parses them. setActions starts a header task right
 * away, so a network refresh begins when the screen opens. This goes through
 * FeedBackCommonSlideListener and FeedBackCommonCallBack, which both receive this activity.
 * updateData ignores its arguments and always re-reads the cache.
 */
package com.norneto.yunxiyaoxie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.wp.common.common.LogActs;
import com.wp.common.database.beans.YXPavilion;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.logics.ManagerOfContact;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.FeedbackAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题页
 */
public class YXFeedBackCommonActivity extends BaseActivity implements
        View.OnClickListener {

	UserInterface userInterface;

	private ListView listView;

	private NormalDbManager normalDbManager;

	private UserDbManager userDbManager;

	private FeedbackAdapter adapter;
	
	YXUserBean user;

	SlidLinearLayout slidLayout;

	/**
	 * 本地缓存数据
	 */
	private List<BaseResponseBean> datas = new ArrayList<BaseResponseBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_feedbackcommon);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	private void loadLocalData() {
		String localData = normalDbManager
				.querySimpleData(interfaceKey);
		Type type = new FeedBackCommonQuestionType(this).getType();
		LogActs.a("localData-->" + localData);
		// FeedBackCommonQuestionType supplies the element type for parsing; the result replaces
		// the whole list shown by the adapter.
		datas = YXPavilion.gsonToBeans(type,
					localData, null);
		LogActs.d("getData-->" + datas.size());
		adapter.setData(datas);
	}

	@Override
	public void findViews() {
		slidLayout = (SlidLinearLayout) findViewById(R.id.slidLinearLayout);
		listView = (ListView) findViewById(R.id.listView);
	}

	static String interfaceKey;

	FeedBackCommonCallBack loader = null;

	@Override
	public void init(Bundle savedInstanceState) {
		getIntent();

		userInterface = new UserInterface();
		normalDbManager = NormalDbManager.instance(this);
		userDbManager = UserDbManager.instance(this);
		user = userDbManager.queryLoginBean();

		loader = new FeedBackCommonCallBack(this, user, slidLayout);

		// The key has no parameter, so every visit uses the same cached list.
		interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_FEEDBACKCOMMON, null);

		adapter = new FeedbackAdapter(this, listView);
		listView.setAdapter(adapter);
		slidLayout.setHeadSwitch(true);
		// Pull-up loading is off; only pull-down refresh is enabled.
		slidLayout.setFootSwitch(false);
		updateData();
	}

	@Override
	public void setActions() {
		slidLayout
				.setOnStartTaskListener(new FeedBackCommonSlideListener(this));

		// Runs after the listener is set and after init has built the adapter and key, so the
		// started task has a target.
		slidLayout.startHeadTask();
	}

	@Override
	public void updateData(Object... objs) {
		super.updateData(objs);
		loadLocalData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		user = userDbManager.queryLoginBean();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleRightOut:
			ManagerOfContact.contact(this, null);
			break;
		}
	}

}
