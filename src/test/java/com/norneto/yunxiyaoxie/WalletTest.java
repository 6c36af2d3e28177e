/*
 * Robolectric tests for a salesman's wallet screens: the cash overview, withdrawal records and
 * detail, cash and coupon histories, the withdraw form, the coupon picker and the fund records.
 * Each test makes its own salesman under a distinct phone number and seeds the fake backend.
 * Orders are written straight into its store, and withdrawals are posted through its HTTP
 * endpoint. The test then starts a screen and checks texts, rows, dialogs and started intents.
 * Screens load asynchronously, so checks that depend on a reply go through waitFor. salesman()
 * must run first, because the seeding helpers look up the user's userId in the store.
 */
package com.norneto.yunxiyaoxie;

import static com.norneto.yunxiyaoxie.AppTestSupport.backend;
import static com.norneto.yunxiyaoxie.AppTestSupport.click;
import static com.norneto.yunxiyaoxie.AppTestSupport.login;
import static com.norneto.yunxiyaoxie.AppTestSupport.next;
import static com.norneto.yunxiyaoxie.AppTestSupport.post;
import static com.norneto.yunxiyaoxie.AppTestSupport.start;
import static com.norneto.yunxiyaoxie.AppTestSupport.type;
import static com.norneto.yunxiyaoxie.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.norneto.yunxiyaoxie.activity.YXCouponNewActivity;
import com.norneto.yunxiyaoxie.activity.YXCouponsActivity;
import com.norneto.yunxiyaoxie.activity.YXWalletActivity;
import com.norneto.yunxiyaoxie.activity.YXWalletCashesActivity;
import com.norneto.yunxiyaoxie.activity.YXWalletCouponsActivity;
import com.norneto.yunxiyaoxie.activity.YXWalletDetailActivity;
import com.norneto.yunxiyaoxie.activity.YXWalletListActivity;
import com.norneto.yunxiyaoxie.activity.YXWithdrawActivity;
import com.norneto.yunxiyaoxie.fragment.CouponsFragment;
import com.wp.common.ui.activitys.WebNormalActivity;
import com.wp.common.ui.views.slidviews.SlidLinearLayout;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/**
	 * Two settled orders give 13600 (6800 each) and two coupons of 50, which makes the 100 ticket
	 * amount.
	 */
	@Test
	public void overviewShowsTheBackendFiguresAndOpensItsLinks() {
		String phone = "13912010001";
		salesman(phone);
		settle(phone, 8, 2);
		// 500 paid out and 200 still applied for: the balance is 13100, of which 12900 can be withdrawn
		backend().store().withdrawal(applyWithdrawal(phone, "500")).put("tixianState", "提现成功");
		applyWithdrawal(phone, "200");
		final YXWalletActivity wallet = start(YXWalletActivity.class, null);
		loaded(wallet);
		assertEquals("13100", text(wallet, R.id.cashAmount));
		assertEquals("100", text(wallet, R.id.ticketAmount));
		assertEquals("(每月10号可提现)", text(wallet, R.id.getCashDate));
		assertEquals(YXWalletListActivity.class.getName(), opened(wallet, R.id.titleRightOut).getComponent().getClassName());
		assertEquals(YXWalletCashesActivity.class.getName(), opened(wallet, R.id.cashAmountOut).getComponent().getClassName());
		assertEquals(YXWalletCouponsActivity.class.getName(), opened(wallet, R.id.ticketAmountOut).getComponent().getClassName());
		Intent rules = opened(wallet, R.id.h5Info);
		assertEquals(WebNormalActivity.class.getName(), rules.getComponent().getClassName());
		assertTrue(rules.getStringExtra("INTENT_DATA").contains("advanceRules.html"));
		// The withdrawable figure reaches the withdraw screen through the wallet, and the paid and
		// pending withdrawals have already been subtracted from it.
		click(wallet, R.id.keyBottom);
		assertEquals("12900", text(next(wallet, YXWithdrawActivity.class), R.id.canMoney));
	}

	/**
	 * Rows come newest first: the pending 300 at position 0 in black, and the paid 500 at position
	 * 1 in red.
	 */
	@Test
	public void withdrawalRecordsListAndOpenOneRecord() {
		String phone = "13912010002";
		salesman(phone);
		settle(phone, 8, 1);
		String id = applyWithdrawal(phone, "500");
		backend().store().withdrawal(id).put("tixianState", "提现成功");
		applyWithdrawal(phone, "300");
		final YXWalletListActivity list = start(YXWalletListActivity.class, null);
		final ListView rows = (ListView) list.findViewById(R.id.slidViewId);
		waitFor("withdrawal records", () -> dataRows(rows) == 2);
		TextView applied = (TextView) row(rows, 0).findViewById(R.id.tixianState);
		assertEquals("申请中", applied.getText().toString());
		assertEquals(Color.BLACK, applied.getCurrentTextColor());
		View row = row(rows, 1);
		assertEquals("提现成功", ((TextView) row.findViewById(R.id.tixianState)).getText().toString());
		assertEquals(Color.RED, ((TextView) row.findViewById(R.id.tixianState)).getCurrentTextColor());
		assertEquals("497.00", ((TextView) row.findViewById(R.id.actualDrawAmount)).getText().toString());
		row.findViewById(R.id.item2).performClick();
		final YXWalletDetailActivity detail = next(list, YXWalletDetailActivity.class);
		final String serial = (String) backend().store().withdrawal(id).get("tixianLiuShuiNum");
		// The serial is read from the store because the backend assigns it, and the detail screen
		// fills in only after its request answers.
		waitFor("withdrawal detail", () -> serial.equals(text(detail, R.id.tixianLiuShuiNum)));
		assertEquals("497.00", text(detail, R.id.actualDrawAmount));
		assertEquals("提现成功", text(detail, R.id.tixianState));
		assertEquals("1", text(detail, R.id.tixianCount));
		assertEquals("0", text(detail, R.id.jiangLiQuanCount));
		assertEquals("1", text(detail, R.id.serviceCount));
		assertEquals("张三", text(detail, R.id.userName));
		assertEquals("6222020200112233", text(detail, R.id.bankNum));
	}

	/**
	 * Two settled orders and one traded order; the withdrawal of 200 uses the coupons of both
	 * settled orders.
	 */
	@Test
	public void cashDetailAndTicketDetail() {
		String phone = "13912010003";
		salesman(phone);
		settle(phone, 8, 2);
		settle(phone, 6, 1);
		applyWithdrawal(phone, "200", "C" + mineOrders(phone).get(0).get("baoDanId"), "C" + mineOrders(phone).get(1).get("baoDanId"));
		final YXWalletCashesActivity cashes = start(YXWalletCashesActivity.class, null);
		final ListView cashRows = (ListView) cashes.findViewById(R.id.slidViewId);
		// 13400 is the 13600 from the two settled orders less the 200 applied for. The traded
		// order adds nothing to cashAmount.
		waitFor("cash rows and summary", () -> dataRows(cashRows) == 3 && "13400".equals(text(cashes, R.id.ableMoney)));
		assertEquals("13600", text(cashes, R.id.cashAmount));
		assertEquals(View.VISIBLE, cashes.findViewById(R.id.item0).getVisibility());
		assertEquals("+6800.00", rowText(cashRows, 1, R.id.money));
		assertTrue(rowText(cashRows, 1, R.id.title).startsWith("报单提成(订单号:"));

		final YXWalletCouponsActivity tickets = start(YXWalletCouponsActivity.class, null);
		final ListView ticketRows = (ListView) tickets.findViewById(R.id.slidViewId);
		// three coupons earned, two of them used by the withdrawal: each its own row
		waitFor("ticket rows and summary", () -> dataRows(ticketRows) == 5 && "50".equals(text(tickets, R.id.ticketWaitAmount)));
		// ticketAmount is 0 because both settled orders' coupons went into the withdrawal, and the
		// 50 still waiting is the traded order's coupon.
		assertEquals(View.VISIBLE, tickets.findViewById(R.id.item1).getVisibility());
		assertEquals("0", text(tickets, R.id.ticketAmount));
		assertEquals("+50.00", rowText(ticketRows, 2, R.id.money));
	}

	/**
	 * 200 costs a fee of 1.2, leaving 198.8. Two chosen coupons add 100, so 298.8 is paid out.
	 */
	@Test
	public void withdrawWithChosenCoupons() {
		String phone = "13912010004";
		salesman(phone);
		settle(phone, 8, 2);
		final YXWalletActivity wallet = start(YXWalletActivity.class, null);
		loaded(wallet);
		assertEquals("13600", text(wallet, R.id.cashAmount));
		click(wallet, R.id.keyBottom);
		final YXWithdrawActivity withdraw = next(wallet, YXWithdrawActivity.class);
		fill(withdraw, "200");
		assertEquals("1.2元", text(withdraw, R.id.serviceCost));
		assertEquals("198.8元", text(withdraw, R.id.realCashAmount));

		click(withdraw, R.id.isUseCoupons);
		// peek leaves the intent queued so next() can still build the picker from it, and the same
		// request intent is needed later to deliver the result back.
		Intent pick = shadowOf(withdraw).peekNextStartedActivity();
		YXCouponsActivity coupons = next(withdraw, YXCouponsActivity.class);
		final ListView rows = couponLists(coupons).get(0);
		waitFor("usable coupons", () -> dataRows(rows) == 2);
		for (int i = 0; i < 2; i++) {
			View row = row(rows, i);
			assertEquals(View.VISIBLE, row.findViewById(R.id.check).getVisibility());
			row.findViewById(R.id.check).performClick();
		}
		click(coupons, R.id.titleRightOut);
		assertTrue(coupons.isFinishing());
		Intent chosen = shadowOf(coupons).getResultIntent();
		assertEquals(10, shadowOf(coupons).getResultCode());
		assertEquals(2, ((ArrayList<?>) chosen.getSerializableExtra("INTENT_DATA")).size());
		// compareTo ignores scale, so a sum of 100.00 still equals 100.
		assertEquals(0, new BigDecimal("100").compareTo((BigDecimal) chosen.getSerializableExtra("INTENT_DATA1")));

		// The picker's result is handed to the withdraw screen by hand, since the test runs the
		// two activities separately.
		shadowOf(withdraw).receiveResult(pick, 10, chosen);
		assertEquals("2个红包100元", text(withdraw, R.id.couponsCount));
		assertEquals("298.8元", text(withdraw, R.id.realCashAmount));
		click(withdraw, R.id.keyBottom0);
		waitFor("withdrawal stored", () -> withdrawals(phone).size() == 1);
		Map<String, Object> w = withdrawals(phone).get(0);
		assertEquals("200.00", w.get("cashAmount"));
		assertEquals("298.80", w.get("actualDrawAmount"));
		assertEquals(2, ((List<?>) w.get("tdIds")).size());
		waitFor("success dialog", () -> "提现申请成功".equals(dialogText()));
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.dialogEnsure) != null) d.findViewById(R.id.dialogEnsure).performClick();
		}
		// Idling lets the dialog's click handler finish the withdraw screen.
		AppTestSupport.idle(100);
		assertTrue(withdraw.isFinishing());
	}

	/**
	 * Three coupons: one usable, the traded order's coupon inactive, and the first coupon used by
	 * the withdrawal and counted as expired.
	 */
	@Test
	public void couponsBrowseThreeTabs() {
		String phone = "13912010005";
		salesman(phone);
		settle(phone, 8, 2);
		settle(phone, 6, 1);
		String firstCoupon = "C" + mineOrders(phone).get(0).get("baoDanId");
		applyWithdrawal(phone, "200", firstCoupon);
		final YXCouponsActivity coupons = start(YXCouponsActivity.class, null);
		final TextView usable = (TextView) coupons.findViewById(R.id.tab_id0);
		waitFor("tab counts", () -> "可使用(1)".equals(usable.getText().toString()));
		assertEquals("待激活(1)", text(coupons, R.id.tab_id1));
		assertEquals("已失效(1)", text(coupons, R.id.tab_id2));
		ListView page0 = couponLists(coupons).get(0);
		assertEquals("可使用", rowText(page0, 0, R.id.isActivated));
		// Opened without an intent the picker only browses, so no checkbox shows. Started from the
		// withdraw screen the same rows show one.
		assertEquals(View.GONE, row(page0, 0).findViewById(R.id.check).getVisibility());

		click(coupons, R.id.tab_id1);
		// Idling lets the pager settle on the clicked tab and create that page's fragment.
		AppTestSupport.idle(200);
		assertEquals(1, ((android.support.v4.view.ViewPager) coupons.findViewById(R.id.mainViewpager)).getCurrentItem());
		final List<ListView> lists = couponLists(coupons);
		waitFor("inactive page", () -> lists.size() > 1 && dataRows(lists.get(1)) == 1);
		assertEquals("未激活", rowText(lists.get(1), 0, R.id.isActivated));
	}

	/**
	 * Eleven settled orders: the first page holds 10 and the footer task fetches the eleventh.
	 * 74800 is 11 × 6800, and 3740 is 340 per order.
	 */
	@Test
	public void fundRecordsShowTotalsAndLoadTheNextPage() {
		String phone = "13912010006";
		salesman(phone);
		settle(phone, 8, 11);
		final YXCouponNewActivity fund = start(YXCouponNewActivity.class, null);
		final ListView rows = (ListView) fund.findViewById(R.id.slidViewId);
		waitFor("fund first page", () -> dataRows(rows) == 10);
		assertEquals("3740", text(fund, R.id.fundMoney));
		assertEquals("74800", text(fund, R.id.ableMoney));
		((SlidLinearLayout) fund.findViewById(R.id.slidLinearLayout)).startFootTask();
		waitFor("fund next page", () -> dataRows(rows) == 11);
	}

	@Test
	public void withdrawRefusesAnAmountOutsideTheRules() {
		String phone = "13912010007";
		salesman(phone);
		settle(phone, 8, 1);
		final YXWalletActivity wallet = start(YXWalletActivity.class, null);
		loaded(wallet);
		assertEquals("6800", text(wallet, R.id.cashAmount));
		click(wallet, R.id.keyBottom);
		YXWithdrawActivity withdraw = next(wallet, YXWithdrawActivity.class);
		fill(withdraw, "12.345");
		// The input keeps at most two decimals, so 12.345 is cut to 12.34.
		assertEquals("12.34", text(withdraw, R.id.cashAmount));

		type(withdraw, R.id.cashAmount, "");
		click(withdraw, R.id.keyBottom0);
		// An empty amount is refused at once without a request, so no wait is needed here.
		assertEquals("请输入提现金额", dialogText());

		type(withdraw, R.id.cashAmount, "9000");
		click(withdraw, R.id.keyBottom0);
		// The upper and lower bounds are checked after the screen's figures arrive, so each
		// refusal is awaited.
		waitFor("refusal above the cash", () -> "提现金额不能大于可提现金额6800.00元".equals(dialogText()));
		type(withdraw, R.id.cashAmount, "50");
		click(withdraw, R.id.keyBottom0);
		waitFor("refusal below the minimum", () -> "单笔提现金额不能低于100.00元".equals(dialogText()));
		assertTrue(withdrawals(phone).isEmpty());
	}

	@Test
	public void walletWithoutEnoughCashShowsTheRemarkInsteadOfWithdraw() {
		String phone = "13912010008";
		salesman(phone);
		final YXWalletActivity wallet = start(YXWalletActivity.class, null);
		loaded(wallet);
		assertEquals("(每月10号可提现)", text(wallet, R.id.getCashDate));
		click(wallet, R.id.keyBottom);
		assertNull(shadowOf(wallet).getNextStartedActivity());
		assertEquals("提现申请提交后3个工作日内到账", dialogText());
	}

	// ---- helpers ----

	/** A logged-in salesman, verified by the operator. */
	private static void salesman(String phone) {
		// userType and state are written to the store before login, so the login reply already
		// carries them.
		AppTestSupport.registeredUser(phone);
		backend().store().user(phone).put("userType", "2");
		backend().store().user(phone).put("state", "1");
		login(phone);
		// Later screens are started only after logging in has opened its own.
		waitFor("the screen that logging in opens", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
	}

	/** Plays the operator: adds n orders of goods 1001 in the given state (8 settled, 6 traded). */
	private static void settle(String phone, int state, int n) {
		Object userId = backend().store().user(phone).get("userId");
		List<Map<String, Object>> orders = backend().store().list("orders");
		// The store's lock is held while adding, as the app's requests reach the same store while
		// the test runs.
		synchronized (backend().store()) {
			for (int i = 0; i < n; i++) {
				// k is the size of the whole list, shared by all users, so ids stay distinct
				// across calls and tests. For example, after 5 orders exist the next is phone-5.
				int k = orders.size();
				Map<String, Object> o = new LinkedHashMap<>();
				o.put("baoDanId", phone + "-" + k);
				o.put("baoDanNum", "BD" + phone + k);
				o.put("userId", userId);
				o.put("baoDanState", state);
				o.put("goodsID", "1001");
				o.put("dealNum", "1");
				// k % 28 keeps the day between 1 and 28, a valid day in any month.
				o.put("baoDanTime", String.format("2024-05-%02d 09:00:00", 1 + k % 28));
				// Settled orders get a settleTime and other states a dealTime.
				o.put(state == 8 ? "settleTime" : "dealTime", String.format("2024-06-%02d 10:%02d:00", 1 + k % 28, k % 60));
				orders.add(o);
			}
		}
	}

	/**
	 * Returns the user's orders in store order, so index 0 is the first one seeded.
	 */
	private static List<Map<String, Object>> mineOrders(String phone) {
		Object userId = backend().store().user(phone).get("userId");
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> o : backend().store().list("orders")) {
			if (userId.equals(o.get("userId"))) r.add(o);
		}
		return r;
	}

	/** A withdrawal applied for by another client of the backend; returns its id. */
	private static String applyWithdrawal(String phone, String amount, String... coupons) {
		// Gson turns the varargs into a JSON array, which is empty when no coupons are given.
		String json = "{\"userId\":\"" + backend().store().user(phone).get("userId") + "\",\"cashAmount\":\"" + amount
				+ "\",\"userName\":\"张三\",\"bankName\":\"工商银行\",\"bankNum\":\"6222020200112233\""
				+ ",\"tdIds\":" + new com.google.gson.Gson().toJson(coupons) + "}";
		org.json.JSONObject r = post("/Sales/SaveSalerTiXian.action", json);
		// The whole reply is the failure message, so a refused post shows why.
		assertEquals(r.toString(), 1, r.optInt("executeResult"));
		return r.optString("tianxianId");
	}

	private static List<Map<String, Object>> withdrawals(String phone) {
		Object userId = backend().store().user(phone).get("userId");
		List<Map<String, Object>> r = new ArrayList<>();
		synchronized (backend().store()) {
			for (Map<String, Object> w : backend().store().list("withdrawals")) {
				if (userId.equals(w.get("userId"))) r.add(w);
			}
		}
		return r;
	}

	/** Waits for the wallet's refreshes (on create, and again on resume after a login) to end, as a user waits for the indicator. */
	private static void loaded(YXWalletActivity wallet) {
		final SlidLinearLayout slid = (SlidLinearLayout) wallet.findViewById(R.id.slidLinearLayout);
		// isHeadInTask stays true while a head refresh runs. The wallet refreshes on create and
		// may refresh again on resume, so the wait lasts until none is running.
		waitFor("wallet figures", () -> !slid.isHeadInTask());
	}

	private static void fill(YXWithdrawActivity withdraw, String amount) {
		final SlidLinearLayout slid = (SlidLinearLayout) withdraw.findViewById(R.id.slidLinearLayout);
		// Waiting first means the fields are typed after the screen's figures have arrived.
		waitFor("wallet figures on the withdraw screen", () -> !slid.isHeadInTask());
		type(withdraw, R.id.userName, "张三");
		type(withdraw, R.id.bankName, "工商银行");
		type(withdraw, R.id.bankBranchName, "西湖支行");
		type(withdraw, R.id.bankNum, "6222020200112233");
		type(withdraw, R.id.cashAmount, amount);
	}

	private static Intent opened(Activity from, int id) {
		click(from, id);
		// getNextStartedActivity removes the intent from the queue, so each call returns only what
		// its own click started.
		return shadowOf(from).getNextStartedActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The data row at position, as the list's adapter makes it. */
	private static View row(ListView list, int position) {
		// Adapter positions count header views, so the header count is added. A null convertView
		// makes the adapter build a fresh row.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	private static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	private static int dataRows(ListView list) {
		ListAdapter a = list.getAdapter();
		// The adapter is null before the first load answers, which counts as no rows. Header and
		// footer views are not data rows.
		return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The coupon pages' lists, in page order. */
	private static List<ListView> couponLists(YXCouponsActivity coupons) {
		// Idling lets the pager attach its fragments. Fragments whose list view is not yet created
		// are skipped, so pages not built are absent.
		AppTestSupport.idle(100);
		List<ListView> r = new ArrayList<>();
		for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
			if (f instanceof CouponsFragment && ((CouponsFragment) f).getListView() != null) {
				r.add(((CouponsFragment) f).getListView());
			}
		}
		return r;
	}

	/** The text of the message dialog showing, or null. */
	private static String dialogText() {
		// Only a showing dialog that has a message content view counts. Other dialogs are passed
		// over.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.dialogContent) != null) {
				return ((TextView) d.findViewById(R.id.dialogContent)).getText().toString();
			}
		}
		return null;
	}
}
