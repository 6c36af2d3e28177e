/*
 * Changes the logged-in user's password given the old one. The screen needs a non-empty
 * INTENT_DATA phone to stay open, but the request takes the phone from the stored login bean. On
 * confirm, the old and new passwords are each validated with matchPws, and the returned forms are
 * sent as TYPE_CHANGE_PASSWD_OLD with type 2. The reply goes to a LogoutCallBack built with the
 * bean read in init.
 */
package com.norneto.yunxiyaoxie.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.wp.common.common.ToolOfString;
import com.wp.common.common.ToolOfViews;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;

public class XBZSetPasswdActivity extends BaseActivity implements View.OnClickListener {
	private View keyBottomView;
	private EditText newPasswordEdit, oldPasswordEdit;
	private String phoneNumber;
	private UserInterface userInterface;
	private LogoutCallBack requestCallback;
	private UserDbManager userDbManager;
	private YXUserBean loginBean;

	@Override
	public void findViews() {
		keyBottomView = findViewById(R.id.keyBottom);
		newPasswordEdit = (EditText) findViewById(R.id.newPassword);
		oldPasswordEdit = (EditText) findViewById(R.id.oldPassword);
		
		ToolOfViews.setEditClear(newPasswordEdit);
		ToolOfViews.setEditClear(oldPasswordEdit);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		initTitle(finishBaseActivity, null, null, null, "修改密码");
		phoneNumber = getIntent().getStringExtra("INTENT_DATA");
		// Without a phone the screen finishes before any manager or callback is created.
		if(TextUtils.isEmpty(phoneNumber)) {
			finish();
			return ;
		}
		userInterface = new UserInterface();
		userDbManager = UserDbManager.instance(this); 
		loginBean = userDbManager.queryLoginBean();
		requestCallback = new LogoutCallBack(this, loginBean);
	}

	@Override
	public void onClick(View v) {
		// The bean is read again on every click, so a logout since init is noticed before any
		// request is built.
		loginBean = userDbManager.queryLoginBean();
		switch (v.getId()) {
		case R.id.keyBottom:
			 // When no user is logged in, a message is shown and the screen closes instead of
			 // sending anything.
			 if (!toolOfSafe.isLogin(loginBean)) {
				 showMgs("未登录");
				 finish();
				 break;
			 }
			 String orgPasswordStr = oldPasswordEdit.getText().toString().trim();
			 if(TextUtils.isEmpty(orgPasswordStr)) {
				 showEnsureDialog(null, null, "请输入旧密码");
				 break;
			 }else {
				// The old password must also pass the current rule, and the matched form replaces
				// the typed text.
				String matchString = ToolOfString.matchPws(orgPasswordStr);
				if(TextUtils.isEmpty(matchString)) {
					showEnsureDialog(null, null, R.string.pswd_rule);
					break;
				}else {
					orgPasswordStr = matchString;
				}
			 }
			 
			 String newPasswordStr = newPasswordEdit.getText().toString().trim();
			 if(TextUtils.isEmpty(newPasswordStr)) {
				 showEnsureDialog(null, null, "请输入新密码");
				 break;
			 }else {
				// The new password gets the same check, and its matched form is what is sent.
				String matchString = ToolOfString.matchPws(newPasswordStr);
				if(TextUtils.isEmpty(matchString)) {
					showEnsureDialog(null, null, R.string.pswd_rule);
					break;
				}else {
					newPasswordStr = matchString;
				}
			 }
			 
			 BasePostBean params = new BasePostBean();
			 params.setOldPassword(orgPasswordStr);
			 params.setNewPassword(newPasswordStr);
			 params.setType("2");
			 params.setPhone(loginBean.getPhone());
			 userInterface.requestHttp(this, requestCallback, UserInterface.TYPE_CHANGE_PASSWD_OLD, params);
			break; 
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xb_activity_zsetpasswd);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	@Override
	public void setActions() {
		keyBottomView.setOnClickListener(this);
	} 
}
