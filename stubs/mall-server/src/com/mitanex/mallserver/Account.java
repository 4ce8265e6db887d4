/*
 * Stand-in for the shop's API server: the member account methods.
 */
package com.mitanex.mallserver;

import com.google.gson.JsonObject;
import java.util.Map;

class Account {
	static void register() {
		MallServer.on("fx.do.login", Account::login);
	}

	/** m_name as typed, m_password as the app sends it (MD5 hex of the typed password). */
	static JsonObject login(Map<String, String> p) throws MallServer.ApiError {
		JsonObject m = MallServer.store().find("members", "m_name", p.get("m_name"));
		if (m == null) throw new MallServer.ApiError("isv.member-not-exist", "该用户不存在");
		if (!m.get("m_password").getAsString().equals(p.get("m_password"))) throw new MallServer.ApiError("isv.password-error", "密码错误");
		JsonObject member = m.deepCopy();
		member.remove("m_password");
		return MallServer.reply("Login_response", member);
	}
}
