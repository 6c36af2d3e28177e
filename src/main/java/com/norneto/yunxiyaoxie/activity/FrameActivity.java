/*
 * Hosts the app's four-tab main screen: a RadioGroup of tab buttons drives a ViewPager and,
 * through a LocalActivityManager, runs the chosen tab's screen as an embedded activity. A check
 * change flows TabCheckedListener → selectTab → refreshTabs. refreshTabs gates the order and
 * account tabs on login state, restyles every button and moves the pager. Only when it succeeds
 * does control reach switchToTab, which restarts the embedded activity for that position. The
 * inherited tabPosition is the shared state: onResume reselects it and onActivityResult forwards
 * results to the activity stored under it. onCreate must create the LocalActivityManager before
 * findViews, init and setActions run.
 */
package com.norneto.yunxiyaoxie.activity;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.wp.common.common.Constants;
import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfDialog;
import com.wp.common.common.ToolOfLocation;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.beans.AppInfo;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.animations.FixedSpeedScroller;
import com.wp.common.ui.views.animations.FrameTransformerAlpha;
import com.norneto.yunxiyaoxie.R;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;

public class FrameActivity extends BaseActivity {

	private ViewPager viewPager;
	/**
	 * Created with the activity itself and attached to viewPager in init.
	 */
	FramePagerAdapter pagerAdapter = new FramePagerAdapter(this, this);

	/**
	 * These indices match the order of tabIds and the case labels in refreshTabs and
	 * buildTabIntent, so changing one order means changing all of them.
	 */
	public final int homeTabIndex = 0;
	public final int equipmentTabIndex = 1;
	public final int orderTabIndex = 2; 
	public final int accountTabIndex = 3; 

	private RadioGroup tabGroup;

	private float tabRectSize;

	YXUserBean loginBean;
	private UserDbManager userDbManager;

	private Resources resources;
	private SyncBitmap bitmapLoader;

	private Button tab2Button, tab3Button;

	/**
	 * A tab's index is its position in this array: TabCheckedListener maps a checked id to that
	 * index, and selectTabById maps an index back to the id.
	 */
	public final int[] tabIds = new int[] {R.id.tab_id0, R.id.tab_id1, R.id.tab_id2, R.id.tab_id3, };

	private int selectedTextColor;
	private int normalTextColor;

	private FixedSpeedScroller scroller;

	/**
	 * True for two seconds after the first back press; handleBackPress exits only when a press
	 * arrives while it is set, and exitHandler clears it.
	 */
	boolean isExit = false;

	/**
	 * Created in onCreate in single mode, before findViews and init, since switchToTab and onStop
	 * dispatch through it.
	 */
	LocalActivityManager localActivityManager;
	/**
	 * Set by selectTab to the old tabPosition only when the position actually changes.
	 */
	int previousTab = -1; // 前一个选择的子页
	/**
	 * Keyed by the tab position as a string, the same form switchToTab uses as the embedded
	 * activity id; onActivityResult looks up the current tab here.
	 */
	HashMap<String, BaseActivity> activityMap = new HashMap<String, BaseActivity>();
	
	/**
	 * When refreshTabs refuses the tab, tabPosition, previousTab and the embedded activity keep
	 * their old values; an example is the order tab for a user whose type is not "2". Otherwise
	 * the position is recorded and the content switched.
	 */
	final void selectTab(RadioGroup group, int position) {

		if (refreshTabs(group, position, false)) {

			if (tabPosition != position) {
				previousTab = tabPosition;
			}

			tabPosition = position;

			switchToTab(tabPosition);
		}
	}

