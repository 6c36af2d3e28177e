/*
 * Withdrawal form screen. It keeps a wallet bean (bank account, amount, chosen coupon ids) and a
 * cash bean as JSON in UserDbManager, under keys built from the user id. refreshViews reloads both
 * beans from storage before filling the views, so anything not saved first is lost.
 * validateAndSave writes the form back on pause, on submit and after coupon selection. The slide
 * layout's head task and WithdrawCallBack handle network data. Submitting posts the saved wallet
 * bean. The coupon screen returns chosen ids through onActivityResult.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wp.common.common.ToolOfString;
import com.wp.common.common.ToolOfViews;
import com.wp.common.common.WatcherPriceText;
import com.wp.common.database.beans.YXCashBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.beans.YXWalletBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.logics.ManagerOfContact;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;
import com.norneto.yunxiyaoxie.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class YXWithdrawActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Package-visible statics so other classes in this package can reach the same storage entries.
	 * They are rebuilt in init for each logged-in user.
	 */
	static String walletBeanKey;
	static String cashBeanKey;
	UserInterface userApi;
	// 真实姓名
	private TextView userNameView;
	// 开户银行
	private EditText bankNameEdit;
	// 开户行支行
	private EditText bankBranchEdit;
	// 银行账号
	private TextView bankNumView;
	// 提现金额
	EditText cashAmountEdit;
	// 手续费
	TextView serviceCostView;
	// 实际提现金额
	TextView realCashAmountView;
	// 验证码按钮
	TextView verifyCodeBtnView;
	// 可用红包
	private TextView couponsCountView;
	// 红包点击
	private View useCouponsView;
	// 验证码 输入
	private TextView verifyCodeView;
	// 提交按钮
	private View keyBottom;
	private View keyBottomOut;
	// 我的钱包数值
	private TextView canMoneyView;
	// 客服
	private View telView;
	// 客服号码
	private TextView telTextView;
	// 滑块
	private SlidLinearLayout slidLayout;
	/**
	 * Created during field initialization on the main thread, so it binds to the main looper.
	 */
	private Handler messageHandler = new WithdrawCountdownHandler(this);
	private UserDbManager dbManager;
	YXUserBean loginBean;
	// 提现账户,提现数据,我的钱包
	YXWalletBean walletBean = new YXWalletBean();
	YXCashBean cashBean = new YXCashBean();
	private String intentData;
	// 提现金额输入变化监听
	private WatcherPriceText.OnTextUpdateListener priceWatcher = new WithdrawPriceTextListener(this);
	// 回调
	WithdrawCallBack walletCallBack = null;

	@Override
	public void findViews() {
		slidLayout = (SlidLinearLayout) findViewById(R.id.slidLinearLayout);
		keyBottom = findViewById(R.id.keyBottom0);
		keyBottomOut = findViewById(R.id.keyBottom0Out);
		telView = findViewById(R.id.tel);
		telTextView = (TextView) findViewById(R.id.telText);
		verifyCodeBtnView = (TextView) findViewById(R.id.verifyCodeBtn);
		userNameView = (TextView) findViewById(R.id.userName);
		bankNameEdit = (EditText) findViewById(R.id.bankName);
		bankBranchEdit = (EditText) findViewById(R.id.bankBranchName);
		bankNumView = (TextView) findViewById(R.id.bankNum);
		cashAmountEdit = (EditText) findViewById(R.id.cashAmount);
		serviceCostView = (TextView) findViewById(R.id.serviceCost);
		realCashAmountView = (TextView) findViewById(R.id.realCashAmount);
		couponsCountView = (TextView) findViewById(R.id.couponsCount);
		useCouponsView = findViewById(R.id.isUseCoupons);
		verifyCodeView = (TextView) findViewById(R.id.verifyCode);
		canMoneyView = (TextView) findViewById(R.id.canMoney);
		// Attaches the price watcher to the amount field, so edits to it notify
		// WithdrawPriceTextListener.
		ToolOfViews.setEditPricePoint(cashAmountEdit, priceWatcher);
		ManagerOfContact.initContact(this, telTextView, "提现遇到问题，请致电我们客服400-000-0000");
	}

	@Override
	public void setActions() {
		keyBottom.setOnClickListener(this);
		keyBottomOut.setOnClickListener(this);
		verifyCodeBtnView.setOnClickListener(this);
		telView.setOnClickListener(this);
		useCouponsView.setOnClickListener(this);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		initTitle(finishBaseActivity, null, null, null, "提现");
		// 获取传入包
		intentData = this.getIntent().getStringExtra("INTENT_DATA");
		userApi = new UserInterface();
		dbManager = UserDbManager.instance(this);
		loginBean = dbManager.queryLoginBean();
		walletCallBack = new WithdrawCallBack(this, loginBean, slidLayout);
		// Keys combine the request type with the user id, so each account reads and writes its own
		// cached entries. loginBean must be non-null here, since onResume's login check only runs
		// after onCreate.
		walletBeanKey = UserInterface.getInterfaceKey(UserInterface.TYPE_POST_WITHDRAW, loginBean.getUserId());
		cashBeanKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_CASH, loginBean.getUserId());
		// 滑块回调设置
		slidLayout.setOnStartTaskListener(new WithdrawTaskListener(this));
		// Starts the head task through WithdrawTaskListener. updateData then fills the views right
		// away from whatever is already cached.
		slidLayout.startHeadTask();
		updateData();
	}

	@Override
	public void updateData(Object... data) {
		super.updateData(data);
		refreshViews();
	}

	/**
	 * Storage wins over in-memory edits here: loadLocalData replaces both beans before any view is
	 * set. The coupon line is rebuilt from tdIds, so three ids with a selected amount of 12.5 show
	 * "3个红包" plus the formatted 12.5 and "元".
	 */
	private void refreshViews() {
		loadLocalData();
		userNameView.setText(walletBean.getUserName());
		bankNameEdit.setText(walletBean.getBankName());
		bankBranchEdit.setText(walletBean.getBankBranchName());
		bankNumView.setText(walletBean.getBankNum());
		cashAmountEdit.setText(walletBean.getCashAmount());
		ArrayList<String> tdIds = walletBean.getTdIds();
		if (tdIds != null && tdIds.size() > 0) {
			walletBean.setIsUseCoupons("1");
			walletBean.setCouponsCount(tdIds.size() + "");
			couponsCountView.setText(walletBean.getCouponsCount() + "个红包" + ToolOfString.getNumberString(walletBean.getSelectAmount()) + "元");
		} else {
			walletBean.setIsUseCoupons("0");
			// Here no coupons leaves the count null and the label empty, while validateAndSave
			// stores "0" for the same case.
			walletBean.setCouponsCount(null);
			couponsCountView.setText(null);
		}
		// Notifies the price listener directly, because the amount text was just replaced
		// programmatically.
		priceWatcher.onTextChange();
		canMoneyView.setText(intentData);
	}

	private void loadLocalData() {
		loginBean = dbManager.queryLoginBean();
		String cashStr = dbManager.querySimpleData(cashBeanKey);
		cashBean = (YXCashBean) cashBean.gsonToBean(cashStr);
		String walletStr = dbManager.querySimpleData(walletBeanKey);
		walletBean = (YXWalletBean) walletBean.gsonToBean(walletStr);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the login each time the screen resumes; a logged-out user gets a message and
		// the screen closes.
		loginBean = dbManager.queryLoginBean();
		if (!toolOfSafe.isLogin(loginBean)) {
			showMgs("未登录");
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the form even when fields are empty, so partial input survives leaving the screen
		// and is restored by the next refreshViews.
		validateAndSave();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViews must run before init because init uses slidLayout. setActions comes last,
		// after the views exist.
		isYoumeng = false;
		setContentView(R.layout.yx_activity_withdraw);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	/**
	 * Each empty field overwrites error, so with both name and amount empty the result is
	 * "请输入提现金额", the last check. The wallet bean is saved whether or not any check failed. The
	 * return value is null only when every field is filled.
	 */
	private String validateAndSave() {
		String error = null;
		String userName = userNameView.getText().toString().trim();
		if (TextUtils.isEmpty(userName)) {
			error = "请输入真实姓名";
		}
		String bankName = bankNameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(bankName)) {
			error = "请输入开户银行";
		}
		String bankBranch = bankBranchEdit.getText().toString().trim();
		if (TextUtils.isEmpty(bankBranch)) {
			error = "请输入开户行支行";
		}
		String bankNum = bankNumView.getText().toString().trim();
		if (TextUtils.isEmpty(bankNum)) {
			error = "请输入银行卡号";
		}
		String cashAmount = cashAmountEdit.getText().toString().trim();
		if (TextUtils.isEmpty(cashAmount)) {
			error = "请输入提现金额";
		}
		// 更新并保存钱包数据
		ArrayList<String> tdIds = walletBean.getTdIds();
		if (tdIds != null && tdIds.size() > 0) {
			walletBean.setIsUseCoupons("1");
			walletBean.setCouponsCount(tdIds.size() + "");
		} else {
			walletBean.setIsUseCoupons("0");
			walletBean.setCouponsCount("0");
		}
		// Copies the current form and login user id into walletBean. The submit request sends this
		// same object.
		walletBean.setUserId(loginBean.getUserId());
		walletBean.setBankName(bankName);
		walletBean.setUserName(userName);
		walletBean.setBankBranchName(bankBranch);
		walletBean.setBankNum(bankNum);
		walletBean.setCashAmount(cashAmount);
		dbManager.saveSimpleData(walletBeanKey, walletBean);
		return error;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each submit button validates and saves first. The withdrawal request is only sent when
		// no error message came back.
		case R.id.keyBottom:
		case R.id.keyBottom0Out:
		case R.id.keyBottom0:
			String error = validateAndSave();
			if (!TextUtils.isEmpty(error)) {
				showEnsureDialog(null, null, error);
				break;
			}
			userApi.requestHttp(this, walletCallBack, UserInterface.TYPE_POST_WITHDRAW, walletBean);
			break;
		case R.id.tel:
			ManagerOfContact.contact(this, null);
			break;
		case R.id.isUseCoupons:
			// 跳转选择红包界面
			Intent intent = new Intent();
			intent.setClass(this, YXCouponsActivity.class);
			intent.putExtra("INTENT_DATA", "INTENT_DATA");
			// Passes the current coupon ids so the coupon screen can preselect them. Request code
			// 1 is matched in onActivityResult.
			if (walletBean != null) {
				intent.putExtra("INTENT_DATA1", walletBean.getTdIds());
			}
			this.startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the bean that onPause saved when the coupon screen opened, so the coupon ids are
		// applied to the latest form data.
		loadLocalData();
		switch (requestCode) {
		case 1:
			// Result code 10 means coupons were chosen. INTENT_DATA holds the id list and
			// INTENT_DATA1 an optional BigDecimal total. A missing total sets the selected amount
			// to null.
			if (resultCode == 10) {
				Serializable serializable = data.getSerializableExtra("INTENT_DATA");
				if (serializable != null) {
					ArrayList<String> tdIds = (ArrayList<String>) serializable;
					walletBean.setTdIds(tdIds);
					walletBean.setCouponsCount(tdIds.size() + "");
					Serializable ser = data.getSerializableExtra("INTENT_DATA1");
					BigDecimal decimal = ser != null ? (BigDecimal) ser : null;
					walletBean.setSelectAmount(decimal);
				}
				// The save must come before updateData, because refreshViews reloads walletBean
				// from storage and would otherwise drop the new selection.
				validateAndSave();
				updateData();
			}
			break;
		default:
			break;
		}
	}
}
