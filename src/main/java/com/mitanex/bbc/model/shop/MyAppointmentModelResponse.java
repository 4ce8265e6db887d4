/*
 * Envelope: O2o_Book_service_List_Response holds a MyAppointmentModelContainer, which holds the
 * appointment list.
 */
package com.mitanex.bbc.model.shop;

import java.io.Serializable;

public class MyAppointmentModelResponse implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public MyAppointmentModelContainer O2o_Book_service_List_Response;
}
