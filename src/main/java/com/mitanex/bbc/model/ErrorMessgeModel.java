/*
 * Holds an error response with code, msg, a raw sub_code list and sub_msg.
 */
package com.mitanex.bbc.model;

import java.util.List;

public class ErrorMessgeModel {
	public class ErrorModel{
		public String code;
		public String msg;
		public List sub_code;
		public String sub_msg;
	}
	public ErrorModel error_response;
}
