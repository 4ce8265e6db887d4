/*
 * Assembles a signed request from fixed protocol fields plus the caller's params, computes a sign
 * over all of them, then sends an asynchronous POST through one shared AsyncHttpClient. The result
 * goes to the given handler.
 */
package com.mitanex.lib.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.util.ZsUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 异步调用接口：签名后 POST 到 AppConf.API_APP_URL
 */
public class DataAccess {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * 调用接口方法 apiMethod，params 可为 null
	 */
	public static void postJSONFromURLWithString(String apiMethod, Map<String, String> params, BaseHttpResponseHandler handler) {
		TreeMap<String, String> apiparamsMap = new TreeMap<String, String>();
		apiparamsMap.put("format", "json");
		apiparamsMap.put("method", apiMethod);
		apiparamsMap.put("sign_method", "md5");
		apiparamsMap.put("app_key", AppConf.API_APP_KEY);
		apiparamsMap.put("v", "2.0");
		apiparamsMap.put("timestamp", ZsUtils.getNowDate());
		// Caller params are added after the fixed fields, so a caller key such as "v" replaces the
		// fixed value. sign is added last and so never signs itself.
		if (params != null) apiparamsMap.putAll(params);
		apiparamsMap.put("sign", ZsUtils.md5Signature(apiparamsMap, AppConf.API_APP_SECRET));
		client.post(AppConf.API_APP_URL, new RequestParams(apiparamsMap), handler);
	}

	/**
	 * 支付参数接口，与 postJSONFromURLWithString 相同
	 */
	public static void postJSONPayFromURLWithString(String apiMethod, Map<String, String> params, BaseHttpResponseHandler handler) {
		postJSONFromURLWithString(apiMethod, params, handler);
	}

	/**
	 * 相对图片路径转为服务器地址
	 */
	public static String getImgActionUrl(String relativePath) {
		// Strips one leading "/", so "/a.png" and "a.png" give the same URL.
		return AppConf.API_URL + (relativePath.startsWith("/") ? relativePath.substring(1) : relativePath);
	}
}
