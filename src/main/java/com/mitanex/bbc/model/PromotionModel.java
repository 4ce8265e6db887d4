/*
 * Holds one promotion record's status, point count and three text amounts as a serializable bean
 * whose accessors only store and return values.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

/**
 * 用户推广记录
 * @ClassName PromotionModel
 */
public class PromotionModel implements Serializable {

	private static final long serialVersionUID = 1820504542503403555L;

	/**
	 * status and point are primitives, so an unset record reads 0, never null, while the three
	 * text fields read null.
	 */
	private int status;
	private int point;
	private String financial;
	private String bonus;
	private String jlb;

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public int getPoint() {
		return point;
	}

	public void setFinancial(String financial) {
		this.financial = financial;
	}

	public String getFinancial() {
		return financial;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	public String getBonus() {
		return bonus;
	}

	public void setJlb(String jlb) {
		this.jlb = jlb;
	}

	public String getJlb() {
		return jlb;
	}
}
