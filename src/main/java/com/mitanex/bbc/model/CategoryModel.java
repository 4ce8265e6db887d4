/*
 * Holds one category node, with its id, name and picture URL, plus a sub list of the same type, so
 * categories can nest to any depth.
 */
package com.mitanex.bbc.model;

import java.util.List;

/** 分类（含子分类） */
public class CategoryModel {
	/**
	 * A public field with no accessor, read and written directly.
	 */
	public List<CategoryModel> sub;
	private String cid;
	private String cname;
	private String gc_pic_url;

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

	public String getGc_pic_url() {
		return gc_pic_url;
	}

	public void setGc_pic_url(String gc_pic_url) {
		this.gc_pic_url = gc_pic_url;
	}
}
