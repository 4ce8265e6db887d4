/*
 * Holds one message entry as six strings (id, title, content, sender name, look flag and create
 * time), with plain getters and setters and no checks, so an instance can be passed around as a
 * Serializable object.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

public class Message implements Serializable{
	private static final long serialVersionUID = 297617982646392265L;
	private String sl_id;
	private String sl_title;
	private String sl_content;
	private String from_name;
	/**
	 * Kept as text, not a boolean, so readers must compare the exact stored value.
	 */
	private String rsl_is_look;
	private String sl_create_time;
	public String getSl_id() {
		return sl_id;
	}
	public void setSl_id(String sl_id) {
		this.sl_id = sl_id;
	}
	public String getSl_title() {
		return sl_title;
	}
	public void setSl_title(String sl_title) {
		this.sl_title = sl_title;
	}
	public String getSl_content() {
		return sl_content;
	}
	public void setSl_content(String sl_content) {
		this.sl_content = sl_content;
	}
	public String getFrom_name() {
		return from_name;
	}
	public void setFrom_name(String from_name) {
		this.from_name = from_name;
	}
	public String getRsl_is_look() {
		return rsl_is_look;
	}
	public void setRsl_is_look(String rsl_is_look) {
		this.rsl_is_look = rsl_is_look;
	}
	public String getSl_create_time() {
		return sl_create_time;
	}
	public void setSl_create_time(String sl_create_time) {
		this.sl_create_time = sl_create_time;
	}
	
}
