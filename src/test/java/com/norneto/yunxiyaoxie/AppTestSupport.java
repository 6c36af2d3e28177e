package com.norneto.yunxiyaoxie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.norneto.yunxiyaoxie.activity.XBZLoginActivity;
import com.wp.common.database.logics.UserDbManager;

import backend.BackendServer;

/**
 * What the tests share: the backend stand-in (one per test JVM, reached by the app through the
 * hosts file and trust store that the build passes), idling the app's loopers until a request has
 * come back, and following the screens the app starts.
 */
public final class AppTestSupport {

	public static final String PASSWORD = "abc123";

	private AppTestSupport() {
	}

	public static BackendServer backend() {
		return BackendServer.startShared();
	}

	/** Runs the main looper, letting background requests finish, until the condition holds. */
	public static void waitFor(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting for " + what);
				}
				ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper for a while (timers, delayed messages, background work). */
	public static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** The next screen that {@code from} started, checked to be {@code cls}, created and resumed as Android would. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		return nextScreen(from, cls).get();
	}

	/** As {@link #next}, keeping the controller to take the screen through its later states. */
	public static <T extends Activity> ActivityController<T> nextScreen(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		if (intent == null) {
			intent = new Intent();
		}
		intent.setClassName("com.norneto.yunxiyaoxie", cls.getName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("no view to click", view);
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Posts a request to the backend as another client would; returns the reply. */
	public static JSONObject post(String path, String json) {
		try {
			HttpsURLConnection c = (HttpsURLConnection) new URL("https://www.backend.example:8443/SYS_S/SysApp" + path)
					.openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(json.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Registers the phone on the backend if needed and logs in through the app's own login screen.
	 * The app's caches live for the whole process, so an earlier test's login is logged out first.
	 */
	public static void login(final String phone) {
		if (backend().store().user(phone) == null) {
			registeredUser(phone);
		}
		final UserDbManager userDbManager = UserDbManager.instance(RuntimeEnvironment.getApplication());
		userDbManager.logOut();
		XBZLoginActivity login = start(XBZLoginActivity.class, null);
		type(login, R.id.phone, phone);
		type(login, R.id.password, PASSWORD);
		click(login, R.id.keyBottom);
		waitFor("login", new Callable<Boolean>() {
			public Boolean call() {
				return phone.equals(userDbManager.queryLoginBean().getPhone());
			}
		});
	}

	/** Registers a user on the backend (SMS code read from the server) with PASSWORD; returns the reply. */
	public static JSONObject registeredUser(String phone) {
		backend();
		post("/Register/GetSmsCode.action", "{\"phone\":\"" + phone + "\",\"verifyCodeType\":\"0\"}");
		String code = backend().lastSmsCode(phone);
		return post("/Register/accountRegister.action", "{\"phone\":\"" + phone + "\",\"smsCode\":\"" + code
				+ "\",\"verifyCodeType\":\"0\",\"passWord\":\"" + PASSWORD + "\"}");
	}
}
