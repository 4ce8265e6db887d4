/*
 * Holds one item record as twelve private String fields with paired accessors; nothing is derived
 * or validated, and every field is null until set. With no equals or hashCode, instances compare
 * by identity.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

/**
 * The fixed serialVersionUID keeps streams written earlier readable after fields are added, with
 * the new fields read back as null, until the number itself is changed.
 */
public class IntegralMall implements Serializable{

	/**
	 * 积分商品实体(积分商城)
	 */
	private static final long serialVersionUID = 5549129311383863795L;
	private String g_id; 
	private String g_sn; 
	/**
	 * Both prices are strings, so a difference such as "99.00" minus "79.00" needs each parsed to
	 * a number (for instance a BigDecimal) first; nothing here does it.
	 */
	private String pdt_market_price;
	private String pdt_sale_price;
	private String g_salenum;
	private String pdt_id;
	/**
	 * point is text too, so checking a balance against it needs a numeric parse by the caller.
	 */
	private String point;
	private String g_name;
	private String g_picture;
	private String g_desc;
	private String g_update_time;
	/**
	 * mobile_show is a plain string; compare it with equals rather than ==.
	 */
	private String mobile_show;
	public String getG_desc() {
		return g_desc;
	}
	public void setG_desc(String g_desc) {
		this.g_desc = g_desc;
	}
	public String getG_id() {
		return g_id;
	}
	public void setG_id(String g_id) {
		this.g_id = g_id;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getG_name() {
		return g_name;
	}
	public void setG_name(String g_name) {
		this.g_name = g_name;
	}
	public String getG_picture() {
		return g_picture;
	}
	public void setG_picture(String g_picture) {
		this.g_picture = g_picture;
	}
	public String getG_salenum() {
		return g_salenum;
	}
	public void setG_salenum(String g_salenum) {
		this.g_salenum = g_salenum;
	}
	public String getG_update_time() {
		return g_update_time;
	}
	public void setG_update_time(String g_update_time) {
		this.g_update_time = g_update_time;
	}
	public String getMobile_show() {
		return mobile_show;
	}
	public void setMobile_show(String mobile_show) {
		this.mobile_show = mobile_show;
	}
	public String getG_sn() {
		return g_sn;
	}
	public void setG_sn(String g_sn) {
		this.g_sn = g_sn;
	}
	public String getPdt_market_price() {
		return pdt_market_price;
	}
	public void setPdt_market_price(String pdt_market_price) {
		this.pdt_market_price = pdt_market_price;
	}
	public String getPdt_sale_price() {
		return pdt_sale_price;
	}
	public void setPdt_sale_price(String pdt_sale_price) {
		this.pdt_sale_price = pdt_sale_price;
	}
	public String getPdt_id() {
		return pdt_id;
	}
	public void setPdt_id(String pdt_id) {
		this.pdt_id = pdt_id;
	}
}
