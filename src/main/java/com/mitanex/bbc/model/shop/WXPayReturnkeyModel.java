/*
 * Plain holder of type, an int errCode and errStr; errCode reads 0 when unset.
 */
package com.mitanex.bbc.model.shop;

import java.io.Serializable;

public class WXPayReturnkeyModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String type;
	public int errCode;
	public String errStr;
	
}
