/*
 * Stand-in for the shop's API server: checkout and order making. It prices the chosen lines (Cart.items) with the
 * chosen delivery's freight ("logistics"), a coupon ("coupons"), points (member total_point at "checkout".consumed_rate
 * yuan each) and a red packet (member m_bonus), and makes the order under "orders" from the member's address
 * ("addresses") and service store ("merchants", the member's choice held in "default_shops").
 */
package com.mitanex.mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Order {
	static void register() {
		MallServer.on("fx.orders.payments.get", p -> {
			JsonArray on = new JsonArray();
			for (JsonElement e : Cart.table("payments")) if ("1".equals(Cart.str(e.getAsJsonObject(), "pc_status"))) on.add(e);
			return MallServer.reply("order_payments", on);
		});
		MallServer.on("fx.couponpoint.status.get", p -> settings("coupon_status", "point_status", "consumed_rate"));
		MallServer.on("fx.get.invoice.data", p -> MallServer.reply("Invoice_Data_response", settings("invoice_content")));
		MallServer.on("fx.member.address.get", p -> MallServer.reply("Member_address_response", rows("addresses", "m_id", p.get("m_id"))));
		MallServer.on("fx.get.logistic.list", Order::logistics);
		MallServer.on("fx.checkout.available.coupons.get", Order::coupons);
		MallServer.on("fx.checkout.available.points.get", p -> {
			JsonObject o = new JsonObject();
			o.addProperty("points", Cart.str(member(p.get("m_id")), "total_point"));
			return o;
		});
		MallServer.on("fx.confirm.order", p -> MallServer.reply("Confirm_order_response", price(p, Cart.items(p.get("m_id"), Cart.decode(p.get("sgp"))))));
		MallServer.on("O2o.Order.Mer.add.Doit", Order::add);
		MallServer.on("O2o.Get.Merchart.Cat", p -> {
			JsonObject o = new JsonObject();
			o.add("cat_list", Cart.table("merchant_cats"));
			return MallServer.reply("O2o_merchart_cat_response", o);
		});
		MallServer.on("O2o.Get.Merchart.List", Order::merchants);
		MallServer.on("O2o.Mer.Get.default.shop", p -> {
			JsonElement mer = MallServer.store().get("default_shops").get(p.get("m_id"));
			if (mer == null) throw new MallServer.ApiError("isv.shop-not-set", "您还没有设置默认门店");
			return MallServer.reply("O2o_mer_introduce_response", MallServer.store().find("merchants", "mer_id", mer.getAsString()));
		});
		MallServer.on("O2o.Mer.set.default.shop", p -> {
			if (MallServer.store().find("merchants", "mer_id", p.get("mer_id")) == null) throw new MallServer.ApiError("isv.shop-not-exist", "门店不存在");
			MallServer.store().get("default_shops").addProperty(p.get("m_id"), p.get("mer_id"));
			return MallServer.reply("O2o_mer_introduce_response", new com.google.gson.JsonPrimitive("设置成功"));
		});
	}

	/** Every delivery offered, keyed by lt_id, with its freight; an address is needed. */
	static JsonObject logistics(Map<String, String> p) throws MallServer.ApiError {
		if (MallServer.store().find("addresses", "ra_id", p.get("ra_id")) == null) throw new MallServer.ApiError("isv.address-not-exist", "请填写地址ID");
		JsonObject out = new JsonObject();
		for (JsonElement e : Cart.table("logistics")) out.add(Cart.str(e.getAsJsonObject(), "lt_id"), e);
		return MallServer.reply("logistic_list_get_response", out);
	}

	/** The member's unused, unexpired coupons whose threshold the goods (cart_items, an sgp) reach. */
	static JsonObject coupons(Map<String, String> p) throws MallServer.ApiError {
		double goods = goods(Cart.items(p.get("m_id"), p.get("cart_items")));
		JsonArray out = new JsonArray();
		for (JsonElement e : rows("coupons", "c_user_id", p.get("m_id"))) {
			JsonObject c = e.getAsJsonObject();
			if ("0".equals(Cart.str(c, "c_is_use")) && now().compareTo(Cart.str(c, "c_end_time")) <= 0 && goods >= c.get("c_condition_money").getAsDouble()) out.add(c);
		}
		return MallServer.reply("data_response", out);
	}

	/** Shops of the category cid (all when empty), one page, with their distance in km from Longitude/Latitude. */
	static JsonObject merchants(Map<String, String> p) {
		JsonArray all = new JsonArray(), out = new JsonArray();
		for (JsonElement e : Cart.table("merchants")) {
			String cid = p.getOrDefault("cid", "");
			if (cid.isEmpty() || cid.equals(Cart.str(e.getAsJsonObject(), "cid"))) all.add(e);
		}
		int size = Integer.parseInt(p.get("pagesize")), from = (Integer.parseInt(p.get("page")) - 1) * size;
		for (int i = from; i < Math.min(all.size(), from + size); i++) {
			JsonObject m = all.get(i).getAsJsonObject().deepCopy();
			double la1 = Math.toRadians(Double.parseDouble(p.get("Latitude"))), la2 = Math.toRadians(m.get("lat").getAsDouble());
			double d = Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2)
					* Math.cos(Math.toRadians(m.get("lng").getAsDouble() - Double.parseDouble(p.get("Longitude"))))));
			m.addProperty("distance", String.format(java.util.Locale.ROOT, "%.1f", d * 6371));
			out.add(m);
		}
		return MallServer.reply("O2o_merchart_cat_response", out);
	}

	/** The order's money as fx.confirm.order answers it; points or a red packet above what the member holds are refused. */
	static JsonObject price(Map<String, String> p, List<Cart.Item> items) throws MallServer.ApiError {
		JsonObject m = member(p.get("m_id"));
		double goods = goods(items), freight = 0, coupon = 0, bonus = num(p.get("bonus"));
		JsonObject lt = MallServer.store().find("logistics", "lt_id", p.get("lt_id"));
		if (lt != null) freight = lt.get("logistic_price").getAsDouble();
		JsonObject c = MallServer.store().find("coupons", "c_sn", p.get("csn"));
		if (c != null && Cart.str(c, "c_user_id").equals(p.get("m_id")) && "0".equals(Cart.str(c, "c_is_use")) && goods >= c.get("c_condition_money").getAsDouble())
			coupon = "1".equals(Cart.str(c, "c_type")) ? goods * (1 - c.get("c_money").getAsDouble() / 10) : c.get("c_money").getAsDouble();
		int point = (int) num(p.get("point"));
		if (point > num(Cart.str(m, "total_point"))) throw new MallServer.ApiError("isv.point-short", "积分不足");
		if (bonus > num(Cart.str(m, "m_bonus"))) throw new MallServer.ApiError("isv.bonus-short", "红包余额不足");
		double pointMoney = point * num(Cart.str(MallServer.store().get("checkout"), "consumed_rate"));
		JsonObject o = new JsonObject();
		o.addProperty("o_goods_all_price", Cart.money(goods));
		o.addProperty("o_goods_all_saleprice", Cart.money(goods));
		o.addProperty("o_cost_freight", Cart.money(freight));
		o.addProperty("o_coupon_menoy", Cart.money(coupon));
		o.addProperty("o_freeze_point", String.valueOf(point));
		o.addProperty("o_point_money", Cart.money(pointMoney));
		o.addProperty("o_bonus_money", Cart.money(bonus));
		o.addProperty("o_promotion_price", "0.00");
		o.addProperty("o_all_price", Cart.money(Math.max(0, goods + freight - coupon - pointMoney - bonus)));
		return o;
	}

	/** Makes the order from the lines sent (sgp), takes them out of the cart and the stock, and spends the coupon, points and red packet. */
	static JsonObject add(Map<String, String> p) throws MallServer.ApiError {
		String mId = p.get("m_id");
		JsonObject ra = MallServer.store().find("addresses", "ra_id", p.get("ra_id"));
		if (ra == null || !Cart.str(ra, "m_id").equals(mId)) throw new MallServer.ApiError("isv.address-not-exist", "请填写地址ID");
		JsonObject mer = MallServer.store().find("merchants", "mer_id", p.get("mer_id"));
		if (mer == null) throw new MallServer.ApiError("isv.shop-not-exist", "请选择服务门店");
		List<Cart.Item> items = Cart.items(mId, Cart.decode(p.get("sgp")));
		if (items.isEmpty()) throw new MallServer.ApiError("isv.goods-empty", "请选择商品");
		for (Cart.Item i : items)
			if ("instock".equals(Cart.str(i.goods, "approve_status")) || i.qty > i.sku.get("quantity").getAsInt())
				throw new MallServer.ApiError("isv.stock-short", Cart.str(i.goods, "g_name") + "库存不足");
		JsonObject price = price(p, items), pay = MallServer.store().find("payments", "pc_id", p.get("pc_id"));
		JsonObject lt = MallServer.store().find("logistics", "lt_id", p.get("lt_id")), m = member(mId);
		JsonArray orders = Cart.table("orders"), goods = new JsonArray();
		String oId = String.valueOf(10001 + orders.size());
		for (Cart.Item i : items) {
			JsonObject g = new JsonObject();
			for (String f : new String[] { "g_id", "g_name", "g_picture" }) g.addProperty(f, Cart.str(i.goods, f));
			g.addProperty("pdt_id", Cart.str(i.sku, "sku_id"));
			g.addProperty("pdt_spec", Cart.str(i.sku, "properties_name"));
			g.addProperty("oi_price", Cart.str(i.sku, "price"));
			g.addProperty("oi_nums", String.valueOf(i.qty));
			goods.add(g);
			i.sku.addProperty("quantity", String.valueOf(i.sku.get("quantity").getAsInt() - i.qty));
			Cart.table("carts").remove(Cart.held(mId, Cart.str(i.sku, "sku_id")));
		}
		JsonObject o = new JsonObject();
		o.addProperty("o_id", oId);
		o.addProperty("po_id", oId);
		for (String f : new String[] { "m_id", "lt_id", "mer_id", "invoice_name", "invoice_content", "o_buyer_comments" }) o.addProperty(f, p.get(f));
		o.addProperty("o_status", "1");
		o.addProperty("o_pay_status", "0");
		o.addProperty("oi_ship_status", "0");
		String[][] money = { { "o_goods_total_price", "o_goods_all_price" }, { "o_cost_freight", "o_cost_freight" }, { "o_coupon_menoy", "o_coupon_menoy" },
				{ "o_point", "o_freeze_point" }, { "o_point_money", "o_point_money" }, { "o_bonus_money", "o_bonus_money" }, { "o_all_price", "o_all_price" } };
		for (String[] f : money) o.addProperty(f[0], Cart.str(price, f[1]));
		o.addProperty("o_pay", "0.00");
		o.addProperty("o_coupon", p.get("csn"));
		o.addProperty("o_payment", p.get("pc_id"));
		o.addProperty("payment_name", pay == null ? "" : Cart.str(pay, "pc_custom_name"));
		o.addProperty("lc_name", lt == null ? "" : Cart.str(lt, "lc_name"));
		o.addProperty("is_invoice", p.get("is_on"));
		o.addProperty("o_receiver_name", Cart.str(ra, "ra_name"));
		o.addProperty("o_receiver_mobile", Cart.str(ra, "ra_mobile_phone"));
		o.addProperty("o_receiver_address", Cart.str(ra, "province") + " " + Cart.str(ra, "city") + " " + Cart.str(ra, "district") + " " + Cart.str(ra, "ra_detail"));
		o.addProperty("shop_name", Cart.str(mer, "mer_name"));
		o.addProperty("goods_num", String.valueOf(items.stream().mapToInt(i -> i.qty).sum()));
		o.addProperty("o_create_time", now());
		o.add("goods_data", goods);
		orders.add(o);
		JsonObject c = MallServer.store().find("coupons", "c_sn", p.get("csn"));
		if (c != null && num(Cart.str(price, "o_coupon_menoy")) > 0) {
			c.addProperty("c_is_use", "1");
			c.addProperty("c_order_id", oId);
		}
		m.addProperty("total_point", String.valueOf((int) num(Cart.str(m, "total_point")) - (int) num(Cart.str(price, "o_freeze_point"))));
		m.addProperty("m_bonus", Cart.money(num(Cart.str(m, "m_bonus")) - num(Cart.str(price, "o_bonus_money"))));
		JsonObject r = new JsonObject();
		r.addProperty("po_id", oId);
		r.addProperty("total_sale_price", Cart.str(price, "o_all_price"));
		r.addProperty("total_trade_price", Cart.str(price, "o_all_price"));
		r.addProperty("total_freight_price", Cart.str(price, "o_cost_freight"));
		r.addProperty("payment_id", p.get("pc_id"));
		r.addProperty("payment", Cart.str(o, "payment_name"));
		r.addProperty("create_time", Cart.str(o, "o_create_time"));
		return MallServer.reply("Order_confirm_response", r);
	}

	static JsonObject settings(String... fields) {
		JsonObject o = new JsonObject();
		for (String f : fields) o.add(f, MallServer.store().get("checkout").get(f));
		return o;
	}

	static JsonArray rows(String table, String field, String value) {
		JsonArray out = new JsonArray();
		for (JsonElement e : Cart.table(table)) if (Cart.str(e.getAsJsonObject(), field).equals(value)) out.add(e);
		return out;
	}

	static JsonObject member(String mId) throws MallServer.ApiError {
		JsonObject m = MallServer.store().find("members", "m_id", mId);
		if (m == null) throw new MallServer.ApiError("isv.member-not-exist", "该用户不存在");
		return m;
	}

	static double goods(List<Cart.Item> items) {
		return items.stream().mapToDouble(Cart.Item::amount).sum();
	}

	static double num(String s) {
		return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
