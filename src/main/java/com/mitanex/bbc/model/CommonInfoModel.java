/*
 * Holds a set of display and shop settings as String values, each with a getter and setter that
 * only store and return it. Every field starts as null, no value is parsed or checked, and the
 * fields do not depend on each other, so calls can come in any order. Being Serializable, an
 * instance can pass through Java object serialization as a single unit.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

public class CommonInfoModel implements Serializable
{
    /**
     * Set by hand so that adding settings does not by itself stop older serialized instances from
     * being read.
     */
    private static final long serialVersionUID = 6607521779964917822L;
	
   
    private String APP_ICO_PIC;
    private String APP_LOGIN_PIC;
    private String APP_REGISTER_PIC;
    private String GY_IS_FOREIGN;
    
    private String GY_MUST_LOGIN;
    
    private String GY_SHOP_CODE;
    private String GY_SHOP_HOST;
    private String GY_SHOP_ICP;
    
    private String GY_SHOP_LOGO;
    /**
     * The start and end values are independent strings; nothing here checks that start comes
     * before end or that either value follows a time format.
     */
    private String GY_SHOP_ONLINE_END;
    private String GY_SHOP_ONLINE_START;
    
    private String GY_SHOP_OPEN;
    private String GY_SHOP_SERVER_PHONE;
    private String GY_SHOP_TITLE;
    
    private String GY_SHOP_TYPE;
    
    
	public String getAPP_ICO_PIC() {
		return APP_ICO_PIC;
	}
	/**
	 * The parameter name differs from the field only in the case of its first letter, which is why
	 * the plain assignment reaches the field without this. If a parameter were renamed to match
	 * its field exactly, the line would assign the parameter to itself and leave the field
	 * unchanged.
	 */
	public void setAPP_ICO_PIC(String aPP_ICO_PIC) {
		APP_ICO_PIC = aPP_ICO_PIC;
	}
	public String getAPP_LOGIN_PIC() {
		return APP_LOGIN_PIC;
	}
	public void setAPP_LOGIN_PIC(String aPP_LOGIN_PIC) {
		APP_LOGIN_PIC = aPP_LOGIN_PIC;
	}
	public String getAPP_REGISTER_PIC() {
		return APP_REGISTER_PIC;
	}
	public void setAPP_REGISTER_PIC(String aPP_REGISTER_PIC) {
		APP_REGISTER_PIC = aPP_REGISTER_PIC;
	}
	public String getGY_IS_FOREIGN() {
		return GY_IS_FOREIGN;
	}
	public void setGY_IS_FOREIGN(String gY_IS_FOREIGN) {
		GY_IS_FOREIGN = gY_IS_FOREIGN;
	}
	public String getGY_MUST_LOGIN() {
		return GY_MUST_LOGIN;
	}
	public void setGY_MUST_LOGIN(String gY_MUST_LOGIN) {
		GY_MUST_LOGIN = gY_MUST_LOGIN;
	}
	public String getGY_SHOP_CODE() {
		return GY_SHOP_CODE;
	}
	public void setGY_SHOP_CODE(String gY_SHOP_CODE) {
		GY_SHOP_CODE = gY_SHOP_CODE;
	}
	public String getGY_SHOP_HOST() {
		return GY_SHOP_HOST;
	}
	public void setGY_SHOP_HOST(String gY_SHOP_HOST) {
		GY_SHOP_HOST = gY_SHOP_HOST;
	}
	public String getGY_SHOP_ICP() {
		return GY_SHOP_ICP;
	}
	public void setGY_SHOP_ICP(String gY_SHOP_ICP) {
		GY_SHOP_ICP = gY_SHOP_ICP;
	}
	public String getGY_SHOP_LOGO() {
		return GY_SHOP_LOGO;
	}
	public void setGY_SHOP_LOGO(String gY_SHOP_LOGO) {
		GY_SHOP_LOGO = gY_SHOP_LOGO;
	}
	public String getGY_SHOP_ONLINE_END() {
		return GY_SHOP_ONLINE_END;
	}
	public void setGY_SHOP_ONLINE_END(String gY_SHOP_ONLINE_END) {
		GY_SHOP_ONLINE_END = gY_SHOP_ONLINE_END;
	}
	public String getGY_SHOP_ONLINE_START() {
		return GY_SHOP_ONLINE_START;
	}
	public void setGY_SHOP_ONLINE_START(String gY_SHOP_ONLINE_START) {
		GY_SHOP_ONLINE_START = gY_SHOP_ONLINE_START;
	}
	public String getGY_SHOP_OPEN() {
		return GY_SHOP_OPEN;
	}
	public void setGY_SHOP_OPEN(String gY_SHOP_OPEN) {
		GY_SHOP_OPEN = gY_SHOP_OPEN;
	}
	public String getGY_SHOP_SERVER_PHONE() {
		return GY_SHOP_SERVER_PHONE;
	}
	public void setGY_SHOP_SERVER_PHONE(String gY_SHOP_SERVER_PHONE) {
		GY_SHOP_SERVER_PHONE = gY_SHOP_SERVER_PHONE;
	}
	public String getGY_SHOP_TITLE() {
		return GY_SHOP_TITLE;
	}
	public void setGY_SHOP_TITLE(String gY_SHOP_TITLE) {
		GY_SHOP_TITLE = gY_SHOP_TITLE;
	}
	public String getGY_SHOP_TYPE() {
		return GY_SHOP_TYPE;
	}
	public void setGY_SHOP_TYPE(String gY_SHOP_TYPE) {
		GY_SHOP_TYPE = gY_SHOP_TYPE;
	}

}
