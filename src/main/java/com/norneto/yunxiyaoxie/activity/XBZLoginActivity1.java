/*
 * Handles SMS-code login. A code button, for text or voice, checks the phone, then either requests
 * a code through TYPE_SMS_VERIFYCODE when ManagerOfNormal allows it, or only restarts the
 * countdown. When the callback reports back through updateData with an Integer, the send is
 * recorded with saveVerifyLimit and a fresh TimerThread drives CountdownHandler. Login sends the
 * phone and code with type 1 and a null password, and is refused until the agreement image is
 * tagged check. onDestroy stops the timer and starts the sync service if a login is stored.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wp.common.common.ToolOfString;
import com.wp.common.common.ToolOfViews;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.logics.ManagerOfNormal;
import com.wp.common.ui.logics.TimerThread;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.services.AsyncService;

public class XBZLoginActivity1 extends BaseActivity implements View.OnClickListener {
	EditText phoneEdit, verifyCodeEdit;
	Button verifyCodeButton;
	private View keyBottomView, keyBottom0View, loginView, loginPswView, voiceVerifyView, closeView;
	private String phoneNumber;
	private UserInterface userInterface;
	private UserDbManager userDbManager;
	/**
	 * This handler receives the TimerThread ticks and is created at field initialization, bound to
	 * this instance.
	 */
	private Handler verifyHandler = new CountdownHandler(this);
	private HospitalCallBack requestCallback;
	private TimerThread verifyTimer;
	/**
	 * This static key is always the login interface key here, and it keys both the send limit and
	 * the timer.
	 */
	static String interfaceKey;
	private YXUserBean loginBean;
	private ImageView agreementImage;

	@Override
	public void findViews() {
		keyBottomView = findViewById(R.id.keyBottom);
		keyBottom0View = findViewById(R.id.keyBottom0);
        agreementImage = (ImageView) this.findViewById(R.id.tiaokImg);
		phoneEdit = (EditText) findViewById(R.id.phone);
		verifyCodeEdit = (EditText) findViewById(R.id.verifyCode);
		verifyCodeButton = (Button) findViewById(R.id.verifyCodeBtn);
		voiceVerifyView = findViewById(R.id.voiceVerify);
		closeView = findViewById(R.id.close);
		loginView = findViewById(R.id.login);
		loginPswView = findViewById(R.id.loginPsw);
		
		
		ToolOfViews.setEditClear(phoneEdit);
		ToolOfViews.setEditClear(verifyCodeEdit);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		initTitle(finishBaseActivity, null, null, null, R.string.textLogin);
		userInterface = new UserInterface();
		userDbManager = UserDbManager.instance(this);
		requestCallback = new HospitalCallBack(this, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		case R.id.loginPsw:
			startActivity(new Intent(this, XBZLoginActivity.class));
			finish();
			break;
		case R.id.keyBottom:
		case R.id.keyBottom0:
			phoneNumber = phoneEdit.getText().toString().trim();
			if (!ToolOfString.matchMobile(phoneNumber)) {
				showEnsureDialog(null, null, R.string.net_phone_err);
				break;
			} else {
				String vcodeStr = verifyCodeEdit.getText().toString().trim();
				if (TextUtils.isEmpty(vcodeStr)) {
					showEnsureDialog(null, null, "请输入短信验证码");
					break;
				}
				// Unlike password login, an unchecked agreement blocks SMS login completely.
				if (!"check".equals(agreementImage.getTag())) {
					showEnsureDialog(null, null, R.string.read_rule);
					break;
				}
				interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_USER_LOGIN, null);
				BasePostBean params = new BasePostBean();
				params.setPhone(phoneNumber);
				params.setVerifyCode(vcodeStr);
				params.setPassWord(null);
				params.setType("1");
				userInterface.requestHttp(this, requestCallback, UserInterface.TYPE_USER_LOGIN, params);
			}
			break;
		case R.id.verifyCodeBtn:
		case R.id.voiceVerify:
			// A null mode means a text SMS and 2 asks for a voice code; otherwise both buttons
			// send the same request.
			String mode = null;
			if (v.getId() == R.id.voiceVerify) {
				mode = "2";
			}
			phoneNumber = phoneEdit.getText().toString().trim();
			if (!ToolOfString.matchMobile(phoneNumber)) {
				showEnsureDialog(null, null, R.string.net_phone_err);
			} else {
				interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_USER_LOGIN, null);
				// When checkVerifyLimit refuses, no request is sent, and only the countdown is
				// started again.
				if (ManagerOfNormal.checkVerifyLimit(this, interfaceKey, phoneNumber)) {
					BasePostBean params = new BasePostBean();
					params.setType("2");
					params.setPhone(phoneNumber);
					params.setMode(mode);
					userInterface.requestHttp(this, requestCallback, UserInterface.TYPE_SMS_VERIFYCODE, params);
				} else {
					// The old timer is cancelled before a new one starts, so two countdowns never
					// post to the same handler at once.
					if (null != verifyTimer) {
						verifyTimer.cancel();
						verifyTimer = null;
					}
					verifyTimer = new TimerThread(interfaceKey, verifyHandler, this);
					verifyTimer.start();
				}
			}
			break;
		case R.id.login:
			Intent intent = new Intent();
			intent.setClass(this, XBZRegisteActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_zlogin1);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	@Override
	protected void onDestroy() {
		if (null != verifyTimer) {
			verifyTimer.cancel();
		}
		// Login success is checked on destroy, so the sync service starts however the screen is
		// left, as long as a logged-in bean is stored.
		loginBean = userDbManager.queryLoginBean();
		if (toolOfSafe.isLogin(loginBean)) {
			Intent intent = new Intent();
			intent.setClass(this, AsyncService.class);
			intent.putExtra("async_key", 3);
			startService(intent);
		}
		super.onDestroy();
	}

	@Override
	public void setActions() {
		keyBottomView.setOnClickListener(this);
		keyBottom0View.setOnClickListener(this);
		verifyCodeButton.setOnClickListener(this);
		closeView.setOnClickListener(this);
		voiceVerifyView.setOnClickListener(this);
		loginView.setOnClickListener(this);
		loginPswView.setOnClickListener(this);
	}

	@Override
	public void updateData(Object... values) {
		super.updateData(values);
		// Only an Integer first value counts as a sent code; any other update leaves the limit and
		// timer untouched.
		if (null != values && values.length > 0 && values[0] instanceof Integer) {
			ManagerOfNormal.saveVerifyLimit(this, interfaceKey, phoneNumber);
			if (null != verifyTimer) {
				verifyTimer.cancel();
				verifyTimer = null;
			}
			verifyTimer = new TimerThread(interfaceKey, verifyHandler, XBZLoginActivity1.this);
			verifyTimer.start();
		}
	} 

}
