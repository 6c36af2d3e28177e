/*
 * Runs a dealer application form for the logged-in user: company name, licence number, contact
 * details, area, address, licence expiry date, unit type and two licence photos. loadApplyData
 * builds applyUser by merging two JSON blobs stored through UserDbManager: the record under
 * simpleDataKey and the local draft under applyDataKey. refreshView then renders applyUser and
 * locks the form while the login state is "0" or "1". The area, calendar and unit-type pickers
 * return through onActivityResult, which writes the choice into views, view tags or applyUser and
 * calls saveAndValidate to persist the draft. Photos go through ManagerOfPicture: updateData gets
 * three arguments to upload a file and two arguments to store the resulting URL.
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
import com.wp.common.common.ToolOfSafe;
import com.wp.common.common.ToolOfString;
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

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class YXApplyDealerActivity extends BaseActivity implements View.OnClickListener {
	SlidLinearLayout slidLayout;
	private TextView submitView;
	/**
	 * refreshView gives the step 1 label textGray3Color and the step 2 and step 3 labels
	 * textGray5Color.
	 */
	private int textGray3Color, textGray5Color;
	private TextView companyNameView;
	private TextView addressView;
	private TextView areaIdView;
	private TextView contactPhoneView;
	private TextView businessLicenseNoView;
	private TextView contactPersonView;
	private TextView licenseTimeView;
	private ImageView manageLicenseImageView;
	private ImageView businessLicenseImageView;
	private TextView unitTypeView;

	private ImageView num1Image;
	private ImageView num2Image;
	private ImageView num3Image;
	private View num1Layout;
	private View unitTypeLayout;

	private TextView step1TextView;
	private TextView step2TextView;
	private TextView step3TextView;

	private ImageView line1Image;
	private ImageView line2Image;
	private View areaIdLayout;
	private View licenseTimeLayout;

	/**
	 * Passed to every requestHttp call here, both the final submit and the two photo uploads, so
	 * it receives their responses.
	 */
	ApplyDealerCallBack helper = null;
	UserInterface userInterface;
	UserDbManager userDbManager;

	private SyncBitmap syncBitmap;
	YXUserBean loginUser;
	/**
	 * Starts as an empty bean so setters work before loadApplyData replaces it. Form views are
	 * filled from it, and saveAndValidate writes back into it.
	 */
	private YXUserBean applyUser = new YXUserBean();

	private ManagerOfPicture pictureManager;
	/**
	 * The draft key; simpleDataKey is the other stored record. init derives both from the login
	 * user's id with different suffixes, so they never collide.
	 */
	private String applyDataKey;
	static String interfaceKey104;
	static String simpleDataKey;
	private View step1Layout;
	private View num2View;
	private View num3View;
	private View step2Layout;
	private View step3Layout;
	private NormalDbManager normalDbManager;
	/**
	 * Static, so the value is shared by every instance and outlives a recreated activity in the
	 * same process. A value of 2 hides the submit button in refreshView.
	 */
	static int stepIndex = 0;
	private ImageView agreementImage;
	private View businessLicensePlaceholder;
	private View manageLicensePlaceholder;
	private View topWhiteView;

	/**
	 * Reloads applyUser from the database first, so anything not yet saved by saveAndValidate is
	 * replaced by the stored draft.
	 */
	private void refreshView() {
		loadApplyData();
		if (!ToolOfSafe.isLoginSUP(loginUser)) {
			isFreshAccount = true;
			finish();
			return;
		}
		// States "0" (under review) and "1" (approved) make the form read-only: listeners are
		// removed, text fields are disabled and stepIndex is forced to 2.
		if ("0".equals(loginUser.getState()) || "1".equals(loginUser.getState())) {
			submitView.setVisibility(View.GONE);
			areaIdLayout.setOnClickListener(null);
			num2View.setOnClickListener(null);
			num3View.setOnClickListener(null);
			unitTypeLayout.setOnClickListener(null);
			licenseTimeLayout.setOnClickListener(null);
			businessLicenseImageView.setOnClickListener(null);
			manageLicenseImageView.setOnClickListener(null);

			companyNameView.setEnabled(false);
			businessLicenseNoView.setEnabled(false);
			contactPersonView.setEnabled(false);
			contactPhoneView.setEnabled(false);
			addressView.setEnabled(false);

			stepIndex = 2;
		} else {
			// Clears a 2 left over from a locked state, otherwise the submit button would stay
			// hidden after the application is rejected.
			if (stepIndex == 2) {
				stepIndex = 0;
			}
			submitView.setVisibility(View.VISIBLE);
			// 未申请或退回，都可以重新申请
			areaIdLayout.setOnClickListener(this);
			num2View.setOnClickListener(null);
			num3View.setOnClickListener(null);
			unitTypeLayout.setOnClickListener(this);
			licenseTimeLayout.setOnClickListener(this);
			businessLicenseImageView.setOnClickListener(this);
			manageLicenseImageView.setOnClickListener(this);

			companyNameView.setEnabled(true);
			businessLicenseNoView.setEnabled(true);
			contactPersonView.setEnabled(true);
			contactPhoneView.setEnabled(true);
			addressView.setEnabled(true);
		}

		// The step header and its panels are reset to the same images and visibility on every
		// call, whatever stepIndex holds.
		num1Image.setBackgroundResource(R.drawable.yx_num1);
		step1TextView.setTextColor(textGray3Color);
		num2Image.setBackgroundResource(R.drawable.yx_num2p);
		step2TextView.setTextColor(textGray5Color);
		line1Image.setBackgroundResource(R.drawable.yx_line1p);
		num3Image.setBackgroundResource(R.drawable.yx_num3p);
		step3TextView.setTextColor(textGray5Color);
		line2Image.setBackgroundResource(R.drawable.yx_line1p);

		step1Layout.setVisibility(View.GONE);
		step2Layout.setVisibility(View.VISIBLE);
		step3Layout.setVisibility(View.GONE);
		topWhiteView.setVisibility(View.GONE);

		// This check runs after the state branch, so it decides the final submit visibility.
		if (stepIndex == 2) {
			submitView.setVisibility(View.GONE);
		} else {
			submitView.setVisibility(View.VISIBLE);
			submitView.setText("提交");
		}

		// Only states "0", "1" and "2" get a title label; any other state passes null.
		String loginState = loginUser.getState();
		String dealerState = null;
		if ("0".equals(loginState)) {
			dealerState = "审核中";
		} else if ("1".equals(loginState)) {
			dealerState = "已认证";
		} else if ("2".equals(loginState)) {
			dealerState = "认证驳回";
		}
		initTitle(finishBaseActivity, null, null, dealerState, "申请成为经销商");

		companyNameView.setText(applyUser.getUserName());
		businessLicenseNoView.setText(applyUser.getBusinessLicenseNo());
		contactPersonView.setText(applyUser.getContactPerson());
		contactPhoneView.setText(applyUser.getContactPhone());

		addressView.setText(applyUser.getAddress());

		// The text shows the readable address while the tag keeps the raw id, which is what
		// saveAndValidate reads back.
		String areaIdStr = applyUser.getAreaId();
		if (!TextUtils.isEmpty(areaIdStr)) {
			areaIdStr = normalDbManager.queryAddressDetailStr(areaIdStr);
		}
		areaIdView.setText(areaIdStr);
		areaIdView.setTag(applyUser.getAreaId());

		// 时间格式要改正
		String licenseTimeStr = applyUser.getLicenseTime();
		// Converts the stored sdf2 string into Chinese year, month and day text. If parsing fails,
		// the raw string is shown unchanged.
		if (!TextUtils.isEmpty(licenseTimeStr)) {
			try {
				Date date = Constants.sdf2.parse(licenseTimeStr);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				int calendarInt = calendar.get(Calendar.YEAR);
				licenseTimeStr = "" + ToolOfString.getChineseSimple("" + calendarInt) + "年";
				// Calendar.MONTH is zero-based, so January gives 0 and is shown as month 1.
				calendarInt = 1 + calendar.get(Calendar.MONTH);
				licenseTimeStr += ToolOfString.getChineseNum("" + calendarInt) + "月";
				calendarInt = calendar.get(Calendar.DATE);
				licenseTimeStr += ToolOfString.getChineseNum("" + calendarInt) + "日";
			} catch (ParseException e) {
				// 无法解析时显示原始字符串
			}
		}
		licenseTimeView.setText(licenseTimeStr);
		// The tag keeps the original sdf2 string, so validation and the request never see the
		// Chinese display text.
		licenseTimeView.setTag(applyUser.getLicenseTime());

		// An empty URL shows the placeholder and clears the image. Otherwise the placeholder
		// becomes INVISIBLE, keeping its space, and the URL is loaded asynchronously.
		if (TextUtils.isEmpty(applyUser.getBusinessLicenseImage())) {
			businessLicensePlaceholder.setVisibility(View.VISIBLE);
			businessLicenseImageView.setImageBitmap(null);
		} else {
			businessLicensePlaceholder.setVisibility(View.INVISIBLE);
			businessLicenseImageView.setVisibility(View.VISIBLE);
			syncBitmap.display(businessLicenseImageView, applyUser.getBusinessLicenseImage());
		}

		if (TextUtils.isEmpty(applyUser.getManageLicenseImage())) {
			manageLicensePlaceholder.setVisibility(View.VISIBLE);
			manageLicenseImageView.setImageBitmap(null);
		} else {
			manageLicensePlaceholder.setVisibility(View.INVISIBLE);
			manageLicenseImageView.setVisibility(View.VISIBLE);
			syncBitmap.display(manageLicenseImageView, applyUser.getManageLicenseImage());
		}

		// The id only decides whether anything is shown; the visible text is the stored name.
		String unitType = applyUser.getUnitType();
		if (!TextUtils.isEmpty(unitType)) {
			unitType = applyUser.getUnitTypeName();
		}
		unitTypeView.setText(unitType);
	}

	/**
	 * 从数据库获取
	 * 
	 */
	private void loadApplyData() {
		// Both blobs default to empty beans when nothing is stored, so the merge below always has
		// non-null beans to read from.
		loginUser = userDbManager.queryLoginBean();
		String userDataSimpleData = userDbManager.querySimpleData(simpleDataKey);
		YXUserBean simpleBean = new YXUserBean();
		YXUserBean applyBean = new YXUserBean();
		if (!TextUtils.isEmpty(userDataSimpleData)) {
			simpleBean = (YXUserBean) simpleBean.gsonToBean(userDataSimpleData);
		}
		String applyDataJson = userDbManager.querySimpleData(applyDataKey);
		if (!TextUtils.isEmpty(applyDataJson)) {
			applyBean = (YXUserBean) applyBean.gsonToBean(applyDataJson);
		}

		// For a rejected application (state "2"), each non-empty draft field overrides the stored
		// record field by field. For example, a draft with only a new phone number keeps all other
		// stored values.
		if ("2".equals(loginUser.getState())) {
			// 驳回的申请数据要更新
			if (!TextUtils.isEmpty(applyBean.getBusinessLicenseImage())) {
				simpleBean.setBusinessLicenseImage(applyBean.getBusinessLicenseImage());
			}
			if (!TextUtils.isEmpty(applyBean.getManageLicenseImage())) {
				simpleBean.setManageLicenseImage(applyBean.getManageLicenseImage());
			}
			if (!TextUtils.isEmpty(applyBean.getUserName())) {
				simpleBean.setUserName(applyBean.getUserName());
			}
			if (!TextUtils.isEmpty(applyBean.getUnitType())) {
				simpleBean.setUnitType(applyBean.getUnitType());
			}
			if (!TextUtils.isEmpty(applyBean.getUnitTypeName())) {
				simpleBean.setUnitTypeName(applyBean.getUnitTypeName());
			}
			if (!TextUtils.isEmpty(applyBean.getAreaId())) {
				simpleBean.setAreaId(applyBean.getAreaId());
			}
			if (!TextUtils.isEmpty(applyBean.getBusinessLicenseNo())) {
				simpleBean.setBusinessLicenseNo(applyBean.getBusinessLicenseNo());
			}
			if (!TextUtils.isEmpty(applyBean.getContactPerson())) {
				simpleBean.setContactPerson(applyBean.getContactPerson());
			}
			if (!TextUtils.isEmpty(applyBean.getContactPhone())) {
				simpleBean.setContactPhone(applyBean.getContactPhone());
			}
			if (!TextUtils.isEmpty(applyBean.getAddress())) {
				simpleBean.setAddress(applyBean.getAddress());
			}
			if (!TextUtils.isEmpty(applyBean.getLicenseTime())) {
				simpleBean.setLicenseTime(applyBean.getLicenseTime());
			}
		} else {
			// In other states the draft is used whole, and only when the stored record has no user
			// name.
			if (TextUtils.isEmpty(simpleBean.getUserName())) {
				simpleBean = applyBean;
			}
		}
		// Identity and credentials always come from the current login bean, whatever either blob
		// held.
		simpleBean.setUserId(loginUser.getUserId());
		simpleBean.setAccessToken(loginUser.getAccessToken());
		simpleBean.setPassWord(loginUser.getPassWord());
		applyUser = simpleBean;
	}

	/**
	 * 保存并验证数据，返回null表示正确
	 * 
	 * @return 错误提示
	 */
	public String saveAndValidate() {
		// Each failed check overwrites errMgs, so the message returned is from the last failing
		// check. The checks run bottom-up through the form, so with both address and unit name
		// empty the result is "请输入单位名称".
		String errMgs = null;
		applyUser.setUserId(loginUser.getUserId());
		// 经营许可证
		String file5 = applyUser.getManageLicenseImage();
		if (TextUtils.isEmpty(file5)) {
			file5 = (String) manageLicenseImageView.getTag();
			if (file5 != null) {
				applyUser.setManageLicenseImage(file5);
			} else {
				file5 = "";
			}
		}
		if (TextUtils.isEmpty(file5)) {
			errMgs = "请选择经营许可证或生产许可证";
		}

		// 营业执照
		String file3 = applyUser.getBusinessLicenseImage();
		if (TextUtils.isEmpty(file3)) {
			file3 = (String) businessLicenseImageView.getTag();
			if (file3 != null) {
				applyUser.setBusinessLicenseImage(file3);
			} else {
				file3 = "";
			}
		}
		if (TextUtils.isEmpty(file3)) {
			errMgs = "请选择营业执照照片";
		}

		// 详细地址
		String address = addressView.getText().toString().trim();
		applyUser.setAddress(address);
		if (TextUtils.isEmpty(address)) {
			errMgs = "请输入详细地址";
		}

		// 区域
		String areaId = (String) areaIdView.getTag();
		if (areaId == null) {
			areaId = "";
		}
		if (TextUtils.isEmpty(areaId)) {
			errMgs = "请选择所属区域";
		}
		// Only cityId is cleared. provinceId and areaId keep earlier values unless a bean at that
		// level from queryAddressAllId replaces them.
		applyUser.setCityId(null);
		for (DbXBAddressBean addressBean : normalDbManager.queryAddressAllId(areaId)) {
			int lever = addressBean.getLevel();
			switch (lever) {
			case 1:
				applyUser.setProvinceId("" + addressBean.getAddressID());
				break;
			case 2:
				applyUser.setCityId("" + addressBean.getAddressID());
				break;
			case 3:
				applyUser.setAreaId("" + addressBean.getAddressID());
				break;
			}
		}
		// When no level-3 or level-2 entry exists, the missing ids fall back to the province id.
		// For example, choosing a province alone fills all three ids with it.
		if (TextUtils.isEmpty(applyUser.getAreaId())) {
			applyUser.setAreaId(applyUser.getProvinceId());
		}
		if (TextUtils.isEmpty(applyUser.getCityId())) {
			applyUser.setCityId(applyUser.getProvinceId());
		}

		// 电话
		String contactPhone = contactPhoneView.getText().toString().trim();
		applyUser.setContactPhone(contactPhone);
		if (TextUtils.isEmpty(contactPhone)) {
			errMgs = "请输入公司电话";
		}
		// Only the length is checked: "1234" (4 characters) fails, while any 5 to 12 characters
		// pass.
		if (!TextUtils.isEmpty(contactPhone) && (contactPhone.length() < 5 || contactPhone.length() > 12)) {
			errMgs = "公司电话应该5到12位数字";
		}
		// 姓名
		String contactPerson = contactPersonView.getText().toString().trim();
		applyUser.setContactPerson(contactPerson);
		if (TextUtils.isEmpty(contactPerson)) {
			errMgs = "请输入联系人姓名";
		}

		// 证书有效期
		String licenseTime = (String) licenseTimeView.getTag();
		if (licenseTime != null) {
			applyUser.setLicenseTime(licenseTime);
		} else {
			licenseTime = "";
		}
		if (TextUtils.isEmpty(licenseTime)) {
			errMgs = "请选择许可证有效期";
		}

		// 单位类型
		String unitType = applyUser.getUnitType();
		if (TextUtils.isEmpty(unitType)) {
			errMgs = "请选择单位类型";
		}

		// 执照号
		String businessLicenseNo = businessLicenseNoView.getText().toString().trim();
		applyUser.setBusinessLicenseNo(businessLicenseNo);
		if (TextUtils.isEmpty(businessLicenseNo)) {
			errMgs = "请输入营业执照注册号";
		}

		// 单位名称
		String userName = companyNameView.getText().toString().trim();
		applyUser.setUserName(userName);
		if (TextUtils.isEmpty(userName)) {
			errMgs = "请输入单位名称";
		}

		// The draft is saved even when a check failed, so partial input survives onPause and a
		// reload.
		String yxStr = applyUser.beanToGson();
		userDbManager.deleteSimpleData(applyDataKey);
		userDbManager.saveSimpleData(applyDataKey, yxStr);

		return errMgs;
	}

	@Override
	public void findViews() {
		// onCreate calls this before init, because init and refreshView use these views.
		slidLayout = (SlidLinearLayout) findViewById(R.id.slidLinearLayout);
		submitView = (TextView) findViewById(R.id.keyBottom);
		areaIdLayout = findViewById(R.id.areaIdOut);
		licenseTimeLayout = findViewById(R.id.licenseTimeOut);

		unitTypeLayout = findViewById(R.id.unitTypeOut);

		companyNameView = (TextView) findViewById(R.id.factoryName);
		businessLicenseNoView = (TextView) findViewById(R.id.businessLicenseNo);
		businessLicenseImageView = (ImageView) findViewById(R.id.businessLicenseImage);
		manageLicenseImageView = (ImageView) findViewById(R.id.manageLicenseImage);
		businessLicensePlaceholder = findViewById(R.id.businessLicenseImage0);
		manageLicensePlaceholder = findViewById(R.id.manageLicenseImage0);
		contactPersonView = (TextView) findViewById(R.id.contactPerson);
		contactPhoneView = (TextView) findViewById(R.id.contactPhone);

		areaIdView = (TextView) findViewById(R.id.areaId);
		addressView = (TextView) findViewById(R.id.address);

		licenseTimeView = (TextView) findViewById(R.id.licenseTime);
		unitTypeView = (TextView) findViewById(R.id.unitType);

		num1Image = (ImageView) findViewById(R.id.num1Img);
		step1TextView = (TextView) findViewById(R.id.step1);
		num2Image = (ImageView) findViewById(R.id.num2Img);
		step2TextView = (TextView) findViewById(R.id.step2);
		num3Image = (ImageView) findViewById(R.id.num3Img);
		step3TextView = (TextView) findViewById(R.id.step3);
		line1Image = (ImageView) findViewById(R.id.line1);
		line2Image = (ImageView) findViewById(R.id.line2);
		num1Layout = findViewById(R.id.num1);
		num2View = findViewById(R.id.num2);
		num3View = findViewById(R.id.num3);

		step1Layout = findViewById(R.id.step1Out);
		step2Layout = findViewById(R.id.step2Out);
		step3Layout = findViewById(R.id.step3Out);

		topWhiteView = findViewById(R.id.topWihte);

		agreementImage = (ImageView) findViewById(R.id.tiaokImg);
		// Wires the agreement text and its checkbox image; onClick later reads that image's tag.
		ToolOfViews.initTiaokuan(this, R.string.tiaoKuanName4, R.string.tiaoKuan4,
				"https://www.dealer-portal.example:8443/SYS_S/yxyxH5/Pages/AppCommon/yxServeRules/dealersRules.html?type=0");
	}

	@Override
	public void init(Bundle savedInstanceState) {
		// loginUser has to be loaded before the helper and the data keys, which depend on its user
		// id.
		initTitle(finishBaseActivity, null, null, "申请成为经销商");
		syncBitmap = SyncBitmap.create(this);
		userDbManager = UserDbManager.instance(this);
		loginUser = userDbManager.queryLoginBean();
		textGray3Color = getResources().getColor(R.color.text_gray3);
		textGray5Color = getResources().getColor(R.color.text_gray5);

		helper = new ApplyDealerCallBack(this, loginUser, slidLayout);
		// 与图片管理器相关
		pictureManager = new ManagerOfPicture(this);

		userInterface = new UserInterface();
		normalDbManager = NormalDbManager.instance(this);

		syncBitmap = SyncBitmap.create(this);

		// The two data keys use the same query type and differ only by the suffix added to the
		// user id.
		interfaceKey104 = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_BYID, null);
		simpleDataKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_SALERINFO, loginUser.getUserId() + "3");
		applyDataKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_SALERINFO, loginUser.getUserId() + "A3");
		// Registers the task listener before starting the layout's head task with 0.
		slidLayout.setOnStartTaskListener(new ApplyDealerTaskListener(this));
		slidLayout.startHeadTask(0);
		// A pending application opens on step 2, which hides the submit button.
		if ("0".equals(loginUser.getState())) {
			stepIndex = 2;
		}
		// A call with no arguments arrives as an empty array, not null, so it falls through to
		// refreshView.
		updateData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes match onClick: 1 is the area picker, 2 the calendar and 3 the unit-type
		// list. Only result code 10 is handled.
		switch (requestCode) {
		case 1:
			if (resultCode == 10) {
				// Reloads the stored draft into applyUser before the new choice is applied and
				// saved again.
				loadApplyData();
				// A missing extra gives -3, which the check below ignores.
				int addrID = data.getIntExtra("RESULT_DATA", -3);
				if (addrID > -3) {

					String cityOut = addrID + "";
					String addrOut = cityOut;
					if (!TextUtils.isEmpty(cityOut))
						addrOut = normalDbManager.queryAddressDetailStr(cityOut);

					applyUser.setAreaId(cityOut);
					areaIdView.setText(addrOut);
					areaIdView.setTag(cityOut);
				}
				saveAndValidate();
			}
			break;
		case 2:
			if (resultCode == 10) {
				loadApplyData();
				int valueY = data.getIntExtra("INTENT_DATA1", -1);
				int valueM = data.getIntExtra("INTENT_DATA2", -1);
				int valueD = data.getIntExtra("INTENT_DATA3", -1);
				Serializable calendar6Object = data.getSerializableExtra("INTENT_DATA6");
				if (calendar6Object != null) {
					Calendar calendar6 = (Calendar) calendar6Object;
					Calendar calendar7 = Calendar.getInstance();
					// A chosen date earlier than the current moment clears both the text and the
					// tag, then shows the error.
					if (calendar7.after(calendar6)) {
						licenseTimeView.setText(null);
						licenseTimeView.setTag(null);
						showEnsureDialog(null, null, "许可证有效期必须超过今天");
					} else {
						String valueStrY = ToolOfString.getChineseSimple("" + valueY) + "年";
						String valueStrM = ToolOfString.getChineseNum("" + valueM);
						valueStrM += "月";
						String valueStrD = ToolOfString.getChineseNum("" + valueD);
						valueStrD += "日";
						licenseTimeView.setText(valueStrY + valueStrM + valueStrD);
						// The tag gets the sdf2 form of the chosen date, while the text gets the
						// Chinese rendering.
						licenseTimeView.setTag(Constants.sdf2.format(calendar6.getTime()));
					}
				}
				saveAndValidate();
			}
			break;
		case 3:
			if (resultCode == 10) {
				Serializable selectObj = data.getSerializableExtra("RESULT_DATA");
				// The id and display name are written straight to applyUser, since unit type has
				// no view tag.
				if (selectObj != null && selectObj instanceof YXGoodBean) {
					YXGoodBean selectedGood = (YXGoodBean) selectObj;
					applyUser.setUnitType(selectedGood.getDataId());
					applyUser.setUnitTypeName(selectedGood.getDataValue());
				}
				saveAndValidate();
				// The save has to come first, because refreshView reloads applyUser from the draft
				// it just wrote.
				updateData();
			}
			break;
		}

		// Runs for every request code, including ones the switch handled, so camera and gallery
		// results reach the picture manager.
		pictureManager.picOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.keyBottom:
			// Submission needs a passing validation and an agreement checkbox image tagged
			// "check"; each failure shows its own dialog.
			String errMgs = saveAndValidate();
			if (!TextUtils.isEmpty(errMgs)) {
				showEnsureDialog(null, null, errMgs);
			} else if (!"check".equals(agreementImage.getTag())) {
				showEnsureDialog(null, null, R.string.read_rule);
			} else {
				// The sales type is set on applyUser itself, and then a clone is sent as the
				// request.
				YXUserBean requestBean = applyUser;
				requestBean.setSalesType("3");
				requestBean = requestBean.clone();
				userInterface.requestHttp(YXApplyDealerActivity.this, helper, UserInterface.TYPE_POST_SALER, requestBean);
			}
			break;
		// The step buttons only change stepIndex and re-render. refreshView clears the listeners
		// for num2 and num3.
		case R.id.num1:
			stepIndex = 0;
			updateData();
			break;
		case R.id.num2:
			stepIndex = 1;
			updateData();
			break;
		case R.id.num3:
			stepIndex = 2;
			updateData();
			break;
		case R.id.licenseTimeOut:
			Intent intent = new Intent();
			intent.setClass(YXApplyDealerActivity.this, CalendarSelectActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.areaIdOut: // 区域
			intent = new Intent();
			intent.setClass(YXApplyDealerActivity.this, AddrChooseActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.unitTypeOut:
			intent = new Intent();
			intent.setClass(this, YXSelectListActivity.class);
			intent.putExtra("INTENT_DATA", "INTENT_DATA5");
			intent.putExtra("INTENT_DATA1", "salespersonType");
			startActivityForResult(intent, 3);
			break;
		case R.id.manageLicenseImage:
		// Both licence images go to the picture manager. Its callback into updateData carries the
		// tapped view, so the right upload type can be chosen.
		case R.id.businessLicenseImage:
			pictureManager.picOnclick(v);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters: the layout is set, then views are found, then init loads data, then
		// listeners are attached.
		super.onCreate(savedInstanceState);
		isYoumeng = false;
		setContentView(R.layout.yx_activity_applydealer);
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
		// Saves the current input as a draft every time the screen leaves the foreground; the
		// validation message is discarded.
		saveAndValidate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecks the login on each resume and closes the screen when it is no longer valid.
		loginUser = userDbManager.queryLoginBean();
		if (!ToolOfSafe.isLoginSUP(loginUser)) {
			showMgs("未登录");
			finish();
		}
	}

	@Override
	public void setActions() {
		// Only these two listeners are set here. The rest are set or removed in refreshView
		// according to the login state.
		submitView.setOnClickListener(this);
		num1Layout.setOnClickListener(this);
	}

	/**
	 * 图片管理器拍照回调接口
	 * 
	 * @param params
	 */
	@Override
	public void updateData(Object... params) {
		// Three arguments (Bitmap, file name, view) start an upload. Two arguments (index, URL)
		// store a finished upload. Anything else re-renders the form.
		super.updateData(params);
		if (params != null) {
			if (params.length == 3) {// 返回文件名
				if (params[0] instanceof Bitmap && params[1] instanceof String && params[2] instanceof View) {
					String fileName = (String) params[1];
					View imageBtn = (View) params[2];
					BasePostBean requestBean = new BasePostBean();
					requestBean.setFile(fileName);
					HashMap<String, String> paramsMap = new HashMap<String, String>();
					paramsMap.put("file", fileName);
					// The tapped view decides the upload type: the business licence uses
					// TYPE_UPLOAD_ICON and the operating licence uses TYPE_UPLOAD_ICON1.
					switch (imageBtn.getId()) {
					case R.id.businessLicenseImage: // 更改营业执照图片地址
						userInterface.requestHttp(YXApplyDealerActivity.this, helper, UserInterface.TYPE_UPLOAD_ICON, requestBean, paramsMap);
						break;
					case R.id.manageLicenseImage: // 更改经营许可证图片地址
						userInterface.requestHttp(YXApplyDealerActivity.this, helper, UserInterface.TYPE_UPLOAD_ICON1, requestBean, paramsMap);
						break;
					}
				}
			} else if (params.length == 2) {// 返回图片下载地址
				if (params[0] instanceof Integer && params[1] instanceof String) {
					// Index 0 is the business licence and 1 the operating licence. The URL goes to
					// the view tag and to applyUser, and is saved before refreshView reloads from
					// the draft.
					int which = (Integer) params[0];
					String headUrl = (String) params[1];
					switch (which) {
					case 0: // 营业执照
						businessLicenseImageView.setTag(headUrl);
						applyUser.setBusinessLicenseImage(headUrl);
						saveAndValidate();
						refreshView();
						break;
					case 1: // 经营许可证
						manageLicenseImageView.setTag(headUrl);
						applyUser.setManageLicenseImage(headUrl);
						saveAndValidate();
						refreshView();
						break;
					}
				}
			} else {
				// The wrong argument count means no image data, so the form is only re-rendered
				// from storage.
				refreshView();
			}
		} else {
			refreshView();
		}
	}

}
