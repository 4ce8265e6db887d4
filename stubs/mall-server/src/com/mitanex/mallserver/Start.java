/*
 * Stand-in for the shop's API server: what the app loads at start (home page, brands, lottery) and,
 * for a saved member, the addresses, cart, favourites and unread message count.
 */
package com.mitanex.mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Start {
	// the one query shape answered: select <columns> from <table> [where <column> = <value> [and …]]
	private static final Pattern SELECT = Pattern.compile("(?i)select\\s+(.+?)\\s+from\\s+(\\w+)(?:\\s+where\\s+(.+?))?\\s*");
	private static final Pattern EQUALS = Pattern.compile("(\\w+)\\s*=\\s*'?([^']*?)'?");
	private static final Map<String, String> TABLES = Map.of("fx_goods_brand", "brands");

	static void register() {
		MallServer.on("fx.mobile.home.page", Start::homePage);
		MallServer.on("fx.all.powerful.get", Start::select);
		MallServer.on("fx.lottery.prizes.get", Start::lotteryPrizes);
		MallServer.on("fx.member.address.get", p -> MallServer.reply("Member_address_response", MallServer.store().rows("addresses", "m_id", p.get("m_id"))));
		MallServer.on("fx.carts.get", Start::carts);
		MallServer.on("fx.item.collect.list.get", Start::collects);
		MallServer.on("fx.message.count", Start::messageCount);
	}

	/** The page's HTML, Base64-encoded as the app decodes it. */
	static JsonObject homePage(Map<String, String> p) throws MallServer.ApiError {
		JsonElement html = MallServer.store().get("home_pages").get(p.get("type"));
		if (html == null) throw new MallServer.ApiError("isv.page-not-exist", "首页不存在");
		String page = Base64.getEncoder().encodeToString(html.getAsString().getBytes(StandardCharsets.UTF_8));
		return MallServer.reply("Page_home_response", MallServer.GSON.toJsonTree(page));
	}

	/** The SQL arrives Base64-encoded; only the shape above is read, on the tables the shop holds. */
	static JsonObject select(Map<String, String> p) throws MallServer.ApiError {
		Matcher m = SELECT.matcher(new String(Base64.getDecoder().decode(p.get("sql")), StandardCharsets.UTF_8).trim());
		String table = m.matches() ? TABLES.get(m.group(2).toLowerCase()) : null;
		if (table == null) throw new MallServer.ApiError("isv.invalid-sql", "不支持的查询");
		JsonArray rows = new JsonArray();
		next: for (JsonElement e : MallServer.store().data.getAsJsonArray(table)) {
			JsonObject row = e.getAsJsonObject(), out = new JsonObject();
			if (m.group(3) != null) for (String cond : m.group(3).split("(?i)\\s+and\\s+")) {
				Matcher c = EQUALS.matcher(cond.trim());
				if (!c.matches()) throw new MallServer.ApiError("isv.invalid-sql", "不支持的查询");
				if (!row.has(c.group(1)) || !row.get(c.group(1)).getAsString().equals(c.group(2))) continue next;
			}
			for (String col : m.group(1).split(",")) {
				if (col.trim().equals("*")) out = row.deepCopy();
				else if (row.has(col.trim())) out.add(col.trim(), row.get(col.trim()));
			}
			rows.add(out);
		}
		return MallServer.reply("data_response", rows);
	}

	/** The lottery asked for (l_id empty: the current one): its prizes as "[a,b,…]" and its draws a day. */
	static JsonObject lotteryPrizes(Map<String, String> p) throws MallServer.ApiError {
		JsonArray lotteries = MallServer.store().data.getAsJsonArray("lotteries");
		String id = p.getOrDefault("l_id", "");
		JsonObject l = id.isEmpty() ? lotteries.get(0).getAsJsonObject() : MallServer.store().find("lotteries", "l_id", id);
		if (l == null) throw new MallServer.ApiError("isv.lottery-not-exist", "抽奖活动不存在");
		StringBuilder info = new StringBuilder();
		for (JsonElement prize : l.getAsJsonArray("prizes")) info.append(info.length() > 0 ? "," : "").append(prize.getAsString());
		JsonObject r = new JsonObject();
		r.add("l_id", l.get("l_id"));
		r.add("count", l.get("l_day_num"));
		r.addProperty("info", "[" + info + "]");
		return MallServer.reply("Lottery_prizes_response", r);
	}

	/** The member's cart lines, keyed by pdt_id under ary_cart. */
	static JsonObject carts(Map<String, String> p) {
		JsonObject cart = new JsonObject(), r = new JsonObject();
		for (JsonElement e : MallServer.store().rows("carts", "m_id", p.get("m_id"))) {
			e.getAsJsonObject().remove("m_id");
			cart.add(e.getAsJsonObject().get("pdt_id").getAsString(), e);
		}
		r.add("ary_cart", cart);
		return MallServer.reply("Carts_response", r);
	}

	/** One page of the member's favourites, as {"lists":{"list":[…]}}. */
	static JsonObject collects(Map<String, String> p) {
		JsonArray all = MallServer.store().rows("collects", "m_id", p.get("m_id")), page = new JsonArray();
		int size = Integer.parseInt(p.get("pagesize")), from = (Integer.parseInt(p.get("page")) - 1) * size;
		for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) page.add(all.get(i));
		JsonObject lists = new JsonObject(), r = new JsonObject();
		lists.add("list", page);
		r.add("lists", lists);
		return MallServer.reply("Collects_list_response", r);
	}

	/** How many of the member's messages are unread. */
	static JsonObject messageCount(Map<String, String> p) {
		int num = 0;
		for (JsonElement e : MallServer.store().rows("messages", "m_id", p.get("m_id")))
			if ("0".equals(e.getAsJsonObject().get("rsl_is_look").getAsString())) num++;
		JsonObject r = new JsonObject();
		r.addProperty("num", String.valueOf(num));
		return MallServer.reply("Message_count_response", r);
	}
}
