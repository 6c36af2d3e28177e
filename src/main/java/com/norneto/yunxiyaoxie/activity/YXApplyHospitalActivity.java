/*
 * Runs the form a user fills in to apply as a medical institution. It merges a server copy and a
 * local draft of the application into one YXUserBean, shows it, checks and saves edits as a local
 * draft, uploads license photos and posts the finished application. init builds the storage keys
 * from the login user's id, so it must run before loadLocalData, refreshUi or validateAndSave,
 * which read and write under those keys. Picker results, photo uploads and network callbacks come
 * back through onActivityResult or updateData, which save the draft and redraw via refreshUi. The
 * static step field decides whether the submit button shows, and it is shared by every instance of
 * this screen.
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

import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.common.ToolOfViews;
import com.wp.common.database.beans.DbXBAddressBean;
import com.wp.common.database.beans.YXGoodBean;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YXApplyHospitalActivity extends BaseActivity implements OnClickListener {

	private View topWhiteView;
	private View step1OutView, step2OutView, step3OutView;
	private View num1View, num2View, num3View;
	private ImageView num1ImageView, num2ImageView, num3ImageView, line1ImageView, line2ImageView;
	private TextView step1TextView, step2TextView, step3TextView;
	private ImageView businessLicenseImageView, manageLicenseImageView;
	private TextView factoryNameTextView, businessLicenseNoTextView, unitTypeTextView, contactPersonTextView, contactPhoneTextView, areaIdTextView, addressTextView;
	private TextView keyBottomTextView;
	private View unitTypeOutView, areaIdOutView;
	private View businessLicenseImageHolder, manageLicenseImageHolder;

	/**
	 * Read again from the database in init, loadLocalData and onResume. Its state string ("0", "1"
	 * or "2") decides which data is loaded and whether the form can be edited.
	 */
	YXUserBean loginUser;
	/** 当前用户申请的信息 */
	private YXUserBean applyBean = new YXUserBean();

	/** 等待步骤为 0,1,2 */
	static int step = 0;
	SlidLinearLayout slidLayout;
	UserInterface userInterface;
	private ManagerOfPicture picManager;
	private NormalDbManager normalDbManager;
	/** 服务器的数据的存储键 */
	static String serverDataKey;
	/** 本地未提交的数据的存储键 */
	private String localDataKey;
	/**
	 * Receives the results of photo uploads and of the final submission. It is built in init from
	 * the login user and the sliding layout.
	 */
	ApplyHospitalCallback httpListener = null;
	UserDbManager userDbManager;
	private SyncBitmap imageLoader;
	private int textGray3Color;
	private int textGray5Color;
	static String dictInterfaceKey;
	/**
	 * Submission goes ahead only when this view's tag equals "check".
	 */
	private ImageView agreementImageView;

	/**
	 * 刷新界面
	 */
	private void refreshUi() {
		// The merged application is reloaded first, so the fields below always show the latest
		// draft and server data rather than a stale bean.
		loadLocalData();

		// Without a valid login the screen closes instead of drawing, and no field below is
		// touched.
		if (!ToolOfSafe.isLoginSUP(loginUser)) {
			isFreshAccount = true;
			finish();
		} else {
			LogActs.d("getState-->" + loginUser.getState());

			// States "0" and "1" make the form read-only by removing click listeners and disabling
			// the text fields. They also force step 2, which keeps the submit button hidden.
			if ("0".equals(loginUser.getState()) || "1".equals(loginUser.getState())) {// 审核中、已认证
				keyBottomTextView.setVisibility(View.GONE);

				areaIdOutView.setOnClickListener(null);
				num2View.setOnClickListener(null);
				num3View.setOnClickListener(null);
				unitTypeOutView.setOnClickListener(null);
				businessLicenseImageView.setOnClickListener(null);
				manageLicenseImageView.setOnClickListener(null);
				factoryNameTextView.setEnabled(false);
				businessLicenseNoTextView.setEnabled(false);
				contactPersonTextView.setEnabled(false);
				contactPhoneTextView.setEnabled(false);
				addressTextView.setEnabled(false);
				step = 2;
			} else {// 未认证、认证驳回
				keyBottomTextView.setVisibility(View.VISIBLE);

				areaIdOutView.setOnClickListener(this);
				num2View.setOnClickListener(null);
				num3View.setOnClickListener(null);
				unitTypeOutView.setOnClickListener(this);
				businessLicenseImageView.setOnClickListener(this);
				manageLicenseImageView.setOnClickListener(this);
				factoryNameTextView.setEnabled(true);
				businessLicenseNoTextView.setEnabled(true);
				contactPersonTextView.setEnabled(true);
				contactPhoneTextView.setEnabled(true);
				addressTextView.setEnabled(true);

				// A step of 2 left over from a locked state, or from the third-step tap, is reset
				// to 0 so the editable form gets its submit button back.
				if (step == 2) {
					step = 0;
				}
			}
			// The step indicator always highlights the first step and greys the others, whatever
			// value step holds.
			num1ImageView.setBackgroundResource(R.drawable.yx_num1);
			step1TextView.setTextColor(textGray3Color);
			num2ImageView.setBackgroundResource(R.drawable.yx_num2p);
			step2TextView.setTextColor(textGray5Color);
			line1ImageView.setBackgroundResource(R.drawable.yx_line1p);
			num3ImageView.setBackgroundResource(R.drawable.yx_num3p);
			step3TextView.setTextColor(textGray5Color);
			line2ImageView.setBackgroundResource(R.drawable.yx_line1p);
			// 只显示第二步
			step1OutView.setVisibility(View.GONE);
			step2OutView.setVisibility(View.VISIBLE);
			step3OutView.setVisibility(View.GONE);
			topWhiteView.setVisibility(View.GONE);
			// Only step 2 hides the button. Steps 0 and 1 both show it, labelled for submission.
			if (step == 2) {
				keyBottomTextView.setVisibility(View.GONE);
			} else {
				// 提交申请
				keyBottomTextView.setVisibility(View.VISIBLE);
				keyBottomTextView.setText("提交");
			}
			// An unknown or missing state leaves the title null.
			String title = null;
			String state = loginUser.getState();
			if ("0".equals(state)) {
				// 审核中
				title = "审核中";
			} else if ("1".equals(state)) {
				// 已认证
				title = "已认证";
			} else if ("2".equals(state)) {
				// 认证驳回
				title = "认证驳回";
			}
			initTitle(finishBaseActivity, null, null, title, "申请成为医疗机构");

			factoryNameTextView.setText(applyBean.getUserName());
			businessLicenseNoTextView.setText(applyBean.getBusinessLicenseNo());
			contactPersonTextView.setText(applyBean.getContactPerson());
			contactPhoneTextView.setText(applyBean.getContactPhone());
			addressTextView.setText(applyBean.getAddress());
			// The area id is kept as the view's tag so validateAndSave can read the id while the
			// text shows the resolved address name. An empty id is shown as is.
			String areaId = applyBean.getAreaId();
			String addressName = areaId;
			if (!TextUtils.isEmpty(areaId)) {
				addressName = normalDbManager.queryAddressDetailStr(areaId);
			}
			areaIdTextView.setText(addressName);
			areaIdTextView.setTag(areaId);

			// With no image URL the placeholder holder is shown and the image cleared. Otherwise
			// the holder is hidden and the URL is loaded asynchronously.
			if (TextUtils.isEmpty(applyBean.getBusinessLicenseImage())) {
				businessLicenseImageHolder.setVisibility(View.VISIBLE);
				businessLicenseImageView.setImageBitmap(null);
			} else {
				businessLicenseImageHolder.setVisibility(View.INVISIBLE);
				businessLicenseImageView.setVisibility(View.VISIBLE);
				imageLoader.display(businessLicenseImageView, applyBean.getBusinessLicenseImage());
			}
			if (TextUtils.isEmpty(applyBean.getManageLicenseImage())) {
				manageLicenseImageHolder.setVisibility(View.VISIBLE);
				manageLicenseImageView.setImageBitmap(null);
			} else {
				manageLicenseImageHolder.setVisibility(View.INVISIBLE);
				manageLicenseImageView.setVisibility(View.VISIBLE);
				imageLoader.display(manageLicenseImageView, applyBean.getManageLicenseImage());
			}
			// The type name is shown only when a type id exists. An empty id displays the empty id
			// itself.
			String unitType = applyBean.getUnitType();
			String unitTypeName = unitType;
			if (!TextUtils.isEmpty(unitType)) {
				unitTypeName = applyBean.getUnitTypeName();
			}
			unitTypeTextView.setText(unitTypeName);
		}
	}

	/**
	 * 加载本地数据
	 */
	private void loadLocalData() {
		// Both copies are stored as JSON strings under the keys built in init. A missing string
		// leaves an empty bean rather than null, so the getters below can run unguarded.
		loginUser = userDbManager.queryLoginBean();
		String sliceServerStr = userDbManager.querySimpleData(serverDataKey);
		YXUserBean serverBean = new YXUserBean();
		if (!TextUtils.isEmpty(sliceServerStr)) {
			serverBean = (YXUserBean) serverBean.gsonToBean(sliceServerStr);
		}
		String sliceLocalStr = userDbManager.querySimpleData(localDataKey);
		YXUserBean localBean = new YXUserBean();
		if (!TextUtils.isEmpty(sliceLocalStr)) {
			localBean = (YXUserBean) localBean.gsonToBean(sliceLocalStr);
		}

		// In the rejected state the server copy is the base, and each local draft field that is
		// non-empty overwrites it, so a cleared local field never blanks a server value. For
		// example, server userName "A" with local "" keeps "A", while local "B" gives "B".
		if ("2".equals(loginUser.getState())) {// 认证驳回，使用服务器的数据配合本地数据
			YXUserBean loadBean = serverBean;
			// 本地已填写的字段覆盖服务器的数据
			if (!TextUtils.isEmpty(localBean.getBusinessLicenseImage())) {
				loadBean.setBusinessLicenseImage(localBean.getBusinessLicenseImage());// 营业执照
			}
			if (!TextUtils.isEmpty(localBean.getManageLicenseImage())) {
				loadBean.setManageLicenseImage(localBean.getManageLicenseImage());// 管理许可证
			}
			if (!TextUtils.isEmpty(localBean.getUnitType())) {
				loadBean.setUnitType(localBean.getUnitType());// 机构类型
			}
			if (!TextUtils.isEmpty(localBean.getUnitTypeName())) {
				loadBean.setUnitTypeName(localBean.getUnitTypeName());
			}
			if (!TextUtils.isEmpty(localBean.getUserName())) {
				loadBean.setUserName(localBean.getUserName());// 机构名称
			}
			if (!TextUtils.isEmpty(localBean.getAreaId())) {
				loadBean.setAreaId(localBean.getAreaId());
			}
			if (!TextUtils.isEmpty(localBean.getBusinessLicenseNo())) {
				loadBean.setBusinessLicenseNo(localBean.getBusinessLicenseNo());// 营业执照注册号
			}
			if (!TextUtils.isEmpty(localBean.getContactPerson())) {
				loadBean.setContactPerson(localBean.getContactPerson());
			}
			if (!TextUtils.isEmpty(localBean.getContactPhone())) {
				loadBean.setContactPhone(localBean.getContactPhone());
			}
			if (!TextUtils.isEmpty(localBean.getAddress())) {
				loadBean.setAddress(localBean.getAddress());
			}
			if (!TextUtils.isEmpty(localBean.getLicenseTime())) {
				loadBean.setLicenseTime(localBean.getLicenseTime());// 营业执照有效期
			}
			applyBean = loadBean;

		} else {
			// 其他状态：使用服务器的数据
			applyBean = serverBean;
			// 如果服务器没有数据，则使用本地数据
			if (TextUtils.isEmpty(applyBean.getUserName())) {
				// Any other state uses the server copy and falls back to the whole local draft
				// only when the server copy has no user name. Fields are not mixed in this branch.
				applyBean = localBean;
			}
		}
		// The credentials come from the login record in every branch, so a request built from a
		// draft carries the current token.
		applyBean.setUserId(loginUser.getUserId());
		applyBean.setAccessToken(loginUser.getAccessToken());
		applyBean.setPassWord(loginUser.getPassWord());
	}

	/**
	 * 验证字段合法性，并返回表中还没填错误
	 */
	public String validateAndSave() {
		// Each failing check overwrites error, and the checks run from the bottom of the form
		// upward, so the message returned is for the top-most bad field. For example, with both
		// unit name and phone empty, the unit-name message wins. The bean is saved as the draft
		// whether or not validation passes.
		String error = null;
		applyBean.setUserId(loginUser.getUserId());
		// 营业执照照片
		String businessLicenseImg = applyBean.getBusinessLicenseImage();
		// Falls back to the URL that the upload callback stored in the image view's tag.
		if (TextUtils.isEmpty(businessLicenseImg)) {
			Object tag = businessLicenseImageView.getTag();
			if (tag != null) {
				businessLicenseImg = (String) tag;
				applyBean.setBusinessLicenseImage(businessLicenseImg);
			}
		}
		if (TextUtils.isEmpty(businessLicenseImg)) {
			error = "请选择营业执照照片";
		}

		// 详细地址
		String address = addressTextView.getText().toString().trim();
		applyBean.setAddress(address);
		if (TextUtils.isEmpty(address)) {
			error = "请输入详细地址";
		}
		// 所属区域
		Object tag = areaIdTextView.getTag();
		String areaId = "";
		if (tag != null) {
			areaId = (String) tag;
		}
		if (TextUtils.isEmpty(areaId)) {
			error = "请选择所属区域";
		}
		// Resolves the chosen area into its chain of ids and writes each one by level: 1 is
		// province, 2 is city and 3 is district. The city is cleared first so an old city cannot
		// survive when the new chain has no level-2 entry.
		List<DbXBAddressBean> addrBeans = normalDbManager.queryAddressAllId(areaId);
		applyBean.setCityId(null);
		for (DbXBAddressBean addrBean : addrBeans) {
			switch (addrBean.getLevel()) {
			case 1:
				applyBean.setProvinceId(addrBean.getAddressID() + "");
				break;
			case 2:
				applyBean.setCityId(addrBean.getAddressID() + "");
				break;
			case 3:
				applyBean.setAreaId(addrBean.getAddressID() + "");
				break;
			}
		}
		if (TextUtils.isEmpty(applyBean.getAreaId())) {// 县区为空时
			applyBean.setAreaId(applyBean.getProvinceId());
		}
		// If a level-1 area is chosen, no city is found, so the city id becomes the province id.
		if (TextUtils.isEmpty(applyBean.getCityId())) { // 市区为空时
			applyBean.setCityId(applyBean.getProvinceId());
		}
		// 公司电话
		String contactPhone = contactPhoneTextView.getText().toString().trim();
		applyBean.setContactPhone(contactPhone);
		// Only the length of the trimmed text is checked (5 to 12 characters). Its characters are
		// not checked.
		if (TextUtils.isEmpty(contactPhone)) {
			error = "请输入公司电话";
		} else if (!TextUtils.isEmpty(contactPhone) && (contactPhone.length() < 5 || contactPhone.length() > 12)) {
			error = "公司电话应该5到12位数字";
		}
		// 联系人
		String contactPerson = contactPersonTextView.getText().toString().trim();
		applyBean.setContactPerson(contactPerson);
		if (TextUtils.isEmpty(contactPerson)) {
			error = "请输入联系人姓名";
		}
		// 单位类型
		String unitType = applyBean.getUnitType();
		// The unit type is read from the bean, not from a view, because only the picker result in
		// onActivityResult sets it.
		if (TextUtils.isEmpty(unitType)) {
			error = "请选择单位类型";
		}
		// 营业执照注册号
		String businessLicenseNo = businessLicenseNoTextView.getText().toString().trim();
		applyBean.setBusinessLicenseNo(businessLicenseNo);
		if (TextUtils.isEmpty(businessLicenseNo)) {
			error = "请输入营业执照注册号";
		}
		// 单位名称
		String userName = factoryNameTextView.getText().toString().trim();
		applyBean.setUserName(userName);
		if (TextUtils.isEmpty(userName)) {
			error = "请输入单位名称";
		}
		// 保存到本地
		String sliceStr = applyBean.beanToGson();
		userDbManager.deleteSimpleData(localDataKey);
		userDbManager.saveSimpleData(localDataKey, sliceStr);
		return error;
	}

	@Override
	public void findViews() {
		// This method only binds views. Listeners are attached later in setActions and refreshUi,
		// which need these fields to be set.
		slidLayout = (SlidLinearLayout) findViewById(R.id.slidLinearLayout);
		keyBottomTextView = (TextView) findViewById(R.id.keyBottom);
		areaIdOutView = findViewById(R.id.areaIdOut);
		factoryNameTextView = (TextView) findViewById(R.id.factoryName);
		businessLicenseNoTextView = (TextView) findViewById(R.id.businessLicenseNo);
		businessLicenseImageView = (ImageView) findViewById(R.id.businessLicenseImage);
		manageLicenseImageView = (ImageView) findViewById(R.id.manageLicenseImage);
		businessLicenseImageHolder = findViewById(R.id.businessLicenseImage0);
		manageLicenseImageHolder = findViewById(R.id.manageLicenseImage0);
		contactPersonTextView = (TextView) findViewById(R.id.contactPerson);
		contactPhoneTextView = (TextView) findViewById(R.id.contactPhone);
		areaIdTextView = (TextView) findViewById(R.id.areaId);
		addressTextView = (TextView) findViewById(R.id.address);
		unitTypeTextView = (TextView) findViewById(R.id.unitType);
		unitTypeOutView = findViewById(R.id.unitTypeOut);
		num1ImageView = (ImageView) findViewById(R.id.num1Img);
		step1TextView = (TextView) findViewById(R.id.step1);
		num2ImageView = (ImageView) findViewById(R.id.num2Img);
		step2TextView = (TextView) findViewById(R.id.step2);
		num3ImageView = (ImageView) findViewById(R.id.num3Img);
		step3TextView = (TextView) findViewById(R.id.step3);
		line1ImageView = (ImageView) findViewById(R.id.line1);
		line2ImageView = (ImageView) findViewById(R.id.line2);
		num1View = findViewById(R.id.num1);
		num2View = findViewById(R.id.num2);
		num3View = findViewById(R.id.num3);
		step1OutView = findViewById(R.id.step1Out);
		step2OutView = findViewById(R.id.step2Out);
		step3OutView = findViewById(R.id.step3Out);
		topWhiteView = findViewById(R.id.topWihte);
		agreementImageView = (ImageView) findViewById(R.id.tiaokImg);
		// Sets up the terms row from the given string resources and the rules page address.
		ToolOfViews.initTiaokuan(this,
				R.string.tiaoKuanName5,
				R.string.tiaoKuan5,
				"https://www.medapp.example:8443/SYS_S/yxyxH5/Pages/AppCommon/yxServeRules/hospitalRules.html?type=0");
	}

	@Override
	public void init(Bundle savedInstanceState) {
		// The title set here is replaced by refreshUi once the login state is known.
		initTitle(finishBaseActivity, null, null, "申请成为医疗机构");
		imageLoader = SyncBitmap.create(this);
		userDbManager = UserDbManager.instance(this);
		loginUser = userDbManager.queryLoginBean();
		textGray3Color = getResources().getColor(R.color.text_gray3);
		textGray5Color = getResources().getColor(R.color.text_gray5);

		// Created after loginUser is loaded, so the callback gets the current user.
		httpListener = new ApplyHospitalCallback(this, loginUser, slidLayout);
		picManager = new ManagerOfPicture(this);
		userInterface = new UserInterface();
		normalDbManager = NormalDbManager.instance(this);
		imageLoader = SyncBitmap.create(this);
		dictInterfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_BYID, null);
		// 服务器的数据
		serverDataKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_SALERINFO, loginUser.getUserId() + "4");
		// 本地保存的数据
		localDataKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_SALERINFO, loginUser.getUserId() + "A" + 4);
		// 自定义任务
		slidLayout.setOnStartTaskListener(new ApplyHospitalTaskListener(this));
		// The task listener is registered before the head task is started, so the first task
		// reaches it.
		slidLayout.startHeadTask(0);

		// 审核中时，隐藏提交按钮,并且显示第3个步骤
		if ("0".equals(loginUser.getState())) {
			// A pending review forces step 2 before the first draw. refreshUi applies the same
			// rule to the approved state.
			step = 2;
		}
		// With no arguments, updateData falls through to refreshUi for the first draw.
		updateData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request codes match the launches in onClick: 1 is the area picker and 3 is the unit
		// type picker. Result code 10 means something was selected.
		switch (requestCode) {
		case 1: {
			if (resultCode == 10) {
				// 重新获取数据
				loadLocalData();
				// The default of -3 applies when the extra is absent, so any id above -3 is
				// accepted. The bean has just been reloaded, so the new id is set on fresh data.
				int tempId = data.getIntExtra("RESULT_DATA", -3);
				if (tempId > -3) {
					String areaId = tempId + "";
					String addressName = areaId;
					if (!TextUtils.isEmpty(areaId)) {
						addressName = normalDbManager.queryAddressDetailStr(areaId);
					}
					applyBean.setAreaId(areaId);
					areaIdTextView.setText(addressName);
					areaIdTextView.setTag(areaId);
				}
				// Saving now keeps the choice in the draft, so the next refreshUi, which reloads
				// from storage, still shows it.
				validateAndSave();
			}
			break;
		}
		// 3是单位类型逻辑
		case 3: {
			if (resultCode == 10) {
				Object selectBeanObject = data.getSerializableExtra("RESULT_DATA");
				if (selectBeanObject != null && selectBeanObject instanceof YXGoodBean) {
					YXGoodBean selectBean = (YXGoodBean) selectBeanObject;
					applyBean.setUnitType(selectBean.getDataId());
					applyBean.setUnitTypeName(selectBean.getDataValue());
				}
				// The draft is saved before redrawing because refreshUi reloads the bean from
				// storage. Without the save, the chosen type would be lost.
				validateAndSave();
				updateData();
			}
			break;
		}
		}
		// 处理图片相关返回
		picManager.picOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		// Image taps go to the picture manager and return, so they never reach the second switch.
		switch (view.getId()) {
		// 营业执照照片
		case R.id.businessLicenseImage:
		case R.id.manageLicenseImage: {
			picManager.picOnclick(view);
			return;
		}
		}
		// 其他事件
		switch (view.getId()) {
		// 第一步
		case R.id.num1: {
			step = 0;
			updateData();
			break;
		}
		// 第二步
		case R.id.num2: {
			step = 1;
			updateData();
			break;
		}
		// 第三步：下一步
		case R.id.num3: {
			step = 2;
			updateData();
			break;
		}
		// 提交
		case R.id.keyBottom: {
			// Only the single message from validateAndSave is shown. The agreement check comes
			// after validation, so both must pass before the post is sent.
			String error = validateAndSave();
			if (!TextUtils.isEmpty(error)) {
				showEnsureDialog(null, null, error);
			} else {
				if (!"check".equals(agreementImageView.getTag())) {
					showEnsureDialog(null, null, R.string.read_rule);
				} else {
					// 提交申请
					applyBean.setSalesType("2");
					YXUserBean apply = applyBean.clone();
					userInterface.requestHttp(this, httpListener, UserInterface.TYPE_POST_SALER, apply);
				}
			}
			break;
		}
		// 单位类型
		case R.id.unitTypeOut: {
			// Request code 3 ties this launch to the unit type branch of onActivityResult.
			Intent intent = new Intent();
			intent.setClass(this, YXSelectListActivity.class);
			intent.putExtra("INTENT_DATA", "INTENT_DATA5");
			// 选择单位类型
			intent.putExtra("INTENT_DATA1", "hospitalType");
			startActivityForResult(intent, 3);
			break;
		}
		// 营业执照有效期
		case R.id.licenseTimeOut: {
			Intent intent = new Intent();
			intent.setClass(this, CalendarSelectActivity.class);
			startActivityForResult(intent, 2);
			break;
		}
		// 所属区域
		case R.id.areaIdOut: {
			Intent intent = new Intent();
			intent.setClass(this, AddrChooseActivity.class);
			// Request code 1 ties this launch to the area branch of onActivityResult.
			startActivityForResult(intent, 1);
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isYoumeng = false;
		// The order matters: views must be bound before init uses slidLayout, and init performs
		// the first draw before setActions attaches the fixed listeners.
		setContentView(R.layout.yx_activity_applyhospital);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Every pause saves the current field contents as the local draft, so leaving the screen
		// keeps unsent edits.
		validateAndSave();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Login is checked again each time the screen returns, and a lost login closes it.
		loginUser = userDbManager.queryLoginBean();
		// 未登陆
		if (!ToolOfSafe.isLoginSUP(loginUser)) {
			showMgs("未登录");
			finish();
		}
	}

	@Override
	public void setActions() {
		// Only the submit and step-one listeners are fixed here. refreshUi sets or clears the
		// others depending on the state.
		keyBottomTextView.setOnClickListener(this);
		num1View.setOnClickListener(this);
	}

	// -----------------http-------------------//
	@Override
	public void updateData(Object... data) {
		super.updateData(data);
		// Three argument shapes are handled. (Bitmap, compressed path, clicked view) from the
		// picture picker starts an upload. (Integer type, URL) from an upload result stores the
		// URL, saves and redraws. Anything else redraws, including a call with no arguments, which
		// arrives as an empty array.
		if (data != null) {
			// 上传图片返回
			if (data.length == 3) {
				Object d1 = data[0];
				Object d2 = data[1];
				Object d3 = data[2];
				if (d1 instanceof Bitmap && d2 instanceof String && d3 instanceof View) {
					String compressPath = (String) d2;
					View clickView = (View) d3;
					BasePostBean params = new BasePostBean();
					params.setFile(compressPath);
					Map<String, String> files = new HashMap<String, String>();
					files.put("file", compressPath);
					// The clicked view's id picks the upload type. Result type 0 below maps back
					// to the business license and 1 to the manage license.
					switch (clickView.getId()) {
					// 营业执照照片
					case R.id.businessLicenseImage: {
						userInterface.requestHttp(this, httpListener, UserInterface.TYPE_UPLOAD_ICON, params, files);
						break;
					}
					// 许可证照片
					case R.id.manageLicenseImage: {
						userInterface.requestHttp(this, httpListener, UserInterface.TYPE_UPLOAD_ICON1, params, files);
						break;
					}
					}
				}
				return;
			}
			// 上传图片成功
			else if (data.length == 2) {
				Object d1 = data[0];
				Object d2 = data[1];
				if (d1 instanceof Integer && d2 instanceof String) {
					Integer type = (Integer) d1;
					String url = (String) d2;
					switch (type) {
					// 营业执照照片
					case 0: {
						// The URL is also kept in the tag, so validateAndSave can recover it if a
						// reload replaces the bean.
						businessLicenseImageView.setTag(url);
						applyBean.setBusinessLicenseImage(url);// 营业执照
						validateAndSave();
						refreshUi();
						break;
					}
					// 许可证照片
					case 1: {
						manageLicenseImageView.setTag(url);
						applyBean.setManageLicenseImage(url);// 管理许可证
						validateAndSave();
						refreshUi();
						break;
					}
					}
				}
				// 其他返回
			} else {
				refreshUi();
			}
		} else {
			refreshUi();
		}
	}
}
