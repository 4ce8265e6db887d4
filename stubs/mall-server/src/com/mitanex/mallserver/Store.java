/*
 * Stand-in for the shop's API server: what the shop holds, read from its data file (mall-data.json)
 * and changed by the API methods until the next reset.
 */
package com.mitanex.mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Store {
	public final JsonObject data;
	/** Files uploaded to the shop (e.g. avatars), by their path under the server's address. */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();

	Store(InputStream in) {
		data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	String secret(String appKey) {
		JsonElement s = data.getAsJsonObject("app_keys").get(appKey);
		return s == null ? null : s.getAsString();
	}

	public JsonObject get(String name) {
		return data.getAsJsonObject(name);
	}

	/** The first row of the table whose field has the value, or null. */
	public JsonObject find(String table, String field, String value) {
		for (JsonElement e : data.getAsJsonArray(table)) {
			JsonElement v = e.getAsJsonObject().get(field);
			if (v != null && v.getAsString().equals(value)) return e.getAsJsonObject();
		}
		return null;
	}

	/** The rows of the table whose field has the value, all when field is null (copies: changing them leaves the table as it is). */
	JsonArray rows(String table, String field, String value) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : data.getAsJsonArray(table)) {
			JsonElement v = field == null ? null : e.getAsJsonObject().get(field);
			if (field == null || v != null && v.getAsString().equals(value)) rows.add(e.deepCopy());
		}
		return rows;
	}

	/** One more than the largest numeric value of the field in the table. */
	long nextId(String table, String field) {
		long max = 0;
		for (JsonElement e : data.getAsJsonArray(table)) max = Math.max(max, e.getAsJsonObject().get(field).getAsLong());
		return max + 1;
	}
}
