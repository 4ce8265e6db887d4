package com.mitanex.mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** What the stand-in now holds for the member account tests (com.mitanex.bbc.member). */
public class MemberStore {
	public static JsonObject member(String mId) {
		return MallServer.store().find("members", "m_id", mId);
	}

	public static JsonArray addresses() {
		return MallServer.store().data.getAsJsonArray("addresses");
	}

	/** The uploaded file at the path, or null. */
	public static byte[] file(String path) {
		return MallServer.store().files.get(path);
	}
}
