/*
 * Serializable description of one merchant: identity, logo, name, address, contact number, time,
 * distance, level and service score are all strings, and the three booking, repair and install
 * flags are ints. Every field is public, so code may bypass the accessors and write fields
 * directly. Strings such as distance and servce stay text and must be parsed before any numeric
 * comparison.
 */
package com.mitanex.bbc.model.shop;

import java.io.Serializable;

/**商家信息详细介绍*/
public class MerchantShopDetailedInfoModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String mer_id;
	public String mer_logo;
	public String mer_name;
	public String mer_addr;
	public String mer_mobile;
	public String time;
	public String distance;
	public String mer_level;
	//服务分数
	public String servce;
	/**
	 * e_service and e_phone have no getters or setters, so they are reached only as public fields.
	 */
	public String e_service;
	public String e_phone;
	/** 是否接受预约 	0:不接受 1:接受*/
	public int is_book;
	/** 是否接受维修	0:不接受 1:接受*/
	public int is_mentance;
	/** 是否接受安装	0:不接受 1:接受*/
	public int is_install;
	
	public String getMer_id() {
		return mer_id;
	}
	public void setMer_id(String mer_id) {
		this.mer_id = mer_id;
	}
	public String getMer_logo() {
		return mer_logo;
	}
	public void setMer_logo(String mer_logo) {
		this.mer_logo = mer_logo;
	}
	public String getMer_name() {
		return mer_name;
	}
	public void setMer_name(String mer_name) {
		this.mer_name = mer_name;
	}
	public String getMer_addr() {
		return mer_addr;
	}
	public void setMer_addr(String mer_addr) {
		this.mer_addr = mer_addr;
	}
	public String getMer_mobile() {
		return mer_mobile;
	}
	public void setMer_mobile(String mer_mobile) {
		this.mer_mobile = mer_mobile;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getMer_level() {
		return mer_level;
	}
	public void setMer_level(String mer_level) {
		this.mer_level = mer_level;
	}
	public String getServce() {
		return servce;
	}
	public void setServce(String servce) {
		this.servce = servce;
	}
	/**
	 * An instance whose flag was never assigned returns 0, since int fields default to 0, and the
	 * field's own note reads 0 as not accepting.
	 */
	public int getIs_book() {
		return is_book;
	}
	public void setIs_book(int is_book) {
		this.is_book = is_book;
	}
	public int getIs_mentance() {
		return is_mentance;
	}
	public void setIs_mentance(int is_mentance) {
		this.is_mentance = is_mentance;
	}
	public int getIs_install() {
		return is_install;
	}
	public void setIs_install(int is_install) {
		this.is_install = is_install;
	}

	
	
}
