/*
 * Its whole state is one string, crowdfun_collect_response, set and read as is with no parsing or
 * checking.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

public class SupportAdd implements Serializable
{
	private static final long serialVersionUID = 6944292021165631692L;

	private String crowdfun_collect_response;

	public String getCrowdfun_collect_response() {
		return crowdfun_collect_response;
	}

	public void setCrowdfun_collect_response(String crowdfun_collect_response) {
		this.crowdfun_collect_response = crowdfun_collect_response;
	}
	
	
}
