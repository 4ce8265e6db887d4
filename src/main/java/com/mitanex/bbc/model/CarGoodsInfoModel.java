/*
 * Holds one cart line: text fields describing the product, plus three boolean flags for selection
 * on screen. The class is Serializable, and the flags are not transient, so a serialized copy
 * carries the current selection with it. restoreSelectedData sets all three flags back to false
 * and leaves every text field as it was.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

/** 购物车商品（单品或组合商品），含选中状态 */
public class CarGoodsInfoModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String g_id;
	private String pdt_id;
	private String fc_id;
	private String g_name;
	private String g_picture;
	private String f_price;
	/**
	 * The count, minimum count and stock fields, like both prices, are strings, so comparing a
	 * count with the stock or the minimum needs all of them parsed by the caller.
	 */
	private String pdt_nums;
	private String pdt_spec;
	private String pdt_rule_name;
	private String pdt_min_num;
	private String pdt_stock;
	private String type_id;
	private String pdt_sale_price;
	/**
	 * disable and errMsg are stored exactly as set; nothing in this class derives one from the
	 * other.
	 */
	private String disable;
	private String errMsg;
	private String goodsType;
	/**
	 * The three flags start as false on a new object and change only through their setters or
	 * restoreSelectedData.
	 */
	private boolean contentSelected;
	private boolean titleSelected;
	private boolean firstItem;

	public String getG_id() {
		return g_id;
	}

	public void setG_id(String g_id) {
		this.g_id = g_id;
	}

	public String getPdt_id() {
		return pdt_id;
	}

	public void setPdt_id(String pdt_id) {
		this.pdt_id = pdt_id;
	}

	public String getFc_id() {
		return fc_id;
	}

	public void setFc_id(String fc_id) {
		this.fc_id = fc_id;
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

	public String getF_price() {
		return f_price;
	}

	public void setF_price(String f_price) {
		this.f_price = f_price;
	}

	public String getPdt_nums() {
		return pdt_nums;
	}

	public void setPdt_nums(String pdt_nums) {
		this.pdt_nums = pdt_nums;
	}

	public String getPdt_spec() {
		return pdt_spec;
	}

	public void setPdt_spec(String pdt_spec) {
		this.pdt_spec = pdt_spec;
	}

	public String getPdt_rule_name() {
		return pdt_rule_name;
	}

	public void setPdt_rule_name(String pdt_rule_name) {
		this.pdt_rule_name = pdt_rule_name;
	}

	public String getPdt_min_num() {
		return pdt_min_num;
	}

	public void setPdt_min_num(String pdt_min_num) {
		this.pdt_min_num = pdt_min_num;
	}

	public String getPdt_stock() {
		return pdt_stock;
	}

	public void setPdt_stock(String pdt_stock) {
		this.pdt_stock = pdt_stock;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getPdt_sale_price() {
		return pdt_sale_price;
	}

	public void setPdt_sale_price(String pdt_sale_price) {
		this.pdt_sale_price = pdt_sale_price;
	}

	public String getDisable() {
		return disable;
	}

	public void setDisable(String disable) {
		this.disable = disable;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public boolean isContentSelected() {
		return contentSelected;
	}

	public void setContentSelected(boolean contentSelected) {
		this.contentSelected = contentSelected;
	}

	public boolean isTitleSelected() {
		return titleSelected;
	}

	public void setTitleSelected(boolean titleSelected) {
		this.titleSelected = titleSelected;
	}

	public boolean isFirstItem() {
		return firstItem;
	}

	public void setFirstItem(boolean firstItem) {
		this.firstItem = firstItem;
	}

	/** 清除选中状态 */
	public void restoreSelectedData() {
		// All three flags are reset together, so no title or first-item flag is left over from the
		// previous selection.
		contentSelected = false;
		titleSelected = false;
		firstItem = false;
	}
}
