/*
 * Maps one JSON object with snake_case keys onto camelCase Java properties through Jackson 1.x
 * (org.codehaus) @JsonProperty annotations. All six fields are strings with plain accessors.
 * Unlike its neighbours, it is not Serializable.
 */
package com.mitanex.bbc.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class JsonRootBean{

	/**
	 * The annotation string, not the field name, is the JSON key: renaming slId keeps the key
	 * "sl_id", while editing the string changes which key is read and written.
	 */
	@JsonProperty("sl_id")
	private String slId;
	@JsonProperty("sl_title")
	private String slTitle;
	@JsonProperty("sl_content")
	private String slContent;
	@JsonProperty("from_name")
	private String fromName;
	@JsonProperty("rsl_is_look")
	private String rslIsLook;
	@JsonProperty("sl_create_time")
	private String slCreateTime;
	public void setSlId(String slId) {
		this.slId = slId;
	}
	public String getSlId() {
		return this.slId;
	}
	public void setSlTitle(String slTitle) {
		this.slTitle = slTitle;
	}
	public String getSlTitle() {
		return this.slTitle;
	}
	public void setSlContent(String slContent) {
		this.slContent = slContent;
	}
	public String getSlContent() {
		return this.slContent;
	}
	public void setFromName(String fromName) {
		this.fromName = fromName;
	}
	public String getFromName() {
		return this.fromName;
	}
	public void setRslIsLook(String rslIsLook) {
		this.rslIsLook = rslIsLook;
	}
	public String getRslIsLook() {
		return this.rslIsLook;
	}
	public void setSlCreateTime(String slCreateTime) {
		this.slCreateTime = slCreateTime;
	}
	public String getSlCreateTime() {
		return this.slCreateTime;
	}

}
