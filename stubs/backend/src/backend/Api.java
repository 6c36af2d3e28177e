/*
 * Stand-in for the app's backend server (stubs/backend): the endpoints. One method call per
 * request; the reply is the flat envelope {"executeResult":1|0, "executeMessage":..., fields...}.
 * Codes used (as the app reads them):
 *  user: userType "0" normal, "1" hospital, "2" salesman, "3" factory; applyType "0" none,
 *        "1" hospital, "2" salesman, "3" factory, "4" dealer; state absent = no application,
 *        "0" under review, "1" verified, "2" rejected. Approval is the operator's act.
 *  order baoDanState: 1 submitted, 2 passed (to complete), 3 rejected, 9 completed (to review),
 *        4 to deliver, 5 delivered, 6 traded (to settle), 8 settled, 7/10 failed or cancelled,
 *        101 exception reported; cancelFormState "1" = cancel requested.
 *  stateType of the order list: "0" all, "1" in progress, "2" done, "3" failed.
 *  coupons (one per traded order): "0" to activate (order 6), "1" usable (order 8), "2" used.
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Store.str;

/**
 * Answers the app's backend requests from memory. call takes a path key and the decoded request
 * fields, holds the shared Store's lock, and sends the key through dispatch to one handler; it
 * turns the handler's map into JSON with Store's Gson, and gives null for a key it does not route.
 * A handler refuses a request by throwing Fail, which call turns into an envelope with
 * executeResult 0 and the message; a success starts from ok() with executeResult 1. Users, orders,
 * withdrawals, messages, questions and feedback live in the Store and are changed in place.
 * setState sets an order's baoDanState, prepends a history entry and messages the owner; on states
 * 1 and 9 it also messages the factory users whose factoryName matches. Balances, coupons and fund
 * figures are not stored: money() works them out on every call from the user's orders in states 6
 * and 8, the user's withdrawals and the catalogue's "wallet" map, and paged lists go through
 * page(), where pagePos counts from 1.
 */
class Api {
	/** A refused request; its message goes to executeMessage. */
	static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;

