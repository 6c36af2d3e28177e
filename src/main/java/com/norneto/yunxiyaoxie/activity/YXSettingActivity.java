/*
 * Settings screen whose rows open personal settings, service rules, password change and phone
 * change, clear the cache through AsyncService, open the market page and log out. The login user
 * is re-read from UserDbManager on each click, resume and updateData. Rows that need a login fall
 * back to the login screen or do nothing. A receiver for the async app-start action is registered
 * in onCreate and unregistered in onDestroy. checkForUpdate compares the installed versionCode
 * with the cached AppInfo to choose between a forced-update dialog and an optional one.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.beans.AppInfo;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.activitys.WebNormalActivity;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.services.AsyncService;

/**
 * 
 * 设置
 * 
 */
public class YXSettingActivity extends BaseActivity implements View.OnClickListener
{
	private TextView versionText;
	private View logOutView;
	UserDbManager userDbManager;
	private View cacheRow;
	private View personalRow;
	private View passwordRow;
	private View rateRow;
	private View serverRulesRow;
	private View separatorRow;
	private View phoneRow;
	YXUserBean userBean;
	/**
	 * Used as the dismiss action of the forced-update dialog in checkForUpdate.
	 */
	private DialogInterface.OnDismissListener dismissListener = new DialogDismissListener(this);
	/**
	 * Used as the confirm action of the optional-update dialog in checkForUpdate.
	 */
	private View.OnClickListener updateClickListener = new ConfirmClickListener(this);
	
	/**
	 * Example: installed versionCode 5 and cached 7 gives an update dialog. It is the forced one
	 * when updateType is "2" and the optional one otherwise. A cached 5, or none, gives "未发现新版本".
	 */
	final void checkForUpdate()
	{
		PackageManager manager = getPackageManager();
		// Any exception inside the block ends it with no dialog, for example when queryAppInfo
		// returns null.
		try
		{
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			int versionCode = info.versionCode;
			NormalDbManager normalDbManager = NormalDbManager.instance(this);
			AppInfo appInfo = normalDbManager.queryAppInfo();
			Integer newVersionCode = appInfo.getVersionCode();
			if (newVersionCode != null && versionCode < newVersionCode)
			{
				String description = appInfo.getUpdateDescription();
				// A non-empty description goes under the headline after a blank line; an empty or
				// null one adds nothing.
				if (TextUtils.isEmpty(description))
				{
					description = "";
				}
				else
				{
					description = "\n\n" + description;
				}
				if ("2".equals(appInfo.getUpdateType()))
				{
					showEnsureDialog(dismissListener, null, null, "发现新版本需要更新！" + description);
				}
				else
				{
					showComfirmDialog(updateClickListener, null, null, "发现新版本，是否立即更新？" + description);
				}
			}
			else
			{
				showEnsureDialog(null, null, "未发现新版本");
			}
		}
		catch (Exception e)
		{
		}
	}
	
	@Override
	public void findViews()
	{
		versionText = (TextView) findViewById(R.id.version);
		logOutView = findViewById(R.id.logOut);
		separatorRow=findViewById(R.id.setOut1Line);
		personalRow = findViewById(R.id.setOut0);
		serverRulesRow = findViewById(R.id.setOut1);
		passwordRow = findViewById(R.id.setOut2);
		phoneRow = findViewById(R.id.setOut3);
		cacheRow = findViewById(R.id.setOut4);
		rateRow = findViewById(R.id.setOut5);
	}
	
	@Override
	public void init(Bundle savedInstanceState)
	{
		// The title comes from a string resource and uses the base class's finish action on the
		// left.
		initTitle(finishBaseActivity,null,null,null,Integer.valueOf(R.string.title_setting_text));
		userDbManager = UserDbManager.instance(this);
		updateData();
	}
	
