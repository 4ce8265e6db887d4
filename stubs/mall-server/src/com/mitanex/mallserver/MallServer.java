/*
 * Stand-in for the shop's API server: a plain in-memory shop answering the app's signed form POSTs
 * to /router/rest. Each API method is a handler registered by name (see Account, Site); the data
 * it starts from is /mall-data.json. Run alone: mvn -B test-compile exec:java
 */
package com.mitanex.mallserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MallServer {
	/** One API method: gets the request's parameters, returns the whole reply ({"X_response":…}, or a bare array where the app reads one). */
	interface Api {
		JsonElement call(Map<String, String> p) throws ApiError;
	}

	/** Refusal, sent as error_response with the server's message in sub_msg. */
	static class ApiError extends Exception {
		final int code;
		final String subCode;

		ApiError(int code, String subCode, String subMsg) {
			super(subMsg);
			this.code = code;
			this.subCode = subCode;
		}

		ApiError(String subCode, String subMsg) {
			this(15, subCode, subMsg);
		}
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final Map<String, Api> METHODS = new HashMap<String, Api>();
	// the server of this JVM, kept where every Robolectric sandbox's copy of this class sees it
	private static final String OWNER = "mallserver.stop";
	private static HttpServer server;
	private static final Runnable STOP = () -> server.stop(0);
	private static Store store;
	/** The server's own address (DATA_SERVER), for the pages it links back to. */
	static String address;

	static {
		Account.register();
		Site.register();
		Centre.register();
		Start.register();
		Member.register();
		Service.register();
		Catalogue.register();
		Orders.register();
		Pay.register();
		Product.register();
		Shop.register();
		Cart.register();
		Order.register();
	}

	static void on(String method, Api api) {
		METHODS.put(method, api);
	}

	public static Store store() {
		return store;
	}

	/** Starts the server on the loopback port of the given DATA_SERVER url, once per JVM. */
	public static synchronized void start(String dataServer) throws IOException {
		address = dataServer;
		Object owner = System.getProperties().get(OWNER);
		if (owner == STOP) return;
		if (owner instanceof Runnable) ((Runnable) owner).run();	// started from another sandbox's copy
		reset();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(dataServer).getPort()), 0);
		server.createContext("/router/rest", ex -> {
			byte[] out = answer(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		});
		server.createContext("/upload/", ex -> {
			byte[] out = store.files.get(ex.getRequestURI().getPath().substring(1));
			ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
			try (OutputStream os = ex.getResponseBody()) {
				if (out != null) os.write(out);
			}
		});
		server.createContext("/app/", Service::app);
		server.start();
		System.getProperties().put(OWNER, STOP);
	}

	/** Back to the data file. */
	public static synchronized void reset() {
		store = new Store(MallServer.class.getResourceAsStream("/mall-data.json"));
	}

	static synchronized String answer(Map<String, String> p) {
		try {
			String secret = store.secret(p.get("app_key"));
			if (secret == null || !sign(p, secret).equals(p.get("sign"))) throw new ApiError(25, "isv.invalid-signature", "签名错误");
			Api api = METHODS.get(p.get("method"));
			if (api == null) throw new ApiError(22, "isv.invalid-method", "接口不存在：" + p.get("method"));
			return GSON.toJson(api.call(p));
		} catch (ApiError e) {
			JsonObject err = new JsonObject();
			err.addProperty("code", e.code);
			err.addProperty("msg", "Remote service error");
			err.add("sub_code", GSON.toJsonTree(new String[] { e.subCode }));
			err.addProperty("sub_msg", e.getMessage());
			return GSON.toJson(reply("error_response", err));
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw e;
		}
	}

	static JsonObject reply(String key, JsonElement value) {
		JsonObject o = new JsonObject();
		o.add(key, value);
		return o;
	}

	static Map<String, String> form(String body) {
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	/** secret + key value pairs sorted by key (sign and empty values left out) + secret, MD5 in upper-case hex. */
	static String sign(Map<String, String> p, String secret) {
		StringBuilder s = new StringBuilder(secret);
		for (Map.Entry<String, String> e : new TreeMap<String, String>(p).entrySet())
			if (!"sign".equals(e.getKey()) && !e.getValue().isEmpty()) s.append(e.getKey()).append(e.getValue());
		return md5(s.append(secret).toString()).toUpperCase();
	}

	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs alone on the port of DATA_SERVER in the app's strings.xml (path given or the project's). */
	public static void main(String[] args) throws IOException {
		String xml = new String(Files.readAllBytes(Paths.get(args.length > 0 ? args[0] : "src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("name=\"DATA_SERVER\">([^<]+)<").matcher(xml);
		if (!m.find()) throw new IllegalArgumentException("no DATA_SERVER string");
		start(m.group(1));
		System.out.println("shop API stand-in: " + m.group(1) + "router/rest");
	}
}
