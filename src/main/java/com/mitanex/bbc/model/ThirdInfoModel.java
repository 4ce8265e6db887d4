/*
 * Three-level holder: the outer object keeps a ThirdLogin_add_response, which keeps an Info
 * carrying the is_band, status and m_id strings. Both nested classes are non-static inner classes,
 * so each instance must be created through an enclosing one, e.g. outer.new
 * ThirdLogin_add_response(), then response.new Info().
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

public class ThirdInfoModel implements Serializable 
{
	private static final long serialVersionUID = -2069320875263539021L;
	
	/**
	 * Public field that shares its name with its type; the setter and getter below reach this same
	 * field.
	 */
	public ThirdLogin_add_response ThirdLogin_add_response;
	
	public void setThirdLogin_add_response(ThirdLogin_add_response ThirdLogin_add_response){
	this.ThirdLogin_add_response = ThirdLogin_add_response;
	}
	public ThirdLogin_add_response getThirdLogin_add_response(){
	return this.ThirdLogin_add_response;
	}

	public class ThirdLogin_add_response
	{
	    private Info info;
	    public void setInfo(Info info) {
	        this.info = info;
	    }
	    public Info getInfo() {
	        return this.info;
	    }
	    
	    public class Info
	    {
	        private String is_band;
	        public String getIs_band() {
				return is_band;
			}

			public void setIs_band(String is_band) {
				this.is_band = is_band;
			}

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
	        
	    }
    }
}
