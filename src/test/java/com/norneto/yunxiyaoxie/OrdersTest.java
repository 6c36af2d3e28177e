/*
 * Robolectric tests of the order flow: a salesman builds an order through list pickers, the area
 * chooser and the hospital auto-complete, then lists, completes, cancels and reorders it; a
 * factory user passes, rejects, reports a failed trade and adds parcels; parcels are tracked.
 * Backend state is set directly in the shared store (user type and state, order baoDanState), and
 * other clients' orders are posted through the backend's HTTP API. Screens started for a result
 * are built but not driven to a real finish: pick() and area() deliver the result to the host
 * between pause() and resume(), so the host's result handling and its resume both run. Every
 * screen loads through background requests, so checks go through waitFor predicates.
 */
package com.norneto.yunxiyaoxie;

import static com.norneto.yunxiyaoxie.AppTestSupport.backend;
import static com.norneto.yunxiyaoxie.AppTestSupport.click;
import static com.norneto.yunxiyaoxie.AppTestSupport.login;
import static com.norneto.yunxiyaoxie.AppTestSupport.registeredUser;
import static com.norneto.yunxiyaoxie.AppTestSupport.type;
import static com.norneto.yunxiyaoxie.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.Gson;
import com.norneto.yunxiyaoxie.activity.FrameActivity;
import com.norneto.yunxiyaoxie.activity.YXApplyOrderActivity;
import com.norneto.yunxiyaoxie.activity.YXApplyOrderCompleteActivity;
import com.norneto.yunxiyaoxie.activity.YXOrderCancelActivity;
import com.norneto.yunxiyaoxie.activity.YXOrderDetailActivity;
import com.norneto.yunxiyaoxie.activity.YXOrderDiliverAddActivity;
import com.norneto.yunxiyaoxie.activity.YXOrderFailActivity;
import com.norneto.yunxiyaoxie.activity.YXOrderLogisticPager;
import com.norneto.yunxiyaoxie.activity.YXOrderLogistics;
import com.norneto.yunxiyaoxie.activity.YXOrderRejectActivity;
import com.norneto.yunxiyaoxie.activity.YXOrdersActivity;
import com.norneto.yunxiyaoxie.activity.YXSettingSalerActivity;
import com.norneto.yunxiyaoxie.fragment.OrdersFragment;
import com.wp.common.common.ToolOfLocation;
import com.wp.common.database.beans.YXOrderBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.ui.activitys.AddrChooseActivity;
import com.wp.common.ui.views.slidviews.SlidListView;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/** Job: submit an order; the frame's location tool gives where it was made (the host's fix in 深圳市南山区). */
	@Test
	public void submitsAnOrderPickedThroughTheLists() throws Exception {
		final String phone = "13910010001";
		user(phone, "2", "1");
		// The frame is opened first because its location tool records where an order is made.
		ActivityController<FrameActivity> frame = open(FrameActivity.class, null);
		Address place = new Address(Locale.CHINA);
		place.setAdminArea("广东省");
		place.setLocality("深圳市");
		place.setSubLocality("南山区");
		// The geocoder sits in private fields of the frame's location tool, so it is reached by
		// reflection and told to answer with the prepared place.
		shadowOf((Geocoder) ReflectionHelpers.getField(ReflectionHelpers.getField(frame.get(), "locationTool"), "geocoder"))
				.setFromLocation(Collections.singletonList(place));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.53);
		fix.setLongitude(113.93);
		shadowOf((LocationManager) frame.get().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// Idling delivers the simulated fix to the location listener before the order form opens.
		ShadowLooper.idleMainLooper();
		ActivityController<YXApplyOrderActivity> c = open(YXApplyOrderActivity.class,
				new Intent().putExtra("INTENT_DATA2", "noback"));
		YXApplyOrderActivity a = c.get();
		pickGoods(c, "华康", "HK-R7");
		click(a, R.id.hospitalAreaIDOut);
		// area() answers the form's area chooser with city 110100, which loads that city's
		// hospitals.
		area(c, 110100);
		// a touch on the empty name lists the city's hospitals
		AutoCompleteTextView hospitals = (AutoCompleteTextView) a.findViewById(R.id.hospitalName);
		waitFor("the hospital list of the city", settled());
		// Waits until no progress dialog shows, then a touch on the empty name field opens the
		// full list, two hospitals for this city.
		hospitals.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(2, hospitals.getAdapter().getCount());
		// Picking the suggestion fills the address from the chosen hospital.
		pickHospital(a, "第一", "北京市第一人民医院");
		assertEquals("北京市东城区健康路1号", text(a, R.id.hospitalAddress));
		type(a, R.id.equipmentCount, "2");
		click(a, R.id.keyBottom);
		waitFor("the success prompt", dialogShows("下单成功，可到‘我的’中查看"));
		Map<String, Object> o = order(phone);
		assertEquals("h101", o.get("hospitalId"));
		assertEquals("m003", o.get("goodsModelId"));
		assertEquals("2", o.get("equipmentCount"));
		// The three "reality" region ids come from the simulated fix, not from the hospital's area
		// 110100.
		assertEquals("440000", o.get("realityPrivince"));
		assertEquals("440300", o.get("realityCity"));
		assertEquals("440305", o.get("realityArea"));
		// After a successful order the form clears its fields.
		assertEquals("", text(a, R.id.goodsModelId));
		frame.pause().stop().destroy();
		// The static city address is reset so later tests run without a fix; reordersAFailedOrder
		// checks that realityPrivince stays unset.
		ToolOfLocation.cityAddress = null;
	}

	@Test
	public void refusedSubmitKeepsTheDraft() {
		String phone = "13910010002";
		// User state "0" is used for a user the app has not verified.
		user(phone, "2", "0");
		Intent tab = new Intent().putExtra("INTENT_DATA2", "noback");
		ActivityController<YXApplyOrderActivity> c = open(YXApplyOrderActivity.class, tab);
		// An empty form is stopped on the screen, and the area is the first thing asked for.
		click(c.get(), R.id.keyBottom);
		waitFor("the area prompt", dialogShows("请选择医院所在区域"));
		pickGoods(c, "华康", "HK-R7");
		click(c.get(), R.id.hospitalAreaIDOut);
		area(c, 110100);
		waitFor("the hospital list of the city", settled());
		// a hospital that is not in the list is typed in
		type(c.get(), R.id.hospitalName, "北京市海淀区妇幼保健院");
		type(c.get(), R.id.hospitalAddress, "海淀区海淀南路33号");
		type(c.get(), R.id.equipmentCount, "1");
		click(c.get(), R.id.keyBottom);
		// The submit is refused and no order is stored for this phone.
		waitFor("the refusal", dialogShows("请先通过身份认证"));
		assertNull(order(phone));
		c.pause().stop().destroy();
		// A fresh form shows every field of the refused draft again.
		YXApplyOrderActivity again = open(YXApplyOrderActivity.class, tab).get();
		assertEquals("HK-R7", text(again, R.id.goodsModelId));
		assertEquals("北京市海淀区妇幼保健院", text(again, R.id.hospitalName));
		assertEquals("海淀区海淀南路33号", text(again, R.id.hospitalAddress));
		assertEquals("1", text(again, R.id.equipmentCount));
	}

	@Test
	public void ordersTheGoodsItemOpenedInItsDetail() {
		user("13910010003", "2", "1");
		// INTENT_DATA1 names a goods item; the form fetches it and fills pavilion, name, brand and
		// model.
		YXApplyOrderActivity a = open(YXApplyOrderActivity.class, new Intent().putExtra("INTENT_DATA1", "1001")).get();
		waitFor("the goods item (143)", shows(a, R.id.goodsModelId, "HK-C70"));
		assertEquals("影像科", text(a, R.id.pavilionId));
		assertEquals("彩色多普勒超声诊断仪", text(a, R.id.goodsNameId));
		assertEquals("华康", text(a, R.id.goodsBrandId));
	}

	@Test
	public void unverifiedSalesmanIsSentToVerify() {
		user("13910010004", "2", "0");
		YXApplyOrderActivity a = open(YXApplyOrderActivity.class, new Intent().putExtra("INTENT_DATA1", "1001")).get();
		// An unverified user opening a goods item gets the prompt; confirming it opens the
		// salesman-settings screen and closes the form.
		confirm("请先通过身份认证");
		assertEquals(YXSettingSalerActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void warnsOfTheSameOrderOnModelAndOnHospital() {
		// Another verified salesman already has an order for h102; the test user then tries the
		// same hospital with the MT-S50 model.
		postOrder(verified("13910010005"), "h102", "北京和平医院", "m002");
		user("13910010006", "2", "1");
		ActivityController<YXApplyOrderActivity> c = open(YXApplyOrderActivity.class,
				new Intent().putExtra("INTENT_DATA2", "noback"));
		YXApplyOrderActivity a = c.get();
		// hospital first, then the model (154)
		click(a, R.id.hospitalAreaIDOut);
		area(c, 110100);
		pickHospital(a, "和平", "北京和平医院");
		pickGoods(c, "明泰", "MT-S50");
		waitFor("the same-order prompt", dialogShows("已经有相同报单"));
		// When the model picked last causes the clash, the model is cleared.
		assertEquals("", text(a, R.id.goodsModelId));
		// Dismisses the prompt before the opposite order is tried.
		dismissDialogs();
		// model first, then the hospital (153)
		pickHospital(a, "第一", "北京市第一人民医院");
		click(a, R.id.goodsModelIdOut);
		pick(c, "MT-S50");
		pickHospital(a, "和平", "北京和平医院");
		waitFor("the same-order prompt", dialogShows("已经有相同报单"));
		// When the hospital picked last causes the clash, the hospital is cleared and the model
		// stays.
		assertEquals("", text(a, R.id.hospitalName));
		assertEquals("MT-S50", text(a, R.id.goodsModelId));
	}

	@Test
	public void completesAnOrderWithThePriceInWords() {
		String phone = "13910010007";
		user(phone, "2", "1");
		String id = postOrder(phone, "h101", "北京市第一人民医院", "m001");
		// The order is moved to state 2 in the store so its row shows the complete button.
		state(id, 2);
		View row = row(open(YXOrdersActivity.class, null).get(), id);
		row.findViewById(R.id.btnComplete).performClick();
		ActivityController<YXApplyOrderCompleteActivity> c = next(row, YXApplyOrderCompleteActivity.class);
		YXApplyOrderCompleteActivity a = c.get();
		waitFor("the order to complete (130)", shows(a, R.id.goodsModelId, "HK-C70"));
		type(a, R.id.dealPriceSmall, "150000");
		type(a, R.id.dealNum, "2");
		// The amount in words follows the typed price; the order total in words is price times
		// count, 150000 × 2 = 300000.
		assertEquals("壹拾伍万元整", text(a, R.id.dealPriceBig));
		assertEquals("叁拾万元整", text(a, R.id.baodanPriceBig));
		click(a, R.id.consigneeAreaOut);
		// The consignee area and the ticket area each start their own chooser, answered in turn.
		area(c, 110101);
		click(a, R.id.ticketAreaOut);
		area(c, 110105);
		type(a, R.id.consignee, "王主任");
		type(a, R.id.consigneePhone, "13800000000");
		type(a, R.id.consigneeAddress, "健康路1号");
		type(a, R.id.ticketName, "北京市第一人民医院");
		type(a, R.id.taxpayerIdentifyNum, "91110000123456789X");
		type(a, R.id.bankName, "工商银行");
		type(a, R.id.bankAccount, "6222000011112222");
		type(a, R.id.ticketPhone, "010-12345678");
		type(a, R.id.ticketAddress, "健康路1号财务处");
		click(a, R.id.csVisibleView1);
		confirm("你确定要提交吗？");
		waitFor("the completed order", finishing(a));
		Map<String, Object> o = backend().store().order(id);
		// After submitting, the backend holds the order in state 9 with the entered delivery and
		// price fields.
		assertEquals(9, toInt(o.get("baoDanState")));
		assertEquals("2", o.get("dealNum"));
		assertEquals("叁拾万元整", o.get("baodanPriceBig"));
		assertEquals("王主任", o.get("consignee"));
	}

	@Test
	public void listsOrdersByStateTabsAndPages() {
		String phone = "13910010008";
		user(phone, "2", "1");
		// Twenty-three orders, of which the first three are moved to state 3 for the third tab.
		for (int i = 0; i < 23; i++) {
			String id = postOrder(phone, "h101", "北京市第一人民医院", "m001");
			if (i < 3) {
				state(id, 3);
			}
		}
		YXOrdersActivity a = open(YXOrdersActivity.class, null).get();
		// The first page shows twenty; loading the footer brings the remaining three.
		waitFor("the first page", rows(a, 20));
		visibleList(a).startFootTask();
		waitFor("the second page", rows(a, 23));
		click(a, R.id.tab_id3);
		// The third tab shows only the three state-3 orders.
		waitFor("the failed orders", rows(a, 3));
	}

	@Test
	public void showsTheDetailAndRemindsOfSettlement() {
		String phone = "13910010009";
		user(phone, "2", "1");
		final String id = postOrder(phone, "h101", "北京市第一人民医院", "m001");
		state(id, 6);
		// isRemind "1" makes the detail show the reminder button; the click sets it to "2" on the
		// backend.
		backend().store().order(id).put("isRemind", "1");
		View row = row(open(YXOrdersActivity.class, null).get(), id);
		row.findViewById(R.id.item1).performClick();
		YXOrderDetailActivity d = next(row, YXOrderDetailActivity.class).get();
		waitFor("the detail (150)", shows(d, R.id.baoDanState, "交易完成，待结算"));
		assertEquals("北京市第一人民医院", text(d, R.id.hospitalName));
		assertEquals(View.VISIBLE, d.findViewById(R.id.isRemind).getVisibility());
		click(d, R.id.isRemind);
		waitFor("the reminder", new Callable<Boolean>() {
			public Boolean call() {
				return "2".equals(backend().store().order(id).get("isRemind"));
			}
		});
		waitFor("the toast", toast("提交成功"));
		// another order's detail opened on top leaves this one on its own order
		detail(postOrder(phone, "h102", "北京和平医院", "m001"));
		// After a detail screen for another order is opened, reloading this one must still show
		// its own order.
		d.updateData();
		assertEquals("北京市第一人民医院", text(d, R.id.hospitalName));
	}

	@Test
	public void cancelsAnOrderWithAReason() {
		String phone = "13910010010";
		user(phone, "2", "1");
		String id = postOrder(phone, "h101", "北京市第一人民医院", "m001");
		ActivityController<YXOrdersActivity> list = open(YXOrdersActivity.class, null);
		View row = row(list.get(), id);
		row.findViewById(R.id.btnCancel).performClick();
		// Confirming starts the cancel screen for a result; it is built from the started intent.
		confirm("你确定要申请撤单吗？");
		ShadowActivity.IntentForResult started = shadowOf(list.get()).getNextStartedActivityForResult();
		YXOrderCancelActivity cancel = Robolectric.buildActivity(YXOrderCancelActivity.class, started.intent).setup().get();
		click(cancel, R.id.keyBottom);
		// An empty reason is stopped on the screen with a prompt.
		waitFor("the reason prompt", dialogShows("请输入撤单原因"));
		type(cancel, R.id.number, "医院预算取消");
		click(cancel, R.id.keyBottom);
		waitFor("the cancel request", finishing(cancel));
		// The cancel screen finishes with result code 11 after the backend has recorded the
		// request and reason.
		assertEquals(11, shadowOf(cancel).getResultCode());
		Map<String, Object> o = backend().store().order(id);
		assertEquals("1", o.get("cancelFormState"));
		assertEquals("医院预算取消", o.get("cancalReason"));
		// Delivering code 11 between pause and resume makes the list reload, and the row then
		// shows the pending-cancel state.
		list.pause();
		shadowOf(list.get()).receiveResult(started.intent, 11, null);
		list.resume();
		waitFor("the list refreshed", shows(row(list.get(), id), R.id.baoDanState, "撤单申请审核中"));
	}

	@Test
	public void factoryPassesEachReview() {
		String owner = verified("13910010011");
		user("13910010012", "3", "1");
		String id = postOrder(owner, "h101", "北京市第一人民医院", "m001");
		// Each pass() opens the detail, checks the button text, confirms and waits for the new
		// state; the store is moved to the next reviewable state in between.
		pass(id, "报单通过", "您确定要通过此报单申请吗？", "待完善信息");
		assertEquals(2, toInt(backend().store().order(id).get("baoDanState")));
		state(id, 9);
		pass(id, "合同信息通过", "您确定要通过此单合同信息吗？", "待发货");
		state(id, 5);
		pass(id, "交易完成", "您确定交易完成吗？", "交易完成，待结算");
		String other = postOrder(owner, "h102", "北京和平医院", "m001");
		backend().store().order(other).put("cancelFormState", "1");
		// With cancelFormState "1" the pass button handles the cancel request, moving the order to
		// state 10.
		pass(other, "通过", "您确定要通过此撤单申请吗？", "交易失败");
		assertEquals(10, toInt(backend().store().order(other).get("baoDanState")));
	}

	@Test
	public void factoryRejectsWithAReason() {
		String owner = verified("13910010013");
		user("13910010014", "3", "1");
		String id = postOrder(owner, "h101", "北京市第一人民医院", "m001");
		ActivityController<YXOrderDetailActivity> c = detail(id);
		// For a factory user the detail's left button rejects.
		assertEquals("驳回", text(c.get(), R.id.csTextView0));
		click(c.get(), R.id.csVisibleView0);
		ShadowActivity.IntentForResult started = shadowOf(c.get()).getNextStartedActivityForResult();
		YXOrderRejectActivity reject = Robolectric.buildActivity(YXOrderRejectActivity.class, started.intent).setup().get();
		click(reject, R.id.keyBottom);
		// The reject screen asks for a reason before sending.
		waitFor("the reason prompt", dialogShows("请输入驳回理由"));
		type(reject, R.id.number, "型号与医院需求不符");
		click(reject, R.id.keyBottom);
		waitFor("the reject request", finishing(reject));
		assertEquals(3, toInt(backend().store().order(id).get("baoDanState")));
		c.pause();
		// The reject screen's own result code is passed back, and the reloaded detail shows the
		// reason.
		shadowOf(c.get()).receiveResult(started.intent, shadowOf(reject).getResultCode(), null);
		c.resume();
		waitFor("the rejected detail", shows(c.get(), R.id.failReason, "型号与医院需求不符"));
	}

	@Test
	public void factoryReportsAFailedTrade() {
		String owner = verified("13910010015");
		user("13910010016", "3", "1");
		final String id = postOrder(owner, "h101", "北京市第一人民医院", "m001");
		// State 4 makes the title button open the failed-trade report.
		state(id, 4);
		YXOrderDetailActivity d = detail(id).get();
		click(d, R.id.titleRightOut);
		final YXOrderFailActivity fail = next(d, YXOrderFailActivity.class).get();
		type(fail, R.id.reason, "医院未按约定收货");
		click(fail, R.id.keyBottom);
		confirm("您确定要发送吗");
		waitFor("the report listed", new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) fail.findViewById(R.id.listView);
				// The report list has header views; one row beyond them means the report is
				// listed.
				return list.getCount() - list.getHeaderViewsCount() == 1;
			}
		});
		// The report moves the order to state 101 and clears the reason field.
		assertEquals(101, toInt(backend().store().order(id).get("baoDanState")));
		assertEquals("", text(fail, R.id.reason));
	}

	@Test
	public void factoryDeliversWithAPickedCourier() {
		String owner = verified("13910010017");
		user("13910010018", "3", "1");
		String id = postOrder(owner, "h101", "北京市第一人民医院", "m001");
		state(id, 4);
		ActivityController<YXOrderDetailActivity> d = detail(id);
		// In state 4 the factory's right button opens the parcel screen for a result.
		assertEquals("提交物流信息", text(d.get(), R.id.csTextView1));
		click(d.get(), R.id.csVisibleView1);
		ShadowActivity.IntentForResult started = shadowOf(d.get()).getNextStartedActivityForResult();
		final ActivityController<YXOrderDiliverAddActivity> add = Robolectric.buildActivity(YXOrderDiliverAddActivity.class,
				started.intent).setup();
		// The parcel row is added after the screen loads, so its fields are awaited before typing.
		waitFor("a parcel row", new Callable<Boolean>() {
			public Boolean call() {
				return add.get().findViewById(R.id.expressNumber) != null;
			}
		});
		typeFocused(add.get(), R.id.expressNumber, "SF1234567890");
		typeFocused(add.get(), R.id.expressPerson, "李工");
		typeFocused(add.get(), R.id.expressPhone, "13700000000");
		click(add.get(), R.id.expressType);
		// The courier comes from a list picker; the picked name maps to the company code stored
		// below.
		pick(add, "顺丰速运");
		waitFor("the picked courier", shows(add.get(), R.id.expressType, "顺丰速运"));
		click(add.get(), R.id.keyBottom);
		confirm("提交成功");
		// Confirming the success prompt finishes the parcel screen; the order is then in state 5
		// with one parcel.
		assertTrue(add.get().isFinishing());
		Map<String, Object> o = backend().store().order(id);
		assertEquals(5, toInt(o.get("baoDanState")));
		Map<?, ?> parcel = (Map<?, ?>) ((List<?>) o.get("kuaidiList")).get(0);
		assertEquals("shunfeng", parcel.get("companyCode"));
		assertEquals("SF1234567890", parcel.get("expressNumber"));
		assertEquals("李工", parcel.get("expressPerson"));
	}

	@Test
	public void tracksEachParcel() {
		String phone = "13910010019";
		user(phone, "2", "1");
		String factory = verified("13910010020");
		// This verified user is made a factory in the store, so it can post parcels through the
		// API.
		backend().store().user(factory).put("userType", "3");
		backend().store().user(factory).put("factoryName", "华康医疗设备有限公司");
		String id = postOrder(phone, "h101", "北京市第一人民医院", "m001");
		state(id, 4);
		// Posts two parcels for the order; the detail then offers tracking.
		AppTestSupport.post("/Factory/ExpressOrder.action", "{\"userId\":\"" + backend().store().user(factory).get("userId")
				+ "\",\"orderId\":\"" + id + "\",\"kuaidiList\":[{\"companyCode\":\"zhongtong\",\"expressNumber\":\"ZT100200300\"},"
				+ "{\"companyCode\":\"shunfeng\",\"expressNumber\":\"SF100200300\"}]}");
		YXOrderDetailActivity d = detail(id).get();
		assertEquals("查看物流", text(d, R.id.csText1));
		click(d, R.id.csB);
		ActivityController<YXOrderLogisticPager> screen = AppTestSupport.nextScreen(d, YXOrderLogisticPager.class);
		YXOrderLogisticPager pager = screen.get();
		// each parcel's page is the window of a tracking screen hosted through LocalActivityManager
		final ViewGroup pages = (ViewGroup) pager.findViewById(R.id.mainViewpager);
		waitFor("each parcel's own tracking events", new Callable<Boolean>() {
			public Boolean call() {
				// Each parcel's page must show its own event list: three events for the first,
				// five for the second.
				return events(pages, 0) == 3 && events(pages, 1) == 5;
			}
		});
		assertEquals("中通快递", text(pages.getChildAt(0), R.id.companyName));
		assertEquals("ZT100200300", text(pages.getChildAt(0), R.id.deliveryNum));
		assertEquals("SF100200300", text(pages.getChildAt(1), R.id.deliveryNum));
		Activity page = (Activity) pages.getChildAt(0).findViewById(R.id.slidViewId).getContext();
		screen.pause().stop().destroy();
		// Destroying the pager also destroys the hosted tracking screens.
		assertTrue(page.isDestroyed());
		// a parcel without an express number closes its tracking screen
		assertTrue(AppTestSupport.start(YXOrderLogistics.class, null).isFinishing());
	}

	private static int events(ViewGroup pages, int page) {
		// Returns -1 while the page or its list is not there yet, so the wait keeps polling.
		ListView events = pages.getChildCount() <= page ? null : (ListView) pages.getChildAt(page).findViewById(R.id.slidViewId);
		return events == null ? -1 : events.getCount() - events.getHeaderViewsCount() - events.getFooterViewsCount();
	}

	@Test
	public void reordersAFailedOrder() {
		final String phone = "13910010021";
		user(phone, "2", "1");
		final String id = postOrder(phone, "h101", "北京市第一人民医院", "m001");
		// State 3 makes the row show the reorder button.
		state(id, 3);
		View row = row(open(YXOrdersActivity.class, null).get(), id);
		TextView reorder = (TextView) row.findViewById(R.id.btnAplly);
		assertEquals(View.VISIBLE, reorder.getVisibility());
		reorder.performClick();
		final YXApplyOrderActivity a = next(row, YXApplyOrderActivity.class).get();
		// The form opens filled from the earlier order, and submitting sends it unchanged.
		waitFor("the earlier order", shows(a, R.id.goodsModelId, "HK-C70"));
		assertEquals("北京市第一人民医院", text(a, R.id.hospitalName));
		click(a, R.id.keyBottom);
		waitFor("the new order", finishing(a));
		// A new order is created with a new id and the same hospital.
		assertFalse(id.equals(order(phone).get("baoDanId")));
		assertEquals("h101", order(phone).get("hospitalId"));
		// no location fix: sent as before
		assertNull(order(phone).get("realityPrivince"));
	}

	// ---- helpers ----------------------------------------------------------------------------

	/** Registers the phone, lets the operator set its type and state, and logs in through the app. */
	private static void user(final String phone, String userType, final String state) {
		// Registers each time; the type and state are set in the store before login, so the login
		// reply carries them.
		registeredUser(phone);
		Map<String, Object> u = backend().store().user(phone);
		u.put("userType", userType);
		u.put("state", state);
		if ("3".equals(userType)) {
			// Factory users ("3") get a factory name too.
			u.put("factoryName", "华康医疗设备有限公司");
		}
		login(phone);
		// the cache outlives a test: wait for this user's login, not the last one's
		waitFor("the login of " + phone, new Callable<Boolean>() {
			public Boolean call() {
				YXUserBean bean = UserDbManager.instance(RuntimeEnvironment.getApplication()).queryLoginBean();
				// Both phone and state must match, so a stale bean from the previous test never
				// passes.
				return phone.equals(bean.getPhone()) && state.equals(bean.getState());
			}
		});
	}

	/** A user registered on the backend, made a verified salesman by the operator; not logged in. */
	private static String verified(String phone) {
		registeredUser(phone);
		backend().store().user(phone).put("userType", "2");
		backend().store().user(phone).put("state", "1");
		// Returns the phone so the call can be passed straight to postOrder.
		return phone;
	}

	/** An order posted by the salesman as another client would; returns its id. */
	private static String postOrder(String phone, String hospitalId, String hospital, String modelId) {
		// All orders are posted for a hospital in city 110100 with one unit; only the model and
		// hospital vary.
		JSONObject r = AppTestSupport.post("/Sales/SaveSalerBaoDan.action", "{\"userId\":\""
				+ backend().store().user(phone).get("userId") + "\",\"goodsModelId\":\"" + modelId + "\",\"hospitalId\":\""
				+ hospitalId + "\",\"hospitalName\":\"" + hospital + "\",\"hospitalAddress\":\"健康路1号\","
				+ "\"hospitalCityId\":\"110100\",\"hospitalProvinceId\":\"110000\",\"equipmentCount\":\"1\"}");
		// optString gives "" when the reply has no baoDanId.
		return r.optString("baoDanId");
	}

	/** The operator moves the order to a state. */
	private static void state(String id, int state) {
		// The state is stored as an Integer; toInt reads it back whatever form the backend leaves.
		backend().store().order(id).put("baoDanState", state);
	}

	private static int toInt(Object o) {
		// Accepts both whole numbers and doubles: 9 → "9" → 9, and 9.0 → "9.0" → "9" → 9.
		return Integer.parseInt(String.valueOf(o).replaceAll("\\.0$", ""));
	}

	private static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
		if (intent == null) {
			intent = new Intent();
		}
		intent.setClassName("com.norneto.yunxiyaoxie", cls.getName());
		// Same as AppTestSupport.start, but returns the controller so the screen can be paused,
		// resumed or destroyed.
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** The screen that an activity (or a view's) started next, created and resumed. */
	private static <T extends Activity> ActivityController<T> next(Object from, Class<T> cls) {
		// A view's context is taken as its activity, so a row can be passed in place of the screen
		// that holds it.
		Intent intent = shadowOf(from instanceof View ? (Activity) ((View) from).getContext() : (Activity) from)
				.getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** The order detail as a row of the list opens it, once the order has been fetched (150). */
	private static ActivityController<YXOrderDetailActivity> detail(String id) {
		// The detail is opened with the id and the order number, as a row does, and counts as
		// loaded once that number shows.
		final String number = String.valueOf(backend().store().order(id).get("baoDanNum"));
		final ActivityController<YXOrderDetailActivity> c = open(YXOrderDetailActivity.class,
				new Intent().putExtra("INTENT_DATA", id).putExtra("INTENT_DATA1", number));
		waitFor("the order detail", shows(c.get(), R.id.baoDanNum, number));
		return c;
	}

	/** The factory taps the pass button of the detail, confirms, and sees the new state. */
	private static void pass(String id, String button, String question, String newState) {
		YXOrderDetailActivity d = detail(id).get();
		assertEquals(button, text(d, R.id.csTextView1));
		click(d, R.id.csVisibleView1);
		confirm(question);
		waitFor(newState, shows(d, R.id.baoDanState, newState));
	}

	/** Picks pavilion, goods name, brand and model through the list pickers. */
	private static void pickGoods(ActivityController<YXApplyOrderActivity> c, String brand, String model) {
		// Each field is picked in turn through its own list picker, in the form's order: pavilion,
		// goods name, brand, model.
		click(c.get(), R.id.pavilionIdOut);
		pick(c, "影像科");
		click(c.get(), R.id.goodsNameIdOut);
		pick(c, "彩色多普勒超声诊断仪");
		click(c.get(), R.id.goodsBrandIdOut);
		pick(c, brand);
		click(c.get(), R.id.goodsModelIdOut);
		pick(c, model);
		assertEquals(model, text(c.get(), R.id.goodsModelId));
	}

	/** The row of the order in the list tab that shows, once it is drawn. */
	private static View row(final YXOrdersActivity a, final String id) {
		final String number = String.valueOf(backend().store().order(id).get("baoDanNum"));
		// A one-element array lets the callable hand the found view back out.
		final View[] found = {null};
		waitFor("the row of " + number, new Callable<Boolean>() {
			public Boolean call() {
				ListView list = visibleList(a);
				// Only laid-out children are searched, so an order has to be in the visible part
				// of the list.
				for (int i = 0; list != null && i < list.getChildCount(); i++) {
					TextView num = (TextView) list.getChildAt(i).findViewById(R.id.baoDanNum);
					if (num != null && number.equals(num.getText().toString())) {
						found[0] = list.getChildAt(i);
						return true;
					}
				}
				return false;
			}
		});
		return found[0];
	}

	private static SlidListView visibleList(YXOrdersActivity a) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			// The visible tab is the OrdersFragment whose user-visible hint is set; null before
			// the fragments attach.
			if (f instanceof OrdersFragment && f.getUserVisibleHint()) {
				return ((OrdersFragment) f).getListView();
			}
		}
		return null;
	}

	/** True once the visible tab lists this many orders. */
	private static Callable<Boolean> rows(final YXOrdersActivity a, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				ListView list = visibleList(a);
				int n = 0;
				for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
					// Only YXOrderBean items count, so headers, footers and other adapter items
					// are skipped.
					if (list.getAdapter().getItem(i) instanceof YXOrderBean) {
						n++;
					}
				}
				return n == count;
			}
		};
	}

	/** Types into a field the way a user does: it takes the focus first. */
	private static void typeFocused(Activity a, int id, String value) {
		TextView view = (TextView) a.findViewById(id);
		view.requestFocus();
		view.setText(value);
	}

	private static Callable<Boolean> shows(final Object where, final int id, final String value) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Accepts either a screen or a view as the root, the same way text() does.
				View v = where instanceof Activity ? ((Activity) where).findViewById(id) : ((View) where).findViewById(id);
				return v != null && value.equals(((TextView) v).getText().toString());
			}
		};
	}

	private static Callable<Boolean> finishing(final Activity a) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		};
	}

	private static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	/** Waits for the dialog with this text and taps its confirm button. */
	private static void confirm(String content) {
		waitFor(content, dialogShows(content));
		// Taps the ensure button of the first showing dialog with this text, then idles so its
		// handler runs.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView view = (TextView) d.findViewById(R.id.dialogContent);
			if (d.isShowing() && view != null && content.equals(view.getText().toString())) {
				d.findViewById(R.id.dialogEnsure).performClick();
				break;
			}
		}
		ShadowLooper.idleMainLooper();
	}

	private static void dismissDialogs() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				d.dismiss();
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** The latest order the backend keeps for this phone's user. */
	private static Map<String, Object> order(String phone) {
		Object userId = backend().store().user(phone).get("userId");
		Map<String, Object> last = null;
		for (Map<String, Object> o : backend().store().list("orders")) {
			// The last match in store order is the latest; null when the user has none.
			if (userId.equals(o.get("userId"))) {
				last = o;
			}
		}
		return last;
	}

	/** Opens the list picker the host started, waits for its rows, taps the row showing the text, hands the result back. */
	private static void pick(ActivityController<? extends Activity> host, final String text) {
		ShadowActivity.IntentForResult started = shadowOf(host.get()).getNextStartedActivityForResult();
		assertNotNull("no picker started", started);
		Activity picker = Robolectric.buildActivity(activityClass(started.intent), started.intent).setup().get();
		// The host is paused while the picker is open, as it would be on a device.
		host.pause();
		final ListView list = (ListView) picker.findViewById(R.id.slidViewId);
		final int[] at = {-1};
		waitFor("a row " + text, new Callable<Boolean>() {
			public Boolean call() {
				ListAdapter adapter = list.getAdapter();
				for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
					Object item = adapter.getItem(i);
					// Each item is matched by its Gson form containing the text as a quoted value,
					// so "华康" matches a value "华康" but not one that only contains it; Integer
					// items are skipped.
					if (item != null && !(item instanceof Integer) && new Gson().toJson(item).contains("\"" + text + "\"")) {
						at[0] = i;
						return true;
					}
				}
				return false;
			}
		});
		list.performItemClick(null, at[0], at[0]);
		ShadowActivity shadow = shadowOf(picker);
		// The row click must finish the picker; its result code and intent are then delivered to
		// the host.
		assertTrue(picker.isFinishing());
		shadowOf(host.get()).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
		host.resume();
	}

	/** The address picker's answer: result 10 with the area id, as the callers read it. */
	private static void area(ActivityController<? extends Activity> host, int areaId) {
		ShadowActivity.IntentForResult started = shadowOf(host.get()).getNextStartedActivityForResult();
		assertEquals("com.wp.common.ui.activitys.AddrChooseActivity", started.intent.getComponent().getClassName());
		// the chooser on screen; where the device's copied address database is missing it fills it from the app's list
		final ListView places = (ListView) Robolectric.buildActivity(AddrChooseActivity.class, started.intent).setup().get().findViewById(R.id.slidViewId);
		waitFor("the places", () -> places.getAdapter().getCount() > places.getHeaderViewsCount() + places.getFooterViewsCount());
		host.pause();
		// Result code 10 with RESULT_DATA set to the area id is delivered in its place.
		shadowOf(host.get()).receiveResult(started.intent, 10, new Intent().putExtra("RESULT_DATA", areaId));
		host.resume();
	}

	/**
	 * Types part of a hospital name and taps the suggestion. The drop-down hands the item listener
	 * its list of the rows it shows; Robolectric filters at once where a device filters later, so
	 * the rows are handed over as shown.
	 */
	private static void pickHospital(Activity a, String typed, final String name) {
		final AutoCompleteTextView input = (AutoCompleteTextView) a.findViewById(R.id.hospitalName);
		waitFor("the hospital list of the city", settled());
		input.requestFocus();
		// Focus first, then text, so the field filters and shows suggestions.
		input.setText(typed);
		waitFor("hospital suggestions", new Callable<Boolean>() {
			public Boolean call() {
				return input.getAdapter().getCount() > 0;
			}
		});
		ArrayList<Object> shown = new ArrayList<Object>();
		for (int i = 0; i < input.getAdapter().getCount(); i++) {
			shown.add(input.getAdapter().getItem(i));
		}
		ListView list = new ListView(a);
		// A throwaway list with the shown items is passed as the parent, so the listener finds the
		// clicked item at its position.
		list.setAdapter(new ArrayAdapter<Object>(a, 0, shown));
		for (int i = 0; i < shown.size(); i++) {
			// Matches on the name anywhere in the item's Gson form; every matching item is clicked
			// in turn.
			if (new Gson().toJson(shown.get(i)).contains(name)) {
				input.getOnItemClickListener().onItemClick(list, null, i, i);
			}
		}
		assertEquals(name, input.getText().toString());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private static String text(Object where, int id) {
		View v = where instanceof Activity ? ((Activity) where).findViewById(id) : ((View) where).findViewById(id);
		// Throws if the view is missing; checks that may run before a view exists use shows()
		// instead.
		return ((TextView) v).getText().toString();
	}

	/** True once no request with a progress dialog is running. */
	private static Callable<Boolean> settled() {
		return new Callable<Boolean>() {
			public Boolean call() {
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					ViewGroup content = (ViewGroup) d.findViewById(android.R.id.content);
					// A showing dialog whose content starts with a ProgressBar counts as a request
					// still running.
					if (d.isShowing() && content != null && content.getChildAt(0) instanceof ProgressBar) {
						return false;
					}
				}
				return true;
			}
		};
	}

	/** True while a dialog of the app shows this text. */
	private static Callable<Boolean> dialogShows(final String content) {
		return new Callable<Boolean>() {
			public Boolean call() {
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					TextView view = (TextView) d.findViewById(R.id.dialogContent);
					if (d.isShowing() && view != null && content.equals(view.getText().toString())) {
						return true;
					}
				}
				return false;
			}
		};
	}
}
