/*
 * Handles account registration with an SMS code. A code button checks the phone, then either
 * requests a code through TYPE_SMS_VERIFYCODE when ManagerOfNormal's limit allows it, or only
 * restarts the countdown. An Integer passed to updateData records the send with saveVerifyLimit
 * and starts a new TimerThread feeding RegisteCountdownHandler. Submitting needs a valid phone, a
 * code, a password accepted by matchPws and a checked agreement, and then sends TYPE_USER_REGISTER
 * through the same RegisteCallBack. The recommender type is picked from a two-item list dialog,
 * and onDestroy cancels any running timer.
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
import android.widget.TextView;

import com.wp.common.common.ToolOfString;
import com.wp.common.common.ToolOfViews;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.logics.ManagerOfContact;
import com.wp.common.ui.logics.ManagerOfNormal;
import com.wp.common.ui.logics.TimerThread;
import com.norneto.yunxiyaoxie.R;

public class XBZRegisteActivity extends BaseActivity implements View.OnClickListener {
    EditText phoneEdit, verifyCodeEdit, passwordEdit, recommendPhoneEdit;
    private View keyBottomView, keyBottom0View, loginView, voiceVerifyView, closeView;
    Button verifyCodeButton;
    TextView recommendTypeView;
    private String phoneNumber;
    private UserInterface userInterface;
    private TextView contactView;
    /**
     * The countdown handler gets TimerThread ticks and is created at field initialization, bound
     * to this instance.
     */
    private Handler verifyHandler = new RegisteCountdownHandler(this);
    private TimerThread verifyTimer;
    private ImageView agreementImage;

    /**
     * These are static and shared across instances. interfaceKey is reassigned by each path, and
     * updateData keys the limit and timer by whatever value it holds at that moment;
     * registerPassword keeps the password from matchPws of the last submission.
     */
    static String interfaceKey, registerPassword;

    @Override
    public void findViews() {
        keyBottomView = findViewById(R.id.keyBottom);
        keyBottom0View = findViewById(R.id.keyBottom0);

        contactView = (TextView) this.findViewById(R.id.contact);
        phoneEdit = (EditText) findViewById(R.id.phone);
        verifyCodeEdit = (EditText) findViewById(R.id.verifyCode);
        recommendPhoneEdit = (EditText) this.findViewById(R.id.recommedPhone);
        passwordEdit = (EditText) this.findViewById(R.id.password);
        recommendTypeView = (TextView) this.findViewById(R.id.recommedType);
        verifyCodeButton = (Button) findViewById(R.id.verifyCodeBtn);
        voiceVerifyView = findViewById(R.id.voiceVerify);
        closeView = findViewById(R.id.close);
        loginView = findViewById(R.id.login);

        ToolOfViews.setEditClear(phoneEdit);
        ToolOfViews.setEditClear(verifyCodeEdit);
        ToolOfViews.setEditClear(passwordEdit);
        ToolOfViews.setEditClear(recommendPhoneEdit);

        // This fills the contact view with a support notice through ManagerOfContact.
        ManagerOfContact.initContact(this, contactView, "验证码收不到，可拨打客服电话：400-000-0000");
        
        agreementImage = (ImageView) this.findViewById(R.id.tiaokImg);
        // This sets up the agreement row, whose tiaokImg tag must equal check at submit time.
        ToolOfViews.initTiaokuan(this, R.string.tiaoKuanName,
                R.string.tiaoKuan, "https://www.service.example:8443/SYS_S/appH5/Pages/AppCommon/manageRules.html?type=0");
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initTitle(finishBaseActivity, null, null, null, R.string.textLogin);
        userInterface = new UserInterface();
        requestCallback = new RegisteCallBack(this, null);
        // recommendTypeOptions is a field initializer, so it is already filled when init runs. Tag
        // 1 marks the first option as the current choice.
        recommendTypeView.setText(recommendTypeOptions[0]);
        recommendTypeView.setTag("1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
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

                    String passwordStr = passwordEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(passwordStr)) {
                        showEnsureDialog(null, null, "请输入密码");
                        break;
                    } else {
                        // The raw text is replaced by the matchPws result, so the request carries
                        // that form, and an empty result means the password failed the rule.
                        passwordStr = ToolOfString.matchPws(passwordStr);
                        if (TextUtils.isEmpty(passwordStr)) {
                            showEnsureDialog(null, null, R.string.pswd_rule);
                            break;
                        }
                    }

                    if (!"check".equals(agreementImage.getTag())) {
                        showEnsureDialog(null, null, R.string.read_rule);
                        break;
                    }

                    // This field is optional: an empty string is sent as it is, with no format
                    // check.
                    String hcodeStr = recommendPhoneEdit.getText().toString().trim();

                    registerPassword = passwordStr;
                    // Submission sets the key to the login interface, while the code request below
                    // uses the register interface.
                    interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_USER_LOGIN, null);
                    BasePostBean params = new BasePostBean(this);
                    params.setPhone(phoneNumber);
                    params.setSmsCode(vcodeStr);
                    // verifyCodeType 0 is sent both here and with the code request, unlike SMS
                    // login, which uses setType there.
                    params.setVerifyCodeType("0");
                    params.setPassWord(passwordStr);
                    params.setRecommendedPhone(hcodeStr);
                    userInterface.requestHttp(this, requestCallback, UserInterface.TYPE_USER_REGISTER, params);
                }
                break;
            case R.id.verifyCodeBtn:
            case R.id.voiceVerify:
                String mode = null;
                if (v.getId() == R.id.voiceVerify) {
                    mode = "2";
                }
                phoneNumber = phoneEdit.getText().toString().trim();
                if (!ToolOfString.matchMobile(phoneNumber)) {
                    showEnsureDialog(null, null, R.string.net_phone_err);
                } else {
                    // The limit check and the countdown are keyed by this register key together
                    // with the phone.
                    interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_USER_REGISTER, null);
                    if (ManagerOfNormal.checkVerifyLimit(this, interfaceKey, phoneNumber)) {
                        BasePostBean params = new BasePostBean();
                        params.setVerifyCodeType("0");
                        params.setPhone(phoneNumber);
                        params.setMode(mode);
                        userInterface.requestHttp(this, requestCallback, UserInterface.TYPE_SMS_VERIFYCODE, params);
                    } else {
                        // The running timer is cancelled first, so only one countdown posts to the
                        // handler.
                        if (null != verifyTimer) {
                            verifyTimer.cancel();
                            verifyTimer = null;
                        }
                        verifyTimer = new TimerThread(interfaceKey, verifyHandler, this);
                        verifyTimer.start();
                    }
                }
                break;
            case R.id.recommedType:
                // The listener is given this activity, so a picked item can update the recommender
                // type view.
                RegisterItemClickListener listener = new RegisterItemClickListener(this);
                showCheckListDialog(recommendTypeOptions, listener);
                break;
            case R.id.login:
                Intent intent = new Intent();
                intent.setClass(this, XBZLoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xb_activity_zregiste);
        findViews();
        init(savedInstanceState);
        setActions();
    }

    @Override
    protected void onDestroy() {
        if (null != verifyTimer) {
            verifyTimer.cancel();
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
        recommendTypeView.setOnClickListener(this);
    }

    /**
     * The order matters: index 0 is the default shown by init.
     */
    String[] recommendTypeOptions = {"推荐人(医院)", "推荐人(工程师)"};

    /**
     * This is assigned in init and serves both the registration request and the code request.
     */
    private RegisteCallBack requestCallback;

    @Override
    public void updateData(Object... values) {
        super.updateData(values);
        // Only an Integer first value counts as a sent code. The limit is saved under the current
        // interfaceKey and phoneNumber, so both must still hold the values from the request.
        if (null != values && values.length > 0 && values[0] instanceof Integer) {
            ManagerOfNormal.saveVerifyLimit(this, interfaceKey, phoneNumber);
            if (null != verifyTimer) {
                verifyTimer.cancel();
                verifyTimer = null;
            }
            verifyTimer = new TimerThread(interfaceKey, verifyHandler, XBZRegisteActivity.this);
            verifyTimer.start();
        }
    }

}
