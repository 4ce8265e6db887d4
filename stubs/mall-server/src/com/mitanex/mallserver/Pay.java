/*
 * Stand-in for the shop's API server: paying orders. The shop's own balance really pays; Alipay, WeChat Pay and
 * UnionPay are billing services whose side answers unpaid, so their pages and callbacks leave the order unpaid.
 */
package com.mitanex.mallserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.util.Map;

class Pay {
	static void register() {
		MallServer.on("fx.orders.payments.get", p -> MallServer.reply("order_payments", MallServer.store().rows("payments", "pc_status", "1")));
		MallServer.on("fx.order.pay.params", Pay::payParams);
		MallServer.on("fx.order.wx.pay.params", Pay::wxPayParams);
		// the billing side reports no payment, so each callback answers with the order's own state
		MallServer.on("fx.order.pay.call.back", p -> callback(MallServer.store().find("orders", "o_id", p.get("bankback").replaceAll(".*out_trade_no=([^&]*).*", "$1")), "success", "fail"));
		MallServer.on("fx.Order.Wx.PayCallBack", p -> callback(MallServer.store().find("orders", "o_id", p.get("Order_id")), "1", "0"));
		MallServer.on("fx.Order.Apple.PayCallBack", p -> callback(MallServer.store().find("orders", "o_id", p.get("trade_no")), "success", "fail"));
		MallServer.on("pt.Profit.Share.Add", Pay::profitShare);
	}

	/** Payment 1 takes the order's total from the balance; 9 and 20/21 give the service's page, 23 the control's trade number. */
	static JsonObject payParams(Map<String, String> p) throws MallServer.ApiError {
		JsonObject o = unpaid(p), m = Centre.member(p.get("m_id"));
		String id = o.get("o_id").getAsString(), price = o.get("o_all_price").getAsString();
		switch (p.get("payment_id")) {
		case "1":
			BigDecimal balance = new BigDecimal(m.get("m_balance").getAsString()), due = new BigDecimal(price);
			if (balance.compareTo(due) < 0) throw new MallServer.ApiError("isv.balance-not-enough", "账户余额不足");
			m.addProperty("m_balance", balance.subtract(due).toPlainString());
			for (String[] f : new String[][] { { "o_pay_status", "1" }, { "o_pay", price }, { "o_pay_time", Centre.now() }, { "o_payment", "1" },
					{ "payment_name", MallServer.store().find("payments", "pc_id", "1").get("pc_custom_name").getAsString() } })
				o.addProperty(f[0], f[1]);
			Centre.balanceLog(p.get("m_id"), price, "2", id, "订单支付");
			return MallServer.reply("Order_pay_response", Centre.obj("success", "ok", "code", "DEPOSIT"));
		case "9":
			return page("支付宝", o, "<a href='" + MallServer.address + "Ucenter/Payment/synPayReturn?out_trade_no=" + id + "'>返回商户</a>");
		case "20":
		case "21":
			return page("银联在线支付", o, "");
		case "23":
			return MallServer.reply("Order_pay_response", Centre.obj("order_id", id, "tn", "TN" + id, "trade_no", id));
		default:
			throw new MallServer.ApiError("isv.payment-not-exist", "不支持的支付方式");
		}
	}

	static JsonObject wxPayParams(Map<String, String> p) throws MallServer.ApiError {
		String id = unpaid(p).get("o_id").getAsString(), ts = String.valueOf(System.currentTimeMillis() / 1000);
		JsonObject r = Centre.obj("order_id", id, "trade_no", id, "partnerId", "YOUR_WX_PARTNER_ID", "prepayid", "wx" + ts + id,
				"noncestr", MallServer.md5(ts + id).substring(0, 16), "timestamp", ts, "package", "Sign=WXPay");
		r.addProperty("sign", MallServer.md5(r.toString()).toUpperCase());
		return MallServer.reply("Order_wx_pay_response", r);
	}

	/** The member's order oid, while it waits for payment. */
	static JsonObject unpaid(Map<String, String> p) throws MallServer.ApiError {
		JsonObject o = order(p.get("m_id"), p.get("oid"));
		if (!"1".equals(o.get("o_status").getAsString()) || "1".equals(o.get("o_pay_status").getAsString())) throw new MallServer.ApiError("isv.order-not-payable", "该订单无需支付");
		return o;
	}

	static JsonObject order(String m_id, String o_id) throws MallServer.ApiError {
		JsonObject o = MallServer.store().find("orders", "o_id", o_id);
		if (o == null || !o.get("m_id").getAsString().equals(m_id)) throw new MallServer.ApiError("isv.order-not-exist", "订单不存在");
		return o;
	}

	/** The billing service's page: the order, its amount, unpaid, and the link back to the shop if any. */
	static JsonObject page(String service, JsonObject o, String link) {
		return MallServer.reply("Order_pay_response", new JsonPrimitive("<html><body><h3>" + service + "</h3><p>订单号：" + o.get("o_id").getAsString()
				+ "</p><p>金额：￥" + o.get("o_all_price").getAsString() + "</p><p>未付款</p>" + link + "</body></html>"));
	}

	static JsonObject callback(JsonObject o, String paid, String unpaid) {
		return MallServer.reply("Order_pay_callback_response", Centre.obj("orderStatus", o != null && "1".equals(o.get("o_pay_status").getAsString()) ? paid : unpaid));
	}

	/** Records the paid order's profit share once. */
	static JsonObject profitShare(Map<String, String> p) throws MallServer.ApiError {
		JsonObject o = order(p.get("m_id"), p.get("o_id"));
		if (!"1".equals(o.get("o_pay_status").getAsString())) throw new MallServer.ApiError("isv.order-not-paid", "订单未支付");
		if (MallServer.store().find("profit_shares", "o_id", p.get("o_id")) == null)
			Centre.add("profit_shares", Centre.obj("o_id", p.get("o_id"), "m_id", p.get("m_id"), "amount", o.get("o_all_price").getAsString(), "create_time", Centre.now()));
		return MallServer.reply("Profit_share_add_response", Centre.obj("status", "1"));
	}
}
