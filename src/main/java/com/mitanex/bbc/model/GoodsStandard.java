/*
 * Holds one product specification: its name, its values both as a list and as an array, and the
 * value currently chosen.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;
import java.util.List;

/** 商品规格（规格名及规格值） */
public class GoodsStandard implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sku_name;
	/**
	 * sku_value and valueArr are stored separately; neither setter updates the other.
	 */
	private List<String> sku_value;
	private String[] valueArr;
	/**
	 * Nothing here checks that the chosen value appears in either collection.
	 */
	private String selectedValue;

	public String getSku_name() {
		return sku_name;
	}

	public void setSku_name(String sku_name) {
		this.sku_name = sku_name;
	}

	public List<String> getSku_value() {
		return sku_value;
	}

	public void setSku_value(List<String> sku_value) {
		this.sku_value = sku_value;
	}

	public String[] getValueArr() {
		return valueArr;
	}

	public void setValueArr(String[] valueArr) {
		this.valueArr = valueArr;
	}

	public String getSelectedValue() {
		return selectedValue;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}
}
