/*
 * Holds one product comment and its reply as a serializable bean. The reply may arrive as a
 * ReplyModel in replyData or as an ordered key-value map in reply. The two are set separately, so
 * neither setter fills or clears the other.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 商品评论
 * 
 * @ClassName RecommentModel
 */
public class RecommentModel implements Serializable {

	private static final long serialVersionUID = -5355354239226110217L;

	private String gcom_id;
	private String gcom_order_id;
	private String gcom_content;
	private String gcom_create_time;
	private String gcom_contacts;
	private String gcom_pics;
	private ReplyModel replyData;
	/**
	 * Package-private, so classes in this package can assign it directly. LinkedHashMap keeps keys
	 * in insertion order, and serializing this object succeeds only if every stored value is
	 * itself serializable.
	 */
	LinkedHashMap<String, Object> reply ;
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

	public String getGcom_id() {
		return gcom_id;
	}

	public void setGcom_id(String gcom_id) {
		this.gcom_id = gcom_id;
	}

	public String getGcom_order_id() {
		return gcom_order_id;
	}

	public void setGcom_order_id(String gcom_order_id) {
		this.gcom_order_id = gcom_order_id;
	}

	public String getGcom_content() {
		return gcom_content;
	}

	public void setGcom_content(String gcom_content) {
		this.gcom_content = gcom_content;
	}

	public String getGcom_create_time() {
		return gcom_create_time;
	}

	public void setGcom_create_time(String gcom_create_time) {
		this.gcom_create_time = gcom_create_time;
	}

	public String getGcom_contacts() {
		return gcom_contacts;
	}

	public void setGcom_contacts(String gcom_contacts) {
		this.gcom_contacts = gcom_contacts;
	}

	public String getGcom_pics() {
		return gcom_pics;
	}

	public void setGcom_pics(String gcom_pics) {
		this.gcom_pics = gcom_pics;
	}

}
