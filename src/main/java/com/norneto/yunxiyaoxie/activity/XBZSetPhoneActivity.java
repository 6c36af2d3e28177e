/*
 * First step of changing the phone number: it proves ownership of the current number, passed in by
 * the launching intent, with an SMS code sent to that number. The phone field only shows a masked
 * version of the number, while every request uses the unmasked oldPhone. A sent code (updateData
 * with 0) starts the countdown, and a verified code (1) opens XBZSetPhone1Activity with the
 * logged-in user's phone and closes this screen. onDestroy cancels any running timer.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wp.common.common.ToolOfString;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.logics.ManagerOfNormal;
import com.wp.common.ui.logics.TimerThread;
import com.norneto.yunxiyaoxie.R;

/**
 * 设置手机号
 *
 */
public class XBZSetPhoneActivity extends BaseActivity implements View.OnClickListener {
	// 当前Activity界面的控件对象
	private View keyBottomView;
	private TextView phoneEdit;
	private TextView verifyCodeEdit;

	// 业务
	private UserInterface userInterface;
	private UserDbManager dbManager;
	/**
	 * Set once in init from the old-phone change type, and used for both the send limit and the
	 * countdown.
	 */
	private String interfaceKey;
	private TimerThread countdownThread;
	private Handler handler = new PhoneCountdownHandler(this);
	private SetPhoneCallBack callback = null;// 接口回调
	// 数据
	private YXUserBean userBean;
	private String phoneNumber;
    private String oldPhone;
	TextView verifyCodeButton;

	@Override
	public void findViews() {
		keyBottomView = findViewById(R.id.keyBottom);
		phoneEdit = (EditText) findViewById(R.id.phone);//手机号
		verifyCodeEdit = (EditText) findViewById(R.id.verifyCode);//短信验证码
		verifyCodeButton = (TextView) findViewById(R.id.verifyCodeBtn);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		initTitle(finishBaseActivity, null, null,
				null, "修改手机号码");
        oldPhone = getIntent().getStringExtra("INTENT_DATA");
		if (TextUtils.isEmpty(oldPhone)) {
			finish();
		} else {
			// Display only; the masked text is never read back, since the clicks take oldPhone.
			phoneEdit.setText(ToolOfString.getShowPhone(oldPhone));
			interfaceKey = UserInterface
					.getInterfaceKey(
							UserInterface.TYPE_CHANGE_PHONE_OLD,
							null);
			userInterface = new UserInterface();
			dbManager = UserDbManager.instance(this);
			userBean = dbManager.queryLoginBean();
			callback = new SetPhoneCallBack(this, userBean);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.keyBottom:
            // Always the number from the intent, which init has already found non-empty, so this
            // empty check only matters if oldPhone is missing.
            phoneNumber = oldPhone;
			if (TextUtils.isEmpty(phoneNumber)) {
				showEnsureDialog(null, null, "请输入手机号");
				break;
			}
			String verifyCode = verifyCodeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(verifyCode)) {
				showEnsureDialog(null, null, "请输入短信验证码");
				break;
			}

			// Sets the old number on the in-memory bean; updateData reloads the bean from the
			// database before using it.
			userBean.setPhone(phoneNumber);
			BasePostBean termBasePostBean = new BasePostBean();
			termBasePostBean.setPhone(phoneNumber);
			// This step sends only the current number and the code; no new number is sent yet.
			termBasePostBean.setNewPhone(null);
			termBasePostBean.setSmsCode(verifyCode);

			userInterface.requestHttp(this, callback,
                    UserInterface.TYPE_CHANGE_PHONE_OLD, termBasePostBean);
			break;
		case R.id.verifyCodeBtn:

            phoneNumber = oldPhone;
			// The old number still has to pass the mobile format check, or no code is requested.
			if(!ToolOfString.matchMobile(phoneNumber)){
				showEnsureDialog(null,null,R.string.net_phone_err);
				break;
			}

			// If the check allows it, a code of type "3" is requested; otherwise only the
			// countdown is restarted.
			boolean isVerify = ManagerOfNormal.checkVerifyLimit(this, interfaceKey, phoneNumber);
			if(isVerify){
				BasePostBean postBean = new BasePostBean();
				postBean.setVerifyCodeType("3");
				postBean.setPhone(phoneNumber);
				userInterface.requestHttp(this, callback, UserInterface.TYPE_SMS_VERIFYCODE, postBean);
			}  else {
				if (countdownThread != null) {
					countdownThread.cancel();
					countdownThread = null;
				}
				countdownThread = new TimerThread(interfaceKey, handler, this);
				countdownThread.start();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_e1setphone); // 设置Activity界面视图

		findViews();
		init(savedInstanceState);
		setActions();
	}

	@Override
	protected void onDestroy() {
		if (countdownThread != null)
			countdownThread.cancel();
		super.onDestroy();
	}

	@Override
	public void setActions() {
		keyBottomView.setOnClickListener(this);
		verifyCodeButton.setOnClickListener(this);
	}

	/** 更新界面数据 */
	@Override
	public void updateData(Object... objects) {
		// The login bean is reloaded on every update, so case 1 passes the stored phone and not
		// the value set in onClick.
		userBean = dbManager.queryLoginBean();
		super.updateData(objects);
		if (objects != null && objects.length > 0 && objects[0] instanceof Integer) {
			switch ((Integer) objects[0]) {
				case 0:
					// Records the send for oldPhone under this screen's key before starting a
					// fresh countdown.
					ManagerOfNormal.saveVerifyLimit(this, interfaceKey, phoneNumber);
					if (countdownThread != null) {
						countdownThread.cancel();
						countdownThread = null;
					}
					countdownThread = new TimerThread(interfaceKey, handler, this);
					countdownThread.start();
					break;
				case 1:
					// Passes the reloaded bean's phone as INTENT_DATA, which the next screen
					// requires to be non-empty or it closes.
					Intent intent = new Intent();
					intent.setClass(this, XBZSetPhone1Activity.class);
					intent.putExtra("INTENT_DATA", userBean.getPhone());
					startActivity(intent);
					finish();
					break;
				default:
					break;
			}
		}
	}
}
