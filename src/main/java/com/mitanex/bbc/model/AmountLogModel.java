/*
 * Holds one income or expense record as seven strings. money, type_code, tradeno, djbh and
 * create_time each have a getter and a setter, while name and memo can only be set.
 */
package com.mitanex.bbc.model;

/** 收支明细 */
public class AmountLogModel {
	private String name;
	/**
	 * The money is text, so any sum or sign check needs it parsed first.
	 */
	private String money;
	private String type_code;
	private String tradeno;
	private String memo;
	private String djbh;
	private String create_time;

	public void setName(String name) {
		this.name = name;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getType_code() {
		return type_code;
	}

	public void setType_code(String type_code) {
		this.type_code = type_code;
	}

	public String getTradeno() {
		return tradeno;
	}

	public void setTradeno(String tradeno) {
		this.tradeno = tradeno;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getDjbh() {
		return djbh;
	}

	public void setDjbh(String djbh) {
		this.djbh = djbh;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
