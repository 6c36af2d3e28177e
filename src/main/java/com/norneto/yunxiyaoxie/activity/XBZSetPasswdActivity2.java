/*
 * Resets a forgotten password from the login flow: the user types or edits a phone number,
 * requests an SMS code, then sends the code with a new password. The number from the launching
 * intent only pre-fills the phone field. Each action reads the field again, so phoneNumber always
 * holds the last value the user typed. onCreate runs findViews, init and setActions in order.
 * updateData starts a countdown TimerThread when it receives an Integer result, and onDestroy
 * cancels that timer.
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
 * 登录-忘记密码
 *
 */
public class XBZSetPasswdActivity2 extends BaseActivity implements View.OnClickListener {
    private View keyBottomView;
    private View keyBottom0View;
    EditText newPasswordEdit;
    private UserInterface userInterface;
    private UserDbManager dbManager;

    EditText verifyCodeEdit;
    Button verifyCodeButton;
    private TimerThread countdownThread;
    private Handler handler = new PasswordCountdownHandler(this);
    private ResetPasswordCallBack callback = null;// 接口回调
    /**
     * Static, so it is shared by all instances of this class; it is set in onClick and read in
     * updateData to save the send limit.
     */
    static String interfaceKey;
    private String phoneNumber;
    private TextView smsInfoView;
    private EditText phoneEdit;
    /**
     * Unlike the change-password screen, the close view is looked up and given a listener here.
     */
    private View closeView;


    @Override
    public void findViews() {
        keyBottomView = findViewById(R.id.keyBottom);
        keyBottom0View = findViewById(R.id.keyBottom0);
        phoneEdit = (EditText)findViewById(R.id.phone);
        newPasswordEdit = (EditText) findViewById(R.id.newPassword);
        verifyCodeEdit = (EditText) findViewById(R.id.verifyCode);
        verifyCodeButton = (Button) findViewById(R.id.verifyCodeBtn);
        smsInfoView = (TextView) findViewById(R.id.smsInfo);
        closeView = findViewById(R.id.close);
        ToolOfViews.setEditClear(newPasswordEdit);
        ToolOfViews.setEditClear(verifyCodeEdit);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initTitle(finishBaseActivity, null, null,
                null, R.string.textLogin);

        phoneNumber = getIntent().getStringExtra("INTENT_DATA");
        // Only pre-fills the field; a missing or bad extra is not rejected here, because each
        // click checks the field's current text.
        phoneEdit.setText(phoneNumber);
        userInterface = new UserInterface();
        dbManager = UserDbManager.instance(this);

        callback = new ResetPasswordCallBack(this, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.keyBottom:
            case R.id.keyBottom0:
                // The field is read again on every submit, so edits after a code was sent are what
                // gets submitted.
                phoneNumber = phoneEdit.getText().toString().trim();
                if(!ToolOfString.matchMobile(phoneNumber)){
                    showEnsureDialog(null,null,R.string.net_phone_err);
                    break;
                }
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
                // The value matchPws returns is what gets sent, not the raw input; an empty return
                // shows the password rule.
                password = ToolOfString.matchPws(password);
                if (TextUtils.isEmpty(password)) {
                    showEnsureDialog(null, null, R.string.pswd_rule);
                    break;
                }

                // Uses the change-password key even on this forgot-password screen, the same key
                // the code-request branch uses.
                interfaceKey = UserInterface
                        .getInterfaceKey(
                                UserInterface.TYPE_CHANGE_PASSWD,
                                null);
                BasePostBean setPasswdPostBean = new BasePostBean();
                setPasswdPostBean.setPhone(phoneNumber);
                setPasswdPostBean.setSmsCode(smsCode);
                // Same code type as the code request below.
                setPasswdPostBean.setVerifyCodeType("2");
                setPasswdPostBean.setPassWord(password);
                userInterface.requestHttp(this, callback,
                        UserInterface.TYPE_CHANGE_PASSWD, setPasswdPostBean);
                break;
            // No break, so it shares the voiceVerify branch.
            case R.id.verifyCodeBtn:

            case R.id.voiceVerify: {
                // The phone format is checked before any limit check or request, so a bad number
                // neither sends a code nor starts the countdown.
                phoneNumber = phoneEdit.getText().toString().trim();
                if(!ToolOfString.matchMobile(phoneNumber)){
                    showEnsureDialog(null,null,R.string.net_phone_err);
                    break;
                }
                interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_CHANGE_PASSWD, null);
                // If the check allows it, a code request is sent; if not, only the countdown is
                // restarted from the key.
                boolean isVerify = ManagerOfNormal.checkVerifyLimit(this, interfaceKey, phoneNumber);
                if (isVerify) {
                    BasePostBean postBean = new BasePostBean();
                    postBean.setVerifyCodeType("2");
                    postBean.setPhone(phoneNumber);
                    userInterface.requestHttp(this, callback, UserInterface.TYPE_SMS_VERIFYCODE, postBean);
                } else {
                    // Cancelling the old timer first stops two timers from posting to the same
                    // handler.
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
        setContentView(R.layout.xb_activity_zsetpasswd1);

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
        keyBottom0View.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void updateData(Object... objects) {
        super.updateData(objects);
        // Any Integer in the first slot counts as a sent code; saving the limit uses phoneNumber
        // as it was when the button was pressed.
        if (objects != null && objects.length > 0 && objects[0] instanceof Integer) {
            ManagerOfNormal.saveVerifyLimit(this, interfaceKey, phoneNumber);
            if (countdownThread != null) {
                countdownThread.cancel();
                countdownThread = null;
            }
            countdownThread = new TimerThread(interfaceKey, handler, this);
            countdownThread.start();
            // Updates the info text to show the masked number the code went to.
            smsInfoView.setText("验证码已发送到"+ToolOfString.getShowPhone(phoneNumber));
        }
    }
}
