/*
 * Stand-in for the shop's API server: the member's cart. Lines are held under "carts" (m_id, pdt_id, num, fc_id for
 * combo lines); name, price and stock come from "goods", whose skus.sku rows carry sku_id (= pdt_id), price,
 * quantity (stock), properties_name and min_num; approve_status "instock" means off sale.
 */
package com.mitanex.mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Cart {
	static void register() {
		MallServer.on("fx.carts.get", Cart::get);
		MallServer.on("fx.edit.cart", Cart::edit);
		MallServer.on("fx.remove.cart", Cart::remove);
	}

	/** One chosen line: its goods, sku row and quantity. */
	static class Item {
		final JsonObject goods, sku;
		final int qty;

		Item(JsonObject[] gs, int qty) {
			this.goods = gs[0];
			this.sku = gs[1];
			this.qty = qty;
		}

		double amount() {
			return sku.get("price").getAsDouble() * qty;
		}
	}

	/** ary_cart: single lines keyed by pdt_id, combo lines grouped under their fc_id; with sgp also the selection's total and count. */
	static JsonObject get(Map<String, String> p) throws MallServer.ApiError {
		JsonObject cart = new JsonObject(), out = new JsonObject();
		for (JsonElement e : table("carts")) {
			JsonObject l = e.getAsJsonObject();
			JsonObject[] gs = sku(str(l, "pdt_id"));
			if (!str(l, "m_id").equals(p.get("m_id")) || gs == null) continue;
			String fc = str(l, "fc_id");
			if (fc.isEmpty()) cart.add(str(l, "pdt_id"), line(gs, l));
			else {
				if (!cart.has("fc" + fc)) cart.add("fc" + fc, new JsonObject());
				cart.getAsJsonObject("fc" + fc).add(str(l, "pdt_id"), line(gs, l));
			}
		}
		out.add("ary_cart", cart);
		String sgp = decode(p.get("sgp"));
		if (!sgp.isEmpty()) {
			double all = 0;
			int nums = 0;
			for (Item i : items(p.get("m_id"), sgp)) {
				all += i.amount();
				nums += i.qty;
			}
			JsonObject price = new JsonObject();
			price.addProperty("all_price", money(all));
			price.addProperty("all_nums", String.valueOf(nums));
			out.add("ary_price_data", price);
			out.add("cart_gifts_data", new JsonArray());
		}
		return MallServer.reply("Carts_response", out);
	}

	/** A cart line as CarGoodsInfoModel reads it; an off-sale goods or a quantity above stock disables it. */
	static JsonObject line(JsonObject[] gs, JsonObject l) {
		JsonObject o = new JsonObject();
		for (String f : new String[] { "g_id", "g_name", "g_picture" }) o.addProperty(f, str(gs[0], f));
		o.addProperty("pdt_id", str(gs[1], "sku_id"));
		if (!str(l, "fc_id").isEmpty()) o.addProperty("fc_id", str(l, "fc_id"));
		o.addProperty("f_price", str(gs[1], "price"));
		o.addProperty("pdt_sale_price", str(gs[1], "price"));
		o.addProperty("pdt_nums", String.valueOf(qty(l)));
		o.addProperty("pdt_spec", str(gs[1], "properties_name"));
		o.addProperty("pdt_min_num", str(gs[1], "min_num").isEmpty() ? "1" : str(gs[1], "min_num"));
		o.addProperty("pdt_stock", str(gs[1], "quantity"));
		String err = "instock".equals(str(gs[0], "approve_status")) ? "商品已下架" : qty(l) > gs[1].get("quantity").getAsInt() ? "商品库存不足" : "";
		if (!err.isEmpty()) {
			o.addProperty("disable", "1");
			o.addProperty("errMsg", err);
		}
		return o;
	}

	static JsonObject edit(Map<String, String> p) throws MallServer.ApiError {
		JsonObject l = held(p.get("m_id"), p.get("pdt_id"));
		if (l == null) throw new MallServer.ApiError("isv.cart-not-exist", "购物车中没有该商品");
		int num = Integer.parseInt(p.get("num"));
		if (num < 1) throw new MallServer.ApiError("isv.num-error", "购买数量不能小于1");
		if (num > sku(p.get("pdt_id"))[1].get("quantity").getAsInt()) throw new MallServer.ApiError("isv.stock-short", "库存不足");
		l.addProperty("num", String.valueOf(num));
		return MallServer.reply("Update_carts_response", success());
	}

	/** pdt_id names the line, or with type "4" the combo (fc_id) whose lines all go. */
	static JsonObject remove(Map<String, String> p) throws MallServer.ApiError {
		String field = "4".equals(p.get("type")) ? "fc_id" : "pdt_id";
		boolean removed = false;
		for (Iterator<JsonElement> it = table("carts").iterator(); it.hasNext();) {
			JsonObject l = it.next().getAsJsonObject();
			if (str(l, "m_id").equals(p.get("m_id")) && str(l, field).equals(p.get("pdt_id"))) {
				it.remove();
				removed = true;
			}
		}
		if (!removed) throw new MallServer.ApiError("isv.cart-not-exist", "购物车中没有该商品");
		return MallServer.reply("Remove_carts_response", success());
	}

	/** The lines named by sgp ("g_id,pdt_id,num[,…];…"): the held quantity for a line in the member's cart, else the one sent. */
	static List<Item> items(String mId, String sgp) throws MallServer.ApiError {
		List<Item> items = new ArrayList<Item>();
		for (String s : sgp.split(";")) {
			String[] f = s.split(",");
			if (f.length < 3) continue;
			JsonObject[] gs = sku(f[1]);
			if (gs == null) throw new MallServer.ApiError("isv.goods-not-exist", "商品不存在");
			JsonObject l = held(mId, f[1]);
			items.add(new Item(gs, l != null ? qty(l) : Integer.parseInt(f[2])));
		}
		return items;
	}

	/** {goods, sku row} of a pdt_id, or null. */
	static JsonObject[] sku(String pdtId) {
		for (JsonElement g : table("goods")) {
			JsonObject skus = g.getAsJsonObject().getAsJsonObject("skus");
			if (skus != null) for (JsonElement s : skus.getAsJsonArray("sku"))
				if (str(s.getAsJsonObject(), "sku_id").equals(pdtId)) return new JsonObject[] { g.getAsJsonObject(), s.getAsJsonObject() };
		}
		return null;
	}

	static JsonObject held(String mId, String pdtId) {
		for (JsonElement e : table("carts"))
			if (str(e.getAsJsonObject(), "m_id").equals(mId) && str(e.getAsJsonObject(), "pdt_id").equals(pdtId)) return e.getAsJsonObject();
		return null;
	}

	static int qty(JsonObject l) {
		return l.get("num").getAsInt();
	}

	static JsonArray table(String name) {
		return MallServer.store().data.getAsJsonArray(name);
	}

	static String str(JsonObject o, String field) {
		JsonElement v = o.get(field);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}

	static String decode(String b64) {
		return b64 == null || b64.isEmpty() ? "" : new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8);
	}

	static String money(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}

	static JsonObject success() {
		JsonObject o = new JsonObject();
		o.addProperty("status", "success");
		return o;
	}
}
