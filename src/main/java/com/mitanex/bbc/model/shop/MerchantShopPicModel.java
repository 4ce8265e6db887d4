/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package com.mitanex.bbc.model.shop;

import java.io.Serializable;

/** 门店图片 */
public class MerchantShopPicModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
