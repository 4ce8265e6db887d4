/*
 * Describes one product specification (SKU) with its product id, prices, property text, stock,
 * min_num and pdt_collocation_price. All of these are unchecked strings behind plain getters and
 * setters.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

/**
 * 
 * 商品规格
 *
 */
public class GoodsStandardDetail implements Serializable {

	private static final long serialVersionUID = -2863458580431332438L;
	/**
	 * A normal field with its own setter, unlike GoodsInfo.setNum_iid, which writes g_id.
	 */
	private String num_iid;//商品id
	private String sku_id;//商品规格id
	/**
	 * price and mprice are strings, so parse them before comparing: as text, "99" sorts after
	 * "100".
	 */
	private String price;//售价
	private String mprice;//市场价格
	private String properties_name;//商品属性名称
	private String properties_detail;//商品详细属性
	/**
	 * Stock is text, so a stock check parses it first: Integer.parseInt("3") gives 3, and a blank
	 * value throws.
	 */
	private String quantity;//库存
	private String min_num;
	private String pdt_collocation_price;

	public String getMin_num() {
		return min_num;
	}

	public void setMin_num(String min_num) {
		this.min_num = min_num;
	}

	public String getPdt_collocation_price() {
		return pdt_collocation_price;
	}

	public void setPdt_collocation_price(String pdt_collocation_price) {
		this.pdt_collocation_price = pdt_collocation_price;
	}

	public String getSku_id() {
		return sku_id;
	}

	public void setSku_id(String sku_id) {
		this.sku_id = sku_id;
	}

	public String getNum_iid() {
		return num_iid;
	}

	public void setNum_iid(String num_iid) {
		this.num_iid = num_iid;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMprice() {
		return mprice;
	}

	public void setMprice(String mprice) {
		this.mprice = mprice;
	}

	public String getProperties_name() {
		return properties_name;
	}

	public void setProperties_name(String properties_name) {
		this.properties_name = properties_name;
	}

	public String getProperties_detail() {
		return properties_detail;
	}

	public void setProperties_detail(String properties_detail) {
		this.properties_detail = properties_detail;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
}
