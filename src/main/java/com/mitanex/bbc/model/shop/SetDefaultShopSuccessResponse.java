/*
 * Envelope whose O2o_mer_introduce_response is a plain string, not a nested container object.
 */
package com.mitanex.bbc.model.shop;

import java.io.Serializable;

public class SetDefaultShopSuccessResponse implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String O2o_mer_introduce_response;
}
