/*
 * Handles password login. init pre-fills the phone and password from the JSON stored under
 * keyLogIn. A login tap validates both fields, then rewrites or clears that stored entry depending
 * on the agreement image's tag, and sends TYPE_USER_LOGIN through UserInterface, with
 * LoginCallBack taking the reply. updateData completes the flow: it starts AsyncService when a
 * logged-in bean is stored, and then either opens FrameActivity or just finishes. Other buttons
 * switch to registration, SMS login or the reset screen.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfString;
import com.wp.common.common.ToolOfViews;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.services.AsyncService;

public class XBZLoginActivity extends BaseActivity implements View.OnClickListener {
	EditText phoneEdit, passwordEdit;
	private View keyBottomView, keyBottom0View, registerView, smsLoginView, forgetView, closeView;
	private String phoneNumber;
	private UserInterface userInterface;
	private UserDbManager userDbManager;
	private LoginCallBack requestCallback;
	private YXUserBean loginBean;
	private String intentData;
	private NormalDbManager normalDbManager;
	private ImageView agreementImage;

	@Override
	public void findViews() {
		keyBottomView = findViewById(R.id.keyBottom);
		keyBottom0View = findViewById(R.id.keyBottom0);
        agreementImage = (ImageView) this.findViewById(R.id.tiaokImg);
		phoneEdit = (EditText) findViewById(R.id.phone);
		passwordEdit = (EditText) findViewById(R.id.password);
		closeView = findViewById(R.id.close);
		registerView = findViewById(R.id.login);
		smsLoginView = findViewById(R.id.loginSMS);
		forgetView = findViewById(R.id.forget);
		
		ToolOfViews.setEditClear(phoneEdit);
		ToolOfViews.setEditClear(passwordEdit);
		
		ToolOfViews.initTiaokuan(this, null, 1);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		initTitle(finishBaseActivity, null, null, null, R.string.textLogin);
		intentData = getIntent().getStringExtra("INTENT_DATA2");
		userInterface = new UserInterface();
		userDbManager = UserDbManager.instance(this);
		requestCallback = new LoginCallBack(this, null);

		normalDbManager = NormalDbManager.instance(this);
		String lastString = this.normalDbManager.querySimpleData("keyLogIn");
		if (!TextUtils.isEmpty(lastString)) {
			// The stored value is the JSON written by the login handler below, holding only the
			// phone and the password.
			BasePostBean tempBean = (BasePostBean) new BasePostBean().gsonToBean(lastString);
			phoneEdit.setText(tempBean.getPhone());
			passwordEdit.setText(tempBean.getPassWord());
		}
	}

	/**
	 * This is static, so it outlives the instance. It is reset to null at the start of each
	 * attempt and set only once the password has passed matchPws.
	 */
	static String lastPassword;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		case R.id.keyBottom:
		case R.id.keyBottom0:
			LogActs.d("keyBottom0-->");
			lastPassword = null;
			phoneNumber = phoneEdit.getText().toString().trim();
			if (!ToolOfString.matchMobile(phoneNumber)) {
				showEnsureDialog(null, null, R.string.net_phone_err);
				break;
			} else {
				String passwordStr = passwordEdit.getText().toString().trim();
				LogActs.d("passwordStr-->");
				if (TextUtils.isEmpty(passwordStr)) {
					showEnsureDialog(null, null, "请输入密码");
					break;
				}
				// matchPws returns the form of the password to send, and an empty result means the
				// pswd_rule check failed. The returned value, not the raw text, goes into the
				// request and into lastPassword, while the remembered entry keeps the raw text.
				String matchedPassword = ToolOfString.matchPws(passwordStr);
				if (TextUtils.isEmpty(matchedPassword)) {
					showEnsureDialog(null, null, R.string.pswd_rule);
					break;
				}
				// The agreement tag only decides whether credentials are remembered; login goes
				// ahead either way. Saving an empty string makes init skip pre-filling next time.
				if ("check".equals(agreementImage.getTag())) {
					BasePostBean tempBean = new BasePostBean();
					tempBean.setPhone(phoneNumber);
					tempBean.setPassWord(passwordStr);
					String jsonString = tempBean.beanToGson();
					normalDbManager.saveSimpleData("keyLogIn", jsonString);
				}else {
					normalDbManager.saveSimpleData("keyLogIn", "");
				}
				lastPassword = matchedPassword;
				interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_USER_LOGIN, null);
				BasePostBean params = new BasePostBean(this);
				params.setPhone(phoneNumber);
				params.setPassWord(matchedPassword);
				userInterface.requestHttp(this, requestCallback, UserInterface.TYPE_USER_LOGIN, params);
			}
			break;
		case R.id.login:
			Intent intent = new Intent();
			intent.setClass(this, XBZRegisteActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.forget:
			// The phone is passed exactly as typed, with no matchMobile check, so the reset screen
			// may get an empty or invalid number.
			phoneNumber = phoneEdit.getText().toString().trim();
			Intent intentForget = new Intent();
			intentForget.setClass(this, XBZSetPasswdActivity2.class);
			intentForget.putExtra("INTENT_DATA",phoneNumber);
			startActivity(intentForget);
			break;
		case R.id.loginSMS:
			startActivity(new Intent(this, XBZLoginActivity1.class));
			finish();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_zlogin);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	@Override
	public void setActions() {
		keyBottomView.setOnClickListener(this);
		keyBottom0View.setOnClickListener(this);
		closeView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		smsLoginView.setOnClickListener(this);
		forgetView.setOnClickListener(this);
	}

	/**
	 * This static key names the login interface, and like lastPassword it is shared across
	 * instances.
	 */
	static String interfaceKey;

	@Override
	public void updateData(Object... values) {
		super.updateData(values);
		// Any call that does not have exactly one value, including none or null, takes the
		// completion path; a single value leaves the screen as it is.
		if (values == null || values.length != 1) {
			loginBean = userDbManager.queryLoginBean();
			// async_key 3 picks the service task, and the service starts only when the stored bean
			// passes isLogin.
			if (toolOfSafe.isLogin(loginBean)) {
				Intent intent = new Intent();
				intent.setClass(this, AsyncService.class);
				intent.putExtra("async_key", 3);
				startService(intent);
			}
			// With no INTENT_DATA2, FrameActivity is started with CLEAR_TOP, which removes
			// activities above an existing instance of it, and tabPosition is set to 3. With
			// INTENT_DATA2 present, only isFreshAccount is set and this screen finishes,
			// uncovering whatever lies beneath it.
			if (TextUtils.isEmpty(intentData)) {
				Intent intent = new Intent();
				intent = new Intent(this, FrameActivity.class);
				intent.putExtra("My_SAFE_DATA", "My_SAFE_VALUE");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				isFreshAccount = true;
				tabPosition = 3;
				startActivity(intent);
				finish();
			}else {
				isFreshAccount = true;
				finish();
			}
		}
	} 

}
