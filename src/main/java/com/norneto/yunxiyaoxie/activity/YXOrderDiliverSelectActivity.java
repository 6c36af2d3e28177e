/*
 * Shows the list of shipping companies read from the local cache and lets the user narrow it by
 * typing. init reads the selection type from the intent, prepares the loader callback and adapter,
 * and fills the list once. setActions wires the search button, the keyboard search action, the
 * list's start-task listener and item clicks, then starts the head task. Each updateData call
 * reparses the cached company list and filters it by the current search text.
 */
package com.norneto.yunxiyaoxie.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXOrderDiliverBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.SlidListView;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.DiliverSelectAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class YXOrderDiliverSelectActivity extends BaseActivity implements
		View.OnClickListener {

	SlidListView listView;// 搜索数据列表
	private View searchButton;// 查找按钮
	private EditText searchEdit;

	/**
	 * Static, so every instance shares it; it holds the cache key of the company list and is set
	 * in init before any updateData call.
	 */
	static String listCacheKey;
	private UserDbManager userDbManager;
	UserInterface userInterface;

	DiliverSelectAdapter adapter;
	/**
	 * Read from INTENT_DATA, -1 when the extra is absent.
	 */
	int selectedType;
	private List<BaseResponseBean> companies = new ArrayList<BaseResponseBean>();
	DiliverSelectCallBack dataLoader = null;
	private YXUserBean userBean;

	@Override
	public void findViews() {
		listView = (SlidListView) findViewById(R.id.slidViewId);
		searchEdit = (EditText) findViewById(R.id.seachEdit);
		searchButton = findViewById(R.id.toSeach);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		initTitle(finishBaseActivity, this, null, null, "物流公司");
		selectedType = getIntent().getIntExtra("INTENT_DATA", -1);
		userInterface = new UserInterface();
		userDbManager = UserDbManager.instance(this);
		userBean = userDbManager.queryLoginBean();
		dataLoader = new DiliverSelectCallBack(this, userBean, listView);
		listCacheKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_GETKUAIDIMSG, null);

		adapter = new DiliverSelectAdapter(this);
		adapter.setListView(this, listView, R.dimen.towslide_hide_width);
		listView.setHeadSwitch(true);
		listView.setFootSwitch(false);
		updateData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toSeach:
			updateData();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_orderdiliver);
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
		searchButton.setOnClickListener(this);
		// 输入键盘上的搜索按钮
		searchEdit.setOnEditorActionListener(new EditorSearchListener(this));
		listView.setOnStartTaskListener(new DiliverSelectSlideListener(this));
		listView.startHeadTask();
		listView.setOnItemClickListener(new DiliverItemClickListener(this));
	}

	@Override
	public void updateData(Object... params) {
		super.updateData(params);
		// Empty search text shows the full cached list unfiltered.
		String searchInfo = searchEdit.getText().toString().trim();
		LogActs.d("updateData-->" + searchInfo);
		String json = userDbManager.querySimpleData(listCacheKey);
		Type typeToken = new OrderDiliverSelectTypeToken(this).getType();
		ArrayList<BaseResponseBean> link = YXOrderDiliverBean.gsonToBeans(
				typeToken, json, null);
		if (!TextUtils.isEmpty(searchInfo)) {
			// Builds a pattern from each typed character, quoted so it matches literally, with
			// (.*) before, between and after; e.g. input "ab" becomes (.*)\Qa\E(.*)\Qb\E(.*),
			// which matches any name containing a and, somewhere later, b.
			StringBuilder builder = new StringBuilder();
			builder.append("(.*)");
			for (int i = 0; i < searchInfo.length(); i++) {
				char c = searchInfo.charAt(i);
				// 输入字符按字面匹配
				builder.append(Pattern.quote(String.valueOf(c)) + "(.*)");
			}
			searchInfo = builder.toString();
			LogActs.d("seachInfo-->" + searchInfo);
			ArrayList<BaseResponseBean> temp = new ArrayList<BaseResponseBean>();
			if (link != null) {
				for (BaseResponseBean base : link) {
					if (base != null) {
						YXOrderDiliverBean bo = (YXOrderDiliverBean) base;
						// String.matches must match the whole name, which the leading and trailing
						// (.*) allow; null entries are skipped, and each entry is cast to
						// YXOrderDiliverBean.
						if (bo.getCompanyName().matches(searchInfo)) {
							temp.add(bo);
						}
					}
				}
			}
			// companies is kept pointing at the list the adapter currently shows.
			companies = temp;
			adapter.setData(companies);
		} else {
			companies = link;
			adapter.setData(link);
		}
	}
}
