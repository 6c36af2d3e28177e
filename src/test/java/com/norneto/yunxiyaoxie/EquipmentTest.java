/*
 * Tests for the home screen, the equipment list, search, the goods detail and data pages,
 * collections and the question screens, each run against the shared backend. A test typically
 * signs a user in, starts a screen with the extras it reads, waits for background replies to land,
 * then clicks or types and checks what the screen shows, what it started next, or what the backend
 * stored. Statistics requests go through AsyncService, so tests capture the store's record count,
 * run the queued service starts with runServices, and wait for the count to grow. Some tests edit
 * the backend's catalogue or records directly and undo additions in finally blocks, because the
 * server and its data are shared by every test in the JVM.
 */
package com.norneto.yunxiyaoxie;

import static com.norneto.yunxiyaoxie.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import com.norneto.yunxiyaoxie.activity.FrameActivity;
import com.norneto.yunxiyaoxie.activity.XBZLoginActivity;
import com.norneto.yunxiyaoxie.activity.YXAFirstActivity;
import com.norneto.yunxiyaoxie.activity.YXApplyOrderActivity;
import com.norneto.yunxiyaoxie.activity.YXApplySalesmanActivity;
import com.norneto.yunxiyaoxie.activity.YXEquipCollectActivity;
import com.norneto.yunxiyaoxie.activity.YXEquipDataActivity;
import com.norneto.yunxiyaoxie.activity.YXEquipDetailActivity;
import com.norneto.yunxiyaoxie.activity.YXEquipMsgActivity;
import com.norneto.yunxiyaoxie.activity.YXEquipMsgAddActivity;
import com.norneto.yunxiyaoxie.activity.YXEquipMsgDetailActivity;
import com.norneto.yunxiyaoxie.activity.YXEquipSearchActivity;
import com.norneto.yunxiyaoxie.activity.YXEquipmentActivity;
import com.norneto.yunxiyaoxie.activity.YXSettingSalerActivity;
import com.norneto.yunxiyaoxie.services.AsyncService;
import com.norneto.yunxiyaoxie.wxapi.WXEntryActivity;
import com.wp.common.database.beans.YXMessageBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.ui.activitys.WebNormalActivity;
import com.wp.common.ui.views.slidviews.ISlideView;

