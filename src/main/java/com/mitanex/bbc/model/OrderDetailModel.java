/*
 * Holds the data of one order as plain properties: mostly strings, plus two lists of goods. Each
 * property is reached only through a getter and setter pair that stores or returns the field
 * exactly as it is. No method computes, validates or converts anything, so amounts, counts and
 * codes stay in whatever text form the caller set. Any field never set reads back as null. The
 * class is Serializable, so an instance, together with everything its fields reach, can be written
 * through Java serialization.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class OrderDetailModel implements Serializable {
	/**
	 * Fixed explicitly so that bytes written by one build still read back after the class is
	 * recompiled; changing this number makes reading previously serialized orders fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 3942156952672451416L;
	/**
	 * Money is kept as text here and in the other amount fields, so callers must parse before
	 * doing sums. Comparing the raw strings puts "10.00" before "9.00".
	 */
	private String allow_refund_money;//退实付邮费
	private String deliver_status;//物流状态
	private String od_logi_name;//物流公司名
	private String od_logi_no;//快递单号
	private String payment_name;//支付方式
	private String o_trd_delivery_status;//退货商品状态
	/**
	 * A flag held as text rather than a boolean, like is_invoice, so it must be tested with equals
	 * against the expected code; null means it was never set.
	 */
	private String is_refund;//可否退货
	/**
	 * Status codes here and in the other status fields are strings and must be compared with
	 * equals. The == operator checks identity, and two equal codes built at run time can be
	 * distinct objects.
	 */
	private String o_status;//主订单状态
	private String refund_status;//退货状态
	private String refund_goods_status;//退货商品状态
	private String oi_ship_status;//运单状态
	private String o_pay_status;//支付状态
	/**
	 * A count stored as text, so a numeric check needs parsing first. As strings "12" sorts before
	 * "9", and an unset count is null, not "0".
	 */
	private String goods_num;//商品数量
	/**
	 * Each element is a LinkedHashMap, so a goods entry's keys iterate in the order they were put
	 * in. Values are typed Object, so readers must cast them. For the order to serialize, the list
	 * and every value in it must themselves be serializable.
	 */
	private List<LinkedHashMap<String ,Object>> goods_data;  //装有商品数据的list
	private String shop_name;	//店铺名称  
	private String o_id ;	//订单ID
	private String m_id;	//用户ID
	private String o_goods_total_price;		//商品总价
	private String o_discount;	//商家优惠价
	private String o_pay;		//实付款
	private String o_coupon_menoy;		//优惠券优惠、
	private String o_coupon;			//优惠券编号
	private String o_cost_freight;	//运费
	private String o_payment;		//付款方式
	private String o_receiver_name;	//收货人名称
	private String o_receiver_mobile;	//收货人电话
	private String o_receiver_telphone;	//收货人固定电话
	private String o_receiver_city;	//收货市
	private String o_receiver_address;	//收货人地址
	private String o_receiver_zipcode;	//收货人邮编
	/**
	 * Times are plain strings with no parsing here. String order matches time order only if every
	 * value shares one fixed-width format; otherwise parse before comparing.
	 */
	private String o_create_time;		//创建时间
	private String o_update_time;		//更新时间
	private String o_receiver_email;  //邮箱
	private String lc_name;		//物流公司
	private String lc_id;		//物流公司ID
	private String lt_id;	
	private String o_audit;		//订单审核状态
	private String o_buyer_comments;		//买家备注
	private String o_seller_comments;		//卖家备注
	private String o_partform_comments;		//平台备注
	private String is_invoice;		//是否开发票
	private String po_id;			//订单支付ID
	private String flag_type;		//订单类型
	private String o_after_status;		//售后状态
	private String shop_id;			//店铺ID
	private String o_pay_time;			//付款时间
	private String o_notice_type;		//打印
	/**
	 * Goods are also held here as GoodsInfo objects, separately from goods_data. Setting one never
	 * touches the other, so code that fills one must fill the other if callers read both.
	 * Serializing a non-empty list needs GoodsInfo to be serializable.
	 */
	private List<GoodsInfo> listGoodsInfo;
	private String o_all_price;
	private String o_receiver_state;
	private String o_receiver_county;
	
	/**
	 * Getters and setters follow the JavaBean get and set pattern, so bean introspection sees each
	 * property under the field's own name, such as payment_name from getPayment_name and o_id from
	 * getO_id.
	 */
	public String getPayment_name() {
		return payment_name;
	}

	public void setPayment_name(String payment_name) {
		this.payment_name = payment_name;
	}

	public String getAllow_refund_money() {
		return allow_refund_money;
	}

	public void setAllow_refund_money(String allow_refund_money) {
		this.allow_refund_money = allow_refund_money;
	}

	public String getOd_logi_name() {
		return od_logi_name;
	}

	public void setOd_logi_name(String od_logi_name) {
		this.od_logi_name = od_logi_name;
	}

	public String getOd_logi_no() {
		return od_logi_no;
	}

	public void setOd_logi_no(String od_logi_no) {
		this.od_logi_no = od_logi_no;
	}

	public String getRefund_goods_status() {
		return refund_goods_status;
	}

	public void setRefund_goods_status(String refund_goods_status) {
		this.refund_goods_status = refund_goods_status;
	}

	public String getIs_refund() {
		return is_refund;
	}

	public void setIs_refund(String is_refund) {
		this.is_refund = is_refund;
	}

	public String getRefund_status() {
		return refund_status;
	}

	public void setRefund_status(String refund_status) {
		this.refund_status = refund_status;
	}

	public String getDeliver_status() {
		return deliver_status;
	}

	public void setDeliver_status(String deliver_status) {
		this.deliver_status = deliver_status;
	}

	public String getOi_ship_status() {
		return oi_ship_status;
	}

	public void setOi_ship_status(String oi_ship_status) {
		this.oi_ship_status = oi_ship_status;
	}

	public String getO_pay_status() {
		return o_pay_status;
	}

	public void setO_pay_status(String o_pay_status) {
		this.o_pay_status = o_pay_status;
	}

	public String getO_trd_delivery_status() {
		return o_trd_delivery_status;
	}

	public void setO_trd_delivery_status(String o_trd_delivery_status) {
		this.o_trd_delivery_status = o_trd_delivery_status;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
	 * order.
	 */
	public List<LinkedHashMap<String,Object>> getGoods_data() {
		return goods_data;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list by the caller change this
	 * order too; null is accepted and stored.
	 */
	public void setGoods_data(List<LinkedHashMap<String,Object>> goods_data) {
		this.goods_data = goods_data;
	}

	public String getO_id() {
		return o_id;
	}
	public void setO_id(String o_id) {
		this.o_id = o_id;
	}
	public String getM_id() {
		return m_id;
	}
	public void setM_id(String m_id) {
		this.m_id = m_id;
	}
	public String getO_goods_total_price() {
		return o_goods_total_price;
	}
	public void setO_goods_total_price(String o_goods_total_price) {
		this.o_goods_total_price = o_goods_total_price;
	}
	public String getO_discount() {
		return o_discount;
	}
	public void setO_discount(String o_discount) {
		this.o_discount = o_discount;
	}
	public String getO_pay() {
		return o_pay;
	}
	public void setO_pay(String o_pay) {
		this.o_pay = o_pay;
	}
	public String getO_coupon_menoy() {
		return o_coupon_menoy;
	}
	public void setO_coupon_menoy(String o_coupon_menoy) {
		this.o_coupon_menoy = o_coupon_menoy;
	}
	public String getO_coupon() {
		return o_coupon;
	}
	public void setO_coupon(String o_coupon) {
		this.o_coupon = o_coupon;
	}
	public String getO_cost_freight() {
		return o_cost_freight;
	}
	public void setO_cost_freight(String o_cost_freight) {
		this.o_cost_freight = o_cost_freight;
	}
	public String getO_payment() {
		return o_payment;
	}
	public void setO_payment(String o_payment) {
		this.o_payment = o_payment;
	}
	public String getO_receiver_name() {
		return o_receiver_name;
	}
	public void setO_receiver_name(String o_receiver_name) {
		this.o_receiver_name = o_receiver_name;
	}
	public String getO_receiver_mobile() {
		return o_receiver_mobile;
	}
	public void setO_receiver_mobile(String o_receiver_mobile) {
		this.o_receiver_mobile = o_receiver_mobile;
	}
	public String getO_receiver_telphone() {
		return o_receiver_telphone;
	}
	public void setO_receiver_telphone(String o_receiver_telphone) {
		this.o_receiver_telphone = o_receiver_telphone;
	}
	public String getO_receiver_city() {
		return o_receiver_city;
	}
	public void setO_receiver_city(String o_receiver_city) {
		this.o_receiver_city = o_receiver_city;
	}
	public String getO_receiver_address() {
		return o_receiver_address;
	}
	public void setO_receiver_address(String o_receiver_address) {
		this.o_receiver_address = o_receiver_address;
	}
	public String getO_receiver_zipcode() {
		return o_receiver_zipcode;
	}
	public void setO_receiver_zipcode(String o_receiver_zipcode) {
		this.o_receiver_zipcode = o_receiver_zipcode;
	}
	public String getO_create_time() {
		return o_create_time;
	}
	public void setO_create_time(String o_create_time) {
		this.o_create_time = o_create_time;
	}
	public String getO_update_time() {
		return o_update_time;
	}
	public void setO_update_time(String o_update_time) {
		this.o_update_time = o_update_time;
	}
	public String getO_status() {
		return o_status;
	}
	public void setO_status(String o_status) {
		this.o_status = o_status;
	}
	public String getO_receiver_email() {
		return o_receiver_email;
	}
	public void setO_receiver_email(String o_receiver_email) {
		this.o_receiver_email = o_receiver_email;
	}
	public String getLc_name() {
		return lc_name;
	}
	public void setLc_name(String lc_name) {
		this.lc_name = lc_name;
	}
	public String getLc_id() {
		return lc_id;
	}
	public void setLc_id(String lc_id) {
		this.lc_id = lc_id;
	}
	public String getLt_id() {
		return lt_id;
	}
	public void setLt_id(String lt_id) {
		this.lt_id = lt_id;
	}
	public String getO_audit() {
		return o_audit;
	}
	public void setO_audit(String o_audit) {
		this.o_audit = o_audit;
	}
	public String getO_buyer_comments() {
		return o_buyer_comments;
	}
	public void setO_buyer_comments(String o_buyer_comments) {
		this.o_buyer_comments = o_buyer_comments;
	}
	public String getO_seller_comments() {
		return o_seller_comments;
	}
	public void setO_seller_comments(String o_seller_comments) {
		this.o_seller_comments = o_seller_comments;
	}
	public String getO_partform_comments() {
		return o_partform_comments;
	}
	public void setO_partform_comments(String o_partform_comments) {
		this.o_partform_comments = o_partform_comments;
	}
	public String getIs_invoice() {
		return is_invoice;
	}
	public void setIs_invoice(String is_invoice) {
		this.is_invoice = is_invoice;
	}
	public String getPo_id() {
		return po_id;
	}
	public void setPo_id(String po_id) {
		this.po_id = po_id;
	}
	public String getFlag_type() {
		return flag_type;
	}
	public void setFlag_type(String flag_type) {
		this.flag_type = flag_type;
	}
	public String getO_after_status() {
		return o_after_status;
	}
	public void setO_after_status(String o_after_status) {
		this.o_after_status = o_after_status;
	}
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getO_pay_time() {
		return o_pay_time;
	}
	public void setO_pay_time(String o_pay_time) {
		this.o_pay_time = o_pay_time;
	}
	public String getO_notice_type() {
		return o_notice_type;
	}
	public void setO_notice_type(String o_notice_type) {
		this.o_notice_type = o_notice_type;
	}
	/**
	 * Shares its list the same way as goods_data: the object is stored and returned by reference.
	 */
	public List<GoodsInfo> getListGoodsInfo() {
		return listGoodsInfo;
	}
	public void setListGoodsInfo(List<GoodsInfo> listGoodsInfo) {
		this.listGoodsInfo = listGoodsInfo;
	}
	/**
	 * Nothing in this class derives or checks this value against o_goods_total_price, o_discount
	 * or o_pay; each is exactly what its setter last received.
	 */
	public String getO_all_price() {
		return o_all_price;
	}
	public void setO_all_price(String o_all_price) {
		this.o_all_price = o_all_price;
	}
	/**
	 * State, city, county and address are separate fields, and nothing here joins them. A reader
	 * who wants one full address string must build it.
	 */
	public String getO_receiver_state() {
		return o_receiver_state;
	}
	public void setO_receiver_state(String o_receiver_state) {
		this.o_receiver_state = o_receiver_state;
	}
	public String getO_receiver_county() {
		return o_receiver_county;
	}
	public void setO_receiver_county(String o_receiver_county) {
		this.o_receiver_county = o_receiver_county;
	}
}
