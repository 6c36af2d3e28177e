/*
 * Collects a typed reason and submits it as an order review with result "0". onCreate reads the
 * theme's close animations, then calls findViews, init and setActions in that order: init writes
 * into views found by findViews, and setActions wires listeners onto those views. The post bean
 * arrives in the launching intent. submit fills it with the current user id and the trimmed
 * reason, then sends one of three review requests, chosen by the INTENT_DATA3 string. Every
 * request reports back to the single RejectCallBack built in init.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.content.res.TypedArray;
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
import com.wp.common.ui.views.RelativeLayoutKeyboard;
import com.norneto.yunxiyaoxie.R;

import java.io.Serializable;

/**
 * 
 * 输入拒绝原因页面
 * 
 */
public class YXOrderRejectActivity extends BaseActivity implements View.OnClickListener
{
	private RejectCallBack requestCallback = null;
	private YXUserBean userBean;
	private UserDbManager userDbManager;
	private UserInterface requestApi;
	private BasePostBean postBean;
	RelativeLayoutKeyboard keyboardLayout;
	private TextView lengthCounter;
	private EditText reasonInput;
	private View bottomButton;
	private String hintText,extraData1;
	private String rejectType;
	/** 进入动画 */
	private int enterAnim;
	/** 退出动画 */
	private int exitAnim;
	private View outView;
	
	@Override
	public void findViews()
	{
		keyboardLayout = (RelativeLayoutKeyboard) findViewById(R.id.relativeLayoutKeyboard);
		outView=findViewById(R.id.out);
		reasonInput=(EditText) findViewById(R.id.number);
		lengthCounter=(TextView) findViewById(R.id.numberLen);
		bottomButton = findViewById(R.id.keyBottom);
		// Links the reason field to the counter view with a limit of 200 characters.
		ToolOfViews.setLengthWatcher(reasonInput, 200, lengthCounter);
	}
	
	@Override
	public void finish()
	{
		// The transition is overridden right after finish, so closing plays the close animations
		// read in onCreate rather than this window's own.
		super.finish();
		// 配置关闭动画
		overridePendingTransition(enterAnim, exitAnim);
	}
	
	@Override
	public void init(Bundle savedInstanceState)
	{
		Intent intent = getIntent();
		
		Serializable serializeData = intent.getSerializableExtra("INTENT_DATA");
		// postBean stays null when INTENT_DATA is absent, and submit dereferences it, so launchers
		// must supply a BasePostBean here.
		if(serializeData!=null){
			postBean = (BasePostBean) serializeData;
		}
		extraData1=intent.getStringExtra("INTENT_DATA1");
		hintText=intent.getStringExtra("INTENT_DATA2");
		rejectType=intent.getStringExtra("INTENT_DATA3");
		// The same hint text is shown as the message when submit finds an empty reason.
		reasonInput.setHint(hintText);
		requestApi = new UserInterface();
		userDbManager = UserDbManager.instance(this);
		userBean = userDbManager.queryLoginBean();
		// One callback instance is shared by all three review request types sent from submit.
		requestCallback = new RejectCallBack(this, userBean, null);
		// Runs RejectLayoutRunnable 100 ms later on the keyboard layout's queue, after the rest of
		// this setup has run.
		keyboardLayout.postDelayed(new RejectLayoutRunnable(this), 100L);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.titleRightOut:
				// 客服电话
				ManagerOfContact.contact(this, null);
				break;
			case R.id.keyBottom:
				submit();
				break;
			default:
				break;
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_reject);
		// 获取activity默认动画，见api关于
		// windowAnimationStyle的说明
		int[] attrs =
		{ android.R.attr.windowAnimationStyle };
		// The first lookup only yields the theme's window animation style resource id, with 0 as
		// the default when none is set.
		TypedArray typedArray = getTheme().obtainStyledAttributes(attrs);
		int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
		typedArray.recycle();
		// The second lookup reads the close enter and exit animations from that style; a missing
		// entry gives 0, which overridePendingTransition treats as no animation.
		typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
				new int[]
				{ android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation });
		enterAnim = typedArray.getResourceId(0, 0);
		exitAnim = typedArray.getResourceId(1, 0);
		typedArray.recycle();
		findViews();
		init(savedInstanceState);
		setActions();
	}
	
	@Override
	public void setActions()
	{
		outView.setOnClickListener(new RejectCloseClickListener(this));
		// The bottom button is null-checked, so a layout without keyBottom still works with only
		// the editor action as a way to submit.
		if(bottomButton!=null){
			bottomButton.setVisibility(View.VISIBLE);
			bottomButton.setOnClickListener(this);
		}
		// The keyboard's done action is labelled "提交", and RejectEditorListener handles it.
		reasonInput.setImeActionLabel("提交", EditorInfo.IME_ACTION_DONE);
		reasonInput.setOnEditorActionListener(new RejectEditorListener(this));
	}
	
	final void submit(){
		// Every submission from this screen sends a review result of "0".
		postBean.setReviewResult("0");
		// The login user is re-read at submit time, so the id sent is that of whoever is logged in
		// now.
		userBean = userDbManager.queryLoginBean();
		postBean.setUserId(userBean.getUserId());
    	String reason = reasonInput.getText().toString().trim();
    	postBean.setReason(reason);
    	// The reason is checked after trimming, so "   " counts as empty: the hint is shown as a
    	// dialog and no request is sent.
    	if (TextUtils.isEmpty(reason))
		{
			showEnsureDialog(null, null, hintText);
		}
		else
		{
			// rejectType "1" sends an apply review, "2" a cancel review and "3" a complete review;
			// null or any other value sends nothing.
			if("1".equals(rejectType)){
				requestApi.requestHttp(this, requestCallback, UserInterface.TYPE_POST_ORDERAPPLYREVIEW, postBean);
			}
			else if("2".equals(rejectType)){
				requestApi.requestHttp(this, requestCallback, UserInterface.TYPE_POST_ORDERCANCELREVIEW, postBean);
			}
			else if("3".equals(rejectType)){
				requestApi.requestHttp(this, requestCallback, UserInterface.TYPE_POST_ORDERCOMPLETEREVIEW, postBean);
			}
		}
	}
}
