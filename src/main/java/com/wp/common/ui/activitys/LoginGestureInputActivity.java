/*
 * Lets the user set a gesture by drawing it twice, then leaves either for FrameActivity or back to
 * the opener. init takes the user bean from the intent and closes at once if it is missing. The
 * gesture listener stores the first drawing in gestureCode and compares the second drawing with
 * it. The bottom button either leaves without a gesture or clears the first drawing to start over.
 * dispatchKeyEvent swallows all keys, the back key included.
 */
package com.wp.common.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.GestureLockView;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.activity.FrameActivity;

public class LoginGestureInputActivity extends BaseActivity implements View.OnClickListener {

    TextView infoText;
    TextView bottomText;
    private TextView userName;
    private YXUserBean userBean;
    String fromIn;
    /**
     * First drawing; while it is null or empty, the next drawing is taken as the first.
     */
    String gestureCode;
    private UserDbManager userDbManager;
    private GestureLockView gestureLock;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 屏蔽所有按键，包括返回键
        return true;
    }

    @Override
    public void findViews() {
        infoText = (TextView) findViewById(R.id.infoText);
        bottomText = (TextView) findViewById(R.id.bottomText);
        userName = (TextView) findViewById(R.id.userName);
        gestureLock = (GestureLockView) findViewById(R.id.gestureLock);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleStatusLayout(null);
        userBean = (YXUserBean) getIntent().getSerializableExtra("INTENT_DATA");
        fromIn = getIntent().getStringExtra("INTENT_DATA1");
        // onCreate still calls setActions after this return, so listeners are set even on a screen
        // that is closing.
        if (userBean == null) {
            finish();
            return;
        }
        if (userBean != null) {
            userName.setText(userBean.getPhone());
        }
        userDbManager = UserDbManager.instance(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottomText:
                // Before any drawing, the button leaves the same way a confirmed gesture does.
                // After a first drawing, it discards that drawing and asks again.
                if (TextUtils.isEmpty(gestureCode)) {
                    if (TextUtils.isEmpty(fromIn)) {
                        Intent intent = new Intent();
                        intent.setClass(LoginGestureInputActivity.this, FrameActivity.class);
                        // CLEAR_TOP brings an existing FrameActivity in the task forward and
                        // removes the activities above it, rather than stacking a new copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else {
                        finish();
                    }
                } else {
                    gestureCode = null;
                    infoText.setText(R.string.gesture_draw);
                    bottomText.setText(R.string.gesture_cancel);
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_activity_gs_input);

        findViews();
        init(savedInstanceState);
        setActions();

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

    private GestureLockView.OnGestureResultListener onGestureResultListener = new GestureLockView.OnGestureResultListener() {

        @Override
        public void onGestureResult(String res) {
            // Results of three characters or fewer are rejected before any state changes, so a
            // 4-character result is the shortest accepted.
            if (res.length() <= 3) {
                showMgs(R.string.gesture_lenerror);
                return;
            }

            if (TextUtils.isEmpty(gestureCode)) {
                gestureCode = res;
                infoText.setText(R.string.gesture_draw);
                bottomText.setText(R.string.gesture_redraw);

            } else {
                if (gestureCode.equals(res)) {
                    showMgs(R.string.gesture_success);
                    // With no INTENT_DATA1 the flow goes on to FrameActivity; with one, the screen
                    // just closes back to its opener.
                    if (TextUtils.isEmpty(fromIn)) {
                        Intent intent = new Intent();
                        intent.setClass(LoginGestureInputActivity.this, FrameActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else {
                        finish();
                    }
                } else {
                    // A mismatch keeps the first drawing, so the next attempt is compared with it
                    // again.
                    infoText.setText(R.string.gesture_msgerror);
                }
            }

        }
    };

    @Override
    public void setActions() {
        infoText.setOnClickListener(this);
        bottomText.setOnClickListener(this);
        gestureLock.setOnGestureResultListener(onGestureResultListener);

    }

}
