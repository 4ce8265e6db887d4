/*
 * Holds an article's id, title, content and two times; only id, title and content can be read
 * back, through getters whose names differ from their setters.
 */
package com.mitanex.bbc.model;

/** 文章：字段名即请求的 fields（aid,title,content,...），getA_* 供页面取值 */
public class ArticleModel {
	private String aid;
	private String title;
	private String content;
	private String create_time;
	private String update_time;

	/**
	 * Returns aid; getA_title and getA_content likewise return title and content.
	 */
	public String getA_id() {
		return aid;
	}

	public String getA_title() {
		return title;
	}

	public String getA_content() {
		return content;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
}
