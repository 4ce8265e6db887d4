/*
 * Holds one store in public fields; mer_id, mer_name and mer_logo also have getters, while
 * mer_address and distance are read only through the fields.
 */
package com.mitanex.bbc.model.shop;

import java.io.Serializable;

/** 门店 */
public class MerchantShopModel implements Serializable {
	private static final long serialVersionUID = 1L;

	public String mer_id;
	public String mer_name;
	public String mer_logo;
	public String mer_address;
	public String distance;

	public String getMer_id() {
		return mer_id;
	}

	public String getMer_name() {
		return mer_name;
	}

	public String getMer_logo() {
		return mer_logo;
	}
}