		Fail(String message) {
			super(message);
		}
	}

	private static final Set<String> USER_FIXED = new HashSet<>(Arrays.asList("userId", "phone", "passWord",
			"accessToken", "userType", "state", "applyType", "isForbidden", "executeResult", "executeMessage",
			"keyId", "data2", "data3", "orderIndex", "cashAmount", "couponsCount", "orderNum", "dealNum",
			"totalAmount", "totalCommissionAmount", "createTime", "appType", "phoneType", "CliendID", "file"));
	private static final Set<String> ORDER_FIXED = new HashSet<>(Arrays.asList("baoDanId", "baoDanNum",
			"baoDanState", "userId", "cancelFormState", "isRemind", "kuaidiList", "baodanStateList", "factoryId",
			"factoryName", "saleFactory", "salerChargeState", "baoDanTime", "goodsID", "goodsName", "goodsNameId",
			"goodsBrandId", "goodsBrandName", "goodsModelId", "goodsModel", "pavilionId", "pavilionName", "name",
			"brand", "model", "pavilion", "keyId", "data2", "data3", "orderIndex", "appType", "phoneType"));
	private static final List<Integer> IN_PROGRESS = Arrays.asList(0, 1, 2, 4, 5, 9, 101, 102),
			DONE = Arrays.asList(6, 8), FAILED = Arrays.asList(3, 7, 10);
	/** A withdrawal's states (tixianState), as the wallet screens show them. */
	private static final String APPLIED = "申请中", REFUSED = "已拒绝", PAID = "提现成功";
	private static final String[] MESSAGE_TYPES = {"1", "通知公告", "2", "报单动态", "3", "账户消息", "4", "客服消息"};

	private final Store store;
	private final String base;

	Api(Store store, String base) {
		this.store = store;
		this.base = base;
	}

	/** key = the path after /SYS_S/SysApp/ (or /SYS_S/) without ".action", e.g. "Login/SysCheckLogin". */
	/** Returns the reply as JSON, or null for an unknown key. Serialised under the store's lock. */
	String call(String key, Map<String, Object> q, byte[] file, String fileName) {
		synchronized (store) {
			Map<String, Object> r;
			try {
				r = dispatch(key, q, file, fileName);
				if (r == null) return null;
			} catch (Fail f) {
				r = fail(f.getMessage());
			}
			return Store.GSON.toJson(r);
		}
	}

	private Map<String, Object> dispatch(String key, Map<String, Object> q, byte[] file, String fileName) {
		switch (key) {
			case "Register/GetSmsCode": return smsCode(q);
			case "Register/accountRegister": return register(q);
			case "Login/SysCheckLogin": return login(q);
			case "ResetPassWord/ResetPassWord": return resetPassword(q);
			case "ResetPassWord/UpdatePassWord": return changePassword(q);
			case "ResetPassWord/PreUpdatePhone": return checkOldPhone(q);
			case "ResetPassWord/UpdatePhone": return changePhone(q);
			case "Sales/PersonIndex":
			case "HospitalSettledDown/GetSalerApplyInfo":
			case "Common/GetFactoryApplyInfo": return withUser(ok(), user(q));
			case "Common/UpdatePersonalInfomation": return updateProfile(q);
			case "HospitalSettledDown/ApplicationAsSaler": return apply(q, false);
			case "Common/ApplicationToBeVendor": return apply(q, true);
			case "HospitalSettledDown/UpdateSalesCard": return salerCard(q);
			case "Image/UploadImage": return upload(file, fileName);
			case "Pavilions/GetPavilionsList":
			case "Sales/GetPavilionList": return put(ok(), "pavilionsList", where(store.cat("pavilions"), "parentId", or(s(q, "parentId"), "1")));
			case "Pavilions/getPavilionSwitchList": return put(ok(), "pavilionsList", switchPavilions());
			case "Common/GetTuiJianWei": return home();
			case "AppVersion/QueryBannerList": return put(ok(), "bannerList", store.cat("banners"));
			case "Pavilions/GetPavilionsGoodsList": return page(ok(), "goodsList", filterGoods(q), q);
			case "Pavilions/GetTagList": return tags(q);
			case "Sales/GetGoodsNameList": return put(ok(), "goodsNameList", distinct(where(store.cat("goods"), "pavilionId", s(q, "pavilionId")), "goodsNameId", "goodsName", "pavilionId", "pavilionName"));
			case "Sales/GetGoodsBrandList": return brands(q);
			case "Sales/GetGoodsModelList": return put(ok(), "goodsModelList", distinct(where(where(store.cat("goods"), "goodsNameId", s(q, "goodsNameId")), "goodsBrandId", s(q, "goodsBrandId")), "goodsModelId", "goodsModel", "goodsID"));
			case "Common/QueryDataList": return put(ok(), "dataList", store.catMap("dataLists").getOrDefault(or(s(q, "dataKey"), ""), new ArrayList<>()));
			case "Sales/SalesHospitalList": return hospitals(q);
			case "Sales/GetGoodsInfoById":
			case "Search/getGoodsIsCollect": return goodsInfo(q);
			case "Common/AddGoodsCollection": return collect(q);
			case "Common/GetGoodsCollection": return collections(q);
			case "Search/GetGoodsList": return search(q);
			case "Sales/SaveSalerBaoDan": return submitOrder(q);
			case "Sales/CheckSameBaoDan": return put(ok(), "isSame", sameOrder(q) ? "1" : "0");
			case "Sales/GetSalersBaoDanList": return orders(q);
			case "Sales/GetSalerBaoDanDetail":
			case "Sales/GetSalersBaoDanDetail": return orderDetail(q);
			case "Sales/WanShanSalerBaoDan": return completeOrder(q);
			case "Sales/ApplyCancelBaoDan": return cancelOrder(q);
			case "Sales/RemindBaoDan": return remind(q);
			case "Factory/OrderReview": return review(q, 1, 2, 3);
			case "Factory/CompleteReview": return review(q, 9, 4, 2);
			case "Factory/OrderCancelReview": return cancelReview(q);
			case "Factory/TradeSuccess": return tradeSuccess(q);
			case "Factory/UpdateOrderState": return exception(q);
			case "Factory/ExpressOrder": return deliver(q);
			case "Factory/GetKuaiDiMsg": return put(ok(), "kuaiDiMsg", couriers());
			case "Factory/QueryDeliveryDetail": return tracking(q);
			case "Sales/GetSalerAllTiXianCash": return wallet(q);
			case "Sales/SaveSalerTiXian": return withdraw(q);
			case "Sales/GetSalerAllTiXianRecord": return page(ok(), "tixianList", mine(store.withdrawals, user(q)), q);
			case "Sales/GetSalerTiXianDetail": return withdrawDetail(q);
			case "Sales/GetSalerAllPersonalCoupons": return coupons(q);
			case "Sales/GetSalesTicketList": return page(ok(), "ticketList", money(user(q)).tickets, q);
			case "Sales/GetSalesCashList": return page(ok(), "cashList", money(user(q)).cash, q);
			case "Sales/GetSalesFundList": return fund(q);
			case "Common/NotReadMsgCount": return unread(q);
			case "Common/GetPersonalMessage": return messages(q);
			case "Common/DeletePersonalMessage": return deleteMessages(q);
			case "i/updateMessage": return readMessage(q);
			case "Search/QueryQuestionList": return questions(q);
			case "Search/QueryQuestionDetailList": return questionThread(q);
			case "Search/AddQuestion": return ask(q);
			case "Common/QueryFeedbackList": return feedbackList(q);
			case "Common/AddFeedback": return addFeedback(q);
			case "Common/QueryCommonProblemList": return page(ok(), "commonProblemList", store.cat("commonProblems"), q);
			case "Common/ContactCustomerService": return contact(q);
			case "AppVersion/GetAppVersion": return appVersion();
			case "Login/SaveBug": return record(store.bugs, q, "bugContent");
			case "Common/AddStat": return record(store.stats, q, "type");
			case "Common/ClickBanner": return record(store.bannerClicks, q, "bannerId");
			default: return null;
		}
	}

	// ---- accounts -------------------------------------------------------------------------

	private Map<String, Object> smsCode(Map<String, Object> q) {
		String phone = phone(q);
		String kind = s(q, "verifyCodeType") != null ? s(q, "verifyCodeType") : "2".equals(s(q, "type")) ? "login" : "0";
		boolean known = store.user(phone) != null;
		if (("0".equals(kind) || "4".equals(kind)) && known) throw new Fail("该手机号已注册");
		if (!"0".equals(kind) && !"4".equals(kind) && !known) throw new Fail("该手机号未注册");
		store.newSmsCode(phone, kind);
		return msg(ok(), "2".equals(s(q, "mode")) ? "语音验证码已发送，请注意接听" : "验证码已发送");
	}

	private Map<String, Object> register(Map<String, Object> q) {
		String phone = phone(q);
		String password = need(q, "passWord", "请输入密码");
		if (store.user(phone) != null) throw new Fail("该手机号已注册");
		code(phone, "0", s(q, "smsCode"));
		Map<String, Object> u = new LinkedHashMap<>();
		String id = store.nextId();
		u.put("userId", id);
		u.put("accessToken", store.token());
		u.put("phone", phone);
		u.put("passWord", password);
		u.put("nickName", "用户" + phone.substring(phone.length() - 4));
		u.put("userType", "0");
		u.put("applyType", "0");
		u.put("recommendedPhone", s(q, "recommendedPhone"));
		u.put("cliendId", s(q, "CliendID"));
		u.put("createTime", Store.now());
		store.users.put(id, u);
		message(id, "1", "欢迎注册", "欢迎加入！完成身份认证后即可报单赚取提成。", null);
		return login(u, "注册成功");
	}

	private Map<String, Object> login(Map<String, Object> q) {
		Map<String, Object> u = store.user(phone(q));
		if (u == null) throw new Fail("该手机号未注册");
		if ("1".equals(s(q, "type"))) {
			code(s(u, "phone"), "login", s(q, "verifyCode"));
		} else if (!s(u, "passWord").equals(s(q, "passWord"))) {
			throw new Fail("密码错误");
		}
		if ("1".equals(s(u, "isForbidden"))) throw new Fail("该账号已被禁用，请联系客服");
		return login(u, "登录成功");
	}

	/** The user at the top level and again under "hospital" (the SMS login and 103 read that). */
	private Map<String, Object> login(Map<String, Object> u, String message) {
		Map<String, Object> r = withUser(msg(ok(), message), u);
		r.put("hospital", withUser(new LinkedHashMap<>(), u));
		return r;
	}

	private Map<String, Object> resetPassword(Map<String, Object> q) {
		Map<String, Object> u = store.user(phone(q));
		if (u == null) throw new Fail("该手机号未注册");
		String password = need(q, "passWord", "请输入新密码");
		code(s(u, "phone"), "2", s(q, "smsCode"));
		u.put("passWord", password);
		return login(u, "密码重置成功，请重新登录");
	}

	private Map<String, Object> changePassword(Map<String, Object> q) {
		Map<String, Object> u = store.user(phone(q));
		if (u == null) throw new Fail("该手机号未注册");
		if (!s(u, "passWord").equals(s(q, "oldPassword"))) throw new Fail("原密码错误");
		u.put("passWord", need(q, "newPassword", "请输入新密码"));
		return msg(ok(), "密码修改成功，请重新登录");
	}

	private Map<String, Object> checkOldPhone(Map<String, Object> q) {
		Map<String, Object> u = store.user(phone(q));
		if (u == null) throw new Fail("该手机号未注册");
		code(s(u, "phone"), "3", s(q, "smsCode"));
		store.phoneChecked.add(s(u, "phone"));
		return msg(ok(), "验证成功");
	}

	private Map<String, Object> changePhone(Map<String, Object> q) {
		String old = s(q, "oldPhone");
		Map<String, Object> u = store.user(old);
		if (u == null) throw new Fail("原手机号未注册");
		if (!store.phoneChecked.contains(old)) throw new Fail("请先验证原手机号");
		String phone = phone(q);
		if (store.user(phone) != null) throw new Fail("该手机号已注册");
		code(phone, "4", s(q, "smsCode"));
		store.phoneChecked.remove(old);
		u.put("phone", phone);
		return msg(ok(), "手机号修改成功");
	}

	private Map<String, Object> updateProfile(Map<String, Object> q) {
		Map<String, Object> u = user(q);
		for (String k : new String[] {"userHeadPhotoUrl", "nickName"}) {
			if (s(q, k) != null) u.put(k, s(q, k));
		}
		return withUser(msg(ok(), "修改成功"), u);
	}

	/** 109 (salesType "1" salesman, "2" hospital, "3" dealer) and 146 (factory). */
	private Map<String, Object> apply(Map<String, Object> q, boolean factory) {
		Map<String, Object> u = user(q);
		if ("0".equals(s(u, "state"))) throw new Fail("您的申请正在审核中，请耐心等待");
		if ("1".equals(s(u, "state"))) throw new Fail("您已通过认证，无需重复申请");
		String st = s(q, "salesType");
		String applyType = factory ? "3" : "1".equals(st) ? "2" : "2".equals(st) ? "1" : "3".equals(st) ? "4" : null;
		if (applyType == null) throw new Fail("申请类型不正确");
		need(q, factory ? "factoryName" : "userName", factory ? "请输入厂商名称" : "请输入姓名或单位名称");
		copy(q, u, USER_FIXED);
		u.put("applyType", applyType);
		u.put("state", "0");
		u.put("applyTime", Store.now());
		message(s(u, "userId"), "1", "申请已提交", "您的认证申请已提交，请等待平台审核。", null);
		return msg(ok(), "申请已提交，请等待审核");
	}

	private Map<String, Object> salerCard(Map<String, Object> q) {
		Map<String, Object> u = user(q);
		need(q, "userCardNum", "请输入身份证号");
		need(q, "cardPhotoFrontUrl", "请上传证件照片");
		for (String k : new String[] {"userCardNum", "cardPhotoFrontUrl", "cardPhotoBackUrl"}) {
			if (s(q, k) != null) u.put(k, s(q, k));
		}
		u.put("state", "0");
		return msg(ok(), "名片已提交，请等待审核");
	}

	private Map<String, Object> upload(byte[] file, String fileName) {
		if (file == null || file.length == 0) throw new Fail("请选择要上传的图片");
		String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
		String name = store.nextId() + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg");
		store.files.put(name, file);
		return put(msg(ok(), "上传成功"), "fileUrl", base + "/SYS_S/upload/" + name);
	}

	// ---- catalogue ------------------------------------------------------------------------

	private List<Map<String, Object>> switchPavilions() {
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> p : store.cat("pavilions")) {
			if (s(p, "switchType") != null) r.add(p);
		}
		return r;
	}

	private Map<String, Object> home() {
		Map<String, Object> r = ok();
		r.put("RecommendBitList", store.cat("recommendations"));
		r.put("bannerList", store.cat("banners"));
		BigDecimal sales = BigDecimal.ZERO;
		for (Map<String, Object> o : store.orders) {
			if (DONE.contains(state(o))) sales = sales.add(dealAmount(o));
		}
		r.put("goodTotal", String.valueOf(store.cat("goods").size()));
		r.put("hospitalTotal", String.valueOf(store.cat("hospitals").size()));
		r.put("salesMoneyTotal", money(sales));
		r.put("orderNum", store.orders.size());
		r.put("count", String.valueOf(store.cat("recommendations").size()));
		return r;
	}

	/** Goods of a pavilion (or of its child pavilions), with the 177 filters and the 140 keyword. */
	private List<Map<String, Object>> filterGoods(Map<String, Object> q) {
		String pavilion = s(q, "pavilionId"), brands = s(q, "goodsBrandId"), word = s(q, "goodsName");
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> g : store.cat("goods")) {
			Map<String, Object> p = Store.find(store.cat("pavilions"), "pavilionId", s(g, "pavilionId"));
			if (pavilion != null && !pavilion.equals(s(g, "pavilionId")) && (p == null || !pavilion.equals(s(p, "parentId")))) continue;
			if (brands != null && !Arrays.asList(brands.split(",")).contains(s(g, "goodsBrandId"))) continue;
			if (!anyTag(g, q.get("tagIdList")) || !anyTag(g, q.get("tagIdList2"))) continue;
			if (word != null && !(s(g, "goodsName") + s(g, "goodsBrandName") + s(g, "goodsModel") + s(g, "factoryName")).toLowerCase().contains(word.toLowerCase())) continue;
			r.add(goodsView(g, null));
		}
		return r;
	}

	private static boolean anyTag(Map<String, Object> g, Object wanted) {
		if (!(wanted instanceof Collection) || ((Collection<?>) wanted).isEmpty()) return true;
		for (Object t : (Collection<?>) wanted) {
			if (g.get("tags") instanceof Collection && ((Collection<?>) g.get("tags")).contains(str(t))) return true;
		}
		return false;
	}

	private Map<String, Object> tags(Map<String, Object> q) {
		Map<String, Object> r = ok();
		r.put("tagList", store.cat("tags"));
		Map<String, Object> all = new LinkedHashMap<>(q);
		all.remove("goodsBrandId");
		all.remove("tagIdList");
		all.remove("tagIdList2");
		r.put("goodsBrandlist", distinct(filterGoods(all), "goodsBrandId", "goodsBrandName"));
		return r;
	}

	private Map<String, Object> brands(Map<String, Object> q) {
		List<Map<String, Object>> list = distinct(where(store.cat("goods"), "goodsNameId", s(q, "goodsNameId")), "goodsBrandId", "goodsBrandName");
		for (Map<String, Object> b : list) b.put("goodsBrand", b.get("goodsBrandName"));
		return put(ok(), "goodsBrandList", list);
	}

	private Map<String, Object> hospitals(Map<String, Object> q) {
		String city = s(q, "cityId");
		List<Map<String, Object>> list = city != null ? where(store.cat("hospitals"), "cityId", city)
				: where(store.cat("hospitals"), "provinceId", s(q, "provinceId"));
		return put(ok(), "hospitalList", list);
	}

	private Map<String, Object> goodsView(Map<String, Object> g, Map<String, Object> u) {
		Map<String, Object> v = new LinkedHashMap<>(g);
		v.remove("tags");
		v.remove("commission");
		if (u != null) v.put("isCollect", collected(u).contains(s(g, "goodsID")) ? "1" : "0");
		return v;
	}

	private Map<String, Object> goodsInfo(Map<String, Object> q) {
		Map<String, Object> g = store.goods(s(q, "goodsID"));
		if (g == null) throw new Fail("商品不存在");
		Map<String, Object> u = store.userById(s(q, "userId"));
		Map<String, Object> r = ok();
		r.putAll(goodsView(g, u));
		if (u == null) r.put("isCollect", "0");
		return r;
	}

	private Set<String> collected(Map<String, Object> u) {
		return store.collections.computeIfAbsent(s(u, "userId"), k -> new LinkedHashSet<>());
	}

	private Map<String, Object> collect(Map<String, Object> q) {
		Map<String, Object> u = user(q);
		String id = s(q, "goodsID");
		if (store.goods(id) == null) throw new Fail("商品不存在");
		if ("0".equals(s(q, "isCollect"))) {
			collected(u).remove(id);
			return put(msg(ok(), "已取消收藏"), "isCollect", "0");
		}
		collected(u).add(id);
		return put(msg(ok(), "收藏成功"), "isCollect", "1");
	}

	private Map<String, Object> collections(Map<String, Object> q) {
		Map<String, Object> u = user(q);
		List<Map<String, Object>> list = new ArrayList<>();
		for (String id : collected(u)) list.add(0, goodsView(store.goods(id), u));
		return page(ok(), "collectionIdList", list, q);
	}

	private Map<String, Object> search(Map<String, Object> q) {
		String word = s(q, "goodsName");
		Map<String, Object> f = new LinkedHashMap<>();
		f.put("goodsName", word);
		f.put("pavilionId", s(q, "pavilionId"));
		return page(ok(), "goodsList", filterGoods(f), q);
	}

	// ---- orders ---------------------------------------------------------------------------

	private Map<String, Object> submitOrder(Map<String, Object> q) {
		Map<String, Object> u = user(q);
		if (!"2".equals(s(u, "userType")) || !"1".equals(s(u, "state"))) throw new Fail("请先通过身份认证");
		Map<String, Object> g = null;
		for (Map<String, Object> x : store.cat("goods")) {
			if (x.get("goodsModelId").equals(s(q, "goodsModelId"))) g = x;
		}
		if (g == null) throw new Fail("请选择产品型号");
		if (s(q, "goodsBrandId") != null && !s(q, "goodsBrandId").equals(s(g, "goodsBrandId"))) throw new Fail("产品品牌与型号不符");
		need(q, "hospitalName", "请输入医院名称");
		if (toInt(s(q, "equipmentCount")) <= 0) throw new Fail("购买数量必须大于0");
		Map<String, Object> o = new LinkedHashMap<>();
		String id = store.nextId();
		o.put("baoDanId", id);
		o.put("baoDanNum", "BD" + Store.now().replaceAll("\\D", "").substring(0, 8) + id);
		o.put("userId", s(u, "userId"));
		o.put("baoDanTime", Store.now());
		copy(q, o, ORDER_FIXED);
		for (String k : new String[] {"goodsID", "goodsName", "goodsNameId", "goodsBrandId", "goodsBrandName",
				"goodsModelId", "goodsModel", "pavilionId", "pavilionName", "factoryName"}) {
			o.put(k, g.get(k));
		}
		o.put("saleFactory", g.get("factoryName"));
		o.put("cancelFormState", "0");
		o.put("kuaidiList", new ArrayList<>());
		o.put("baodanStateList", new ArrayList<>());
		store.orders.add(o);
		setState(o, 1, null);
		return put(msg(ok(), "下单成功"), "baoDanId", id);
	}

	private boolean sameOrder(Map<String, Object> q) {
		for (Map<String, Object> o : store.orders) {
			if (!FAILED.contains(state(o)) && String.valueOf(o.get("hospitalId")).equals(s(q, "hospitalId"))
					&& String.valueOf(o.get("goodsModelId")).equals(s(q, "goodsModelId"))) return true;
		}
		return false;
	}

	private Map<String, Object> orders(Map<String, Object> q) {
		Map<String, Object> u = user(q);
		String type = or(s(q, "stateType"), "0");
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> o : store.orders) {
			int st = state(o);
			boolean in = "1".equals(type) ? IN_PROGRESS.contains(st) : "2".equals(type) ? DONE.contains(st)
					: "3".equals(type) ? FAILED.contains(st) : true;
			if (in && canSee(u, o)) list.add(0, o);
		}
		return page(ok(), "baoDanList", list, q);
	}

	private Map<String, Object> orderDetail(Map<String, Object> q) {
		Map<String, Object> o = order(q);
		if (!canSee(user(q), o)) throw new Fail("无权查看此报单");
		Map<String, Object> r = ok();
		r.putAll(o);
		return r;
	}

	private Map<String, Object> completeOrder(Map<String, Object> q) {
		Map<String, Object> o = mineOrder(q);
		if (state(o) != 2) throw new Fail("当前状态不能完善信息");
		need(q, "dealNum", "请输入成交数量");
		need(q, "dealPriceSmall", "请输入成交价格");
		copy(q, o, ORDER_FIXED);
		setState(o, 9, null);
		return msg(ok(), "提交成功，请等待审核");
	}

	private Map<String, Object> cancelOrder(Map<String, Object> q) {
		Map<String, Object> o = mineOrder(q);
		if (!Arrays.asList(0, 1, 2, 4, 5).contains(state(o)) || "1".equals(s(o, "cancelFormState"))) throw new Fail("当前状态不能撤单");
		o.put("cancelFormState", "1");
		o.put("cancalReason", s(q, "cancalReason"));
		history(o, "撤单申请已提交", s(q, "cancalReason"));
		notifyFactories(o, "撤单申请", "报单" + o.get("baoDanNum") + "申请撤单");
		return msg(ok(), "撤单申请已提交");
	}

	private Map<String, Object> remind(Map<String, Object> q) {
		Map<String, Object> o = order(q);
		if (state(o) != 6 || !"1".equals(s(o, "isRemind"))) throw new Fail("当前状态不能提醒结算");
		o.put("isRemind", "2");
		history(o, "已提醒平台结算", null);
		return msg(ok(), "已提醒平台尽快结算");
	}

	/** 158 (1 → pass 2 / reject 3) and 159 (9 → pass 4 / reject back to 2). */
	private Map<String, Object> review(Map<String, Object> q, int from, int pass, int reject) {
		Map<String, Object> o = factoryOrder(q);
		if (state(o) != from && !(from == 1 && state(o) == 0)) throw new Fail("当前状态不能审核");
		if ("1".equals(s(q, "reviewResult"))) {
			setState(o, pass, null);
		} else {
			setState(o, reject, need(q, "reason", "请输入驳回理由"));
		}
		return msg(ok(), "审核完成");
	}

	private Map<String, Object> cancelReview(Map<String, Object> q) {
		Map<String, Object> o = factoryOrder(q);
		if (!"1".equals(s(o, "cancelFormState"))) throw new Fail("此报单没有撤单申请");
		if ("1".equals(s(q, "reviewResult"))) {
			o.put("cancelFormState", "2");
			setState(o, 10, "撤单申请已通过");
		} else {
			String reason = need(q, "reason", "请输入驳回理由");
			o.put("cancelFormState", "0");
			history(o, "撤单申请被驳回", reason);
			message(s(o, "userId"), "2", "撤单申请被驳回", "报单" + o.get("baoDanNum") + "的撤单申请被驳回：" + reason, s(o, "baoDanId"));
		}
		return msg(ok(), "审核完成");
	}

	private Map<String, Object> tradeSuccess(Map<String, Object> q) {
		Map<String, Object> o = factoryOrder(q);
		if (state(o) != 5 && state(o) != 101 && state(o) != 102) throw new Fail("当前状态不能标记成交");
		o.put("isRemind", "1");
		o.put("dealTime", Store.now());
		setState(o, 6, null);
		return msg(ok(), "已标记成交");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> exception(Map<String, Object> q) {
		Map<String, Object> o = factoryOrder(q);
		if (!Arrays.asList(4, 5, 101, 102).contains(state(o))) throw new Fail("当前状态不能申报异常");
		String reason = need(q, "reason", "请输入异常原因");
		if (state(o) != 101) setState(o, 101, null);
		for (Map<String, Object> h : (List<Map<String, Object>>) o.get("baodanStateList")) {
			if ("101".equals(s(h, "state"))) {
				Map<String, Object> f = new LinkedHashMap<>();
				f.put("type", "2");
				f.put("content", reason);
				f.put("time", Store.now());
				((List<Object>) h.computeIfAbsent("failList", k -> new ArrayList<>())).add(f);
				h.put("failReason", reason);
				break;
			}
		}
		return msg(ok(), "异常已申报");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> deliver(Map<String, Object> q) {
		Map<String, Object> o = factoryOrder(q);
		if (state(o) != 4 && state(o) != 5) throw new Fail("当前状态不能填写物流");
		if (!(q.get("kuaidiList") instanceof List) || ((List<?>) q.get("kuaidiList")).isEmpty()) throw new Fail("请填写物流信息");
		List<Map<String, Object>> given = (List<Map<String, Object>>) q.get("kuaidiList");
		for (Map<String, Object> k : given) {
			if (Store.find(store.cat("couriers"), "companyCode", or(s(k, "companyCode"), s(k, "expressType"))) == null) throw new Fail("请选择快递公司");
			need(k, "expressNumber", "请输入快递单号");
		}
		for (Map<String, Object> k : given) {
			Map<String, Object> c = Store.find(store.cat("couriers"), "companyCode", or(s(k, "companyCode"), s(k, "expressType")));
			Map<String, Object> d = new LinkedHashMap<>(k);
			d.put("recordID", store.nextId());
			d.put("orderId", s(o, "baoDanId"));
			d.put("companyCode", c.get("companyCode"));
			d.put("companyName", c.get("companyName"));
			d.put("expressTime", or(s(k, "expressTime"), Store.now()));
			((List<Object>) o.get("kuaidiList")).add(d);
		}
		if (state(o) == 4) setState(o, 5, null);
		return msg(ok(), "物流信息已提交");
	}

	private List<Map<String, Object>> couriers() {
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> c : store.cat("couriers")) {
			Map<String, Object> v = new LinkedHashMap<>(c);
			v.remove("events");
			// The app keeps a picked courier's recordID as the parcel's expressType (163).
			v.put("recordID", c.get("companyCode"));
			r.add(v);
		}
		return r;
	}

	/** The catalogue courier's events, timed from the parcel's send time, newest first. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> tracking(Map<String, Object> q) {
		String number = or(s(q, "kuaidiDanHao"), s(q, "recordID")), code = s(q, "companyCode");
		for (Map<String, Object> o : store.orders) {
			for (Map<String, Object> d : (List<Map<String, Object>>) o.get("kuaidiList")) {
				if (!String.valueOf(d.get("expressNumber")).equals(number) || (code != null && !code.equals(s(d, "companyCode")))) continue;
				Map<String, Object> c = Store.find(store.cat("couriers"), "companyCode", s(d, "companyCode"));
				List<Map<String, Object>> data = new ArrayList<>();
				long start = parseTime(s(d, "expressTime"));
				for (Map<String, Object> e : (List<Map<String, Object>>) c.get("events")) {
					Map<String, Object> ev = new LinkedHashMap<>();
					ev.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(start + toInt(s(e, "hours")) * 3600000L)));
					ev.put("context", e.get("context"));
					data.add(0, ev);
				}
				return put(ok(), "data", data);
			}
		}
		throw new Fail("未查询到该运单的物流信息");
	}

	private void setState(Map<String, Object> o, int st, String reason) {
		o.put("baoDanState", st);
		history(o, label(st), reason);
		String text = "您的报单" + o.get("baoDanNum") + "状态更新为：" + label(st) + (reason == null ? "" : "（" + reason + "）");
		message(s(o, "userId"), "2", "报单状态更新", text, s(o, "baoDanId"));
		if (st == 1 || st == 9) notifyFactories(o, "新的待审核报单", "报单" + o.get("baoDanNum") + "：" + label(st));
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> history(Map<String, Object> o, String content, String reason) {
		Map<String, Object> h = new LinkedHashMap<>();
		h.put("state", String.valueOf(state(o)));
		h.put("baoDanState", String.valueOf(state(o)));
		h.put("content", content);
		h.put("stateTime", Store.now());
		h.put("time", Store.now());
		if (reason != null) h.put("failReason", reason);
		((List<Object>) o.computeIfAbsent("baodanStateList", k -> new ArrayList<>())).add(0, h);
		return h;
	}

	private static String label(int st) {
		switch (st) {
			case 0: case 1: return "报单审核中";
			case 2: return "报单审核通过，待完善信息";
			case 3: return "报单审核失败";
			case 4: return "信息审核通过，待发货";
			case 5: return "已发货";
			case 6: return "交易完成，待结算";
			case 7: return "交易失败";
			case 8: return "已结算，报单完成";
			case 9: return "完善信息待审核";
			case 10: return "撤单成功，交易失败";
			case 101: return "异常已申报，报单进行中";
			default: return "报单进行中";
		}
	}

	private void notifyFactories(Map<String, Object> o, String title, String text) {
		for (Map<String, Object> u : store.users.values()) {
			if (isFactoryOf(u, o)) message(s(u, "userId"), "2", title, text, s(o, "baoDanId"));
		}
	}

	private static boolean isFactoryOf(Map<String, Object> u, Map<String, Object> o) {
		return "3".equals(s(u, "userType")) && s(u, "factoryName") != null && s(u, "factoryName").equals(s(o, "factoryName"));
	}

	private static boolean canSee(Map<String, Object> u, Map<String, Object> o) {
		return String.valueOf(o.get("userId")).equals(s(u, "userId")) || isFactoryOf(u, o);
	}

	private Map<String, Object> order(Map<String, Object> q) {
		Map<String, Object> o = store.order(or(s(q, "baoDanId"), or(s(q, "orderId"), s(q, "recordID"))));
		if (o == null) throw new Fail("报单不存在");
		return o;
	}

	private Map<String, Object> mineOrder(Map<String, Object> q) {
		Map<String, Object> o = order(q);
		if (!String.valueOf(o.get("userId")).equals(s(user(q), "userId"))) throw new Fail("无权操作此报单");
		return o;
	}

	private Map<String, Object> factoryOrder(Map<String, Object> q) {
		Map<String, Object> o = order(q);
		if (!isFactoryOf(user(q), o)) throw new Fail("无权操作此订单");
		return o;
	}

	private static int state(Map<String, Object> o) {
		return toInt(s(o, "baoDanState"));
	}

	// ---- money ----------------------------------------------------------------------------

	/** Everything money-related of one user, computed from the orders and withdrawals. */
	private static class Money {
		BigDecimal earned = BigDecimal.ZERO, withdrawn = BigDecimal.ZERO, pending = BigDecimal.ZERO,
				fund = BigDecimal.ZERO, ticket = BigDecimal.ZERO, ticketWait = BigDecimal.ZERO;
		final List<Map<String, Object>> coupons = new ArrayList<>(), cash = new ArrayList<>(),
				tickets = new ArrayList<>(), funds = new ArrayList<>();

		/** What the account holds: earned less what was paid out. */
		BigDecimal balance() {
			return earned.subtract(withdrawn);
		}

		/** The balance less the withdrawals still being applied for. */
		BigDecimal able() {
			return balance().subtract(pending);
		}
	}

	@SuppressWarnings("unchecked")
	private Money money(Map<String, Object> u) {
		Money m = new Money();
		Map<String, Object> cfg = store.catMap("wallet");
		BigDecimal coupon = dec(cfg.get("couponAmount")), rate = dec(cfg.get("fundRate"));
		Set<String> used = new HashSet<>();
		for (Map<String, Object> w : mine(store.withdrawals, u)) {
			if (!REFUSED.equals(s(w, "tixianState")) && w.get("tdIds") instanceof List) {
				for (Object id : (List<Object>) w.get("tdIds")) used.add(str(id));
			}
		}
		for (Map<String, Object> o : mine(store.orders, u)) {
			int st = state(o);
			if (!DONE.contains(st)) continue;
			String id = "C" + o.get("baoDanId"), type = st == 6 ? "0" : used.contains(id) ? "2" : "1";
			String time = or(s(o, st == 8 ? "settleTime" : "dealTime"), s(o, "baoDanTime"));
			Map<String, Object> c = row(time, s(o, "baoDanNum"), "报单奖励券", coupon, type);
			c.put("couponsId", id);
			c.put("id", id);
			c.put("couponsAmount", money(coupon));
			c.put("cashAmount", money(coupon));
			c.put("ticketName", "报单奖励券");
			c.put("isActivated", type);
			c.put("startTime", time);
			c.put("couponsYouXiaoQi", "长期有效");
			m.coupons.add(c);
			m.tickets.add(row(time, s(o, "baoDanNum"), "0".equals(type) ? "奖励券（待激活）" : "奖励券", coupon, type));
			if (st == 6) m.ticketWait = m.ticketWait.add(coupon);
			else if (!used.contains(id)) m.ticket = m.ticket.add(coupon);
			if (st == 8) {
				BigDecimal com = commission(o), f = com.multiply(rate).setScale(2, RoundingMode.HALF_UP);
				m.earned = m.earned.add(com);
				m.cash.add(row(time, s(o, "baoDanNum"), "报单提成", com, "1"));
				m.fund = m.fund.add(f);
				Map<String, Object> fr = row(time, s(o, "baoDanNum"), "报单基金", f, "1");
				fr.put("id", "F" + o.get("baoDanId"));
				m.funds.add(fr);
			}
		}
		for (Map<String, Object> w : mine(store.withdrawals, u)) {
			if (REFUSED.equals(s(w, "tixianState"))) continue;
			BigDecimal amount = dec(w.get("cashAmount"));
			if (PAID.equals(s(w, "tixianState"))) m.withdrawn = m.withdrawn.add(amount);
			else m.pending = m.pending.add(amount);
			m.cash.add(row(s(w, "tixianTime"), null, "提现", amount, "3"));
			if (w.get("tdIds") instanceof List) {
				// each used coupon is its own record, under the order that earned it
				for (Object id : (List<Object>) w.get("tdIds")) m.tickets.add(row(s(w, "tixianTime"), s(Store.find(m.coupons, "couponsId", str(id)), "baoDanNum"), "提现使用奖励券", coupon, "3"));
			}
		}
		for (List<Map<String, Object>> l : Arrays.asList(m.coupons, m.cash, m.tickets, m.funds)) {
			l.sort((a, b) -> String.valueOf(b.get("time")).compareTo(String.valueOf(a.get("time"))));
		}
		return m;
	}

	private static Map<String, Object> row(String time, String baoDanNum, String title, BigDecimal money, String type) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("time", time);
		if (baoDanNum != null) r.put("baoDanNum", baoDanNum);
		r.put("title", title);
		r.put("money", money(money));
		r.put("type", type);
		return r;
	}

	private BigDecimal commission(Map<String, Object> o) {
		Map<String, Object> g = store.goods(s(o, "goodsID"));
		return dec(g == null ? null : g.get("commission")).multiply(BigDecimal.valueOf(count(o)));
	}

	private BigDecimal dealAmount(Map<String, Object> o) {
		if (s(o, "dealPriceSmall") != null && s(o, "dealPriceSmall").matches("\\d+(\\.\\d+)?")) return new BigDecimal(s(o, "dealPriceSmall"));
		Map<String, Object> g = store.goods(s(o, "goodsID"));
		return dec(g == null ? null : g.get("price")).multiply(BigDecimal.valueOf(count(o)));
	}

	private static int count(Map<String, Object> o) {
		int n = toInt(s(o, "dealNum"));
		return n > 0 ? n : Math.max(1, toInt(s(o, "equipmentCount")));
	}

	private Map<String, Object> wallet(Map<String, Object> q) {
		Map<String, Object> u = user(q);
		Money m = money(u);
		Map<String, Object> cfg = store.catMap("wallet");
		Map<String, Object> r = ok();
		r.put("cashAmount", money(m.balance()));
		r.put("ableMoney", money(m.able()));
		r.put("alreadyTiXian", money(m.withdrawn));
		r.put("fundMoney", money(m.fund));
		r.put("ticketAmount", money(m.ticket));
		r.put("ticketWaitAmount", money(m.ticketWait));
		r.put("miniTiXianAmount", money(dec(cfg.get("miniTiXianAmount"))));
		r.put("rate", str(cfg.get("rate")));
		r.put("tixianCount", String.valueOf(mine(store.withdrawals, u).size()));
		r.put("getCashDate", cfg.get("getCashDate"));
		r.put("tixianRemark", cfg.get("tixianRemark"));
		r.put("isTixian", m.able().compareTo(dec(cfg.get("miniTiXianAmount"))) >= 0 ? "1" : "0");
		return r;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> withdraw(Map<String, Object> q) {
		Map<String, Object> u = user(q);
		Map<String, Object> cfg = store.catMap("wallet");
		BigDecimal amount;
		try {
			amount = new BigDecimal(need(q, "cashAmount", "请输入提现金额"));
		} catch (NumberFormatException e) {
			throw new Fail("请输入正确的提现金额");
		}
		if (amount.signum() <= 0) throw new Fail("请输入正确的提现金额");
		need(q, "userName", "请输入真实姓名");
		need(q, "bankName", "请输入开户银行");
		need(q, "bankNum", "请输入银行卡号");
		Money m = money(u);
		if (amount.compareTo(m.able()) > 0) throw new Fail("提现金额不能大于可提现金额" + money(m.able()) + "元");
		BigDecimal mini = dec(cfg.get("miniTiXianAmount"));
		if (amount.compareTo(mini) < 0) throw new Fail("单笔提现金额不能低于" + money(mini) + "元");
		List<Object> ids = q.get("tdIds") instanceof List ? (List<Object>) q.get("tdIds") : new ArrayList<>();
		for (Object id : ids) {
			Map<String, Object> c = Store.find(m.coupons, "couponsId", str(id));
			if (c == null || !"1".equals(c.get("type"))) throw new Fail("所选奖励券不可用");
		}
		BigDecimal coupons = dec(cfg.get("couponAmount")).multiply(BigDecimal.valueOf(ids.size()));
		// rate is a percentage, as the app reads it
		BigDecimal cost = amount.multiply(dec(cfg.get("rate"))).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
		Map<String, Object> w = new LinkedHashMap<>();
		copy(q, w, new HashSet<>(Arrays.asList("keyId", "data2", "data3", "orderIndex", "appType", "phoneType")));
		String id = store.nextId();
		w.put("tianxianId", id);
		w.put("userId", s(u, "userId"));
		w.put("cashAmount", money(amount));
		w.put("tdIds", ids);
		w.put("isUseCoupons", ids.isEmpty() ? "0" : "1");
		w.put("couponsCount", String.valueOf(ids.size()));
		w.put("jiangLiQuanCount", String.valueOf(ids.size()));
		w.put("useJiangLiQuan", String.valueOf(ids.size()));
		w.put("selectAmount", money(coupons));
		w.put("serviceCost", money(cost));
		w.put("actualDrawAmount", money(amount.subtract(cost).add(coupons)));
		w.put("tixianTime", Store.now());
		w.put("tixianCount", String.valueOf(mine(store.withdrawals, u).size() + 1));
		w.put("tixianLiuShuiNum", "TX" + Store.now().replaceAll("\\D", "") + id);
		w.put("tixianState", APPLIED);
		w.put("serviceCount", "1");
		store.withdrawals.add(w);
		message(s(u, "userId"), "3", "提现申请已提交", "您申请提现" + money(amount) + "元，平台将尽快处理。", id);
		return put(msg(ok(), "提现申请已提交"), "tianxianId", id);
	}

	private Map<String, Object> withdrawDetail(Map<String, Object> q) {
		Map<String, Object> w = store.withdrawal(s(q, "tianxianId"));
		if (w == null) throw new Fail("提现记录不存在");
		Map<String, Object> r = ok();
		r.putAll(w);
		return r;
	}

	private Map<String, Object> coupons(Map<String, Object> q) {
		Money m = money(user(q));
		List<Map<String, Object>> list = where(m.coupons, "type", or(s(q, "type"), "1"));
		List<Map<String, Object>> counts = new ArrayList<>();
		for (String t : new String[] {"0", "1", "2"}) {
			Map<String, Object> c = new LinkedHashMap<>();
			c.put("type", t);
			c.put("count", String.valueOf(where(m.coupons, "type", t).size()));
			counts.add(c);
		}
		return put(page(ok(), "couponsList", list, q), "countList", counts);
	}

	private Map<String, Object> fund(Map<String, Object> q) {
		Money m = money(user(q));
		Map<String, Object> r = page(ok(), "fundList", m.funds, q);
		r.put("fundMoney", money(m.fund));
		r.put("ableMoney", money(m.able()));
		r.put("cashAmount", money(m.balance()));
		return r;
	}

	// ---- messages, questions, feedback ----------------------------------------------------

	private void message(String userId, String type, String title, String content, String extraId) {
		Map<String, Object> m = new LinkedHashMap<>();
		String id = store.nextId();
		m.put("recordID", id);
		m.put("messageId", id);
		m.put("userID", userId);
		m.put("messageType", type);
		m.put("title", title);
		m.put("messageContent", content);
		m.put("createTime", Store.now());
		m.put("createTimeStr", Store.now());
		m.put("isRead", "0");
		if (extraId != null) {
			m.put("extraID", extraId);
			m.put("detailId", extraId);
			m.put("extraType", type);
		}
		store.messages.add(m);
	}

	private List<Map<String, Object>> myMessages(Map<String, Object> u, String type) {
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> m : store.messages) {
			if (s(u, "userId").equals(s(m, "userID")) && (type == null || type.equals(s(m, "messageType")))) r.add(0, m);
		}
		return r;
	}

	private Map<String, Object> unread(Map<String, Object> q) {
		Map<String, Object> u = user(q);
		List<Map<String, Object>> list = new ArrayList<>();
		for (int i = 0; i < MESSAGE_TYPES.length; i += 2) {
			List<Map<String, Object>> all = myMessages(u, MESSAGE_TYPES[i]);
			Map<String, Object> g = new LinkedHashMap<>();
			g.put("messageType", MESSAGE_TYPES[i]);
			int count = where(all, "isRead", "0").size();
			g.put("count", String.valueOf(count));
			g.put("isRead", count > 0 ? "0" : "1");
			g.put("title", MESSAGE_TYPES[i + 1]);
			if (!all.isEmpty()) {
				g.put("messageContent", all.get(0).get("title") + "：" + all.get(0).get("messageContent"));
				g.put("createTime", all.get(0).get("createTime"));
			}
			list.add(g);
		}
		return put(ok(), "messageList", list);
	}

	private Map<String, Object> messages(Map<String, Object> q) {
		return page(ok(), "messageList", myMessages(user(q), s(q, "messageType")), q);
	}

	private Map<String, Object> deleteMessages(Map<String, Object> q) {
		Map<String, Object> u = user(q);
		if ("1".equals(s(q, "isEmpty"))) {
			store.messages.removeAll(myMessages(u, s(q, "messageType")));
			return msg(ok(), "消息已清空");
		}
		Map<String, Object> m = Store.find(myMessages(u, null), "messageId", s(q, "messageId"));
		if (m == null) throw new Fail("消息不存在");
		store.messages.remove(m);
		return msg(ok(), "删除成功");
	}

	/** 126: marks all of one type's messages read. */
	private Map<String, Object> readMessage(Map<String, Object> q) {
		for (Map<String, Object> m : myMessages(user(q), s(q, "messageType"))) m.put("isRead", "1");
		return ok();
	}

	/** Threads (questionsRelateID "0") the asker opened about one goods item. */
	private Map<String, Object> questions(Map<String, Object> q) {
		String who = or(s(q, "userId"), s(q, "askPerson"));
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> x : store.questions) {
			if ("0".equals(s(x, "questionsRelateID")) && String.valueOf(x.get("goodNumber")).equals(s(q, "goodNumber")) && who != null && who.equals(s(x, "asker"))) list.add(0, x);
		}
		return page(ok(), "questionList", list, q);
	}

	private Map<String, Object> questionThread(Map<String, Object> q) {
		String root = s(q, "questionsRelateID");
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> x : store.questions) {
			if (!String.valueOf(x.get("questionsID")).equals(root) && !String.valueOf(x.get("questionsRelateID")).equals(root)) continue;
			list.add(0, talk(s(x, "questionsAsk"), s(x, "askTime"), "1", s(x, "answerType"), null));
			if (s(x, "questionsAnswer") != null) list.add(0, talk(s(x, "questionsAnswer"), s(x, "answerTime"), "0", "1", or(s(x, "answerPerson"), "客服")));
		}
		return page(ok(), "questionDetailList", list, q);
	}

	private Map<String, Object> ask(Map<String, Object> q) {
		String text = need(q, "questionsAsk", "请填写你的问题");
		if (store.goods(s(q, "goodNumber")) == null) throw new Fail("商品不存在");
		String root = or(s(q, "questionsRelateID"), "0");
		if (!"0".equals(root) && Store.find(store.questions, "questionsID", root) == null) throw new Fail("问题不存在");
		Map<String, Object> x = new LinkedHashMap<>();
		x.put("questionsID", store.nextId());
		x.put("questionsRelateID", root);
		x.put("goodNumber", s(q, "goodNumber"));
		x.put("asker", or(s(q, "userId"), s(q, "askPerson")));
		x.put("askPerson", s(q, "askPerson"));
		x.put("questionsAsk", text);
		x.put("askTime", Store.now());
		x.put("answerType", "0");
		store.questions.add(x);
		return put(msg(ok(), "提问成功"), "questionsID", x.get("questionsID"));
	}

	private static Map<String, Object> talk(String content, String time, String type, String answerType, String name) {
		Map<String, Object> t = new LinkedHashMap<>();
		t.put("content", content);
		t.put("time", time);
		t.put("createTime", time);
		t.put("type", type);
		t.put("answerType", answerType);
		if (name != null) t.put("name", name);
		return t;
	}

	/** The user's feedback and the answers, as one conversation, oldest first. */
	private Map<String, Object> feedbackList(Map<String, Object> q) {
		Map<String, Object> u = user(q);
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> f : store.feedback) {
			if (!s(u, "userId").equals(s(f, "userId"))) continue;
			Map<String, Object> t = talk(s(f, "content"), s(f, "createTime"), "1", s(f, "answer") == null ? "0" : "1", null);
			t.put("feedbackId", f.get("feedbackId"));
			list.add(t);
			if (s(f, "answer") != null) {
				Map<String, Object> a = talk(s(f, "answer"), s(f, "answerTime"), "0", "1", s(f, "answerPerson"));
				a.put("feedbackId", f.get("feedbackId"));
				a.put("answer", f.get("answer"));
				list.add(a);
			}
		}
		return page(ok(), "feedbackList", list, q);
	}

	private Map<String, Object> addFeedback(Map<String, Object> q) {
		Map<String, Object> u = user(q);
		Map<String, Object> f = new LinkedHashMap<>();
		f.put("feedbackId", store.nextId());
		f.put("userId", s(u, "userId"));
		f.put("content", need(q, "content", "请输入反馈内容"));
		f.put("createTime", Store.now());
		store.feedback.add(f);
		return msg(ok(), "反馈已提交");
	}

	private Map<String, Object> contact(Map<String, Object> q) {
		Map<String, Object> c = new LinkedHashMap<>();
		c.put("userId", s(q, "userId"));
		c.put("leaveMessage", need(q, "leaveMessage", "请输入意见反馈"));
		c.put("createTime", Store.now());
		store.contacts.add(c);
		return msg(ok(), "感谢您的反馈");
	}

	// ---- NormalInterface ------------------------------------------------------------------

	private Map<String, Object> appVersion() {
		Map<String, Object> r = ok();
		r.putAll(store.catMap("appVersion"));
		r.remove("apkFile");
		return r;
	}

	private Map<String, Object> record(List<Map<String, Object>> list, Map<String, Object> q, String required) {
		need(q, required, "参数不完整");
		Map<String, Object> x = new LinkedHashMap<>(q);
		x.put("time", Store.now());
		list.add(x);
		return ok();
	}

	// ---- helpers --------------------------------------------------------------------------

	private static Map<String, Object> ok() {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("executeResult", 1);
		r.put("executeMessage", "操作成功");
		return r;
	}

	static Map<String, Object> fail(String message) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("executeResult", 0);
		r.put("executeMessage", message);
		return r;
	}

	private static Map<String, Object> msg(Map<String, Object> r, String message) {
		r.put("executeMessage", message);
		return r;
	}

	private static Map<String, Object> put(Map<String, Object> r, String key, Object value) {
		r.put(key, value);
		return r;
	}

	/** The user (minus its password) at the top level, with the figures 104 shows. */
	private Map<String, Object> withUser(Map<String, Object> r, Map<String, Object> u) {
		for (Map.Entry<String, Object> e : u.entrySet()) {
			if (!"passWord".equals(e.getKey())) r.put(e.getKey(), e.getValue());
		}
		Money m = money(u);
		int orders = 0, deals = 0;
		BigDecimal total = BigDecimal.ZERO;
		for (Map<String, Object> o : store.orders) {
			if (!canSee(u, o)) continue;
			orders++;
			if (DONE.contains(state(o))) {
				deals++;
				total = total.add(dealAmount(o));
			}
		}
		r.put("orderNum", String.valueOf(orders));
		r.put("dealNum", String.valueOf(deals));
		r.put("totalAmount", money(total));
		r.put("totalCommissionAmount", money(m.earned));
		r.put("cashAmount", money(m.able()));
		r.put("couponsCount", String.valueOf(where(m.coupons, "type", "1").size()));
		return r;
	}

	private Map<String, Object> user(Map<String, Object> q) {
		Map<String, Object> u = store.userById(s(q, "userId"));
		if (u == null) throw new Fail("用户不存在，请重新登录");
		return u;
	}

	private void code(String phone, String kind, String code) {
		if (code == null || code.isEmpty()) throw new Fail("请输入验证码");
		if (!store.takeSmsCode(phone, kind, code)) throw new Fail("验证码错误或已失效");
	}

	private static String phone(Map<String, Object> q) {
		String phone = s(q, "phone");
		if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号码");
		return phone;
	}

	/** Copies every request field except the fixed ones (and the nulls Gson left out anyway). */
	private static void copy(Map<String, Object> from, Map<String, Object> to, Set<String> fixed) {
		for (Map.Entry<String, Object> e : from.entrySet()) {
			if (!fixed.contains(e.getKey()) && e.getValue() != null) to.put(e.getKey(), e.getValue());
		}
	}

	/** pagePos is 1-based; without pageSize the whole list is one page. */
	private static Map<String, Object> page(Map<String, Object> r, String key, List<Map<String, Object>> all, Map<String, Object> q) {
		int size = toInt(s(q, "pageSize")), pos = Math.max(1, toInt(s(q, "pagePos")));
		if (size <= 0) size = Math.max(1, all.size());
		int from = Math.min(all.size(), (pos - 1) * size);
		r.put(key, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
		r.put("count", String.valueOf(all.size()));
		r.put("currentPage", pos);
		r.put("totalPages", (all.size() + size - 1) / size);
		return r;
	}

	private static List<Map<String, Object>> mine(List<Map<String, Object>> list, Map<String, Object> u) {
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> x : list) {
			if (s(u, "userId").equals(s(x, "userId"))) r.add(0, x);
		}
		return r;
	}

	/** Entries whose key equals value; a null value keeps them all. */
	private static List<Map<String, Object>> where(List<Map<String, Object>> list, String key, String value) {
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> x : list) {
			if (value == null || value.equals(s(x, key))) r.add(x);
		}
		return r;
	}

	/** One entry per distinct first key, holding only the given keys. */
	private static List<Map<String, Object>> distinct(List<Map<String, Object>> list, String... keys) {
		Map<String, Map<String, Object>> r = new LinkedHashMap<>();
		for (Map<String, Object> x : list) {
			Map<String, Object> v = new LinkedHashMap<>();
			for (String k : keys) v.put(k, x.get(k));
			r.putIfAbsent(s(x, keys[0]), v);
		}
		return new ArrayList<>(r.values());
	}

	private static String need(Map<String, Object> q, String key, String message) {
		String v = s(q, key);
		if (v == null || v.trim().isEmpty()) throw new Fail(message);
		return v.trim();
	}

	static String s(Map<String, Object> m, String key) {
		String v = str(m.get(key));
		return v == null || v.isEmpty() ? null : v;
	}

	private static String or(String a, String b) {
		return a != null ? a : b;
	}

	private static int toInt(String v) {
		try {
			return v == null ? 0 : (int) Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static BigDecimal dec(Object v) {
		try {
			return v == null ? BigDecimal.ZERO : new BigDecimal(str(v));
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	private static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static long parseTime(String t) {
		try {
			return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
		} catch (Exception e) {
			return System.currentTimeMillis();
		}
	}
}
