/*
 * Exercises the account area under Robolectric. It covers the account tab for each user type,
 * settings, personal info and avatar, the identity card, the account-type chooser, the four
 * application forms with their pickers, the address chooser and the lunar calendar. Tests seed and
 * read the user maps of backend().store() directly, so a changed map changes what the app's next
 * request returns. A child screen is built by the test from the intent its parent started, and its
 * result code and intent are fed back to the parent, as pick and chooseAddress do.
 */
package com.norneto.yunxiyaoxie;

import static com.norneto.yunxiyaoxie.AppTestSupport.backend;
import static com.norneto.yunxiyaoxie.AppTestSupport.click;
import static com.norneto.yunxiyaoxie.AppTestSupport.login;
import static com.norneto.yunxiyaoxie.AppTestSupport.next;
import static com.norneto.yunxiyaoxie.AppTestSupport.start;
import static com.norneto.yunxiyaoxie.AppTestSupport.type;
import static com.norneto.yunxiyaoxie.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.wp.common.common.ToolOfString;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.ui.activitys.AddrChooseActivity;
import com.wp.common.ui.activitys.CalendarActivity;
import com.wp.common.ui.activitys.CalendarSelectActivity;
import com.wp.common.ui.activitys.MultipointActicity;
import com.wp.common.ui.activitys.WebNormalActivity;
import com.wp.common.ui.views.calendar.CalendarView;
import com.wp.common.ui.views.calendar.LunarInfoBean;
import com.wp.common.ui.views.slidviews.ISlideView;
import com.norneto.yunxiyaoxie.activity.XBZLoginActivity;
import com.norneto.yunxiyaoxie.activity.YXAcountActivity;
import com.norneto.yunxiyaoxie.activity.YXAcountSelectActivity;
import com.norneto.yunxiyaoxie.activity.YXApplyDealerActivity;
import com.norneto.yunxiyaoxie.activity.YXApplyFactoryActivity;
import com.norneto.yunxiyaoxie.activity.YXApplyHospitalActivity;
import com.norneto.yunxiyaoxie.activity.YXApplySalesmanActivity;
import com.norneto.yunxiyaoxie.activity.YXSelectDepartmentActivity;
import com.norneto.yunxiyaoxie.activity.YXSelectListActivity;
import com.norneto.yunxiyaoxie.activity.YXSettingActivity;
import com.norneto.yunxiyaoxie.activity.YXSettingPersonalActivity;
import com.norneto.yunxiyaoxie.activity.YXSettingSalerActivity;
import com.norneto.yunxiyaoxie.services.AsyncService;

