/*
 * Holds one record as thirty-one private String fields, each with a plain getter and setter and no
 * logic between them, so values pass through unchanged in both directions. Nothing is parsed,
 * checked or defaulted here: every field starts as null, and a setter stores whatever it receives,
 * including null or text that is not a number or a date. No equals, hashCode or toString override
 * is declared, so two instances with identical fields are still unequal and a HashSet keeps both.
 * Serializable lets whole instances be written to and read back from Java object streams.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

public class GroupPurchaseModel implements Serializable {
	/**
	 * The fixed stream version keeps instances written earlier readable after fields are added,
	 * and the new fields come back null; changing this number makes those older streams fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 8432034343535277108L;

	private String gp_id;

	private String gp_title;

	private String g_id;

	private String gp_picture;

	/**
	 * Start and end times are text, so ordering or range checks on them are string comparisons;
	 * these are chronological only when every value shares one fixed-width format, because "9:00"
	 * sorts after "10:00" ('9' > '1').
	 */
	private String gp_start_time;

	private String gp_end_time;

	/**
	 * Prices are strings, so any arithmetic needs a parse first, and a null or non-numeric value
	 * fails at that parse, not when it is set here.
	 */
	private String gp_deposit_price;

	/**
	 * gp_per_number, gp_number, gp_pre_number and gp_now_number are independent strings; no setter
	 * updates another, so a caller that changes one keeps the rest in step itself.
	 */
	private String gp_per_number;

	private String gp_overdue_start_time;

	private String gp_overdue_end_time;

	private String gp_send_point;

	private String gp_number;

	private String gp_pre_number;

	private String gp_mobile_desc;

	private String gp_desc;

	/**
	 * Status-like fields such as this one, is_active, deleted, is_deposit and gp_is_baoyou hold
	 * text, so tests must use equals (for example "1".equals(getDeleted())); == compares
	 * references and can miss equal text.
	 */
	private String gp_goodshow_status;

	private String gp_now_number;

	private String is_active;

	/**
	 * gp_order is a String, so sorting by it is lexicographic: "10" comes before "2", and numeric
	 * order needs parsing or zero-padding.
	 */
	private String gp_order;

	private String deleted;

	private String is_deposit;

	private String gp_create_time;

	private String gp_update_time;

	private String gp_price;

	private String gbb_id;

	private String gc_id;

	private String gp_is_baoyou;

	private String gp_remark;

	private String gp_start_code;

	/**
	 * stat_time is a separate field from gp_start_time; neither setter touches the other.
	 */
	private String cust_price;
	private String stat_time;

	public String getGp_id() {
		return gp_id;
	}

	public void setGp_id(String gp_id) {
		this.gp_id = gp_id;
	}

	public String getGp_title() {
		return gp_title;
	}

	public void setGp_title(String gp_title) {
		this.gp_title = gp_title;
	}

	public String getG_id() {
		return g_id;
	}

	public void setG_id(String g_id) {
		this.g_id = g_id;
	}

	public String getGp_picture() {
		return gp_picture;
	}

	public void setGp_picture(String gp_picture) {
		this.gp_picture = gp_picture;
	}

	public String getGp_start_time() {
		return gp_start_time;
	}

	public void setGp_start_time(String gp_start_time) {
		this.gp_start_time = gp_start_time;
	}

	public String getGp_end_time() {
		return gp_end_time;
	}

	public void setGp_end_time(String gp_end_time) {
		this.gp_end_time = gp_end_time;
	}

	public String getGp_deposit_price() {
		return gp_deposit_price;
	}

	public void setGp_deposit_price(String gp_deposit_price) {
		this.gp_deposit_price = gp_deposit_price;
	}

	public String getGp_per_number() {
		return gp_per_number;
	}

	public void setGp_per_number(String gp_per_number) {
		this.gp_per_number = gp_per_number;
	}

	public String getGp_overdue_start_time() {
		return gp_overdue_start_time;
	}

	public void setGp_overdue_start_time(String gp_overdue_start_time) {
		this.gp_overdue_start_time = gp_overdue_start_time;
	}

	public String getGp_overdue_end_time() {
		return gp_overdue_end_time;
	}

	public void setGp_overdue_end_time(String gp_overdue_end_time) {
		this.gp_overdue_end_time = gp_overdue_end_time;
	}

	public String getGp_send_point() {
		return gp_send_point;
	}

	public void setGp_send_point(String gp_send_point) {
		this.gp_send_point = gp_send_point;
	}

	public String getGp_number() {
		return gp_number;
	}

	public void setGp_number(String gp_number) {
		this.gp_number = gp_number;
	}

	public String getGp_pre_number() {
		return gp_pre_number;
	}

	public void setGp_pre_number(String gp_pre_number) {
		this.gp_pre_number = gp_pre_number;
	}

	public String getGp_mobile_desc() {
		return gp_mobile_desc;
	}

	public void setGp_mobile_desc(String gp_mobile_desc) {
		this.gp_mobile_desc = gp_mobile_desc;
	}

	public String getGp_desc() {
		return gp_desc;
	}

	public void setGp_desc(String gp_desc) {
		this.gp_desc = gp_desc;
	}

	public String getGp_goodshow_status() {
		return gp_goodshow_status;
	}

	public void setGp_goodshow_status(String gp_goodshow_status) {
		this.gp_goodshow_status = gp_goodshow_status;
	}

	public String getGp_now_number() {
		return gp_now_number;
	}

	public void setGp_now_number(String gp_now_number) {
		this.gp_now_number = gp_now_number;
	}

	public String getIs_active() {
		return is_active;
	}

	public void setIs_active(String is_active) {
		this.is_active = is_active;
	}

	public String getGp_order() {
		return gp_order;
	}

	public void setGp_order(String gp_order) {
		this.gp_order = gp_order;
	}

	public String getDeleted() {
		return deleted;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public String getIs_deposit() {
		return is_deposit;
	}

	public void setIs_deposit(String is_deposit) {
		this.is_deposit = is_deposit;
	}

	public String getGp_create_time() {
		return gp_create_time;
	}

	public void setGp_create_time(String gp_create_time) {
		this.gp_create_time = gp_create_time;
	}

	public String getGp_update_time() {
		return gp_update_time;
	}

	public void setGp_update_time(String gp_update_time) {
		this.gp_update_time = gp_update_time;
	}

	public String getGp_price() {
		return gp_price;
	}

	public void setGp_price(String gp_price) {
		this.gp_price = gp_price;
	}

	public String getGbb_id() {
		return gbb_id;
	}

	public void setGbb_id(String gbb_id) {
		this.gbb_id = gbb_id;
	}

	public String getGc_id() {
		return gc_id;
	}

	public void setGc_id(String gc_id) {
		this.gc_id = gc_id;
	}

	public String getGp_is_baoyou() {
		return gp_is_baoyou;
	}

	public void setGp_is_baoyou(String gp_is_baoyou) {
		this.gp_is_baoyou = gp_is_baoyou;
	}

	public String getGp_remark() {
		return gp_remark;
	}

	public void setGp_remark(String gp_remark) {
		this.gp_remark = gp_remark;
	}

	public String getGp_start_code() {
		return gp_start_code;
	}

	public void setGp_start_code(String gp_start_code) {
		this.gp_start_code = gp_start_code;
	}

	public String getCust_price() {
		return cust_price;
	}

	public void setCust_price(String cust_price) {
		this.cust_price = cust_price;
	}

	public String getStat_time() {
		return stat_time;
	}

	public void setStat_time(String stat_time) {
		this.stat_time = stat_time;
	}

}
