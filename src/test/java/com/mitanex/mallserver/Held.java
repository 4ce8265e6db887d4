package com.mitanex.mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Tests' view of what the shop server's stand-in holds (its Store is package-private). */
public class Held {
	public static JsonArray table(String name) {
		return MallServer.store().data.getAsJsonArray(name);
	}

	public static JsonObject object(String name) {
		return MallServer.store().data.getAsJsonObject(name);
	}

	public static JsonObject row(String table, String field, String value) {
		return MallServer.store().find(table, field, value);
	}
}
