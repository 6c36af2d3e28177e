/*
 * Lets a supplier view or submit identity card verification: a card number plus front and back
 * card photos. The stored login state decides the screen: "2" lets the user pick both photos and
 * shows the submit button, while "0", "1" and other values hide it and hand the photos to
 * MultipointClickListener. A draft of the card data is kept as JSON in UserDbManager under
 * cacheKey; checkAndSaveInfo writes it, loadCardInfo merges it back on each refresh, and onPause
 * saves it. updateData uploads chosen pictures, records their paths and redraws through
 * refreshCardViews.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.logics.ManagerOfPicture;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;
import com.norneto.yunxiyaoxie.R;

import java.util.HashMap;

/**
 * 供销商身份认证
 */
public class YXSettingSalerActivity extends BaseActivity implements OnClickListener 
{

	private ImageView frontPhotoView;
	private ImageView backPhotoView;
	private TextView cardNumView;
	private TextView statusView;
	private View backPhotoHint;
	private View frontPhotoHint;
	private TextView submitButton;
	private View topItemView;
	private View hideView;

	private ManagerOfPicture pictureManager;
	private SyncBitmap imageLoader;
	static String cardKey;
	/**
	 * Key of the local card draft, built in init from the user id with "B" appended.
	 */
	private String cacheKey;
	SlidLinearLayout slidLayout;
	UserInterface userApi;
	UserDbManager userDbManager;
	YXUserBean loginBean;
	/**
	 * Card data being shown or edited; loadCardInfo replaces it on every refresh, so a value set
	 * elsewhere survives only if it was saved to the draft first.
	 */
	private YXUserBean cardInfo = new YXUserBean() ;
	SalerSettingCallBack requestHandler = null;

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.cardPhotoFrontUrl:
		case R.id.cardPhotoBackUrl:
			System.out.println("picOnclick-->");
			// Opens the picture picker for either photo; this branch is reached only in state "2",
			// where refreshCardViews binds both photos to this listener.
			pictureManager.picOnclick(v);
			break;
		/** 提交认证信息 */
		case R.id.keyBottom:
			// The draft is saved even when a field is missing; the request is sent only when no
			// message is returned.
			String error = checkAndSaveInfo();
			if(TextUtils.isEmpty(error)){
				YXUserBean bean = cardInfo.clone();
				userApi.requestHttp(YXSettingSalerActivity.this, requestHandler, UserInterface.TYPE_POST_SALERCARD, bean);
			}else{
				showEnsureDialog(null, null, error);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		isYoumeng = false;
		setContentView(R.layout.yx_activity_settingsaler);
		findViews();
		init(icicle);
		setActions();
	}

	@Override
	public void findViews() 
	{
		slidLayout = (SlidLinearLayout) findViewById(R.id.slidLinearLayout);
		submitButton = (TextView) findViewById(R.id.keyBottom);
		topItemView=findViewById(R.id.itemTop);
		hideView = findViewById(R.id.hide);
		frontPhotoHint = findViewById(R.id.cardPhotoFrontUrl0);
		backPhotoHint = findViewById(R.id.cardPhotoBackUrl0);
		statusView = (TextView) findViewById(R.id.userCardInfo);
		cardNumView = (TextView) findViewById(R.id.userCardNum);
		frontPhotoView = (ImageView) findViewById(R.id.cardPhotoFrontUrl);
		backPhotoView = (ImageView) findViewById(R.id.cardPhotoBackUrl);

	}

