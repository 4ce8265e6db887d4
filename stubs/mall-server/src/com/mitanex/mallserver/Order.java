/*
 * Stand-in for the shop's API server: checkout and order making. It prices the chosen lines (Cart.items) with the
 * chosen delivery's freight ("logistics"), a coupon (Centre's "coupons" with their "coupon_types" terms), points
 * (member total_point at "checkout".consumed_rate yuan each) and a red packet (member m_bonus), and makes the order
 * under "orders" (as Orders and Pay read them) from the member's address (Member's "addresses") and service store
 * (Shop's "shops").
 */
package com.mitanex.mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;

class Order {
	static void register() {
		MallServer.on("fx.couponpoint.status.get", p -> settings("coupon_status", "point_status", "consumed_rate"));
		MallServer.on("fx.get.invoice.data", p -> MallServer.reply("Invoice_Data_response", settings("invoice_content")));
		MallServer.on("fx.get.logistic.list", Order::logistics);
		MallServer.on("fx.checkout.available.coupons.get", Order::coupons);
		MallServer.on("fx.checkout.available.points.get", p -> Centre.obj("points", Catalogue.s(Centre.member(p.get("m_id")), "total_point")));
		MallServer.on("fx.confirm.order", p -> MallServer.reply("Confirm_order_response", price(p, Cart.items(p.get("m_id"), Cart.decode(p.get("sgp"))))));
		MallServer.on("O2o.Order.Mer.add.Doit", Order::add);
	}

	/** Every delivery offered, keyed by lt_id, with its freight; an address is needed. */
	static JsonObject logistics(Map<String, String> p) throws MallServer.ApiError {
		if (MallServer.store().find("addresses", "ra_id", p.get("ra_id")) == null) throw new MallServer.ApiError("isv.address-not-exist", "请填写地址ID");
		JsonObject out = new JsonObject();
		for (JsonElement e : Catalogue.table("logistics")) out.add(Catalogue.s(e.getAsJsonObject(), "lt_id"), e);
		return MallServer.reply("logistic_list_get_response", out);
	}

	/** The member's coupons usable on the goods (cart_items, an sgp). */
	static JsonObject coupons(Map<String, String> p) throws MallServer.ApiError {
		double goods = goods(Cart.items(p.get("m_id"), p.get("cart_items")));
		JsonArray out = new JsonArray();
		for (JsonObject r : Centre.rows("coupons", "c_user_id", p.get("m_id"))) {
			JsonObject c = usable(r, p.get("m_id"), goods);
			if (c != null) out.add(c);
		}
		return MallServer.reply("data_response", out);
	}

	/** The member's coupon with its terms while unused, unexpired and reached by the goods' amount; else null. */
	static JsonObject usable(JsonObject row, String mId, double goods) {
		JsonObject c = row == null ? null : Centre.coupon(row);
		return c != null && Centre.matches(c, "c_user_id", mId) && Centre.matches(c, "c_is_use", "0") && Centre.now().compareTo(Catalogue.s(c, "c_end_time")) <= 0
				&& goods >= num(Catalogue.s(c, "c_condition_money")) ? c : null;
	}

	/** The order's money as fx.confirm.order answers it; points or a red packet above what the member holds are refused. */
	static JsonObject price(Map<String, String> p, List<Cart.Item> items) throws MallServer.ApiError {
		JsonObject m = Centre.member(p.get("m_id"));
		double goods = goods(items), freight = 0, coupon = 0, bonus = num(p.get("bonus"));
		JsonObject lt = MallServer.store().find("logistics", "lt_id", p.get("lt_id"));
		if (lt != null) freight = num(Catalogue.s(lt, "logistic_price"));
		JsonObject c = usable(MallServer.store().find("coupons", "c_sn", p.get("csn")), p.get("m_id"), goods);
		// a discount leaves c_money of the goods' amount, taken off in whole cents
		if (c != null) coupon = num(Cart.money("1".equals(Catalogue.s(c, "c_type")) ? goods * (1 - num(Catalogue.s(c, "c_money"))) : num(Catalogue.s(c, "c_money"))));
		int point = (int) num(p.get("point"));
		if (point > num(Catalogue.s(m, "total_point"))) throw new MallServer.ApiError("isv.point-short", "积分不足");
		if (bonus > num(Catalogue.s(m, "m_bonus"))) throw new MallServer.ApiError("isv.bonus-short", "红包余额不足");
		double pointMoney = point * num(Catalogue.s(MallServer.store().get("checkout"), "consumed_rate"));
		return Centre.obj("o_goods_all_price", Cart.money(goods), "o_goods_all_saleprice", Cart.money(goods), "o_cost_freight", Cart.money(freight),
				"o_coupon_menoy", Cart.money(coupon), "o_freeze_point", point, "o_point_money", Cart.money(pointMoney), "o_bonus_money", Cart.money(bonus),
				"o_promotion_price", "0.00", "o_all_price", Cart.money(Math.max(0, goods + freight - coupon - pointMoney - bonus)));
	}

