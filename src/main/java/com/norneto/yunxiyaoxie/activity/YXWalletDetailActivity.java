/*
 * Shows the details of one withdrawal record, identified by the id passed as the INTENT_DATA
 * string extra. init builds a cache key from TYPE_QUERY_WALLET_DETAIL and that id. If the id is
 * empty or isLoginSUP rejects the user, it shows a message and finishes; otherwise it creates an
 * image loader and a WalletDetailCallBack, starts the layout's head task through
 * WalletDetailTaskListener, and fills the views from the cache. updateData copies each field of
 * the cached YXWalletBean to its view, showing the failure-reason row and the image row only when
 * they have content. onResume finishes the screen when the login check fails.
 */
package com.norneto.yunxiyaoxie.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.beans.YXWalletBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;
import com.norneto.yunxiyaoxie.R;

/** 提现记录详情 **/
public class YXWalletDetailActivity extends BaseActivity implements
		View.OnClickListener {
	UserInterface userInterface;
	String tixianId;
	private UserDbManager dbManager;
	private YXUserBean userBean;
	private SlidLinearLayout slidLayout;
	private TextView liuShuiNumView;
	private TextView tixianTimeView;
	private TextView tixianCountView;
	private TextView jiangLiQuanCountView;
	private TextView serviceCountView;
	private TextView tixianStateView;
	private TextView actualDrawAmountView;
	private TextView userNameView;
	private ImageView cashImageView;
	private TextView bankNumView;
	private TextView failReasonTextView;
	private View failReasonView;
	private View keyBottomView;
	private View cashImageOutView;
	/**
	 * Starts as an empty bean so gsonToBean can be called on it; updateData then replaces it with
	 * the parsed result.
	 */
	private YXWalletBean walletBean = new YXWalletBean();
	WalletDetailCallBack detailHelper = null;
	/**
	 * Static and keyed by the record id rather than the user id, so each record's details are
	 * cached under their own entry.
	 */
	static String detailDataKey;
	/**
	 * Created only on init's success branch, which is also the only path in init that reaches
	 * updateData.
	 */
	private SyncBitmap imageLoader;

	@Override
	public void findViews() {
		slidLayout = (SlidLinearLayout) this
				.findViewById(R.id.slidLinearLayout);
		liuShuiNumView = (TextView) this.findViewById(R.id.tixianLiuShuiNum);
		tixianTimeView = (TextView) this.findViewById(R.id.tixianTime);
		tixianCountView = (TextView) this.findViewById(R.id.tixianCount);
		jiangLiQuanCountView = (TextView) this
				.findViewById(R.id.jiangLiQuanCount);
		serviceCountView = (TextView) this.findViewById(R.id.serviceCount);
		tixianStateView = (TextView) this.findViewById(R.id.tixianState);
		actualDrawAmountView = (TextView) this
				.findViewById(R.id.actualDrawAmount);
		userNameView = (TextView) this.findViewById(R.id.userName);
		cashImageView = (ImageView) this.findViewById(R.id.cashImage);
		bankNumView = (TextView) this.findViewById(R.id.bankNum);
		failReasonTextView = (TextView) this
				.findViewById(R.id.payMoneyFailReason);
		cashImageOutView = this.findViewById(R.id.cashImageOut);
		failReasonView = this.findViewById(R.id.failReason);
		keyBottomView = this.findViewById(R.id.keyBottom);
	}

	@Override
	public void init(Bundle bun) {
		initTitle(this.finishBaseActivity, null, null, null, "提现详情");
		// The record id comes solely from the launching intent; without it the screen cannot build
		// its key.
		tixianId = this.getIntent().getStringExtra("INTENT_DATA");
		detailDataKey = UserInterface.getInterfaceKey(
				UserInterface.TYPE_QUERY_WALLET_DETAIL, tixianId);
		userInterface = new UserInterface();
		dbManager = UserDbManager.instance(this);
		userBean = dbManager.queryLoginBean();
		// TextUtils.isEmpty treats a missing extra (null) and an empty string alike, so both end
		// the screen.
		if (TextUtils.isEmpty(tixianId) || !ToolOfSafe.isLoginSUP(userBean)) {
			this.showMgs("状态不对");
			// finish only asks for the activity to close; onCreate still goes on to setActions
			// after init returns.
			this.finish();
		} else {
			imageLoader = SyncBitmap.create(this);
			detailHelper = new WalletDetailCallBack(this, userBean, slidLayout);
			// The listener is set before startHeadTask so the head task started next goes through
			// it.
			slidLayout.setOnStartTaskListener(
					new WalletDetailTaskListener(this));
			slidLayout.startHeadTask();
			// Fills the views from whatever is already cached for this record while the head task
			// runs.
			updateData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.yx_activity_walletdetail);
		this.findViews();
		this.init(arg0);
		this.setActions();
	}

	@Override
	protected void onResume() {
		super.onResume();
		userBean = dbManager.queryLoginBean();
		if (!ToolOfSafe.isLoginSUP(userBean)) {
			this.finish();
		}
	}

	@Override
	public void setActions() {
		keyBottomView.setOnClickListener(this);
	}

	@Override
	public void updateData(Object... v) {
		super.updateData(v);
		userBean = dbManager.queryLoginBean();
		// Rechecks the login with the instance isLogin; when that fails the screen finishes
		// instead of drawing.
		if (toolOfSafe.isLogin(userBean)) {
			String d = dbManager.querySimpleData(detailDataKey);
			walletBean = (YXWalletBean) walletBean.gsonToBean(d);
			// Each text field is copied as-is from the bean, with no formatting applied.
			liuShuiNumView.setText(walletBean.getTixianLiuShuiNum());
			tixianTimeView.setText(walletBean.getTixianTime());
			tixianCountView.setText(walletBean.getTixianCount());
			jiangLiQuanCountView.setText(walletBean.getJiangLiQuanCount());
			serviceCountView.setText(walletBean.getServiceCount());
			tixianStateView.setText(walletBean.getTixianState());
			actualDrawAmountView.setText(walletBean.getActualDrawAmount());
			userNameView.setText(walletBean.getUserName());
			bankNumView.setText(walletBean.getBankNum());
			String payFail = walletBean.getPayMoneyFailReason();
			// The text is set even when empty; only the row's visibility depends on the value.
			failReasonTextView.setText(payFail);
			// The reason row shows only for a non-null, non-empty reason and is removed from
			// layout (GONE) otherwise.
			if (!TextUtils.isEmpty(payFail)) {
				failReasonView.setVisibility(View.VISIBLE);
			} else {
				failReasonView.setVisibility(View.GONE);
			}			
			String cashImage = walletBean.getCashImage();			
			// With an image URL the row is shown and the loader draws into cashImageView; without
			// one the row is hidden and the loader is not called.
			if (!TextUtils.isEmpty(cashImage)) {
				cashImageOutView.setVisibility(View.VISIBLE);
				imageLoader.display(cashImageView, cashImage);
			} else {
				cashImageOutView.setVisibility(View.GONE);
			}			
		} else {
			this.finish();
		}
	}
}