	/**
	 * Returns whether the tab may be shown. Only then does it restyle all buttons and move the
	 * pager, so a refused tab leaves the bar icons and the pager unchanged.
	 */
	private boolean refreshTabs(RadioGroup group, int position, boolean isFrash) {

		boolean isSelect = true;

		// Home and equipment tabs are always allowed; the two gate checks may open the login
		// screen or a dialog as a side effect before returning false.
		if (position==orderTabIndex){
			isSelect = ensureOrderPermission();
		}
		else if(position==accountTabIndex){
			isSelect = ensureLoggedIn();
		}

		LogActs.d(isSelect+"-freshTab-->"+position);
		if (isSelect){
			for (int i = 0; i < group.getChildCount(); i++) {

				// Every child of the group must be a Button, or this cast throws.
				Button view = (Button) group.getChildAt(i);
				int drawableId = 0;

				// Each index has a pressed and a normal icon; with position 2, child 2 gets
				// yx_tab2_p and children 0, 1 and 3 get their normal icons.
				switch (i) {
				case 0:

					drawableId = (i == position) ? R.drawable.yx_tab0_p : R.drawable.yx_tab0;
					break;
				case 1:
					drawableId = (i == position) ? R.drawable.yx_tab1_p : R.drawable.yx_tab1;
					break;
				case 2:
					drawableId = (i == position) ? R.drawable.yx_tab2_p : R.drawable.yx_tab2;
					break;
				case 3:
					drawableId =  (i == position) ? R.drawable.yx_tab3_p : R.drawable.yx_tab3;
					break;
				default:
					drawableId = R.drawable.yx_tab0_p;
					break;
				}
				if (i == position) {
					view.setTextColor(selectedTextColor);

				} else {
					view.setTextColor(normalTextColor);

				}

				Drawable drawable = resources.getDrawable(drawableId);

				if (TextUtils.isEmpty(null)) {
					// Puts the icon above the label at its intrinsic size.
					view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
				} else {
					Rect rect = new Rect(0, 0, (int) tabRectSize, (int) tabRectSize);
					bitmapLoader.display(view, null, null, drawable, rect);
				}
			}

			// Skips setCurrentItem when the pager is already on this position, so no page change
			// is triggered again.
			if (viewPager.getCurrentItem() != position) {
				viewPager.setCurrentItem(position);
			}
		}

		return isSelect;
	}

	/**
	 * Compares the installed versionCode with the one stored in AppInfo: installed 5 and stored 7
	 * shows a dialog, while stored 5 or null shows nothing. Update type "2" gets the
	 * dismiss-to-exit dialog, and any other type gets the confirm dialog. Any exception, including
	 * a null AppInfo, is swallowed and no dialog appears.
	 */
	final void checkForUpdate() {
		PackageManager manager = getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);

			AppInfo appInfo = NormalDbManager.instance(this).queryAppInfo();

			Integer versionCodeInfo = appInfo.getVersionCode();

