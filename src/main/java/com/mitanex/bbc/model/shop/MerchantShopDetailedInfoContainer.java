/*
 * Groups a MerchantShopDetailedInfoModel with a list of MerchantShopPicModel entries. merinfo is
 * public as well as having accessors, while pic_list is reachable only through its getter and
 * setter; either stays null until set.
 */
package com.mitanex.bbc.model.shop;

import java.io.Serializable;
import java.util.List;

public class MerchantShopDetailedInfoContainer implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private List<MerchantShopPicModel> pic_list;
	
	public MerchantShopDetailedInfoModel merinfo;

	public MerchantShopDetailedInfoModel getMerinfo() {
		return merinfo;
	}

	public void setMerinfo(MerchantShopDetailedInfoModel merinfo) {
		this.merinfo = merinfo;
	}

	public List<MerchantShopPicModel> getPic_list() {
		return pic_list;
	}

	public void setPic_list(List<MerchantShopPicModel> pic_list) {
		this.pic_list = pic_list;
	}
}
