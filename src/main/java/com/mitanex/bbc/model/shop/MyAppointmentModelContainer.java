/*
 * Holds MyAppointmentModel entries in the public list s_list, which is null until assigned.
 */
package com.mitanex.bbc.model.shop;

import java.io.Serializable;
import java.util.List;

public class MyAppointmentModelContainer implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public List<MyAppointmentModel> s_list;

}
