/*
 * Holds one flash-sale activity's id, title, descriptions, picture path, goods and category ids,
 * quantities, point cost, prices, status and times as a serializable bean. Every field is a String
 * that starts as null. Setters store values unchanged and getters return them, so no method parses
 * numbers, compares times or checks status codes.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

public class SeckillPurchaseModel implements Serializable {

	/**
	 * Changing this value makes instances serialized before the change fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2382781351845700662L;

	private String sp_id;//秒杀主键id
	private String sp_title;//秒杀主题
	private String sp_desc;//秒杀简介
	private String sp_picture;//秒杀团购海报绝对路径
	private String g_id;//秒杀团购商品id
	/**
	 * sp_number and sp_now_number are separate text values, and nothing here keeps the current
	 * count at or below the total. A caller checking how many remain must parse both; for example,
	 * "100" and "37" leave 63.
	 */
	private String sp_number;//秒杀活动数量
	private String sp_now_number;//秒杀活动当前报名人数
	private String sp_send_point;//需消耗的积分数
	/**
	 * Prices and the point cost are text, so parse them before any comparison; as strings, "10.00"
	 * sorts before "9.90".
	 */
	private String sp_price;//活动价
	private String sp_goods_desc_status;//购买须知  0服务流程中生成 1 自定义
	private String sp_start_time;//审核开始时间
	private String sp_end_time;//审核结束时间
	/**
	 * The status is text, so compare it with equals against codes such as "0" or "-1"; a numeric
	 * comparison needs parsing first.
	 */
	private String sp_status;//秒杀团购状态 0待审核 1 已审核 9 已拒绝 -1 已删除 8 过期
	private String sp_create_time;//创建时间
	private String sp_update_time;//更新时间
	private String gc_id;//商品分类主键id
	private String sp_mobile_desc;//移动端简介
	/**
	 * Like the other fields, it is stored as text and stays null until setCust_price is called.
	 */
	private String cust_price;

	public String getCust_price() {
		return cust_price;
	}

	public void setCust_price(String cust_price) {
		this.cust_price = cust_price;
	}

	public String getSp_id() {
		return sp_id;
	}

	public void setSp_id(String sp_id) {
		this.sp_id = sp_id;
	}

	public String getSp_title() {
		return sp_title;
	}

	public void setSp_title(String sp_title) {
		this.sp_title = sp_title;
	}

	public String getSp_desc() {
		return sp_desc;
	}

	public void setSp_desc(String sp_desc) {
		this.sp_desc = sp_desc;
	}

	public String getSp_picture() {
		return sp_picture;
	}

	public void setSp_picture(String sp_picture) {
		this.sp_picture = sp_picture;
	}

	public String getG_id() {
		return g_id;
	}

	public void setG_id(String g_id) {
		this.g_id = g_id;
	}

	public String getSp_number() {
		return sp_number;
	}

	public void setSp_number(String sp_number) {
		this.sp_number = sp_number;
	}

	public String getSp_now_number() {
		return sp_now_number;
	}

	public void setSp_now_number(String sp_now_number) {
		this.sp_now_number = sp_now_number;
	}

	public String getSp_send_point() {
		return sp_send_point;
	}

	public void setSp_send_point(String sp_send_point) {
		this.sp_send_point = sp_send_point;
	}

	public String getSp_price() {
		return sp_price;
	}

	public void setSp_price(String sp_price) {
		this.sp_price = sp_price;
	}

	public String getSp_goods_desc_status() {
		return sp_goods_desc_status;
	}

	public void setSp_goods_desc_status(String sp_goods_desc_status) {
		this.sp_goods_desc_status = sp_goods_desc_status;
	}

	public String getSp_start_time() {
		return sp_start_time;
	}

	public void setSp_start_time(String sp_start_time) {
		this.sp_start_time = sp_start_time;
	}

	public String getSp_end_time() {
		return sp_end_time;
	}

	public void setSp_end_time(String sp_end_time) {
		this.sp_end_time = sp_end_time;
	}

	public String getSp_status() {
		return sp_status;
	}

	public void setSp_status(String sp_status) {
		this.sp_status = sp_status;
	}

	public String getSp_create_time() {
		return sp_create_time;
	}

	public void setSp_create_time(String sp_create_time) {
		this.sp_create_time = sp_create_time;
	}

	public String getSp_update_time() {
		return sp_update_time;
	}

	public void setSp_update_time(String sp_update_time) {
		this.sp_update_time = sp_update_time;
	}

	public String getGc_id() {
		return gc_id;
	}

	public void setGc_id(String gc_id) {
		this.gc_id = gc_id;
	}

	public String getSp_mobile_desc() {
		return sp_mobile_desc;
	}

	public void setSp_mobile_desc(String sp_mobile_desc) {
		this.sp_mobile_desc = sp_mobile_desc;
	}

}
