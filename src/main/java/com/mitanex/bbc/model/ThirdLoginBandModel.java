/*
 * Same three-level shape as ThirdInfoModel: the outer object keeps a ThirdLogin_band_response,
 * which keeps an Info with status, m_id, mobile and m_head_img strings. Each level is reached only
 * through getters and setters, and any field left unset stays null. Both nested classes are
 * non-static inner classes, so each instance needs an enclosing instance to be created.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

public class ThirdLoginBandModel implements Serializable
{

	private static final long serialVersionUID = -7154409714066701909L;
	
	/**
	 * Private here, unlike the public field in ThirdInfoModel, so code reaches it only through the
	 * accessors below.
	 */
	private ThirdLogin_band_response ThirdLogin_band_response;
	
	public void setThirdLogin_band_response(ThirdLogin_band_response ThirdLogin_band_response){
	this.ThirdLogin_band_response = ThirdLogin_band_response;
	}
	public ThirdLogin_band_response getThirdLogin_band_response(){
	return this.ThirdLogin_band_response;
	}
	
	public class ThirdLogin_band_response
	{
	    private Info info;
	    public void setInfo(Info info) {
	        this.info = info;
	    }
	    public Info getInfo() {
	        return this.info;
	    }
	    
	    /**
	     * Inner class of the response type; building one needs an existing response, as in
	     * response.new Info().
	     */
	    public class Info
	    {
	        private String status;
	        public void setStatus(String status) {
	            this.status = status;
	        }
	        public String getStatus() {
	            return this.status;
	        }
	        private String m_id;
	        public void setM_id(String m_id) {
	            this.m_id = m_id;
	        }
	        public String getM_id() {
	            return this.m_id;
	        }
	        
	        private String mobile;
	        public void setMobile(String mobile) {
	            this.mobile = mobile;
	        }
	        public String getMobile() {
	            return this.mobile;
	        }
	        private String m_head_img;
	        public String getM_head_img() {
				return m_head_img;
			}
			public void setM_head_img(String m_head_img) {
				this.m_head_img = m_head_img;
			}
	        
	    }
    }
}
