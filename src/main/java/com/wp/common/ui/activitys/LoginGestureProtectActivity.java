/*
 * Locks the screen behind the stored gesture of the logged-in account, with no way to cancel: the
 * cancel view is hidden and has no click case. init loads the stored code and the phone number.
 * The gesture listener compares each drawing with that code, counting down from five tries, and a
 * match closes the screen through killMe. Otherwise only the forget link leads out, through a
 * confirm dialog whose handler clears the login and opens XBZLoginActivity. Keys are swallowed and
 * finish() is empty.
 */
package com.wp.common.ui.activitys;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.wp.common.common.ToolOfDialog;
import com.wp.common.common.ToolOfString;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.CommonPreferenceManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.GestureLockView;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.activity.XBZLoginActivity;

public class LoginGestureProtectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stored gesture from queryLogin; killMe compares against it, so a null value means no gesture
     * can close the screen.
     */
    String code;
    TextView infoText;
    private TextView cancel;
    private TextView foreget;
    String numStr;
    /**
     * Tries left; wrong gestures lower it, and at 0 the listener's guard ignores every later
     * gesture.
     */
    int num = 5;
    ToolOfDialog toolOfDialog;
    String fromIn;
    private Resources resources;
    private TextView userName;
    private YXUserBean userBean;
    UserDbManager userDbManager;
    private GestureLockView gestureLock;
    /**
     * Together with the dialog confirm handler, this is one of only two places that reach the base
     * finish().
     */
    final void killMe(String code) {
        if (code != null && code.equals(this.code)) {
            super.finish();
        }
    }

    private View.OnClickListener onCancel = new View.OnClickListener() {

        // Empty, so declining the dialog keeps the lock screen up.
        @Override
        public void onClick(View v) {
        }
    };

    private View.OnClickListener onConfirm = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clears the login, turns login protection off and opens XBZLoginActivity, then closes
            // this screen through the base finish(), since the overridden finish() is a no-op.
            UserDbManager.instance(LoginGestureProtectActivity.this).updateLogin(
                    null);
            //重新登陆后，登陆保护以关闭
            CommonPreferenceManager.instance(LoginGestureProtectActivity.this).isUseLoginProtect(false);
            startActivity(new Intent(LoginGestureProtectActivity.this,
                    XBZLoginActivity.class));
            LoginGestureProtectActivity.super.finish();
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 屏蔽所有按键，包括返回键
        return true;
    }

    @Override
    public void findViews() {

        infoText = (TextView) findViewById(R.id.infoText);
        userName = (TextView) findViewById(R.id.userName);
        gestureLock = (GestureLockView) findViewById(R.id.gestureLock);
        foreget = (TextView) findViewById(R.id.foreget);
        cancel = (TextView)findViewById(R.id.cancel);
    }



    @Override
    public void init(Bundle savedInstanceState) {
        setTitleStatusLayout(null);
        toolOfDialog = new ToolOfDialog(this);
        // INVISIBLE hides the button but keeps its space in the layout.
        cancel.setVisibility(View.INVISIBLE);
        setIsCheck();
        resources = getResources();
        numStr = resources.getString(R.string.gesture_num);
        userDbManager = UserDbManager.instance(this);
        userBean = userDbManager.queryLoginBean();
        code = UserDbManager.instance(this).queryLogin();
        if (userBean != null) {
            String phone = userBean.getPhone();
            userName.setText(ToolOfString.getShowPhone(phone));
        }
        fromIn = getIntent().getStringExtra("INTENT_DATA1");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.foreget:

                toolOfDialog.showComfirmDialog(onConfirm, onCancel, null,
                        "忘记手势密码，需要重新登录");

                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_activity_gs_protect);

        findViews();
        init(savedInstanceState);
        setActions();

    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so that an open confirm dialog does not outlive its
        // window.
        if (toolOfDialog != null) {
            toolOfDialog.dismissDialog();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {

    }
    /**
     * Any plain finish() call leaves the lock screen open; killMe and the confirm handler call
     * super.finish() directly.
     */
    @Override
    public void finish() {
        // 只能通过 killMe 关闭
    }

    private GestureLockView.OnGestureResultListener onGestureResultListener = new GestureLockView.OnGestureResultListener() {

        @Override
        public void onGestureResult(String res) {
            // A result of one character or less is ignored and costs no try.
            if (res.length() > 1 && num > 0) {
                if (res.equals(code)) {
                    if (!TextUtils.isEmpty(fromIn)) {
                    }
                    killMe(res);

                } else {
                    // Five wrong gestures take num through 4, 3, 2, 1 and 0. The first four fill
                    // numStr with the count left; the fifth shows gesture_relogin, and after that
                    // the forget link is the only way out.
                    num--;
                    if (num > 0) {
                        String string = String.format(numStr, num);
                        infoText.setText(string);
                        infoText.setTextColor(android.graphics.Color.RED);
                    } else {
                        infoText.setText(R.string.gesture_relogin);
                        infoText.setTextColor(android.graphics.Color.RED);
                    }
                }
            }

        }
    };

    @Override
    public void setActions() {
        // infoText clicks reach onClick but match no case.
        infoText.setOnClickListener(this);
        foreget.setOnClickListener(this);
        gestureLock.setOnGestureResultListener(onGestureResultListener);
    }

}
