/*
 * Stand-in for the shop's API server: help articles, customer service, experience stores, crowdfunding, and the
 * app's version check with its update package (plain GETs under /app/, not API methods).
 */
package com.mitanex.mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Service {
	static void register() {
		MallServer.on("fx.article.get", Service::articles);
		MallServer.on("fx.service.get", p -> MallServer.reply("Service_get_response", MallServer.store().rows("services", "o_status", "1")));
		MallServer.on("fx.shop.list.get", p -> MallServer.reply("Shop_list_response", page(MallServer.store().rows("experience_stores", null, null), p.get("page"), p.get("pagesize"), 1)));
		MallServer.on("fx.crowdfun.project.dynamic", p -> MallServer.reply("Crowdfun_detail_response", some(MallServer.store().rows("crowdfun_dynamics", "c_id", p.get("c_id")))));
		MallServer.on("fx.crowdfun.supportlist.get", p -> {
			JsonObject o = new JsonObject();
			o.add("info", some(page(MallServer.store().rows("crowdfun_supports", "c_id", p.get("c_id")), p.get("page"), p.get("pagesize"), 0)));
			return MallServer.reply("Support_list_response", o);
		});
	}

	/** One article by condition "aid=N", or a page of them (page_no from 1) in the order asked; only the fields asked. */
	static JsonObject articles(Map<String, String> p) {
		String[] cond = p.containsKey("condition") ? p.get("condition").split("=") : null;
		JsonArray rows = MallServer.store().rows("articles", cond == null ? null : cond[0], cond == null ? null : cond[1]), out = new JsonArray();
		if (cond == null) {
			List<JsonElement> list = new ArrayList<JsonElement>();
			rows.forEach(list::add);
			Comparator<JsonElement> by = Comparator.comparing(e -> e.getAsJsonObject().get(p.get("orderby")).getAsString());
			list.sort("DESC".equalsIgnoreCase(p.get("orderbytype")) ? by.reversed() : by);
			rows = new JsonArray();
			list.forEach(rows::add);
			rows = page(rows, p.get("page_no"), p.get("page_size"), 1);
		}
		for (JsonElement e : rows) {
			JsonObject a = new JsonObject();
			for (String f : p.get("fields").split(",")) a.add(f, e.getAsJsonObject().get(f));
			out.add(a);
		}
		JsonObject members = new JsonObject();
		members.add("member", out);
		return MallServer.reply("member_list", members);
	}

	/** The given page of rows; first is the number of the first page (0 or 1, as the caller counts). */
	static JsonArray page(JsonArray rows, String page, String size, int first) {
		int n = Integer.parseInt(size), from = (Integer.parseInt(page) - first) * n;
		JsonArray out = new JsonArray();
		for (int i = Math.max(from, 0); i < rows.size() && i < from + n; i++) out.add(rows.get(i));
		return out;
	}

	/** Refused with the server's "no records" message when there are none. */
	static JsonArray some(JsonArray rows) throws MallServer.ApiError {
		if (rows.size() == 0) throw new MallServer.ApiError("isv.no-record", "暂无记录");
		return rows;
	}

	/** GET /app/version: the newest version, its notes and the URL of its package on this server; GET /app/<file>: the package. */
	static void app(HttpExchange ex) throws IOException {
		JsonObject v = MallServer.store().get("app_version");
		String name = ex.getRequestURI().getPath().substring("/app/".length());
		byte[] out = null;
		if ("version".equals(name)) {
			JsonObject data = new JsonObject();
			data.add("version", v.get("version"));
			data.add("content", v.get("content"));
			data.addProperty("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/app/" + v.get("file").getAsString());
			JsonObject o = new JsonObject();
			o.addProperty("code", "SUCCEED");
			o.addProperty("message", "");
			o.add("data", data);
			out = MallServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
		} else if (name.equals(v.get("file").getAsString())) out = v.get("package").getAsString().getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			if (out != null) os.write(out);
		}
	}
}
