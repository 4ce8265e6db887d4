/*
 * Serializable record of one service entry held wholly as strings, each field with a plain getter
 * and setter and no checks or defaults. Status, sort order, parent ID and both timestamps are all
 * text, so callers must parse them before numeric or date use: sorted as text, o_order "10" comes
 * before "9".
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

public class ServiceModel implements Serializable
{
	/**
	 * Fixed serialVersionUID; changing it makes instances serialized under the old value fail to
	 * read back with InvalidClassException.
	 */
	private static final long serialVersionUID = 5439810598484853391L;
	private String mc_id;
	/**服务类型分类*/
	private String o_type;
	/**服务名称*/
	private String o_name;
	/**业务员*/
	private String ywy_guid;
	/**服务状态  0：禁用 1：启用*/
	private String o_status;
	/**排序号*/
	private String o_order;
	/**父类ID*/
	private String oc_parent_id;
	/**
	 * Creation time as free text, like o_update_time; no format is enforced here.
	 */
	private String o_create_time;
	/**更新时间*/
	private String o_update_time;
	/**qq*/
	private String o_qq;
	
	
	public String getMc_id() {
		return mc_id;
	}
	public void setMc_id(String mc_id) {
		this.mc_id = mc_id;
	}
	public String getO_type() {
		return o_type;
	}
	public void setO_type(String o_type) {
		this.o_type = o_type;
	}
	public String getO_name() {
		return o_name;
	}
	public void setO_name(String o_name) {
		this.o_name = o_name;
	}
	public String getYwy_guid() {
		return ywy_guid;
	}
	public void setYwy_guid(String ywy_guid) {
		this.ywy_guid = ywy_guid;
	}
	public String getO_status() {
		return o_status;
	}
	public void setO_status(String o_status) {
		this.o_status = o_status;
	}
	public String getO_order() {
		return o_order;
	}
	public void setO_order(String o_order) {
		this.o_order = o_order;
	}
	public String getOc_parent_id() {
		return oc_parent_id;
	}
	public void setOc_parent_id(String oc_parent_id) {
		this.oc_parent_id = oc_parent_id;
	}
	public String getO_create_time() {
		return o_create_time;
	}
	public void setO_create_time(String o_create_time) {
		this.o_create_time = o_create_time;
	}
	public String getO_update_time() {
		return o_update_time;
	}
	public void setO_update_time(String o_update_time) {
		this.o_update_time = o_update_time;
	}
	public String getO_qq() {
		return o_qq;
	}
	public void setO_qq(String o_qq) {
		this.o_qq = o_qq;
	}
	
}
