/*
 * Exercises the app's background services, sharing flow and gesture-lock screens under Robolectric
 * by driving real activities and then running, by hand, the service starts that the shadow
 * application only records. Each test reads a recorded start with nextService, passes it to
 * runService, and then polls with waitFor until a broadcast, dialog, notification or backend
 * record appears, since the services finish their work off the main thread. State carries over
 * between tests: the backend store's version catalogue, the user database and the static tab
 * position. The @Before and @After methods reset these so tests can run in any order.
 */
package com.norneto.yunxiyaoxie;

import static com.norneto.yunxiyaoxie.AppTestSupport.backend;
import static com.norneto.yunxiyaoxie.AppTestSupport.click;
import static com.norneto.yunxiyaoxie.AppTestSupport.login;
import static com.norneto.yunxiyaoxie.AppTestSupport.next;
import static com.norneto.yunxiyaoxie.AppTestSupport.start;
import static com.norneto.yunxiyaoxie.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norneto.yunxiyaoxie.activity.FrameActivity;
import com.norneto.yunxiyaoxie.activity.XBZLoginActivity;
import com.norneto.yunxiyaoxie.activity.YXEquipDetailActivity;
import com.norneto.yunxiyaoxie.activity.YXSettingActivity;
import com.norneto.yunxiyaoxie.receivers.AppRegister;
import com.norneto.yunxiyaoxie.services.AsyncService;
import com.norneto.yunxiyaoxie.services.CheckVersionService;
import com.norneto.yunxiyaoxie.services.DownLoadService;
import com.norneto.yunxiyaoxie.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.ShareBean;
import com.wp.common.ui.activitys.LoginGestureEnsureActivity;
import com.wp.common.ui.activitys.LoginGestureInputActivity;
import com.wp.common.ui.activitys.LoginGestureProtectActivity;
import com.wp.common.ui.views.GestureLockView;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	/**
	 * Async broadcasts are this prefix plus a key name, for example ACTION + "APPSTART" for the
	 * start-up query.
	 */
	private static final String ACTION = "com.norneto.yunxiyaoxie.ACTION_ASYNC_KEY_";

	@Before
	public void loggedOut() {
		backend();
		// Every test starts logged out, so tests that need a user call login themselves, and the
		// unread-count test relies on there being no user.
		UserDbManager.instance(app()).logOut();
		// The tab index is static and shared by all activities, so a value left by an earlier test
		// would change which tab the frame opens.
		BaseActivity.tabPosition = 0;
		// The download tests write under external storage, which must report as mounted for the
		// services to save there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The operator's catalogue is shared by the whole JVM: put the published version back. */
	@After
	public void versionOne() {
		publish(1, "1");
	}

	@Test
	public void frameOffersUpdateAndCheckVersionServiceDownloadsIt() throws Exception {
		// Version code 2 with update type "1" gives the optional-update prompt awaited below,
		// while the settings test publishes type "2" for the forced prompt.
		publish(2, "1");
		start(FrameActivity.class, null);
		// The splash starts AsyncService 1; its broadcast makes the frame compare the versions.
		runService(AsyncService.class, asyncIntent(1));
		waitForDialog("发现新版本，是否立即更新？");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogEnsure).performClick();
		// Confirming the dialog should start CheckVersionService with async_key 1, and that
		// recorded intent is then run.
		Intent update = nextService(CheckVersionService.class);
		assertEquals(1, update.getIntExtra("async_key", 0));
		runService(CheckVersionService.class, update);
		// Notification 1001 is the download progress view built from pub_update, and it is
		// cancelled once the download ends.
		Notification progress = notifications().getNotification(1001);
		assertNotNull(progress);
		assertEquals(R.layout.pub_update, progress.contentView.getLayoutId());
		final File apk = new File(Environment.getExternalStorageDirectory(), "Android/data/com.norneto.yunxiyaoxie/sampleapp2.apk");
		// The download runs on another thread, and an empty notification list is the only sign
		// here that it has finished.
		waitFor("download", new Callable<Boolean>() {
			public Boolean call() {
				return notifications().size() == 0;
			}
		});
		byte[] bytes = Files.readAllBytes(apk.toPath());
		// An APK is a zip archive, so a complete file starts with the zip signature bytes 'P' 'K'.
		assertEquals('P', bytes[0]);
		assertEquals('K', bytes[1]);
		// The stand-in package is no signed build of this app, so the code hands it to no installer.
		for (Intent i = nextActivity(); i != null; i = nextActivity()) {
			assertFalse(Intent.ACTION_VIEW.equals(i.getAction()));
		}
	}

	@Test
	public void settingsCheckOffersForcedUpdateOrSaysNoNewVersion() {
		YXSettingActivity settings = start(YXSettingActivity.class, null);
		// With version 1 published by the previous @After, the first check finds nothing newer,
		// and confirming it starts no further service.
		click(settings, R.id.setOut4);
		runService(AsyncService.class, nextService(AsyncService.class));
		waitForDialog("未发现新版本");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogEnsure).performClick();
		assertNull(shadowOf(app()).peekNextStartedService());

		// Update type "2" turns the same check into the forced-update prompt.
		publish(2, "2");
		click(settings, R.id.setOut4);
		runService(AsyncService.class, nextService(AsyncService.class));
		waitForDialog("发现新版本需要更新！");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogEnsure).performClick();
		// Lets the work posted by the click run before the recorded service start is read.
		AppTestSupport.idle(50);
		assertEquals(1, nextService(CheckVersionService.class).getIntExtra("async_key", 0));
	}

	/** Nothing in the app starts DownLoadService: started here as its extras say it is meant to be. */
	@Test
	public void downLoadServiceSavesTheFileToSdAndOpensIt() {
		Intent intent = new Intent(app(), DownLoadService.class);
		intent.putExtra("async_key", 1);
		// A space in the address is dropped before the request.
		intent.putExtra("ASYNC_DATA_URL", "https://www.backend.example:8443/SYS_S/images/ 2f80ed.png");
		runService(DownLoadService.class, intent);
		// Notification 2000 shows this service's download in progress.
		assertNotNull(notifications().getNotification(2000));
		waitFor("download", new Callable<Boolean>() {
			public Boolean call() {
				return notifications().size() == 0;
			}
		});
		// The file lands in the sampleapp folder under the address's last path segment.
		File file = new File(Environment.getExternalStorageDirectory(), "sampleapp/2f80ed.png");
		assertTrue(file.length() > 0);
		// After saving, the service opens the file with ACTION_VIEW, and the MIME type image/png
		// matches the .png name.
		Intent open = nextActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("image/png", open.getType());
		assertEquals(file.getPath(), open.getData().getPath());
	}

	@Test
	public void asyncServiceSendsEachKeyToTheBackendAndBroadcasts() {
		// A logged-in user is needed because key 3 sends nothing without one, and stats are
		// checked against this user's id.
		login("13914030001");
		String userId = loginBean().getUserId();
		// A first start: no pavilion list cached by any screen yet.
		NormalDbManager.instance(app()).deleteSimpleData(UserInterface.getInterfaceKey(108, "1"));
		// Key 1 sends two broadcasts, stores the app's version name and caches the category list
		// under interface key 108.
		runService(AsyncService.class, asyncIntent(1));
		waitForBroadcast(ACTION + "APPSTART");
		waitForBroadcast(ACTION + "QUERY_ALLCATEGORY");
		NormalDbManager normalDb = NormalDbManager.instance(app());
		assertEquals("1.0", normalDb.queryAppInfo().getVersionName());
		assertTrue(normalDb.querySimpleData(UserInterface.getInterfaceKey(108, null)).contains("影像科"));

		// Key 3 caches its reply in the user database under interface key 123.
		runService(AsyncService.class, asyncIntent(3));
		waitForBroadcast(ACTION + "QUERY_MESSAGE");
		assertNotNull(UserDbManager.instance(app()).querySimpleData(UserInterface.getInterfaceKey(123, null)));

		// Key 4 reports a bug whose text travels in async_key_data1, and the backend stores it
		// with type "2".
		Intent bug = asyncIntent(4);
		bug.putExtra("async_key_data1", "crash at 14-03");
		runService(AsyncService.class, bug);
		ShareBean stat = new ShareBean();
		stat.setType("7");
		stat.setGoodsID("1001");
		stat.setUserId(userId);
		// Keys 5 and 6 carry a ShareBean: a goods statistic and a banner click.
		runService(AsyncService.class, asyncIntent(5).putExtra("async_key_data1", stat));
		ShareBean banner = new ShareBean();
		banner.setBannerId("bn1");
		runService(AsyncService.class, asyncIntent(6).putExtra("async_key_data1", banner));
		// All three sends run in the background, so each record is waited for on its own and no
		// arrival order is assumed.
		Map<String, Object> sentBug = waitForRecord("bugs", "bugContent", "crash at 14-03");
		assertEquals("2", sentBug.get("type"));
		assertEquals(userId, waitForRecord("stats", "goodsID", "1001").get("userId"));
		waitForRecord("bannerClicks", "bannerId", "bn1");
	}

	@Test
	public void asyncServiceSendsNothingForEmptyBugOrLoggedOutUnreadCount() {
		// The bug list is shared across the JVM, so the count is taken as a baseline instead of
		// expecting zero.
		int bugs = backend().store().list("bugs").size();
		runService(AsyncService.class, asyncIntent(4).putExtra("async_key_data1", ""));
		runService(AsyncService.class, asyncIntent(3));
		// Gives any background send time to land before checking that none did.
		AppTestSupport.idle(500);
		assertEquals(bugs, backend().store().list("bugs").size());
		assertFalse(broadcast(ACTION + "QUERY_MESSAGE"));
	}

	@Test
	public void sharesEquipmentThroughWeChatAndQq() throws Exception {
		login("13914050001");
		String userId = loginBean().getUserId();
		Intent intent = new Intent();
		intent.putExtra("INTENT_DATA", "https://store.example:8443/SYS_S/mobileH5/Pages/AppCommon/goodsDetails.html?type=0&goodsID=1002");
		intent.putExtra("INTENT_DATA2", "1002");
		YXEquipDetailActivity detail = start(YXEquipDetailActivity.class, intent);
		// The page hands its share content to the app through the javascript bridge.
		Object bridge = shadowOf(detail.webView).getJavascriptInterface("bridge");
		Method action = bridge.getClass().getMethod("equipmentAction", String.class);
		action.setAccessible(true);
		action.invoke(bridge, "{\"title\":\"明泰 MT-S50\",\"content\":\"彩超\",\"shareUrl\":\"https://www.app.example:8443/SYS_S/h5/goods.html?goodsID=1002\"}");
		// Clears starts made while the page loaded, so the next recorded service is the one that
		// follows the share.
		shadowOf(app()).clearStartedServices();

		// Grid item 0 sends to the WeChat session scene, which is scene 0.
		shareItem(detail, 0);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(0, req.scene);
		assertEquals("明泰 MT-S50", req.message.title);
		assertEquals("https://www.app.example:8443/SYS_S/h5/goods.html?goodsID=1002", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		// The entry activity finishes at once and broadcasts the share success, which starts
		// AsyncService with a type "3" stat.
		WXEntryActivity entry = next(detail, WXEntryActivity.class);
		assertTrue(entry.isFinishing());
		assertTrue(broadcast("com.norneto.yunxiyaoxie.wx_share_success"));
		runService(AsyncService.class, nextService(AsyncService.class));
		Map<String, Object> weChat = waitForRecord("stats", "type", "3");
		assertEquals(userId, weChat.get("userId"));
		assertEquals("1002", weChat.get("goodsID"));

		// Grid item 2 shares through the Tencent SDK, which shows a toast and records a type "4"
		// stat.
		shareItem(detail, 2);
		assertEquals("明泰 MT-S50", Tencent.lastShare.getString("title"));
		AppTestSupport.idle(100);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		runService(AsyncService.class, nextService(AsyncService.class));
		assertEquals("1002", waitForRecord("stats", "type", "4").get("goodsID"));

		// WeChat asks the app to register again after it starts.
		Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
		// The first receiver matched for the refresh action must be AppRegister.
		assertEquals(AppRegister.class, shadowOf(app()).getReceiversForIntent(refresh).get(0).getClass());
	}

	@Test
	public void gestureInputNeedsFourPointsDrawnTwiceAlike() {
		YXUserBean user = new YXUserBean();
		user.setPhone("13914070001");
		Intent intent = new Intent();
		intent.putExtra("INTENT_DATA", user);
		LoginGestureInputActivity input = start(LoginGestureInputActivity.class, intent);
		assertEquals("13914070001", text(input, R.id.userName));
		// Three cells give the length-error toast, and four cells ask for a redraw. A different
		// second drawing shows an error and keeps the screen open, while a matching one finishes
		// and opens the frame.
		draw(input, 0, 1, 2);
		assertEquals(input.getString(R.string.gesture_lenerror), ShadowToast.getTextOfLatestToast());
		draw(input, 0, 1, 2, 5);
		assertEquals(input.getString(R.string.gesture_redraw), text(input, R.id.bottomText));
		draw(input, 0, 3, 6, 7);
		assertEquals(input.getString(R.string.gesture_msgerror), text(input, R.id.infoText));
		assertFalse(input.isFinishing());
		draw(input, 0, 1, 2, 5);
		assertEquals(input.getString(R.string.gesture_success), ShadowToast.getTextOfLatestToast());
		assertTrue(input.isFinishing());
		assertEquals(FrameActivity.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
	}

	/** In a scrolling parent the lock keeps its stroke; a cancelled stroke is not reported and leaves no cell pressed. */
	@Test
	public void gestureLockKeepsItsStrokeInAScrollingParentAndClearsACancelledOne() {
		YXUserBean user = new YXUserBean();
		user.setPhone("13914070002");
		LoginGestureInputActivity input = start(LoginGestureInputActivity.class, new Intent().putExtra("INTENT_DATA", user));
		GestureLockView lock = (GestureLockView) input.findViewById(R.id.gestureLock);
		((ViewGroup) lock.getParent()).removeView(lock);
		LinearLayout column = new LinearLayout(input);
		column.setOrientation(LinearLayout.VERTICAL);
		column.addView(lock, new LinearLayout.LayoutParams(600, 600));
		column.addView(new View(input), new LinearLayout.LayoutParams(600, 2000));
		ScrollView scroll = new ScrollView(input);
		scroll.addView(column);
		scroll.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		scroll.layout(0, 0, 600, 800);
		// Cells 0, 3, 6 and 7 run mostly downward, and the redraw prompt shows that the lock, not
		// the ScrollView, kept this stroke.
		stroke(scroll, lock, MotionEvent.ACTION_UP, 0, 3, 6, 7);
		assertEquals(input.getString(R.string.gesture_redraw), text(input, R.id.bottomText));

		// A stroke ended by ACTION_CANCEL resets the prompt, and all nine cells must show the
		// normal background again.
		stroke(lock, lock, MotionEvent.ACTION_CANCEL, 0, 1, 2, 5);
		assertEquals(input.getString(R.string.gesture_draw), text(input, R.id.infoText));
		for (int cell = 0; cell < 9; cell++) {
			assertEquals(R.drawable.gesture_normal, shadowOf(lock.getChildAt(cell).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void gestureEnsureForgotClearsLoginAndOpensLogin() {
		login("13914080001");
		LoginGestureEnsureActivity ensure = start(LoginGestureEnsureActivity.class, null);
		// The id is spelled foreget in the layout.
		click(ensure, R.id.foreget);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogEnsure).performClick();
		// Confirming the dialog logs out, so the stored login bean has an empty user id.
		assertTrue(TextUtils.isEmpty(loginBean().getUserId()));
		assertEquals(XBZLoginActivity.class.getName(), shadowOf(ensure).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ensure.isFinishing());
	}

	/** queryLogin() holds no gesture: every drawing is wrong, five tries at most. */
	@Test
	public void gestureProtectCountsDownWrongTriesAndOnlyForgetCloses() {
		login("13914090001");
		LoginGestureProtectActivity protect = start(LoginGestureProtectActivity.class, null);
		draw(protect, 0, 1, 2, 5);
		// After the first wrong drawing, four tries remain.
		assertEquals(String.format(protect.getString(R.string.gesture_num), 4), text(protect, R.id.infoText));
		for (int i = 0; i < 4; i++) {
			draw(protect, 0, 1, 2, 5);
		}
		assertEquals(protect.getString(R.string.gesture_relogin), text(protect, R.id.infoText));
		// At this point finish() leaves the screen open, and only the forget path closes it.
		protect.finish();
		assertFalse(protect.isFinishing());
		click(protect, R.id.foreget);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogEnsure).performClick();
		assertTrue(protect.isFinishing());
	}

	/** SafeReceiver: closing the system dialogs marks the screen for the check that runs on resume. */
	@Test
	public void safeReceiverMarksProtectAndResumeRunsTheCheck() {
		login("13914100001");
		// Built through a controller so the test can pause and resume the screen.
		ActivityController<YXSettingActivity> screen = Robolectric.buildActivity(YXSettingActivity.class).setup();
		YXSettingActivity settings = screen.get();
		// Drains the starts made during setup, so the final assertNull only sees what the resume
		// check starts.
		while (nextActivity() != null) {
		}
		app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		AppTestSupport.idle(50);
		assertTrue(settings.toolOfSafe.isProtect());
		// Resuming runs the check and clears the flag, and here it starts no activity.
		screen.pause().resume();
		assertFalse(settings.toolOfSafe.isProtect());
		assertNull(nextActivity());
	}

	/**
	 * Opens the title menu, whose first entry shows the share grid, and then picks the share
	 * target by its grid position.
	 */
	private static void shareItem(YXEquipDetailActivity detail, int item) {
		detail.findViewById(R.id.titleRightOut).performClick();
		AdapterView<?> menu = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		menu.performItemClick(null, 0, 0);
		AdapterView<?> grid = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
		grid.performItemClick(null, item, item);
		AppTestSupport.idle(50);
	}

	/** Draws through the given cells (0-8, row by row) with one finger. */
	private static void draw(BaseActivity screen, int... cells) {
		GestureLockView lock = (GestureLockView) screen.findViewById(R.id.gestureLock);
		stroke(lock, lock, MotionEvent.ACTION_UP, cells);
	}

	/** Sends a stroke through the lock's cells to target (the lock, or a parent with the lock at its origin), ended by last. */
	private static void stroke(View target, GestureLockView lock, int last, int... cells) {
		// Cells are 3*rad apart around the centre, so a 600-wide lock gives rad 60 and centres at
		// 120, 300 and 480. Cell 5 (row 1, column 2) is at (480, 300), and the same width sets y,
		// so the lock is assumed square.
		float rad = lock.getWidth() / 10f;
		long t = SystemClock.uptimeMillis();
		// Sends cells.length + 1 events: DOWN on the first cell, MOVE through the rest, and then
		// last on the final cell again.
		for (int i = 0; i <= cells.length; i++) {
			int cell = cells[Math.min(i, cells.length - 1)];
			float x = lock.getWidth() / 2f + (cell % 3 - 1) * 3 * rad;
			float y = lock.getWidth() / 2f + (cell / 3 - 1) * 3 * rad;
			int what = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? last : MotionEvent.ACTION_MOVE;
			// Event times step by one millisecond so each move counts as later than the one
			// before.
			MotionEvent event = MotionEvent.obtain(t, t + i, what, x, y, 0);
			target.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	private static void publish(int versionCode, String updateType) {
		// Edits the backend's catalogue map in place, so the change holds for later tests until
		// versionOne puts version 1 back.
		Map<String, Object> version = backend().store().catMap("appVersion");
		version.put("versionCode", versionCode);
		version.put("updateType", updateType);
	}

	private static <T extends Service> T runService(Class<T> cls, Intent intent) {
		// Calls onCreate and then onStartCommand with flags 0 and start id 1, and returns the
		// service instance.
		return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
	}

	private static Intent asyncIntent(int key) {
		return new Intent(app(), AsyncService.class).putExtra("async_key", key);
	}

	private static Intent nextService(Class<?> cls) {
		// Takes the next recorded start off the queue, so each call consumes one start, in order.
		Intent intent = shadowOf(app()).getNextStartedService();
		assertNotNull("no service started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static Intent nextActivity() {
		return shadowOf(app()).getNextStartedActivity();
	}

	private static boolean broadcast(String action) {
		// Scans every broadcast sent so far without consuming any, so a broadcast left by earlier
		// steps of the same test also counts.
		for (Intent i : shadowOf(app()).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	private static void waitForBroadcast(final String action) {
		waitFor(action, new Callable<Boolean>() {
			public Boolean call() {
				return broadcast(action);
			}
		});
	}

	private static Map<String, Object> waitForRecord(final String list, final String field, final String value) {
		// The array carries the match out of the anonymous callable. If several records match, the
		// last one wins.
		final Object[] found = new Object[1];
		waitFor(list + " " + value, new Callable<Boolean>() {
			public Boolean call() {
				List<Map<String, Object>> records = backend().store().list(list);
				// Background sends may add records while this runs, so the scan holds the store's
				// lock.
				synchronized (backend().store()) {
					for (Map<String, Object> r : records) {
						if (value.equals(r.get(field))) {
							found[0] = r;
						}
					}
				}
				return found[0] != null;
			}
		});
		@SuppressWarnings("unchecked")
		Map<String, Object> record = (Map<String, Object>) found[0];
		return record;
	}

	private static void waitForDialog(final String start) {
		waitFor("dialog " + start, new Callable<Boolean>() {
			public Boolean call() {
				// Matches only a dialog that is showing and whose content text starts with the
				// given prefix.
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialogContent) != null
						&& ((TextView) dialog.findViewById(R.id.dialogContent)).getText().toString().startsWith(start);
			}
		});
	}

	private static org.robolectric.shadows.ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static String text(BaseActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static YXUserBean loginBean() {
		// Queried afresh on each call, so it reflects logins and logouts made in between.
		return UserDbManager.instance(app()).queryLoginBean();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}
}
