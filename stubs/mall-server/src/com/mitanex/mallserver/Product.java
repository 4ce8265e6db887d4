/*
 * Stand-in for the shop's API server: a product's detail, reviews (the "comments" Orders writes), combos, favourites,
 * adding it to the cart and changing a line's quantity (the cart read and removal are Cart's). Goods are the "goods"
 * records (fields as the app's GoodsInfo, skus as GoodsStandardDetail under "listSkus"), cart lines the "carts"
 * records {m_id, g_id, pdt_id, pdt_nums[, fc_id]}, favourites the "collects" records {m_id, g_id}.
 */
package com.mitanex.mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Product {
	static void register() {
		MallServer.on("fx.item.get", Product::item);
		MallServer.on("fx.get.goods.comment.stars", p -> MallServer.reply("get_goods_comment_stars_response", stars(p.get("g_id"))));
		MallServer.on("fx.get.goods.comment", Product::comments);
		MallServer.on("fx.free.item.get", Product::combo);
		MallServer.on("fx.add.cart", Product::addCart);
		MallServer.on("fx.edit.cart", Product::editCart);
		MallServer.on("fx.item.collect.add", p -> collect(p, true));
		MallServer.on("fx.item.collect.delete", p -> collect(p, false));
		MallServer.on("fx.item.collect.list.get", Product::collects);
	}

	static JsonObject goods(String gId) throws MallServer.ApiError {
		JsonObject g = MallServer.store().find("goods", "g_id", gId);
		if (g == null) throw new MallServer.ApiError("isv.goods-not-exist", "查询数据为空");
		return g;
	}

	/** {goods, sku} of a sku id. */
	static JsonObject[] sku(String pdtId) throws MallServer.ApiError {
		for (JsonElement g : Catalogue.table("goods"))
			for (JsonElement s : g.getAsJsonObject().getAsJsonArray("listSkus"))
				if (Catalogue.s(s.getAsJsonObject(), "sku_id").equals(pdtId)) return new JsonObject[] { g.getAsJsonObject(), s.getAsJsonObject() };
		throw new MallServer.ApiError("isv.product-not-exist", "该商品规格不存在");
	}

	/** The combo price of a goods: its gcoll_price in the first combo holding it, or null. */
	static String collPrice(String gId) {
		for (JsonElement c : Catalogue.table("free_collocations")) {
			List<JsonElement> items = new ArrayList<JsonElement>();
			items.add(c.getAsJsonObject().get("this_coll"));
			c.getAsJsonObject().getAsJsonArray("coll_goods").forEach(items::add);
			for (JsonElement i : items)
				if (Catalogue.s(i.getAsJsonObject(), "gid").equals(gId)) return Catalogue.s(i.getAsJsonObject(), "gcoll_price");
		}
		return null;
	}

	/** num_iid: the goods; its skus and album pictures nested as the app reads them. */
	static JsonObject item(Map<String, String> p) throws MallServer.ApiError {
		JsonObject g = goods(p.get("num_iid"));
		JsonArray skus = g.getAsJsonArray("listSkus");
		JsonObject first = skus.get(0).getAsJsonObject();
		JsonObject item = new JsonObject();
		item.addProperty("num_iid", Catalogue.s(g, "g_id"));
		item.addProperty("title", Catalogue.s(g, "g_name"));
		item.addProperty("pic_url", Catalogue.s(g, "g_picture"));
		item.addProperty("desc", Catalogue.s(g, "desc"));
		item.addProperty("num", Catalogue.s(g, "g_stock"));
		item.addProperty("price", Catalogue.s(first, "price"));
		item.addProperty("mprice", Catalogue.s(first, "mprice"));
		item.addProperty("skuid", Catalogue.s(first, "sku_id"));
		item.addProperty("pdt_min_num", Catalogue.s(g, "pdt_min_num"));
		item.addProperty("approve_status", Catalogue.s(g, "approve_status"));
		item.addProperty("app", Catalogue.s(g, "mobile_show"));
		item.addProperty("itemextraunsaleprop", Catalogue.s(g, "itemextraunsaleprop"));
		item.addProperty("g_salenum", Catalogue.s(g, "g_salenum"));
		item.addProperty("pdt_market_price", Catalogue.s(g, "pdt_market_price"));
		String collPrice = collPrice(Catalogue.s(g, "g_id"));
		JsonArray sku = new JsonArray();
		for (JsonElement s : skus) {
			JsonObject o = s.getAsJsonObject().deepCopy();
			o.addProperty("num_iid", Catalogue.s(g, "g_id"));
			if (collPrice != null) o.addProperty("pdt_collocation_price", collPrice);
			sku.add(o);
		}
		item.add("skus", MallServer.reply("sku", sku));
		JsonArray imgs = new JsonArray();
		for (JsonElement url : g.getAsJsonArray("detailPictures")) {
			JsonObject img = new JsonObject();
			img.add("url", url);
			imgs.add(img);
		}
		item.add("item_imgs", MallServer.reply("item_img", imgs));
		JsonArray items = new JsonArray();
		items.add(item);
		return MallServer.reply("item_get_response", MallServer.reply("item", items));
	}

	static List<JsonObject> commentsOf(String gId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement c : Catalogue.table("comments"))
			if (Catalogue.s(c.getAsJsonObject(), "g_id").equals(gId)) list.add(c.getAsJsonObject());
		list.sort(Comparator.comparing((JsonObject c) -> Catalogue.s(c, "gcom_create_time")).reversed());
		return list;
	}

	/** The average of the goods' review stars, one decimal ("" without reviews). */
	static JsonObject stars(String gId) {
		List<JsonObject> list = commentsOf(gId);
		double sum = 0;
		for (JsonObject c : list) sum += Double.parseDouble(Catalogue.s(c, "gcom_star_score"));
		JsonObject o = new JsonObject();
		o.addProperty("score", list.isEmpty() ? "" : String.format("%.1f", sum / list.size()));
		return o;
	}

	/** g_id, page (from 1), pageSize: the goods' reviews, newest first. */
	static JsonObject comments(Map<String, String> p) throws MallServer.ApiError {
		List<JsonObject> list = commentsOf(p.get("g_id"));
		int size = Math.max(1, Catalogue.num(p.get("pageSize"), 0)), from = (Math.max(1, Catalogue.num(p.get("page"), 0)) - 1) * size;
		JsonArray page = new JsonArray();
		for (int i = from; i < Math.min(list.size(), from + size); i++) page.add(list.get(i));
		if (page.size() == 0) throw new MallServer.ApiError("isv.data-empty", "查询数据为空");
		return MallServer.reply("get_goods_comment_response", page);
	}

	/** A combo goods as CollGoods reads it, with its specs as name -> values. */
	static JsonObject collGoods(JsonObject entry) throws MallServer.ApiError {
		JsonObject g = goods(Catalogue.s(entry, "gid"));
		JsonObject o = entry.deepCopy();
		o.addProperty("gname", Catalogue.s(g, "g_name"));
		o.addProperty("gprice", Catalogue.s(g, "g_price"));
		o.addProperty("gstock", Catalogue.s(g, "g_stock"));
		o.addProperty("gpic", Catalogue.s(g, "g_picture"));
		o.addProperty("save_price", String.format("%.2f", Double.parseDouble(Catalogue.s(g, "g_price")) - Double.parseDouble(Catalogue.s(entry, "gcoll_price"))));
		Map<String, JsonArray> specs = Catalogue.specNames(g);
		if (!specs.isEmpty()) o.add("skuNames", MallServer.GSON.toJsonTree(specs));
		return o;
	}

	/** g_id: the combo whose main goods it is. */
	static JsonObject combo(Map<String, String> p) throws MallServer.ApiError {
		for (JsonElement e : Catalogue.table("free_collocations")) {
			JsonObject c = e.getAsJsonObject();
			if (!Catalogue.s(c.getAsJsonObject("this_coll"), "gid").equals(p.get("g_id"))) continue;
			JsonObject o = new JsonObject();
			o.addProperty("fc_id", Catalogue.s(c, "fc_id"));
			o.add("this_coll", collGoods(c.getAsJsonObject("this_coll")));
			JsonArray others = new JsonArray();
			for (JsonElement i : c.getAsJsonArray("coll_goods")) others.add(collGoods(i.getAsJsonObject()));
			o.add("coll_goods", others);
			return MallServer.reply("free_item_get_response", o);
		}
		throw new MallServer.ApiError("isv.data-empty", "查询数据为空，请查看商品ID是否存在");
	}

	/** The member's cart line of a sku (of the combo fc_id, or a single line when fc_id is empty), or null. */
	static JsonObject line(String mId, String pdtId, String fcId) {
		for (JsonElement e : Catalogue.table("carts")) {
			JsonObject l = e.getAsJsonObject();
			if (Catalogue.s(l, "m_id").equals(mId) && Catalogue.s(l, "pdt_id").equals(pdtId) && Catalogue.s(l, "fc_id").equals(fcId)) return l;
		}
		return null;
	}

	static JsonObject success(String key) {
		JsonObject o = new JsonObject();
		o.addProperty("status", "success");
		return MallServer.reply(key, o);
	}

	/** m_id, pdt_id, num; a combo sends comma-separated pdt_id, num and g_id with fc_id and type "4". */
	static JsonObject addCart(Map<String, String> p) throws MallServer.ApiError {
		String mId = p.get("m_id"), fcId = p.getOrDefault("fc_id", "");
		Member.member(mId);
		String[] pdtIds = p.get("pdt_id").split(","), nums = p.get("num").split(",");
		if (pdtIds.length != nums.length) throw new MallServer.ApiError("isv.invalid-parameter", "商品数量有误");
		for (int i = 0; i < pdtIds.length; i++) {
			JsonObject[] gs = sku(pdtIds[i]);
			JsonObject l = line(mId, pdtIds[i], fcId);
			int n = Catalogue.num(nums[i], 0), had = l == null ? 0 : Catalogue.num(Catalogue.s(l, "pdt_nums"), 0);
			if (n < 1) throw new MallServer.ApiError("isv.invalid-parameter", "商品数量不能小于1");
			if ("instock".equals(Catalogue.s(gs[0], "approve_status"))) throw new MallServer.ApiError("isv.goods-instock", "该商品已下架");
			if (had + n > Catalogue.num(Catalogue.s(gs[1], "quantity"), 0)) throw new MallServer.ApiError("isv.stock-short", "库存不足");
		}
		for (int i = 0; i < pdtIds.length; i++) {
			JsonObject l = line(mId, pdtIds[i], fcId);
			if (l == null) {
				l = new JsonObject();
				l.addProperty("m_id", mId);
				l.addProperty("g_id", Catalogue.s(sku(pdtIds[i])[0], "g_id"));
				l.addProperty("pdt_id", pdtIds[i]);
				l.addProperty("pdt_nums", "0");
				if (!fcId.isEmpty()) l.addProperty("fc_id", fcId);
				Catalogue.table("carts").add(l);
			}
			l.addProperty("pdt_nums", String.valueOf(Catalogue.num(Catalogue.s(l, "pdt_nums"), 0) + Catalogue.num(nums[i], 0)));
		}
		return success("Cart_add_response");
	}

	/** m_id, pdt_id, num: sets the quantity of the member's single cart line of that sku. */
	static JsonObject editCart(Map<String, String> p) throws MallServer.ApiError {
		JsonObject l = line(p.get("m_id"), p.get("pdt_id"), "");
		if (l == null) throw new MallServer.ApiError("isv.cart-not-exist", "购物车中没有该商品");
		int n = Catalogue.num(p.get("num"), 0);
		if (n < 1) throw new MallServer.ApiError("isv.invalid-parameter", "商品数量不能小于1");
		if (n > Catalogue.num(Catalogue.s(sku(p.get("pdt_id"))[1], "quantity"), 0)) throw new MallServer.ApiError("isv.stock-short", "库存不足");
		l.addProperty("pdt_nums", String.valueOf(n));
		return success("Update_carts_response");
	}

	/** m_id, g_id: adds (add) or removes the member's favourite. */
	static JsonObject collect(Map<String, String> p, boolean add) throws MallServer.ApiError {
		String mId = p.get("m_id"), gId = p.get("g_id");
		Member.member(mId);
		goods(gId);
		JsonArray collects = Catalogue.table("collects");
		JsonElement had = null;
		for (JsonElement e : collects)
			if (Catalogue.s(e.getAsJsonObject(), "m_id").equals(mId) && Catalogue.s(e.getAsJsonObject(), "g_id").equals(gId)) had = e;
		if (add && had != null) throw new MallServer.ApiError("isv.collect-exist", "该商品已收藏");
		if (!add && had == null) throw new MallServer.ApiError("isv.collect-not-exist", "该商品未收藏");
		if (add) {
			JsonObject c = new JsonObject();
			c.addProperty("m_id", mId);
			c.addProperty("g_id", gId);
			collects.add(c);
		} else {
			collects.remove(had);
		}
		JsonObject o = new JsonObject();
		o.addProperty("status", "true");
		o.addProperty("message", add ? "收藏成功" : "取消收藏成功");
		return MallServer.reply(add ? "item_collect_add_response" : "item_collect_delete_response", o);
	}

	/** m_id, page, pagesize: the member's favourites, newest first, with the goods' name, picture and price. */
	static JsonObject collects(Map<String, String> p) throws MallServer.ApiError {
		Member.member(p.get("m_id"));
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonElement e : Catalogue.table("collects"))
			if (Catalogue.s(e.getAsJsonObject(), "m_id").equals(p.get("m_id"))) mine.add(0, e.getAsJsonObject());
		int size = Math.max(1, Catalogue.num(p.get("pagesize"), 0)), from = (Math.max(1, Catalogue.num(p.get("page"), 0)) - 1) * size;
		JsonArray list = new JsonArray();
		for (int i = from; i < Math.min(mine.size(), from + size); i++) {
			JsonObject g = goods(Catalogue.s(mine.get(i), "g_id")), o = new JsonObject();
			for (String f : new String[] { "g_id", "g_name", "g_picture", "g_price" }) o.addProperty(f, Catalogue.s(g, f));
			list.add(o);
		}
		return MallServer.reply("Collects_list_response", MallServer.reply("lists", MallServer.reply("list", list)));
	}
}
