/*
 * Acts as an invisible bridge for a push message behind a transparent layout. For a logged-in user
 * it first starts AsyncService with async_key 3, then reads the YXMessageBean from
 * INTENT_PAGE_DATA. A message whose JpushJsonBean has type "5" logs the user out and shows its
 * content in a dialog; any other message is routed on by routeToTarget. Without a message the
 * activity just finishes.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfDialog;
import com.wp.common.database.beans.JpushJsonBean;
import com.wp.common.database.beans.YXMessageBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.services.AsyncService;

import java.io.Serializable;

public class MessageBridgActivity extends BaseActivity implements View.OnClickListener {

	private UserDbManager userDbManager;
	private YXUserBean loginBean;

	/**
	 * Reuses the incoming intent, so its extras travel along. With numActivity above 1 the message
	 * opens in MessageDetailActivity; with 1 or less it goes through MainActivity so the app
	 * starts normally, and the bridge then finishes.
	 */
	private void routeToTarget(Intent intentMessage) {
		int count = 1;
		// count is 0 when more than one activity is running
		if (numActivity > 1) {
			count = 0;
		} else {
			count = 1;
		}
		if (!(count == 0)) {

			intentMessage.setClass(this, MainActivity.class);
		} else {
			intentMessage.setClass(this, MessageDetailActivity.class);
		}
		startActivity(intentMessage);
		finish();
	}


	@Override
	public void findViews() {
	}

	@Override
	public void init(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layout.setBackgroundColor(Color.TRANSPARENT);
		setContentView(layout, params);

		userDbManager = UserDbManager.instance(this);
		loginBean = userDbManager.queryLoginBean();

		if (toolOfSafe.isLogin(loginBean)){

			Intent intent = new Intent();
			intent.setClass(this, AsyncService.class);
			intent.putExtra("async_key", 3);
			startService(intent);
		}
		Intent intentMessge = getIntent();
		LogActs.d("MessageBridgActivity-->"+intentMessge);
		Serializable sPushInfo = intentMessge.getSerializableExtra("INTENT_PAGE_DATA");

		if (toolOfDialogSuper == null) {
			toolOfDialogSuper = new ToolOfDialog(MessageBridgActivity.this);
		}

		if (sPushInfo != null) {

			// The extra must be a YXMessageBean, or this cast throws.
			YXMessageBean temMessage = (YXMessageBean)sPushInfo;
			JpushJsonBean jsonBean = temMessage.getJsonBean();
			if (jsonBean!=null && "5".equals(jsonBean.getType())){
				userDbManager.logOut();
				// isFreshAccount is set together with the logout, before the dialog is shown.
				isFreshAccount = true;
				showEnsureDialog(new MessageBridgeDismissListener(this),null,null,temMessage.getfContent());

			}
			else{
				routeToTarget(intentMessge);
			}

		} else {

			finish();

		}

	}

	@Override
	protected void onResume() {

		super.onResume();

	}


	@Override
	public void setActions() {
		
	}

}
