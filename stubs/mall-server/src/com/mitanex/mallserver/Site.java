/*
 * Stand-in for the shop's API server: the shop-wide settings.
 */
package com.mitanex.mallserver;

class Site {
	static void register() {
		MallServer.on("fx.get.common.info", p -> MallServer.reply("Common_info_response", MallServer.store().get("common_info")));
	}
}
