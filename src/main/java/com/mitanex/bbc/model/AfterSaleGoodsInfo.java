/*
 * Holds one goods entry of an after-sale order, its g_id and oi_pic strings, and is Serializable
 * so it can be serialized inside an AfterSaleModel.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

/** 售后单商品 */
public class AfterSaleGoodsInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String g_id;
	private String oi_pic;

	public String getG_id() {
		return g_id;
	}

	public void setG_id(String g_id) {
		this.g_id = g_id;
	}

	public String getOi_pic() {
		return oi_pic;
	}

	public void setOi_pic(String oi_pic) {
		this.oi_pic = oi_pic;
	}
}
