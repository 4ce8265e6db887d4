/*
 * Holds one reply with the same four gcom_ fields that RecommentModel also uses, as a serializable
 * bean; RecommentModel stores an instance in its replyData field.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

public class ReplyModel implements Serializable {

	/**
	 * RecommentModel can serialize a non-null replyData only because this class is Serializable.
	 * Changing this constant breaks reading data serialized earlier.
	 */
	private static final long serialVersionUID = 701626318930263356L;

	private String gcom_id;
	private String gcom_content;
	private String gcom_create_time;
	private String gcom_contacts;

	public String getGcom_id() {
		return gcom_id;
	}

	public void setGcom_id(String gcom_id) {
		this.gcom_id = gcom_id;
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

}
