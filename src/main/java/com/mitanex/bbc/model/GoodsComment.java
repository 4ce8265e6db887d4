/*
 * Represents one product review with its reply and follow-up reviews, as a serializable bean of
 * mostly string fields. Reply data comes in two shapes: a raw LinkedHashMap in reply and a typed
 * ReplyModel in replyData. Follow-ups likewise come as raw maps in recomment and as typed
 * RecommentModel objects in listRecomment. The class never converts between these pairs, so
 * whoever fills the raw form must also build the typed one if readers expect it. The flat fields
 * such as replyer_name and reply_content form a third, independent copy.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class GoodsComment implements Serializable {
	/**
	 * Has no access modifier, so it is package-private and other classes in this package can reach
	 * it directly; a LinkedHashMap keeps its keys in insertion order.
	 */
	LinkedHashMap<String, Object> reply;
	private static final long serialVersionUID = -73955079349236974L;
	private String gcom_id;// 订单评价ID
	private String gcom_content;// 评价内容
	/**
	 * The score is a string, so numeric use needs parsing: "4" parses to 4, and a blank value
	 * makes Integer.parseInt throw NumberFormatException.
	 */
	private String gcom_star_score;// 评价分数
	private String gcom_create_time;// 评价时间
	private String gcom_mbname;// 评价用户
	private String m_id;// 评价会员ID
	private String g_id;// 评价商品ID
	private String o_id;// 订单ID
	private String gcom_title;
	private String gcom_email;
	private String gcom_phone;
	private String gcom_qq;
	/**
	 * The contact and address fields are stored as given, with no format check.
	 */
	private String gcom_ip_address;
	private String gcom_verify;
	private String gcom_status;
	/**
	 * Stored as given, with no check of how it relates to gcom_id.
	 */
	private String gcom_parentid;
	private String gcom_contacts;
	private String gcom_update_time;
	private String replyer_name;
	private String replyer_role;
	private String reply_content;
	private String reply_status;
	private String reply_date;
	/**
	 * Only setReplyData fills this field; setReply does not touch it, so the two can disagree.
	 */
	private ReplyModel replyData;

	private List<RecommentModel> listRecomment;
	/**
	 * Holds each follow-up as an ordered key/value map, and getListRecomment does not read from
	 * this list.
	 */
	private List<LinkedHashMap<String, Object>> recomment;

	/**
	 * Returns the stored map itself, so changes the caller makes show up in this object.
	 */
	public LinkedHashMap<String, Object> getReply() {
		return reply;
	}

	public void setReply(LinkedHashMap<String, Object> reply) {
		this.reply = reply;
	}

	public ReplyModel getReplyData() {
		return replyData;
	}

	public void setReplyData(ReplyModel replyData) {
		this.replyData = replyData;
	}

	/**
	 * Returns the same reference that was stored, so a null list stays null rather than becoming
	 * empty.
	 */
	public List<LinkedHashMap<String, Object>> getRecomment() {
		return recomment;
	}

	public void setRecomment(List<LinkedHashMap<String, Object>> recomment) {
		this.recomment = recomment;
	}

	public List<RecommentModel> getListRecomment() {
		return listRecomment;
	}

	public void setListRecomment(List<RecommentModel> listRecomment) {
		this.listRecomment = listRecomment;
	}

	public String getGcom_id() {
		return gcom_id;
	}

	public void setGcom_id(String gcom_id) {
		this.gcom_id = gcom_id;
	}

	public String getM_id() {
		return m_id;
	}

	public void setM_id(String m_id) {
		this.m_id = m_id;
	}

	public String getG_id() {
		return g_id;
	}

	public void setG_id(String g_id) {
		this.g_id = g_id;
	}

	public String getO_id() {
		return o_id;
	}

	public void setO_id(String o_id) {
		this.o_id = o_id;
	}

	public String getGcom_title() {
		return gcom_title;
	}

	public void setGcom_title(String gcom_title) {
		this.gcom_title = gcom_title;
	}

	public String getGcom_content() {
		return gcom_content;
	}

	public void setGcom_content(String gcom_content) {
		this.gcom_content = gcom_content;
	}

	public String getGcom_mbname() {
		return gcom_mbname;
	}

	public void setGcom_mbname(String gcom_mbname) {
		this.gcom_mbname = gcom_mbname;
	}

	public String getGcom_email() {
		return gcom_email;
	}

	public void setGcom_email(String gcom_email) {
		this.gcom_email = gcom_email;
	}

	public String getGcom_phone() {
		return gcom_phone;
	}

	public void setGcom_phone(String gcom_phone) {
		this.gcom_phone = gcom_phone;
	}

	public String getGcom_qq() {
		return gcom_qq;
	}

	public void setGcom_qq(String gcom_qq) {
		this.gcom_qq = gcom_qq;
	}

	public String getGcom_ip_address() {
		return gcom_ip_address;
	}

	public void setGcom_ip_address(String gcom_ip_address) {
		this.gcom_ip_address = gcom_ip_address;
	}

	public String getGcom_star_score() {
		return gcom_star_score;
	}

	public void setGcom_star_score(String gcom_star_score) {
		this.gcom_star_score = gcom_star_score;
	}

	/**
	 * gcom_verify and gcom_status are strings, and their allowed values are not limited here.
	 */
	public String getGcom_verify() {
		return gcom_verify;
	}

	public void setGcom_verify(String gcom_verify) {
		this.gcom_verify = gcom_verify;
	}

	public String getGcom_status() {
		return gcom_status;
	}

	public void setGcom_status(String gcom_status) {
		this.gcom_status = gcom_status;
	}

	public String getGcom_parentid() {
		return gcom_parentid;
	}

	public void setGcom_parentid(String gcom_parentid) {
		this.gcom_parentid = gcom_parentid;
	}

	public String getGcom_contacts() {
		return gcom_contacts;
	}

	public void setGcom_contacts(String gcom_contacts) {
		this.gcom_contacts = gcom_contacts;
	}

	public String getGcom_create_time() {
		return gcom_create_time;
	}

	public void setGcom_create_time(String gcom_create_time) {
		this.gcom_create_time = gcom_create_time;
	}

	public String getGcom_update_time() {
		return gcom_update_time;
	}

	public void setGcom_update_time(String gcom_update_time) {
		this.gcom_update_time = gcom_update_time;
	}

	public String getReplyer_name() {
		return replyer_name;
	}

	public void setReplyer_name(String replyer_name) {
		this.replyer_name = replyer_name;
	}

	public String getReplyer_role() {
		return replyer_role;
	}

	public void setReplyer_role(String replyer_role) {
		this.replyer_role = replyer_role;
	}

	public String getReply_content() {
		return reply_content;
	}

	public void setReply_content(String reply_content) {
		this.reply_content = reply_content;
	}

	public String getReply_status() {
		return reply_status;
	}

	public void setReply_status(String reply_status) {
		this.reply_status = reply_status;
	}

	/**
	 * reply_date is a raw string, and no date format is parsed or enforced.
	 */
	public String getReply_date() {
		return reply_date;
	}

	public void setReply_date(String reply_date) {
		this.reply_date = reply_date;
	}
}
