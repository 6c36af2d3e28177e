/*
 * Drives the sign-in screens under Robolectric: registration with an SMS code, password and SMS
 * login, password reset and both change paths, phone rebinding and logout. Each case is checked
 * both on screen and in backend()'s user store. Login state and static flags outlive a test, so
 * each test starts logged out and ends by cancelling every live TimerThread. A screen is reached
 * by clicking, taking the intent it started and starting the next screen from that intent.
 * Asynchronous results are awaited with waitFor polls; a short idle only gives a request that must
 * not happen its chance to show up.
 */
package com.norneto.yunxiyaoxie;

import static com.norneto.yunxiyaoxie.AppTestSupport.PASSWORD;
import static com.norneto.yunxiyaoxie.AppTestSupport.backend;
import static com.norneto.yunxiyaoxie.AppTestSupport.click;
import static com.norneto.yunxiyaoxie.AppTestSupport.idle;
import static com.norneto.yunxiyaoxie.AppTestSupport.login;
import static com.norneto.yunxiyaoxie.AppTestSupport.next;
import static com.norneto.yunxiyaoxie.AppTestSupport.registeredUser;
import static com.norneto.yunxiyaoxie.AppTestSupport.start;
import static com.norneto.yunxiyaoxie.AppTestSupport.type;
import static com.norneto.yunxiyaoxie.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.norneto.yunxiyaoxie.activity.FrameActivity;
import com.norneto.yunxiyaoxie.activity.XBZLoginActivity;
import com.norneto.yunxiyaoxie.activity.XBZLoginActivity1;
import com.norneto.yunxiyaoxie.activity.XBZRegisteActivity;
import com.norneto.yunxiyaoxie.activity.XBZSetPasswdActivity;
import com.norneto.yunxiyaoxie.activity.XBZSetPasswdActivity1;
import com.norneto.yunxiyaoxie.activity.XBZSetPasswdActivity2;
import com.norneto.yunxiyaoxie.activity.XBZSetPhone1Activity;
import com.norneto.yunxiyaoxie.activity.XBZSetPhoneActivity;
import com.norneto.yunxiyaoxie.activity.YXAcountSelectActivity;
import com.norneto.yunxiyaoxie.activity.YXSettingActivity;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.logics.TimerThread;

@RunWith(RobolectricTestRunner.class)
public class AccountAccessTest {

	/** The login cache and the static flags live on across tests in this JVM: each test starts logged out. */
	@Before
	public void loggedOut() {
		UserDbManager.instance(RuntimeEnvironment.getApplication()).logOut();
		BaseActivity.isFreshAccount = false;
		BaseActivity.tabPosition = 0;
	}

