/*
 * Stand-in for the shop's API server: the logged-in member's own data (points, balance, mobile,
 * avatar, name, e-mail, password), the goods "you may like" and the address book.
 */
package com.mitanex.mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.util.Base64;
import java.util.Map;

class Member {
	/** The fields of an address the app sends on add and edit. */
	private static final String[] ADDRESS_FIELDS = { "ra_name", "province_id", "city_id", "district_id", "ra_detail", "ra_mobile_phone", "ra_phone", "ra_post_code", "ra_is_default" };

	static void register() {
		MallServer.on("fx.my.points.get", p -> MallServer.reply("data_response", new JsonPrimitive(new BigDecimal(member(p.get("m_id")).get("total_point").getAsString()))));
		MallServer.on("fx.my.balance.get", p -> MallServer.reply("data_response", new JsonPrimitive(new BigDecimal(member(p.get("m_id")).get("m_balance").getAsString()))));
		MallServer.on("fx.show.mobile", p -> MallServer.reply("data_response", member(p.get("m_id")).get("m_mobile")));
		MallServer.on("fx.relate.goods.get", Member::relateGoods);
		MallServer.on("fx.upload.pic", Member::uploadPic);
		MallServer.on("fx.edit.member.password", p -> {
			JsonObject m = member(p.get("m_id"));
			if (!m.get("m_password").getAsString().equals(p.get("original_password"))) throw new MallServer.ApiError("isv.password-error", "原密码错误");
			m.addProperty("m_password", p.get("new_password"));
			return MallServer.reply("Member_password_response", new JsonPrimitive("success"));
		});
		// the old mobile comes as MD5 hex, the new one as typed
		MallServer.on("fx.member.change.mobile", p -> {
			JsonObject m = member(p.get("m_id"));
			if (!MallServer.md5(m.get("m_mobile").getAsString()).equals(p.get("m_old_mobile"))) throw new MallServer.ApiError("isv.mobile-error", "原手机号码错误");
			m.addProperty("m_mobile", p.get("m_new_mobile"));
			return MallServer.reply("Member_password_response", new JsonPrimitive("success"));
		});
		MallServer.on("fx.member.edit.name", p -> {
			JsonObject m = member(p.get("m_id")), other = MallServer.store().find("members", "m_name", p.get("m_name"));
			if (other != null && other != m) throw new MallServer.ApiError("isv.member-exist", "该用户名已存在");
			m.addProperty("m_name", p.get("m_name"));
			return MallServer.reply("Member_name_response", new JsonPrimitive("success"));
		});
		MallServer.on("fx.member.edit.email", p -> {
			member(p.get("m_id")).addProperty("m_email", p.get("m_email"));
			return MallServer.reply("Member_email_response", new JsonPrimitive("true"));
		});
		MallServer.on("fx.member.address.get", p -> MallServer.reply("Member_address_response", addresses(member(p.get("m_id")))));
		MallServer.on("fx.member.address.add", p -> saveAddress(p, new JsonObject()));
		MallServer.on("fx.member.address.edit", p -> {
			JsonObject a = address(p);
			if (a == null) throw new MallServer.ApiError("isv.address-not-exist", "收货地址不存在");
			return saveAddress(p, a);
		});
		MallServer.on("fx.member.address.del", p -> {
			JsonObject a = address(p);
			if (a == null) throw new MallServer.ApiError("isv.address-not-exist", "收货地址不存在");
			MallServer.store().data.getAsJsonArray("addresses").remove(a);
			return MallServer.reply("Member_address_delete_response", addresses(member(p.get("m_id"))));
		});
	}

	static JsonObject member(String mId) throws MallServer.ApiError {
		JsonObject m = MallServer.store().find("members", "m_id", mId);
		if (m == null) throw new MallServer.ApiError("isv.member-not-exist", "该用户不存在");
		return m;
	}

	/** Other goods than gid, at most limit of them. */
	static JsonObject relateGoods(Map<String, String> p) {
		JsonArray items = new JsonArray();
		int limit = p.get("limit") == null || p.get("limit").isEmpty() ? 5 : Integer.parseInt(p.get("limit"));
		for (JsonElement g : MallServer.store().data.getAsJsonArray("goods"))
			if (items.size() < limit && !g.getAsJsonObject().get("g_id").getAsString().equals(p.get("gid"))) items.add(Catalogue.row(g.getAsJsonObject()));
		JsonObject item = new JsonObject();
		item.add("item", items);
		return MallServer.reply("relate_goods_get_response", MallServer.reply("items", item));
	}

	/** upPic is a data URI (data:image/jpg;base64,…): the picture is kept as a file the app loads by its path. */
	static JsonObject uploadPic(Map<String, String> p) throws MallServer.ApiError {
		JsonObject m = member(p.get("mid"));
		String pic = p.get("upPic");
		int at = pic == null ? -1 : pic.indexOf(";base64,");
		if (at < 0) throw new MallServer.ApiError("isv.picture-error", "请选择头像图片");
		String path = "upload/headpic/" + m.get("m_id").getAsString() + "_" + MallServer.store().files.size() + "." + pic.substring(pic.indexOf('/') + 1, at);
		MallServer.store().files.put(path, Base64.getDecoder().decode(pic.substring(at + 8)));
		JsonObject head = new JsonObject();
		head.addProperty("content", path);
		m.add("headPic", head);
		JsonObject r = new JsonObject();
		r.addProperty("status", "true");
		r.addProperty("sub_msg", "头像修改成功");
		return MallServer.reply("upload_pic_response", r);
	}

	/** The member's address with the ra_id sent, or null. */
	static JsonObject address(Map<String, String> p) throws MallServer.ApiError {
		member(p.get("m_id"));
		JsonObject a = MallServer.store().find("addresses", "ra_id", p.get("ra_id"));
		return a != null && a.get("m_id").getAsString().equals(p.get("m_id")) ? a : null;
	}

	/** Writes what was sent into the address (a new one is added), names its region; one default per member. */
	static JsonObject saveAddress(Map<String, String> p, JsonObject a) throws MallServer.ApiError {
		JsonObject m = member(p.get("m_id"));
		JsonArray all = MallServer.store().data.getAsJsonArray("addresses");
		if (!a.has("ra_id")) {
			a.addProperty("ra_id", String.valueOf(MallServer.store().nextId("addresses", "ra_id")));
			a.addProperty("m_id", p.get("m_id"));
			a.addProperty("ra_status", "1");
			all.add(a);
		}
		for (String f : ADDRESS_FIELDS) a.addProperty(f, p.getOrDefault(f, ""));
		JsonObject regions = MallServer.store().get("regions");
		for (String f : new String[] { "province", "city", "district" })
			a.addProperty(f, regions.has(p.get(f + "_id")) ? regions.get(p.get(f + "_id")).getAsString() : "");
		if ("1".equals(p.get("ra_is_default")))
			for (JsonElement o : all)
				if (o != a && o.getAsJsonObject().get("m_id").equals(a.get("m_id"))) o.getAsJsonObject().addProperty("ra_is_default", "0");
		return MallServer.reply("Member_address_add_response", addresses(m));
	}

	static JsonArray addresses(JsonObject m) {
		JsonArray list = new JsonArray();
		for (JsonElement a : MallServer.store().data.getAsJsonArray("addresses"))
			if (a.getAsJsonObject().get("m_id").equals(m.get("m_id"))) list.add(a);
		return list;
	}
}
