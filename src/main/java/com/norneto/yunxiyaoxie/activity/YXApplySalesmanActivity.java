/*
 * Shows and edits an application to become a salesman, as a three-step form whose first step is
 * the only one this code displays. Profile data comes from two stored JSON records, a cached
 * salesman-info copy and a local draft; loadUserData merges them with the login record into
 * userBean. refreshUi then paints that bean and locks or unlocks the form by review state. Each
 * edit, each return from a picker and each onPause runs validateAndSave, which reads the form back
 * into userBean and rewrites the draft. Photo uploads and submission go through UserInterface with
 * SalesmanCallback, and results come back through updateData.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.common.ToolOfViews;
import com.wp.common.database.beans.DbXBAddressBean;
import com.wp.common.database.beans.YXPavilion;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.activitys.AddrChooseActivity;
import com.wp.common.ui.logics.ManagerOfPicture;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;
import com.norneto.yunxiyaoxie.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class YXApplySalesmanActivity extends BaseActivity implements View.OnClickListener{

	static String applyKey;
	/**
	 * Storage keys built in init from the login user id; loadUserData reads both, and only
	 * draftUserKey is written here, so init must run before any load or save.
	 */
	static String userInfoKey;
	private static String draftUserKey;
	
	private SyncBitmap bitmapLoader;
	SlidLinearLayout slidLayout;
	private ImageView num1Image, num2Image, num3Image;
	private View num1Layout;
	private TextView userCardNumView;

	private ManagerOfPicture pictureManager;
	
	YXUserBean loginBean;

	private ImageView agreementImage;
	private ImageView cardPhotoFrontImage;
	private ImageView cardPhotoBackImage;
	private View cardPhotoFrontPlaceholder;
	private View cardPhotoBackPlaceholder;
	private TextView submitButton;
	UserInterface userInterface;
	private TextView step1Text;
	private TextView step2Text;
	private TextView step3Text;
	/**
	 * Step colours: grayColor3 marks the current step and grayColor5 the pending ones.
	 */
	private int grayColor3;
	private int grayColor5;
	private View step1Layout;
	private View step2Layout;
	private View step2InfoLayout;
	private View step3Layout;
	private View topWhiteBar;
	private TextView userNameText;
	private TextView areaText;
	private NormalDbManager normalDbManager;
	private TextView soldGoodsText;
	private TextView workYearsText;
	private TextView pavilionListHint;
	private View pavilionItem0;
	private TextView pavilionImg0;
	private TextView pavilionName0;
	private View pavilionItem1;
	private TextView pavilionImg1;
	private TextView pavilionName1;
	private View pavilionItem2;
	private TextView pavilionImg2;
	private TextView pavilionName2;
	private View areaOut;
	private View selectButton;
	/**
	 * Merged profile that the form shows and that validateAndSave fills and persists; it is
	 * rebuilt by every loadUserData call, so values set only on it are lost unless saved first.
	 */
	private YXUserBean userBean;
	SalesmanCallback salesmanHelper = null;
	UserDbManager userDbManager;
	
	@Override
	public void findViews()
	{
		slidLayout = (SlidLinearLayout)findViewById(R.id.slidLinearLayout);
		submitButton = (TextView)findViewById(R.id.keyBottom);
		userNameText = (TextView)findViewById(R.id.userName);
		areaText = (TextView)findViewById(R.id.areaId);
		soldGoodsText = (TextView)findViewById(R.id.soldGoods);
		workYearsText = (TextView)findViewById(R.id.workYears);
		pavilionListHint = (TextView)findViewById(R.id.pavilionList);
		pavilionItem0 = findViewById(R.id.pavilionList0);
		pavilionImg0 = (TextView)findViewById(R.id.pavilionImgUrl0);
		pavilionName0 = (TextView)findViewById(R.id.pavilionName0);
		pavilionItem1 = findViewById(R.id.pavilionList1);
		pavilionImg1 = (TextView)findViewById(R.id.pavilionImgUrl1);
		pavilionName1 = (TextView)findViewById(R.id.pavilionName1);
		pavilionItem2 = findViewById(R.id.pavilionList2);
		pavilionImg2 = (TextView)findViewById(R.id.pavilionImgUrl2);
		pavilionName2 = (TextView)findViewById(R.id.pavilionName2);
		num1Image = (ImageView)findViewById(R.id.num1Img);
		step1Text = (TextView)findViewById(R.id.step1);
		num2Image = (ImageView)findViewById(R.id.num2Img);
		step2Text = (TextView)findViewById(R.id.step2);
		num3Image = (ImageView)findViewById(R.id.num3Img);
		step3Text = (TextView)findViewById(R.id.step3);
		userCardNumView = (TextView)findViewById(R.id.userCardNum);
		cardPhotoFrontImage = (ImageView)findViewById(R.id.cardPhotoFrontUrl);
		cardPhotoBackImage = (ImageView)findViewById(R.id.cardPhotoBackUrl);
		cardPhotoFrontPlaceholder = findViewById(R.id.cardPhotoFrontUrl0);
		cardPhotoBackPlaceholder = findViewById(R.id.cardPhotoBackUrl0);
		num1Layout = findViewById(R.id.num1);
		step1Layout = findViewById(R.id.step1Out);
		step2Layout = findViewById(R.id.step2Out);
		step2InfoLayout = findViewById(R.id.step2Info);
		step3Layout = findViewById(R.id.step3Out);
		topWhiteBar = findViewById(R.id.topWihte);
		selectButton = findViewById(R.id.select);
		areaOut = findViewById(R.id.areaOut);
		agreementImage = (ImageView)findViewById(R.id.tiaokImg);
		// Sets up the agreement row tied to agreementImage; submission later requires that image's
		// tag to equal "check".
		ToolOfViews.initTiaokuan(this, Integer.valueOf(R.string.tiaoKuanName3), Integer.valueOf(R.string.tiaoKuan3),
				"https://www.app-portal.example:8443/SYS_S/yxyxH5/Pages/AppCommon/yxServeRules/salesPersonRules.html?type=0");
	}
	
	/**
	 * Reloads userBean from storage and repaints the whole form, so it also discards any unsaved
	 * edits in the text fields.
	 */
	private void refreshUi(){
		loadUserData();
		// Without a valid login the screen closes at once and the form is never filled.
		if(!ToolOfSafe.isLoginSUP(loginBean)){
			isFreshAccount = true;
			finish();
		}else{
			num1Image.setBackgroundResource(R.drawable.yx_num1);
			step1Text.setTextColor(grayColor3);
			num2Image.setBackgroundResource(R.drawable.yx_num2p);
			step2Text.setTextColor(grayColor5);
			num3Image.setBackgroundResource(R.drawable.yx_num3p);
			step3Text.setTextColor(grayColor5);
			step1Layout.setVisibility(View.VISIBLE);
			step2Layout.setVisibility(View.GONE);
			step2InfoLayout.setVisibility(View.GONE);
			step3Layout.setVisibility(View.GONE);
			topWhiteBar.setVisibility(View.GONE);
			
			// States "0" and "1" make the form read-only: clickable parts lose their listener,
			// text fields are disabled and submit is hidden. Any other state, including none,
			// allows editing.
			if("0".equals(loginBean.getState()) || "1".equals(loginBean.getState())){
				cardPhotoFrontImage.setOnClickListener(null);
				cardPhotoBackImage.setOnClickListener(null);
				selectButton.setOnClickListener(null);
				areaOut.setOnClickListener(null);
				userNameText.setEnabled(false);
				soldGoodsText.setEnabled(false);
				workYearsText.setEnabled(false);
				userCardNumView.setEnabled(false);
				submitButton.setVisibility(View.GONE);
			}else{
				cardPhotoFrontImage.setOnClickListener(this);
				cardPhotoBackImage.setOnClickListener(this);
				selectButton.setOnClickListener(this);
				areaOut.setOnClickListener(this);
				userNameText.setEnabled(true);
				soldGoodsText.setEnabled(true);
				workYearsText.setEnabled(true);
				userCardNumView.setEnabled(true);
				submitButton.setVisibility(View.VISIBLE);
				submitButton.setText("提交");
			}
			String state = loginBean.getState();
			String smallText = null;
			
			// Only states "0", "1" and "2" get a label next to the title; for any other state
			// smallText stays null.
			if("0".equals(state)){
				smallText = "审核中";
			}else if("1".equals(state)){
				smallText = "已认证";
			}else if("2".equals(state)){
				smallText = "认证驳回";
			}
			
			initTitle(finishBaseActivity, null, null, smallText, "申请成为创业者");
			userNameText.setText(userBean.getUserName());
			soldGoodsText.setText(userBean.getSoldGoods());
			workYearsText.setText(userBean.getWorkYears());
			userCardNumView.setText(userBean.getUserCardNum());
			
			// The text shows the address name looked up from the id, while the tag keeps the raw
			// id, which validateAndSave reads back.
			String areaId = userBean.getAreaId();
			String areaStr = areaId;
			
			if(!TextUtils.isEmpty(areaId)){
				areaStr = normalDbManager.queryAddressDetailStr(areaId);
			}
			
			areaText.setText(areaStr);
			areaText.setTag(areaId);
			
			String cardPhotoFrontUrl = userBean.getCardPhotoFrontUrl();
			
			// With no URL the placeholder is shown and the old bitmap cleared; otherwise the
			// placeholder stays INVISIBLE, keeping its space, and the photo loads asynchronously.
			if(TextUtils.isEmpty(cardPhotoFrontUrl)){
				cardPhotoFrontPlaceholder.setVisibility(View.VISIBLE);
				cardPhotoFrontImage.setImageBitmap(null);
			}else{
				cardPhotoFrontPlaceholder.setVisibility(View.INVISIBLE);
				cardPhotoFrontImage.setVisibility(View.VISIBLE);
				bitmapLoader.display(cardPhotoFrontImage, cardPhotoFrontUrl);
			}

			String cardPhotoBackUrl = userBean.getCardPhotoBackUrl();

			if(TextUtils.isEmpty(cardPhotoBackUrl)){
				cardPhotoBackPlaceholder.setVisibility(View.VISIBLE);
				cardPhotoBackImage.setImageBitmap(null);
			}else{
				cardPhotoBackPlaceholder.setVisibility(View.INVISIBLE);
				cardPhotoBackImage.setVisibility(View.VISIBLE);
				bitmapLoader.display(cardPhotoBackImage, cardPhotoBackUrl);
			}
			
			// At most three pavilion slots exist: the hint shows only for a null or empty list,
			// slots fill in list order, and entries past the third are not displayed.
			ArrayList<YXPavilion> pavilionsBean = userBean.getPavilionsBean(this);
			
			pavilionListHint.setVisibility(View.VISIBLE);
			pavilionItem0.setVisibility(View.GONE);
			pavilionItem1.setVisibility(View.GONE);
			pavilionItem2.setVisibility(View.GONE);
			
			if(null != pavilionsBean && pavilionsBean.size() >= 1){
				pavilionListHint.setVisibility(View.GONE);
				
				if(pavilionsBean.size() >= 1){
					YXPavilion yxPavilion = pavilionsBean.get(0);
					pavilionItem0.setVisibility(View.VISIBLE);
					bitmapLoader.display(pavilionImg0, yxPavilion.getPavilionImgUrl());
					pavilionName0.setText(yxPavilion.getPavilionName());
				}
				
				if(pavilionsBean.size() >= 2){
					YXPavilion yxPavilion = pavilionsBean.get(1);
					pavilionItem1.setVisibility(View.VISIBLE);
					bitmapLoader.display(pavilionImg1, yxPavilion.getPavilionImgUrl());
					pavilionName1.setText(yxPavilion.getPavilionName());
				}
				
				if(pavilionsBean.size() >= 3){
					YXPavilion yxPavilion = pavilionsBean.get(2);
					pavilionItem2.setVisibility(View.VISIBLE);
					bitmapLoader.display(pavilionImg2, yxPavilion.getPavilionImgUrl());
					pavilionName2.setText(yxPavilion.getPavilionName());
				}
			}
		}
	}
	
	/**
	 * Builds userBean from the cached profile (userInfoKey) and the draft (draftUserKey), each
	 * starting as an empty bean when its record is missing.
	 */
	private void loadUserData(){
		loginBean = userDbManager.queryLoginBean();
		String querySimpleData = userDbManager.querySimpleData(userInfoKey);
		YXUserBean draftUserBean = new YXUserBean();
		YXUserBean userBean = new YXUserBean();
		
		if(!TextUtils.isEmpty(querySimpleData)){
			userBean = (YXUserBean)userBean.gsonToBean(querySimpleData);	
		}
		
		querySimpleData = userDbManager.querySimpleData(draftUserKey);
		
		if(!TextUtils.isEmpty(querySimpleData)){
			draftUserBean = (YXUserBean)draftUserBean.gsonToBean(querySimpleData);
		}
		
		// In state "2" every non-empty draft field overrides the cached profile field by field, so
		// a rejected application reopens with the user's latest edits.
		if("2".equals(loginBean.getState())){
			
			if(!TextUtils.isEmpty(draftUserBean.getUserName())){
				userBean.setUserName(draftUserBean.getUserName());
			}
			
			if(!TextUtils.isEmpty(draftUserBean.getSoldGoods())){
				userBean.setSoldGoods(draftUserBean.getSoldGoods());
			}
			
			if(!TextUtils.isEmpty(draftUserBean.getWorkYears())){
				userBean.setWorkYears(draftUserBean.getWorkYears());
			}
			
			if(!TextUtils.isEmpty(draftUserBean.getUserCardNum())){
				userBean.setUserCardNum(draftUserBean.getUserCardNum());
			}
			
			if(!TextUtils.isEmpty(draftUserBean.getAreaId())){
				userBean.setAreaId(draftUserBean.getAreaId());
			}
			
			if(!TextUtils.isEmpty(draftUserBean.getCardPhotoFrontUrl())){
				userBean.setCardPhotoFrontUrl(draftUserBean.getCardPhotoFrontUrl());
			}
			
			if(!TextUtils.isEmpty(draftUserBean.getCardPhotoBackUrl())){
				userBean.setCardPhotoBackUrl(draftUserBean.getCardPhotoBackUrl());
			}
			
			if(draftUserBean.getPavilionList() != null && draftUserBean.getPavilionList().size() > 0){
				userBean.setPavilionList(draftUserBean.getPavilionList());
			}
			
		}else{
			// In other states the draft replaces the cached profile only as a whole, and only when
			// the cached copy has no user name.
			if(TextUtils.isEmpty(userBean.getUserName())){
				userBean = draftUserBean;
			}
		}
		/*
		合并loginBean
		 */
		userBean.setUserId(loginBean.getUserId());
		userBean.setAccessToken(loginBean.getAccessToken());
		userBean.setPassWord(loginBean.getPassWord());
		// Id, token and password always come from the login record, so requests carry current
		// credentials whichever source won.
		this.userBean = userBean;
	}
	
	/**
	 * Must run after findViews, since SalesmanCallback and the task listener receive slidLayout.
	 */
	@Override
	public void init(Bundle savedInstanceState)
	{
		initTitle(finishBaseActivity, null, null, "申请成为创业者");
		userDbManager = UserDbManager.instance(this);
		loginBean = userDbManager.queryLoginBean();
		grayColor3 = getResources().getColor(R.color.text_gray3);
		grayColor5 = getResources().getColor(R.color.text_gray5);
		salesmanHelper = new SalesmanCallback(this, loginBean, slidLayout);
		pictureManager = new ManagerOfPicture(this);
		userInterface = new UserInterface();
		normalDbManager = NormalDbManager.instance(this);
		bitmapLoader = SyncBitmap.create(this);
		applyKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_BYID, null);
		// Both keys share one interface type and differ only by suffix: a user id of 42 gives keys
		// built from "421" for the cached profile and "42A1" for the draft.
		userInfoKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_SALERINFO, loginBean.getUserId() + "1");
		draftUserKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_SALERINFO, loginBean.getUserId() + "A1");
		slidLayout.setOnStartTaskListener(new SalesmanTaskListener(this));	
		// updateData with no arguments ends in refreshUi, so the form is painted once during
		// creation.
		slidLayout.startHeadTask(0);
		updateData();
	}
	
	@Override
	public void setActions()
	{
		num1Layout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Request 1 is the area picker and request 2 the pavilion picker; both act only on result code
	 * 10.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode){
		case 1:
			if(10 == resultCode){
				int intExtra = intent.getIntExtra("RESULT_DATA", -3);
				
				// Any value above the -3 default counts as a chosen area, e.g. 110101 becomes
				// areaId "110101". The form is then saved as a draft.
				if(intExtra > -3){
					String areaId = intExtra + "";
					String areaStr = areaId;
					if(!TextUtils.isEmpty(areaId)){
						areaStr = normalDbManager.queryAddressDetailStr(areaId);	
					}
					userBean.setAreaId(areaId);
					areaText.setText(areaStr);
					areaText.setTag(areaId);
				}
				validateAndSave();	
			}
			break;
		case 2:
			if(10 == resultCode){
				// Reloads from storage first so the chosen pavilion list lands on a fresh bean; it
				// is saved to the draft before updateData repaints from storage.
				loadUserData();
				Serializable intExtra = intent.getSerializableExtra("INTENT_DATA1");
				
				if(null != intExtra){
					ArrayList pavilionList = (ArrayList)intExtra;
					userBean.setPavilionList(pavilionList);
				}
				validateAndSave();
				updateData();
			}
			break;
		}
		// Every result, including the two handled above, is also passed to the picture manager for
		// photo picking.
		pictureManager.picOnActivityResult(requestCode, resultCode, intent);
	}
	
	/**
	 * Copies form values into userBean, saves the bean as the draft and returns an error message,
	 * or null when all required fields are set. Checks run in a fixed order and each failure
	 * overwrites the message, so the last failing check wins: with no name and no back photo, the
	 * name message is returned.
	 */
	public String validateAndSave(){
		String cardPhotoBackUrl = userBean.getCardPhotoBackUrl();
		String errorMsg = null;
		
		// When the bean has no photo URL, the view tag set by a finished upload supplies it.
		if(TextUtils.isEmpty(cardPhotoBackUrl)){
			Object tag = cardPhotoBackImage.getTag();
			
			if(null != tag){
				cardPhotoBackUrl = (String)tag;
				userBean.setCardPhotoBackUrl(cardPhotoBackUrl);
			}
		}
		
		if(TextUtils.isEmpty(cardPhotoBackUrl)){
			errorMsg = "请选身份证反面照";
		}
		
		String cardPhotoFrontUrl = userBean.getCardPhotoFrontUrl();
		
		if(TextUtils.isEmpty(cardPhotoFrontUrl)){
			Object tag = cardPhotoFrontImage.getTag();
			
			if(null != tag){
				cardPhotoFrontUrl = (String)tag;
				userBean.setCardPhotoFrontUrl(cardPhotoFrontUrl);
			}
		}
		
		if(TextUtils.isEmpty(cardPhotoFrontUrl)){
			errorMsg = "请选身份证正面照";
		}
		
		Object tag = areaText.getTag();
		String areaId = "";
		
		if(tag != null){
			areaId = (String)tag;	
		}

		if(TextUtils.isEmpty(areaId)){
			errorMsg = "请选择所在地省市区";
		}
		
		// Clearing cityId first lets a new area without a city level fall back to the province
		// below instead of keeping the previous city.
		userBean.setCityId(null);
		for (DbXBAddressBean dbXBAddressBean : normalDbManager.queryAddressAllId(areaId)) {
			int level = dbXBAddressBean.getLevel();
			switch (level) {
			case 1:
				userBean.setProvinceId(dbXBAddressBean.getAddressID() + "");
				break;
			case 2:
				userBean.setCityId(dbXBAddressBean.getAddressID() + "");
				break;
			case 3:
				userBean.setAreaId(dbXBAddressBean.getAddressID() + "");
				break;
			}
		}
		
		// Missing levels fall back to the province: if the lookup yields only a level 1 entry with
		// id 11, cityId becomes "11", and areaId too when it is empty.
		if(TextUtils.isEmpty(userBean.getAreaId())){
			userBean.setAreaId(userBean.getProvinceId());
		}
		
		if(TextUtils.isEmpty(userBean.getCityId())){
			userBean.setCityId(userBean.getProvinceId());
		}

		String userCardNum = userCardNumView.getText().toString().trim();
		userBean.setUserCardNum(userCardNum);
		
		if(TextUtils.isEmpty(userCardNum)){
			errorMsg = "请输入身份证号";
		}
		
		String userName = userNameText.getText().toString().trim();
		userBean.setUserName(userName);
		
		if(TextUtils.isEmpty(userName)){
			errorMsg = "请输入您的姓名";
		}
		
		// Work years and sold goods are stored but never checked.
		String workYears = workYearsText.getText().toString().trim();
		userBean.setWorkYears(workYears);
		String soldGoods = soldGoodsText.getText().toString().trim();
		userBean.setSoldGoods(soldGoods);
		
		// The draft is written even when validation fails, so partial input survives leaving the
		// screen.
		String beanToGson = userBean.beanToGson();
		userDbManager.deleteSimpleData(draftUserKey);
		userDbManager.saveSimpleData(draftUserKey, beanToGson);
		return errorMsg;
	}

	/**
	 * Photo views open the picture chooser, and the area and pavilion rows start the pickers
	 * handled in onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cardPhotoFrontUrl:
		case R.id.cardPhotoBackUrl:
			pictureManager.picOnclick(v);
			break;
		case R.id.num1:
			updateData();
			break;
		case R.id.areaOut:{
			Intent areaIntent = new Intent();
			areaIntent.setClass(this, AddrChooseActivity.class);
			startActivityForResult(areaIntent, 1);
		}
			break;
		case R.id.select:
		case R.id.pavilionList:{
			Intent intent = new Intent();
			intent.setClass(this, YXSelectDepartmentActivity.class);
			startActivityForResult(intent, 2);	
		}
			break;
		case R.id.keyBottom:{
			String errorMsg = validateAndSave();
			
			if(!TextUtils.isEmpty(errorMsg)){
				showEnsureDialog(null, null, errorMsg);
				break;
			}
			
			Object tag = agreementImage.getTag();
			
			// The terms must be accepted, shown by the agreement image's tag equal to "check",
			// before submission.
			if(!"check".equals(tag)){
				showEnsureDialog(null, null, R.string.read_rule);
				break;
			}
			userBean.setSalesType("1");
			// Posts a clone of userBean with sales type "1"; SalesmanCallback handles the
			// response.
			YXUserBean param = userBean.clone();
			userInterface.requestHttp(this, salesmanHelper, UserInterface.TYPE_POST_SALER, param);
		}
			break;
		}
	}
	
	/**
	 * Order matters: views are found before init uses them, and listeners are attached last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		isYoumeng = false;
		setContentView(R.layout.yx_activity_applysalesman);
		findViews();
		init(savedInstanceState);
		setActions();
	}
	
	/**
	 * Saves the current form as a draft whenever the screen leaves the foreground.
	 */
	@Override
	protected void onPause(){
		super.onPause();
		validateAndSave();
	}
	
	/**
	 * Re-checks the login on every return and closes the screen if it is gone.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		loginBean = userDbManager.queryLoginBean();
		
		if(!ToolOfSafe.isLoginSUP(loginBean)){
			showMgs("未登录");
			finish();
			return;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	

	/**
	 * Takes three argument shapes: (Bitmap, path, View) starts an upload, (Integer, url) records a
	 * finished upload, and anything else repaints the form.
	 */
	@Override
	public void updateData(Object... param){
		super.updateData(param);
		
		if(null != param && param.length == 3){
			Object param0 = param[0];
			Object param1 = param[1];
			Object param2 = param[2];
			
			// The clicked view's id picks the upload type, front or back card photo; other ids
			// upload nothing.
			if(param0 instanceof Bitmap && param1 instanceof String && param2 instanceof View){
				String picPath = (String)param1;
				View view = (View)param2;
				BasePostBean basePostBean = new BasePostBean();
				basePostBean.setFile(picPath);
				HashMap<String, String> fileMap = new HashMap<String, String>();
				fileMap.put("file", picPath);
				
				switch (view.getId()) {
				case R.id.cardPhotoFrontUrl:
					userInterface.requestHttp(this, salesmanHelper, UserInterface.TYPE_UPLOAD_ICON, basePostBean, fileMap);
					break;
				case R.id.cardPhotoBackUrl:
					userInterface.requestHttp(this, salesmanHelper, UserInterface.TYPE_UPLOAD_ICON1, basePostBean, fileMap);
					break;
				}
			}
			
		}else if(null != param && param.length == 2){
			Object param0 = param[0];
			Object param1 = param[1];
			
			if(param0 instanceof Integer && param1 instanceof String){
				int result = (Integer)param0;
				String url = (String)param1;
				
				// Result 0 is the front photo and 1 the back. The URL goes on both the tag and the
				// bean and is saved before refreshUi reloads from storage.
				switch (result) {
				case 0:
					cardPhotoFrontImage.setTag(url);
					userBean.setCardPhotoFrontUrl(url);
					validateAndSave();
					refreshUi();
					break;
				case 1:
					cardPhotoBackImage.setTag(url);
					userBean.setCardPhotoBackUrl(url);
					validateAndSave();
					refreshUi();
					break;
				}
			}
			
		}else
		{
			refreshUi();
		}
	}
}
