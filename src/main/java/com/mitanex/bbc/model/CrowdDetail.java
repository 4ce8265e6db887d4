/*
 * Carries the rich-text detail of a crowdfunding item and its creation time, both as unvalidated
 * strings behind plain accessors.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

/**
 * （图文详情）
 *
 */
public class CrowdDetail implements Serializable{
	private static final long serialVersionUID = -888155405851355379L;
	private String cps_detail;//图文详情
	/**
	 * The creation time stays an unparsed string, and no format is enforced here.
	 */
	private String cps_create_time;

	
	public String getCps_detail() {
		return cps_detail;
	}

	public void setCps_detail(String cps_detail) {
		this.cps_detail = cps_detail;
	}

	public String getCps_create_time() {
		return cps_create_time;
	}

	public void setCps_create_time(String cps_create_time) {
		this.cps_create_time = cps_create_time;
	}
	
}
