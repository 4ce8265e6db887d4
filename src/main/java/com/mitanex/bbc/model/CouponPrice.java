/*
 * Holds one set of order price figures, such as totals, discounts, freight and money amounts, each
 * as a String that is stored and returned unchanged. The class computes nothing: no total is
 * derived from its parts and no value is parsed. A caller that needs arithmetic therefore converts
 * each string itself and must handle null for any figure that was never set.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

public class CouponPrice implements Serializable {
	/**
	 * Set by hand so that compatible changes to the field list keep earlier serialized instances
	 * readable.
	 */
	private static final long serialVersionUID = -3211569962403222283L;
	private String o_all_price;
	private String o_goods_all_price;
	private String o_discount;
	private String o_goods_discount;
	private String o_promotion_price;
	private String o_goods_all_saleprice;

	private String o_cost_freight;
	/**
	 * The accessors repeat this field's spelling, getO_coupon_menoy and setO_coupon_menoy, so a
	 * rename has to change all three together to keep the property name consistent for anything
	 * that looks it up by name.
	 */
	private String o_coupon_menoy;
	private String o_freeze_point;
	private String o_point_money;
	private String o_cards_money;
	private String o_bonus_money;

	public String getO_goods_all_saleprice() {
		return o_goods_all_saleprice;
	}

	public void setO_goods_all_saleprice(String o_goods_all_saleprice) {
		this.o_goods_all_saleprice = o_goods_all_saleprice;
	}

	public String getO_goods_all_price() {
		return o_goods_all_price;
	}

	public void setO_goods_all_price(String o_goods_all_price) {
		this.o_goods_all_price = o_goods_all_price;
	}

	public String getO_all_price() {
		return o_all_price;
	}

	public void setO_all_price(String o_all_price) {
		this.o_all_price = o_all_price;
	}

	public String getO_discount() {
		return o_discount;
	}

	public void setO_discount(String o_discount) {
		this.o_discount = o_discount;
	}

	public String getO_goods_discount() {
		return o_goods_discount;
	}

	public void setO_goods_discount(String o_goods_discount) {
		this.o_goods_discount = o_goods_discount;
	}

	public String getO_promotion_price() {
		return o_promotion_price;
	}

	public void setO_promotion_price(String o_promotion_price) {
		this.o_promotion_price = o_promotion_price;
	}

	public String getO_cost_freight() {
		return o_cost_freight;
	}

	public void setO_cost_freight(String o_cost_freight) {
		this.o_cost_freight = o_cost_freight;
	}

	public String getO_coupon_menoy() {
		return o_coupon_menoy;
	}

	public void setO_coupon_menoy(String o_coupon_menoy) {
		this.o_coupon_menoy = o_coupon_menoy;
	}

	public String getO_freeze_point() {
		return o_freeze_point;
	}

	public void setO_freeze_point(String o_freeze_point) {
		this.o_freeze_point = o_freeze_point;
	}

	public String getO_point_money() {
		return o_point_money;
	}

	public void setO_point_money(String o_point_money) {
		this.o_point_money = o_point_money;
	}

	public String getO_cards_money() {
		return o_cards_money;
	}

	public void setO_cards_money(String o_cards_money) {
		this.o_cards_money = o_cards_money;
	}

	public String getO_bonus_money() {
		return o_bonus_money;
	}

	public void setO_bonus_money(String o_bonus_money) {
		this.o_bonus_money = o_bonus_money;
	}
}
