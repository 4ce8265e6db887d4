/*
 * Holds one public string, success; no value or format is enforced.
 */
package com.mitanex.bbc.model.shop;

import java.io.Serializable;

public class SetDefaultShopSuccessContainer implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String success;

}
