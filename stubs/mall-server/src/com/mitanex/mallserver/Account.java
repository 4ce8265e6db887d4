/*
 * Stand-in for the shop's API server: the member account methods (log in, register, SMS codes, password reset,
 * third-party sign-in and binding, merchant sign-up). Text messages go to the "sms" outbox of the data and to stdout.
 */
package com.mitanex.mallserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;

class Account {
	private static final Random RANDOM = new Random();

	static void register() {
		MallServer.on("fx.do.login", Account::login);
		MallServer.on("fx.send.mobile.code", Account::sendCode);
		MallServer.on("fx.reset.by.mobile", Account::resetPassword);
		MallServer.on("fx.agreement.get", p -> MallServer.reply("agreement_get_response", MallServer.store().get("agreement")));
		MallServer.on("fx.member.register", p -> MallServer.reply("Member_register_response",
				view(newMember(p.get("m_nickname"), p.get("m_mobile"), p.get("m_password"), p.get("m_email")))));
		MallServer.on("fx.do.third.login", Account::thirdLogin);
		MallServer.on("fx.third.banding.moblie", Account::bindMobile);
		MallServer.on("fx.platform.merchart.register", Account::merchantRegister);
	}

	/** m_name as typed, m_password as the app sends it (MD5 hex of the typed password). */
	static JsonObject login(Map<String, String> p) throws MallServer.ApiError {
		JsonObject m = MallServer.store().find("members", "m_name", p.get("m_name"));
		if (m == null) throw new MallServer.ApiError("isv.member-not-exist", "该用户不存在");
		if (!m.get("m_password").getAsString().equals(p.get("m_password"))) throw new MallServer.ApiError("isv.password-error", "密码错误");
		return MallServer.reply("Login_response", view(m));
	}

	/** The member as the server shows it: without its password. */
	static JsonObject view(JsonObject m) {
		JsonObject member = m.deepCopy();
		member.remove("m_password");
		return member;
	}

	/** A new member (mobile and name unused so far); the app sends the typed password, held as its MD5 hex. */
	static JsonObject newMember(String name, String mobile, String password, String email) throws MallServer.ApiError {
		Store s = MallServer.store();
		if (s.find("members", "m_mobile", mobile) != null) throw new MallServer.ApiError("isv.mobile-exist", "该手机号已被注册");
		if (s.find("members", "m_name", name) != null) throw new MallServer.ApiError("isv.member-exist", "该用户名已被注册");
		int id = 0;
		for (JsonElement e : s.data.getAsJsonArray("members")) id = Math.max(id, e.getAsJsonObject().get("m_id").getAsInt());
		JsonObject m = new JsonObject();
		m.addProperty("m_id", String.valueOf(id + 1));
		m.addProperty("m_name", name);
		m.addProperty("m_password", MallServer.md5(password));
		m.addProperty("m_mobile", mobile);
		m.addProperty("m_email", email);
		m.addProperty("ml_id", "1");
		m.addProperty("m_status", "1");
		m.addProperty("m_balance", "0.00");
		m.addProperty("total_point", "0");
		m.addProperty("m_create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		s.data.getAsJsonArray("members").add(m);
		return m;
	}

	static void sms(String mobile, String text) {
		JsonObject msg = new JsonObject();
		msg.addProperty("mobile", mobile);
		msg.addProperty("text", text);
		MallServer.store().data.getAsJsonArray("sms").add(msg);
		System.out.println("SMS to " + mobile + ": " + text);
	}

	/** Makes a six-digit code, texts it and answers it (the app compares the typed code with it). */
	static JsonObject sendCode(Map<String, String> p) throws MallServer.ApiError {
		String mobile = p.get("m_mobile");
		if (mobile == null || !mobile.matches("1\\d{10}")) throw new MallServer.ApiError("isv.mobile-error", "手机号码格式不正确");
		String code = String.valueOf(100000 + RANDOM.nextInt(900000));
		MallServer.store().get("sms_codes").addProperty(mobile, code);
		sms(mobile, "您的验证码是" + code);
		JsonObject c = new JsonObject();
		c.addProperty("code", code);
		return MallServer.reply("sms_send_response", c);
	}

	/** With the code last sent to the mobile: a new password for its member, sent by text. */
	static JsonObject resetPassword(Map<String, String> p) {
		String mobile = p.get("mobile");
		JsonElement code = MallServer.store().get("sms_codes").get(mobile);
		JsonObject m = MallServer.store().find("members", "m_mobile", mobile);
		String msg = code == null || !code.getAsString().equals(p.get("mobile_code")) ? "验证码错误" : m == null ? "该手机号未注册" : null;
		JsonObject r = new JsonObject();
		r.addProperty("status", msg == null);
		if (msg == null) {
			String password = String.valueOf(100000 + RANDOM.nextInt(900000));
			m.addProperty("m_password", MallServer.md5(password));
			MallServer.store().get("sms_codes").remove(mobile);
			sms(mobile, "您的新密码是" + password);
			msg = "新密码已通过短信发送到您的手机";
		}
		r.addProperty("msg", msg);
		return MallServer.reply("reset_by_mobile_reponse", r);
	}

	/** is_band 1 and the member's m_id when a member holds the open id, else is_band 0. */
	static JsonObject thirdLogin(Map<String, String> p) {
		JsonObject m = MallServer.store().find("members", "open_id", p.get("open_id"));
		JsonObject info = new JsonObject();
		info.addProperty("is_band", m == null ? "0" : "1");
		info.addProperty("status", "1");
		info.addProperty("m_id", m == null ? "" : m.get("m_id").getAsString());
		return MallServer.reply("ThirdLogin_add_response", MallServer.reply("info", info));
	}

	/** A new member for the open id on a mobile no member holds (status 1), else status 2. */
	static JsonObject bindMobile(Map<String, String> p) throws MallServer.ApiError {
		JsonObject info = new JsonObject();
		String mobile = p.get("m_mobile");
		if (MallServer.store().find("members", "m_mobile", mobile) != null) info.addProperty("status", "2");
		else {
			JsonObject m = newMember(mobile, mobile, p.get("m_password"), "");
			m.addProperty("open_id", p.get("open_id"));
			m.addProperty("m_type", p.get("m_type"));
			m.addProperty("nickname", p.get("nick_name"));
			m.addProperty("m_head_img", p.get("m_head_img"));
			info.addProperty("status", "1");
			info.addProperty("m_id", m.get("m_id").getAsString());
			info.addProperty("mobile", mobile);
			info.addProperty("m_head_img", p.get("m_head_img"));
		}
		return MallServer.reply("ThirdLogin_band_response", MallServer.reply("info", info));
	}

	/** A merchant: a member (m_value_type 3) who logs in with the user name, holding the shop's details. */
	static JsonObject merchantRegister(Map<String, String> p) throws MallServer.ApiError {
		JsonObject m = newMember(p.get("m_nickname"), p.get("m_mobile"), p.get("m_password"), p.get("m_email"));
		for (String k : new String[] { "m_value_type", "m_shop_name", "company_name", "m_address_detail", "business_licence_id" })
			m.addProperty(k, p.get(k));
		return MallServer.reply("Platform_merchart_register_response", new JsonPrimitive("注册成功，请登录"));
	}
}
