/*
 * Holds an error reply's code, msg, sub_code and sub_msg; only sub_msg has a getter, so it is the
 * one value readable through this class.
 */
package com.mitanex.bbc.model;

/** 接口错误信息 */
public class ErrorInfo {
	private String code;
	private String msg;
	private String sub_code;
	private String sub_msg;

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSub_code(String sub_code) {
		this.sub_code = sub_code;
	}

	public String getSub_msg() {
		return sub_msg;
	}

	public void setSub_msg(String sub_msg) {
		this.sub_msg = sub_msg;
	}
}
