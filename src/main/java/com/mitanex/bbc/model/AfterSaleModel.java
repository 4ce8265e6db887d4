/*
 * Holds one after-sale order as plain strings plus two goods lists, with a getter and a setter for
 * every field. The class is Serializable, so a whole order can be passed as a serializable extra.
 * Serialization succeeds only while every object in both lists is itself Serializable.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;
import java.util.List;

/** 售后单，goods_info 为商品原始数据 */
public class AfterSaleModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Raw, untyped list. Nothing in this class converts it into listAfterSaleGoodsInfo or back, so
	 * the two lists are set and read separately.
	 */
	private List goods_info;
	/**
	 * Typed list of goods entries; AfterSaleGoodsInfo is Serializable, so these entries serialize
	 * along with the order.
	 */
	private List<AfterSaleGoodsInfo> listAfterSaleGoodsInfo;
	/**
	 * The status, sn, time and money fields are stored as strings; nothing here parses or checks
	 * them, so callers must compare or convert the text themselves.
	 */
	private String refund_status;
	private String refund_goods_status;
	private String or_return_sn;
	private String or_create_time;
	private String or_picture;
	private String o_id;
	private String or_reason;
	private String m_name;
	private String or_money;
	private String or_buyer_memo;
	private String or_seller_memo;
	private String or_update_time;

	public List getGoods_info() {
		return goods_info;
	}

	public void setGoods_info(List goods_info) {
		this.goods_info = goods_info;
	}

	public List<AfterSaleGoodsInfo> getListAfterSaleGoodsInfo() {
		return listAfterSaleGoodsInfo;
	}

	public void setListAfterSaleGoodsInfo(List<AfterSaleGoodsInfo> listAfterSaleGoodsInfo) {
		this.listAfterSaleGoodsInfo = listAfterSaleGoodsInfo;
	}

	public String getRefund_status() {
		return refund_status;
	}

	public void setRefund_status(String refund_status) {
		this.refund_status = refund_status;
	}

	public String getRefund_goods_status() {
		return refund_goods_status;
	}

	public void setRefund_goods_status(String refund_goods_status) {
		this.refund_goods_status = refund_goods_status;
	}

	public String getOr_return_sn() {
		return or_return_sn;
	}

	public void setOr_return_sn(String or_return_sn) {
		this.or_return_sn = or_return_sn;
	}

	public String getOr_create_time() {
		return or_create_time;
	}

	public void setOr_create_time(String or_create_time) {
		this.or_create_time = or_create_time;
	}

	public String getOr_picture() {
		return or_picture;
	}

	public void setOr_picture(String or_picture) {
		this.or_picture = or_picture;
	}

	public String getO_id() {
		return o_id;
	}

	public void setO_id(String o_id) {
		this.o_id = o_id;
	}

	public String getOr_reason() {
		return or_reason;
	}

	public void setOr_reason(String or_reason) {
		this.or_reason = or_reason;
	}

	public String getM_name() {
		return m_name;
	}

	public void setM_name(String m_name) {
		this.m_name = m_name;
	}

	public String getOr_money() {
		return or_money;
	}

	public void setOr_money(String or_money) {
		this.or_money = or_money;
	}

	public String getOr_buyer_memo() {
		return or_buyer_memo;
	}

	public void setOr_buyer_memo(String or_buyer_memo) {
		this.or_buyer_memo = or_buyer_memo;
	}

	public String getOr_seller_memo() {
		return or_seller_memo;
	}

	public void setOr_seller_memo(String or_seller_memo) {
		this.or_seller_memo = or_seller_memo;
	}

	public String getOr_update_time() {
		return or_update_time;
	}

	public void setOr_update_time(String or_update_time) {
		this.or_update_time = or_update_time;
	}
}
