/*
 * Stand-in for the shop's API server: the catalogue (categories, goods lists, specs, hot and new goods,
 * group-buy and flash-sale offers); the item and cart that a list row's quick add runs are Product's.
 */
package com.mitanex.mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Catalogue {
	static void register() {
		MallServer.on("fx.Get.Goods.Cat", p -> table("categories"));
		MallServer.on("fx.goods.list.get", Catalogue::goodsList);
		MallServer.on("fx.Good.Spec.Get", Catalogue::specs);
		MallServer.on("fx.get.hot.goods.list", p -> flagged(p, "g_hot", "g_salenum", "Hot_goods_response"));
		MallServer.on("fx.get.new.goods.list", p -> flagged(p, "g_new", "g_on_sale_time", "New_goods_response"));
		MallServer.on("fx.bulk.get", p -> offers(p, "bulks", "gp_", "bulk_list_response"));
		MallServer.on("fx.spike.get", p -> offers(p, "spikes", "sp_", "spike_list_response"));
	}

	static JsonArray table(String name) {
		return MallServer.store().data.getAsJsonArray(name);
	}

	static List<JsonObject> rows(String name) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : table(name)) rows.add(e.getAsJsonObject());
		return rows;
	}

	static String s(JsonObject o, String field) {
		JsonElement v = o.get(field);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}

	static int num(String v, int dflt) {
		try {
			return Integer.parseInt(v.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	/** Numbers compare as numbers, anything else (times) as text. */
	static Comparator<JsonObject> by(String field) {
		return (a, b) -> {
			try {
				return Double.compare(Double.parseDouble(s(a, field)), Double.parseDouble(s(b, field)));
			} catch (NumberFormatException e) {
				return s(a, field).compareTo(s(b, field));
			}
		};
	}

	/** Rows [page * size, page * size + size). */
	static JsonArray page(List<JsonObject> rows, int page, int size) {
		JsonArray out = new JsonArray();
		for (int i = Math.max(page, 0) * size; i < rows.size() && i < (page + 1) * size; i++) out.add(rows.get(i));
		return out;
	}

	/** cate_id (a category with its sub-categories), brand_id, keyword in the name or g_id; sort flag "1" ascending, "2" descending; pages from 0. */
	static JsonElement goodsList(Map<String, String> p) {
		String cate = p.getOrDefault("cate_id", ""), brand = p.getOrDefault("brand_id", ""), keyword = p.getOrDefault("keyword", ""), gid = p.getOrDefault("g_id", "");
		List<String> cates = new ArrayList<String>();
		for (JsonObject c : rows("categories"))
			if (s(c, "cid").equals(cate)) for (JsonElement sub : c.getAsJsonArray("sub")) cates.add(s(sub.getAsJsonObject(), "cid"));
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject g : rows("goods")) {
			if (!cate.isEmpty() && !s(g, "gc_id").equals(cate) && !cates.contains(s(g, "gc_id"))) continue;
			if (!brand.isEmpty() && !s(g, "gb_id").equals(brand) || !gid.isEmpty() && !s(g, "g_id").equals(gid) || !s(g, "g_name").contains(keyword)) continue;
			list.add(row(g));
		}
		String[][] sorts = { { "price", "g_price" }, { "salenum", "g_salenum" }, { "g_discount", "g_discount" }, { "updatetime", "g_on_sale_time" } };
		for (String[] sort : sorts) {
			String order = p.getOrDefault(sort[0], "0");
			if ("1".equals(order)) list.sort(by(sort[1]));
			if ("2".equals(order)) list.sort(by(sort[1]).reversed());
		}
		return page(list, num(p.get("page"), 0), num(p.get("pagesize"), 10));
	}

	/** The goods as a list row: without its lists (skus, pictures), which the app's GoodsInfo would take as text. */
	static JsonObject row(JsonObject g) {
		JsonObject row = g.deepCopy();
		row.remove("listSkus");
		row.remove("detailPictures");
		return row;
	}

	static JsonObject goods(String gid) throws MallServer.ApiError {
		JsonObject g = MallServer.store().find("goods", "g_id", gid);
		if (g == null) throw new MallServer.ApiError("isv.goods-not-exist", "该商品不存在");
		return g;
	}

	/** The goods' spec names and their values, read from the skus' properties_name ("颜色:白色;尺码:L"). */
	static Map<String, JsonArray> specNames(JsonObject g) {
		Map<String, JsonArray> specs = new LinkedHashMap<String, JsonArray>();
		for (JsonElement sku : g.getAsJsonArray("listSkus"))
			for (String prop : s(sku.getAsJsonObject(), "properties_name").split(";")) {
				String[] nv = prop.split(":", 2);
				if (nv.length < 2) continue;
				JsonArray values = specs.computeIfAbsent(nv[0], k -> new JsonArray());
				if (!values.contains(new JsonPrimitive(nv[1]))) values.add(nv[1]);
			}
		return specs;
	}

	static JsonElement specs(Map<String, String> p) throws MallServer.ApiError {
		JsonArray out = new JsonArray();
		for (Map.Entry<String, JsonArray> e : specNames(goods(p.get("g_id"))).entrySet()) {
			JsonObject spec = new JsonObject();
			spec.addProperty("sku_name", e.getKey());
			spec.add("sku_value", e.getValue());
			out.add(spec);
		}
		return MallServer.reply("Spec_response", out);
	}

	/** The goods flagged "1", ordered by field (highest first), pages from 1; an empty page is refused as the app expects. */
	static JsonElement flagged(Map<String, String> p, String flag, String field, String key) throws MallServer.ApiError {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject g : rows("goods")) if ("1".equals(s(g, flag))) list.add(g);
		list.sort(by(field).reversed());
		JsonArray out = page(list, num(p.get("page"), 1) - 1, num(p.get("pagesize"), 10));
		if (out.size() == 0) throw new MallServer.ApiError("isv.data-empty", "暂无数据");
		return MallServer.reply(key, out);
	}

	/** type "1": not started yet, "2": running now; pages from 1. */
	static JsonElement offers(Map<String, String> p, String name, String prefix, String key) {
		String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), type = p.getOrDefault("type", "");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject o : rows(name)) {
			boolean started = s(o, prefix + "start_time").compareTo(now) <= 0, over = s(o, prefix + "end_time").compareTo(now) <= 0;
			if ("1".equals(type) ? !started : "2".equals(type) ? started && !over : !over) list.add(o);
		}
		JsonObject lists = new JsonObject();
		lists.add("list", page(list, num(p.get("page"), 1) - 1, num(p.get("pagesize"), 10)));
		return MallServer.reply(key, MallServer.reply("lists", lists));
	}
}
