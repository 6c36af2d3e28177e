/*
 * Runs the screen where a logged-in user applies to become a manufacturer: it shows the
 * application form, keeps a local draft, uploads licence photos and posts the finished
 * application. Data flows from two cached JSON records, the server copy and a draft, which
 * loadLocalData merges into applyData; refreshViews then fills the views from it. Edits go the
 * other way: validateAndSave reads the views back into applyData and rewrites the draft, on
 * submit, on pause and after each picker result. The login state decides whether the form is
 * editable, and the static step controls whether the bottom submit button shows.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wp.common.common.Constants;
import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.common.ToolOfString;
import com.wp.common.common.ToolOfViews;
import com.wp.common.database.beans.DbXBAddressBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.beans.BasePostBean;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.activitys.AddrChooseActivity;
import com.wp.common.ui.activitys.CalendarSelectActivity;
import com.wp.common.ui.logics.ManagerOfPicture;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;
import com.norneto.yunxiyaoxie.R;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class YXApplyFactoryActivity extends BaseActivity implements View.OnClickListener {
	 /**
	  * The form's working record: rebuilt from the cache by loadLocalData and filled from the
	  * views by validateAndSave.
	  */
	 private YXUserBean applyData = new YXUserBean();//审核数据
	 private NormalDbManager normalDbManager;
	 private ManagerOfPicture pictureManager;
	 private int gray3Color,gray5Color;//文字颜色
	 private TextView  addressText,factoryNameText, businessLicenseNoText, contactPersonText, contactPhoneText, areaIdText, licenseTimeText,keyBottomText;
	 private ImageView step1Img, step2Img, step3Img, line1Img, line2Img, businessLicenseImg, manageLicenseImg;
	 private TextView step1Text, step2Text, step3Text;
	 private View step1OutView, step2OutView, step3OutView,topWhiteView, num1View, num2View, num3View,
			 businessLicenseHolder, manageLicenseHolder, licenseTimeOutView, areaIdOutView;
	 private ImageView agreementImg;//协议勾选状态
	 private String draftDataKey;
	 private SyncBitmap bitmapLoader;
	 UserInterface userInterface;
	 UserDbManager userDbManager;
	 YXUserBean loginUser;
	 /**
	  * Static, so the value outlives this activity instance; 2 hides the submit button in
	  * refreshViews, and the num1/num2/num3 clicks set it to 0, 1 or 2.
	  */
	 static int step = 0;// step:表示用户可跳转到第几步，2已经认证等
	 static String interfaceKey104;
	 static String userDataKey;
	 /**
	  * Receives the results of the upload and submit requests sent in updateData and onClick.
	  */
	 ApplyFactoryCallBack dataHelper = null;
	 SlidLinearLayout slidLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.isYoumeng = false;
		setContentView(R.layout.yx_activity_applyfactory);
		findViews();
		init(savedInstanceState);
		setActions();
	}
	/**
	 * 获取需要刷新的视图<br/>
	 * <br/>
	 */
	@Override
	public void findViews() {
		slidLayout = (SlidLinearLayout) findViewById(R.id.slidLinearLayout);
		keyBottomText = (TextView) findViewById(R.id.keyBottom);
		areaIdOutView = findViewById(R.id.areaIdOut);
		licenseTimeOutView = findViewById(R.id.licenseTimeOut);
		factoryNameText = (TextView) findViewById(R.id.factoryName);
		businessLicenseNoText = (TextView) findViewById(R.id.businessLicenseNo);
		businessLicenseImg = (ImageView) findViewById(R.id.businessLicenseImage);
		manageLicenseImg = (ImageView) findViewById(R.id.manageLicenseImage);
		businessLicenseHolder = findViewById(R.id.businessLicenseImage0);
		manageLicenseHolder = findViewById(R.id.manageLicenseImage0);
		contactPersonText = (TextView) findViewById(R.id.contactPerson);
		contactPhoneText = (TextView) findViewById(R.id.contactPhone);
		areaIdText = (TextView) findViewById(R.id.areaId);
		addressText = (TextView) findViewById(R.id.address);
		licenseTimeText = (TextView) findViewById(R.id.licenseTime);
		step1Img = (ImageView) findViewById(R.id.num1Img);
		step1Text = (TextView) findViewById(R.id.step1);
		step2Img = (ImageView) findViewById(R.id.num2Img);
		step2Text = (TextView) findViewById(R.id.step2);
		step3Img = (ImageView) findViewById(R.id.num3Img);
		step3Text = (TextView) findViewById(R.id.step3);
		line1Img = (ImageView) findViewById(R.id.line1);
		line2Img = (ImageView) findViewById(R.id.line2);
		num1View = findViewById(R.id.num1);
		num2View = findViewById(R.id.num2);
		num3View = findViewById(R.id.num3);
		step1OutView = findViewById(R.id.step1Out);
		step2OutView = findViewById(R.id.step2Out);
		step3OutView = findViewById(R.id.step3Out);
		topWhiteView = findViewById(R.id.topWihte);
		agreementImg = (ImageView) findViewById(R.id.tiaokImg);
		// Wires the terms link under the agreement checkbox; onClick reads that checkbox's tag, so
		// the view must exist before any submit.
		ToolOfViews.initTiaokuan(this, R.string.tiaoKuanName1, R.string.tiaoKuan1,
				"https://www.app.example:8443/SYS_S/yxyxH5/Pages/AppCommon/yxServeRules/firmRules.html?type=0");
	}

	@Override
	public void init(Bundle savedInstanceState) {
		// The title is set again in refreshViews once the review state is known.
		this.initTitle(finishBaseActivity, null, null, "申请成为厂商");
		bitmapLoader = SyncBitmap.create(this);
		userDbManager = UserDbManager.instance(this);
		loginUser = userDbManager.queryLoginBean();
		gray3Color = getResources().getColor(R.color.text_gray3);
		gray5Color = getResources().getColor(R.color.text_gray5);
		dataHelper = new ApplyFactoryCallBack(this, loginUser, slidLayout);
		pictureManager = new ManagerOfPicture(this);
		userInterface = new UserInterface();
		normalDbManager = NormalDbManager.instance(this);
		bitmapLoader = SyncBitmap.create(this);
		interfaceKey104 = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_BYID, null);
		// The server copy of the factory info is cached under a key built from the user id.
		userDataKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_FACTORYINFO, loginUser.getUserId() + ""
				);
		// Appending "A" to the user id gives the draft its own cache key, so saving a draft never
		// overwrites the server copy.
		draftDataKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_FACTORYINFO, loginUser.getUserId() + "A"
				);
		//使用滑动框架启动任务
		slidLayout.setOnStartTaskListener(new ApplyFactoryTaskListener(this));
		// Starts the head task of the sliding layout through ApplyFactoryTaskListener; dataHelper,
		// built above, shares the same layout.
		slidLayout.startHeadTask(0);
		// State "0" locks the form at step 2 even before the first refresh.
		if ("0".equals(loginUser.getState())) {
			step = 2;
		}
		// With no arguments updateData falls through to refreshViews, which loads the cache and
		// fills the form.
		updateData();
	}
	/**
	 * 改变视图，使用最新的view<br/>
	 * <br/>
	 */
	private void refreshViews() {
		// Reloading first means the login check and every field below use the latest cached state,
		// not the values held in memory.
		loadLocalData();//每次刷新加载缓存数据
		if (!ToolOfSafe.isLoginSUP(loginUser)) {
			isFreshAccount = true;
			finish();//未登录，清除此界面
		} else {
			String state = loginUser.getState();
			// States "0" and "1" lock the form: the pickers, photo taps and text fields are
			// disabled and step is forced to 2, which also hides the submit button below.
			if ("0".equals(state) || "1".equals(state)) {//审核中或已认证，不可点击
				keyBottomText.setVisibility(View.GONE);
				areaIdOutView.setOnClickListener(null);
				num2View.setOnClickListener(null);
				num3View.setOnClickListener(null);
				licenseTimeOutView.setOnClickListener(null);
				businessLicenseImg.setOnClickListener(null);
				manageLicenseImg.setOnClickListener(null);
				factoryNameText.setEnabled(false);
				businessLicenseNoText.setEnabled(false);
				contactPersonText.setEnabled(false);
				contactPhoneText.setEnabled(false);
				addressText.setEnabled(false);
				step = 2;
			} else {// state=2或其他，可点击
				// Leaving a locked state (for example after a rejection) drops a leftover step 2
				// so the submit button comes back.
				if (step == 2) {
					step = 0;
				}
				keyBottomText.setVisibility(View.VISIBLE);
				areaIdOutView.setOnClickListener(this);
				// In both branches num2 and num3 lose their listeners; only num1 keeps the one
				// from setActions.
				num2View.setOnClickListener(null);
				num3View.setOnClickListener(null);
				licenseTimeOutView.setOnClickListener(this);
				businessLicenseImg.setOnClickListener(this);
				manageLicenseImg.setOnClickListener(this);
				factoryNameText.setEnabled(true);
				businessLicenseNoText.setEnabled(true);
				contactPersonText.setEnabled(true);
				contactPhoneText.setEnabled(true);
				addressText.setEnabled(true);
			}
			//设置进度条
			step1Img.setBackgroundResource(R.drawable.yx_num1);
			step1Text.setTextColor(gray3Color);
			step2Img.setBackgroundResource(R.drawable.yx_num2p);
			step2Text.setTextColor(gray5Color);
			line1Img.setBackgroundResource(R.drawable.yx_line1p);
			step3Img.setBackgroundResource(R.drawable.yx_num3p);
			step3Text.setTextColor(gray5Color);
			line2Img.setBackgroundResource(R.drawable.yx_line1p);
			step1OutView.setVisibility(View.GONE);
			step2OutView.setVisibility(View.VISIBLE);
			step3OutView.setVisibility(View.GONE);
			topWhiteView.setVisibility(View.GONE);
			if (step == 2) {
				keyBottomText.setVisibility(View.GONE);
			} else {
				keyBottomText.setVisibility(View.VISIBLE);
				keyBottomText.setText("提交");
			}
			//设置标题
			state = loginUser.getState();
			String headText = null;
			// Any state other than "0", "1" or "2" leaves the header text null.
			if ("0".equals(state)) {
				headText = "审核中";
			} else if ("1".equals(state)) {
				headText = "已认证";
			} else if ("2".equals(state)) {
				headText = "认证驳回";
			}
			this.initTitle(finishBaseActivity, null, null, headText, "申请成为厂商");
			//设置数据
			factoryNameText.setText(applyData.getFactoryName());
			businessLicenseNoText.setText(applyData.getBusinessLicenseNo());
			contactPersonText.setText(applyData.getContactPerson());
			contactPhoneText.setText(applyData.getContactPhone());
			addressText.setText(applyData.getAddress());
			//拼接中文地址名称
			String areaId = applyData.getAreaId();
			String areaIdStr = areaId;
			if (!TextUtils.isEmpty(areaIdStr)) {
				areaIdStr = normalDbManager.queryAddressDetailStr(areaIdStr);
			}
			areaIdText.setText(areaIdStr);
			areaIdText.setTag(areaId);
			// 时间格式化
			String licenseTime = applyData.getLicenseTime();
			String licenseTimeStr = licenseTime;
			// licenseTime is stored in Constants.sdf2 format; it is turned into a Chinese year,
			// month and day. Calendar.MONTH counts from 0, so index 0 is shown as month 1. If
			// parsing fails the raw string stays on screen.
			if (!TextUtils.isEmpty(licenseTime)) {
				try {
					Date date = Constants.sdf2.parse(licenseTime);
					Calendar cal = Calendar.getInstance();
					cal.setTime(date);
					licenseTimeStr = ToolOfString.getChineseSimple(cal.get(Calendar.YEAR) + "") + "年";
					licenseTimeStr += ToolOfString.getChineseNum((cal.get(Calendar.MONTH) + 1) + "") + "月";
					licenseTimeStr += ToolOfString.getChineseNum(cal.get(Calendar.DATE) + "") + "日";
				} catch (ParseException e) {
				}
			}
			licenseTimeText.setText(licenseTimeStr);
			// The tag holds the sdf2 string so validateAndSave and the draft keep the machine
			// format, not the Chinese text.
			licenseTimeText.setTag(licenseTime);
			//照片
			if (TextUtils.isEmpty(applyData.getBusinessLicenseImage())) {
				businessLicenseHolder.setVisibility(View.VISIBLE);
				businessLicenseImg.setImageBitmap(null);
			} else {
				businessLicenseHolder.setVisibility(View.INVISIBLE);
				businessLicenseImg.setVisibility(View.VISIBLE);
				bitmapLoader.display(businessLicenseImg, applyData.getBusinessLicenseImage());//显示图片
			}
			if (TextUtils.isEmpty(applyData.getManageLicenseImage())) {
				manageLicenseHolder.setVisibility(View.VISIBLE);
				manageLicenseImg.setImageBitmap(null);
			} else {
				manageLicenseHolder.setVisibility(View.INVISIBLE);
				manageLicenseImg.setVisibility(View.VISIBLE);
				bitmapLoader.display(manageLicenseImg, applyData.getManageLicenseImage());
			}
		}
	}
	/**
	 * 加载本地数据缓存<br/>
	 * <br/>
	 */
	private void loadLocalData() {
		//加载登录用户
		loginUser = userDbManager.queryLoginBean();
		//加载服务器保存的数据
		String content = userDbManager.querySimpleData(userDataKey);
		// Both start empty, so a missing cache entry leaves blank fields rather than null beans.
		YXUserBean sysDate = new YXUserBean();
		YXUserBean userDate = new YXUserBean();
		if (!TextUtils.isEmpty(content)) {
			userDate = (YXUserBean) userDate.gsonToBean(content);
		}
		//加载缓存草稿
		String draftDate = userDbManager.querySimpleData(draftDataKey);
		if (!TextUtils.isEmpty(draftDate)) {
			sysDate = (YXUserBean) sysDate.gsonToBean(draftDate);
		}
		// For a rejected application ("2") each non-empty draft field overrides the server value
		// field by field; empty draft fields keep the server value.
		if ("2".equals(loginUser.getState())) {// 驳回的，草稿中非空字段代替服务器数据
			if (!TextUtils.isEmpty(sysDate.getBusinessLicenseImage())) {
				userDate.setBusinessLicenseImage(sysDate.getBusinessLicenseImage());
			}
			if (!TextUtils.isEmpty(sysDate.getManageLicenseImage())) {
				userDate.setManageLicenseImage(sysDate.getManageLicenseImage());
			}
			if (!TextUtils.isEmpty(sysDate.getFactoryName())) {
				userDate.setFactoryName(sysDate.getFactoryName());
			}
			if (!TextUtils.isEmpty(sysDate.getAreaId())) {
				userDate.setAreaId(sysDate.getAreaId());
			}
			if (!TextUtils.isEmpty(sysDate.getBusinessLicenseNo())) {
				userDate.setBusinessLicenseNo(sysDate.getBusinessLicenseNo());
			}
			if (!TextUtils.isEmpty(sysDate.getContactPerson())) {
				userDate.setContactPerson(sysDate.getContactPerson());
			}
			if (!TextUtils.isEmpty(sysDate.getContactPhone())) {
				userDate.setContactPhone(sysDate.getContactPhone());
			}
			if (!TextUtils.isEmpty(sysDate.getAddress())) {
				userDate.setAddress(sysDate.getAddress());
			}
			if (!TextUtils.isEmpty(sysDate.getLicenseTime())) {
				userDate.setLicenseTime(sysDate.getLicenseTime());
			}
		} else {
			// In any other state the draft is used only when the server copy has no factory name,
			// and then it replaces the server copy whole.
			if (TextUtils.isEmpty(userDate.getFactoryName())) {
				userDate = sysDate;
			}
		}
		//写入登录用户的这几个字段
		userDate.setUserId(loginUser.getUserId());
		userDate.setAccessToken(loginUser.getAccessToken());
		userDate.setPassWord(loginUser.getPassWord());
		this.applyData = userDate;
	}
	/**
	 * 将视图中的数据存入内存并保存草稿<br/>
	 * <br/>
	 * @return 提示文字，数据完整时为null
	 */
	public String validateAndSave() {
		// Every check below runs, and each failure overwrites alertText, so the message returned
		// is the last failing check in this order. Example: with both the address and the factory
		// name empty, the factory-name message wins because that check comes last.
		applyData.setUserId(loginUser.getUserId());
		String alertText = null;
		//经营许可证或生产许可证
		String manageLicenseImage = applyData.getManageLicenseImage();
		// An image path missing from applyData is taken from the view tag, which updateData sets
		// when an upload returns a path.
		if (TextUtils.isEmpty(manageLicenseImage)) {
			Object manageTag = manageLicenseImg.getTag();
			if (manageTag != null) {
				manageLicenseImage = (String) manageTag;
				applyData.setManageLicenseImage(manageLicenseImage);
			}
		}
		if (TextUtils.isEmpty(manageLicenseImage)) {
			alertText = "请选择经营许可证或生产许可证";
		}
		//营业执照照片
		String businessLicenseImage = applyData.getBusinessLicenseImage();
		if (TextUtils.isEmpty(businessLicenseImage)) {
			Object businessTag = businessLicenseImg.getTag();
			if (businessTag != null) {
				businessLicenseImage = (String) businessTag;
				applyData.setBusinessLicenseImage(businessLicenseImage);
			}
		}
		if (TextUtils.isEmpty(businessLicenseImage)) {
			alertText = "请选择营业执照照片";
		}
		//公司地址
		String address = addressText.getText().toString().trim();
		applyData.setAddress(address);
		if (TextUtils.isEmpty(address)) {
			alertText = "请输入详细地址";
		}
		//所属地区
		Object areaIdObj = areaIdText.getTag();
		// A missing tag becomes an empty string so the address lookup below gets a non-null id.
		String areaId = "";
		if (areaIdObj != null) {
			areaId = (String) areaIdObj;
		}
		if (TextUtils.isEmpty(areaId)) {
			alertText = "请选择所属区域";
		}
		// The city is cleared first so a city from an earlier choice is not kept when the new
		// region has no level-2 entry.
		applyData.setCityId(null);
		// The address table returns the chosen id's chain of ancestors; level 1 fills the
		// province, level 2 the city and level 3 the area.
		for (DbXBAddressBean aBean : normalDbManager.queryAddressAllId(areaId)) {
			int level = aBean.getLevel();
			switch (level) {
			case 1:
				applyData.setProvinceId(aBean.getAddressID() + "");
				break;
			case 2:
				applyData.setCityId(aBean.getAddressID() + "");
				break;
			case 3:
				applyData.setAreaId(aBean.getAddressID() + "");
				break;
			default:
				break;
			}
		}
		// If the chain has no level-3 or level-2 entry, area and city both fall back to the
		// province id.
		if (TextUtils.isEmpty(applyData.getAreaId())) {
			applyData.setAreaId(applyData.getProvinceId());
		}
		if (TextUtils.isEmpty(applyData.getCityId())) {
			applyData.setCityId(applyData.getProvinceId());
		}
		// 公司电话
		String contactPhone = contactPhoneText.getText().toString().trim();
		applyData.setContactPhone(contactPhone);
		if (TextUtils.isEmpty(contactPhone)) {
			alertText = "请输入公司电话";
		}
		if(!TextUtils.isEmpty(contactPhone)){
			int len=contactPhone.length();
			// Only the length is checked, 5 to 12 characters inclusive: a 4-character phone fails,
			// a 12-character one passes.
			if(len<5||len>12){
				alertText = "公司电话应该5到12位数字";
			}
		}
		// 联系人
		String contactPerson = contactPersonText.getText().toString().trim();
		applyData.setContactPerson(contactPerson);
		if (TextUtils.isEmpty(contactPerson)) {
			alertText = "请输入联系人姓名";
		}
		// 许可证有效期
		Object licenseTimeObj = licenseTimeText.getTag();
		String licenseTimeStr = "";
		// A tag is written into applyData only when present, so an unset tag leaves any earlier
		// licence time in the record while the check below still reports it as missing.
		if (licenseTimeObj != null) {
			licenseTimeStr = (String) licenseTimeObj;
			applyData.setLicenseTime(licenseTimeStr);
			LogActs.d("licenseTimeB-->" + licenseTimeStr);
		}
		if (TextUtils.isEmpty(licenseTimeStr)) {
			alertText = "请选择许可证有效期";
		}
		//营业执照注册号
		String businessLicenseNo = businessLicenseNoText.getText().toString().trim();
		applyData.setBusinessLicenseNo(businessLicenseNo);
		if (TextUtils.isEmpty(businessLicenseNo)) {
			alertText = "请输入营业执照注册号";
		}
		//厂商名称
		String factoryName = factoryNameText.getText().toString().trim();
		applyData.setFactoryName(factoryName);
		if (TextUtils.isEmpty(factoryName)) {
			alertText = "请输入厂商名称";
		}
		//存储一份草稿
		String failedJson = applyData.beanToGson();
		userDbManager.deleteSimpleData(draftDataKey);
		userDbManager.saveSimpleData(draftDataKey, failedJson);
		return alertText;

	}
	/**
	 * 刷新视图或处理图片选择结果<br/>
	 * <br/>
	 */
	@Override
	public void updateData(Object... msgBackObjs) {
		// 处理返回的数据
		super.updateData(msgBackObjs);
		if (msgBackObjs != null) {
			//参数有3个则上传图片
			if (msgBackObjs.length == 3) {
				Object msgData = msgBackObjs[0];
				Object uploadObj = msgBackObjs[1];
				Object iObj = msgBackObjs[2];
				if (msgData instanceof Bitmap && uploadObj instanceof String && iObj instanceof View) {
					String filePath = (String) uploadObj;
					View iView = (View) iObj;
					int viewId = iView.getId();
					BasePostBean basePost = new BasePostBean();
					basePost.setFile(filePath);
					HashMap<String, String> maps = new HashMap<String, String>();
					maps.put("file", filePath);
					switch (viewId) {
					case R.id.businessLicenseImage:
						userInterface.requestHttp(this, dataHelper, UserInterface.TYPE_UPLOAD_ICON, basePost, maps);
						break;
					case R.id.manageLicenseImage:
						userInterface.requestHttp(this, dataHelper, UserInterface.TYPE_UPLOAD_ICON1, basePost, maps);
						break;
					}
				}
			} else if (msgBackObjs.length == 2) {
				Object typeObj = msgBackObjs[0];
				Object bitmapPath = msgBackObjs[1];
				if (typeObj instanceof Integer && bitmapPath instanceof String) {
					Integer type = (Integer) typeObj;
					String imgSrc = (String) bitmapPath;
					switch (type) {
					case 0:
						businessLicenseImg.setTag(imgSrc);
						applyData.setBusinessLicenseImage(imgSrc);
						validateAndSave();
						refreshViews();
						break;
					case 1:
						manageLicenseImg.setTag(imgSrc);
						applyData.setManageLicenseImage(imgSrc);
						validateAndSave();
						refreshViews();
						break;
					default:
						break;
					}
				}
			}else {
				refreshViews();
			}
		} else {
			refreshViews();
		}
	}
	/**
	 * 设置监听<br/>
	 * <br/>
	 */
	@Override
	public void setActions() {
		keyBottomText.setOnClickListener(this);
		// Only num1 and the bottom button get listeners here; the other clickable views are wired
		// in refreshViews according to the review state.
		num1View.setOnClickListener(this);
	}
	/**
	 * 点击事件处理<br/>
	 * <br/>
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.businessLicenseImage:
		case R.id.manageLicenseImage:
			// ManagerOfPicture handles choosing the photo; its result comes back through
			// onActivityResult below.
			pictureManager.picOnclick(v);
			break;
		case R.id.areaIdOut:
			intent = new Intent();
			intent.setClass(this, AddrChooseActivity.class);
			// Request code 1 is matched in onActivityResult to read the chosen region.
			startActivityForResult(intent, 1);
			break;
		case R.id.licenseTimeOut:
			intent = new Intent();
			intent.setClass(this, CalendarSelectActivity.class);
			// Request code 2 is matched in onActivityResult to read the chosen date.
			startActivityForResult(intent, 2);
			break;
		case R.id.keyBottom:
			// Validation always saves a draft first; a missing field is shown before the agreement
			// check, and the request is sent only when both pass.
			String alertText = validateAndSave();
			if (!TextUtils.isEmpty(alertText)) {
				showEnsureDialog(null, null,alertText);
			}else if (!"check".equals(agreementImg.getTag())) {
				showEnsureDialog(null, null,R.string.read_rule);
			}else {
				// A clone is posted, so later edits to applyData do not change the bean already
				// handed to the request.
				YXUserBean applyBean = applyData.clone();
				userInterface.requestHttp(YXApplyFactoryActivity.this, dataHelper, UserInterface.TYPE_POST_FACTORY, applyBean);
			}
			break;
		case R.id.num1:
			step = 0;
			updateData();
			break;
		case R.id.num2:
			step = 1;
			updateData();
			break;
		case R.id.num3:
			step = 2;
			updateData();
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		loginUser = userDbManager.queryLoginBean();
		// A logout in another screen is caught here and the form is closed.
		if (!ToolOfSafe.isLoginSUP(loginUser)) {
			showMgs("未登录");
			finish();//未登录，清除此界面
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Saving on pause keeps the current input as a draft when the user leaves the screen.
		validateAndSave();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Result code 10 marks a confirmed choice; the region id defaults to -3, so only
			// values above -3 are applied.
			if (resultCode == 10) {
				// Reloading first rebuilds applyData from the cache, and validateAndSave then
				// writes the new region and the current views back into the draft.
				loadLocalData();
				int type = data.getIntExtra("RESULT_DATA", -3);
				if (type > -3) {
					String areaId = type + "";
					String addrStr = areaId;
					if (!TextUtils.isEmpty(addrStr)) {
						addrStr = normalDbManager.queryAddressDetailStr(addrStr);
					}
					applyData.setAreaId(areaId);
					areaIdText.setText(addrStr);
					areaIdText.setTag(areaId);
				}
			    validateAndSave();
			}
			break;
		case 2:
			if (resultCode == 10) {
				loadLocalData();
				int year = data.getIntExtra("INTENT_DATA1", -1);
				int month = data.getIntExtra("INTENT_DATA2", -1);
				int day = data.getIntExtra("INTENT_DATA3", -1);
				Serializable dateObj = data.getSerializableExtra("INTENT_DATA6");
				if (dateObj != null) {
					Calendar cal = (Calendar) dateObj;
					// A date that is not after the current moment is rejected: the field and its
					// tag are cleared and a warning shown.
					if (Calendar.getInstance().after(cal)) {
						licenseTimeText.setText(null);
						licenseTimeText.setTag(null);
						showEnsureDialog(null,null,"许可证有效期必须超过今天");
					} else {
						// The picked year, month and day are shown in Chinese, while the tag gets
						// the sdf2 string that refreshViews parses back.
						String licenseTimeStr = ToolOfString.getChineseSimple(year + "") + "年";
						licenseTimeStr += ToolOfString.getChineseNum(month + "") + "月";
						licenseTimeStr += ToolOfString.getChineseNum(day + "") + "日";
						licenseTimeText.setText(licenseTimeStr);
						licenseTimeText.setTag(Constants.sdf2.format(cal.getTime()));
					}
				}
				validateAndSave();
			}
			break;
		}
		// Every result, whatever its request code, is also passed to the picture manager.
		pictureManager.picOnActivityResult(requestCode, resultCode, data);
	}
}
