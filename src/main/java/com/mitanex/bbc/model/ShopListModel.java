/*
 * Holds one store's name, location parts, e_service, e_time, e_phone and map coordinates; every
 * field is a string with a getter and a setter.
 */
package com.mitanex.bbc.model;

/** 体验馆 */
public class ShopListModel {
	private String e_name;
	/**
	 * Province, city, area and address are separate fields; nothing here joins them into one
	 * address line.
	 */
	private String e_province;
	private String e_city;
	private String e_area;
	private String e_address;
	private String e_service;
	private String e_time;
	private String e_phone;
	/**
	 * Longitude and latitude are text, so any map or distance use needs them parsed, and parsing
	 * throws on malformed text.
	 */
	private String e_lng;
	private String e_lat;

	public String getE_name() {
		return e_name;
	}

	public void setE_name(String e_name) {
		this.e_name = e_name;
	}

	public String getE_province() {
		return e_province;
	}

	public void setE_province(String e_province) {
		this.e_province = e_province;
	}

	public String getE_city() {
		return e_city;
	}

	public void setE_city(String e_city) {
		this.e_city = e_city;
	}

	public String getE_area() {
		return e_area;
	}

	public void setE_area(String e_area) {
		this.e_area = e_area;
	}

	public String getE_address() {
		return e_address;
	}

	public void setE_address(String e_address) {
		this.e_address = e_address;
	}

	public String getE_service() {
		return e_service;
	}

	public void setE_service(String e_service) {
		this.e_service = e_service;
	}

	public String getE_time() {
		return e_time;
	}

	public void setE_time(String e_time) {
		this.e_time = e_time;
	}

	public String getE_phone() {
		return e_phone;
	}

	public void setE_phone(String e_phone) {
		this.e_phone = e_phone;
	}

	public String getE_lng() {
		return e_lng;
	}

	public void setE_lng(String e_lng) {
		this.e_lng = e_lng;
	}

	public String getE_lat() {
		return e_lat;
	}

	public void setE_lat(String e_lat) {
		this.e_lat = e_lat;
	}
}
