/*
 * Holds a payment response whose inner object carries order_id, tn and trade_no as public string
 * fields with no accessors.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

public class DMUpPayModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public DMUpPayModelResponse Order_pay_response;
	public class DMUpPayModelResponse{
		public String order_id;
		public String tn;
		public String trade_no;
	}
}
