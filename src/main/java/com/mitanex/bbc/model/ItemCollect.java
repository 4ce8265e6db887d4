/*
 * Holds one saved product: id, name, picture and price, all strings with a getter and a setter.
 * The price is text, so any arithmetic on it needs parsing first.
 */
package com.mitanex.bbc.model;

/** 商品收藏 */
public class ItemCollect {
	private String g_id;
	private String g_name;
	private String g_picture;
	private String g_price;

	public String getG_id() {
		return g_id;
	}

	public void setG_id(String g_id) {
		this.g_id = g_id;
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

	public String getG_price() {
		return g_price;
	}

	public void setG_price(String g_price) {
		this.g_price = g_price;
	}
}
