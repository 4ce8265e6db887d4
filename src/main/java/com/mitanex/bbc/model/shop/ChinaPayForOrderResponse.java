/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.mitanex.bbc.model.shop;

import java.io.Serializable;

public class ChinaPayForOrderResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	
}
