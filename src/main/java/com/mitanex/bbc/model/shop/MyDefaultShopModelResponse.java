/*
 * Same shape as MyDefaultShopModelContainer: a single MerchantShopModel in
 * O2o_mer_introduce_response.
 */
package com.mitanex.bbc.model.shop;

import java.io.Serializable;

public class MyDefaultShopModelResponse implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public MerchantShopModel O2o_mer_introduce_response;
}
