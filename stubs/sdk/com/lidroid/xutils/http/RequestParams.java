// Stand-in for xUtils 2's RequestParams (com.lidroid.xutils, not served): body parameters, sent as a UTF-8 form.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new BasicNameValuePair(name, value));
	}

	public HttpEntity getEntity() throws UnsupportedEncodingException {
		return new UrlEncodedFormEntity(bodyParams, "UTF-8");
	}
}
