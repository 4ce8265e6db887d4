/*
 * Stand-in for the shop's API server: what the shop holds, read from its data file (mall-data.json)
 * and changed by the API methods until the next reset.
 */
package com.mitanex.mallserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Store {
	public final JsonObject data;

	Store(InputStream in) {
		data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	String secret(String appKey) {
		JsonElement s = data.getAsJsonObject("app_keys").get(appKey);
		return s == null ? null : s.getAsString();
	}

	JsonObject get(String name) {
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
}
