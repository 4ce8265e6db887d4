/*
 * Holds three strings, icf_name, icf_url and icf_picture, each stored and returned unchanged, with
 * a fixed serialVersionUID for stream compatibility.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

public class LunBoPic implements Serializable{

	/**
	 * 轮播图
	 */
	private static final long serialVersionUID = 7690017357659922865L;

	private String icf_name;
	/**
	 * icf_url is stored exactly as given, with no format check, so malformed or relative text
	 * passes straight through.
	 */
	private String icf_url;
	private String icf_picture;
	public String getIcf_name() {
		return icf_name;
	}
	public void setIcf_name(String icf_name) {
		this.icf_name = icf_name;
	}
	public String getIcf_url() {
		return icf_url;
	}
	public void setIcf_url(String icf_url) {
		this.icf_url = icf_url;
	}
	public String getIcf_picture() {
		return icf_picture;
	}
	public void setIcf_picture(String icf_picture) {
		this.icf_picture = icf_picture;
	}
	
	
}
