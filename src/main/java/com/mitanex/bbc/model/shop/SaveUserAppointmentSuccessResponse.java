/*
 * The result is a bare string in O2o_Book_service_Response, with no nested object around it.
 */
package com.mitanex.bbc.model.shop;

import java.io.Serializable;

/**
 * 
 * 保存预约后返回的类
 * 
 */
public class SaveUserAppointmentSuccessResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public String O2o_Book_service_Response;
}
