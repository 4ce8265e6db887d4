/*
 * Holds one child category's id and name as strings, each with a getter and a setter.
 */
package com.mitanex.bbc.model;

/** 商品子分类 */
public class ItemCategoryDetail {
	private String cid;
	private String cname;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}
}
