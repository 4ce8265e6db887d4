/*
 * Describes one contributor entry in a crowdfunding participant list, pairing the campaign's
 * fields with the contributor's ids. Every field is a string with a plain getter and setter, and
 * nothing is parsed or checked, so the caller converts amounts, times and flags.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

/**
 * 参与者列表
 *
 */
public class CrowdSupportList implements Serializable {
	private static final long serialVersionUID = -1389158962518484373L;
	private String c_id;//众筹ID
	/**
	 * cc_id and m_id are separate values with separate setters, and nothing here keeps them
	 * consistent with each other.
	 */
	private String cc_id;//贡献者ID
	private String c_name;//众筹名字
	private String c_descrip;//众筹描述
	/**
	 * Per its comment this is the contributor's avatar, while Crowd uses the same field name for a
	 * main image.
	 */
	private String c_picture;//贡献者头像
	private String c_start_time;//开始时间
	private String c_goal_money;//目标金额
	/**
	 * Amounts are strings, so summing contributions needs parsing: joining "50" and "30" as
	 * strings gives "5030", not 80.
	 */
	private String c_cur_money;//贡献金额
	/**
	 * A string flag with no fixed true or false form, so callers must agree on the values it
	 * takes.
	 */
	private String c_enable;//交易是否完成
	private String c_status;//众筹状态
	private String c_create_time;//创建时间
	private String c_update_time;//更新时间
	private String m_id;//贡献者会员ID
	/**
	 * create_time is separate from c_create_time, and setting one does not fill the other.
	 */
	private String create_time;
	
	public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getC_id() {
        return c_id;
    }

    public void setCc_id(String cc_id) {
        this.cc_id = cc_id;
    }

    public String getCc_id() {
        return cc_id;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_descrip(String c_descrip) {
        this.c_descrip = c_descrip;
    }

    public String getC_descrip() {
        return c_descrip;
    }

    public void setC_picture(String c_picture) {
        this.c_picture = c_picture;
    }

    public String getC_picture() {
        return c_picture;
    }

    public void setC_start_time(String c_start_time) {
        this.c_start_time = c_start_time;
    }

    public String getC_start_time() {
        return c_start_time;
    }

    public void setC_goal_money(String c_goal_money) {
        this.c_goal_money = c_goal_money;
    }

    public String getC_goal_money() {
        return c_goal_money;
    }

    public void setC_cur_money(String c_cur_money) {
        this.c_cur_money = c_cur_money;
    }

    public String getC_cur_money() {
        return c_cur_money;
    }

    public void setC_enable(String c_enable) {
        this.c_enable = c_enable;
    }

    public String getC_enable() {
        return c_enable;
    }

    public void setC_status(String c_status) {
        this.c_status = c_status;
    }

    public String getC_status() {
        return c_status;
    }

    public void setC_create_time(String c_create_time) {
        this.c_create_time = c_create_time;
    }

    public String getC_create_time() {
        return c_create_time;
    }

    public void setC_update_time(String c_update_time) {
        this.c_update_time = c_update_time;
    }

    public String getC_update_time() {
        return c_update_time;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public String getM_id() {
        return m_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }
	

	
}
