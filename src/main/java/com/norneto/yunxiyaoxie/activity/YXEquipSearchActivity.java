/*
 * Searches goods within one pavilion by keyword and keeps a search history. searchGoods checks the
 * keyword and moves it to the front of the history, which is stored as JSON in shared preferences.
 * It then shows any locally cached results and sends a page-one request whose reply goes to
 * EquipSearchCallBack. updateData rebuilds two things: the result list, from the yx_search table
 * keyed by keyword plus pavilion id, and the history grid, from shared preferences. The keyboard
 * search action, the text watcher and taps on history items are handled by listener classes that
 * receive this activity.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.wp.common.common.ToolOfShared;
import com.wp.common.common.ToolOfViews;
import com.wp.common.database.beans.YXGoodBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.EquipmentAdapter;
import com.norneto.yunxiyaoxie.adapter.SearchAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class YXEquipSearchActivity extends BaseActivity implements
		View.OnClickListener {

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

	private EquipmentAdapter goodsAdapter;

	EditText keywordInput;

	private GridView historyGrid;

	private View cancelView;

	private View clearView;

	private UserDbManager userDbManager;

	private SearchAdapter historyAdapter;

	YXUserBean user;

	SlidLinearLayout slidLayout;

	int pendingCount;

	/**
	 * 本地缓存数据
	 */
	List<BaseResponseBean> goods = new ArrayList<BaseResponseBean>();

	/**
	 * 搜索历史关键字
	 */
	private ArrayList<String> history = new ArrayList<String>();

	/**
	 * 历史页面父窗口
	 */
	View historyContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isYoumeng = false;
		setContentView(R.layout.yx_activity_equipmentsearch);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	@Override
	public void findViews() {
		slidLayout = (SlidLinearLayout) findViewById(R.id.slidLinearLayout);
		listView = (ListView) findViewById(R.id.slidViewId);
		keywordInput = (EditText) findViewById(R.id.goodsName);
		historyGrid = (GridView) findViewById(R.id.gridView);
		historyContainer = findViewById(R.id.gridViewOut);
		cancelView = findViewById(R.id.cancel);
		clearView = findViewById(R.id.clear);

		ToolOfViews.setEditClear(keywordInput);
	}

	/**
	 * 当前的厂馆ID
	 */
	static String pavilionId;

	EquipSearchCallBack loader = null;

	@Override
	public void init(Bundle savedInstanceState) {
		setTitleStatusLayout(topTitle);
		Intent intent = this.getIntent();
		// INTENT_DATA carries the pavilion id; YXEquipmentActivity passes its adapter's selected
		// id here.
		pavilionId = intent.getStringExtra("INTENT_DATA");

		userInterface = new UserInterface();
		userDbManager = UserDbManager.instance(this);
		user = userDbManager.queryLoginBean();

		loader = new EquipSearchCallBack(this, user, slidLayout);

		goodsAdapter = new EquipmentAdapter(this, listView, slidLayout, null, "seach");
		goodsAdapter.setData(goods);
		// keyword is static, so it is cleared here; otherwise a new screen would show results left
		// over from an earlier search. While keyword is null, updateData builds its key from the
		// text "null" plus the pavilion id.
		keyword = null;
		listView.setAdapter(goodsAdapter);
		// The footer stays off until updateData sees a full page.
		slidLayout.setFootSwitch(false);
		slidLayout.setOnStartTaskListener(new EquipSearchTaskListener(this));

		historyAdapter = new SearchAdapter(this);
		historyGrid.setAdapter(historyAdapter);
		// This first call fills the history grid from shared preferences.
		updateData();
	}

	/**
	 * Static, so it is shared by all instances; updateData reads it when building the cache key.
	 */
	static String keyword;

	final void searchGoods() {
		keyword = keywordInput.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			showEnsureDialog(null, null, "请输入关键字");
		} else {
			// Removing the keyword before re-inserting it keeps each keyword only once and puts
			// the latest first: history [a, b] searched with b becomes [b, a].
			if (history.contains(keyword)) {
				history.remove(keyword);
			}
			history.add(0, keyword);
			// The whole list is stored as a JSON array, the same form updateData parses back.
			ToolOfShared.saveData(YXEquipSearchActivity.this, 
					"KEY_YX_SEARCH", BaseResponseBean.gson.toJson(history));

			// Shows whatever is already cached for this keyword before the network reply arrives.
			updateData();
			pageIndex = 1;
			user = userDbManager.queryLoginBean();
			BasePostBean bean = new BasePostBean();
			bean.setPageSize(pageSize);
			// A new keyword always requests page one, with pageSize 20 items.
			bean.setPagePos(pageIndex);
			bean.setGoodsName(keyword);
			bean.setPavilionId(pavilionId);
			bean.setUserId(user.getUserId());

			userInterface.requestHttp(YXEquipSearchActivity.this, loader,
					UserInterface.TYPE_QUERY_EQUIPSEARCH, bean);
			// Hides the history panel so the result list is visible.
			historyContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void setActions() {
		clearView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		keywordInput.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
		keywordInput
				.setOnEditorActionListener(new EquipSearchEditorListener(this));

		keywordInput.addTextChangedListener(new SearchTextWatcher(this));
		historyGrid.setOnItemClickListener(new EquipSearchItemClickListener(
				this));
	}

	@Override
	public void updateData(Object... objs) {
		super.updateData(objs);
		user = userDbManager.queryLoginBean();
		int pageLength = pageIndex * pageSize;
		// Results are cached per keyword and pavilion together, so keyword "pump" in pavilion "3"
		// uses key "pump3".
		String key = keyword + pavilionId;
		goods = userDbManager.queryPageDatas(pageStart, pageLength,
				"yx_search", YXGoodBean.class, key, null);
		goodsAdapter.setData(goods);

		// A page shorter than the requested length turns the footer off. With pageIndex 1, 20 rows
		// are requested: 15 back turns it off and 20 turns it on.
		if (goods.size() < pageLength) {
			slidLayout.setFootSwitch(false);
		} else {
			slidLayout.setFootSwitch(true);
		}

		// The default "[]" makes an empty store parse to an empty list; each call replaces the
		// in-memory history with the stored one.
		String historyJson = (String) ToolOfShared.getData(this,
				"KEY_YX_SEARCH", "[]");
		Type historyType = new SearchKeywordType(this).getType();
		history = BaseResponseBean.gson.fromJson(historyJson, historyType);
		historyAdapter.setItems(history);
	}

	@Override
	public void onClick(View v) {
		user = userDbManager.queryLoginBean();
		switch (v.getId()) {
		case R.id.cancel:
			this.finish();
			break;
		case R.id.clear:
			history.clear();
			historyAdapter.setItems(history);
			ToolOfShared.saveData(this, "KEY_YX_SEARCH", BaseResponseBean.gson.toJson(history));
			// Also deletes every cached row of the yx_search table, which YXEquipmentActivity
			// reads its goods list from as well.
			userDbManager.deleteAllPageDatas("yx_search");
			break;
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
