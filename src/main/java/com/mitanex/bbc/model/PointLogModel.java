/*
 * Holds one points record: its type, u_create, and the points spent and gained as two separate
 * strings, each with a getter and a setter.
 */
package com.mitanex.bbc.model;

/** 积分明细 */
public class PointLogModel {
	private String type;
	private String u_create;
	/**
	 * Spent and gained points are kept apart rather than as one signed value, and both are
	 * unparsed text.
	 */
	private String consume_point;
	private String reward_point;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getU_create() {
		return u_create;
	}

	public void setU_create(String u_create) {
		this.u_create = u_create;
	}

	public String getConsume_point() {
		return consume_point;
	}

	public void setConsume_point(String consume_point) {
		this.consume_point = consume_point;
	}

	public String getReward_point() {
		return reward_point;
	}

	public void setReward_point(String reward_point) {
		this.reward_point = reward_point;
	}
}
