/*
 * Holds, in one flat bean, twenty-three string fields: an lt_ group and an lc_ group, each with
 * its own create and update times, plus cr_id, erp_delivery_guid and logistic_price. Values pass
 * through the setters and getters unchanged. Nothing is parsed, defaulted or checked, so every
 * field is null until set. Because the two groups keep separate timestamps, setting one pair never
 * changes the other.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

/**
 * 物流信息模型类
 */
public class LogisticInfoModel implements Serializable{
	/**
	 * The fixed serialVersionUID keeps instances serialized earlier readable after fields are
	 * added, with the new ones coming back null; changing the number breaks that.
	 */
	private static final long serialVersionUID = -3150690967328169016L;

	/**
	 * 区域id
	 */
    private String cr_id;
    
    /**
     * 物流类型ID
     */
    private String lt_id;
    
    
    /**
     * 物流公司ID
     */
    private String lc_id;
    
    /**
     * 物流名称
     */
    private String lt_name;
    
    /**
     * 物流配置
     */
    private String lt_config;
    
    /**
     * 物流险种
     */
    private String lt_detail;
    
    /**
     * 是否保价
     */
    private String lt_protect;
    
    /**
     * 保价费用(最低)
     */
    private String lt_protect_rate;
    
    /**
     * 最低价格
     */
    private String lt_minprice;
    
    /**
     * 状态
     */
    private String lt_status;
    
    /**
     * 添加时间
     */
    private String lt_create_time;
    
    /**
     * 更新时间
     */
    private String lt_update_time;
    
    /**
     * 是否有效
     */
    private String lc_is_enable;
    
    /**
     * 物流公司名
     */
    private String lc_name;
    
    /**
     * 物流公司描述
     */
    private String lc_description;
    
    /**
     * 是否支持货到付款（0不支持，1支持）
     */
    private String lc_cash_on_delivery;
    
    /**
     * 排序
     */
    private String lc_ordernum;
    
    /**
     * 网址
     */
    private String lc_website;
    
    /**
     * 物流公司缩写
     */
    private String lc_abbreviation_name;
    
    /**
     * erp_delivery_guid is stored as opaque text; nothing here checks its format or ties it to
     * lc_id.
     */
    private String erp_delivery_guid;
    
    /**
     * 添加时间
     */
    private String lc_create_time;
    
    /**
     * 更新时间
     */
    private String lc_update_time;
	
    /**
     * 物流价格
     */
	private String logistic_price;

	public String getCr_id() {
		return cr_id;
	}

	public void setCr_id(String cr_id) {
		this.cr_id = cr_id;
	}

	public String getLt_id() {
		return lt_id;
	}

	public void setLt_id(String lt_id) {
		this.lt_id = lt_id;
	}

	public String getLc_id() {
		return lc_id;
	}

	public void setLc_id(String lc_id) {
		this.lc_id = lc_id;
	}

	public String getLt_name() {
		return lt_name;
	}

	public void setLt_name(String lt_name) {
		this.lt_name = lt_name;
	}

	/**
	 * lt_config is returned verbatim, so any structure inside the text must be parsed by the
	 * caller.
	 */
	public String getLt_config() {
		return lt_config;
	}

	public void setLt_config(String lt_config) {
		this.lt_config = lt_config;
	}

	public String getLt_detail() {
		return lt_detail;
	}

	public void setLt_detail(String lt_detail) {
		this.lt_detail = lt_detail;
	}

	/**
	 * Flag-style values such as lt_protect, lt_status and lc_is_enable are strings, so test them
	 * with equals; == compares references and may miss equal text.
	 */
	public String getLt_protect() {
		return lt_protect;
	}

	public void setLt_protect(String lt_protect) {
		this.lt_protect = lt_protect;
	}

	/**
	 * Rate and minimum price are text, so any arithmetic with them or with logistic_price needs a
	 * parse first, and null or non-numeric input fails at that parse rather than when it is set.
	 */
	public String getLt_protect_rate() {
		return lt_protect_rate;
	}

	public void setLt_protect_rate(String lt_protect_rate) {
		this.lt_protect_rate = lt_protect_rate;
	}

	public String getLt_minprice() {
		return lt_minprice;
	}

	public void setLt_minprice(String lt_minprice) {
		this.lt_minprice = lt_minprice;
	}

	public String getLt_status() {
		return lt_status;
	}

	public void setLt_status(String lt_status) {
		this.lt_status = lt_status;
	}

	/**
	 * lt_create_time and lc_create_time are separate fields, so reading the wrong getter returns
	 * the other group's timestamp.
	 */
	public String getLt_create_time() {
		return lt_create_time;
	}

	public void setLt_create_time(String lt_create_time) {
		this.lt_create_time = lt_create_time;
	}

	public String getLt_update_time() {
		return lt_update_time;
	}

	public void setLt_update_time(String lt_update_time) {
		this.lt_update_time = lt_update_time;
	}

	public String getLc_is_enable() {
		return lc_is_enable;
	}

	public void setLc_is_enable(String lc_is_enable) {
		this.lc_is_enable = lc_is_enable;
	}

	public String getLc_name() {
		return lc_name;
	}

	public void setLc_name(String lc_name) {
		this.lc_name = lc_name;
	}

	public String getLc_description() {
		return lc_description;
	}

	public void setLc_description(String lc_description) {
		this.lc_description = lc_description;
	}

	/**
	 * Compare this on the string, as in "1".equals(getLc_cash_on_delivery()); Integer.parseInt
	 * would throw NumberFormatException when the field is still null.
	 */
	public String getLc_cash_on_delivery() {
		return lc_cash_on_delivery;
	}

	public void setLc_cash_on_delivery(String lc_cash_on_delivery) {
		this.lc_cash_on_delivery = lc_cash_on_delivery;
	}

	/**
	 * lc_ordernum is a String, so sorting by it is lexicographic: "10" sorts before "9", and
	 * numeric order needs zero-padding or a parse.
	 */
	public String getLc_ordernum() {
		return lc_ordernum;
	}

	public void setLc_ordernum(String lc_ordernum) {
		this.lc_ordernum = lc_ordernum;
	}

	public String getLc_website() {
		return lc_website;
	}

	public void setLc_website(String lc_website) {
		this.lc_website = lc_website;
	}

	public String getLc_abbreviation_name() {
		return lc_abbreviation_name;
	}

	public void setLc_abbreviation_name(String lc_abbreviation_name) {
		this.lc_abbreviation_name = lc_abbreviation_name;
	}

	public String getErp_delivery_guid() {
		return erp_delivery_guid;
	}

	public void setErp_delivery_guid(String erp_delivery_guid) {
		this.erp_delivery_guid = erp_delivery_guid;
	}

	public String getLc_create_time() {
		return lc_create_time;
	}

	public void setLc_create_time(String lc_create_time) {
		this.lc_create_time = lc_create_time;
	}

	public String getLc_update_time() {
		return lc_update_time;
	}

	public void setLc_update_time(String lc_update_time) {
		this.lc_update_time = lc_update_time;
	}

	/**
	 * logistic_price is set on its own; nothing here derives it from lt_minprice or
	 * lt_protect_rate.
	 */
	public String getLogistic_price() {
		return logistic_price;
	}

	public void setLogistic_price(String logistic_price) {
		this.logistic_price = logistic_price;
	}

   
}
