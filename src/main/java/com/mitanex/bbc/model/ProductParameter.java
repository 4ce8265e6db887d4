/*
 * Pairs one product attribute name with its value text as a serializable bean; both fields start
 * null and each setter stores its argument unchanged.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

public class ProductParameter implements Serializable {
	private static final long serialVersionUID = 8083324240733653178L;
	private String gs_name;// 商品属性名
	private String gsd_aliases;// 商品属性值
	
	public String getGs_name() {
		return gs_name;
	}
	public void setGs_name(String gs_name) {
		this.gs_name = gs_name;
	}
	public String getGsd_aliases() {
		return gsd_aliases;
	}
	public void setGsd_aliases(String gsd_aliases) {
		this.gsd_aliases = gsd_aliases;
	}
	
}
