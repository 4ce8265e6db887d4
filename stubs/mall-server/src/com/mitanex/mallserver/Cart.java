/*
 * Stand-in for the shop's API server: the member's cart read (with the chosen lines' total) and removing lines.
 * Lines are Product's "carts" records {m_id, g_id, pdt_id, pdt_nums[, fc_id]}; name, price and stock come from the
 * goods' listSkus (a combo line costs its goods' combo price); approve_status "instock" means off sale.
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
		MallServer.on("fx.remove.cart", Cart::remove);
	}

	/** One chosen line: its goods, sku row, combo (fc_id, "" for none), quantity and unit price. */
	static class Item {
		final JsonObject goods, sku;
		final String fc;
		final int qty;
		final double price;

		Item(JsonObject[] gs, String fc, int qty) {
			this.goods = gs[0];
			this.sku = gs[1];
			this.fc = fc;
			this.qty = qty;
			this.price = Double.parseDouble(price(gs, fc));
		}

		double amount() {
			return price * qty;
		}
	}

	/** ary_cart: single lines keyed by pdt_id, combo lines grouped under fc_<fc_id>; with sgp also the selection's total and count. */
	static JsonObject get(Map<String, String> p) throws MallServer.ApiError {
		JsonObject cart = new JsonObject(), out = new JsonObject();
		for (JsonElement e : Catalogue.table("carts")) {
			JsonObject l = e.getAsJsonObject();
			if (!Catalogue.s(l, "m_id").equals(p.get("m_id"))) continue;
			String fc = Catalogue.s(l, "fc_id");
			if (fc.isEmpty()) cart.add(Catalogue.s(l, "pdt_id"), line(Product.sku(Catalogue.s(l, "pdt_id")), l));
			else {
				if (!cart.has("fc_" + fc)) cart.add("fc_" + fc, new JsonObject());
				cart.getAsJsonObject("fc_" + fc).add(Catalogue.s(l, "pdt_id"), line(Product.sku(Catalogue.s(l, "pdt_id")), l));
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
			out.add("ary_price_data", Centre.obj("all_price", money(all), "all_nums", nums));
			out.add("cart_gifts_data", new JsonArray());
		}
		return MallServer.reply("Carts_response", out);
	}

	/** The unit price of a sku: its goods' combo price on a combo line, else the sku's. */
	static String price(JsonObject[] gs, String fcId) {
		return fcId.isEmpty() ? Catalogue.s(gs[1], "price") : Product.collPrice(Catalogue.s(gs[0], "g_id"));
	}

	/** A cart line as CarGoodsInfoModel reads it; an off-sale goods or a quantity above stock disables it. */
	static JsonObject line(JsonObject[] gs, JsonObject l) {
		JsonObject o = new JsonObject();
		for (String f : new String[] { "g_id", "g_name", "g_picture" }) o.addProperty(f, Catalogue.s(gs[0], f));
		o.addProperty("pdt_id", Catalogue.s(gs[1], "sku_id"));
		String fc = Catalogue.s(l, "fc_id");
		if (!fc.isEmpty()) o.addProperty("fc_id", fc);
		o.addProperty("f_price", price(gs, fc));
		o.addProperty("pdt_sale_price", price(gs, fc));
		o.addProperty("pdt_nums", Catalogue.s(l, "pdt_nums"));
		o.addProperty("pdt_spec", Catalogue.s(gs[1], "properties_name"));
		o.addProperty("pdt_min_num", Catalogue.s(gs[1], "min_num").isEmpty() ? "1" : Catalogue.s(gs[1], "min_num"));
		o.addProperty("pdt_stock", Catalogue.s(gs[1], "quantity"));
		String err = "instock".equals(Catalogue.s(gs[0], "approve_status")) ? "商品已下架"
				: Catalogue.num(Catalogue.s(l, "pdt_nums"), 0) > Catalogue.num(Catalogue.s(gs[1], "quantity"), 0) ? "商品库存不足" : "";
		if (!err.isEmpty()) {
			o.addProperty("disable", "1");
			o.addProperty("errMsg", err);
		}
		return o;
	}

	/** pdt_id names the single line, or with type "4" the combo (fc_id) whose lines all go. */
	static JsonObject remove(Map<String, String> p) throws MallServer.ApiError {
		boolean combo = "4".equals(p.get("type")), removed = false;
		for (Iterator<JsonElement> it = Catalogue.table("carts").iterator(); it.hasNext();) {
			JsonObject l = it.next().getAsJsonObject();
			if (Catalogue.s(l, "m_id").equals(p.get("m_id")) && (combo ? Catalogue.s(l, "fc_id").equals(p.get("pdt_id"))
					: Catalogue.s(l, "pdt_id").equals(p.get("pdt_id")) && !l.has("fc_id"))) {
				it.remove();
				removed = true;
			}
		}
		if (!removed) throw new MallServer.ApiError("isv.cart-not-exist", "购物车中没有该商品");
		return Product.success("Remove_carts_response");
	}

	/**
	 * The lines named by sgp ("g_id,pdt_id,num[,free,fc_id];…"): the held quantity for a line in the member's cart,
	 * else the one sent.
	 */
	static List<Item> items(String mId, String sgp) throws MallServer.ApiError {
		List<Item> items = new ArrayList<Item>();
		for (String s : sgp.split(";")) {
			String[] f = s.split(",");
			if (f.length < 3) continue;
			String fc = f.length > 4 && "free".equals(f[3]) ? f[4] : "";
			JsonObject l = Product.line(mId, f[1], fc);
			items.add(new Item(Product.sku(f[1]), fc, Catalogue.num(l != null ? Catalogue.s(l, "pdt_nums") : f[2], 0)));
		}
		return items;
	}

	static String decode(String b64) {
		return b64 == null || b64.isEmpty() ? "" : new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8);
	}

	static String money(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}
}