	/** A screen's SMS countdown thread outlives its test: stopped, so that its ticks reach no later test's looper. */
	@After
	public void stopCountdowns() {
		// getAllStackTraces lists every live thread of the JVM, so countdowns started by earlier
		// screens are found with no reference to them.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof TimerThread) {
				((TimerThread) thread).cancel();
			}
		}
	}

	@Test
	public void passwordEyeShowsAndHidesThePassword() {
		XBZLoginActivity login = start(XBZLoginActivity.class, null);
		android.widget.EditText password = (android.widget.EditText) login.findViewById(R.id.password);
		android.view.ViewGroup row = (android.view.ViewGroup) password.getParent();
		// The show/hide toggle is found as the view right after the password field in the same
		// row, not by id.
		android.view.View eye = row.getChildAt(row.indexOfChild(password) + 1);
		eye.performClick();
		// The first click switches the input type to the visible-password variation. The second
		// click must restore the class-text password type exactly.
		assertEquals(android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
		eye.performClick();
		assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD,
				password.getInputType());
	}

	@Test
	public void registersWithSmsCodeThenChoosesAccountType() {
		String phone = "13980100001";
		XBZLoginActivity login = start(XBZLoginActivity.class, null);
		// On the login screen the view with id login opens registration, as next checks by screen
		// class.
		click(login, R.id.login);
		final XBZRegisteActivity register = next(login, XBZRegisteActivity.class);
		type(register, R.id.phone, phone);
		String code = smsCode(register, phone);
		// Button text ending in 秒重发 shows that the cool-down countdown has begun, so the second
		// click below falls inside it.
		waitFor("countdown", new Callable<Boolean>() {
			public Boolean call() {
				return text(register, R.id.verifyCodeBtn).endsWith("秒重发");
			}
		});
		// A second ask within the cool-down sends nothing: the first code stays good.
		click(register, R.id.verifyCodeBtn);
		// Half a second lets any code the second click sent reach the backend before the
		// comparison.
		idle(500);
		assertEquals(code, backend().lastSmsCode(phone));
		type(register, R.id.verifyCode, code);
		type(register, R.id.password, PASSWORD);
		click(register, R.id.keyBottom);
		// Registering logs the user in and opens the account-type chooser with INTENT_DATA1 set to
		// cancel.
		Intent chooser = nextIntent();
		assertEquals(YXAcountSelectActivity.class.getName(), chooser.getComponent().getClassName());
		assertEquals("cancel", chooser.getStringExtra("INTENT_DATA1"));
		assertEquals(phone, loginBean().getPhone());
		assertEquals(PASSWORD, backend().store().user(phone).get("passWord"));
	}

	@Test
	public void logsInWithPasswordAndRemembersPhone() {
		String phone = "13980200001";
		registeredUser(phone);
		XBZLoginActivity login = start(XBZLoginActivity.class, null);
		type(login, R.id.phone, phone);
		type(login, R.id.password, PASSWORD);
		click(login, R.id.keyBottom);
		Intent frame = nextIntent();
		assertEquals(FrameActivity.class.getName(), frame.getComponent().getClassName());
		// tabPosition is static and reset by loggedOut, so the 3 here was set by this login.
		assertEquals(3, FrameActivity.tabPosition);
		assertEquals(backend().store().user(phone).get("userId"), loginBean().getUserId());
		// A second login screen shows the phone last used.
		XBZLoginActivity again = start(XBZLoginActivity.class, null);
		assertEquals(phone, text(again, R.id.phone));
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		String phone = "13980300001";
		registeredUser(phone);
		XBZLoginActivity login = start(XBZLoginActivity.class, null);
		type(login, R.id.phone, phone);
		type(login, R.id.password, "wrong123");
		click(login, R.id.keyBottom);
		// A wrong password must end in the dialog with the backend's message, with nobody logged
		// in and the login screen still open.
		waitForDialog("密码错误");
		assertTrue(TextUtils.isEmpty(loginBean().getUserId()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void logsInWithSmsCode() {
		String phone = "13980400001";
		registeredUser(phone);
		XBZLoginActivity login = start(XBZLoginActivity.class, null);
		click(login, R.id.loginSMS);
		final XBZLoginActivity1 sms = next(login, XBZLoginActivity1.class);
		type(sms, R.id.phone, phone);
		type(sms, R.id.verifyCode, smsCode(sms, phone));
		click(sms, R.id.keyBottom);
		// SMS login signals success by finishing its screen.
		waitFor("sms login", new Callable<Boolean>() {
			public Boolean call() {
				return sms.isFinishing();
			}
		});
		assertEquals(phone, loginBean().getPhone());
		assertEquals(backend().store().user(phone).get("userId"), loginBean().getUserId());
	}

	@Test
	public void resetsForgottenPassword() {
		String phone = "13980500001";
		registeredUser(phone);
		XBZLoginActivity login = start(XBZLoginActivity.class, null);
		type(login, R.id.phone, phone);
		click(login, R.id.forget);
		XBZSetPasswdActivity2 reset = next(login, XBZSetPasswdActivity2.class);
		// The phone typed on the login screen is carried into the reset screen.
		assertEquals(phone, text(reset, R.id.phone));
		String code = smsCode(reset, phone);
		// The SMS notice shows the phone masked with four asterisks.
		assertTrue(text(reset, R.id.smsInfo).contains("****"));
		type(reset, R.id.verifyCode, code);
		type(reset, R.id.newPassword, "new456");
		click(reset, R.id.keyBottom);
		assertLoggedOutToLogin(reset, phone, "new456");
	}

	@Test
	public void changesPasswordWithOldOne() {
		String phone = "13980600001";
		// Row 0 of the 修改密码 choice asks for the old password; row 1, used in the next test,
		// verifies by SMS.
		XBZSetPasswdActivity change = next(choosePasswordRow(phone, 0), XBZSetPasswdActivity.class);
		type(change, R.id.oldPassword, PASSWORD);
		type(change, R.id.newPassword, "new789");
		click(change, R.id.keyBottom);
		assertLoggedOutToLogin(change, phone, "new789");
	}

	@Test
	public void changesPasswordBySms() {
		String phone = "13980700001";
		XBZSetPasswdActivity1 change = next(choosePasswordRow(phone, 1), XBZSetPasswdActivity1.class);
		type(change, R.id.verifyCode, smsCode(change, phone));
		type(change, R.id.newPassword, "sms789");
		click(change, R.id.keyBottom);
		assertLoggedOutToLogin(change, phone, "sms789");
	}

	@Test
	public void changesPhone() {
		String phone = "13980800001", newPhone = "13980800002";
		loggedIn(phone);
		YXSettingActivity settings = start(YXSettingActivity.class, null);
		click(settings, R.id.setOut3);
		XBZSetPhoneActivity verifyOld = next(settings, XBZSetPhoneActivity.class);
		type(verifyOld, R.id.verifyCode, smsCode(verifyOld, phone));
		click(verifyOld, R.id.keyBottom);
		// Verifying the old phone starts the binding screen with that phone in INTENT_DATA. The
		// test starts the screen from that intent, because nextIntent only takes intents off the
		// queue.
		Intent bindIntent = nextIntent();
		assertEquals(phone, bindIntent.getStringExtra("INTENT_DATA"));
		final XBZSetPhone1Activity bind = start(XBZSetPhone1Activity.class, bindIntent);
		type(bind, R.id.phone, newPhone);
		type(bind, R.id.verifyCode, smsCode(bind, newPhone));
		click(bind, R.id.keyBottom);
		waitFor("new phone bound", new Callable<Boolean>() {
			public Boolean call() {
				return bind.isFinishing();
			}
		});
		// Binding moves the account, so the backend has no user left under the old phone.
		assertNull(backend().store().user(phone));
		assertNotNull(backend().store().user(newPhone));
	}

	@Test
	public void logsOutFromSettings() {
		loggedIn("13980900001");
		YXSettingActivity settings = start(YXSettingActivity.class, null);
		click(settings, R.id.logOut);
		// The log-out button only asks. The confirm button of the latest dialog does the logging
		// out.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogEnsure).performClick();
		assertTrue(settings.isFinishing());
		assertTrue(TextUtils.isEmpty(loginBean().getUserId()));
		// isFreshAccount is a static field on BaseActivity and loggedOut cleared it, so true here
		// comes from this logout.
		assertTrue(YXSettingActivity.isFreshAccount);
	}

	@Test
	public void registerRejectsBadInputBeforeAnyRequest() {
		XBZRegisteActivity register = start(XBZRegisteActivity.class, null);
		type(register, R.id.phone, "12345");
		click(register, R.id.verifyCodeBtn);
		// Each check shows its own dialog before any request: first the short phone, then the
		// missing code, then the too-short password.
		assertEquals(register.getString(R.string.net_phone_err), dialogText());
		type(register, R.id.phone, "13981000001");
		click(register, R.id.keyBottom);
		assertEquals("请输入短信验证码", dialogText());
		type(register, R.id.verifyCode, "123456");
		type(register, R.id.password, "ab");
		click(register, R.id.keyBottom);
		assertEquals(register.getString(R.string.pswd_rule), dialogText());
		// A short idle gives any request that wrongly went out time to land before the store and
		// the SMS log are checked.
		idle(300);
		assertNull(backend().store().user("13981000001"));
		assertNull(backend().lastSmsCode("12345"));
	}

	/** Logs in through the login screen and takes the frame it opens off the started screens. */
	private static void loggedIn(String phone) {
		login(phone);
		// Taking the frame's intent off the queue here means later nextIntent calls see the screen
		// opened next.
		assertEquals(FrameActivity.class.getName(), nextIntent().getComponent().getClassName());
	}

	/** Logs in, opens settings, taps "修改密码" and picks the given row of the choice. */
	private static YXSettingActivity choosePasswordRow(String phone, int row) {
		loggedIn(phone);
		YXSettingActivity settings = start(YXSettingActivity.class, null);
		click(settings, R.id.setOut2);
		ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		// Clicks the item by position with no view; the id passed equals the position.
		rows.performItemClick(null, row, row);
		return settings;
	}

	/** After a password change: logged out, the frame opens asking for login, the new password works. */
	private static void assertLoggedOutToLogin(Activity screen, String phone, String newPassword) {
		Intent frame = nextIntent();
		assertEquals(FrameActivity.class.getName(), frame.getComponent().getClassName());
		assertEquals("login", frame.getStringExtra("INTENT_DATA"));
		assertTrue(screen.isFinishing());
		assertTrue(TextUtils.isEmpty(loginBean().getUserId()));
		assertEquals(newPassword, backend().store().user(phone).get("passWord"));
	}

	/** Clicks the screen's send-code button and returns the code the backend sent. */
	private static String smsCode(Activity screen, final String phone) {
		// The code known before the click lets the wait tell a freshly sent code from an older one
		// for the same phone.
		final String before = backend().lastSmsCode(phone);
		click(screen, R.id.verifyCodeBtn);
		waitFor("sms code", new Callable<Boolean>() {
			public Boolean call() {
				String code = backend().lastSmsCode(phone);
				return code != null && !code.equals(before);
			}
		});
		// Gives the screen a moment to handle the send response before the code is used.
		idle(200);
		return backend().lastSmsCode(phone);
	}

	/** The next screen started (by any screen: Android keeps one list). */
	private static Intent nextIntent() {
		// A one-element array carries the intent out of the anonymous Callable, which can only
		// read final locals. Each poll consumes one started intent from the application-wide
		// queue.
		final Intent[] started = new Intent[1];
		waitFor("next screen", new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}

	private static void waitForDialog(final String message) {
		waitFor("dialog " + message, new Callable<Boolean>() {
			public Boolean call() {
				return message.equals(dialogText());
			}
		});
	}

	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns null when no dialog was shown or the latest one has no content view, so
		// waitForDialog keeps polling.
		if (dialog == null || dialog.findViewById(R.id.dialogContent) == null) {
			return null;
		}
		return ((TextView) dialog.findViewById(R.id.dialogContent)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static YXUserBean loginBean() {
		return UserDbManager.instance(RuntimeEnvironment.getApplication()).queryLoginBean();
	}
}
