/*
 * Holds one account record's ids, amount, description, times, type codes and use flag as a
 * serializable bean. Every field is a String that starts null, and accessors only store and return
 * it, so no format or range is checked here.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

/**
 * 余额账户消费记录
 * 
 * @ClassName RedBoundsModel
 */
public class RedBoundsModel implements Serializable {

	/**
	 * Changing this value makes instances serialized before the change fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 5040187101655037564L;

	private String bn_id;
	private String bn_sn;
	private String bt_id;
	private String m_id;
	/**
	 * The amount is text, so parse it before any arithmetic.
	 */
	private String bn_money;
	private String bn_desc;
	private String bn_create_time;
	private String bn_update_time;
	private String single_type;
	private String bn_type;
	/**
	 * Since the flag is a String, compare it with equals against "1" or "0"; null means the flag
	 * was never set and matches neither.
	 */
	private String bn_is_use;//是否使用过了  1没用过   0使用过了 

	public String getBn_id() {
		return bn_id;
	}

	public void setBn_id(String bn_id) {
		this.bn_id = bn_id;
	}

	public String getBn_sn() {
		return bn_sn;
	}

	public void setBn_sn(String bn_sn) {
		this.bn_sn = bn_sn;
	}

	public String getBt_id() {
		return bt_id;
	}

	public void setBt_id(String bt_id) {
		this.bt_id = bt_id;
	}

	public String getM_id() {
		return m_id;
	}

	public void setM_id(String m_id) {
		this.m_id = m_id;
	}

	public String getBn_money() {
		return bn_money;
	}

	public void setBn_money(String bn_money) {
		this.bn_money = bn_money;
	}

	public String getBn_desc() {
		return bn_desc;
	}

	public void setBn_desc(String bn_desc) {
		this.bn_desc = bn_desc;
	}

	public String getBn_create_time() {
		return bn_create_time;
	}

	public void setBn_create_time(String bn_create_time) {
		this.bn_create_time = bn_create_time;
	}

	public String getBn_update_time() {
		return bn_update_time;
	}

	public void setBn_update_time(String bn_update_time) {
		this.bn_update_time = bn_update_time;
	}

	public String getSingle_type() {
		return single_type;
	}

	public void setSingle_type(String single_type) {
		this.single_type = single_type;
	}

	public String getBn_type() {
		return bn_type;
	}

	public void setBn_type(String bn_type) {
		this.bn_type = bn_type;
	}
	public String getBn_is_use() {
		return bn_is_use;
	}
	public void setBn_is_use(String bn_is_use) {
		this.bn_is_use = bn_is_use;
	}

}
