/*
 * Holds six text fields for one history row, each with a getter and setter and no logic.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

/**
 * serialVersionUID is fixed at 1L, so stream compatibility changes only when that value is edited.
 */
public class IntegralMallHistory implements Serializable {

	/**
	 * 积分兑换历史
	 */
	private static final long serialVersionUID = 1L;
	private String oi_g_name;/*商品名称*/ 
	private String g_sn; /*商品编号*/
	/**
	 * No field is derived from another: each setter stores only its own value, so any relation
	 * among oi_score, oi_nums and oi_point has to be kept by the caller.
	 */
	private String oi_score;/*积分基数*/
	private String oi_nums;/*数量*/
	private String oi_point;/*消耗积分*/
	private String g_picture;/*图片地址*/
	public String getOi_g_name() {
		return oi_g_name;
	}
	public void setOi_g_name(String oi_g_name) {
		this.oi_g_name = oi_g_name;
	}
	public String getG_sn() {
		return g_sn;
	}
	public void setG_sn(String g_sn) {
		this.g_sn = g_sn;
	}
	public String getOi_score() {
		return oi_score;
	}
	public void setOi_score(String oi_score) {
		this.oi_score = oi_score;
	}
	public String getOi_nums() {
		return oi_nums;
	}
	public void setOi_nums(String oi_nums) {
		this.oi_nums = oi_nums;
	}
	public String getOi_point() {
		return oi_point;
	}
	public void setOi_point(String oi_point) {
		this.oi_point = oi_point;
	}
	public String getG_picture() {
		return g_picture;
	}
	public void setG_picture(String g_picture) {
		this.g_picture = g_picture;
	}
	
	
	
}
