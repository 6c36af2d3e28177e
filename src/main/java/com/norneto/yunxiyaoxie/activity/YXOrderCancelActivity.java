/*
 * Collects a reason for cancelling an order and posts the cancel request. The order's request
 * fields arrive as a BasePostBean in the INTENT_DATA extra. submitCancel adds the current user id
 * and the typed reason to that bean and sends it with OrderCancelCallBack. The keyboard's done
 * action is labelled 提交 and is handled by OrderCancelEditorActionListener.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.wp.common.common.ToolOfViews;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.logics.ManagerOfContact;
import com.norneto.yunxiyaoxie.R;

import java.io.Serializable;

public class YXOrderCancelActivity extends BaseActivity implements View.OnClickListener {
	/** 操作输入框 */
	private EditText reasonInput;
	/** 按钮 */
	private View submitButton;
	/** 撤单请求参数 */
	private BasePostBean cancelPost;
	private UserInterface userInterface;
	private UserDbManager userDbManager;
	private YXUserBean loginUser;
	private TextView lengthView;
	private OrderCancelCallBack requestTask=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_zentry);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	@Override
	public void findViews() {
		reasonInput = (EditText) findViewById(R.id.number);
		lengthView = (TextView) findViewById(R.id.numberLen);
		submitButton = findViewById(R.id.keyBottom);
		// Binds the reason input to the length display with a limit of 200.
		ToolOfViews.setLengthWatcher(reasonInput, 200, lengthView);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		Intent intent = getIntent();
		initTitle(finishBaseActivity, null, null, null, "申请撤单");
		Serializable extra = intent.getSerializableExtra("INTENT_DATA");
		// Left null when the extra is missing; submitCancel expects it to be set.
		if (extra != null) {
			cancelPost = (BasePostBean) extra;
		}
		reasonInput.setHint("请输入撤单原因");
		userInterface = new UserInterface();
		userDbManager = UserDbManager.instance(this);
		loginUser = userDbManager.queryLoginBean();
		requestTask = new OrderCancelCallBack(this, loginUser, null);
	}

	@Override
	public void setActions() {
		// Null-checked before use; when present, the button is made visible and wired to onClick.
		if (submitButton != null) {
			submitButton.setVisibility(View.VISIBLE);
			submitButton.setOnClickListener(this);
		}
		reasonInput.setImeActionLabel("提交", EditorInfo.IME_ACTION_DONE);
		reasonInput.setOnEditorActionListener(new OrderCancelEditorActionListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titleRightOut:
			ManagerOfContact.contact(this, null);
			break;
		case R.id.keyBottom:
			submitCancel();
			break;
		default:
			break;
		}
	}

	final void submitCancel() {
		// Re-read so the request carries the user logged in at submit time.
		loginUser = userDbManager.queryLoginBean();
		cancelPost.setUserId(loginUser.getUserId());
		String reason = reasonInput.getText().toString().trim();
		// The reason is written into cancelPost before the empty check, so a blank reason is
		// stored but not sent.
		cancelPost.setCancalReason(reason);
		if (TextUtils.isEmpty(reason)) {
			showEnsureDialog(null, null, "请输入撤单原因");
		} else {
			userInterface.requestHttp(this, requestTask, UserInterface.TYPE_CANCEL_ORDER, cancelPost);
		}
	}
}
