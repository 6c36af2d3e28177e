/*
 * Stand-in for the app's backend server (the hosts www.backend.example, www.app.example and
 * www.update-host.example, port 8443), which can't be had here. An HTTPS server on 127.0.0.1 that
 * answers every /SYS_S/.../*.action endpoint the app posts to (see Api), serves uploaded images,
 * generated placeholder images, the app's update package and tiny pages for the H5 links. The Host
 * header is ignored. Its key store comes from make-keys.sh (-Dbackend.keystore, default
 * target/backend/server.p12, password "changeit"); the catalogue from catalog.json.
 * Start: java -cp <classes>:<gson.jar>:stubs/backend/data backend.BackendServer [port]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
	public static final int DEFAULT_PORT = 8443;
	private static BackendServer shared;

	private final HttpsServer server;
	private final Store store;
	private final Api api;

	/** Starts serving on 127.0.0.1:port (0 = any free port). */
	public BackendServer(int port) throws Exception {
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		String base = "https://www.backend.example:" + server.getAddress().getPort();
		store = new Store(base);
		api = new Api(store, base);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		// Started from a daemon thread, so that its dispatcher thread is a daemon too and a test
		// JVM can end while the server still runs.
		Thread starter = new Thread(server::start);
		starter.setDaemon(true);
		starter.start();
		starter.join();
		System.out.println("Backend stand-in listening on https://127.0.0.1:" + port());
	}

	public static void main(String[] args) throws Exception {
		new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		Thread.currentThread().join();
	}

	/** One server per JVM on port 8443 (or -Dbackend.port), started on the first call. */
	public static synchronized BackendServer startShared() {
		if (shared == null) {
			try {
				shared = new BackendServer(Integer.getInteger("backend.port", DEFAULT_PORT));
			} catch (Exception e) {
				throw new IllegalStateException("backend stand-in failed to start", e);
			}
		}
		return shared;
	}

	public Store store() {
		return store;
	}

	/** The last SMS code "sent" to this phone (also printed as "SMS to <phone>: <code>"). */
	public String lastSmsCode(String phone) {
		return store.lastSmsCode(phone);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static SSLContext sslContext() throws Exception {
		String file = System.getProperty("backend.keystore", "target/backend/server.p12");
		if (!Files.exists(Paths.get(file))) {
			throw new IllegalStateException("no key store at " + file + ": run stubs/backend/make-keys.sh first");
		}
		char[] password = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			ks.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.endsWith(".action")) {
				action(ex, path, body);
			} else if (path.startsWith("/SYS_S/upload/") && store.files.containsKey(path.substring(14))) {
				send(ex, 200, type(path), store.files.get(path.substring(14)));
			} else if (path.matches("/SYS_S/images/[0-9a-fA-F]{6}\\.png")) {
				send(ex, 200, "image/png", png(path.substring(14, 20)));
			} else if (path.equals("/SYS_S" + Store.str(store.catMap("appVersion").get("fileUrl")))) {
				ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + path.substring(path.lastIndexOf('/') + 1) + "\"");
				send(ex, 200, "application/vnd.android.package-archive", apk());
			} else if (path.endsWith(".html") || path.toLowerCase().contains("h5/")) {
				String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>页面</title></head><body><p>"
						+ path.substring(path.lastIndexOf('/') + 1) + "</p></body></html>";
				send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			json(ex, 500, Store.GSON.toJson(Api.fail("服务器错误：" + e)));
		} finally {
			ex.close();
		}
	}

	/** The JSON comes as the raw body, a form field, or the "json" part of a multipart upload. */
	private void action(HttpExchange ex, String path, byte[] body) throws IOException {
		String key = path.replaceFirst("^/SYS_S/(SysApp/)?", "").replaceFirst("\\.action$", "");
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Map<String, Object> q = new LinkedHashMap<>();
		byte[] file = null;
		String fileName = null;
		if (type.toLowerCase().startsWith("multipart/")) {
			String boundary = type.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
			for (Part p : parts(body, boundary)) {
				if ("file".equals(p.name) || p.fileName != null) {
					file = p.data;
					fileName = p.fileName;
				} else {
					fields(q, p.name, new String(p.data, StandardCharsets.UTF_8));
				}
			}
		} else {
			String text = new String(body, StandardCharsets.UTF_8).trim();
			if (text.startsWith("{")) q.putAll(parse(text));
			else if (type.toLowerCase().contains("form-urlencoded") || !key.startsWith("Image/")) form(q, text);
			else if (body.length > 0) file = body;
		}
		form(q, ex.getRequestURI().getRawQuery());
		String reply = api.call(key, q, file, fileName);
		if (reply == null) json(ex, 404, Store.GSON.toJson(Api.fail("接口不存在：" + path)));
		else json(ex, 200, reply);
	}

	private static void form(Map<String, Object> q, String text) {
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) fields(q, URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	/** A field holding a JSON object is merged in; any other field is taken as it is. */
	private static void fields(Map<String, Object> q, String name, String value) {
		if (value.trim().startsWith("{")) q.putAll(parse(value.trim()));
		else q.put(name, value);
	}

	private static Map<String, Object> parse(String json) {
		Map<String, Object> m = Store.GSON.fromJson(json, Store.MAP);
		return m == null ? new LinkedHashMap<>() : m;
	}

	private static class Part {
		String name, fileName;
		byte[] data;
	}

	private static java.util.List<Part> parts(byte[] body, String boundary) {
		java.util.List<Part> parts = new java.util.ArrayList<>();
		byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, sep, 0);
		while (at >= 0) {
			int start = at + sep.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			int next = indexOf(body, sep, start);
			if (next < 0) break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd > 0 && headEnd < next) {
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				Part p = new Part();
				p.name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
				p.fileName = head.contains("filename=") ? head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1") : null;
				int end = next - 2 >= headEnd + 4 ? next - 2 : headEnd + 4;
				p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
				parts.add(p);
			}
			at = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) continue outer;
			}
			return i;
		}
		return -1;
	}

	private static String type(String path) {
		String p = path.toLowerCase();
		return p.endsWith(".png") ? "image/png" : p.endsWith(".gif") ? "image/gif" : p.endsWith(".webp") ? "image/webp" : "image/jpeg";
	}

	/** A 64x64 image of one colour, the placeholder for catalogue pictures. */
	private static byte[] png(String hex) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(Integer.parseInt(hex, 16)).getRGB();
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** The file appVersion.apkFile names, or else a small zip standing for the package. */
	private byte[] apk() throws IOException {
		Object file = store.catMap("appVersion").get("apkFile");
		if (file != null && Files.isRegularFile(Paths.get(file.toString()))) return Files.readAllBytes(Paths.get(file.toString()));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write(("versionName=" + store.catMap("appVersion").get("versionName") + "\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return out.toByteArray();
	}

	private static void json(HttpExchange ex, int code, String json) throws IOException {
		send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
