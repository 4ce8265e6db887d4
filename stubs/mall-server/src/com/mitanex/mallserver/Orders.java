/*
 * Stand-in for the shop's API server: the member's orders (list by state, detail, cancel, confirm receipt),
 * reviews of their goods (kept in "comments", named as the app's GoodsComment names them), and refunds or
 * returns (reasons, applying, the after-sale records in "refunds").
 */
package com.mitanex.mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Orders {
	static void register() {
		MallServer.on("fx.order.get", Orders::list);
		MallServer.on("fx.order.detail.get", p -> MallServer.reply("Order_detail_response", view(order(p))));
		// only an unpaid order is cancelled
		MallServer.on("fx.order.trade.close", p -> {
			JsonObject o = order(p);
			if (!is(o, "o_status", "1") || !is(o, "o_pay_status", "0")) throw new MallServer.ApiError("isv.order-status-error", "该订单不能取消");
			return done(o, "2", "Trade_close_response");
		});
		// only a shipped one is received
		MallServer.on("fx.order.receipt", p -> {
			JsonObject o = order(p);
			if (!is(o, "o_status", "1") || !is(o, "o_pay_status", "1") || !shipped(o)) throw new MallServer.ApiError("isv.order-status-error", "该订单不能确认收货");
			return done(o, "5", "Order_receipt_response");
		});
		MallServer.on("fx.add.goods.comment", Orders::comment);
		MallServer.on("fx.refunse.reason.get", p -> MallServer.reply("Refunds_reason_response", reasons(p.get("type"))));
		MallServer.on("fx.refunse.apply", Orders::apply);
		MallServer.on("fx.refunse.list.get", p -> MallServer.reply("Refunds_list_response", Centre.obj("lists", Centre.obj("list",
				Centre.page(Centre.newest(Centre.rows("refunds", "m_id", p.get("m_id"))), p.get("page"), p.get("pagesize"), "获取售后列表失败或还没有售后信息")))));
	}

	/** status "0" in progress, "1" cancelled, "2" finished (received or completed); newest first, pages count from 0. */
	static JsonObject list(Map<String, String> p) throws MallServer.ApiError {
		String[] states = { "1", "2", "45" };
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject o : Centre.newest(Centre.rows("orders", "m_id", p.get("m_id"))))
			if (states[Integer.parseInt(p.get("status"))].contains(o.get("o_status").getAsString())) mine.add(view(o));
		mine.sort((a, b) -> b.get("o_create_time").getAsString().compareTo(a.get("o_create_time").getAsString()));
		return MallServer.reply("Order_list_response", Centre.page(mine, String.valueOf(Integer.parseInt(p.get("page")) + 1), p.get("pagesize"), null));
	}

	/** The member's order with the o_id sent. */
	static JsonObject order(Map<String, String> p) throws MallServer.ApiError {
		JsonObject o = Centre.mine("orders", p.get("m_id"), "o_id", p.get("o_id"));
		if (o == null) throw new MallServer.ApiError("isv.order-not-exist", "订单不存在");
		return o;
	}

	/**
	 * The order as sent: with is_refund ("1" refund while paid and not shipped, "2" return once shipped, "0" none
	 * or already asked) and the state of its latest after-sale record.
	 */
	static JsonObject view(JsonObject o) {
		JsonObject v = o.deepCopy();
		List<JsonObject> asked = Centre.rows("refunds", "o_id", o.get("o_id").getAsString());
		String refund = !asked.isEmpty() || !is(o, "o_pay_status", "1") ? "0" : is(o, "o_status", "1") ? shipped(o) ? "2" : "1" : "45".contains(o.get("o_status").getAsString()) ? "2" : "0";
		v.addProperty("is_refund", refund);
		for (String f : new String[] { "refund_status", "refund_goods_status" })
			v.addProperty(f, asked.isEmpty() ? "" : asked.get(asked.size() - 1).get(f).getAsString());
		return v;
	}

	static boolean is(JsonObject row, String field, String value) {
		return Centre.matches(row, field, value);
	}

	/** Shipped when its first goods line is (as the app reads it). */
	static boolean shipped(JsonObject o) {
		return is(o.getAsJsonArray("goods_data").get(0).getAsJsonObject(), "oi_ship_status", "2");
	}

	static JsonObject done(JsonObject o, String status, String wrapper) {
		o.addProperty("o_status", status);
		o.addProperty("o_update_time", Centre.now());
		return MallServer.reply(wrapper, new JsonPrimitive("success"));
	}

	/** The goods line of the order with the field's value, or null. */
	static JsonObject line(JsonObject o, String field, String value) {
		for (JsonElement g : o.getAsJsonArray("goods_data"))
			if (is(g.getAsJsonObject(), field, value)) return g.getAsJsonObject();
		return null;
	}

	/**
	 * A review of a received order's goods, with its stars; a later one by the member for the same goods and order
	 * follows the first up (its "recomment" list, named as RecommentModel names them).
	 */
	static JsonObject comment(Map<String, String> p) throws MallServer.ApiError {
		JsonObject o = order(p), g = line(o, "g_id", p.get("g_id")), first = null, c;
		if (!"45".contains(o.get("o_status").getAsString())) throw new MallServer.ApiError("isv.order-status-error", "订单未完成，不能评价");
		if (g == null) throw new MallServer.ApiError("isv.goods-not-exist", "该订单没有此商品");
		if (Centre.empty(p.get("gcom_content"))) throw new MallServer.ApiError("isv.comment-empty", "请输入评论内容");
		for (JsonObject f : Centre.rows("comments", "o_id", p.get("o_id")))
			if (first == null && is(f, "g_id", p.get("g_id")) && is(f, "m_id", p.get("m_id"))) first = f;
		String name = Member.member(p.get("m_id")).get("m_name").getAsString();
		if (first != null) {
			JsonArray more = first.getAsJsonArray("recomment");
			c = Centre.obj("gcom_id", first.get("gcom_id").getAsString() + "_" + (more.size() + 1), "gcom_order_id", p.get("o_id"), "gcom_content", p.get("gcom_content"), "gcom_create_time", Centre.now(), "gcom_contacts", name);
			more.add(c);
		} else {
			if (Centre.empty(p.get("gcom_star_score"))) throw new MallServer.ApiError("isv.comment-star", "请为商品评分");
			JsonObject r = Centre.obj("gcom_id", String.valueOf(MallServer.store().nextId("comments", "gcom_id")), "g_id", p.get("g_id"), "m_id", p.get("m_id"), "o_id", p.get("o_id"), "gcom_mbname", name,
					"gcom_title", p.get("gcom_title"), "gcom_content", p.get("gcom_content"), "gcom_star_score", p.get("gcom_star_score"), "gcom_create_time", Centre.now());
			c = r.deepCopy();	// sent without the follow-ups, which the app would read as text here
			r.add("recomment", new JsonArray());
			Centre.add("comments", r);
		}
		g.addProperty("is_have_comment", "1");
		return MallServer.reply("Comment_goods_add_response", c);
	}

	/** type "1" refund, "2" return (as is_refund names them). */
	static JsonArray reasons(String type) throws MallServer.ApiError {
		JsonArray r = MallServer.store().get("refund_reasons").getAsJsonArray(String.valueOf(type));
		if (r == null) throw new MallServer.ApiError("isv.refund-type-error", "售后类型错误");
		return r;
	}

	/**
	 * An after-sale record: or_refund_type "1" refund / "2" return (what the order's is_refund allows),
	 * application_money up to the order's total (paid), ary_reason one of the type's reasons, inputNum the goods as
	 * pdt_id:count,… ; sh_radio (goods received) and th_radio (goods sent back) are kept as sent.
	 */
	static JsonObject apply(Map<String, String> p) throws MallServer.ApiError {
		JsonObject o = order(p);
		String type = p.get("or_refund_type");
		if (!view(o).get("is_refund").getAsString().equals(type)) throw new MallServer.ApiError("isv.refund-error", "2".equals(type) ? "该订单不能申请退货" : "该订单不能申请退款");
		if (!reasons(type).contains(new JsonPrimitive(p.get("ary_reason")))) throw new MallServer.ApiError("isv.refund-reason", "请选择退款原因");
		BigDecimal money;
		try {
			money = new BigDecimal(p.get("application_money")).setScale(2);
		} catch (RuntimeException e) {
			throw new MallServer.ApiError("isv.refund-money", "请输入正确的退款金额");
		}
		if (money.signum() <= 0 || money.compareTo(new BigDecimal(o.get("o_all_price").getAsString())) > 0) throw new MallServer.ApiError("isv.refund-money", "退款金额不能大于实付金额");
		JsonArray goods = new JsonArray();
		for (String n : p.get("inputNum").split(",")) {
			String[] pn = n.split(":");
			JsonObject g = line(o, "pdt_id", pn[0]);
			if (g == null || pn.length != 2 || !pn[1].matches("[1-9]\\d*") || Integer.parseInt(pn[1]) > g.get("oi_nums").getAsInt())
				throw new MallServer.ApiError("isv.refund-goods", "请选择退货商品");
			goods.add(Centre.obj("g_id", g.get("g_id").getAsString(), "pdt_id", pn[0], "oi_nums", pn[1], "oi_g_name", g.get("oi_g_name").getAsString(), "oi_pic", g.get("g_picture").getAsString()));
		}
		String id = String.valueOf(MallServer.store().nextId("refunds", "or_id")), now = Centre.now();
		JsonObject r = Centre.obj("or_id", id, "or_return_sn", "R" + now.replaceAll("\\D", "").substring(0, 8) + String.format("%04d", Integer.parseInt(id)), "o_id", p.get("o_id"),
				"m_id", p.get("m_id"), "m_name", Member.member(p.get("m_id")).get("m_name").getAsString(), "or_refund_type", type, "or_money", money.toPlainString(),
				"or_reason", p.get("ary_reason"), "or_buyer_memo", p.get("or_buyer_memo"), "or_seller_memo", "", "or_picture", p.get("or_picture"),
				"od_logi_no", p.get("od_logi_no"), "sh_radio", p.get("sh_radio"), "th_radio", p.get("th_radio"),
				"refund_status", "1".equals(type) ? "待审核" : "", "refund_goods_status", "2".equals(type) ? "待审核" : "", "or_create_time", now, "or_update_time", now, "goods_info", goods);
		Centre.add("refunds", r);
		return MallServer.reply("Refunds_apply_response", new JsonPrimitive("SUCCESS"));
	}
}
