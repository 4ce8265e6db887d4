/*
 * Flat set of payment parameters bound with fastjson: each public field maps to the key of its own
 * name, except packageName, which the annotation binds to the key "package". returnKey nests a
 * WXPayReturnkeyModel, and retcode is an int.
 */
package com.mitanex.bbc.model.shop;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 
 * 微信支付的参数model
 * 
 */
public class WXPayParamsModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String order_id;
	public String trade_no;
	public String notifyUrl;
	@JSONField(name = "package")   //package不能用java关键字，所以设置注解标注这个属性参数名。
	public String packageName;
	public String partnerId;
	public String prepayid;
	public String sign;
	public String timestamp;
	public WXPayReturnkeyModel returnKey;
	public String noncestr;
	public int retcode;
	public String retmsg;
}