			LogActs.d("versionCodeInfo-->" + versionCodeInfo);
			if (versionCodeInfo != null) {

				if (info.versionCode < versionCodeInfo) {
					String descInfo = appInfo.getUpdateDescription();
					// The description is appended after a blank line only when it is non-empty, so
					// the dialog never ends with stray newlines.
					descInfo = TextUtils.isEmpty(descInfo) ? "" : ("\n\n" + descInfo);
					// 2：强制更新
					if (TextUtils.equals("2", appInfo.getUpdateType())) {
						showEnsureDialog(exitDismissListener, null, null, "发现新版本需要更新！" + descInfo);
					} else {
						showComfirmDialog(updateClickListener, null, null, "发现新版本，是否立即更新？" + descInfo);
					}

				}
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Passed to the forced-update dialog in checkForUpdate.
	 */
	private DialogInterface.OnDismissListener exitDismissListener = new CheckVersionDismissListener(this);

	/**
	 * Passed to the optional-update confirm dialog in checkForUpdate.
	 */
	private View.OnClickListener updateClickListener = new CheckVersionClickListener(this);

	/**
	 * Message 1 is posted by handleBackPress with a two-second delay; handling it ends the exit
	 * window.
	 */
	final Handler exitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				isExit = false;

				break;
			}
		}

	};

	/**
	 * Stops the running embedded activities, starts the target under its position as a string id,
	 * then resumes. The chosen screen therefore goes through stop, start and resume every time a
	 * tab is selected, with a freshly built intent each call.
	 */
	private void switchToTab(int position) {

		localActivityManager.dispatchStop();

		Intent targetIntent = buildTabIntent(position);

		localActivityManager.startActivity("" + position, targetIntent);

		localActivityManager.dispatchResume();
	}

	/**
	 * Re-queries the login bean on every call and stores it in loginBean; when the user is not
	 * logged in it opens XBZLoginActivity and returns false.
	 */
	private boolean ensureLoggedIn() {

		boolean result = false;
		loginBean = userDbManager.queryLoginBean();

		if (ToolOfSafe.isLoginSUP(loginBean)) {

			result = true;
		} else {
			Intent intent = new Intent();

			intent = new Intent(FrameActivity.this, XBZLoginActivity.class);
			intent.putExtra("My_SAFE_DATA", "My_SAFE_VALUE");

			startActivity(intent);

		}

		return result;
	}

	/**
	 * Only a logged-in user of type "2" passes. A logged-in user of type "0" gets a dialog wired
	 * to ApplyTypeClickListener, and any other type gets a plain refusal dialog. A user who is not
	 * logged in is sent to XBZLoginActivity, and all three of these cases return false.
	 */
	private boolean ensureOrderPermission() {
		boolean isLogin = false;
		loginBean = userDbManager.queryLoginBean();

		if (ToolOfSafe.isLoginSUP(loginBean) && TextUtils.equals("2", loginBean.getUserType())) {

			isLogin = true;
		} else if (ToolOfSafe.isLoginSUP(loginBean)) {
			if (TextUtils.equals("0", loginBean.getUserType())){
				showEnsureDialog(new ApplyTypeClickListener(this), null, "请先通过身份认证！");
			}
			else{showEnsureDialog(null, null, "您不能下单！");}
		} else {
			Intent intent = new Intent();

			intent = new Intent(FrameActivity.this, XBZLoginActivity.class);
			intent.putExtra("My_SAFE_DATA", "My_SAFE_VALUE");

			startActivity(intent);

		}

		return isLogin;
	}

	/**
	 * The first press shows a hint and schedules message 1 in two seconds; a second press before
	 * then cancels that message, clears the bitmap memory cache and finishes. Presses at 0 s and
	 * 1.5 s exit, while presses at 0 s and 3 s just re-arm the window.
	 */
	public void handleBackPress(){

		if (!isExit) {
			isExit = true;
			showMgs("再按一次退出程序");
			exitHandler.sendEmptyMessageDelayed(1, 2 * 1000);
		} else {
			exitHandler.removeMessages(1);
			// bitmapLoader is null after this, so nothing may use it once the activity is
			// finishing.
			bitmapLoader.clearMemoryCache();
			bitmapLoader=null;
			finish();
		}
	}

	/**
	 * index must be 0 to 3 or the array lookup throws. Checking the button fires
	 * TabCheckedListener, and with it the permission gate, only if the button was unchecked.
	 * switchToTab is then called directly, so the tab's content restarts even when the button was
	 * already checked.
	 */
	public void selectTabById(int index){
		((RadioButton)findViewById(tabIds[index])).setChecked(true);
		switchToTab(index);
	}

	/**
	 * Returns null for any position outside 0 to 3. Every tab intent carries the My_SAFE_DATA
	 * extra, and the equipment and order tabs also pass "noback" in INTENT_DATA2.
	 */
	public Intent buildTabIntent(int position) {
		Intent targetIntent = null;

		switch (position) {
		case 0:
		{
			targetIntent = new Intent(FrameActivity.this, YXAFirstActivity.class);
			targetIntent.putExtra("My_SAFE_DATA", "My_SAFE_VALUE");

			break;
		}
		case 1: {
			targetIntent = new Intent(FrameActivity.this, YXEquipmentActivity.class);

			targetIntent.putExtra("INTENT_DATA", "设备馆");
			targetIntent.putExtra("My_SAFE_DATA", "My_SAFE_VALUE");
			targetIntent.putExtra("INTENT_DATA2", "noback");

			break;
		}
		case 2: {
			targetIntent = new Intent(FrameActivity.this, YXApplyOrderActivity.class);
			targetIntent.putExtra("INTENT_DATA2", "noback");
			targetIntent.putExtra("My_SAFE_DATA", "My_SAFE_VALUE");

			break;
		}
		case 3: {
			targetIntent = new Intent(FrameActivity.this, YXAcountActivity.class);

			targetIntent.putExtra("My_SAFE_DATA", "My_SAFE_VALUE");

			break;
		}}


		return targetIntent;
	}

	/**
	 * A back key down goes to handleBackPress and is not passed to super, so the default back
	 * handling never sees it; all other events pass through.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			handleBackPress();
			return false;
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * Must run before init, which configures viewPager.
	 */
	@Override
	public void findViews() {

		viewPager = (ViewPager) findViewById(R.id.frameViewpager);

		tabGroup = (RadioGroup) findViewById(R.id.tab_radioGroup_id);
		tab2Button = (Button) findViewById(R.id.tab_id2);
		tab3Button = (Button) findViewById(R.id.tab_id3);

	}

	@Override
	public void init(Bundle bundle) {

		initWithApiKey();

		tabRectSize = getResources().getDimension(R.dimen.tab_rect);

		bitmapLoader = SyncBitmap.create(this);

		userDbManager = UserDbManager.instance(this);
		loginBean = userDbManager.queryLoginBean();

		viewPager.setAdapter(pagerAdapter);
		// A limit of 3 with four pages keeps every other page alive beside the current one.
		viewPager.setOffscreenPageLimit(3);

		// replace the pager's scroller to control the page switching speed
		Class<ViewPager> clazz;
		try {
			clazz = ViewPager.class;
			Field field = clazz.getDeclaredField("mScroller");
			field.setAccessible(true);
			scroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
			field.set(viewPager, scroller);
			// A duration of 40 makes each page switch close to instant.
			scroller.setmDuration(40);

		} catch (Exception e) {
			e.printStackTrace();
		}

		resources = getResources();
		normalTextColor = resources.getColor(R.color.frame_bottom_text_gray);
		selectedTextColor = resources.getColor(R.color.frame_bottom_text);

		// Each launch extra is handled independently: INTENT_DATA with no login opens the login
		// screen, INTENT_PAGE_DATA1 opens a goods detail page, and INTENT_PAGE opens a named
		// screen. Any exception in this block is swallowed, but the receiver below is still
		// registered.
		try {
			Intent intent = getIntent();

			String pages = intent.getStringExtra("INTENT_DATA");

			if (!TextUtils.isEmpty(pages)){

				if (!toolOfSafe.isLogin(loginBean)){
					Intent loginIntent = new Intent();

					loginIntent.setClass(this, XBZLoginActivity.class);

					startActivity(loginIntent);
				}

			}

			Serializable dataObj = intent.getSerializableExtra("INTENT_PAGE_DATA");

			// Created here only if the base class has not made one yet.
			if (toolOfDialogSuper == null) {
				toolOfDialogSuper = new ToolOfDialog(this);
			}

			String goodsId = getIntent().getStringExtra("INTENT_PAGE_DATA1");
			if (!TextUtils.isEmpty(goodsId)){
				YXUserBean loginBean = userDbManager.queryLoginBean();
				String urlData = "https://www.medshop.example:8443/SYS_S/yxyxH5/Pages/AppCommon/goodsDetails.html" +
						"?type=0&goodsID="+goodsId;
				// The user id is appended only for a logged-in user, so a guest opens the page
				// with just type and goodsID.
				if (ToolOfSafe.isLoginSUP(loginBean)){
					urlData = urlData+"&userId="+ loginBean.getUserId();
				}
				Intent goodDetailIntent = new Intent();

				goodDetailIntent.setClass(this, YXEquipDetailActivity.class);
				goodDetailIntent.putExtra("INTENT_DATA", urlData);
				goodDetailIntent.putExtra("INTENT_DATA2", goodsId);
				startActivity(goodDetailIntent);
			}

			pageName = intent.getStringExtra("INTENT_PAGE");

			// pageName must be a full class name in this package; if starting it throws, the same
			// data is shown in MessageDetailActivity instead.
			if (!TextUtils.isEmpty(pageName)) {
				dataObj = getIntent().getSerializableExtra("INTENT_PAGE_DATA");
				Intent intent1 = new Intent();
				intent1.putExtra("INTENT_DATA1", dataObj);
				intent1.setClassName(getPackageName(), pageName);
				try {
					startActivity(intent1);
				} catch (Exception e) {


					Intent intentDetail = new Intent();
					intentDetail.putExtra("INTENT_DATA1", dataObj);
					intentDetail.setClass(this, MessageDetailActivity.class);

					startActivity(intentDetail);
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norneto.yunxiyaoxie.ACTION_ASYNC_KEY_APPSTART");

		// Unregistered in onDestroy; init must run exactly once so that the two calls pair up.
		registerReceiver(asyncReceiver, filter);
	}

	String pageName;

	/**
	 * Registered in init for the app-start action.
	 */
	private BroadcastReceiver asyncReceiver = new FrameAsyncReceiver(this);

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        BaseActivity activity;
        // Every request code takes the default branch: the result is forwarded to the activity
        // stored for the current tab and dropped if none is stored.
        switch (requestCode) {
        default:
            activity = activityMap.get(String.valueOf(tabPosition));
            if (activity != null) {
                activity.onActivityResult(requestCode, resultCode, data);
            }

            break;
        }
    }

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		try {
			PackageManager manager = getPackageManager();
			PackageInfo packageInfo = manager.getPackageInfo(getPackageName(), 0);
			int cur_code = packageInfo.versionCode;

			if (cur_code > 0) {
				Constants.APP_VERSION = cur_code;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		MobclickAgent.updateOnlineConfig(this);
		setContentView(R.layout.xb_activity_frame);
		setTitleStatusLayout(null);

		// Must exist and receive dispatchCreate before init and onResume, which start embedded
		// activities through it.
		localActivityManager = new LocalActivityManager(this, true);

		localActivityManager.dispatchCreate(bundle);

		findViews();
		init(bundle);
		setActions();

		checkForUpdate();

		locationTool = new ToolOfLocation();
		locationTool.onCreate(this);
	}

	private ToolOfLocation locationTool;
	@Override
	protected void onDestroy() {

		super.onDestroy();

		cancelMgs();
		unregisterReceiver(asyncReceiver);

		locationTool.onDestroy();
		localActivityManager.removeAllActivities();
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Each resume reselects tabPosition through selectTabById, which restarts the current
		// tab's embedded activity.
		selectTabById(tabPosition);
	}

	@Override
	protected void onStop() {
		// Embedded activities are stopped before this activity's own onStop.
		localActivityManager.dispatchStop();
		super.onStop();
	}

	@Override
	public void setActions() {

		tabGroup.setOnCheckedChangeListener(new TabCheckedListener());
		viewPager.setOnPageChangeListener(new PageChangeListener());

		// The true argument draws pages in reverse order while FrameTransformerAlpha animates
		// them.
		viewPager.setPageTransformer(true, new FrameTransformerAlpha());
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
		}
	}

	/**
	 * Does a linear search for the checked id in tabIds; an id outside the array, such as -1 from
	 * a cleared group, is ignored.
	 */
	private class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			for (int i = 0; i < tabIds.length; i++) {

				if (checkedId == tabIds[i]) {
					selectTab(group, i);
					break;
				}
			}

		}
	}
}
