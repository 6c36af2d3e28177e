/*
 * Stand-in for the app's backend server (stubs/backend): its data. Users, SMS codes, orders,
 * withdrawals, messages, questions, feedback, uploads and statistics live in memory; the catalogue
 * that an operator would enter (pavilions, goods, hospitals, banners, couriers, app version, ...)
 * is read from catalog.json. Tests play the operator by changing these records directly, e.g.
 * store().user(phone).put("userType", "2").
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
	static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
			.disableHtmlEscaping().create();
	static final java.lang.reflect.Type MAP = new TypeToken<LinkedHashMap<String, Object>>() {}.getType();

	/** Operator data from catalog.json, with "${base}" replaced by this server's https base URL. */
	final Map<String, Object> catalog;
	/** Users by userId, in registration order. */
	final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
	final List<Map<String, Object>> orders = new ArrayList<>();
	final List<Map<String, Object>> withdrawals = new ArrayList<>();
	final List<Map<String, Object>> messages = new ArrayList<>();
	final List<Map<String, Object>> questions = new ArrayList<>();
	final List<Map<String, Object>> feedback = new ArrayList<>();
	/** Customer-service notes (142), bug reports (NormalInterface 3), share stats (4), banner clicks (5). */
	final List<Map<String, Object>> contacts = new ArrayList<>(), bugs = new ArrayList<>(),
			stats = new ArrayList<>(), bannerClicks = new ArrayList<>();
	/** userId -> collected goodsIDs. */
	final Map<String, Set<String>> collections = new HashMap<>();
	/** phone + "/" + kind -> code; kinds are the verifyCodeType values and "login". */
	final Map<String, String> smsCodes = new HashMap<>();
	/** Phones whose old-phone code (148) was checked, waiting for the new phone (149). */
	final Set<String> phoneChecked = new LinkedHashSet<>();
	/** Uploaded files by name, served under /SYS_S/upload/. */
	final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int seq = 10000;

	Store(String base) {
		String text = readCatalog();
		catalog = GSON.fromJson(text.replace("${base}", base), MAP);
	}

	private static String readCatalog() {
		try {
			String file = System.getProperty("backend.catalog");
			if (file != null) return Files.readString(Paths.get(file));
			try (InputStream in = Store.class.getResourceAsStream("/catalog.json")) {
				if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			return Files.readString(Path.of("stubs/backend/data/catalog.json"));
		} catch (Exception e) {
			throw new IllegalStateException("catalog.json not found (set -Dbackend.catalog=<file>)", e);
		}
	}

	/** The user registered with this phone, or null. */
	public synchronized Map<String, Object> user(String phone) {
		for (Map<String, Object> u : users.values()) {
			if (phone != null && phone.equals(u.get("phone"))) return u;
		}
		return null;
	}

	public synchronized Map<String, Object> userById(String userId) {
		return userId == null ? null : users.get(userId);
	}

	/** The order with this baoDanId, or null. Its baoDanState is an Integer (see Api for the codes). */
	public synchronized Map<String, Object> order(String baoDanId) {
		for (Map<String, Object> o : orders) {
			if (String.valueOf(o.get("baoDanId")).equals(baoDanId)) return o;
		}
		return null;
	}

	/** The withdrawal with this id; tixianState 申请中, 已拒绝 or 提现成功. */
	public synchronized Map<String, Object> withdrawal(String id) {
		for (Map<String, Object> w : withdrawals) {
			if (String.valueOf(w.get("tianxianId")).equals(id)) return w;
		}
		return null;
	}

	/** Records of one kind: orders, withdrawals, messages, questions, feedback, contacts, bugs, stats, bannerClicks. */
	public synchronized List<Map<String, Object>> list(String name) {
		switch (name) {
			case "orders": return orders;
			case "withdrawals": return withdrawals;
			case "messages": return messages;
			case "questions": return questions;
			case "feedback": return feedback;
			case "contacts": return contacts;
			case "bugs": return bugs;
			case "stats": return stats;
			case "bannerClicks": return bannerClicks;
			default: throw new IllegalArgumentException(name);
		}
	}

	/** The last SMS code made for this phone, of any kind, or null. */
	public synchronized String lastSmsCode(String phone) {
		return smsCodes.get(phone + "/last");
	}

	synchronized String newSmsCode(String phone, String kind) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone + "/" + kind, code);
		smsCodes.put(phone + "/last", code);
		System.out.println("SMS to " + phone + ": " + code);
		return code;
	}

	/** Checks and uses up a code; false when it was never sent or does not match. */
	synchronized boolean takeSmsCode(String phone, String kind, String code) {
		String key = phone + "/" + kind;
		if (code == null || !code.equals(smsCodes.get(key))) return false;
		smsCodes.remove(key);
		return true;
	}

	synchronized String nextId() {
		return String.valueOf(++seq);
	}

	String token() {
		return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
	}

	/** Catalogue entries under a key, e.g. "goods", "pavilions", "hospitals". */
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> cat(String key) {
		Object v = catalog.get(key);
		return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> catMap(String key) {
		Object v = catalog.get(key);
		return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
	}

	Map<String, Object> goods(String goodsID) {
		return find(cat("goods"), "goodsID", goodsID);
	}

	static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
		for (Map<String, Object> m : list) {
			if (value != null && value.equals(str(m.get(key)))) return m;
		}
		return null;
	}

	static String str(Object o) {
		if (o == null) return null;
		if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
		return String.valueOf(o);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
