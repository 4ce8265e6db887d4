/*
 * Plain record of seven string fields with accessors and no logic; it is not Serializable and has
 * no equals or hashCode, so instances compare by identity.
 */
package com.mitanex.bbc.model;

/**
 * 中奖记录
 */
public class LotteryHistory {

    private String l_id;
    private String m_id;
    private String ul_type;
    /**
     * The amount is a string, so summing several records needs each one parsed first, and a null
     * value fails at that parse rather than here.
     */
    private String ul_bonus_money;
    private String ul_title;
    /**
     * The time is kept as text, and sorting records by it is chronological only if every value
     * uses the same fixed-width format.
     */
    private String ul_confirm_time;
	private String m_name;
    
	public void setL_id(String l_id) {
		this.l_id = l_id;
	}
	public String getL_id() {
		return this.l_id;
	}
	public void setM_id(String m_id) {
		this.m_id = m_id;
	}
	public String getM_id() {
		return this.m_id;
	}
	public void setUl_type(String ul_type) {
		this.ul_type = ul_type;
	}
	public String getUl_type() {
		return this.ul_type;
	}
	public void setUl_bonus_money(String ul_bonus_money) {
		this.ul_bonus_money = ul_bonus_money;
	}
	public String getUl_bonus_money() {
		return this.ul_bonus_money;
	}
	public void setUl_title(String ul_title) {
		this.ul_title = ul_title;
	}
	public String getUl_title() {
		return this.ul_title;
	}
	public void setUl_confirm_time(String ul_confirm_time) {
		this.ul_confirm_time = ul_confirm_time;
	}
	public String getUl_confirm_time() {
		return this.ul_confirm_time;
	}
	public void setM_name(String m_name) {
		this.m_name = m_name;
	}
	public String getM_name() {
		return this.m_name;
	}
    


}