/**
 * The home and equipment tabs and the screens behind them, against the backend stand-in.
 * Screens are started with the extras their launchers put in (list rows, banners, tabs). The data
 * page and the question screens have no launcher in the sources; they get the extras they read,
 * and the push forwarding that does reach them (INTENT_PAGE) is followed in the refusal test.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentTest {

	/**
	 * Goods detail URL without the goods id; detail() appends the id for the screen's extra and
	 * tests compare the loaded URL against the same prefix plus id.
	 */
	private static final String DETAIL = "https://store.example:8443/SYS_S/mobileH5/Pages/AppCommon/goodsDetails.html?type=0&goodsID=";

	// ---- home ----

	@Test
	public void homeShowsTotalsPavilionsAndRecommendationsAndRefreshes() throws Exception {
		backend();
		final YXAFirstActivity home = start(YXAFirstActivity.class, null);
		final ListView list = (ListView) home.findViewById(R.id.listView);
		final ISlideView slid = (ISlideView) home.findViewById(R.id.slidLinearLayout);
		// Waiting for the head task to end as well as for the data keeps the later checks from
		// racing the screen's initial load.
		waitFor("home data", () -> rows(list) == 3 && "9".equals(text(home, R.id.goodTotal)) && !slid.isHeadInTask());
		assertEquals("8", text(home, R.id.hospitalTotal));
		assertEquals(View.VISIBLE, home.findViewById(R.id.bannerOut).getVisibility());
		assertEquals("平台公告：报单结算时间调整为每月10日", text(home, R.id.msgText));
		// the switch pager holds the pavilions marked for it; a cell opens that pavilion's goods
		List<View> cells = views(home.findViewById(R.id.switchViewpager), R.id.item1);
		// Three cells in the pager; clicking the second one should start the equipment screen with
		// that pavilion's name and id as extras.
		assertEquals(3, cells.size());
		cells.get(1).performClick();
		Intent equipment = shadowOf(home).getNextStartedActivity();
		assertEquals(YXEquipmentActivity.class.getName(), equipment.getComponent().getClassName());
		assertEquals("检验科", equipment.getStringExtra("INTENT_DATA"));
		assertEquals("12", equipment.getStringExtra("INTENT_DATA1"));
		// pull to refresh: the operator adds an item, the pulled page shows the new total
		List<Map<String, Object>> goods = catalog("goods");
		// Appends the first goods again, so the catalogue total goes from 9 to 10; the finally
		// block removes by index so exactly that appended entry goes and later tests again see 9.
		goods.add(goods.get(0));
		try {
			// Starting the head task is what a pull gesture would do: the screen reloads its data
			// and the new total should appear once the task ends.
			slid.startHeadTask();
			waitFor("refresh", () -> "10".equals(text(home, R.id.goodTotal)) && !slid.isHeadInTask());
		} finally {
			goods.remove(goods.size() - 1);
		}
	}

	@Test
	public void bannerRecommendationsAndMessageStripOpenTheirPages() {
		// A signed-in user is needed here, unlike the previous test, which only reads public data.
		signIn("13909010002");
		final YXAFirstActivity home = start(YXAFirstActivity.class, null);
		final ListView list = (ListView) home.findViewById(R.id.listView);
		waitFor("home data", () -> rows(list) == 3);
		// Lets delayed messages queued after the first load run before the banner is clicked.
		idle(100);
		// banner: counted by the banner statistic (NormalInterface 5), then its page opens
		views(home.findViewById(R.id.top_viewpager), R.id.pagerImage).get(0).performClick();
		// The count is taken after the click but before runServices, because the click only queues
		// a service start; the statistic reaches the backend when that start is run.
		final int clicks = backend().store().list("bannerClicks").size();
		runServices();
		waitFor("banner click", () -> backend().store().list("bannerClicks").size() > clicks);
		assertEquals("bn1", last("bannerClicks").get("bannerId"));
		// next consumes the web page start, so the following clicks are checked against fresh
		// starts.
		assertTrue(loadedUrl(next(home, WebNormalActivity.class)).endsWith("/SYS_S/h5/Pages/AppCommon/event1.html"));
		// a goods recommendation opens the goods detail, a link recommendation its web page
		row(list, 0).findViewById(R.id.action).performClick();
		YXEquipDetailActivity detail = next(home, YXEquipDetailActivity.class);
		// The detail URL carries the goods id followed by the signed-in user's id.
		assertTrue(loadedUrl(detail).contains("goodsID=1001&userId="));
		row(list, 2).findViewById(R.id.action).performClick();
		assertTrue(loadedUrl(next(home, WebNormalActivity.class)).endsWith("/SYS_S/h5/Pages/AppCommon/guide.html"));
		home.findViewById(R.id.msgOut).performClick();
		assertTrue(loadedUrl(next(home, WebNormalActivity.class)).endsWith("/SYS_S/h5/Pages/AppCommon/notice1.html"));
		// The title's right button opens search.
		click(home, R.id.titleRightOut0);
		next(home, YXEquipSearchActivity.class);
	}

	// ---- equipment tab ----

	@Test
	public void equipmentTabListsPavilionGoodsAndFilters() {
		backend();
		Intent tab = new Intent();
		tab.putExtra("INTENT_DATA", "设备馆");
		tab.putExtra("My_SAFE_DATA", "My_SAFE_VALUE");
		tab.putExtra("INTENT_DATA2", "noback");
		final YXEquipmentActivity equipment = start(YXEquipmentActivity.class, tab);
		final ListView list = (ListView) equipment.findViewById(R.id.slidViewId);
		// The filter grid may not exist yet when the goods arrive, hence the null check before
		// reading its adapter; 9 rows is the full catalogue and 3 is the number of filters.
		waitFor("goods and filters", () -> rows(list) == 9 && equipment.findViewById(R.id.grid0) != null
				&& ((GridView) equipment.findViewById(R.id.grid0)).getAdapter().getCount() == 3);
		final GridView filters = (GridView) equipment.findViewById(R.id.grid0);
		// the grid's waiter polls every 50 ms until the grid has a width, then sizes it
		waitFor("filters sized and shown", () -> {
			// Advancing the looper clock by 50 ms each pass lets the grid's polling waiter run;
			// idleMainLooper alone would not move time forward.
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			return filters.getLayoutParams().width > 0 && filters.getChildCount() == 3;
		});
		// brand 华康, then type 中小型设备
		pick(equipment, filters, 0, 0);
		// Brand choice 0 of filter 0 narrows 9 goods to 4; choice 1 of filter 2 then narrows those
		// to 1.
		waitFor("brand filter", () -> rows(list) == 4);
		pick(equipment, filters, 2, 1);
		waitFor("tag filter", () -> rows(list) == 1);
		assertEquals("型号：HK-EX65", model(list, 0));
		// picking the brand again drops it
		pick(equipment, filters, 0, 0);
		// With the brand dropped only the tag filter stays, giving 4 rows again, this time led by
		// MT-S50.
		waitFor("brand dropped", () -> rows(list) == 4 && "型号：MT-S50".equals(model(list, 0)));
		// a pavilion of the grid shows its own goods, filters dropped
		GridView pavilions = (GridView) views(equipment.findViewById(R.id.top_viewpager), R.id.gridView).get(0);
		// The first grid page of the pavilion pager holds 4 pavilions; picking position 0 reloads
		// the list with that pavilion's 4 goods and clears the filters.
		assertEquals(4, pavilions.getAdapter().getCount());
		pavilions.performItemClick(null, 0, 0);
		waitFor("pavilion goods", () -> rows(list) == 4 && "型号：HK-C70".equals(model(list, 0)));
		click(equipment, R.id.titleRightOut0);
		// The screen opened by the title button is not class-checked here; only the extra it
		// carries is.
		assertEquals("11", shadowOf(equipment).getNextStartedActivity().getStringExtra("INTENT_DATA"));
		row(list, 1).findViewById(R.id.item3).performClick();
		YXEquipDetailActivity detail = next(equipment, YXEquipDetailActivity.class);
		// startsWith because the detail URL may carry more after the goods id.
		assertTrue(loadedUrl(detail).startsWith(DETAIL + "1002"));
	}

	@Test
	public void equipmentGoodsLoadTheNextPage() throws Exception {
		backend();
		// 15 goods in pavilion 19 with ids 190 to 1914; the first page shows 10 and the foot task
		// loads the remaining 5.
		withGoods("19", "演示", 15, () -> {
			Intent intent = new Intent();
			intent.putExtra("INTENT_DATA", "演示馆");
			intent.putExtra("INTENT_DATA1", "19");
			final YXEquipmentActivity equipment = start(YXEquipmentActivity.class, intent);
			final ListView list = (ListView) equipment.findViewById(R.id.slidViewId);
			waitFor("first page", () -> rows(list) == 10);
			((ISlideView) equipment.findViewById(R.id.slidLinearLayout)).startFootTask();
			waitFor("next page", () -> rows(list) == 15);
		});
	}

	// ---- search ----

	@Test
	public void searchFindsGoodsAndKeepsTheKeyword() {
		backend();
		final YXEquipSearchActivity search = start(YXEquipSearchActivity.class, null);
		final ListView list = (ListView) search.findViewById(R.id.slidViewId);
		type(search, R.id.goodsName, "超声");
		((EditText) search.findViewById(R.id.goodsName)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor("results", () -> rows(list) == 3);
		assertEquals("3", text(search, R.id.count));
		// the keyword is kept: a new search screen offers it, and picking it searches again
		final YXEquipSearchActivity again = start(YXEquipSearchActivity.class, null);
		GridView history = (GridView) again.findViewById(R.id.gridView);
		assertEquals("超声", history.getAdapter().getItem(0));
		history.performItemClick(null, 0, 0);
		final ListView list2 = (ListView) again.findViewById(R.id.slidViewId);
		waitFor("results again", () -> rows(list2) == 3);
		click(again, R.id.clear);
		// After clear, a new screen finds no kept keywords.
		assertEquals(0, start(YXEquipSearchActivity.class, null).<GridView>findViewById(R.id.gridView).getAdapter().getCount());
	}

	@Test
	public void searchLoadsTheNextPage() throws Exception {
		backend();
		// 25 matching goods: the search pages by 20, so the first page holds 20 and the foot task
		// adds the last 5.
		withGoods("19", "演示", 25, () -> {
			final YXEquipSearchActivity search = start(YXEquipSearchActivity.class, null);
			final ListView list = (ListView) search.findViewById(R.id.slidViewId);
			type(search, R.id.goodsName, "演示");
			((EditText) search.findViewById(R.id.goodsName)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			waitFor("first page", () -> rows(list) == 20);
			((ISlideView) search.findViewById(R.id.slidLinearLayout)).startFootTask();
			waitFor("next page", () -> rows(list) == 25);
		});
	}

	@Test
	public void searchWithoutKeywordIsRejected() {
		backend();
		YXEquipSearchActivity search = start(YXEquipSearchActivity.class, null);
		// Whitespace only counts as no keyword.
		type(search, R.id.goodsName, "  ");
		((EditText) search.findViewById(R.id.goodsName)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入关键字", dialogText());
		// The rejected keyword must not have been added to the history.
		assertEquals(0, ((GridView) search.findViewById(R.id.gridView)).getAdapter().getCount());
	}

	// ---- equipment detail ----

	@Test
	public void detailLoadsThePageAndCollectsTheGoods() {
		// State 1 gives a verified salesman, the only case allowed to order in the later test.
		salesman("13909010010", "1");
		final YXEquipDetailActivity detail = detail("1001");
		assertEquals(DETAIL + "1001", loadedUrl(detail));
		// another goods' detail opened on top leaves this one on its own goods
		detail("1002");
		final ImageView heart = (ImageView) detail.findViewById(R.id.titleRightBg0);
		// The heart starts as yx_love0 once the collect state arrives from the backend, and each
		// click flips it between yx_love0 and yx_love1.
		waitFor("collect state", () -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.yx_love0);
		heart.performClick();
		waitFor("collected", () -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.yx_love1);
		// Checks the backend record directly, not only the icon, by asking as another client
		// would.
		assertEquals("1", post("/Search/getGoodsIsCollect.action", "{\"userId\":\"" + userId("13909010010") + "\",\"goodsID\":\"1001\"}").optString("isCollect"));
		heart.performClick();
		waitFor("uncollected", () -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.yx_love0);
	}

	@Test
	public void detailSharesThePageAndCountsTheShare() throws Exception {
		salesman("13909010011", "1");
		YXEquipDetailActivity detail = detail("1001");
		// Hands the page's share content to the app before the share menu is opened, so the menu
		// has something to share.
		bridge(detail, "{\"shareUrl\":\"https://www.backend.example:8443/SYS_S/h5/share.html\",\"title\":\"彩超\"}");
		click(detail, R.id.titleRightOut);
		// Item 0 of the first menu picks sharing; item 0 of the second dialog picks the share
		// target, which should start WXEntryActivity.
		clickItem(ShadowDialog.getLatestDialog(), R.id.listView, 0);
		clickItem(ShadowDialog.getLatestDialog(), R.id.content_list, 0);
		// WeChat answers the share; the app counts it (NormalInterface 4)
		next(detail, WXEntryActivity.class);
		final int before = backend().store().list("stats").size();
		runServices();
		waitFor("share statistic", () -> backend().store().list("stats").size() > before);
		Map<String, Object> stat = last("stats");
		// Type 3 is the share statistic, recorded with the goods and the user who shared.
		assertEquals("3", stat.get("type"));
		assertEquals("1001", stat.get("goodsID"));
		assertEquals(userId("13909010011"), stat.get("userId"));
	}

	@Test
	@Config(shadows = RenderedPage.class)
	public void detailSavesThePageAsImage() {
		salesman("13909010012", "1");
		// Storage must report mounted and its directory must exist before the app can write the
		// image file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Environment.getExternalStorageDirectory().mkdirs();
		final YXEquipDetailActivity detail = detail("1001");
		click(detail, R.id.titleRightOut);
		// Item 1 of the menu saves the page; the file is named after the goods id plus A.jpg.
		clickItem(ShadowDialog.getLatestDialog(), R.id.listView, 1);
		assertEquals("1001A.jpg", savedImage(detail).getName());
		final int before = backend().store().list("stats").size();
		runServices();
		waitFor("save statistic", () -> backend().store().list("stats").size() > before);
		assertEquals("7", last("stats").get("type"));
		assertEquals("1001", last("stats").get("goodsID"));
	}

	@Test
	public void detailOrdersTheGoodsForAVerifiedSalesman() throws Exception {
		salesman("13909010013", "1");
		YXEquipDetailActivity detail = detail("1001");
		// An order action from the page opens the order screen for a verified salesman; the goods
		// name there comes from a backend reply, hence the wait.
		bridge(detail, "{\"goodsID\":\"1001\"}");
		final YXApplyOrderActivity order = next(detail, YXApplyOrderActivity.class);
		waitFor("ordered goods", () -> "彩色多普勒超声诊断仪".equals(text(order, R.id.goodsNameId)));
	}

	@Test
	public void detailSendsOthersToIdentityApplicationOrLogin() throws Exception {
		// State 0 is an unverified salesman.
		salesman("13909010014", "0");
		YXEquipDetailActivity detail = detail("1001");
		bridge(detail, "{\"goodsID\":\"1001\"}");
		assertEquals("请先通过身份认证", dialogText());
		infoDialog().dismiss();
		// Dismissing the dialog is what starts the verification screen; the idle lets that start
		// happen.
		idle(50);
		next(detail, YXSettingSalerActivity.class);

		// Null leaves an ordinary registered user, who is asked to apply as salesman instead.
		salesman("13909010015", null);
		detail = detail("1001");
		bridge(detail, "{\"goodsID\":\"1001\"}");
		assertEquals("您需要申请成为创业者才能报单！", dialogText());
		infoDialog().findViewById(R.id.dialogEnsure).performClick();
		next(detail, YXApplySalesmanActivity.class);

		// With no one signed in the same action sends the user to the login screen.
		users().logOut();
		detail = detail("1001");
		bridge(detail, "{\"goodsID\":\"1001\"}");
		next(detail, XBZLoginActivity.class);
	}

	// ---- data page, collections ----

	@Test
	@Config(shadows = RenderedPage.class)
	public void dataPageLoadsCountsTheVisitAndSavesAsImage() {
		salesman("13909010020", "1");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Environment.getExternalStorageDirectory().mkdirs();
		Intent intent = new Intent();
		intent.putExtra("INTENT_DATA", "https://www.backend.example:8443/SYS_S/h5/data.html?goodsID=1005");
		// The data page takes its URL and goods id as extras and counts the visit as type 11 when
		// it opens.
		intent.putExtra("INTENT_DATA2", "1005");
		final YXEquipDataActivity data = start(YXEquipDataActivity.class, intent);
		assertEquals("https://www.backend.example:8443/SYS_S/h5/data.html?goodsID=1005", loadedUrl(data));
		final int before = backend().store().list("stats").size();
		runServices();
		waitFor("visit statistic", () -> backend().store().list("stats").size() > before);
		assertEquals("11", last("stats").get("type"));
		assertEquals("1005", last("stats").get("goodsID"));
		// the download button saves the page, counted as type 8
		click(data, R.id.titleRightOut);
		assertEquals("1005A.jpg", savedImage(data).getName());
		// Counted again before running services so the wait below sees the save statistic, not the
		// earlier visit.
		final int saved = backend().store().list("stats").size();
		runServices();
		waitFor("save statistic", () -> backend().store().list("stats").size() > saved);
		assertEquals("8", last("stats").get("type"));
	}

	@Test
	public void collectionsListCollectedGoodsPageByPage() throws Exception {
		signIn("13909010021");
		final String user = userId("13909010021");
		// 21 of the 25 added goods are collected, ids 190 to 1920; the list pages by 20, so the
		// second page adds one row.
		withGoods("19", "演示", 25, () -> {
			for (int i = 0; i < 21; i++) {
				// Collections are made directly on the backend so the screen only has to list
				// them.
				post("/Common/AddGoodsCollection.action", "{\"userId\":\"" + user + "\",\"goodsID\":\"19" + i + "\",\"isCollect\":\"1\"}");
			}
			YXEquipCollectActivity collect = start(YXEquipCollectActivity.class, null);
			final ListView list = (ListView) collect.findViewById(R.id.slidViewId);
			waitFor("first page", () -> list.getAdapter().getCount() == 20);
			((ISlideView) collect.findViewById(R.id.slidLinearLayout)).startFootTask();
			waitFor("next page", () -> list.getAdapter().getCount() == 21);
		});
	}

	// ---- questions ----

	@Test
	public void newQuestionIsSent() {
		signIn("13909010030");
		Intent intent = new Intent();
		intent.putExtra("INTENT_DATA", "1001");
		final YXEquipMsgAddActivity add = start(YXEquipMsgAddActivity.class, intent);
		type(add, R.id.number, "保修几年？");
		click(add, R.id.titleRightOut);
		// The success dialog appears only after the backend has stored the question.
		waitFor("sent", () -> "新建成功".equals(dialogText()));
		assertEquals("保修几年？", last("questions").get("questionsAsk"));
		// A new question has relate id 0; a reply carries the id of the question it answers.
		assertEquals("0", last("questions").get("questionsRelateID"));
		infoDialog().dismiss();
		idle(50);
		// Dismissing the success dialog closes the screen.
		assertTrue(add.isFinishing());
	}

	@Test
	public void questionsListMyQuestionsAndOpenTheThread() {
		signIn("13909010031");
		// Asked directly on the backend, so the list screen just has to load it; the returned id
		// is checked against the extra passed on.
		String q = ask("13909010031", "1002", "0", "有现货吗？");
		Intent intent = new Intent();
		intent.putExtra("INTENT_DATA", "1002");
		final YXEquipMsgActivity msgs = start(YXEquipMsgActivity.class, intent);
		final ListView list = (ListView) msgs.findViewById(R.id.slidViewId);
		waitFor("questions", () -> rows(list) == 1);
		View row = row(list, 0);
		assertEquals("有现货吗？", ((TextView) row.findViewById(R.id.content)).getText().toString());
		assertEquals("未回答", ((TextView) row.findViewById(R.id.answerType)).getText().toString());
		row.findViewById(R.id.item2).performClick();
		Intent detail = shadowOf(msgs).getNextStartedActivity();
		assertEquals(YXEquipMsgDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1002", detail.getStringExtra("INTENT_DATA"));
		assertEquals(q, detail.getStringExtra("INTENT_DATA1"));
	}

	@Test
	public void questionThreadShowsTheAnswerAndTakesAReply() {
		signIn("13909010032");
		String q = ask("13909010032", "1003", "0", "能开发票吗？");
		// Editing the stored record gives the question an answer, so the thread shows 2 entries:
		// the question and its answer.
		Map<String, Object> question = question(q);
		question.put("questionsAnswer", "可以开增值税发票");
		question.put("answerType", "1");
		Intent intent = new Intent();
		intent.putExtra("INTENT_DATA", "1003");
		intent.putExtra("INTENT_DATA1", q);
		final YXEquipMsgDetailActivity thread = start(YXEquipMsgDetailActivity.class, intent);
		final ListView list = (ListView) thread.findViewById(R.id.listView);
		waitFor("thread", () -> list.getAdapter().getCount() == 2);
		type(thread, R.id.reason, "税点多少？");
		click(thread, R.id.keyBottom);
		assertEquals("您确定要发送吗", dialogText());
		// The reply is sent only after the confirmation dialog is accepted.
		infoDialog().findViewById(R.id.dialogEnsure).performClick();
		waitFor("reply listed", () -> list.getAdapter().getCount() == 3);
		// The reply is stored as part of the thread by pointing at the first question's id.
		assertEquals(q, last("questions").get("questionsRelateID"));
		String[] down = { "能开发票吗？", "可以开增值税发票", "税点多少？" };
		for (int i = 0; i < down.length; i++) {
			// Rows are built straight from the adapter so their order can be checked without
			// layout.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(down[i], ((TextView) row.findViewById(R.id.content)).getText().toString());
		}
	}

	@Test
	public void emptyOrUnknownQuestionsAreNotTaken() {
		signIn("13909010033");
		int before = backend().store().list("questions").size();
		Intent intent = new Intent();
		intent.putExtra("INTENT_DATA", "1001");
		YXEquipMsgAddActivity add = start(YXEquipMsgAddActivity.class, intent);
		click(add, R.id.titleRightOut);
		// An empty question is stopped on the screen before any request is sent.
		assertEquals("请填写你的问题", dialogText());
		// reached through a push message's page forwarding, the screen has no goods: the backend refuses
		Intent push = new Intent();
		push.putExtra("INTENT_PAGE", YXEquipMsgAddActivity.class.getName());
		push.putExtra("INTENT_PAGE_DATA", new YXMessageBean());
		// FrameActivity forwards to the class named in INTENT_PAGE, passing the empty message bean
		// along.
		FrameActivity frame = start(FrameActivity.class, push);
		final YXEquipMsgAddActivity forwarded = next(frame, YXEquipMsgAddActivity.class);
		type(forwarded, R.id.number, "有货吗？");
		click(forwarded, R.id.titleRightOut);
		// The backend refuses a question with no goods, and the screen shows this as a toast and
		// stays open.
		waitFor("refusal", () -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(forwarded.isFinishing());
		// Neither attempt added a record.
		assertEquals(before, backend().store().list("questions").size());
	}

	// ---- web pages ----

	@Test
	public void webPageOpensItsUrlWithTheUserFilledIn() {
		signIn("13909010040");
		Intent intent = new Intent();
		// The screen replaces the {userId} placeholder with the signed-in user's id before
		// loading.
		intent.putExtra("INTENT_DATA", "https://www.backend.example:8443/SYS_S/h5/rules.html?type=0&userId={userId}");
		WebNormalActivity web = start(WebNormalActivity.class, intent);
		assertEquals("https://www.backend.example:8443/SYS_S/h5/rules.html?type=0&userId=" + userId("13909010040"), loadedUrl(web));
	}

	// ---- helpers ----

	/** The page as a renderer would have laid it out: under Robolectric a WebView has no size and no content. */
	@Implements(WebView.class)
	public static class RenderedPage extends ShadowWebView {
		/**
		 * The WebView instance this shadow stands behind, passed to the static accessor below.
		 */
		@RealObject
		private WebView real;

		/** Takes the frame as the view does (the renderer hands it back through WebView's private access). */
		@Implementation
		protected boolean setFrame(int left, int top, int right, int bottom) {
			// Calls WebView's static accessor by reflection so the frame is applied to the view as
			// in a real layout pass, giving the view its real width and height.
			return ReflectionHelpers.callStaticMethod(WebView.class, "access$601", ClassParameter.from(WebView.class, real),
					ClassParameter.from(int.class, left), ClassParameter.from(int.class, top),
					ClassParameter.from(int.class, right), ClassParameter.from(int.class, bottom));
		}

		@Implementation
		protected int getContentHeight() {
			// A fixed non-zero content height and a scale of 1 give the page a drawable size.
			return 400;
		}

		@Implementation
		protected float getScale() {
			return 1f;
		}
	}

	/** A signed-in salesman (userType 2) whose verification state is {@code state}; null leaves a normal user. */
	private static void salesman(String phone, String state) {
		// Registers unconditionally, so each test uses a phone of its own.
		registeredUser(phone);
		if (state != null) {
			// The user's record is edited before sign-in so the app's login already reflects the
			// chosen type and state.
			backend().store().user(phone).put("userType", "2");
			backend().store().user(phone).put("state", state);
		}
		signIn(phone);
	}

	/** Logs in through the login screen and waits until this user (not an earlier one) is the login. */
	private static void signIn(final String phone) {
		users().logOut();
		login(phone);
		// Also waits for the screen the login starts, so the drain below has that start to remove.
		waitFor("login of " + phone, () -> phone.equals(users().queryLoginBean().getPhone())
				&& shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// Empties the queue of started screens, so a later next or savedImage does not pick up the
		// login's launch.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// the main frame that the login opens is not followed here
		}
	}

	private static UserDbManager users() {
		return UserDbManager.instance(RuntimeEnvironment.getApplication());
	}

	private static String userId(String phone) {
		// valueOf turns a missing id into the text null rather than throwing.
		return String.valueOf(backend().store().user(phone).get("userId"));
	}

	private static YXEquipDetailActivity detail(String goodsId) {
		Intent intent = new Intent();
		intent.putExtra("INTENT_DATA", DETAIL + goodsId);
		intent.putExtra("INTENT_DATA2", goodsId);
		return start(YXEquipDetailActivity.class, intent);
	}

	/** The page calls the app through its javascript bridge (share content, or an order action). */
	private static void bridge(Activity web, String json) throws Exception {
		// The page's javascript interface registered under the name bridge, found through the
		// WebView shadow.
		Object bridge = shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("bridge");
		java.lang.reflect.Method m = bridge.getClass().getMethod("equipmentAction", String.class);
		// setAccessible lets the call go through even when the bridge's class is not public.
		m.setAccessible(true);
		m.invoke(bridge, json);
		// The bridge may post its work to the main looper; idling runs it before the caller
		// checks.
		idle(50);
	}

	/** Waits for the saved page image that the screen opens in a viewer; checks it was written. */
	private static File savedImage(final Activity from) {
		// The screen opens the saved file in a viewer once writing is done, so that start signals
		// completion.
		waitFor("image saved", () -> shadowOf(from).peekNextStartedActivity() != null);
		Intent viewer = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		File image = new File(viewer.getData().getPath());
		// A non-zero length shows an image was actually written.
		assertTrue(image.length() > 0);
		return image;
	}

	private static String ask(String phone, String goods, String relate, String text) {
		// Returns the new question's id from the reply, or an empty string if it has none.
		return post("/Search/AddQuestion.action", "{\"goodNumber\":\"" + goods + "\",\"userId\":\"" + userId(phone)
				+ "\",\"questionsRelateID\":\"" + relate + "\",\"askPerson\":\"x\",\"questionsAsk\":\"" + text + "\"}")
				.optString("questionsID");
	}

	private static Map<String, Object> question(String id) {
		for (Map<String, Object> q : backend().store().list("questions")) {
			// Compared as text because the stored id may not be a String.
			if (id.equals(String.valueOf(q.get("questionsID")))) {
				return q;
			}
		}
		throw new AssertionError("no question " + id);
	}

	private static Map<String, Object> last(String records) {
		List<Map<String, Object>> list = backend().store().list(records);
		// Fails with an index error if nothing has been recorded under that name.
		return list.get(list.size() - 1);
	}

	private static String loadedUrl(Activity web) {
		return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	/** Runs the AsyncService starts that the screens asked for, as Android would. */
	private static void runServices() {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			// Each queued start gets a fresh service instance that is created and then given the
			// intent, as Android would for a start.
			Robolectric.buildService(AsyncService.class, intent).create().startCommand(0, 1);
		}
	}

	/** Opens the filter at grid position {@code filter}, ticks choice {@code choice}, confirms. */
	private static void pick(Activity activity, GridView filters, int filter, int choice) {
		View cell = filters.getChildAt(filter);
		long t = SystemClock.uptimeMillis();
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		// A real down and up at the cell's centre goes through the grid's own touch handling,
		// which is what opens the filter dialog.
		filters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		filters.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Advances the clock 300 ms so the tap is recognised and the dialog is shown before it is
		// looked up.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		Dialog dialog = ShadowDialog.getLatestDialog();
		clickItem(dialog, R.id.listView, choice);
		dialog.findViewById(R.id.ok).performClick();
	}

	private static void clickItem(Dialog dialog, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) dialog.findViewById(listId);
		// Passes the view the adapter builds for that row, with the position doubling as the item
		// id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Lets work posted by the item click run.
		idle(50);
	}

	/** The message of the info dialog on screen, or null. */
	private static String dialogText() {
		Dialog dialog = infoDialog();
		return dialog == null ? null : ((TextView) dialog.findViewById(R.id.dialogContent)).getText().toString();
	}

	private static Dialog infoDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Searches from the most recently shown dialog back, returning the newest one still
		// showing that has a message view.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.dialogContent) != null) {
				return shown.get(i);
			}
		}
		return null;
	}

	private static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Unwraps header or footer adapters so only data rows are counted.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
	}

	private static View row(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		// Builds a fresh view for the row from the adapter, so rows off screen can be read too.
		return adapter.getView(position, null, list);
	}

	private static String model(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.goodsModel)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static List<View> views(View root, int id) {
		List<View> found = new ArrayList<View>();
		// Depth first, the root itself included, so matches come back in layout order.
		if (root.getId() == id) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return found;
	}

	/** The operator adds {@code count} goods named {@code name} n (ids pavilion+n) in a new pavilion, for the body only. */
	private static void withGoods(String pavilion, String name, int count, Runnable body) throws Exception {
		List<Map<String, Object>> goods = catalog("goods");
		List<Map<String, Object>> added = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < count; i++) {
			Map<String, Object> g = new LinkedHashMap<String, Object>();
			// Ids are the pavilion followed by the index, so pavilion 19 and 3 goods give 190, 191
			// and 192.
			g.put("goodsID", pavilion + i);
			g.put("goodsName", name + i);
			g.put("goodsBrandId", "b99");
			g.put("goodsBrandName", "演示牌");
			g.put("goodsModel", "D-" + i);
			g.put("pavilionId", pavilion);
			g.put("factoryName", "演示厂");
			added.add(g);
		}
		goods.addAll(added);
		try {
			body.run();
		} finally {
			// Removed in finally so the shared catalogue is restored even when the body fails.
			goods.removeAll(added);
		}
	}

	/** The backend's catalogue entries under a key, as the operator would edit them. */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> catalog(String key) throws Exception {
		// Reads the store's private catalogue map by reflection; the list returned is the live
		// one, so edits change what the backend replies.
		Field field = Store.class.getDeclaredField("catalog");
		field.setAccessible(true);
		return (List<Map<String, Object>>) ((Map<String, Object>) field.get(backend().store())).get(key);
	}
}
