/*
 * Holds a brand's id, name and logo; gb_logo can be set but has no getter here.
 */
package com.mitanex.bbc.model;

/** 商品品牌 */
public class BrandModel {
	private String gb_id;
	private String gb_name;
	private String gb_logo;

	public String getGb_id() {
		return gb_id;
	}

	public void setGb_id(String gb_id) {
		this.gb_id = gb_id;
	}

	public String getGb_name() {
		return gb_name;
	}

	public void setGb_name(String gb_name) {
		this.gb_name = gb_name;
	}

	public void setGb_logo(String gb_logo) {
		this.gb_logo = gb_logo;
	}
}
