/*
 * Collects eleven loosely related reply values, including status, messages, counts, amounts,
 * coupon and point flags, a rate and invoice content. Every one is a string with a getter and a
 * setter. Nothing links the fields to one another or checks their values.
 */
package com.mitanex.bbc.model;

/** 接口返回的其他参数 */
public class OtherParams {
	private String status;
	private String message;
	/**
	 * num, points, amount and consumed_rate are text, so callers must parse them before doing any
	 * arithmetic.
	 */
	private String num;
	private String points;
	private String amount;
	private String orderStatus;
	private String sub_msg;
	private String coupon_status;
	private String point_status;
	private String consumed_rate;
	private String invoice_content;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getSub_msg() {
		return sub_msg;
	}

	public void setSub_msg(String sub_msg) {
		this.sub_msg = sub_msg;
	}

	public String getCoupon_status() {
		return coupon_status;
	}

	public void setCoupon_status(String coupon_status) {
		this.coupon_status = coupon_status;
	}

	public String getPoint_status() {
		return point_status;
	}

	public void setPoint_status(String point_status) {
		this.point_status = point_status;
	}

	public String getConsumed_rate() {
		return consumed_rate;
	}

	public void setConsumed_rate(String consumed_rate) {
		this.consumed_rate = consumed_rate;
	}

	public String getInvoice_content() {
		return invoice_content;
	}

	public void setInvoice_content(String invoice_content) {
		this.invoice_content = invoice_content;
	}
}