	@Override
	public void onClick(View v)
	{
		// The user is re-read on every click, so the login checks below reflect the current state.
		userBean = userDbManager.queryLoginBean();
		switch (v.getId())
		{
			case R.id.setOut0:
				Intent intent1 = new Intent();
				intent1.setClass(this, YXSettingPersonalActivity.class);
				startActivity(intent1);
				break;
			case R.id.setOut1:
				// When logged out, this row does nothing, and updateData also hides it. The URL is
				// passed with its {userId} placeholder as written.
				if (toolOfSafe.isLogin(userBean)){
					Intent intent = new Intent();
					intent.setClass(this, WebNormalActivity.class);
					intent.putExtra("INTENT_DATA",
							"https://www.service.example:8443/SYS_S/appH5/Pages/AppCommon/serveRules/serveRules.html?type=0&userId={userId}");
					startActivity(intent);
				}
				break;
			case R.id.setOut2:
				// A logged-in user gets a choice between old-password and SMS-code verification; a
				// logged-out user is sent to the login screen.
				if (toolOfSafe.isLogin(userBean)){
					showCheckListDialog(new String[]
					{"旧密码验证修改","短信验证码修改"},new ModifyChoiceListener(this));
				}else{
					Intent intent = new Intent();
					intent.setClass(this, XBZLoginActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.setOut3:
				if (toolOfSafe.isLogin(userBean)){
					Intent intent2 = new Intent();
					intent2.setClass(this, XBZSetPhoneActivity.class);
					// The current phone number is passed along so the phone screen can show it.
					intent2.putExtra("INTENT_DATA", userBean.getPhone());
					startActivity(intent2);
				}else{
					Intent intent = new Intent();
					intent.setClass(this, XBZLoginActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.setOut4:
				// Starts AsyncService with async_key 1 and shows the progress indicator at once.
				Intent intent3 = new Intent();
				intent3.setClass(this, AsyncService.class);
				intent3.putExtra("async_key", 1);
				startService(intent3);
				showProgress();
				break;
			case R.id.setOut5:
				try
				{
					// Opens the store page for this package; if no app can handle the market URI,
					// the exception shows a message instead.
					Uri uri = Uri.parse("market://details?id=" + getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				catch (Exception e)
				{
					showEnsureDialog(null, null, "您的手机没有安装应用市场，推荐使用应用宝！");
				}
				break;
			case R.id.logOut:
				// Logout goes through a confirmation dialog whose two listeners are declared
				// below.
				showComfirmDialog(logoutConfirmListener, logoutCancelListener, null, "你确定退出登录吗？");
				break;
			
			default:
				break;
		}
	}
	
	/**
	 * Created with the activity and registered in onCreate for the async app-start action.
	 */
	private BroadcastReceiver appStartReceiver = new SettingAppStartReceiver(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The inherited isYoumeng flag is cleared before the layout is set.
		isYoumeng = false;
		setContentView(R.layout.yx_activity_setting);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norneto.yunxiyaoxie.ACTION_ASYNC_KEY_APPSTART");
		registerReceiver(appStartReceiver, filter);
		findViews();
		init(savedInstanceState);
		setActions();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		try
		{
			// unregisterReceiver throws when the receiver is not registered, so any exception is
			// ignored.
			unregisterReceiver(appStartReceiver);
		}
		catch (Exception e)
		{
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		userBean = userDbManager.queryLoginBean();
		// Only the logout button is refreshed on resume; the rules row keeps the visibility that
		// updateData gave it in init.
		if (toolOfSafe.isLogin(userBean))
		{
			logOutView.setVisibility(View.VISIBLE);
		}
		else
		{
			logOutView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setActions()
	{
		logOutView.setOnClickListener(this);
		personalRow.setOnClickListener(this);
		serverRulesRow.setOnClickListener(this);
		passwordRow.setOnClickListener(this);
		phoneRow.setOnClickListener(this);
		cacheRow.setOnClickListener(this);
		rateRow.setOnClickListener(this);
	}
	
	private View.OnClickListener logoutCancelListener = new CancelClickListener(this);
	private View.OnClickListener logoutConfirmListener = new LogoutClickListener(this);
	
	@Override
	public void updateData(Object... params)
	{
		userBean = userDbManager.queryLoginBean();
		// Passes the current login user to ToolOfSafe.setJpush each time the screen data is
		// refreshed.
		ToolOfSafe.setJpush(this, userBean);
		PackageManager manager = getPackageManager();
		// version stays null if the package lookup fails, and setText(null) leaves the label
		// empty.
		String version = null;
		try
		{
			version = manager.getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		versionText.setText(version);
		if (toolOfSafe.isLogin(userBean))
		{
			logOutView.setVisibility(View.VISIBLE);
			// The service rules row and its separator show only for a logged-in user whose type is
			// not "0"; they are hidden otherwise and when logged out.
			if (!"0".equals(userBean.getUserType()))
			{
				serverRulesRow.setVisibility(View.VISIBLE);
				separatorRow.setVisibility(View.VISIBLE);
			}
			else
			{
				serverRulesRow.setVisibility(View.GONE);
				separatorRow.setVisibility(View.GONE);
			}
		}
		else
		{
			serverRulesRow.setVisibility(View.GONE);
			separatorRow.setVisibility(View.GONE);
			logOutView.setVisibility(View.GONE);
		}
	}
	
}
