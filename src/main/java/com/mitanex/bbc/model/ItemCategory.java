/*
 * Holds a category's id and name with two child lists: sub as an untyped raw list, and
 * listCategoryDetail as typed ItemCategoryDetail entries.
 */
package com.mitanex.bbc.model;

import java.util.List;

/** 商品分类，sub 为子分类原始数据 */
public class ItemCategory {
	private String cid;
	private String cname;
	/**
	 * Nothing here converts sub into listCategoryDetail; each list is set on its own.
	 */
	private List sub;
	private List<ItemCategoryDetail> listCategoryDetail;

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

	public List getSub() {
		return sub;
	}

	public void setSub(List sub) {
		this.sub = sub;
	}

	public List<ItemCategoryDetail> getListCategoryDetail() {
		return listCategoryDetail;
	}

	public void setListCategoryDetail(List<ItemCategoryDetail> listCategoryDetail) {
		this.listCategoryDetail = listCategoryDetail;
	}
}