	/**
	 * Makes the unpaid order from the lines sent (sgp) with the fields of the app's OrderDetailModel, takes them out
	 * of the cart and the stock, and spends the coupon, points and red packet.
	 */
	static JsonObject add(Map<String, String> p) throws MallServer.ApiError {
		String mId = p.get("m_id");
		JsonObject ra = Centre.mine("addresses", mId, "ra_id", p.get("ra_id"));
		if (ra == null) throw new MallServer.ApiError("isv.address-not-exist", "请填写地址ID");
		JsonObject mer = MallServer.store().find("shops", "mer_id", p.get("mer_id"));
		if (mer == null) throw new MallServer.ApiError("isv.shop-not-exist", "请选择服务门店");
		List<Cart.Item> items = Cart.items(mId, Cart.decode(p.get("sgp")));
		if (items.isEmpty()) throw new MallServer.ApiError("isv.goods-empty", "请选择商品");
		for (Cart.Item i : items)
			if ("instock".equals(Catalogue.s(i.goods, "approve_status")) || i.qty > Catalogue.num(Catalogue.s(i.sku, "quantity"), 0))
				throw new MallServer.ApiError("isv.stock-short", Catalogue.s(i.goods, "g_name") + "库存不足");
		JsonObject price = price(p, items), pay = MallServer.store().find("payments", "pc_id", p.get("pc_id"));
		JsonObject lt = MallServer.store().find("logistics", "lt_id", p.get("lt_id")), m = Centre.member(mId);
		String oId = String.valueOf(MallServer.store().nextId("orders", "o_id"));
		JsonArray goods = new JsonArray();
		for (Cart.Item i : items) {
			String name = Catalogue.s(i.goods, "g_name");
			goods.add(Centre.obj("g_id", Catalogue.s(i.goods, "g_id"), "pdt_id", Catalogue.s(i.sku, "sku_id"), "g_name", name, "oi_g_name", name,
					"g_picture", Catalogue.s(i.goods, "g_picture"), "oi_price", Cart.money(i.price), "oi_nums", i.qty, "oi_ship_status", "0", "is_have_comment", "0"));
			i.sku.addProperty("quantity", String.valueOf(Catalogue.num(Catalogue.s(i.sku, "quantity"), 0) - i.qty));
			i.goods.addProperty("g_stock", String.valueOf(Catalogue.num(Catalogue.s(i.goods, "g_stock"), 0) - i.qty));
			Catalogue.table("carts").remove(Product.line(mId, Catalogue.s(i.sku, "sku_id"), i.fc));
		}
		JsonObject o = Centre.obj("o_id", oId, "po_id", oId, "m_id", mId, "o_status", "1", "o_pay_status", "0", "o_payment", p.getOrDefault("pc_id", ""),
				"payment_name", pay == null ? "" : Catalogue.s(pay, "pc_custom_name"), "o_goods_total_price", Catalogue.s(price, "o_goods_all_price"),
				"o_cost_freight", Catalogue.s(price, "o_cost_freight"), "o_coupon", p.getOrDefault("csn", ""), "o_coupon_menoy", Catalogue.s(price, "o_coupon_menoy"),
				"o_point", Catalogue.s(price, "o_freeze_point"), "o_point_money", Catalogue.s(price, "o_point_money"), "o_bonus_money", Catalogue.s(price, "o_bonus_money"),
				"o_discount", "0.00", "o_all_price", Catalogue.s(price, "o_all_price"), "o_pay", "0.00", "goods_num", items.stream().mapToInt(i -> i.qty).sum(),
				"o_create_time", Centre.now(), "o_pay_time", "", "o_receiver_name", Catalogue.s(ra, "ra_name"), "o_receiver_mobile", Catalogue.s(ra, "ra_mobile_phone"),
				"o_receiver_state", Catalogue.s(ra, "province"), "o_receiver_city", Catalogue.s(ra, "city"), "o_receiver_county", Catalogue.s(ra, "district"),
				"o_receiver_address", Catalogue.s(ra, "ra_detail"), "o_receiver_zipcode", Catalogue.s(ra, "ra_post_code"), "shop_name", Catalogue.s(mer, "mer_name"),
				"mer_id", p.get("mer_id"), "lt_id", p.getOrDefault("lt_id", ""), "lc_name", lt == null ? "" : Catalogue.s(lt, "lc_name"), "od_logi_name", "", "od_logi_no", "",
				"deliver_status", "未发货", "is_invoice", p.getOrDefault("is_on", ""), "invoice_name", p.getOrDefault("invoice_name", ""),
				"invoice_content", p.getOrDefault("invoice_content", ""), "o_buyer_comments", p.getOrDefault("o_buyer_comments", ""), "goods_data", goods);
		Centre.add("orders", o);
		JsonObject c = MallServer.store().find("coupons", "c_sn", p.get("csn"));
		if (c != null && num(Catalogue.s(price, "o_coupon_menoy")) > 0) {
			c.addProperty("c_is_use", "1");
			c.addProperty("c_order_id", oId);
		}
		int point = Catalogue.num(Catalogue.s(price, "o_freeze_point"), 0);
		if (point > 0) Centre.pointLog(m, "2", -point);
		m.addProperty("m_bonus", Cart.money(num(Catalogue.s(m, "m_bonus")) - num(Catalogue.s(price, "o_bonus_money"))));
		return MallServer.reply("Order_confirm_response", Centre.obj("po_id", oId, "total_sale_price", Catalogue.s(o, "o_all_price"),
				"total_trade_price", Catalogue.s(o, "o_all_price"), "total_freight_price", Catalogue.s(o, "o_cost_freight"), "payment_id", Catalogue.s(o, "o_payment"),
				"payment", Catalogue.s(o, "payment_name"), "create_time", Catalogue.s(o, "o_create_time")));
	}

	static JsonObject settings(String... fields) {
		JsonObject o = new JsonObject();
		for (String f : fields) o.add(f, MallServer.store().get("checkout").get(f));
		return o;
	}

	static double goods(List<Cart.Item> items) {
		return items.stream().mapToDouble(Cart.Item::amount).sum();
	}

	static double num(String s) {
		return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
	}
}
