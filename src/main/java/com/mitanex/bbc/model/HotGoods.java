/*
 * Carries one entry as twelve text fields through plain getters and setters; every field starts
 * null, and setters store their input unchanged.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class's
 * shape; adding, removing or retyping a member changes it and makes previously written instances
 * unreadable.
 */
public class HotGoods implements Serializable{
	private String g_id;  //商品ID
	/**
	 * Because this is held as text, sorting entries by it is lexicographic ("100" before "99"), so
	 * numeric ranking needs a parse first.
	 */
	private String g_salenum; //商品销售数量
	private String g_picture;//商品图片
	private String g_sn;  //商品编号
	private String g_name; //商品名称
	private String point; //ích lũy
	private String g_price;//销售价格
	private String g_discount;//返利折扣
	/**
	 * Comparing stock with a requested quantity needs both parsed, and null or non-numeric text
	 * fails at that step rather than here.
	 */
	private String g_stock;//库存
	private String gg_name; 
	private String gb_id; //品牌ID
	private String g_update_time; 
	public String getG_id() {
		return g_id;
	}
	public void setG_id(String g_id) {
		this.g_id = g_id;
	}
	public String getG_salenum() {
		return g_salenum;
	}
	public void setG_salenum(String g_salenum) {
		this.g_salenum = g_salenum;
	}
	public String getG_picture() {
		return g_picture;
	}
	public void setG_picture(String g_picture) {
		this.g_picture = g_picture;
	}
	public String getG_sn() {
		return g_sn;
	}
	public void setG_sn(String g_sn) {
		this.g_sn = g_sn;
	}
	public String getG_name() {
		return g_name;
	}
	public void setG_name(String g_name) {
		this.g_name = g_name;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getG_price() {
		return g_price;
	}
	public void setG_price(String g_price) {
		this.g_price = g_price;
	}
	public String getG_discount() {
		return g_discount;
	}
	public void setG_discount(String g_discount) {
		this.g_discount = g_discount;
	}
	public String getG_stock() {
		return g_stock;
	}
	public void setG_stock(String g_stock) {
		this.g_stock = g_stock;
	}
	public String getGg_name() {
		return gg_name;
	}
	public void setGg_name(String gg_name) {
		this.gg_name = gg_name;
	}
	public String getGb_id() {
		return gb_id;
	}
	public void setGb_id(String gb_id) {
		this.gb_id = gb_id;
	}
	public String getG_update_time() {
		return g_update_time;
	}
	public void setG_update_time(String g_update_time) {
		this.g_update_time = g_update_time;
	}
	
	
}