	@Override
	public void init(Bundle savedInstanceState) 
	{
		initTitle(finishBaseActivity, null, null, "身份认证");
		imageLoader = SyncBitmap.create(this);
		userDbManager = UserDbManager.instance(this);
		loginBean = userDbManager.queryLoginBean();
		requestHandler = new SalerSettingCallBack(this, loginBean, slidLayout);
		pictureManager = new ManagerOfPicture(this);
		userApi = new UserInterface();
		imageLoader = SyncBitmap.create(this);
		cardKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_BYID, null);
		cacheKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_BYID, loginBean.getUserId()+"B");
		slidLayout.setOnStartTaskListener(new SalerSettingTaskListener(this));
		// updateData() with no arguments hits the empty-array branch and draws the card views once
		// the head task has started.
		slidLayout.startHeadTask(0);
		updateData();
	}

	private void loadCardInfo(){
		loginBean = userDbManager.queryLoginBean();
		// With no stored draft, cacheBean stays a fresh empty bean, so none of the merges below
		// change anything.
		String cacheJson = userDbManager.querySimpleData(cacheKey);
		YXUserBean cacheBean = new YXUserBean();
		if(!TextUtils.isEmpty(cacheJson)){
			cacheBean = (YXUserBean) cacheBean.gsonToBean(cacheJson);
		}
		String state = loginBean.getState();
		if("2".equals(state)){// 认证失败了,查看本地缓存
			// In state "2" cardInfo is the login bean object itself, so the setters below also
			// change loginBean in memory; each non-empty draft field overrides the stored value.
			cardInfo = loginBean;
			if(!TextUtils.isEmpty(cacheBean.getCardPhotoFrontUrl())){
				cardInfo.setCardPhotoFrontUrl(cacheBean.getCardPhotoFrontUrl());
			}
			if(!TextUtils.isEmpty(cacheBean.getCardPhotoBackUrl())){
				cardInfo.setCardPhotoBackUrl(cacheBean.getCardPhotoBackUrl());
			}
			if(!TextUtils.isEmpty(cacheBean.getUserCardNum())){
				cardInfo.setUserCardNum(cacheBean.getUserCardNum());
			}
		}else if("0".equals(state)){// 认证中,查看本地缓存
			// In state "0" only the draft is shown, since the stored login may not yet hold the
			// submitted card data.
			cardInfo = cacheBean;
		}else{
			cardInfo = loginBean;
		}
	}
	
	private void refreshCardViews() {
		loadCardInfo();
		// Built from the urls of the freshly loaded cardInfo; state "2" replaces them with this
		// activity.
		MultipointClickListener frontListener = new MultipointClickListener(this, cardInfo.getCardPhotoFrontUrl());
		MultipointClickListener backListener = new MultipointClickListener(this, cardInfo.getCardPhotoBackUrl());
		String state = loginBean.getState();
		if ("0".equals(state)) {
			frontPhotoView.setOnClickListener(frontListener);
			backPhotoView.setOnClickListener(backListener);
			submitButton.setVisibility(View.GONE);
			hideView.setVisibility(View.GONE);
			topItemView.setVisibility(View.VISIBLE);
			statusView.setText("审核中...");
		} else if ("1".equals(state)) {
			frontPhotoView.setOnClickListener(frontListener);
			backPhotoView.setOnClickListener(backListener);
			submitButton.setVisibility(View.GONE);
			hideView.setVisibility(View.GONE);
			topItemView.setVisibility(View.VISIBLE);
			statusView.setText("已认证");
		} else if ("2".equals(state)) {
			frontPhotoView.setOnClickListener(this);
			backPhotoView.setOnClickListener(this);
			submitButton.setVisibility(View.VISIBLE);
			hideView.setVisibility(View.VISIBLE);
			topItemView.setVisibility(View.GONE);
			statusView.setText("认证驳回");
		} else {
			frontPhotoView.setOnClickListener(frontListener);
			backPhotoView.setOnClickListener(backListener);
			submitButton.setVisibility(View.GONE);
			hideView.setVisibility(View.GONE);
			topItemView.setVisibility(View.VISIBLE);
			statusView.setText("未知状态");
		}
		cardNumView.setText(cardInfo.getUserCardNum());
		// 身份证正面
		String cardFrontPhotoUrl = cardInfo.getCardPhotoFrontUrl();
		if (TextUtils.isEmpty(cardFrontPhotoUrl)) {
			// INVISIBLE keeps the hint's layout space when a photo exists; with no url the hint is
			// shown and the image cleared.
			frontPhotoHint.setVisibility(View.VISIBLE);
			frontPhotoView.setImageBitmap(null);
		} else {// 显示加载身份证正面
			frontPhotoHint.setVisibility(View.INVISIBLE);
			frontPhotoView.setVisibility(View.VISIBLE);
			imageLoader.display(frontPhotoView, cardFrontPhotoUrl);
		}
		// 身份证背面
		String cardBackPhotoUrl = cardInfo.getCardPhotoBackUrl();
		if (TextUtils.isEmpty(cardBackPhotoUrl)) {
			backPhotoHint.setVisibility(View.VISIBLE);
			backPhotoView.setImageBitmap(null);
		} else {// 显示加载身份证背面
			backPhotoHint.setVisibility(View.INVISIBLE);
			backPhotoView.setVisibility(View.VISIBLE);
			imageLoader.display(backPhotoView, cardBackPhotoUrl);
		}
	}

	/**
	 * 检查和缓存认证信息
	 * @return 错误提示,信息完整时为 null
	 */
	public String checkAndSaveInfo(){
		// Checks run as back photo, front photo, card number, and each failure overwrites str, so
		// with everything missing the card number message is returned.
		String str = null; 
		/* (1)身份证反面照判断 */
		cardInfo.setUserId(loginBean.getUserId());
		String cardBackPhotoUrl = cardInfo.getCardPhotoBackUrl();;
		if(TextUtils.isEmpty(cardBackPhotoUrl)){
			// When cardInfo has no back photo, the path stored in the view's tag by updateData is
			// used instead.
			Object tag = backPhotoView.getTag();	
			if(tag!=null){
				cardBackPhotoUrl = (String)tag;
				cardInfo.setCardPhotoBackUrl(cardBackPhotoUrl);
			}
		}
		if (TextUtils.isEmpty(cardBackPhotoUrl))  
		{
			str =  "请选身份证反面照";
		}
		//(2)身份证正面照判断
		String cardFrontPhotoUrl = cardInfo.getCardPhotoFrontUrl();
		if(TextUtils.isEmpty(cardFrontPhotoUrl)){
			Object tag = frontPhotoView.getTag();	
			if(tag!=null){
				cardFrontPhotoUrl = (String)tag;
				cardInfo.setCardPhotoFrontUrl(cardFrontPhotoUrl);
			}
		}
		if (TextUtils.isEmpty(cardFrontPhotoUrl)) 
		{
			str =  "请选身份证正面照";
		}
		//(3)身份证号判断
		String cardNum = cardNumView.getText().toString().trim();
		// The trimmed text is stored even when empty, so clearing the field also clears the
		// draft's number.
		cardInfo.setUserCardNum(cardNum);
		if (TextUtils.isEmpty(cardNum)) 
		{
			str =  "请输入身份证号";
		}
		String saveJson = cardInfo.beanToGson();
		// On every call the old draft is deleted and replaced, whatever the check result, so
		// partial input is kept.
		userDbManager.deleteSimpleData(cacheKey);
		userDbManager.saveSimpleData(cacheKey, saveJson);
		return str;
	}
	
	@Override
	public void setActions() 
	{
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		pictureManager.picOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void updateData(Object... obj) 
	{
		super.updateData(obj);
		if (obj != null) 
		{
			// Three elements (bitmap, path, view) upload the file: the front photo with
			// TYPE_UPLOAD_ICON, the back with TYPE_UPLOAD_ICON1; other view ids are ignored.
			if (obj.length == 3) 
			{
				if (obj[0] instanceof Bitmap
						&& obj[1] instanceof String
						&& obj[2] instanceof View) 
				{
					String compressPath = (String) obj[1];
					View imageView = (View) obj[2];
					BasePostBean basePostBean = new BasePostBean();
					basePostBean.setFile(compressPath);
					HashMap<String, String> fileUploadMap = new HashMap<String, String>();
					fileUploadMap.put("file", compressPath);
					switch (imageView.getId()) {
					// 上传身份证正面照
					case R.id.cardPhotoFrontUrl:
						userApi.requestHttp(this, requestHandler,UserInterface.TYPE_UPLOAD_ICON, basePostBean,fileUploadMap);
						break;
					// 上传身份证反面照
					case R.id.cardPhotoBackUrl:
						userApi.requestHttp(this, requestHandler,UserInterface.TYPE_UPLOAD_ICON1, basePostBean,fileUploadMap);
						break;
					default:
						break;
					}
				}
			} else if (obj.length == 2) 
			{
				if (obj[0] instanceof Integer
						&& obj[1] instanceof String) 
				{
					Integer type = (Integer) obj[0];
					String compressPath = (String) obj[1];
					switch (type) {
					case 0:// 身份证正面照
						// The path goes into both the tag and cardInfo; saving before
						// refreshCardViews matters because its loadCardInfo rebuilds cardInfo from
						// the login and the draft.
						frontPhotoView.setTag(compressPath);
						cardInfo.setCardPhotoFrontUrl(compressPath);
						// 保存
						checkAndSaveInfo();
						refreshCardViews();
						break;
					case 1:// 身份证反面照
						backPhotoView.setTag(compressPath);
						cardInfo.setCardPhotoBackUrl(compressPath);
						checkAndSaveInfo();
						refreshCardViews();
						break;
					default:
						break;
					}

				}
			}else 
			{
				// Any other length, including the empty array from updateData(), only redraws.
				refreshCardViews();
			}
		}else 
		{
			refreshCardViews();
		}
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		loginBean = userDbManager.queryLoginBean();
		// The screen finishes as soon as the stored login no longer passes isLoginSUP.
		if(!ToolOfSafe.isLoginSUP(loginBean))
		{
			showMgs("未登录");
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the draft each time the screen leaves the foreground, so a typed card number is
		// kept for the next visit.
		checkAndSaveInfo();
	}
	
}
