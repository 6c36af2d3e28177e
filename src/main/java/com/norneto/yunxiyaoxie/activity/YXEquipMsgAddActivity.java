/*
 * A form for asking a question about a goods item, whose number arrives as INTENT_DATA. The
 * title's 提交 button, the keyBottom view and an IME done action handled by
 * EquipMsgAddEditorListener can all lead to submitQuestion. submitQuestion validates the text and
 * sends it with the UserInterface new-question request type, and EquipAddCallBack receives the
 * reply. The length label and bottom bar are hidden as soon as the views are found.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;

/**
 * Description:设备留言 添加设备留言
 * @ClassName: YXEquipMsgAddActivity
 * @Package com.norneto.yunxiyaoxie.activity
 */
public class YXEquipMsgAddActivity extends BaseActivity implements View.OnClickListener {
    private EditText questionInput;
    private View bottomBar;
    private TextView lengthLabel;

    private UserInterface userInterface;
    private UserDbManager userDbManager;
    private YXUserBean userBean;
    private String goodNumber;
    private EquipAddCallBack submitHelper = null;
    @Override
    public void findViews() {
        questionInput = (EditText) findViewById(R.id.number);
        lengthLabel = (TextView) findViewById(R.id.numberLen);
        bottomBar = findViewById(R.id.keyBottom);
        // The length counter and bottom bar from the shared layout are not used on this screen.
        lengthLabel.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void init(Bundle paramBundle) {
        Intent intent = getIntent();
        initTitle(finishBaseActivity, this, null, "提交", "新建问答");

        goodNumber = intent.getStringExtra("INTENT_DATA");
        questionInput.setHint("请填写你的问题");

        userInterface = new UserInterface();
        userDbManager = UserDbManager.instance(this);
        userBean = userDbManager.queryLoginBean();
        submitHelper = new EquipAddCallBack(this,userBean,null);
    }

    @Override
    public void setActions() {
        // The keyboard's action key is labelled 提交 and sends IME_ACTION_DONE, which the editor
        // listener receives.
        questionInput.setImeActionLabel("提交", EditorInfo.IME_ACTION_DONE);
        questionInput.setOnEditorActionListener(new EquipMsgAddEditorListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleRightOut:
            // Both this case and the title button submit the question.
            case R.id.keyBottom:
                submitQuestion();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the login fresh, then fills the post with the goods number, the user id, relate id "0"
     * and the ask-person value from ToolOfSafe.getIMEI.
     */
    final void submitQuestion() {
        userBean = userDbManager.queryLoginBean();
        BasePostBean postBean = new BasePostBean();
        postBean.setGoodNumber(goodNumber);
        postBean.setUserId(userBean.getUserId());
        postBean.setQuestionsRelateID("0");
        postBean.setAskPerson(ToolOfSafe.getIMEI(YXEquipMsgAddActivity.this));
        String questionTitle = questionInput.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty: a dialog is
        // shown and no request is sent.
        if (TextUtils.isEmpty(questionTitle)) {
            showEnsureDialog(null,null,"请填写你的问题");
        }
        else {
            postBean.setQuestionsAsk(questionTitle);
            userInterface.requestHttp(YXEquipMsgAddActivity.this, submitHelper, UserInterface.TYPE_QUERY_EQUIPQUEST_NEW, postBean);
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.yx_activity_zentry);

        findViews();
        init(paramBundle);
        setActions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cached login on return; submitQuestion reads it again anyway before
        // posting.
        userBean = userDbManager.queryLoginBean();
    }

}
