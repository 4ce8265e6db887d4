/*
 * Holds one crowdfunding record as a serializable bean of string fields, each with a plain getter
 * and setter and no validation. Amounts, status and text all stay as raw strings, so any parsing
 * or arithmetic is left to the caller.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

public class Crowd implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = -3561522209897223591L;
	private String c_app_descrip;//摘要
	private String c_id;//众筹id
	private String c_name;//众筹名字
	private String c_picture;//主图
	/**
	 * Goal and current amounts are strings, so comparing them needs numeric parsing: as text,
	 * "100" sorts before "20".
	 */
	private String c_goal_money;//目标金额
	private String c_cur_money;//贡献金额
	private String c_descrip;
	private String c_status;
	
	public String getC_descrip() {
		return c_descrip;
	}
	public void setC_descrip(String c_descrip) {
		this.c_descrip = c_descrip;
	}
	public String getC_status() {
		return c_status;
	}
	public void setC_status(String c_status) {
		this.c_status = c_status;
	}
	public String getC_app_descrip() {
		return c_app_descrip;
	}
	public void setC_app_descrip(String c_app_descrip) {
		this.c_app_descrip = c_app_descrip;
	}
	public String getC_id() {
		return c_id;
	}
	public void setC_id(String c_id) {
		this.c_id = c_id;
	}
	public String getC_name() {
		return c_name;
	}
	public void setC_name(String c_name) {
		this.c_name = c_name;
	}
	public String getC_picture() {
		return c_picture;
	}
	public void setC_picture(String c_picture) {
		this.c_picture = c_picture;
	}
	public String getC_goal_money() {
		return c_goal_money;
	}
	public void setC_goal_money(String c_goal_money) {
		this.c_goal_money = c_goal_money;
	}
	public String getC_cur_money() {
		return c_cur_money;
	}
	public void setC_cur_money(String c_cur_money) {
		this.c_cur_money = c_cur_money;
	}
	
	
	
	
}
