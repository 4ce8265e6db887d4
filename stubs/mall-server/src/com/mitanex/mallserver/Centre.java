/*
 * Stand-in for the shop's API server: the member centre (points and balance history, red packets, coupons,
 * the lucky wheel and its wins, the points mall, messages; favourites are Product's).
 */
package com.mitanex.mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Centre {
	private static final Random RANDOM = new Random();

	static void register() {
		MallServer.on("fx.point.log.get", p -> MallServer.reply("point_log_response", page(newest(rows("point_logs", "m_id", p.get("mid"))), p.get("page"), p.get("pagesize"), "暂无记录")));
		MallServer.on("fx.vjyktzdmx.get", Centre::amountLog);
		MallServer.on("fx.get.mybounds", p -> MallServer.reply("BoundList_response", page(newest(rows("red_packets", "m_id", p.get("m_id"))), p.get("page"), p.get("pagesize"), "暂无红包信息")));
		MallServer.on("fx.my.coupons.get", Centre::myCoupons);
		MallServer.on("fx.available.coupons.get", Centre::availableCoupons);
		MallServer.on("fx.collect.coupon.doit", Centre::collectCoupon);
		MallServer.on("fx.lottery.prizes.get", Centre::lotteryPrizes);
		MallServer.on("fx.lottery", Centre::lottery);
		MallServer.on("fx.get.lottery.history", Centre::lotteryHistory);
		MallServer.on("fx.get.goods.integral", p -> MallServer.reply("Integral_response", obj("prd_list", page(rows("integral_goods", null, null), p.get("page"), p.get("pagesize"), "暂无数据"))));
		MallServer.on("fx.use.integral.exchange", Centre::integralExchange);
		MallServer.on("fx.integral.orders.list", p -> MallServer.reply("data_response", page(newest(rows("integral_orders", "m_id", p.get("m_id"))), p.get("page"), p.get("pagesize"), "暂无记录")));
		MallServer.on("fx.message.count", Centre::messageCount);
		MallServer.on("fx.message.list", Centre::messageList);
		MallServer.on("fx.message.read", Centre::messageRead);
	}

	/** The balance log queried as a table: condition field='value', ordered by orderby, only the fields asked for. */
	static JsonObject amountLog(Map<String, String> p) throws MallServer.ApiError {
		Matcher m = Pattern.compile("(\\w+)\\s*=\\s*'([^']*)'").matcher(p.getOrDefault("condition", ""));
		List<JsonObject> rows = m.find() ? rows("vjyktzdmx", m.group(1), m.group(2)) : rows("vjyktzdmx", null, null);
		String by = p.getOrDefault("orderby", "");
		if (!by.isEmpty()) rows.sort((a, b) -> (a.has(by) ? a.get(by).getAsString() : "").compareTo(b.has(by) ? b.get(by).getAsString() : ""));
		if ("DESC".equalsIgnoreCase(p.get("orderbytype"))) Collections.reverse(rows);
		JsonArray list = new JsonArray();
		for (JsonElement e : page(rows, p.get("page_no"), p.get("page_size"), null)) {
			JsonObject row = new JsonObject();
			for (String f : p.getOrDefault("fields", "").split(","))
				if (e.getAsJsonObject().has(f.trim())) row.add(f.trim(), e.getAsJsonObject().get(f.trim()));
			list.add(row);
		}
		return MallServer.reply("vjyktzdmx_get_response", obj("vjyktzdmx_list", obj("vjyktzdmx", list)));
	}

	/** Appends a line to a member's balance log (type_code 0 adjust, 1 top-up, 2 payment, 3 refund, 4 withdrawal). */
	static void balanceLog(String m_id, String money, String type_code, String tradeno, String memo) {
		int n = MallServer.store().data.getAsJsonArray("vjyktzdmx").size() + 1;
		add("vjyktzdmx", obj("name", m_id, "money", money, "type_code", type_code, "tradeno", tradeno, "memo", memo,
				"djbh", "YE" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", n), "create_time", now()));
	}

	/** Appends a line to a member's points log (type as ZsUtils.getPointType reads it) and changes the points. */
	static void pointLog(JsonObject member, String type, int change) {
		member.addProperty("total_point", String.valueOf(member.get("total_point").getAsInt() + change));
		add("point_logs", obj("m_id", member.get("m_id").getAsString(), "type", type, "u_create", now(),
				"consume_point", String.valueOf(Math.max(0, -change)), "reward_point", String.valueOf(Math.max(0, change))));
	}

	/** The member's coupons with their type's terms; no is 1 once the coupon has expired. */
	static JsonObject myCoupons(Map<String, String> p) throws MallServer.ApiError {
		List<JsonObject> mine = newest(rows("coupons", "c_user_id", p.get("m_id")));
		JsonArray list = new JsonArray();
		for (JsonElement e : page(mine, p.get("page"), p.get("pagesize"), "暂无优惠券")) {
			JsonObject c = coupon(e.getAsJsonObject());
			c.addProperty("no", c.get("c_end_time").getAsString().compareTo(now()) < 0 ? "1" : "0");
			list.add(c);
		}
		JsonObject pagination = new JsonObject();
		pagination.addProperty("page_size", size(p.get("pagesize")));
		pagination.addProperty("now_page", Math.max(1, Integer.parseInt(p.get("page"))));
		pagination.addProperty("page_count", (mine.size() + size(p.get("pagesize")) - 1) / size(p.get("pagesize")));
		return obj("list", list, "pagination", pagination);
	}

	/** A member's coupon with its type's terms (c_type, c_money: the amount, or the rate a discount leaves, c_condition_money, c_end_time…). */
	static JsonObject coupon(JsonObject row) {
		JsonObject c = MallServer.store().find("coupon_types", "c_name", row.get("c_name").getAsString()).deepCopy();
		for (Map.Entry<String, JsonElement> f : row.entrySet()) c.add(f.getKey(), f.getValue());
		c.remove("c_total");
		return c;
	}

	/** Coupon types to claim, cash (c_type 0) and discount (c_type 1) apart; is_receive 1 where the member holds one. */
	static JsonObject availableCoupons(Map<String, String> p) throws MallServer.ApiError {
		member(p.get("m_id"));
		JsonObject r = obj("zkList", new JsonArray(), "xjList", new JsonArray());
		for (JsonObject t : rows("coupon_types", null, null)) {
			JsonObject c = t.deepCopy();
			c.remove("c_total");
			c.addProperty("is_receive", mine("coupons", p.get("m_id"), "c_name", t.get("c_name").getAsString()) == null ? 0 : 1);
			r.getAsJsonArray("0".equals(t.get("c_type").getAsString()) ? "xjList" : "zkList").add(c);
		}
		return r;
	}

	/** One coupon of the type named cname for the member, while the member holds none and the type has some left. */
	static JsonObject collectCoupon(Map<String, String> p) throws MallServer.ApiError {
		member(p.get("m_id"));
		JsonObject t = MallServer.store().find("coupon_types", "c_name", p.get("cname"));
		if (t == null) throw new MallServer.ApiError("isv.coupon-not-exist", "优惠券不存在");
		if (mine("coupons", p.get("m_id"), "c_name", p.get("cname")) != null || rows("coupons", "c_name", p.get("cname")).size() >= t.get("c_total").getAsInt())
			return obj("status", "0", "message", "已领取完");
		add("coupons", obj("c_sn", p.get("cname") + String.format("%04d", rows("coupons", null, null).size() + 1), "c_name", p.get("cname"),
				"c_user_id", p.get("m_id"), "c_is_use", "0", "c_order_id", "", "c_create_time", now()));
		return obj("status", "1", "message", "领取成功");
	}

	static JsonObject lotteryPrizes(Map<String, String> p) throws MallServer.ApiError {
		JsonObject l = lotteryOf(p.get("l_id"));
		List<String> names = new ArrayList<String>();
		for (JsonElement e : l.getAsJsonArray("prizes")) names.add(e.getAsJsonObject().get("name").getAsString());
		JsonObject r = obj("l_id", l.get("l_id").getAsString(), "info", "[" + String.join(",", names) + "]");
		r.add("count", l.get("count"));
		return MallServer.reply("Lottery_prizes_response", r);
	}

	/** A draw from the prize table by weight, at most count a day; the win is recorded and a red packet paid in, raising the member's m_bonus. */
	static JsonObject lottery(Map<String, String> p) throws MallServer.ApiError {
		JsonObject m = member(p.get("m_id")), l = lotteryOf(p.get("l_id"));
		int today = 0;
		for (JsonObject h : rows("lottery_history", "m_id", p.get("m_id")))
			if (h.get("ul_confirm_time").getAsString().startsWith(now().substring(0, 10))) today++;
		if (today >= l.get("count").getAsInt()) throw new MallServer.ApiError("isv.lottery-limit", "今日已达抽奖次数,每天限抽" + l.get("count").getAsInt() + "次");
		JsonArray prizes = l.getAsJsonArray("prizes");
		int total = 0, sort = 0;
		for (JsonElement e : prizes) total += e.getAsJsonObject().get("weight").getAsInt();
		for (int r = RANDOM.nextInt(total); r >= 0; sort++) r -= prizes.get(sort).getAsJsonObject().get("weight").getAsInt();
		JsonObject prize = prizes.get(sort - 1).getAsJsonObject();
		String type = prize.get("ul_type").getAsString(), money = prize.get("money").getAsString();
		add("lottery_history", obj("l_id", l.get("l_id").getAsString(), "m_id", p.get("m_id"), "m_name", m.get("m_name").getAsString(), "ul_type", type,
				"ul_bonus_money", money, "ul_title", l.get("l_title").getAsString(), "ul_confirm_time", now()));
		if ("1".equals(type)) {
			add("red_packets", obj("bn_id", String.valueOf(rows("red_packets", null, null).size() + 1), "bn_sn", "LT" + System.currentTimeMillis(), "bt_id", "2",
					"m_id", p.get("m_id"), "bn_money", money, "bn_desc", prize.get("name").getAsString(), "bn_create_time", now(), "bn_update_time", now(), "single_type", "0", "bn_type", "0", "bn_is_use", "1"));
			m.addProperty("m_bonus", Cart.money(Order.num(Catalogue.s(m, "m_bonus")) + Order.num(money)));
		}
		JsonObject r = obj("info", "恭喜您抽中" + prize.get("name").getAsString() + "！", "type_sort", String.valueOf(sort));
		r.addProperty("str_total", l.get("count").getAsInt() - today - 1);
		return MallServer.reply("Lottery_response", r);
	}

	/** Wins, newest first, of the member (all members when m_id is empty) in the lottery (all when l_id is empty). */
	static JsonObject lotteryHistory(Map<String, String> p) throws MallServer.ApiError {
		List<JsonObject> wins = new ArrayList<JsonObject>();
		for (JsonObject h : rows("lottery_history", null, null))
			if ((empty(p.get("m_id")) || matches(h, "m_id", p.get("m_id"))) && (empty(p.get("l_id")) || matches(h, "l_id", p.get("l_id")))) wins.add(h);
		return MallServer.reply("Lottery_history_response", obj("info", page(newest(wins), p.get("page"), p.get("pagesize"), "暂时无中奖信息")));
	}

	/** sgp: g_id[,pdt_id,nums] of a points-mall goods; takes its points from the member and records the exchange. */
	static JsonObject integralExchange(Map<String, String> p) throws MallServer.ApiError {
		JsonObject m = member(p.get("m_id"));
		String[] sgp = p.getOrDefault("sgp", "").split(",");
		JsonObject g = MallServer.store().find("integral_goods", "g_id", sgp[0]);
		if (g == null) throw new MallServer.ApiError("isv.goods-not-exist", "商品不存在");
		int nums = sgp.length > 2 && !sgp[2].isEmpty() ? Integer.parseInt(sgp[2]) : 1, point = g.get("point").getAsInt() * nums;
		if (point > m.get("total_point").getAsInt()) throw new MallServer.ApiError("isv.points-not-enough", "积分不足");
		pointLog(m, "5", -point);
		add("integral_orders", obj("m_id", m.get("m_id").getAsString(), "oi_g_name", g.get("g_name").getAsString(), "g_sn", g.get("g_sn").getAsString(),
				"oi_score", g.get("point").getAsString(), "oi_nums", String.valueOf(nums), "oi_point", String.valueOf(point), "g_picture", g.get("g_picture").getAsString()));
		return MallServer.reply("data_response", obj("status", "1", "message", "兑换成功"));
	}

	static JsonObject messageCount(Map<String, String> p) throws MallServer.ApiError {
		int unread = 0;
		for (JsonObject s : rows("messages", "m_id", p.get("m_id"))) if ("0".equals(s.get("rsl_is_look").getAsString())) unread++;
		return MallServer.reply("Message_count_response", obj("num", String.valueOf(unread)));
	}

	/** is_look empty or 0: all the member's messages, newest first; otherwise those whose rsl_is_look is is_look. */
	static JsonObject messageList(Map<String, String> p) throws MallServer.ApiError {
		String look = p.get("is_look");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject s : rows("messages", "m_id", p.get("m_id"))) if (empty(look) || "0".equals(look) || matches(s, "rsl_is_look", look)) list.add(s);
		return MallServer.reply("Message_list_response", page(newest(list), p.get("page"), p.get("pagesize"), null));
	}

	static JsonObject messageRead(Map<String, String> p) throws MallServer.ApiError {
		JsonObject s = mine("messages", p.get("m_id"), "sl_id", p.get("sl_id"));
		if (s == null) throw new MallServer.ApiError("isv.message-not-exist", "消息不存在");
		s.addProperty("rsl_is_look", "1");
		return MallServer.reply("Message_read_response", obj("status", "1"));
	}

	static JsonObject member(String m_id) throws MallServer.ApiError {
		JsonObject m = MallServer.store().find("members", "m_id", m_id);
		if (m == null) throw new MallServer.ApiError("isv.member-not-exist", "该用户不存在");
		return m;
	}

	/** The lottery l_id, or the first when l_id is empty. */
	static JsonObject lotteryOf(String l_id) throws MallServer.ApiError {
		JsonObject l = empty(l_id) ? rows("lotteries", null, null).get(0) : MallServer.store().find("lotteries", "l_id", l_id);
		if (l == null) throw new MallServer.ApiError("isv.lottery-not-exist", "抽奖活动不存在");
		return l;
	}

	/** Rows of a table whose field has the value (all rows when field is null). */
	static List<JsonObject> rows(String table, String field, String value) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : MallServer.store().data.getAsJsonArray(table))
			if (field == null || matches(e.getAsJsonObject(), field, value)) rows.add(e.getAsJsonObject());
		return rows;
	}

	static JsonObject mine(String table, String m_id, String field, String value) {
		for (JsonObject r : rows(table, field, value))
			if (matches(r, "m_id", m_id) || matches(r, "c_user_id", m_id)) return r;
		return null;
	}

	static boolean matches(JsonObject row, String field, String value) {
		return row.has(field) && row.get(field).getAsString().equals(value);
	}

	static boolean empty(String value) {
		return value == null || value.isEmpty();
	}

	static List<JsonObject> newest(List<JsonObject> rows) {
		Collections.reverse(rows);
		return rows;
	}

	/** Page of the rows (pages count from 1; 0 is taken as 1); an empty page is refused with empty when given. */
	static JsonArray page(List<JsonObject> rows, String page, String pagesize, String empty) throws MallServer.ApiError {
		int size = size(pagesize), from = (Math.max(1, empty(page) ? 1 : Integer.parseInt(page)) - 1) * size;
		JsonArray out = new JsonArray();
		for (int i = from; i < Math.min(rows.size(), from + size); i++) out.add(rows.get(i));
		if (out.size() == 0 && empty != null) throw new MallServer.ApiError("isv.no-data", empty);
		return out;
	}

	static int size(String pagesize) {
		return empty(pagesize) ? 10 : Integer.parseInt(pagesize);
	}

	static void add(String table, JsonObject row) {
		MallServer.store().data.getAsJsonArray(table).add(row);
	}

	/** An object of key, value pairs: strings, or JSON values. */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : new JsonPrimitive(String.valueOf(kv[i + 1])));
		return o;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
