/*
 * Holds one record of thirteen string properties, each with a get and set pair that stores and
 * returns the value unchanged. The class carries data but computes nothing. It is Serializable,
 * and any property never set reads back as null.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

/**
 * 订单支付对象
 */
public class OrdersPayments implements Serializable {

    /**
     * Fixed explicitly so that serialized instances still read back after recompiling; changing it
     * makes older data fail to deserialize.
     */
    private static final long serialVersionUID = -7713025803851638703L;
    private String pc_id; //主键ID
    private String pc_custom_name; //名称
    private String pc_pay_type;  //支付类型
    private String pc_abbreviation; // 缩写
    private String pc_config;  //配置信息
    /**
     * Fee kept as text with no parsing here, so arithmetic needs parsing first, and "1.5" and
     * "1.50" differ under equals.
     */
    private String pc_fee;  //手续费
    private String pc_memo; // 描述
    private String pc_last_modify; //最后修改时间
    private String erp_payment_id; //erp_payment_id
    private String pc_status; //状态
    private String pc_trd; //是否是外部支付
    /**
     * Position is text, so sorting records on it as strings puts "10" before "2"; parse it to a
     * number to sort by it.
     */
    private String pc_position; //排序
    private String pc_source; //设备来源

    public String getPc_id() {
        return pc_id;
    }

    public void setPc_id(String pc_id) {
        this.pc_id = pc_id;
    }

    public String getPc_custom_name() {
        return pc_custom_name;
    }

    public void setPc_custom_name(String pc_custom_name) {
        this.pc_custom_name = pc_custom_name;
    }

    public String getPc_pay_type() {
        return pc_pay_type;
    }

    public void setPc_pay_type(String pc_pay_type) {
        this.pc_pay_type = pc_pay_type;
    }

    public String getPc_abbreviation() {
        return pc_abbreviation;
    }

    public void setPc_abbreviation(String pc_abbreviation) {
        this.pc_abbreviation = pc_abbreviation;
    }

    public String getPc_config() {
        return pc_config;
    }

    public void setPc_config(String pc_config) {
        this.pc_config = pc_config;
    }

    public String getPc_fee() {
        return pc_fee;
    }

    public void setPc_fee(String pc_fee) {
        this.pc_fee = pc_fee;
    }

    public String getPc_memo() {
        return pc_memo;
    }

    public void setPc_memo(String pc_memo) {
        this.pc_memo = pc_memo;
    }

    public String getPc_last_modify() {
        return pc_last_modify;
    }

    public void setPc_last_modify(String pc_last_modify) {
        this.pc_last_modify = pc_last_modify;
    }

    public String getErp_payment_id() {
        return erp_payment_id;
    }

    public void setErp_payment_id(String erp_payment_id) {
        this.erp_payment_id = erp_payment_id;
    }

    public String getPc_status() {
        return pc_status;
    }

    public void setPc_status(String pc_status) {
        this.pc_status = pc_status;
    }

    public String getPc_trd() {
        return pc_trd;
    }

    public void setPc_trd(String pc_trd) {
        this.pc_trd = pc_trd;
    }

    public String getPc_position() {
        return pc_position;
    }

    public void setPc_position(String pc_position) {
        this.pc_position = pc_position;
    }

    public String getPc_source() {
        return pc_source;
    }

    /**
     * Like every setter here, this stores the value as given, including null or empty text.
     */
    public void setPc_source(String pc_source) {
        this.pc_source = pc_source;
    }
}