/**
 * The account tab, settings, personal info and identity card, the account-type chooser
 * and the four applications with their pickers, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/** The app's database managers are singletons that outlive a test: each test starts logged out. */
	@Before
	public void loggedOut() {
		// Logging out before each test keeps one test's user out of the next one's screens.
		UserDbManager.instance(RuntimeEnvironment.getApplication()).logOut();
	}

	@Test
	public void accountTabShowsProfileFiguresAndTheMenuOfEachUserType() {
		String phone = "13911010001";
		login(phone);
		Map<String, Object> user = backend().store().user(phone);
		// The store is seeded before the tab starts, so its first load already sees a type-2
		// account with state 1 and two orders.
		user.put("userType", "2");
		user.put("state", "1");
		user.put("nickName", "小王");
		order(user, 8, "2000");
		order(user, 1, "500");
		YXAcountActivity account = start(YXAcountActivity.class, null);
		ListView list = (ListView) account.findViewById(R.id.slidViewId);
		loaded(account);
		assertEquals("小王", text(row(list, 0), R.id.nickName));
		View head = row(list, 0);
		// The phone shows with its middle four digits masked.
		assertEquals("139****0001", text(head, R.id.phone));
		// Both seeded orders are counted as orders, but only one of them as a deal.
		assertEquals("2", text(head, R.id.orderNum));
		assertEquals("1", text(head, R.id.dealNum));
		assertEquals(View.VISIBLE, head.findViewById(R.id.hide2).getVisibility());
		// labels skips row 0, the profile head, so this is the menu in row order.
		assertEquals("[关于我们, 我的钱包, 我的报单, 我的收藏, 我的基金, 推荐有奖, 创业者规则, 意见反馈]", labels(list).toString());
		assertEquals("[WebNormalActivity aboutUs, YXWalletActivity, YXOrdersActivity, YXEquipCollectActivity, "
				+ "YXCouponNewActivity, WebNormalActivity recommendPrize, WebNormalActivity salespersonRules, YXFeedBackPager]",
				entries(account, list).toString());
		// A factory's account: its own figures panel and menu.
		user.put("userType", "3");
		// The type changed in the store map shows only after the pull-down refresh reloads the
		// user.
		refresh(list);
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.hide3).getVisibility());
		assertEquals("2", text(row(list, 0), R.id.orderNumD));
		// The factory total is 2000, the price of one seeded order; the 500 order is not included.
		assertEquals("2000", text(row(list, 0), R.id.totalAmoumnt));
		assertEquals("[关于我们, 我的订单, 厂商规则, 平台地址]", labels(list).toString());
		assertEquals("[WebNormalActivity aboutUs, YXOrdersActivity, WebNormalActivity firmRules, WebNormalActivity platformAddress]",
				entries(account, list).toString());
	}

	/** Clicks each menu entry: the screen it opens, with the page name of a web entry. */
	private static List<String> entries(Activity account, ListView list) {
		List<String> entries = new ArrayList<String>();
		// Rows start at 1 because row 0 is the head. Each click's intent is taken at once, so the
		// next click's intent is the next one in the queue.
		for (int i = 1; i <= labels(list).size(); i++) {
			row(list, i).findViewById(R.id.item2).performClick();
			Intent intent = started(account);
			String url = intent.getStringExtra("INTENT_DATA");
			// Keeps the class's simple name and, for a web page, the word before .html. A URL
			// ending in /aboutUs.html gives WebNormalActivity aboutUs.
			entries.add(intent.getComponent().getShortClassName().replaceAll(".*\\.", "")
					+ (url == null ? "" : " " + url.replaceAll(".*/([A-Za-z]+)\\.html.*", "$1")));
		}
		return entries;
	}

	@Test
	public void settingsRowsOpenTheirScreensAndTheUpdateCheckFindsNoNewVersion() {
		String phone = "13911010002";
		login(phone);
		backend().store().user(phone).put("userType", "2");
		YXAcountActivity account = start(YXAcountActivity.class, null);
		loaded(account);
		click(account, R.id.titleRightOut);
		YXSettingActivity settings = next(account, YXSettingActivity.class);
		assertEquals("1.0", text(settings, R.id.version));
		// setOut1, which opens the service rules page, is shown for this type-2 account.
		assertEquals(View.VISIBLE, settings.findViewById(R.id.setOut1).getVisibility());
		click(settings, R.id.setOut0);
		assertEquals(YXSettingPersonalActivity.class.getName(), started(settings).getComponent().getClassName());
		click(settings, R.id.setOut1);
		Intent rules = started(settings);
		assertEquals(WebNormalActivity.class.getName(), rules.getComponent().getClassName());
		assertTrue(rules.getStringExtra("INTENT_DATA").contains("serveRules"));
		click(settings, R.id.setOut5);
		Intent rate = started(settings);
		// The rating row opens the app's market page with ACTION_VIEW.
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.norneto.yunxiyaoxie", rate.getDataString());
		assertEquals("检查更新", ((TextView) ((ViewGroup) settings.findViewById(R.id.setOut4)).getChildAt(0)).getText().toString());
		click(settings, R.id.setOut4);
		// The click's service is the last one in the settings screen's queue.
		Intent check = lastStartedService(settings);
		assertEquals(AsyncService.class.getName(), check.getComponent().getClassName());
		assertEquals(1, check.getIntExtra("async_key", 0));
		// Robolectric records a started service without running it, so the service is built and
		// started here with start id 1.
		Robolectric.buildService(AsyncService.class, check).create().startCommand(0, 1);
		// The service's answer, that there is no newer version, appears as a dialog.
		waitFor("update check answer", () -> "未发现新版本".equals(dialogText()));
	}

	@Test
	public void logOutFromSettingsLeavesTheAccountTabLoggedOut() {
		String phone = "13911010003";
		login(phone);
		// A controller is used so the tab can be paused while settings covers it and resumed
		// afterwards, the order Android uses.
		ActivityController<YXAcountActivity> tab = Robolectric.buildActivity(YXAcountActivity.class).setup();
		YXAcountActivity account = tab.get();
		click(account, R.id.titleRightOut);
		tab.pause();
		YXSettingActivity settings = next(account, YXSettingActivity.class);
		click(settings, R.id.logOut);
		assertEquals("你确定退出登录吗？", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogEnsure).performClick();
		assertTrue(settings.isFinishing());
		assertTrue(TextUtils.isEmpty(UserDbManager.instance(settings).queryLoginBean().getUserId()));
		// On resume the tab finds nobody logged in. It starts the login screen, shows 请先登录 and
		// falls back to the logged-out head and menu.
		tab.resume();
		assertEquals(XBZLoginActivity.class.getName(), started(account).getComponent().getClassName());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) account.findViewById(R.id.slidViewId);
		assertEquals("未登录", ((TextView) row(list, 0).findViewById(R.id.nickName)).getHint().toString());
		assertEquals("[关于我们]", labels(list).toString());
	}

	@Test
	public void personalInfoUploadsAndSavesTheAvatar() {
		String phone = "13911010004";
		login(phone);
		backend().store().user(phone).put("nickName", "阿明");
		YXAcountActivity account = start(YXAcountActivity.class, null);
		ListView list = (ListView) account.findViewById(R.id.slidViewId);
		// gotoPerson on the head row opens personal info.
		row(list, 0).findViewById(R.id.gotoPerson).performClick();
		YXSettingPersonalActivity personal = next(account, YXSettingPersonalActivity.class);
		loaded(personal);
		assertEquals("阿明", text(personal, R.id.userName));
		assertEquals("139****0004", text(personal, R.id.phone));
		click(personal, R.id.setOut2_1);
		// setOut2_1 opens the account-type chooser.
		assertEquals(YXAcountSelectActivity.class.getName(), started(personal).getComponent().getClassName());
		pickPhoto(personal, R.id.userHeadPhotoUrl);
		Map<String, Object> user = backend().store().user(phone);
		// The store's avatar URL first becomes an upload path. The second wait checks that the app
		// then reloaded the profile into its local login record.
		waitFor("avatar saved", () -> String.valueOf(user.get("userHeadPhotoUrl")).contains("/SYS_S/upload/"));
		waitFor("profile reloaded", () -> user.get("userHeadPhotoUrl").equals( UserDbManager.instance(personal).queryLoginBean().getUserHeadPhotoUrl()));
	}

	@Test
	public void rejectedIdentityCardIsResubmittedAndThenShownInTheViewer() {
		String phone = "13911010005";
		login(phone);
		Map<String, Object> user = backend().store().user(phone);
		// State 2 is a rejected application, shown as 认证驳回.
		user.put("state", "2");
		YXSettingSalerActivity saler = start(YXSettingSalerActivity.class, null);
		waitFor("rejected state", () -> "认证驳回".equals(text(saler, R.id.userCardInfo)));
		upload(saler, R.id.cardPhotoFrontUrl, R.id.cardPhotoBackUrl);
		type(saler, R.id.userCardNum, "110101199001011234");
		click(saler, R.id.keyBottom);
		// After submitting, the screen shows the application under review and the store holds
		// state 0.
		waitFor("card submitted", () -> "审核中...".equals(text(saler, R.id.userCardInfo)));
		assertEquals("110101199001011234", user.get("userCardNum"));
		assertEquals("0", user.get("state"));
		String front = (String) user.get("cardPhotoFrontUrl");
		assertTrue(front.contains("/SYS_S/upload/"));
		assertEquals(View.GONE, saler.findViewById(R.id.keyBottom).getVisibility());
		// Once the card is submitted, tapping a photo opens the viewer on its uploaded URL.
		click(saler, R.id.cardPhotoFrontUrl);
		Intent viewer = started(saler);
		assertEquals(MultipointActicity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(front, viewer.getStringExtra("INTENT_DATA"));
		MultipointActicity photo = Robolectric.buildActivity(MultipointActicity.class, viewer).setup().get();
		ImageView image = (ImageView) photo.findViewById(R.id.multipointImage);
		// Waits for the photo to load before tapping it.
		waitFor("photo shown", () -> image.getDrawable() != null);
		// A down and an up at one point 50 ms apart make a tap. Idling the main looper for a
		// second lets any delayed tap handling run before the check.
		long t = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue("a tap closes the viewer", photo.isFinishing());
	}

	@Test
	public void accountTypeChooserOpensEachApplication() {
		login("13911010006");
		YXAcountActivity account = start(YXAcountActivity.class, null);
		View head = row((ListView) account.findViewById(R.id.slidViewId), 0);
		// hide0 is the head panel of an account with no type yet; its apply0 button opens the
		// chooser.
		assertEquals(View.VISIBLE, head.findViewById(R.id.hide0).getVisibility());
		head.findViewById(R.id.apply0).performClick();
		YXAcountSelectActivity chooser = next(account, YXAcountSelectActivity.class);
		ListView list = (ListView) chooser.findViewById(R.id.slidViewId);
		// The chooser rows in order: hospital, factory, dealer, salesman.
		Class<?>[] screens = {YXApplyHospitalActivity.class, YXApplyFactoryActivity.class, YXApplyDealerActivity.class,
				YXApplySalesmanActivity.class};
		for (int i = 0; i < screens.length; i++) {
			row(list, i).findViewById(R.id.actionOut).performClick();
			assertEquals(screens[i].getName(), started(chooser).getComponent().getClassName());
		}
		assertEquals("医疗机构", text(row(list, 0), R.id.title));
		// Without INTENT_DATA1 the last row has no cancel control.
		assertEquals(View.GONE, row(list, 3).findViewById(R.id.cancel).getVisibility());
		// Reached from the order tab: no factory row; reached after registering: a cancel row.
		YXAcountSelectActivity fromOrder = start(YXAcountSelectActivity.class,
				new Intent().putExtra("INTENT_DATA", "order").putExtra("INTENT_DATA1", "cancel"));
		// From the order tab the factory row is left out, so dealer moves to row 1 and salesman to
		// row 2. The cancel control then finishes the chooser.
		list = (ListView) fromOrder.findViewById(R.id.slidViewId);
		assertEquals("经销商", text(row(list, 1), R.id.title));
		row(list, 1).findViewById(R.id.actionOut).performClick();
		assertEquals(YXApplyDealerActivity.class.getName(), started(fromOrder).getComponent().getClassName());
		row(list, 2).findViewById(R.id.actionOut).performClick();
		assertEquals(YXApplySalesmanActivity.class.getName(), started(fromOrder).getComponent().getClassName());
		row(list, 2).findViewById(R.id.cancel).performClick();
		assertTrue(fromOrder.isFinishing());
	}

	@Test
	public void salesmanApplicationWithDepartmentsAreaAndCardIsSubmitted() {
		String phone = "13911010007";
		// applies again after a refusal: the departments picked outlast the area picked after them
		AppTestSupport.registeredUser(phone);
		// The user already has a refused salesman application before login, so the form opens as a
		// resubmission.
		backend().store().user(phone).put("applyType", "2");
		backend().store().user(phone).put("state", "2");
		login(phone);
		// The app's start fetches the department names (AsyncService 1).
		Robolectric.buildService(AsyncService.class, new Intent().putExtra("async_key", 1)).create().startCommand(0, 1);
		// apply opens row 3, the salesman form, and waits for it to load.
		final ActivityController<YXApplySalesmanActivity> screen = apply(3, YXApplySalesmanActivity.class);
		final YXApplySalesmanActivity form = screen.get();
		type(form, R.id.userName, "王小明");
		type(form, R.id.userCardNum, "110101199001011234");
		type(form, R.id.workYears, "5");
		type(form, R.id.soldGoods, "监护仪");
		click(form, R.id.select);
		// The departments load asynchronously. Positions 0 and 2 are picked, shown on the form as
		// 影像科 and 手术室 and saved as ids 11 and 13.
		pick(screen, YXSelectDepartmentActivity.class, departments -> {
			GridView grid = (GridView) departments.findViewById(R.id.gridView);
			waitFor("departments", () -> grid.getAdapter().getCount() == 4);
			grid.performItemClick(null, 0, 0);
			grid.performItemClick(null, 2, 0);
			click(departments, R.id.titleRightOut);
		});
		click(form, R.id.areaOut);
		pick(screen, AddrChooseActivity.class, chooser -> chooseAddress(chooser, "广东省", "深圳市", "南山区"));
		// The area shows as names joined by commas, while the store gets the district and city
		// codes.
		assertEquals("广东省,深圳市,南山区", text(form, R.id.areaId));
		upload(form, R.id.cardPhotoFrontUrl, R.id.cardPhotoBackUrl);
		assertEquals("影像科", text(form, R.id.pavilionName0));
		assertEquals("手术室", text(form, R.id.pavilionName1));
		click(form, R.id.keyBottom);
		Map<String, Object> user = backend().store().user(phone);
		// State 0 in the store means the application was accepted for review.
		waitFor("application kept", () -> "0".equals(user.get("state")));
		assertEquals("2", user.get("applyType"));
		assertEquals("王小明", user.get("userName"));
		assertEquals("440305", user.get("areaId"));
		assertEquals("440300", user.get("cityId"));
		// pavilionList holds the ids of the picked departments in order.
		assertEquals("[11, 13]", String.valueOf(user.get("pavilionList")));
		assertEquals("监护仪", user.get("soldGoods"));
		waitFor("pending shown", () -> "审核中".equals(text(form, R.id.titleRightTx)));
		assertEquals(View.GONE, form.findViewById(R.id.keyBottom).getVisibility());
		assertEquals("王小明", text(form, R.id.userName));
	}

	@Test
	public void dealerApplicationWithUnitTypeLicenceDateAndAreaIsSubmitted() {
		String phone = "13911010008";
		login(phone);
		ActivityController<YXApplyDealerActivity> screen = apply(2, YXApplyDealerActivity.class);
		YXApplyDealerActivity form = screen.get();
		fillCompany(form, "康泰医疗器械有限公司");
		click(form, R.id.unitTypeOut);
		// The picked unit type is saved as its code, 2 for 医药贸易公司.
		pick(screen, YXSelectListActivity.class, list -> clickRow((ListView) list.findViewById(R.id.slidViewId), "医药贸易公司"));
		assertEquals("医药贸易公司", text(form, R.id.unitType));
		click(form, R.id.licenseTimeOut);
		// The year wheel starts on this year, and dragging it up one row picks next year.
		int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
		pick(screen, CalendarSelectActivity.class, calendar -> {
			drag(calendar.findViewById(R.id.selectYear), 1);
			click(calendar, R.id.ensure);
		});
		// The form shows the year in Chinese numerals, while the store gets text starting with the
		// year and a hyphen.
		assertTrue(text(form, R.id.licenseTime).startsWith(ToolOfString.getChineseSimple("" + nextYear) + "年"));
		click(form, R.id.areaIdOut);
		pick(screen, AddrChooseActivity.class, chooser -> chooseAddress(chooser, "浙江省", "杭州市", "西湖区"));
		upload(form, R.id.businessLicenseImage, R.id.manageLicenseImage);
		click(form, R.id.keyBottom);
		Map<String, Object> user = backend().store().user(phone);
		waitFor("application kept", () -> "0".equals(user.get("state")));
		// A dealer application is kept as applyType 4, though the chooser lists it in row 2.
		assertEquals("4", user.get("applyType"));
		assertEquals("康泰医疗器械有限公司", user.get("userName"));
		assertEquals("2", user.get("unitType"));
		assertEquals("330106", user.get("areaId"));
		assertTrue(String.valueOf(user.get("licenseTime")).startsWith(nextYear + "-"));
		assertTrue(String.valueOf(user.get("manageLicenseImage")).contains("/SYS_S/upload/"));
		waitFor("pending shown", () -> "审核中".equals(text(form, R.id.titleRightTx)));
		assertEquals(View.GONE, form.findViewById(R.id.keyBottom).getVisibility());
		assertEquals("浙江省,杭州市,西湖区", text(form, R.id.areaId));
	}

	@Test
	public void hospitalApplicationIsSubmitted() {
		String phone = "13911010009";
		login(phone);
		ActivityController<YXApplyHospitalActivity> screen = apply(0, YXApplyHospitalActivity.class);
		YXApplyHospitalActivity form = screen.get();
		fillCompany(form, "仁和社区医院");
		click(form, R.id.unitTypeOut);
		pick(screen, YXSelectListActivity.class, list -> clickRow((ListView) list.findViewById(R.id.slidViewId), "社区卫生服务中心"));
		click(form, R.id.areaIdOut);
		pick(screen, AddrChooseActivity.class, chooser -> chooseAddress(chooser, "上海市", "上海市", "徐汇区"));
		upload(form, R.id.businessLicenseImage);
		click(form, R.id.keyBottom);
		Map<String, Object> user = backend().store().user(phone);
		waitFor("application kept", () -> "0".equals(user.get("state")));
		// A hospital application is applyType 1 and needs only the business licence image.
		assertEquals("1", user.get("applyType"));
		assertEquals("仁和社区医院", user.get("userName"));
		assertEquals("3", user.get("unitType"));
		assertEquals("310104", user.get("areaId"));
		waitFor("pending shown", () -> "审核中".equals(text(form, R.id.titleRightTx)));
		assertEquals(View.GONE, form.findViewById(R.id.keyBottom).getVisibility());
	}

	@Test
	public void factoryApplicationIsSubmittedAndReadBack() {
		String phone = "13911010010";
		login(phone);
		ActivityController<YXApplyFactoryActivity> screen = apply(1, YXApplyFactoryActivity.class);
		YXApplyFactoryActivity form = screen.get();
		fillCompany(form, "华医设备制造厂");
		click(form, R.id.licenseTimeOut);
		pick(screen, CalendarSelectActivity.class, calendar -> {
			drag(calendar.findViewById(R.id.selectYear), 1);
			click(calendar, R.id.ensure);
		});
		click(form, R.id.areaIdOut);
		pick(screen, AddrChooseActivity.class, chooser -> chooseAddress(chooser, "北京市", "北京市", "朝阳区"));
		upload(form, R.id.businessLicenseImage, R.id.manageLicenseImage);
		click(form, R.id.keyBottom);
		Map<String, Object> user = backend().store().user(phone);
		waitFor("application kept", () -> "0".equals(user.get("state")));
		// A factory application is applyType 3 and keeps its name under factoryName, not userName.
		assertEquals("3", user.get("applyType"));
		assertEquals("华医设备制造厂", user.get("factoryName"));
		assertEquals("110105", user.get("areaId"));
		waitFor("pending shown", () -> "审核中".equals(text(form, R.id.titleRightTx)));
		// A fresh screen shows the application as the backend keeps it (145), locked.
		YXApplyFactoryActivity again = apply(1, YXApplyFactoryActivity.class).get();
		assertEquals("华医设备制造厂", text(again, R.id.factoryName));
		assertEquals("北京市,北京市,朝阳区", text(again, R.id.areaId));
		// Reopened on a pending application, the form is read-only.
		assertFalse(again.findViewById(R.id.factoryName).isEnabled());
		assertEquals(View.GONE, again.findViewById(R.id.keyBottom).getVisibility());
	}

	@Test
	public void applicationStateIsShownAsTheBackendKeepsIt() {
		String phone = "13911010011";
		login(phone);
		Map<String, Object> user = backend().store().user(phone);
		// A salesman application waiting for review has state 0.
		user.put("applyType", "2");
		user.put("state", "0");
		YXAcountActivity account = start(YXAcountActivity.class, null);
		ListView list = (ListView) account.findViewById(R.id.slidViewId);
		loaded(account);
		assertEquals("审核中", text(row(list, 0), R.id.stateInfo));
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.hide1).getVisibility());
		assertEquals("申请成为创业者", text(row(list, 0), R.id.applyTitle));
		// The operator rejects it.
		user.put("state", "2");
		// A rejection also stores the reason, which personal info later shows as failReason.
		user.put("remark", "证件照片不清晰");
		refresh(list);
		assertEquals("审核未通过", text(row(list, 0), R.id.stateInfo));
		// The hide1 panel reopens the form, now editable and with its submit button.
		row(list, 0).findViewById(R.id.hide1).performClick();
		YXApplySalesmanActivity form = next(account, YXApplySalesmanActivity.class);
		loaded(form);
		assertEquals("认证驳回", text(form, R.id.titleRightTx));
		assertEquals(View.VISIBLE, form.findViewById(R.id.keyBottom).getVisibility());
		assertTrue(form.findViewById(R.id.userName).isEnabled());
		row(list, 0).findViewById(R.id.gotoPerson).performClick();
		YXSettingPersonalActivity personal = next(account, YXSettingPersonalActivity.class);
		loaded(personal);
		assertEquals("证件照片不清晰", text(personal, R.id.failReason));
		assertEquals("认证驳回", text(personal, R.id.userCardInfo));
		assertEquals("创业者", text(personal, R.id.userType));
		// The operator passes it: the account is now a salesman's.
		user.put("state", "1");
		// Passing sets state 1 and userType 2. After a refresh the head shows the salesman panel
		// and menu.
		user.put("userType", "2");
		refresh(list);
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.hide2).getVisibility());
		assertEquals("我的钱包", labels(list).get(1));
	}

	@Test
	public void salesmanFormNamesTheMissingFieldAndShowsTheBackendRefusal() {
		String phone = "13911010012";
		login(phone);
		ActivityController<YXApplySalesmanActivity> screen = apply(3, YXApplySalesmanActivity.class);
		YXApplySalesmanActivity form = screen.get();
		// Submitting an empty form names the first missing field, and each fix moves the message
		// on to the next field.
		click(form, R.id.keyBottom);
		assertEquals("请输入您的姓名", dialogText());
		type(form, R.id.userName, "赵六");
		click(form, R.id.keyBottom);
		assertEquals("请输入身份证号", dialogText());
		type(form, R.id.userCardNum, "110101199001011234");
		click(form, R.id.keyBottom);
		assertEquals("请选择所在地省市区", dialogText());
		click(form, R.id.areaOut);
		pick(screen, AddrChooseActivity.class, chooser -> chooseAddress(chooser, "北京市", "北京市", "东城区"));
		click(form, R.id.keyBottom);
		assertEquals("请选身份证正面照", dialogText());
		upload(form, R.id.cardPhotoFrontUrl);
		click(form, R.id.keyBottom);
		assertEquals("请选身份证反面照", dialogText());
		upload(form, R.id.cardPhotoBackUrl);
		Map<String, Object> user = backend().store().user(phone);
		// No application has reached the store yet, so applyType is still 0.
		assertEquals("0", user.get("applyType"));
		// Meanwhile the same account applied as a dealer from another phone.
		AppTestSupport.post("/HospitalSettledDown/ApplicationAsSaler.action",
				"{\"userId\":\"" + user.get("userId") + "\",\"salesType\":\"3\",\"userName\":\"赵氏商行\"}");
		// The dealer application posted under the same userId is already pending. The form's
		// submit is therefore refused with the backend's message, and the dealer data stays.
		click(form, R.id.keyBottom);
		waitFor("refusal", () -> "您的申请正在审核中，请耐心等待".equals(dialogText()));
		assertEquals("赵氏商行", user.get("userName"));
		assertEquals("4", user.get("applyType"));
	}

	@Test
	public void factoryLicenceDateMustLieAfterToday() {
		login("13911010013");
		ActivityController<YXApplyFactoryActivity> screen = apply(1, YXApplyFactoryActivity.class);
		YXApplyFactoryActivity form = screen.get();
		fillCompany(form, "东方器械厂");
		click(form, R.id.licenseTimeOut);
		pick(screen, CalendarSelectActivity.class, calendar -> {
			// Dragging down one row picks last year. The form refuses it at once and leaves the
			// field empty.
			drag(calendar.findViewById(R.id.selectYear), -1);
			click(calendar, R.id.ensure);
		});
		assertEquals("许可证有效期必须超过今天", dialogText());
		assertEquals("", text(form, R.id.licenseTime));
		// The refused date was not kept, so submitting asks for a date.
		click(form, R.id.keyBottom);
		assertEquals("请选择许可证有效期", dialogText());
	}

	@Test
	public void addressChooserForACityStopsAtTheCity() {
		// isShi in INTENT_DATA2 makes the chooser stop after the city.
		AddrChooseActivity chooser = start(AddrChooseActivity.class, new Intent().putExtra("INTENT_DATA2", "isShi"));
		chooseAddress(chooser, "广东省", "深圳市");
		// Result code 10 and the city code 440300 come back; -3 would mean no code was sent.
		assertEquals(10, shadowOf(chooser).getResultCode());
		assertEquals(440300, shadowOf(chooser).getResultIntent().getIntExtra("RESULT_DATA", -3));
	}

	@Test
	public void calendarOpensOnThisMonthAndShowsLunarDatesOfThePickedMonth() {
		CalendarActivity calendar = start(CalendarActivity.class, null);
		AppTestSupport.idle(300);
		Calendar now = Calendar.getInstance();
		CalendarView month = monthPage(calendar, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
		assertNotNull("this month is shown", month);
		now.set(Calendar.DATE, 1);
		// The grid starts on Sunday, so day 1 sits at DAY_OF_WEEK minus 1, the firstDayWeek that
		// LunarManager computes.
		assertEquals("1", text(month.getChildAt(now.get(Calendar.DAY_OF_WEEK) - 1), R.id.solarInfo));
		click(calendar, R.id.calendarCheck);
		Intent request = started(calendar);
		assertEquals(CalendarSelectActivity.class.getName(), request.getComponent().getClassName());
		// Delivers what the month picker would return: result code 10, year 2024, month 2.
		shadowOf(calendar).receiveResult(request, 10, new Intent().putExtra("INTENT_DATA1", 2024).putExtra("INTENT_DATA2", 2));
		AppTestSupport.idle(300);
		assertEquals("2024", text(calendar, R.id.cldYear));
		month = monthPage(calendar, 2024, 2);
		// 1 February 2024 is a Thursday; the 10th is the lunar new year, the 9th the 30th of the
		// twelfth month; 31 January (grey, last month) is the 21st.
		assertEquals("10", text(month.getChildAt(13), R.id.solarInfo));
		// February 2024 starts in cell 4, so the 10th is cell 13, the 9th is cell 12, and cell 3
		// is 31 January.
		assertEquals("正月", text(month.getChildAt(13), R.id.lunarInfo));
		assertEquals("三十", text(month.getChildAt(12), R.id.lunarInfo));
		assertEquals("31", text(month.getChildAt(3), R.id.solarInfo));
		assertEquals("廿一", text(month.getChildAt(3), R.id.lunarInfo));
	}

	/** The calendar page the pager shows for this month, or null. */
	private static CalendarView monthPage(Activity calendar, int year, int month) {
		ViewGroup pager = (ViewGroup) calendar.findViewById(R.id.top_viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			Object tag = pager.getChildAt(i).getTag();
			// Pages carry their month's LunarInfoBean as their tag; null is returned when no child
			// carries that month.
			if (tag instanceof LunarInfoBean && ((LunarInfoBean) tag).getYearSolar() == year
					&& ((LunarInfoBean) tag).getMonthSolar() == month) {
				return (CalendarView) pager.getChildAt(i).findViewById(R.id.calendarView);
			}
		}
		return null;
	}

	private static void fillCompany(Activity form, String name) {
		// Fixed values for the fields that every company form shares.
		type(form, R.id.factoryName, name);
		type(form, R.id.businessLicenseNo, "91330100MA2H000001");
		type(form, R.id.contactPerson, "李四");
		type(form, R.id.contactPhone, "057188886666");
		type(form, R.id.address, "文三路1号");
	}

	/** Picks a photo for each view and waits until its upload has come back. */
	private static void upload(Activity form, int... views) {
		for (int id : views) {
			pickPhoto(form, id);
			// A tag on the view marks the upload as done.
			waitFor("upload", () -> form.findViewById(id).getTag() != null);
		}
	}

	/** Clicks the addresses by name, level by level, through the nested choosers the chooser opens. */
	private static void chooseAddress(AddrChooseActivity chooser, String... names) {
		// Clicking a row either finishes this chooser, at the last level, or starts a nested
		// chooser for the next level.
		clickRow((ListView) chooser.findViewById(R.id.slidViewId), names[0]);
		if (!chooser.isFinishing()) {
			Intent request = started(chooser);
			// The nested chooser gets the remaining names, and its result is then passed up so
			// this chooser can finish in turn. Three names go two levels deep.
			AddrChooseActivity nested = Robolectric.buildActivity(AddrChooseActivity.class, request).setup().get();
			chooseAddress(nested, Arrays.copyOfRange(names, 1, names.length));
			shadowOf(chooser).receiveResult(request, shadowOf(nested).getResultCode(), shadowOf(nested).getResultIntent());
		}
	}

	/** Waits for the list's rows, then clicks the row whose name is given. */
	private static void clickRow(ListView list, String name) {
		// Rows arrive asynchronously. The adapter count includes header and footer views, so only
		// a count beyond them means data has arrived.
		waitFor("rows", () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		int count = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		for (int i = 0; i < count; i++) {
			if (name.equals(text(row(list, i), R.id.name))) {
				// performItemClick takes the adapter position, which counts the headers.
				list.performItemClick(row(list, i), i + list.getHeaderViewsCount(), 0);
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** Drags the wheel by rows as a finger would: up (positive) chooses later values, down earlier ones. */
	private static void drag(View wheel, int rows) {
		// Each row is a fifth of the wheel's height, divided before multiplying, and a negative
		// count moves down. A 500-pixel wheel with rows 1 moves the finger 100 pixels up.
		int rowHeight = wheel.getHeight() / 5 * rows;
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 400, moves, and is lifted 100 ms later at the moved point.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400 - rowHeight, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400 - rowHeight, 0));
	}

	/** Opens the account-type chooser, then the application screen of that row, and waits for it to load. */
	private static <T extends Activity> ActivityController<T> apply(int row, Class<T> cls) {
		// The chooser is started fresh on each call, so apply can open a form again on its own.
		YXAcountSelectActivity chooser = start(YXAcountSelectActivity.class, null);
		row((ListView) chooser.findViewById(R.id.slidViewId), row).findViewById(R.id.actionOut).performClick();
		Intent intent = started(chooser);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
		loaded(screen.get());
		return screen;
	}

	/** Waits until the screen's loading header has closed, that is until its requests are back. */
	private static void loaded(Activity screen) {
		View view = screen.findViewById(R.id.slidLinearLayout);
		// Screens use either slidLinearLayout or slidViewId for the view that runs their loading
		// head.
		ISlideView slide = (ISlideView) (view != null ? view : screen.findViewById(R.id.slidViewId));
		// isHeadInTask stays true while the header's requests run.
		waitFor("screen loaded", () -> !slide.isHeadInTask());
	}

	/** Pulls the list down to refresh it and waits until the refresh has come back. */
	private static void refresh(ListView list) {
		((ISlideView) list).startHeadTask();
		// startHeadTask starts the list's header load; the wait ends when that load has finished.
		waitFor("refreshed", () -> !((ISlideView) list).isHeadInTask());
	}

	/**
	 * Opens the picker the screen started for a result, lets the user act on it, and hands its
	 * result back, pausing and resuming the screen around it as Android does.
	 */
	private static <T extends Activity> void pick(ActivityController<? extends Activity> screen, Class<T> cls,
			Consumer<T> user) {
		Activity parent = screen.get();
		Intent request = started(parent);
		assertEquals(cls.getName(), request.getComponent().getClassName());
		// The parent is paused before the picker starts and resumed after its result, the order
		// Android uses when one screen covers another.
		screen.pause();
		// The picker is built from the parent's own request intent, so it sees the extras the
		// parent sent.
		T picker = Robolectric.buildActivity(cls, request).setup().get();
		user.accept(picker);
		// The user's actions must have closed the picker, or there is no result to hand back.
		assertTrue(picker.isFinishing());
		shadowOf(parent).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		screen.resume();
	}

	/** Takes the album path of the photo chooser and hands back a small JPEG, as the gallery would. */
	private static void pickPhoto(Activity activity, int target) {
		click(activity, target);
		// item2 of the photo dialog is the album path, which starts an ACTION_PICK.
		ShadowDialog.getLatestDialog().findViewById(R.id.item2).performClick();
		Intent pick = started(activity);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// One file per target id, so two uploads in one test do not share a file.
		File file = new File(activity.getCacheDir(), "gallery_" + target + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// A small 60 by 40 JPEG at quality 90 is written for the upload to read.
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	private static Intent started(Activity from) {
		// Each call takes the next intent this screen started, so intents are checked in the order
		// they were started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		return intent;
	}

	/** The service the screen started last (earlier screens' starts stay queued before it). */
	private static Intent lastStartedService(Activity from) {
		Intent last = null;
		// Drains the screen's service queue and keeps the last intent.
		for (Intent i = shadowOf(from).getNextStartedService(); i != null; i = shadowOf(from).getNextStartedService()) {
			last = i;
		}
		assertNotNull("no service started", last);
		return last;
	}

	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Unlike the helper in AccountAccessTest, a dismissed dialog counts as none here, so a
		// dialog from an earlier step cannot match.
		TextView content = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.dialogContent);
		return content == null ? null : content.getText().toString();
	}

	private static void order(Map<String, Object> user, int state, String price) {
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		// The order id joins the user id and the state, so a user's seeded orders need distinct
		// states.
		o.put("baoDanId", "T" + user.get("userId") + state);
		o.put("userId", user.get("userId"));
		o.put("baoDanState", state);
		o.put("dealPriceSmall", price);
		// The order is appended to the backend's orders list.
		backend().store().list("orders").add(o);
	}

	/** The row of the list at this adapter position, as the list lays it out. */
	private static View row(ListView list, int position) {
		// The list is measured and laid out at 480 by 8000 pixels so every row exists as a child.
		// The child index is then shifted by the header count and the first visible position.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 8000);
		View row = list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		assertNotNull("no row " + position, row);
		return row;
	}

	private static List<String> labels(ListView list) {
		List<String> labels = new ArrayList<String>();
		int count = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		// Starts at 1 to skip the head row; the count leaves out header and footer views.
		for (int i = 1; i < count; i++) {
			labels.add(text(row(list, i), R.id.lable));
		}
		return labels;
	}

	private static String text(Activity screen, int id) {
		// Looks up from the window's decor view.
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
