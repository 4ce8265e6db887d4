/*
 * Holds one member address as plain strings (ids, names, phone numbers, region parts, timestamps)
 * with getters and setters that do no checks. Two view references, a TextView and a SlideView, are
 * kept in transient fields, so view objects can be attached to an address instance without being
 * written when it is serialized. Only the post-code getter changes a value on read.
 */
package com.mitanex.bbc.model;

import android.widget.TextView;

import com.mitanex.bbc.util.SlideView;

import java.io.Serializable;

public class MemberAddressModel implements Serializable {

	/**
	 * Java serialization compares this number when reading a stream back, so changing it makes
	 * instances serialized earlier fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 703944058819679337L;
	/**
	 * Every data field is a String kept exactly as set, including numeric-looking ids and flags,
	 * so comparisons elsewhere must match the stored text.
	 */
	private String ra_id;
	private String cr_id;
	private String m_id;
	private String ra_name;
	private String ra_detail;
	private String ra_post_code;
	private String ra_phone;
	private String ra_mobile_phone;
	/**
	 * Kept as text, not a boolean; nothing here turns it into a true or false value.
	 */
	private String ra_is_default;
	private String ra_status;
	private String ra_create_time;
	private String ra_update_time;
	private String country;
	private String province;
	private String city;
	private String district;
	
	private String province_id;
	private String city_id;
	private String district_id;
	/**
	 * Set on its own and never rebuilt from country, province, city or district, so changing those
	 * parts leaves this combined value as it was.
	 */
	private String country_province_city_district;
	
	/**
	 * Returns the field declared further down; Java allows use before the declaration inside a
	 * class, and the value is free-form text with no check.
	 */
	public String getIsAddOrUpdate() {
		return isAddOrUpdate;
	}

	public void setIsAddOrUpdate(String isAddOrUpdate) {
		this.isAddOrUpdate = isAddOrUpdate;
	}

	private String isAddOrUpdate;
	
	/**
	 * Transient, so Java serialization skips it: an instance read back from a stream has null here
	 * until setAddAddressTextView is called again.
	 */
	private transient TextView addAddressTextView;
	
	public TextView getAddAddressTextView() {
		return addAddressTextView;
	}

	public void setAddAddressTextView(TextView addAddressTextView) {
		this.addAddressTextView = addAddressTextView;
	}
	
	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getDistrict_id() {
		return district_id;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public String getCountry_province_city_district() {
		return country_province_city_district;
	}

	public void setCountry_province_city_district(
			String country_province_city_district) {
		this.country_province_city_district = country_province_city_district;
	}

	/**
	 * The same value is also reachable through the public slideView field, so it can change
	 * without going through this setter.
	 */
	public SlideView getSlideView() {
		return slideView;
	}

	public void setSlideView(SlideView slideView) {
		this.slideView = slideView;
	}

	//侧滑控件
	public transient SlideView slideView;
	
	
	public String getRa_id() {
		return ra_id;
	}

	public void setRa_id(String ra_id) {
		this.ra_id = ra_id;
	}

	public String getCr_id() {
		return cr_id;
	}

	public void setCr_id(String cr_id) {
		this.cr_id = cr_id;
	}

	public String getM_id() {
		return m_id;
	}

	public void setM_id(String m_id) {
		this.m_id = m_id;
	}

	public String getRa_name() {
		return ra_name;
	}

	public void setRa_name(String ra_name) {
		this.ra_name = ra_name;
	}

	public String getRa_detail() {
		return ra_detail;
	}

	public void setRa_detail(String ra_detail) {
		this.ra_detail = ra_detail;
	}
	
	/**
	 * Maps the stored text "0" to an empty string and returns any other value, null included,
	 * unchanged; calling equals on the literal keeps a null field from throwing. Example: "0"
	 * comes back as "", while "123" comes back as "123".
	 */
	public String getRa_post_code() {
		if ("0".equals(ra_post_code)) {
			return "";
		}
		return ra_post_code;
	}

	/**
	 * Stores the value raw, so the field can still hold "0"; the mapping to "" happens only in the
	 * getter.
	 */
	public void setRa_post_code(String ra_post_code) {
		this.ra_post_code = ra_post_code;
	}

	public String getRa_phone() {
		return ra_phone;
	}

	public void setRa_phone(String ra_phone) {
		this.ra_phone = ra_phone;
	}

	public String getRa_mobile_phone() {
		return ra_mobile_phone;
	}

	public void setRa_mobile_phone(String ra_mobile_phone) {
		this.ra_mobile_phone = ra_mobile_phone;
	}

	public String getRa_is_default() {
		return ra_is_default;
	}

	public void setRa_is_default(String ra_is_default) {
		this.ra_is_default = ra_is_default;
	}

	public String getRa_status() {
		return ra_status;
	}

	public void setRa_status(String ra_status) {
		this.ra_status = ra_status;
	}

	public String getRa_create_time() {
		return ra_create_time;
	}

	public void setRa_create_time(String ra_create_time) {
		this.ra_create_time = ra_create_time;
	}

	public String getRa_update_time() {
		return ra_update_time;
	}

	public void setRa_update_time(String ra_update_time) {
		this.ra_update_time = ra_update_time;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}
}
