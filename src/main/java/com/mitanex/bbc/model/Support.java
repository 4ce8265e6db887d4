/*
 * Serializable record of one support entry on a crowdfunded item, held as strings with plain
 * accessors. Money and both supporter counts are text, so arithmetic needs parsing first:
 * s_cur_person "25" against s_goal_person "100" yields 0.25 only after conversion. Nothing here
 * ties s_money to the counts or checks any value.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

public class Support implements Serializable
{
	/**
	 * Keep this value unchanged, or instances serialized earlier will no longer deserialize.
	 */
	private static final long serialVersionUID = 7777478645716258876L;
	/**众筹商品编号*/
	private String s_id;
	/**本次支持金额(单位元)*/
	private String s_money;
	/**用户id*/
	private String c_id;
	/**项目目标支持人数*/
	private String s_goal_person;
	/**项目当前支持人数*/
	private String s_cur_person;
	/**项目名称 */
	private String s_name;
	/**项目说明 */
	private String s_rewards;
	/**项目创建时间 */
	private String s_create_time;
	
	public String getS_id() {
		return s_id;
	}
	public void setS_id(String s_id) {
		this.s_id = s_id;
	}
	public String getC_id() {
		return c_id;
	}
	public void setC_id(String c_id) {
		this.c_id = c_id;
	}
	public String getS_money() {
		return s_money;
	}
	public void setS_money(String s_money) {
		this.s_money = s_money;
	}
	public String getS_goal_person() {
		return s_goal_person;
	}
	public void setS_goal_person(String s_goal_person) {
		this.s_goal_person = s_goal_person;
	}
	public String getS_cur_person() {
		return s_cur_person;
	}
	public void setS_cur_person(String s_cur_person) {
		this.s_cur_person = s_cur_person;
	}
	public String getS_name() {
		return s_name;
	}
	public void setS_name(String s_name) {
		this.s_name = s_name;
	}
	public String getS_rewards() {
		return s_rewards;
	}
	public void setS_rewards(String s_rewards) {
		this.s_rewards = s_rewards;
	}
	public String getS_create_time() {
		return s_create_time;
	}
	public void setS_create_time(String s_create_time) {
		this.s_create_time = s_create_time;
	}
		
}
