package com.mitanex.mallserver;

import com.google.gson.JsonObject;

/** Tests' view of what the shop server's stand-in holds now (MallServer.store() is package-private). */
public class Stored {
	public static JsonObject data() {
		return MallServer.store().data;
	}
}
