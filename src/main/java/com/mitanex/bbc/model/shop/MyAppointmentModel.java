/*
 * Flat public record of one appointment; every field but t_type is a string, including Latitude
 * and Longitude. An unset t_type reads 0, which is outside its listed states 1 and 2.
 */
package com.mitanex.bbc.model.shop;

import java.io.Serializable;

public class MyAppointmentModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String m_id;
	public String t_book_time;
	/**
	 * 	预约单状态   1：已确认 2：已受理
	 */
	public int t_type;
	public String Latitude;
	public String Longitude;
	public String name;
	public String telephone;
	public String t_car;
	public String time;
	public String mer_name;
	public String mer_id;
	public String t_car_id;
	public String t_mono;
	public String mer_address;
}
