/*
 * Carries a cart's total price and total item count, both as strings that nothing here parses.
 */
package com.mitanex.bbc.model;

/** 购物车合计 */
public class AryPriceData {
	private String all_price;
	private String all_nums;

	public String getAll_price() {
		return all_price;
	}

	public void setAll_price(String all_price) {
		this.all_price = all_price;
	}

	public String getAll_nums() {
		return all_nums;
	}

	public void setAll_nums(String all_nums) {
		this.all_nums = all_nums;
	}
}
