package com.mitanex.bbc.model.shop;

import java.io.Serializable;

public class MerchantOrderStatusModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * A String, as PayResultActivity compares it with "1", like the orderStatus in UpPayCallBackModel.
	 */
	public  String orderStatus;	//获取到订单状态
}
