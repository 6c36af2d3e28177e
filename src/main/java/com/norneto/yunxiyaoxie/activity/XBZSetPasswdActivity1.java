/*
 * Lets a user whose mobile number is passed in by the launching intent set a new password, by
 * first requesting an SMS code and then sending that code with the new password. onCreate calls
 * findViews, init and setActions in that order, so the view fields are filled before init writes
 * to them and listeners are attached last. Both requests go through UserInterface with one shared
 * callback. When updateData receives an Integer, it records the send limit and starts a countdown
 * TimerThread, which onDestroy cancels.
 */
package com.norneto.yunxiyaoxie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wp.common.common.ToolOfString;
import com.wp.common.common.ToolOfViews;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.logics.ManagerOfNormal;
import com.wp.common.ui.logics.TimerThread;
import com.norneto.yunxiyaoxie.R;

/**
 * 修改密码
 *
 */
public class XBZSetPasswdActivity1 extends BaseActivity implements View.OnClickListener {
    private View keyBottomView;
    private View keyBottom0View;
    EditText newPasswordEdit;
    private UserInterface userInterface;
    private UserDbManager dbManager;

    EditText verifyCodeEdit;
    Button verifyCodeButton;
    private TimerThread countdownThread;
    /**
     * Created with the field, before onCreate runs, and handed to every TimerThread this screen
     * starts.
     */
    private Handler handler = new SetPasswdCountdownHandler(this);
    private SetPasswordCallBack callback = null;// 接口回调
    /**
     * Static, so it is shared by all instances of this class; onClick sets it before each request
     * and updateData reads it afterwards.
     */
    static String interfaceKey;
    private String phoneNumber;
    private TextView smsInfoView;


    @Override
    public void findViews() {
        keyBottomView = findViewById(R.id.keyBottom);
        keyBottom0View = findViewById(R.id.keyBottom0);
        newPasswordEdit = (EditText) findViewById(R.id.newPassword);
        verifyCodeEdit = (EditText) findViewById(R.id.verifyCode);
        verifyCodeButton = (Button) findViewById(R.id.verifyCodeBtn);
        smsInfoView = (TextView) findViewById(R.id.smsInfo);
        ToolOfViews.setEditClear(newPasswordEdit);
        ToolOfViews.setEditClear(verifyCodeEdit);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initTitle(finishBaseActivity, null, null,
                null, "修改密码");

        phoneNumber = getIntent().getStringExtra("INTENT_DATA");
        // An invalid or missing number shows a message and finishes at once; userInterface and
        // callback then stay null.
        if (!ToolOfString.matchMobile(phoneNumber)) {
            showMgs("手机号不正确");
            finish();
        } else {
            smsInfoView.setText("验证码发送到："+ToolOfString.getShowPhone(phoneNumber));
            userInterface = new UserInterface();
            dbManager = UserDbManager.instance(this);

            // One callback object serves both the code request and the password change.
            callback = new SetPasswordCallBack(this, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.keyBottom:
            case R.id.keyBottom0:
                // The checks run in order (code, empty password, password rule), and each one that
                // fails shows a dialog and breaks out of the switch, so no request is sent.
                String smsCode = verifyCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    showEnsureDialog(null, null, "请输入短信验证码");
                    break;
                }

                String password = newPasswordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    showEnsureDialog(null, null, "请输入新密码");
                    break;
                }
                // Whatever matchPws returns replaces the typed password, and that is what gets
                // sent; an empty result is treated as a rule failure.
                password = ToolOfString.matchPws(password);
                if (TextUtils.isEmpty(password)) {
                    showEnsureDialog(null, null, R.string.pswd_rule);
                    break;
                }

                // Recomputed here so the shared key is set even when no code was requested on this
                // screen.
                interfaceKey = UserInterface
                        .getInterfaceKey(
                                UserInterface.TYPE_CHANGE_PASSWD,
                                null);
                BasePostBean setPasswdPostBean = new BasePostBean();
                setPasswdPostBean.setPhone(phoneNumber);
                setPasswdPostBean.setSmsCode(smsCode);
                setPasswdPostBean.setVerifyCodeType("2");
                setPasswdPostBean.setPassWord(password);
                userInterface.requestHttp(this, callback,
                        UserInterface.TYPE_CHANGE_PASSWD, setPasswdPostBean);
                break;
            // No break, so a tap on the code button runs the same code as voiceVerify.
            case R.id.verifyCodeBtn:

            case R.id.voiceVerify: {
                if (TextUtils.isEmpty(phoneNumber)) {
                    showEnsureDialog(null, null, "没有手机号");
                    break;
                }

                interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_CHANGE_PASSWD, null);
                // If the check allows it, a code request is sent and the countdown waits for
                // updateData; otherwise only the countdown restarts, without a new request.
                boolean isVerify = ManagerOfNormal.checkVerifyLimit(this, interfaceKey, phoneNumber);
                if (isVerify) {
                    BasePostBean postBean = new BasePostBean();
                    postBean.setVerifyCodeType("2");
                    postBean.setPhone(phoneNumber);
                    userInterface.requestHttp(this, callback, UserInterface.TYPE_SMS_VERIFYCODE, postBean);
                } else {
                    // The running timer is cancelled before a new one replaces it, so at most one
                    // TimerThread per screen holds a reference to handler.
                    if (countdownThread != null) {
                        countdownThread.cancel();
                        countdownThread = null;
                    }
                    countdownThread = new TimerThread(
                            interfaceKey, handler, this);
                    countdownThread.start();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xb_activity_zsetpasswd_vf);

        findViews();
        init(savedInstanceState);
        setActions();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so it no longer works against the closing activity.
        if (countdownThread != null)
            countdownThread.cancel();
        super.onDestroy();
    }

    @Override
    public void setActions() {
        keyBottomView.setOnClickListener(this);
        keyBottom0View.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
    }

    @Override
    public void updateData(Object... objects) {
        super.updateData(objects);
        // Only an Integer first argument counts as a sent code; calls with no arguments, a null
        // array or any other type change nothing beyond the superclass call.
        if (objects != null && objects.length > 0 && objects[0] instanceof Integer) {
            // Stores the send for this key and phone, which the next checkVerifyLimit call in
            // onClick reads.
            ManagerOfNormal.saveVerifyLimit(this, interfaceKey, phoneNumber);
            if (countdownThread != null) {
                countdownThread.cancel();
                countdownThread = null;
            }
            countdownThread = new TimerThread(interfaceKey, handler, this);
            countdownThread.start();
            smsInfoView.setText("验证码已发送到：" + ToolOfString.getShowPhone(phoneNumber));
        }
    }
}
