/*
 * Pairs two doubles into a coordinate and keeps one class-wide list of fixed points. The static
 * block fills lngs once, when the class is first initialized, through the two-argument
 * constructor.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Lng implements Serializable{
	private static final long serialVersionUID = 6711977666318196304L;
	/**
	 * Public, static and mutable, so this single list is shared by every caller in the class
	 * loader; an add or remove made anywhere is visible to all of them.
	 */
	public static List<Lng> lngs=new ArrayList<Lng>();
	static{
		// Sixteen entries, each passed as (latitude, longitude): the constructor stores the first
		// argument in e_lat, so 31.784448 becomes e_lat and 119.921163 becomes e_lng.
		lngs.add(new Lng(31.784448,119.921163));
		lngs.add(new Lng(31.788561,119.994687));
		lngs.add(new Lng(31.674567,120.012638));
		lngs.add(new Lng(31.583080,119.738943));
		lngs.add(new Lng(31.967106,119.937044));
		lngs.add(new Lng(33.931404,119.332663));
		lngs.add(new Lng(33.928738,119.317495));
		lngs.add(new Lng(31.769416,119.914320));
		lngs.add(new Lng(34.625623,116.957534));
		lngs.add(new Lng(31.726910,119.919252));
		lngs.add(new Lng(31.795490,120.061382));
		lngs.add(new Lng(32.039173,119.807498));
		lngs.add(new Lng(31.784030,120.120317));
		lngs.add(new Lng(31.675898,119.930817));
		lngs.add(new Lng(31.783095,119.928428));
		lngs.add(new Lng(31.724592,119.943382));
	}
	/**
	 * Leaves both coordinates at 0.0, the double default.
	 */
	public Lng(){}
	/**
	 * Arguments come latitude first, then longitude; both are double, so swapping them at a call
	 * site still compiles.
	 */
	public Lng(double E_lat,double E_lng){
		this.e_lat=E_lat;
		this.e_lng=E_lng;
	}
	/**
	 * 经度
	 */
	private double e_lng;
	/**
	 * 纬度
	 */
	private double e_lat;
	public double getE_lng() {
		return e_lng;
	}
	public void setE_lng(double e_lng) {
		this.e_lng = e_lng;
	}
	public double getE_lat() {
		return e_lat;
	}
	public void setE_lat(double e_lat) {
		this.e_lat = e_lat;
	}
}
