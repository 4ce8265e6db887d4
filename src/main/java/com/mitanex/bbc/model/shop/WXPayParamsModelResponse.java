/*
 * Envelope whose one public field, Order_wx_pay_response, holds a WXPayParamsModel.
 */
package com.mitanex.bbc.model.shop;

import java.io.Serializable;

public class WXPayParamsModelResponse implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public WXPayParamsModel Order_wx_pay_response;

}
