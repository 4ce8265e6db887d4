/*
 * Wraps the single code string with a getter and a setter.
 */
package com.mitanex.bbc.model;

/** 短信验证码 */
public class SmsCodeModel {
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
