/*
 * Drives one cold start of the app under Robolectric and prints what each screen shows, asserting
 * nothing beyond the casts and waits it needs. start builds the launcher activity, then loops: it
 * runs any services the app has queued until an activity start is pending, and moves to that
 * activity through next. Only the guide needs input, given by guide; once a FrameActivity is
 * reached, frame finds the hosted home tab by reflection and waits for its list to fill. All
 * output goes through screen and texts, which walk a view tree collecting its visible, non-empty
 * text.
 */
package com.norneto.yunxiyaoxie;

import static com.norneto.yunxiyaoxie.AppTestSupport.click;
import static com.norneto.yunxiyaoxie.AppTestSupport.next;
import static com.norneto.yunxiyaoxie.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.app.Service;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.norneto.yunxiyaoxie.activity.FrameActivity;
import com.norneto.yunxiyaoxie.activity.MainActivity;
import com.norneto.yunxiyaoxie.activity.MainNavigateActivity;
import com.norneto.yunxiyaoxie.activity.YXAFirstActivity;
import com.norneto.yunxiyaoxie.adapter.FirstPageAdapter;
import com.wp.common.database.beans.YXTuijianBean;
import com.wp.common.ui.views.slidviews.ISlideView;

/**
 * Starts the app under Robolectric, its host here, as Android starts it: InitApplication, then the
 * launcher MainActivity. Follows the screens the app opens (splash, the guide on the first launch of
 * a version, the frame with the home tab) and prints each, then the home tab once its data has come
 * back from the backend. Not a test (surefire skips the name): run main. The backend stand-in must
 * already be running (backend.BackendServer); this starts none.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/**
	 * JUnitCore runs this class with a console listener, so it can be launched as a plain program;
	 * the exit status is 0 only when the run succeeded and 1 otherwise.
	 */
	public static void main(String[] args) {
		JUnitCore core = new JUnitCore();
		core.addListener(new TextListener(System.out));
		System.exit(core.run(AppStart.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		System.out.println("== Application: " + app.getClass().getSimpleName());
		// The ACTION_MAIN action and the launcher category make MainActivity receive the same
		// intent a tap on the home-screen icon gives it.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app.getPackageName(), MainActivity.class.getName());
		// setup drives the activity through create, start, resume and visible, so the splash is on
		// screen before the loop begins.
		Activity screen = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		screen(screen, "splash (launcher activity)");
		// Each pass waits for the current screen to start another activity, which may first need
		// the services the app started to run; splash can lead to the guide and then the frame, or
		// straight to the frame.
		while (!(screen instanceof FrameActivity)) {
			waitFor("the screen after " + screen.getClass().getSimpleName(), new Callable<Boolean>() {
				public Boolean call() throws Exception {
					runStartedServices(app);
					return shadowOf(app).peekNextStartedActivity() != null;
				}
			});
			// peek leaves the intent in the queue; its class name only tells next which activity
			// type to expect.
			String cls = shadowOf(app).peekNextStartedActivity().getComponent().getClassName();
			screen = next(screen, Class.forName(cls).asSubclass(Activity.class));
			// Only the guide waits for user input, so the other screens are left to move on by
			// themselves on the next pass.
			if (screen instanceof MainNavigateActivity) {
				guide((MainNavigateActivity) screen);
			}
		}
		frame((FrameActivity) screen);
	}

	/** Shows the guide's pages one by one, as a user swipes them, and enters on the last. */
	private static void guide(MainNavigateActivity guide) {
		ViewPager pages = (ViewPager) guide.findViewById(R.id.mainViewpager);
		int count = pages.getAdapter().getCount();
		screen(guide, "first-launch guide, " + count + " pages");
		for (int i = 0; i < count; i++) {
			// smoothScroll false jumps without animation, and idling the main looper lets the
			// pager lay out the page before its text is read.
			pages.setCurrentItem(i, false);
			ShadowLooper.idleMainLooper();
			// Pages are looked up by a tag equal to their index; when no view has that tag, texts
			// receives null and prints an empty string.
			System.out.println("   page " + (i + 1) + ": " + texts(pages.findViewWithTag(i)));
		}
		System.out.println("   -> " + texts(guide.findViewById(R.id.enter)));
		click(guide, R.id.enter);
	}

	/**
	 * Prints the tab bar, reaches the activity shown in the frame's current page, then waits for
	 * its list and prints the header, the recommendations and any dialog still showing.
	 */
	private static void frame(FrameActivity frame) throws Exception {
		RadioGroup tabs = (RadioGroup) frame.findViewById(R.id.tab_radioGroup_id);
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			RadioButton tab = (RadioButton) tabs.getChildAt(i);
			// The checked tab is put in brackets, so with the second of three checked the labels
			// read " A [B] C".
			labels.append(tab.isChecked() ? " [" + tab.getText() + "]" : " " + tab.getText());
		}
		screen(frame, "main frame, tabs:" + labels);

		// The tabs are activities embedded through a private LocalActivityManager, keyed by the
		// decimal string of their pager position, so page 0 is fetched with id "0".
		java.lang.reflect.Field tabHost = FrameActivity.class.getDeclaredField("localActivityManager");
		tabHost.setAccessible(true);
		int page = ((ViewPager) frame.findViewById(R.id.frameViewpager)).getCurrentItem();
		final YXAFirstActivity home = (YXAFirstActivity) ((LocalActivityManager) tabHost.get(frame))
				.getActivity(String.valueOf(page));
		screen(home, "home tab (hosted through LocalActivityManager), title bar: "
				+ texts(home.findViewById(R.id.topTitle)));

		ListView listView = (ListView) home.findViewById(R.id.listView);
		final FirstPageAdapter list = (FirstPageAdapter) ((HeaderViewListAdapter) listView.getAdapter())
				.getWrappedAdapter();
		final ISlideView loading = (ISlideView) home.findViewById(R.id.slidLinearLayout);
		// Both conditions are needed: items can be present while the slide view still reports its
		// head task running, and printing then would catch a half-finished screen.
		waitFor("the home data from the backend", new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() > 0 && !loading.isHeadInTask();
			}
		});
		// Position 0 of the wrapping HeaderViewListAdapter is the list header, so this builds the
		// header view with the banners, notice and totals rather than a recommendation.
		View header = listView.getAdapter().getView(0, null, listView);
		// The banner count is taken as the number of indicator points in viewPoints.
		System.out.println("   banners: " + ((LinearLayout) header.findViewById(R.id.viewPoints)).getChildCount()
				+ " pictures; notice: " + texts(header.findViewById(R.id.msgText)));
		System.out.println("   totals: 器械总数 " + texts(header.findViewById(R.id.goodTotal)) + ", 成交总额 "
				+ texts(header.findViewById(R.id.salesMoneyTotal)) + ", 合作医院 "
				+ texts(header.findViewById(R.id.hospitalTotal)));
		System.out.println("   pavilion switch: " + texts(header.findViewById(R.id.switchViewpager)));
		List<String> names = new ArrayList<String>();
		// Indices here belong to the wrapped adapter, so 0 is the first recommendation and the
		// header is not included.
		for (int i = 0; i < list.getCount(); i++) {
			names.add(((YXTuijianBean) list.getItem(i)).getBannerName());
		}
		System.out.println("   recommendations: " + list.getCount() + " " + names);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// getLatestDialog can return a dialog already dismissed, hence the isShowing check before
		// printing it.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("   prompt: " + texts(dialog.findViewById(R.id.dialogContent)));
		}
	}

	private static void screen(Activity activity, String what) {
		System.out.println("== Screen: " + activity.getClass().getSimpleName() + " - " + what);
	}

	/** Runs the services the app started, as Android would. */
	private static void runStartedServices(Application app) throws Exception {
		Intent intent;
		// Each getNextStartedService call removes one intent, so the loop drains the queue,
		// including services started by a service run earlier in the same loop.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			String cls = intent.getComponent().getClassName();
			System.out.println("   service " + cls.substring(cls.lastIndexOf('.') + 1) + " async_key="
					+ intent.getIntExtra("async_key", 0));
			// create then startCommand with flags 0 and start id 1 runs onCreate and
			// onStartCommand in the order the system would.
			Robolectric.buildService(Class.forName(cls).asSubclass(Service.class), intent).create().startCommand(0, 1);
		}
	}

	/** The visible texts in a view and its children. */
	private static String texts(View view) {
		List<String> found = new ArrayList<String>();
		collect(view, found);
		// Gives an empty string when the view is null, not visible, or holds no text.
		return String.join(" / ", found);
	}

	private static void collect(View view, List<String> found) {
		// An invisible or gone view is skipped together with its whole subtree, so hidden text
		// never appears in the output.
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			found.add(((TextView) view).getText().toString());
		}
		// The walk is depth-first in child order, so texts come out in layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}
}
