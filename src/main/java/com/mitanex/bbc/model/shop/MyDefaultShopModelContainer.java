/*
 * Its one public field, O2o_mer_introduce_response, holds a MerchantShopModel directly, with no
 * container in between.
 */
package com.mitanex.bbc.model.shop;

import java.io.Serializable;

public class MyDefaultShopModelContainer implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public MerchantShopModel O2o_mer_introduce_response;
}
