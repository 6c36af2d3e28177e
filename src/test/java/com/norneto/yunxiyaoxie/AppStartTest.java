/*
 * Tests the app's start flow under Robolectric against the backend reached through AppTestSupport:
 * first launch with the guide, a deep link, a second launch without the guide, the tab gates,
 * leaving with back, and update prompts. Shared helpers carry each test: splash launches
 * MainActivity and runs its started services until it finishes, frame goes through the guide's
 * skip button, shownTab reads the hosted tab activity by reflection, and logIn fills the login
 * screen and waits for it to close. Expected values are read from backend().store(), so the
 * assertions follow whatever data it holds.
 */
package com.norneto.yunxiyaoxie;

import static com.norneto.yunxiyaoxie.AppTestSupport.backend;
import static com.norneto.yunxiyaoxie.AppTestSupport.click;
import static com.norneto.yunxiyaoxie.AppTestSupport.registeredUser;
import static com.norneto.yunxiyaoxie.AppTestSupport.start;
import static com.norneto.yunxiyaoxie.AppTestSupport.type;
import static com.norneto.yunxiyaoxie.AppTestSupport.next;
import static com.norneto.yunxiyaoxie.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.Application;
import android.app.LocalActivityManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.norneto.yunxiyaoxie.activity.FrameActivity;
import com.norneto.yunxiyaoxie.activity.MainActivity;
import com.norneto.yunxiyaoxie.activity.MainNavigateActivity;
import com.norneto.yunxiyaoxie.activity.XBZLoginActivity;
import com.norneto.yunxiyaoxie.activity.YXAFirstActivity;
import com.norneto.yunxiyaoxie.activity.YXAcountActivity;
import com.norneto.yunxiyaoxie.activity.YXApplyOrderActivity;
import com.norneto.yunxiyaoxie.activity.YXEquipDetailActivity;
import com.norneto.yunxiyaoxie.activity.YXEquipmentActivity;
import com.norneto.yunxiyaoxie.adapter.FirstPageAdapter;
import com.norneto.yunxiyaoxie.services.CheckVersionService;
import com.wp.common.database.beans.YXTuijianBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.ui.BaseActivity;

