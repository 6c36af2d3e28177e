/*
 * Collects a feedback message from the logged-in user and posts it to the server through
 * UserInterface. init checks the login first. Without one, it opens the login screen and finishes.
 * Only a logged-in user gets the SubmitCallBack that the post request reports to.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

/**
 * 意见反馈界面
 * 
 */
public class YXFeedbackActivity extends BaseActivity implements View.OnClickListener {

	private YXUserBean loginUser;
	private EditText inputView;
	private TextView lengthView;
	private UserInterface userInterface;
	private UserDbManager userDbManager;
	private View submitButton;
	private SubmitCallBack requestTask=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_feedback);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	@Override
	public void findViews() {
		inputView = (EditText) findViewById(R.id.number);
		lengthView = (TextView) findViewById(R.id.numberLen);
		submitButton = findViewById(R.id.keyBottom);
		// Binds the input to the length display with a limit of 400.
		ToolOfViews.setLengthWatcher(inputView, 400, lengthView);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		initTitle(finishBaseActivity, this, R.drawable.tel_help, null, "联系客服");
		userInterface = new UserInterface();
		userDbManager = UserDbManager.instance(this);
		loginUser = userDbManager.queryLoginBean();
		// When not logged in, requestTask stays null, and onCreate still goes on to setActions
		// after finish() is called.
		if (!toolOfSafe.isLogin(loginUser)) {
			Intent intent = new Intent();
			intent.setClass(this, XBZLoginActivity.class);
			startActivity(intent);
			finish();
		}else {
			requestTask = new SubmitCallBack(this, loginUser, null);
		}
	}

	@Override
	public void setActions() {
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titleRightOut:
			ManagerOfContact.contact(this, null);
			break;
		case R.id.keyBottom:
			String content = inputView.getText().toString().trim();
			// Blank or whitespace-only text shows a prompt and sends nothing.
			if (TextUtils.isEmpty(content)) {
				showEnsureDialog(null, null, "请输入意见反馈");
				return;
			}
			BasePostBean post = new BasePostBean();
			post.setLeaveMessage(content);
			post.setUserId(loginUser.getUserId());
			// The response is handled by requestTask, which init created for the logged-in user.
			userInterface.requestHttp(this, requestTask, UserInterface.TYPE_POST_FEEDBACK, post);
			break;
		default:
			break;
		}
	}
}
