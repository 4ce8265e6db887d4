package com.mitanex.bbc.base;
import android.util.Log;
import com.mitanex.bbc.sys.CheckAppVersion;
import com.mitanex.bbc.sys.CheckAppVersionResult;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.ZsUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.codehaus.jackson.map.ObjectMapper;

public class DataServiceImpl implements DataService{
	private final String TAG = getClass().getSimpleName();
	/*
	 * 读取搜索历史
	 */
	@Override
	public Map<String,List<String>> readSeachHistoryFromSDCard(String textName) {  
		Map<String,List<String>> result = new HashMap<String, List<String>>();
		List<String> codes = new ArrayList<String>();
		String[] temps;
		try {
			// String.split drops trailing empty strings, and blank entries in between are skipped
			// below, so ",a,,b," yields [a, b]. Kept entries are not trimmed.
			temps = MainApplication.thisApplication.readOptFromSDCard(textName).split(",");
			if(temps!=null&&temps.length>0){
				for (int i = 0; i < temps.length; i++) {
					if(!temps[i].trim().equals("")){
						codes.add(temps[i]);
					}
				}
			}
			// Success is signalled only by the "SUCCESS" key. On failure the key is the exception
			// message instead, with a null list.
			result.put("SUCCESS", codes);
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
			e.printStackTrace();
			// getMessage() may be null, which HashMap accepts as a key.
			result.put(e.getMessage(), null);
		}
		return result;
	}
 
	/*
	 * 读取搜索历史(指定分隔符)
	 */
	@Override
	public Map<String,List<String>> readSeachHistoryFromSDCard(String textName,String msgSepar) {
		Map<String,List<String>> result = new HashMap<String, List<String>>();
		List<String> codes = new ArrayList<String>();
		String[] temps;
		try {
			// msgSepar is a regular expression for String.split, so separators such as "|" or "."
			// must be escaped.
			temps = MainApplication.thisApplication.readOptFromSDCard(textName).split(msgSepar);
			if(temps!=null&&temps.length>0){
				for (int i = 0; i < temps.length; i++) {
					if(!temps[i].trim().equals("")){
						codes.add(temps[i]);
					}
				}
			}
			result.put("SUCCESS", codes);
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
			e.printStackTrace();
			result.put(e.getMessage(), null);
		}
		return result;
	} 
	 
	/**
	 * 检测版本--入口方法
	 * @param url
	 */
	@Override
	public CheckAppVersionResult getHttpJSON(String url) {
		// 创建HttpGet对象  
	    HttpGet httpRequest = new HttpGet(url);  
	    // Returned unchanged, with no message, when the status is not 200 or the body is empty.
	    CheckAppVersionResult checkAppVersionResult = new CheckAppVersionResult();
		  try   
		  {  
	         // 创建HttpClient对象  
	         HttpClient httpclient = new DefaultHttpClient();  
	         // 获取HttpResponse实例  
	         HttpResponse httpResponse = httpclient.execute(httpRequest);  
	         // 判断是够请求成功  
	         if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)   
	         { 
	        	 // 获取返回的字符串 
	        	 String jsonStr = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
	        	 if(ZsUtils.isNotEmpty(jsonStr)){
	        		 @SuppressWarnings("unchecked")
			         LinkedHashMap<String,Object> map =   (LinkedHashMap<String,Object>) new ObjectMapper().readValue(jsonStr,  LinkedHashMap.class);
		        	 if(ZsUtils.isNotEmpty(map)){
		        		 // Replaces the default result, so a failure message set later lands on
		        		 // the parsed object.
		        		 checkAppVersionResult = (CheckAppVersionResult) getEntityByListMap(map, CheckAppVersionResult.class,"CheckAppVersion");
		        		 List<CheckAppVersion> listCheckAppVersion = new ArrayList<CheckAppVersion>();
		        		 // Only the code "SUCCEED" fills the list. It is set even when data is
		        		 // empty, so callers then get an empty list, and it never holds more than
		        		 // one entry.
		        		 if(ZsUtils.isNotEmpty(checkAppVersionResult)&&ZsUtils.isNotEmpty(checkAppVersionResult.getCode())&&"SUCCEED".equals(checkAppVersionResult.getCode())){
		        			 LinkedHashMap<String,Object> Map = checkAppVersionResult.getData();
							 if(ZsUtils.isNotEmpty(Map)&& Map.size()>0){
								 CheckAppVersion checkAppVersion = (CheckAppVersion) getEntityByListMap(Map, CheckAppVersion.class,null);
								 if(ZsUtils.isNotEmpty(checkAppVersion )){
									 listCheckAppVersion.add(checkAppVersion);
								 }
							 }
		        			 checkAppVersionResult.setListAppInfo(listCheckAppVersion);
		        		 }else if(ZsUtils.isNotEmpty(checkAppVersionResult)&&"APP_NOT_EXIST".equals(checkAppVersionResult.getCode())){
		        			 checkAppVersionResult.setMessage("没有检测到app！");
		        		 }else{
		        			 checkAppVersionResult.setMessage("检测版本失败！");
		        		 }
		        	 }
	        	 }
	         }  
	      }catch (Exception e)   
	      {   
	          e.printStackTrace( );  
	          Log.e("getHttpJSON() ", e.getMessage());
	          checkAppVersionResult.setMessage("检测版本失败！");
	      }
		  return checkAppVersionResult;  
	} 
	
	/**
	 * 检测版本--解析已获取的JSON字符串
	 * @param result
	 */
	@Override
	public CheckAppVersionResult getHttpJSON_TWO(String result) {  
	    CheckAppVersionResult checkAppVersionResult = new CheckAppVersionResult();
		  try {  
	        	 // Empty input returns a blank result with no message.
	        	 if(ZsUtils.isNotEmpty(result)){
		        	 @SuppressWarnings("unchecked")
					 LinkedHashMap<String,Object> map =   (LinkedHashMap<String,Object>) new ObjectMapper().readValue(result,  LinkedHashMap.class);
		        	 if(ZsUtils.isNotEmpty(map)){
		        		 checkAppVersionResult = (CheckAppVersionResult) getEntityByListMap(map, CheckAppVersionResult.class,"CheckAppVersion");
		        		 List<CheckAppVersion> listCheckAppVersion = new ArrayList<CheckAppVersion>();
		        		 // Unlike getHttpJSON, the code is not checked here. Data is read whatever
		        		 // the code says, and no message is set for other codes.
		        		 if(ZsUtils.isNotEmpty(checkAppVersionResult)){
		        			 LinkedHashMap<String,Object> Map = checkAppVersionResult.getData();
							 if(ZsUtils.isNotEmpty(Map)&& Map.size()>0){
								CheckAppVersion checkAppVersion = (CheckAppVersion) getEntityByListMap(Map, CheckAppVersion.class,null);
								if(ZsUtils.isNotEmpty(checkAppVersion )){
									 listCheckAppVersion.add(checkAppVersion);
								}
							 }
		        			 checkAppVersionResult.setListAppInfo(listCheckAppVersion);
		        		 }
		        	 }
	        	 }
	      }catch (Exception e){   
	          e.printStackTrace( );  
	          Log.e("getHttpJSON() ", e.getMessage());
	          checkAppVersionResult.setMessage("检测版本失败！");
	      }  
		  return checkAppVersionResult;  
	}
	
	 
}
