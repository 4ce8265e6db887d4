/*
 * Stand-in for the shop's API server: the catalogue (categories, goods lists, specs, hot and new goods,
 * group-buy and flash-sale offers), the item, cart add and cart read that a list row's quick add runs,
 * and the home page with its unread-message count.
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
		MallServer.on("fx.item.get", Catalogue::item);
		MallServer.on("fx.add.cart", Catalogue::addCart);
		MallServer.on("fx.carts.get", Catalogue::carts);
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
			return Integer.parseInt(v);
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
			JsonObject row = g.deepCopy();
			row.remove("skus");
			list.add(row);
		}
		String[][] sorts = { { "price", "g_price" }, { "salenum", "g_salenum" }, { "g_discount", "g_discount" }, { "updatetime", "g_on_sale_time" } };
		for (String[] sort : sorts) {
			String order = p.getOrDefault(sort[0], "0");
			if ("1".equals(order)) list.sort(by(sort[1]));
			if ("2".equals(order)) list.sort(by(sort[1]).reversed());
		}
		return page(list, num(p.get("page"), 0), num(p.get("pagesize"), 10));
	}

	static JsonObject goods(String gid) throws MallServer.ApiError {
		JsonObject g = MallServer.store().find("goods", "g_id", gid);
		if (g == null) throw new MallServer.ApiError("isv.goods-not-exist", "该商品不存在");
		return g;
	}

	/** The spec names and their values, read from the skus' properties_name ("颜色:白色;尺码:L"). */
	static JsonElement specs(Map<String, String> p) throws MallServer.ApiError {
		Map<String, JsonArray> specs = new LinkedHashMap<String, JsonArray>();
		for (JsonElement sku : goods(p.get("g_id")).getAsJsonArray("skus"))
			for (String prop : s(sku.getAsJsonObject(), "properties_name").split(";")) {
				String[] nv = prop.split(":", 2);
				if (nv.length < 2) continue;
				JsonArray values = specs.computeIfAbsent(nv[0], k -> new JsonArray());
				if (!values.contains(new JsonPrimitive(nv[1]))) values.add(nv[1]);
			}
		JsonArray out = new JsonArray();
		for (Map.Entry<String, JsonArray> e : specs.entrySet()) {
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

	/** The goods as an item: its first sku is the one a quick add puts in the cart. */
	static JsonElement item(Map<String, String> p) throws MallServer.ApiError {
		JsonObject g = goods(p.get("num_iid")), item = g.deepCopy(), skus = new JsonObject();
		JsonObject first = g.getAsJsonArray("skus").get(0).getAsJsonObject();
		String[][] as = { { "num_iid", "g_id" }, { "title", "g_name" }, { "pic_url", "g_picture" }, { "price", "pdt_sale_price" }, { "mprice", "pdt_market_price" }, { "num", "g_stock" } };
		for (String[] a : as) item.addProperty(a[0], s(g, a[1]));
		item.addProperty("skuid", s(first, "sku_id"));
		item.addProperty("pdt_min_num", s(first, "min_num"));
		skus.add("sku", item.remove("skus"));
		item.add("skus", skus);
		JsonArray items = new JsonArray();
		items.add(item);
		return MallServer.reply("item_get_response", MallServer.reply("item", items));
	}

	/** The goods and sku of a pdt_id (a sku_id), or a refusal. */
	static JsonObject[] product(String pdtId) throws MallServer.ApiError {
		for (JsonObject g : rows("goods"))
			for (JsonElement sku : g.getAsJsonArray("skus"))
				if (s(sku.getAsJsonObject(), "sku_id").equals(pdtId)) return new JsonObject[] { g, sku.getAsJsonObject() };
		throw new MallServer.ApiError("isv.goods-not-exist", "该商品不存在");
	}

	/** Adds num of pdt_id to the member's cart, refused beyond the sku's stock. */
	static JsonElement addCart(Map<String, String> p) throws MallServer.ApiError {
		if (MallServer.store().find("members", "m_id", p.get("m_id")) == null) throw new MallServer.ApiError("isv.member-not-exist", "该用户不存在");
		JsonObject sku = product(p.get("pdt_id"))[1], line = null;
		for (JsonObject c : rows("carts")) if (s(c, "m_id").equals(p.get("m_id")) && s(c, "pdt_id").equals(p.get("pdt_id"))) line = c;
		int nums = num(p.get("num"), 1) + (line == null ? 0 : num(s(line, "pdt_nums"), 0));
		if (nums > num(s(sku, "quantity"), 0)) throw new MallServer.ApiError("isv.stock-not-enough", "库存不足");
		if (line == null) {
			line = new JsonObject();
			line.addProperty("m_id", p.get("m_id"));
			line.addProperty("pdt_id", p.get("pdt_id"));
			table("carts").add(line);
		}
		line.addProperty("pdt_nums", String.valueOf(nums));
		return MallServer.reply("Cart_add_response", new JsonPrimitive("success"));
	}

	/** The member's cart lines under ary_cart, keyed by pdt_id. */
	static JsonElement carts(Map<String, String> p) throws MallServer.ApiError {
		JsonObject cart = new JsonObject();
		for (JsonObject c : rows("carts")) {
			if (!s(c, "m_id").equals(p.get("m_id"))) continue;
			JsonObject[] gs = product(s(c, "pdt_id"));
			JsonObject line = new JsonObject();
			String[][] as = { { "g_id", "g_id" }, { "g_name", "g_name" }, { "g_picture", "g_picture" }, { "pdt_sale_price", "pdt_sale_price" } };
			for (String[] a : as) line.addProperty(a[0], s(gs[0], a[1]));
			line.addProperty("pdt_id", s(c, "pdt_id"));
			line.addProperty("pdt_nums", s(c, "pdt_nums"));
			line.addProperty("pdt_spec", s(gs[1], "properties_name"));
			line.addProperty("pdt_stock", s(gs[1], "quantity"));
			line.addProperty("pdt_min_num", s(gs[1], "min_num"));
			cart.add(s(c, "pdt_id"), line);
		}
		return MallServer.reply("Carts_response", MallServer.reply("ary_cart", cart));
	}
}
