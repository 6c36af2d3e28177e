/*
 * Shows the logged-in user's wallet summary (cash amount, ticket amount and the monthly withdrawal
 * day), all read from a JSON string cached in UserDbManager under a key built from the query-cash
 * interface type and the user id. init wires a WalletInfoCallBack and a WalletTaskListener to the
 * sliding layout, starts its head task, and then fills the views at once from whatever is already
 * cached. Clicks open the withdrawal record list, the cash or coupon detail lists, a rules web
 * page, or the withdraw screen when the cached bean allows it. onResume closes the screen when
 * nobody is logged in.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wp.common.common.ToolOfString;
import com.wp.common.database.beans.YXCashBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.activitys.WebNormalActivity;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;
import com.norneto.yunxiyaoxie.R;

public class YXWalletActivity extends BaseActivity implements View.OnClickListener {

	UserInterface userInterface;
	private UserDbManager dbManager;
	YXUserBean userBean;
	private SlidLinearLayout slidLayout;
	private TextView cashAmountView;
	private TextView ticketAmountView;
	private TextView cashDateView;
	private View keyBottomView;
	private View cashAmountOutView;
	private View ticketAmountOutView;
	private View h5InfoView;
	private YXCashBean cashBean;
	WalletInfoCallBack walletHelper = null;
	/**
	 * Static, so every instance shares one value: the key set by the last init that ran, derived
	 * from that login's user id.
	 */
	static String cashDataKey;

	@Override
	public void findViews() {
		slidLayout = (SlidLinearLayout) this.findViewById(
				R.id.slidLinearLayout);
		keyBottomView = this.findViewById(R.id.keyBottom);
		cashAmountOutView = this.findViewById(R.id.cashAmountOut);
		ticketAmountOutView = this.findViewById(R.id.ticketAmountOut);
		h5InfoView = this.findViewById(R.id.h5Info);
		cashAmountView = (TextView) this.findViewById(R.id.cashAmount);
		ticketAmountView = (TextView) this.findViewById(R.id.ticketAmount);
		cashDateView = (TextView) this.findViewById(R.id.getCashDate);
	}

	@Override
	public void init(Bundle bun) {
		initTitle(this.finishBaseActivity, this, null, "提现记录", "我的钱包");
		userInterface = new UserInterface();
		dbManager = UserDbManager.instance(this);
		userBean = dbManager.queryLoginBean();
		// slidLayout must already be set here, which is why onCreate calls findViews before init.
		walletHelper = new WalletInfoCallBack(this, userBean, slidLayout);
		// The key is per user, because the same interface type with another user id gives another
		// key. Both updateData and the withdraw button read the cache through it.
		cashDataKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_CASH,
				userBean.getUserId());
		// The listener has to be attached before startHeadTask so that the task started below goes
		// through it.
		slidLayout.setOnStartTaskListener(
				new WalletTaskListener(this));
		slidLayout.startHeadTask();
		// Draws the cached values straight away instead of waiting for the head task.
		updateData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Re-read on each click so the withdraw branch builds its key from the current login's
		// user id.
		userBean = dbManager.queryLoginBean();
		switch (v.getId()) {
		case R.id.titleRightOut:
			Intent intent = new Intent();
			intent.setClass(this, YXWalletListActivity.class);
			startActivity(intent);
			break;
		case R.id.cashAmountOut: {
			Intent intent1 = new Intent();
			intent1.setClass(this, YXWalletCashesActivity.class);
			startActivity(intent1);
		}
			break;
		case R.id.ticketAmountOut: {
			Intent intent1 = new Intent();
			intent1.setClass(this, YXWalletCouponsActivity.class);
			startActivity(intent1);
		}
			break;
		case R.id.h5Info: {
			Intent intentH5 = new Intent();
			intentH5.setClass(this, WebNormalActivity.class);
			intentH5.putExtra("INTENT_DATA",
					"https://www.app.example:8443/SYS_S/h5/Pages"
							+ "/AppCommon/advanceRules.html?type=0");
			startActivity(intentH5);
		}
			break;
		case R.id.keyBottom: {
			// Same cached JSON that updateData shows; starting from a fresh bean means an empty or
			// missing cache still gives a bean to test.
			String r = dbManager.querySimpleData(cashDataKey);
			cashBean = new YXCashBean();
			if (!TextUtils.isEmpty(r)) {
				cashBean = (YXCashBean) cashBean.gsonToBean(r);
			}			
			// Only the exact string "1" opens the withdraw screen. Any other value, including
			// null, shows getTixianRemark in a dialog instead.
			if ("1".equals(cashBean.getIsTixian())) {
				String tixianKey = UserInterface.getInterfaceKey(UserInterface.TYPE_POST_WITHDRAW,
						userBean.getUserId());			
				// Removes this user's cached post-withdraw entry so that none from an earlier
				// withdrawal is stored when YXWithdrawActivity starts.
				dbManager.deleteSimpleData(tixianKey);
				Intent intentWithdraw = new Intent();
				intentWithdraw.setClass(this, YXWithdrawActivity.class);
				// Passes the withdrawable amount, formatted by getNumberString, as the INTENT_DATA
				// string extra.
				intentWithdraw.putExtra("INTENT_DATA", ToolOfString.getNumberString(cashBean.getAbleMoney()));
				startActivity(intentWithdraw);
			} else {
				this.showEnsureDialog(null, null,
						cashBean.getTixianRemark());
			}		
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.isYoumeng = false;
		this.setContentView(R.layout.yx_activity_wallet);
		// Order matters: views first, then init (which uses slidLayout and calls updateData on
		// those views), then click listeners.
		this.findViews();
		this.init(arg0);
		this.setActions();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		userBean = dbManager.queryLoginBean();
		// No login means a toast and finish; otherwise the inherited isFreshAccount flag is
		// cleared and the head task reruns once per time it was set.
		if (!this.toolOfSafe.isLogin(userBean)) {
			this.showMgs("未登录");
			this.finish();
		} else if (isFreshAccount) {
			isFreshAccount = false;
			slidLayout.startHeadTask();
		}
	}

	@Override
	public void setActions() {
		h5InfoView.setOnClickListener(this);
		keyBottomView.setOnClickListener(this);
		cashAmountOutView.setOnClickListener(this);
		ticketAmountOutView.setOnClickListener(this);
	}

	@Override
	public void updateData(Object... v) {
		super.updateData(v);
		userBean = dbManager.queryLoginBean();
		// An empty cache leaves the default bean, so the amounts show whatever getNumberString
		// makes of its unset values.
		String cash = dbManager.querySimpleData(cashDataKey);
		cashBean = new YXCashBean();
		if (!TextUtils.isEmpty(cash)) {
			cashBean = (YXCashBean) cashBean.gsonToBean(cash);
		}
		cashAmountView.setText(ToolOfString.getNumberString(
				cashBean.getCashAmount()));
		ticketAmountView.setText(ToolOfString.getNumberString(
				cashBean.getTicketAmount()));	
		// Wraps the day in a sentence meaning "withdrawable on day N of each month"; a date of 10
		// shows (每月10号可提现).
		cashDateView.setText("(每月" + cashBean.getGetCashDate() + "号可提现)");
	}
}
