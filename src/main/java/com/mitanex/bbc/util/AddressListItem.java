/*
 * Plain holder for one province, city or district list entry: its cr_id and cr_name, with getters
 * and setters.
 */
package com.mitanex.bbc.util;

/**
 * 省市区列表项(city_region)
 */
public class AddressListItem {
	private String cr_id;
	private String cr_name;

	public String getCr_id() {
		return cr_id;
	}

	public void setCr_id(String cr_id) {
		this.cr_id = cr_id;
	}

	public String getCr_name() {
		return cr_name;
	}

	public void setCr_name(String cr_name) {
		this.cr_name = cr_name;
	}
}
