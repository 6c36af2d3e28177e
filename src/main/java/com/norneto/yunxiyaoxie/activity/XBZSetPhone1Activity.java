/*
 * Second step of changing the phone number: the old number arrives in the launching intent, and
 * the user enters a new number and the SMS code sent to it. The code button checks the number's
 * format and a send limit, then either requests a code or restarts the countdown. Submitting sends
 * the old number, new number and code with a BindPhoneCallBack built around the logged-in user
 * bean. updateData tells apart a sent code (0), which starts the countdown, from a finished change
 * (1), which saves the bean and closes the screen.
 */
package com.norneto.yunxiyaoxie.activity;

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
public class XBZSetPhone1Activity extends BaseActivity implements View.OnClickListener {
	// 当前Activity界面的控件对象
	private View keyBottomView;
	private TextView phoneEdit;
	private TextView verifyCodeEdit;
	/**
	 * Looked up but never given a listener, so taps on it do nothing here.
	 */
	private View voiceVerifyView;

	// 业务
	private UserInterface userInterface;
	private UserDbManager dbManager;
	/**
	 * Fixed per screen, and shared by the send-limit check, the saved limit and each countdown.
	 */
	private String interfaceKey;
	private TimerThread countdownThread;
	private Handler handler = new PhoneCountdownHandler1(this);
	private BindPhoneCallBack callback = null;// 接口回调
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
		voiceVerifyView = findViewById(R.id.voiceVerify);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		initTitle(finishBaseActivity, null, null,
				null, "新手机号");
        oldPhone = getIntent().getStringExtra("INTENT_DATA");
		// With no old number the screen closes, and userInterface, dbManager and callback stay
		// null.
		if (TextUtils.isEmpty(oldPhone)) {
			finish();
		} else {
			interfaceKey = UserInterface
					.getInterfaceKey(
							UserInterface.TYPE_CHANGE_PHONE_NEW,
							null);
			userInterface = new UserInterface();
			dbManager = UserDbManager.instance(this);
			// The callback receives this same bean, which onClick later updates with the new
			// number.
			userBean = dbManager.queryLoginBean();
			callback = new BindPhoneCallBack(this, userBean);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.keyBottom:
			phoneNumber = phoneEdit.getText().toString().trim();
			// Only checks that the field is not empty; the format check runs only when a code is
			// requested.
			if (TextUtils.isEmpty(phoneNumber)) {
				showEnsureDialog(null, null, "请输入手机号");
				break;
			}
			String verifyCode = verifyCodeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(verifyCode)) {
				showEnsureDialog(null, null, "请输入短信验证码");
				break;
			}

			// The bean gets the new number before the server confirms the change; it is saved only
			// when updateData receives 1.
			userBean.setPhone(phoneNumber);
			BasePostBean termBasePostBean = new BasePostBean();
			termBasePostBean.setOldPhone(oldPhone);
			termBasePostBean.setPhone(phoneNumber);
			termBasePostBean.setSmsCode(verifyCode);

			userInterface.requestHttp(this, callback,
                    UserInterface.TYPE_CHANGE_PHONE_NEW, termBasePostBean);
			break;
		case R.id.verifyCodeBtn:
			phoneNumber = phoneEdit.getText().toString().trim();
			if(!ToolOfString.matchMobile(phoneNumber)){
				showEnsureDialog(null,null,R.string.net_phone_err);
				break;
			}

			// True sends a new code request; false only restarts the countdown for the current
			// key.
			boolean isVerify = ManagerOfNormal.checkVerifyLimit(this, interfaceKey, phoneNumber);
			if(isVerify){
				BasePostBean postBean = new BasePostBean();
				// The type sent differs from the old-number step, which sends "3".
				postBean.setVerifyCodeType("4");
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
		setContentView(R.layout.yx_activity_e1setphone1); // 设置Activity界面视图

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
		super.updateData(objects);
		if (objects != null && objects.length > 0 && objects[0] instanceof Integer) {
			switch ((Integer) objects[0]) {
				case 0:
					// A code was sent: the limit is recorded for this number, then any running
					// timer is replaced.
					ManagerOfNormal.saveVerifyLimit(this,interfaceKey,phoneNumber);
					if (countdownThread != null) {
						countdownThread.cancel();
						countdownThread = null;
					}
					countdownThread = new TimerThread(interfaceKey, handler, this);
					countdownThread.start();
					break;
				case 1:
					// Built with the same arguments as interfaceKey, and used as the storage key
					// for the updated user bean.
					String mInterKey = UserInterface.getInterfaceKey(
							UserInterface.TYPE_CHANGE_PHONE_NEW, null);
					dbManager.saveSimpleData(mInterKey, userBean);

					// After case 1 the code falls into default, which only breaks, so finish is
					// the last step.
					finish();
				default:
					break;
			}
		}
	}
}
