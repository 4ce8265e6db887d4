/*
 * Holds an access token, openid and unionid in public fields; openid has no getter and is read
 * directly.
 */
package com.mitanex.bbc.model;

/** 微信授权返回的 access_token 信息 */
public class WXBeanModel {
	public String access_token;
	public String openid;
	public String unionid;

	public String getAccess_token() {
		return access_token;
	}

	public String getUnionid() {
		return unionid;
	}
}
