/*
 * Envelope whose one public field, Order_pay_callback_response, holds a MerchantOrderStatusModel.
 */
package com.mitanex.bbc.model.shop;

import java.io.Serializable;

public class MerchantOrderStatusResponse implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public MerchantOrderStatusModel Order_pay_callback_response;

}
