/*
 * Converts JSON text into model objects and reads status fields from it. The parse methods first
 * use org.json to check the text and pick out a named member, then hand that part back as a string
 * to fastjson for typing. One overload uses Gson instead. The code helpers read sc or fc and map
 * known codes to fixed messages through two private lookup methods. Malformed input makes the
 * org.json-based parse methods log and return null, while code, getOKCode and getErrorCode let
 * JSONException reach the caller.
 */
package com.mitanex.lib.mall.api;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.makeapp.javase.lang.StringUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
	/**
     * 解析Json字符串为List<T>对象
     */
    public static <T> List<T> parseArrayWithNoMark(Class<T> clazz, String rawJson) {
    	List<T> arrayList=null;
    	JSONArray jsonArray = null;
	      	// Input rejected by StringUtil.isValid skips parsing and returns null. A top-level
	      	// object instead of an array also returns null. For example, [{"id":1}] becomes a
	      	// one-element list of clazz.
	      	if (StringUtil.isValid(rawJson)) {
		      	try {
					jsonArray = new JSONArray(rawJson);
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
				     arrayList = JSON.parseArray(jsonArray.toString(), clazz);
		 	}
		return arrayList;
    }
    
    /**
     * jsonCode names the member to read. When jsonstr is non-empty, that member must be an object
     * holding an array under jsonstr; otherwise the member itself must be the array. For
     * {"data":{"list":[...]}}, pass data and list; for {"data":[...]}, pass only data.
     */
    public static <T> List<T> parseArray(Class<T> clazz, String rawJson, String jsonCode,String jsonstr) {
    	List<T> arrayList = null;
    	JSONArray jsonArray = null;
    	JSONObject object = null;
    	if (StringUtil.isValid(rawJson)) {
    	try {
			object = new JSONObject(rawJson);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
    	try {
			// A missing jsonCode or a member of the wrong kind ends in null. Only org.json's
			// JSONException is caught, so a fastjson failure while typing the array propagates.
			if (object.has(jsonCode) && object.getString(jsonCode) != null){
				if (jsonstr != null && !jsonstr.isEmpty()) {
					JSONObject json = object.getJSONObject(jsonCode);
					jsonArray = json.getJSONArray(jsonstr);
					arrayList = JSON.parseArray(jsonArray.toString(), clazz);
				}else {
					jsonArray = object.getJSONArray(jsonCode);
					arrayList = JSON.parseArray(jsonArray.toString(), clazz);
				}
					
				return arrayList;	
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	}
		return null;

    }
    
    public static <T> T parseObject(Class<T> clazz, String rawjson, String jsonCode) {
    	JSONObject object = null;
    	if (StringUtil.isValid(rawjson)) {
		try {
			object = new JSONObject(rawjson);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return null;
		}
    	try {
    			// A null jsonCode types the whole object. Otherwise the named member must be an
    			// object, as in {"data":{...}} with jsonCode data, or the method returns null.
    			if (jsonCode != null) {
    				JSONObject obj =object.getJSONObject(jsonCode);
    				return JSON.parseObject(obj.toString(),clazz);
				}else {
					return JSON.parseObject(object.toString(), clazz);
				}

		} catch (JSONException e) {
			e.printStackTrace();
		}}
		return null;
    }
    
    /**
     * Unlike the three-argument overload, this passes the text straight to Gson with no validity
     * check or catch, so malformed JSON throws Gson's exception to the caller.
     */
    public static <T> T parseObject(Class<T> type,String rawjson) {
    	Gson gson = new Gson();
		return gson.fromJson(rawjson, type);
		
    }


    
    /**
     * 状态码
     */
    public static boolean code(String json) throws JSONException{  
    	// Returns false for invalid input or a missing code key. Malformed JSON, or a code value
    	// that cannot be read as a boolean, throws JSONException.
    	if (StringUtil.isValid(json)) {
    		JSONObject jsonObject = new JSONObject(json);
    		if (jsonObject.has("code")) {
    			return jsonObject.getBoolean("code");
			}
		}
        return false;  
   }
   
    //判断JSON类型：空为0，对象为1，数组为2，其他为-1
    private static int getJSONType(String rawJson) {
        int token = 1;

        if (!StringUtil.isValid(rawJson)) {
            return 0;
        }

        // Only the character at index 1 decides the result: '{' gives 1, '[' gives 2, and anything
        // else gives -1.
        switch (rawJson.charAt(1)) {
            case '{':
                token = 1;
                break;
            case '[':
                token = 2;
                break;
            default:
                token = -1;
                break;
        }

        return token;
    }
    
    /**
     * Returns the sub_msg text nested under error_response, for example x for
     * {"error_response":{"sub_msg":"x"}}. Invalid or malformed input, or either key missing, gives
     * null.
     */
    public static String getErrorMessage(String rawJson) {
        String errorMsg = null;
        JSONObject jsobject = null;

        if (!StringUtil.isValid(rawJson)) {
            return errorMsg;
        }

        try {
            jsobject = new JSONObject(rawJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsobject != null) {
            if (jsobject.has("error_response")) {
                JSONObject jsonObject = null;

                try {
                    jsonObject = jsobject.getJSONObject("error_response");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return errorMsg;
                }

                if (jsonObject.has("sub_msg")) {
                    try {
                        errorMsg = jsonObject.getString("sub_msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return errorMsg;
    }   
    
    //注册、重置密码等成功的返回根据sc来判断
    public static String getOKCode(String json) throws JSONException{  
    	if (StringUtil.isValid(json)) {
    		JSONObject jsonObject = new JSONObject(json);
    		// getString throws JSONException when sc is absent, and that exception reaches the
    		// caller. A present, non-empty sc goes to getBussness, which returns null for codes
    		// other than S101 to S104.
    		String code = jsonObject.getString("sc");
    		if (code != null && jsonObject.has("sc") && StringUtil.equals("", code) == false) {
    			return getBussness(code);
			}
		}
        return null;  
   }
    
  //获取失败原因的错误代码解析
    public static String getErrorCode(String json) throws JSONException{  
    	if (StringUtil.isValid(json)) {
    		JSONObject jsonObject = new JSONObject(json);
    		// Follows the same pattern for fc: an absent key throws JSONException and an empty
    		// value gives null. getError maps E101 to E109 and E999 to messages, and any other
    		// code to null.
    		String code = jsonObject.getString("fc");
    		if (jsonObject.has("fc") && StringUtil.equals("", code) == false) {
    			return getError(code);
			}
    	}
        return null;  
   }
   
    //根据sc的返回值来捕获返回结果
    private static String getBussness(String code) {
    	// 注册成功 
    	if (StringUtil.equals("S101", code)) {
    		return "注册成功";
		}else if (StringUtil.equals("S102", code)) {
			// 手机验证码已发送到您到手机，请注意查看
			return "手机验证码已发送到您到手机，请注意查看";
		}else if (StringUtil.equals("S103", code)) {
			// 重置密码成功！
			return "重置密码成功！";
		}else if (StringUtil.equals("S104", code)) {
			// 投注成功!
			return "投注成功!";
		}
    	return null;
	}

	//根据fc的返回值来捕获返回结果
    private static String getError(String code) {
    	// 登录用户未注册。 
    	if (StringUtil.equals("E101", code)) {
    		return "登录用户未注册。";
		}else if(StringUtil.equals("E102", code)){
			//登录用户密码错误
			return "登录用户密码错误";
		}else if(StringUtil.equals("E103", code)){
			//发送验证码失败，请检查短信网关！
			return "发送验证码失败，请检查短信网关！";
		}else if(StringUtil.equals("E104", code)){
			//手机号码已注册。
			return "手机号码已注册。";
		}else if(StringUtil.equals("E105", code)){
			//验证码不存在或者已过期。
			return "验证码不存在或者已过期。";
		}else if(StringUtil.equals("E106", code)){
			//输入的验证码与短信发送的验证码不一致，请检查重新输入！
			return "输入的验证码与短信发送的验证码不一致，请检查重新输入！";
		}else if(StringUtil.equals("E107", code)){
			//当前帐户余额不足，请联系工作人员进行线下充值
			return "当前帐户余额不足，请联系工作人员进行线下充值";
		}else if(StringUtil.equals("E108", code)){
			//当前场次车辆已开赛，不允许再投注！
			return "当前场次车辆已开赛，不允许再投注！";
		}else if(StringUtil.equals("E109", code)){
			//当前赛事不存在！
			return "当前赛事不存在！";
		}else if(StringUtil.equals("E999", code)){
			//服务器连接异常，请稍后重试
			return "服务器连接异常，请稍后重试";
		}
    	
    	return null;
	}
    
}
