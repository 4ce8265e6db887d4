/*
 * Holds the result of confirming an order as strings: trade and sale totals, freight, create time,
 * payment, order id and payment id. Getters and setters store values unchanged, and no amount is
 * computed from another, so the totals and freight stay exactly as the caller set them.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

/**
 * 确认订单对象
 */
public class OrderConfirmResult implements Serializable {

	/**
	 * Changing this number makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 4514453834806856346L;

	/**
	 * 商出总金额
	 */
	private String total_trade_price;

	/**
	 * 交易总金额
	 */
	private String total_sale_price;

	/**
	 * 合同生成订单时间
	 */
	private String create_time;

	/**
	 * 支付方式
	 */
	private String payment;

	/**
	 * 订单id
	 */
	private String po_id;

	public String getPo_id() {
		return po_id;
	}

	public void setPo_id(String po_id) {
		this.po_id = po_id;
	}

	public String getTotal_sale_price() {
		return total_sale_price;
	}

	public void setTotal_sale_price(String total_sale_price) {
		this.total_sale_price = total_sale_price;
	}

	/**
	 * Returned as text; no numeric parsing or rounding happens in this class.
	 */
	public String getTotal_trade_price() {
		return total_trade_price;
	}

	public void setTotal_trade_price(String total_trade_price) {
		this.total_trade_price = total_trade_price;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	
	/**
	 * 运费
	 */
	private String total_freight_price="0.01";

	/**
	 * A fresh instance returns "0.01" here until setTotal_freight_price replaces it, null
	 * included.
	 */
	public String getTotal_freight_price() {
		return total_freight_price;
	}

	public void setTotal_freight_price(String total_freight_price) {
		this.total_freight_price = total_freight_price;
	}

	/**
	 * 支付id
	 */
	private String payment_id;

	/**
	 * Stored separately from payment; setting one does not change the other.
	 */
	public String getPayment_id() {
		return payment_id;
	}

	public void setPayment_id(String payment_id) {
		this.payment_id = payment_id;
	}

}
