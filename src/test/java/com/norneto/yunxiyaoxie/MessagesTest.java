/*
 * Robolectric tests that drive the app's message centre, per-type message lists, push receiver,
 * feedback pager and contact form through the real screens, against the shared backend whose store
 * the tests also read and write directly. Each test works as its own phone number, logged in
 * through as() or entrepreneur(), which log out whatever login an earlier test in the same JVM
 * left behind. Backend state is planted by adding maps to the store's lists and checked the same
 * way through messagesOf() and userId(). List rows are built from the adapter past its header
 * views rather than taken from the laid-out list, and waitFor polls the main looper until the
 * replies of background requests have been applied.
 */
package com.norneto.yunxiyaoxie;

import static com.norneto.yunxiyaoxie.AppTestSupport.backend;
import static com.norneto.yunxiyaoxie.AppTestSupport.click;
import static com.norneto.yunxiyaoxie.AppTestSupport.idle;
import static com.norneto.yunxiyaoxie.AppTestSupport.login;
import static com.norneto.yunxiyaoxie.AppTestSupport.next;
import static com.norneto.yunxiyaoxie.AppTestSupport.start;
import static com.norneto.yunxiyaoxie.AppTestSupport.type;
import static com.norneto.yunxiyaoxie.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import com.norneto.yunxiyaoxie.activity.FrameActivity;
import com.norneto.yunxiyaoxie.activity.MainActivity;
import com.norneto.yunxiyaoxie.activity.MessageBridgActivity;
import com.norneto.yunxiyaoxie.activity.MessageDetailActivity;
import com.norneto.yunxiyaoxie.activity.YXAFirstActivity;
import com.norneto.yunxiyaoxie.activity.YXAcountActivity;
import com.norneto.yunxiyaoxie.activity.YXEquipmentActivity;
import com.norneto.yunxiyaoxie.activity.YXFeedBackCommonActivity;
import com.norneto.yunxiyaoxie.activity.YXFeedBackListActivity;
import com.norneto.yunxiyaoxie.activity.YXFeedBackPager;
import com.norneto.yunxiyaoxie.activity.YXFeedbackActivity;
import com.norneto.yunxiyaoxie.activity.YXMessageActivity;
import com.norneto.yunxiyaoxie.activity.YXMessageListActivity;
import com.norneto.yunxiyaoxie.activity.XBZLoginActivity;
import com.wp.common.common.ToolOfShared;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.ui.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	/** Job 44: with unread messages of two types every tab shows its dot; a centre row marks its type read (126) and opens its list, after which only that type's count is gone. */
	@Test
	public void messageCentreShowsUnreadAndOpensTypeList() {
		// Each test uses a phone of its own, so users and messages left in the shared store by
		// other tests never match this one.
		String phone = "13913000001";
		as(phone);
		// Registration already left one message, the row-0 type whose content is checked below, so
		// with this type-"2" message each of the first two rows should count one unread.
		operatorMessage(phone, "2", "报单已审核");
		YXAcountActivity account = start(YXAcountActivity.class, null);
		// The start intent is taken by hand and the controller is kept, so the centre can be
		// paused and resumed around the list screen further down.
		click(account, R.id.titleRightOut0);
		Intent toCentre = shadowOf(account).getNextStartedActivity();
		assertEquals(YXMessageActivity.class.getName(), toCentre.getComponent().getClassName());
		ActivityController<YXMessageActivity> controller = Robolectric.buildActivity(YXMessageActivity.class, toCentre).setup();
		final YXMessageActivity centre = controller.get();
		final ListView types = (ListView) centre.findViewById(R.id.slidViewId);
		// Counts arrive by a request after setup, so both rows are polled for "1" rather than read
		// at once.
		waitForUnread(types, 0, "1");
		waitForUnread(types, 1, "1");
		// Each tab screen is started fresh and must show its R.id.point dot while any message is
		// unread.
		for (Activity tab : new Activity[] { start(YXAFirstActivity.class, null), start(YXEquipmentActivity.class, null), start(YXAcountActivity.class, null) }) {
			assertEquals(tab.getClass().getSimpleName(), View.VISIBLE, tab.findViewById(R.id.point).getVisibility());
		}
		assertEquals("系统消息", text(row(types, 0), R.id.userPhone));
		assertTrue(text(row(types, 0), R.id.content).contains("欢迎注册"));
		// Drains the started-screen queue so the peek below can only see what the row click
		// starts.
		while (shadowOf(centre).getNextStartedActivity() != null) {
			// what the tabs started
		}
		// The click sends the mark-read request before the list opens; peek, not get, leaves the
		// intent queued for next() further down.
		row(types, 0).performClick();
		waitFor("type list opened", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(centre).peekNextStartedActivity() != null;
			}
		});
		// messagesOf keeps store order: entry 0 is the row-0 message, now "1" (read), and entry 1,
		// the operator's, is still "0".
		assertEquals("1", messagesOf(phone).get(0).get("isRead"));
		assertEquals("0", messagesOf(phone).get(1).get("isRead"));
		// Pausing before the list screen and resuming after mirrors coming back to the centre,
		// which makes it reload its counts.
		controller.pause();
		YXMessageListActivity list = next(centre, YXMessageListActivity.class);
		waitForRows(list, 1);
		assertTrue(text(row(rows(list), 0), R.id.name1).startsWith("欢迎加入"));
		controller.resume();
		// An empty string means the count view is hidden, so row 0 has no unread left while row 1
		// keeps its "1".
		waitForUnread(types, 0, "");
		waitForUnread(types, 1, "1");
	}

	/** Job 45: a long press deletes one message, the title's "清空" (confirmed) clears the type. */
	@Test
	public void messageListDeletesOneAndClearsAll() {
		String phone = "13913000002";
		as(phone);
		operatorMessage(phone, "1", "系统维护通知");
		// INTENT_DATA "1" selects which message type the list shows; two rows follow, the
		// registration message and the one added above.
		YXMessageListActivity list = start(YXMessageListActivity.class, new Intent().putExtra("INTENT_DATA", "1"));
		waitForRows(list, 2);
		assertEquals("系统维护通知", text(row(rows(list), 0), R.id.name1));
		// A long press sends the delete request; the list and the store each drop to one.
		row(rows(list), 0).performLongClick();
		waitForRows(list, 1);
		assertEquals(1, messagesOf(phone).size());
		click(list, R.id.titleRightOut);
		// The title button asks first; tapping the dialog's ensure button sends the clear request
		// for the whole type.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogEnsure).performClick();
		waitForRows(list, 0);
		assertEquals(0, messagesOf(phone).size());
	}

	/** Job 45 fault: deleting a message the backend no longer has is refused, and the screen says so. */
	@Test
	public void deletingAVanishedMessageShowsTheRefusal() {
		String phone = "13913000003";
		as(phone);
		YXMessageListActivity list = start(YXMessageListActivity.class, new Intent().putExtra("INTENT_DATA", "1"));
		waitForRows(list, 1);
		// Removes every message of this user from the store behind the screen, so the row still
		// shown names a message the backend no longer holds.
		backend().store().list("messages").removeIf(m -> m.get("userID").equals(userId(phone)));
		row(rows(list), 0).performLongClick();
		waitFor("refusal", new Callable<Boolean>() {
			public Boolean call() {
				return "消息不存在".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The refused delete leaves the row on screen.
		assertEquals(1, rowCount(rows(list)));
	}

	/** Job 46: a pushed message posts a notification; opening it goes through the bridge to the message detail. */
	@Test
	public void pushedMessageOpensDetail() {
		as("13913000004");
		Application app = RuntimeEnvironment.getApplication();
		// The push is broadcast with the app's own action, category and package, as the push
		// service would deliver it; idle lets the receiver post its notification.
		app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED, "您的报单已审核通过", "1"));
		idle(100);
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, shown.size());
		// The notification's PendingIntent is not fired; its saved intent is read and must target
		// the bridge screen.
		Intent opened = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(MessageBridgActivity.class.getName(), opened.getComponent().getClassName());
		// The bridge forwards to the detail with the pushed text and finishes itself.
		MessageBridgActivity bridge = AppTestSupport.start(MessageBridgActivity.class, opened);
		MessageDetailActivity detail = next(bridge, MessageDetailActivity.class);
		assertEquals("您的报单已审核通过", text(detail.getWindow().getDecorView(), R.id.messageContent));
		assertTrue(bridge.isFinishing());
	}

	/** Job 46: opened with no screen of the app running, the message goes to the start screen, and the frame forwards it to its page. */
	@Test
	public void pushedMessageOnColdStartReachesItsPage() {
		// No login here: the cold-start path is followed with whatever login state earlier tests
		// left.
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED, "新品上架", "1"));
		idle(100);
		Intent opened = shadowOf(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0).contentIntent).getSavedIntent();
		// Earlier tests leave their screens alive in this JVM; a cold start has none.
		int running = BaseActivity.numActivity;
		// Zeroing the shared count makes the bridge see no running screen; after it is created the
		// saved count is added back on top of what the bridge itself added.
		BaseActivity.numActivity = 0;
		MessageBridgActivity bridge = AppTestSupport.start(MessageBridgActivity.class, opened);
		BaseActivity.numActivity += running;
		Intent toStart = shadowOf(bridge).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toStart.getComponent().getClassName());
		// The splash hands INTENT_PAGE and INTENT_PAGE_DATA on to the frame (MainHandler).
		FrameActivity frame = AppTestSupport.start(FrameActivity.class, new Intent().putExtras(toStart));
		MessageDetailActivity detail = next(frame, MessageDetailActivity.class);
		assertEquals("新品上架", text(detail.getWindow().getDecorView(), R.id.messageContent));
	}

	/** Job 46: a push of content type "5" logs the user out at once and says why. */
	@Test
	public void forcedLogoutPush() {
		as("13913000005");
		Application app = RuntimeEnvironment.getApplication();
		// Content type "5" is the forced-logout case; the receiver starts the bridge through the
		// application instead of posting a notification.
		app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED, "您的账号已在其他设备登录", "5"));
		idle(100);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MessageBridgActivity.class.getName(), started.getComponent().getClassName());
		MessageBridgActivity bridge = AppTestSupport.start(MessageBridgActivity.class, started);
		// The login bean is already cleared by the time the bridge shows its dialog.
		assertTrue(TextUtils.isEmpty(UserDbManager.instance(app).queryLoginBean().getUserId()));
		assertEquals("您的账号已在其他设备登录", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialogContent));
		// Dismissing the dialog is what lets the bridge finish.
		ShadowDialog.getLatestDialog().dismiss();
		idle(100);
		assertTrue(bridge.isFinishing());
	}

	/** Job 46 rule: with push switched off in the settings nothing is shown. */
	@Test
	public void pushSwitchedOffShowsNothing() {
		Application app = RuntimeEnvironment.getApplication();
		// With KEY_PUSH saved as false, the broadcast below must leave the notification manager
		// empty.
		ToolOfShared.saveData(app, "KEY_PUSH", false);
		app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED, "活动通知", "1"));
		idle(100);
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().size());
	}

	/** Job 47: the account menu's "意见反馈" opens the pager; new feedback is sent and listed; common questions show. */
	@Test
	public void feedbackPagerSendsAndListsFeedback() {
		String phone = "13913000006";
		// entrepreneur() sets the user type on the backend before logging in, so the login reply
		// carries it.
		entrepreneur(phone);
		YXAcountActivity account = start(YXAcountActivity.class, null);
		ListView menu = (ListView) account.findViewById(R.id.slidViewId);
		View entry = null;
		// Scans every menu row by its label and keeps the clickable item2 part of the matching
		// row.
		for (int i = 0; i < rowCount(menu); i++) {
			View r = row(menu, i);
			if ("意见反馈".equals(text(r, R.id.lable))) {
				entry = r.findViewById(R.id.item2);
			}
		}
		assertNotNull(entry);
		entry.performClick();
		ActivityController<YXFeedBackPager> screen = AppTestSupport.nextScreen(account, YXFeedBackPager.class);
		YXFeedBackPager pager = screen.get();
		// The pager hosts each page as an embedded activity, so the page is reached through the
		// context of its list view.
		final YXFeedBackListActivity feedback = (YXFeedBackListActivity) page(pager, YXFeedBackListActivity.class);
		type(feedback, R.id.reason, "希望增加夜间模式");
		click(feedback, R.id.keyBottom);
		// Sending asks for confirmation first; the ensure button sends the feedback.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogEnsure).performClick();
		final ListView talk = (ListView) feedback.findViewById(R.id.listView);
		waitFor("feedback listed", new Callable<Boolean>() {
			public Boolean call() {
				// The talk list has no header views, so an adapter count of 1 means one feedback
				// row, which must show the typed text.
				return talk.getAdapter().getCount() == 1 && "希望增加夜间模式".equals(text(row(talk, 0), R.id.content));
			}
		});
		assertEquals("我", text(row(talk, 0), R.id.userPhone));
		// Feedback entries are keyed by "userId", not the "userID" used by messages.
		assertEquals(1, backend().store().list("feedback").stream().filter(f -> userId(phone).equals(f.get("userId"))).count());

		final YXFeedBackCommonActivity common = (YXFeedBackCommonActivity) page(pager, YXFeedBackCommonActivity.class);
		final ListView questions = (ListView) common.findViewById(R.id.listView);
		waitFor("common questions", new Callable<Boolean>() {
			public Boolean call() {
				// The common questions come from the backend; three rows are expected.
				return questions.getAdapter().getCount() == 3;
			}
		});
		assertEquals("如何成为创业者？", text(row(questions, 0), R.id.question));
		// Answers start collapsed; an item click on row 0 shows its item2 part, seen again through
		// a freshly built row view.
		assertEquals(View.GONE, row(questions, 0).findViewById(R.id.item2).getVisibility());
		questions.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, row(questions, 0).findViewById(R.id.item2).getVisibility());
		// Destroying the pager must also destroy both embedded page activities.
		screen.pause().stop().destroy();
		assertTrue(feedback.isDestroyed() && common.isDestroyed());
	}

	/** Job 47 rule: a blank feedback is refused on the screen and nothing is sent. */
	@Test
	public void blankFeedbackIsNotSent() {
		String phone = "13913000007";
		entrepreneur(phone);
		YXFeedBackListActivity feedback = start(YXFeedBackListActivity.class, null);
		// Spaces only count as blank: the screen shows its prompt dialog and sends nothing.
		type(feedback, R.id.reason, "   ");
		click(feedback, R.id.keyBottom);
		assertEquals("请填写你的意见", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialogContent));
		// Gives any request that might have been sent time to reach the backend before the store
		// is checked.
		idle(300);
		assertEquals(0, backend().store().list("feedback").stream().filter(f -> userId(phone).equals(f.get("userId"))).count());
	}

	/** Job 48: the contact form sends the note to customer service and closes. */
	@Test
	public void contactFormSendsNote() {
		final String phone = "13913000008";
		as(phone);
		final YXFeedbackActivity form = start(YXFeedbackActivity.class, null);
		type(form, R.id.number, "请尽快联系我");
		click(form, R.id.keyBottom);
		// The form finishes only after the backend answers, so waiting on isFinishing also waits
		// for the request.
		waitFor("form closed", new Callable<Boolean>() {
			public Boolean call() {
				return form.isFinishing();
			}
		});
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The newest contact note is the last entry of the store's "contacts" list.
		Map<String, Object> note = backend().store().list("contacts").get(backend().store().list("contacts").size() - 1);
		assertEquals("请尽快联系我", note.get("leaveMessage"));
		assertEquals(userId(phone), note.get("userId"));
	}

	/** Job 48 rule: without a login the contact form sends the user to the login screen. */
	@Test
	public void contactFormNeedsLogin() {
		// With no login, opening the form must hand over to the login screen and finish.
		UserDbManager.instance(RuntimeEnvironment.getApplication()).logOut();
		YXFeedbackActivity form = start(YXFeedbackActivity.class, null);
		next(form, XBZLoginActivity.class);
		assertTrue(form.isFinishing());
	}

	/** Logs out whoever an earlier test left logged in (the app's own log-out), then logs in through the login screen. */
	private static void as(String phone) {
		UserDbManager.instance(RuntimeEnvironment.getApplication()).logOut();
		login(phone);
	}

	private static void entrepreneur(String phone) {
		// Registers again whether or not the phone exists, then sets userType "2" in the store
		// before as() logs in.
		AppTestSupport.registeredUser(phone);
		backend().store().user(phone).put("userType", "2");
		as(phone);
	}

	private static String userId(String phone) {
		// String.valueOf makes the id comparable with the string-valued userID and userId fields,
		// whatever type the store holds for it.
		return String.valueOf(backend().store().user(phone).get("userId"));
	}

	/** Adds an unread message for the user, as the operator's system would. */
	private static void operatorMessage(String phone, String type, String content) {
		Map<String, Object> m = new LinkedHashMap<>();
		// nanoTime keeps ids distinct across calls; the same id is used as both recordID and
		// messageId.
		String id = "op" + System.nanoTime();
		m.put("recordID", id);
		m.put("messageId", id);
		m.put("userID", userId(phone));
		m.put("messageType", type);
		m.put("title", "通知");
		m.put("messageContent", content);
		m.put("createTime", "2024-01-01 10:00:00");
		// "0" is the unread value that the centre counts and the mark-read request turns into "1".
		m.put("isRead", "0");
		backend().store().list("messages").add(m);
	}

	private static List<Map<String, Object>> messagesOf(String phone) {
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> m : backend().store().list("messages")) {
			// Keeps store order, so index 0 is this user's earliest message.
			if (userId(phone).equals(m.get("userID"))) {
				r.add(m);
			}
		}
		return r;
	}

	private static Intent push(String action, String message, String contentType) {
		Intent intent = new Intent(action);
		intent.addCategory("com.norneto.yunxiyaoxie");
		intent.setPackage("com.norneto.yunxiyaoxie");
		// EXTRA_EXTRA is an empty JSON object; the content type chooses how the receiver handles
		// the push, as the tests with "1" and "5" show.
		intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
		intent.putExtra(JPushInterface.EXTRA_EXTRA, "{}");
		intent.putExtra(JPushInterface.EXTRA_CONTENT_TYPE, contentType);
		return intent;
	}

	/** The embedded page (hosted through LocalActivityManager) of the given class. */
	private static Activity page(YXFeedBackPager pager, Class<?> cls) {
		ViewGroup viewPager = (ViewGroup) pager.findViewById(R.id.myViewpager);
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			// Each pager child is the window of a hosted activity, and its list view's context is
			// that activity.
			Context c = viewPager.getChildAt(i).findViewById(R.id.listView).getContext();
			if (cls.isInstance(c)) {
				return (Activity) c;
			}
		}
		// An AssertionError, so a missing page reports as a test failure, not as an error.
		throw new AssertionError("no page " + cls.getSimpleName());
	}

	private static ListView rows(Activity activity) {
		return (ListView) activity.findViewById(R.id.slidViewId);
	}

	private static void waitForRows(Activity activity, final int count) {
		final ListView list = rows(activity);
		waitFor(count + " rows", new Callable<Boolean>() {
			public Boolean call() {
				return rowCount(list) == count;
			}
		});
	}

	private static void waitForUnread(final ListView types, final int position, final String count) {
		waitFor("unread count " + count, new Callable<Boolean>() {
			public Boolean call() {
				View row = row(types, position);
				// Compares the count text only while the view is visible; a hidden count reads as
				// "", so waitForUnread(types, 0, "") waits for row 0 to lose its count.
				return count.equals(row.findViewById(R.id.answerType).getVisibility() == View.VISIBLE ? text(row, R.id.answerType) : "");
			}
		});
	}

	private static int rowCount(ListView list) {
		// Only data rows are counted: an adapter count of 3 with one header and one footer gives
		// 1.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int i) {
		// Builds a new row view from the adapter, shifted past the headers, so it reflects the
		// adapter's data at call time even when the row is not laid out.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	private static String text(View root, int id) {
		return String.valueOf(((TextView) root.findViewById(id)).getText());
	}
}
