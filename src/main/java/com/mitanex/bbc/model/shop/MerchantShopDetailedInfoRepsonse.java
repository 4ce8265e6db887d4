/*
 * Outer envelope whose one field, O2o_mer_introduce_response, holds a
 * MerchantShopDetailedInfoContainer, which in turn holds the merchant model and picture list. The
 * field is public and also has accessors.
 */
package com.mitanex.bbc.model.shop;

import java.io.Serializable;

public class MerchantShopDetailedInfoRepsonse implements Serializable
{
	private static final long serialVersionUID = 1L;

	public MerchantShopDetailedInfoContainer O2o_mer_introduce_response;

	public MerchantShopDetailedInfoContainer getO2o_mer_introduce_response() {
		return O2o_mer_introduce_response;
	}

	public void setO2o_mer_introduce_response(
			MerchantShopDetailedInfoContainer o2o_mer_introduce_response) {
		O2o_mer_introduce_response = o2o_mer_introduce_response;
	}

}
