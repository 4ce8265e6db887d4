/*
 * Three plain strings (a name, a description and a creation time), each with a getter and setter;
 * nothing is parsed or validated.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

public class SupportBasic implements Serializable
{
	/**
	 * Kept fixed so earlier serialized instances still deserialize; create_time stays text and
	 * must be parsed before date comparisons.
	 */
	private static final long serialVersionUID = -1003065081325704353L;
	/**众筹名称*/
	private String cg_name;
	/**众筹描述*/
	private String cg_descrip;
	/**项目创建时间	*/
	private String create_time;

	public String getCg_name() {
		return cg_name;
	}
	public void setCg_name(String cg_name) {
		this.cg_name = cg_name;
	}
	public String getCg_descrip() {
		return cg_descrip;
	}
	public void setCg_descrip(String cg_descrip) {
		this.cg_descrip = cg_descrip;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	
}
