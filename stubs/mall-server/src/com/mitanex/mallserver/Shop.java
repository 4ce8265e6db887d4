/*
 * Stand-in for the shop's API server: the stores (top-level "shops", their categories "shop_cats"),
 * a member's default store (the member's "mer_id") and service appointments ("appointments").
 */
package com.mitanex.mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Shop {
	/** What a store row of a list carries (MerchantShopModel). */
	private static final String[] LIST_FIELDS = { "mer_id", "mer_name", "mer_logo", "mer_address", "distance" };
	/** What a store's page carries (MerchantShopDetailedInfoModel; mer_addr is the store's mer_address). */
	private static final String[] INFO_FIELDS = { "mer_id", "mer_name", "mer_logo", "mer_addr", "mer_mobile", "time", "e_service", "is_book" };

	static void register() {
		MallServer.on("O2o.Get.Merchart.Cat", p -> MallServer.reply("O2o_merchart_cat_response", Centre.obj("cat_list", MallServer.store().data.getAsJsonArray("shop_cats"))));
		MallServer.on("O2o.Get.Merchart.List", Shop::list);
		MallServer.on("O2o.Get.Merchart.Info", p -> {
			JsonObject s = shop(p.get("mer_id")).deepCopy();
			s.add("mer_addr", s.get("mer_address"));
			return MallServer.reply("O2o_mer_introduce_response", Centre.obj("merinfo", pick(s, INFO_FIELDS)));
		});
		MallServer.on("O2o.Mer.Get.default.shop", p -> {
			JsonObject m = Centre.member(p.get("m_id"));
			if (!m.has("mer_id")) throw new MallServer.ApiError("isv.shop-not-set", "您还没有设置默认门店");
			return MallServer.reply("O2o_mer_introduce_response", pick(shop(m.get("mer_id").getAsString()), LIST_FIELDS));
		});
		MallServer.on("O2o.Mer.set.default.shop", p -> {
			JsonObject m = Centre.member(p.get("m_id"));
			m.addProperty("mer_id", shop(p.get("mer_id")).get("mer_id").getAsString());
			return MallServer.reply("O2o_mer_introduce_response", new JsonPrimitive("success"));
		});
		MallServer.on("O2o.Get.Book.Service.List", p -> {
			Centre.member(p.get("m_id"));
			JsonArray out = new JsonArray();
			for (JsonElement e : Centre.page(Centre.newest(Centre.rows("appointments", "m_id", p.get("m_id"))), p.get("page"), p.get("pagesize"), null)) {
				JsonObject a = e.getAsJsonObject().deepCopy(), s = shop(a.get("mer_id").getAsString());
				for (String f : new String[] { "mer_name", "mer_address", "Latitude", "Longitude" }) a.add(f, s.get(f));
				out.add(a);
			}
			return MallServer.reply("O2o_Book_service_List_Response", Centre.obj("s_list", out));
		});
		MallServer.on("bbc.Book.Mantance", Shop::book);
	}

	static JsonObject shop(String merId) throws MallServer.ApiError {
		JsonObject s = MallServer.store().find("shops", "mer_id", merId);
		if (s == null) throw new MallServer.ApiError("isv.shop-not-exist", "门店不存在");
		return s;
	}

	static JsonObject pick(JsonObject row, String[] fields) {
		JsonObject o = new JsonObject();
		for (String f : fields) if (row.has(f)) o.add(f, row.get(f));
		return o;
	}

	/** The stores of the category cid (all for "" or "0"), nearest to Latitude/Longitude first, a page of them. */
	static JsonObject list(Map<String, String> p) throws MallServer.ApiError {
		double lat = Double.parseDouble(p.get("Latitude")), lng = Double.parseDouble(p.get("Longitude"));
		List<JsonObject> shops = new ArrayList<JsonObject>();
		for (JsonObject s : Centre.rows("shops", null, null)) {
			if (!Centre.empty(p.get("cid")) && !"0".equals(p.get("cid")) && !Centre.matches(s, "cid", p.get("cid"))) continue;
			JsonObject row = s.deepCopy();
			row.addProperty("distance", String.format(Locale.ROOT, "%.2f", km(lat, lng, s.get("Latitude").getAsDouble(), s.get("Longitude").getAsDouble())));
			shops.add(row);
		}
		shops.sort(Comparator.comparingDouble(s -> s.get("distance").getAsDouble()));
		JsonArray out = new JsonArray();
		for (JsonElement e : Centre.page(shops, p.get("page"), p.get("pagesize"), null)) out.add(pick(e.getAsJsonObject(), LIST_FIELDS));
		return MallServer.reply("O2o_merchart_cat_response", out);
	}

	/** Great-circle distance in km. */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	/** A service appointment at a store that takes them: the time to come (b_time) and when it was booked. */
	static JsonObject book(Map<String, String> p) throws MallServer.ApiError {
		Centre.member(p.get("m_id"));
		JsonObject s = shop(p.get("mer_id"));
		if (s.get("is_book").getAsInt() != 1) throw new MallServer.ApiError("isv.shop-no-book", "该门店暂不接受预约");
		JsonObject a = Centre.obj("m_id", p.get("m_id"), "mer_id", p.get("mer_id"), "name", p.get("name"), "telephone", p.get("mobile"), "t_car", p.get("t_car"),
				"t_car_id", p.get("t_car_id"), "t_type", p.get("t_type"), "t_mono", p.getOrDefault("t_mono", ""), "time", p.get("b_time"), "t_book_time", Centre.now());
		Centre.add("appointments", a);
		return MallServer.reply("O2o_Book_service_Response", new JsonPrimitive("success"));
	}
}
