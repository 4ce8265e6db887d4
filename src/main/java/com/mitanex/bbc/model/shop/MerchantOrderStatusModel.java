package com.mitanex.bbc.model.shop;

import java.io.Serializable;

public class MerchantOrderStatusModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * This is an int, so an unset status reads as 0, unlike the String orderStatus in
	 * UpPayCallBackModel.
	 */
	public  int orderStatus;	//获取到订单状态
}
