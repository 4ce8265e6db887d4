/*
 * Holds a version-check response: a code string, a message string, a loosely typed data map and a
 * list of CheckAppVersion entries. It has only getters and setters, and nothing here fills or
 * validates the fields.
 */
package com.mitanex.bbc.sys;

import java.util.LinkedHashMap;
import java.util.List;

/** 版本检测结果 */
public class CheckAppVersionResult {
	private String code;
	private String message;
	/**
	 * LinkedHashMap keeps the data keys in the order they were inserted.
	 */
	private LinkedHashMap<String, Object> data;
	private List<CheckAppVersion> listAppInfo;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public LinkedHashMap<String, Object> getData() {
		return data;
	}

	public void setData(LinkedHashMap<String, Object> data) {
		this.data = data;
	}

	public List<CheckAppVersion> getListAppInfo() {
		return listAppInfo;
	}

	public void setListAppInfo(List<CheckAppVersion> listAppInfo) {
		this.listAppInfo = listAppInfo;
	}
}
