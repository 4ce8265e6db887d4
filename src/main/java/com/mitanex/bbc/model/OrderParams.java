/*
 * Wraps a single html string with a getter and a setter.
 */
package com.mitanex.bbc.model;

/** 订单支付参数（原样返回的内容） */
public class OrderParams {
	private String html;

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}
}
