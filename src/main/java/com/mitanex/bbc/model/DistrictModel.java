/*
 * Models a district list as a list of wrappers, each holding one element with c_id, c_name and
 * f_id strings.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;
import java.util.List;

public class DistrictModel implements Serializable{

	private static final long serialVersionUID = 1L;

	public class DistricElementModel{
		public String c_id;
		public String c_name;
		public String f_id;
	}
	
	public class distr_list_model{
		public DistricElementModel c_list;
	}

	
	
	public List<distr_list_model> cl_id_Response;

}
