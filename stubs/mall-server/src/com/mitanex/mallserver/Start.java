/*
 * Stand-in for the shop's API server: what the app loads at start: the home page and the brands (for a
 * saved member also the addresses (Member), the cart (Cart), favourites (Product), messages (Centre)).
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
}