/** The app starts (splash, first-launch guide, frame with its four tabs). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void setUp() {
		// backend() is reached before any activity is built, and the tests later use the same call
		// to read its store.
		backend();
		// tabPosition is static and outlives a test; resetting it keeps a frame from opening on a
		// tab left selected by an earlier test.
		BaseActivity.tabPosition = 0;
		// the app's databases are process-wide singletons: an earlier test's login and cache would remain
		UserDbManager.instance(RuntimeEnvironment.getApplication()).logOut();
		// With the login and simple data cleared, each test's first splash leads to the guide,
		// which frame() and the guide tests depend on.
		NormalDbManager.instance(RuntimeEnvironment.getApplication()).clearAllSimpleDatas();
	}

	@Test
	public void firstLaunchShowsGuideThenHomeFilledFromBackend() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof InitApplication);
		MainNavigateActivity guide = next(splash(), MainNavigateActivity.class);
		ViewPager pages = (ViewPager) guide.findViewById(R.id.mainViewpager);
		assertEquals(3, pages.getAdapter().getCount());
		// Moves to the last of the three pages, as a user would, before pressing enter.
		pages.setCurrentItem(2, false);
		ShadowLooper.idleMainLooper();
		click(guide, R.id.enter);
		FrameActivity frame = next(guide, FrameActivity.class);
		assertTrue(guide.isFinishing());

		final YXAFirstActivity home = (YXAFirstActivity) shownTab(frame);
		final FirstPageAdapter list = homeList(home);
		// Only the item count is awaited here; the header totals are read afterwards from the same
		// loaded data.
		waitFor("home data", new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() > 0;
			}
		});
		List<Map<String, Object>> recommended = backend().store().cat("recommendations");
		assertEquals(recommended.size(), list.getCount());
		assertEquals(recommended.get(0).get("bannerName"), ((YXTuijianBean) list.getItem(0)).getBannerName());
		View header = homeHeader(home);
		assertEquals(String.valueOf(backend().store().cat("goods").size()), text(header, R.id.goodTotal));
		assertEquals(String.valueOf(backend().store().cat("hospitals").size()), text(header, R.id.hospitalTotal));
		int pictures = 0;
		Object notice = null;
		// Banners of type "1" count as pictures and any other type gives the notice; with types
		// "1", "1", "2" this expects two points and the third banner's content, and with several
		// non-picture banners the last one wins.
		for (Map<String, Object> banner : backend().store().cat("banners")) {
			if ("1".equals(banner.get("type"))) {
				pictures++;
			} else {
				notice = banner.get("content");
			}
		}
		assertEquals(pictures, ((LinearLayout) header.findViewById(R.id.viewPoints)).getChildCount());
		assertEquals(notice, text(header, R.id.msgText));
	}

	/** A link with a goodsID opened on a fresh install goes through the guide to that goods detail. */
	@Test
	public void deepLinkOnFirstLaunchEndsOnGoodsDetail() throws Exception {
		// The goodsID in the link is expected to reach the goods detail screen as the INTENT_DATA2
		// extra, here "1001".
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yxyx://goods?goodsID=1001"))
				.setClassName("com.norneto.yunxiyaoxie", MainActivity.class.getName());
		MainNavigateActivity guide = next(splash(link), MainNavigateActivity.class);
		click(guide, R.id.main_jump);
		next(guide, FrameActivity.class);
		Intent detail;
		// Started activities are drained from the guide's queue until one targets
		// YXEquipDetailActivity; a null here means none was started.
		do {
			detail = shadowOf(guide).getNextStartedActivity();
		} while (detail != null && !YXEquipDetailActivity.class.getName().equals(detail.getComponent().getClassName()));
		assertNotNull("no goods detail", detail);
		assertEquals("1001", detail.getStringExtra("INTENT_DATA2"));
	}

	@Test
	public void skipOnGuideThenSecondLaunchGoesStraightToFrame() throws Exception {
		MainNavigateActivity guide = next(splash(), MainNavigateActivity.class);
		click(guide, R.id.main_jump);
		FrameActivity frame = next(guide, FrameActivity.class);
		assertTrue(shownTab(frame) instanceof YXAFirstActivity);

		// A second launch in the same test keeps the state left by the first, so the splash leads
		// straight to the frame.
		FrameActivity again = next(splash(), FrameActivity.class);
		assertTrue(shownTab(again) instanceof YXAFirstActivity);
	}

	@Test
	public void tabsSwitchOnlyByTapAndAccountNeedsLogin() throws Exception {
		FrameActivity frame = frame();
		click(frame, R.id.tab_id1);
		assertTrue(shownTab(frame) instanceof YXEquipmentActivity);
		click(frame, R.id.tab_id2);
		// While logged out, the order tab opens the login screen and the frame stays on the tab
		// shown before.
		next(frame, XBZLoginActivity.class);
		assertTrue(shownTab(frame) instanceof YXEquipmentActivity);

		// A drag from x 600 to 20 across the pager must not change the tab, since only taps switch
		// tabs.
		swipe(frame.findViewById(R.id.frameViewpager), 600, 20);
		assertTrue(shownTab(frame) instanceof YXEquipmentActivity);
		click(frame, R.id.tab_id0);
		assertTrue(shownTab(frame) instanceof YXAFirstActivity);

		click(frame, R.id.tab_id3);
		XBZLoginActivity login = next(frame, XBZLoginActivity.class);
		assertTrue(shownTab(frame) instanceof YXAFirstActivity);
		FrameActivity loggedIn = logIn(login, "13907000301");
		assertTrue(shownTab(loggedIn) instanceof YXAcountActivity);
	}

	@Test
	public void orderTabNeedsAVerifiedEntrepreneur() throws Exception {
		FrameActivity frame = frame();
		click(frame, R.id.tab_id2);
		// The first user logs in through the order tab but is not verified, so a second tap only
		// raises the dialog and leaves the shown tab unchanged.
		frame = logIn(next(frame, XBZLoginActivity.class), "13907000401");
		Activity shown = shownTab(frame);
		click(frame, R.id.tab_id2);
		assertEquals("请先通过身份认证！", dialogText());
		assertEquals(shown, shownTab(frame));

		registeredUser("13907000402");
		// The user type is changed on the backend record before login, so the app receives it with
		// the login response.
		backend().store().user("13907000402").put("userType", "2");
		// start opens the login screen directly, without going through the splash again.
		frame = logIn(start(XBZLoginActivity.class, null), "13907000402");
		click(frame, R.id.tab_id2);
		assertTrue(shownTab(frame) instanceof YXApplyOrderActivity);
	}

	@Test
	public void backTwiceLeaves() throws Exception {
		FrameActivity frame = frame();
		back(frame);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(frame.isFinishing());
		// Advancing the clock 2100 ms lets the first press lapse, so the next press warns again
		// without leaving and only a third press right after finishes the frame.
		ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
		back(frame);
		assertFalse(frame.isFinishing());
		back(frame);
		assertTrue(frame.isFinishing());
	}

	@Test
	public void newerVersionOnBackendPromptsUpdate() throws Exception {
		// The map is the backend's own entry, so the original values are copied first and restored
		// in finally for the tests that follow.
		Map<String, Object> version = backend().store().catMap("appVersion");
		Map<String, Object> kept = new java.util.HashMap<String, Object>(version);
		version.put("versionCode", 2);
		try {
			FrameActivity frame = frame();
			waitForDialog("发现新版本，是否立即更新？\n\n首个版本");
			// Confirming the prompt is expected to start CheckVersionService; the loop drains the
			// frame's queue of started services looking for it.
			press(ShadowDialog.getLatestDialog(), R.id.dialogEnsure);
			Intent service;
			do {
				service = shadowOf(frame).getNextStartedService();
			} while (service != null && !CheckVersionService.class.getName().equals(service.getComponent().getClassName()));
			assertNotNull("the update is not fetched", service);

			// With updateType "2" a fresh launch must show a different prompt text than the first
			// one.
			version.put("updateType", "2");
			next(splash(), FrameActivity.class);
			waitForDialog("发现新版本需要更新！\n\n首个版本");
		} finally {
			version.putAll(kept);
		}
	}

	/** Launches the app as Android does and runs the splash and the services it starts until it moves on. */
	private static MainActivity splash() {
		return splash(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.norneto.yunxiyaoxie", MainActivity.class.getName()));
	}

	/**
	 * Each poll runs the services queued so far, since the splash may only finish after they have
	 * run.
	 */
	private static MainActivity splash(Intent launcher) {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		waitFor("splash", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				runStartedServices();
				return main.isFinishing();
			}
		});
		return main;
	}

	/** Through the guide to the frame. */
	private static FrameActivity frame() {
		MainNavigateActivity guide = next(splash(), MainNavigateActivity.class);
		click(guide, R.id.main_jump);
		return next(guide, FrameActivity.class);
	}

	private static void runStartedServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			Robolectric.buildService(cls, intent).create().startCommand(0, 1);
		}
	}

	/** Logs a registered user in on this login screen; returns the frame it opens. */
	private static FrameActivity logIn(final XBZLoginActivity login, String phone) {
		// Registers the phone only when the backend does not know it yet, so a user set up earlier
		// in the test keeps its record.
		if (backend().store().user(phone) == null) {
			registeredUser(phone);
		}
		type(login, R.id.phone, phone);
		type(login, R.id.password, AppTestSupport.PASSWORD);
		click(login, R.id.keyBottom);
		// The login screen finishing is taken as success; a failed login would leave it open and
		// make waitFor give up.
		waitFor("login", new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		return next(login, FrameActivity.class);
	}

	/**
	 * Same lookup as in AppStart: the private LocalActivityManager is keyed by the decimal string
	 * of the pager's current item.
	 */
	private static Activity shownTab(FrameActivity frame) throws Exception {
		java.lang.reflect.Field f = FrameActivity.class.getDeclaredField("localActivityManager");
		f.setAccessible(true);
		int page = ((ViewPager) frame.findViewById(R.id.frameViewpager)).getCurrentItem();
		return ((LocalActivityManager) f.get(frame)).getActivity(String.valueOf(page));
	}

	private static FirstPageAdapter homeList(YXAFirstActivity home) {
		return (FirstPageAdapter) ((HeaderViewListAdapter) ((ListView) home.findViewById(R.id.listView)).getAdapter())
				.getWrappedAdapter();
	}

	/**
	 * Position 0 of the list's outer adapter is the header, so this builds the header view, not
	 * the first recommendation.
	 */
	private static View homeHeader(YXAFirstActivity home) {
		ListView listView = (ListView) home.findViewById(R.id.listView);
		return listView.getAdapter().getView(0, null, listView);
	}

	/** A finger drawn across the view from right to left, as a user swipes. */
	private static void swipe(View view, int fromX, int toX) {
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, 300, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, 300, 0));
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
	}

	private static void back(Activity activity) {
		// Only the key-down event is sent; idling runs what the press posts, such as the toast.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Waits until the latest dialog is showing and its content equals the text exactly, so an
	 * earlier dialog with other text does not satisfy it.
	 */
	private static void waitForDialog(final String text) {
		waitFor("dialog " + text, new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
						&& text.equals(dialogText());
			}
		});
	}

	private static void press(android.app.Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String dialogText() {
		// Reads the content through the dialog window's decor view; this throws when no dialog has
		// been shown.
		return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialogContent);
	}

	private static String text(View root, int id) {
		// Throws when the id is missing under root or is not a TextView, which fails the calling
		// test.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

}
