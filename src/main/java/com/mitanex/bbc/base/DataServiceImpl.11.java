package com.mitanex.bbc.base;

import android.annotation.SuppressLint;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.model.OtherParams;
import com.mitanex.bbc.model.shop.MerchantOrderStatusResponse;
import com.mitanex.bbc.model.shop.MyDefaultShopModelResponse;
import com.mitanex.bbc.model.shop.SaveUserAppointmentSuccessResponse;
import com.mitanex.bbc.model.shop.SetDefaultShopSuccessResponse;
import com.mitanex.bbc.model.shop.WXPayParamsModelResponse;
import com.mitanex.bbc.util.Base64;
import com.mitanex.bbc.util.ZsUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.codehaus.jackson.map.ObjectMapper;

public class DataServiceImpl implements DataService {
	
	private final String TAG = getClass().getSimpleName();

	/**
	 * 设置会员的默认门店
	 */
	@Override
	@SuppressLint("NewApi")
	public Map<String, SetDefaultShopSuccessResponse> setUserDefaultShop(
			Map<String, String> paramsMap) {
		Map<String, SetDefaultShopSuccessResponse> result = new HashMap<String, SetDefaultShopSuccessResponse>();
		try {
			String resultJson = requestByInterface("O2o.Mer.set.default.shop", paramsMap, "json");
			if(ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			}else if(ZsUtils.isNotEmpty(resultJson)){
				SetDefaultShopSuccessResponse response = JSON.parseObject(resultJson, SetDefaultShopSuccessResponse.class);
				result.put("SUCCESS", response);
			}else{
				result.put("获取门店信息失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取门店信息数据,遇到内部应用问题", null);
		}
		return result;
	}

	/**
	 * 获取会员默认门店信息
	 */
	@Override
	@SuppressLint("NewApi")
	public Map<String, MyDefaultShopModelResponse> getUserDefaultShop(
			Map<String, String> paramsMap) {
		Map<String, MyDefaultShopModelResponse> result = new HashMap<String, MyDefaultShopModelResponse>();
		try {
			String resultJson = requestByInterface("O2o.Mer.Get.default.shop", paramsMap, "json");
			if(ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			}else if(ZsUtils.isNotEmpty(resultJson)){
				MyDefaultShopModelResponse response = JSON.parseObject(resultJson, MyDefaultShopModelResponse.class);
				result.put("SUCCESS", response);
			}else{
				result.put("获取门店信息失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取门店信息数据,遇到内部应用问题", null);
		}
		return result;
	}

	/**
	 * 保存会员预约信息
	 */
	@Override
	@SuppressLint("NewApi")
	public Map<String, SaveUserAppointmentSuccessResponse> saveMemberServiceAppointment(
			Map<String, String> paramsMap) {
		Map<String, SaveUserAppointmentSuccessResponse> result = new HashMap<String, SaveUserAppointmentSuccessResponse>();
		try {
			String resultJson = requestByInterface("bbc.Book.Mantance", paramsMap, "json");
			if(ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			}else if(ZsUtils.isNotEmpty(resultJson)){
				SaveUserAppointmentSuccessResponse response = JSON.parseObject(resultJson, SaveUserAppointmentSuccessResponse.class);
				result.put("SUCCESS", response);
			}else{
				result.put("获取门店信息失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取门店信息数据,遇到内部应用问题", null);
		}
		return result;
	}

	/**
	 * 获取微信支付的参数
	 */
	@Override
	public Map<String, WXPayParamsModelResponse> wxOrderPayParams(
			String m_id, String o_id, String po_id, String payment_id) {
		Map<String, WXPayParamsModelResponse> result = new HashMap<String, WXPayParamsModelResponse>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("oid", o_id);
			paramsMap.put("payment_id", payment_id);
			
			String resultJson = requestByInterface("fx.order.wx.pay.params", paramsMap, "json");
			if(ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			}else if(ZsUtils.isNotEmpty(resultJson)){
				WXPayParamsModelResponse response = JSON.parseObject(resultJson, WXPayParamsModelResponse.class);
				result.put("SUCCESS", response);
			}else{
				result.put("获取订单参数失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取订单参数，遇到内部应用问题", null);
		}
		return result;
	}

	/**
	 * 获取订单支付的状态
	 */
	@Override
	public Map<String, MerchantOrderStatusResponse> getPaymentResultStatus(
			Map<String, String> paramsMap) {
		Map<String, MerchantOrderStatusResponse> result = new HashMap<String, MerchantOrderStatusResponse>();
		try {
			String resultJson = requestByInterface("fx.Order.Wx.PayCallBack", paramsMap, "json");
			if(ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			}else if(ZsUtils.isNotEmpty(resultJson)){
				MerchantOrderStatusResponse response = JSON.parseObject(resultJson, MerchantOrderStatusResponse.class);
				result.put("SUCCESS", response);
			}else{
				result.put("获取订单参数失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取订单参数，遇到内部应用问题", null);
		}
		return result;
	}

	/**
	 * 添加分润
	 */
	@Override
	public Map<String, String> addProfitShare(Map<String, String> paramsMap) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			String resultJson = requestByInterface("pt.profit.share.add", paramsMap, "json");
			if(ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			}else if(ZsUtils.isNotEmpty(resultJson)){
				result.put("SUCCESS", "SUCCESS");
			}else{
				result.put("获取订单参数失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取订单参数，遇到内部应用问题", null);
		}
		return result;
	}

	/**
	 * 上传、保存会员头像
	 */
	@Override
	public Map<String, OtherParams> uploadMemberPic(String mid, String picture) {
		Map<String, OtherParams> result = new HashMap<String, OtherParams>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("mid", mid);
			paramsMap.put("upPic", picture);
			String resultJson = requestByInterface("fx.upload.pic", paramsMap, "json");
			if(ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			}else if(ZsUtils.isNotEmpty(resultJson)){
				LinkedHashMap<String, Object> map=new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				OtherParams otherParams = (OtherParams) getEntityByListMap(map, OtherParams.class, null);
				result.put("SUCCESS", otherParams);
			}else{
				result.put("上传、修改会员头像失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("上传、修改会员头像，遇到内部应用问题", null);
		}
		return result;
	}
	
	/**
     * 数据封装实体
     * @param linkMap	需要封装的key-value
     * @param entity	需要维护的实体类
     * @param classType	需要特殊处理的实体类名称
     */
	@SuppressLint("DefaultLocale")
	public Object getEntityByListMap(LinkedHashMap<String, Object> linkMap, Class <?> entity, String classType) throws Exception{
		Object obj = entity.newInstance();
		// 获取entity类的所有属性，返回Field数组
        Field[] field = obj.getClass().getDeclaredFields();
        Map<String, String> mapFieldName = new HashMap<String, String>();
		for(int j=0; j<field.length; j++){     //遍历所有属性
			mapFieldName.put(field[j].getName(), null);
		}
		if(linkMap != null){
			Set<String> set = linkMap.keySet();
			Iterator<String> it = set.iterator();
			while(it.hasNext()){
				String key = it.next();
				if(mapFieldName.containsKey(key)){			//只处理实体中存在的同名字段
					String fieldName = key.substring(0,1).toUpperCase() + key.substring(1);		//将属性的首字母大写  
					if("shopInfoData".equals(classType) && "data".equals(key)){		//门店特殊处理
						Map<String, List<Map<String, Object>>> value = (Map<String, List<Map<String, Object>>>)linkMap.get(key);		// 取出该属性名下（Data）跟着的值
						List<Map<String, Object>> valueArr = value.get("goods");
						Method m = obj.getClass().getMethod("set"+fieldName,List.class);
						m.invoke(obj, valueArr);
					}else if("orderData".equals(classType) && "goods_data".equals(key)){		//订单特殊处理
						List<Map<String, Object>> value = (List<Map<String, Object>>)linkMap.get(key);		// 取出该属性名下跟着的值
						Method m = obj.getClass().getMethod("set"+fieldName,List.class);
						m.invoke(obj, value);
					}else if("ItemCategoryDetail".equals(classType) && "sub".equals(key)){		//分类特殊处理SUB
						List<Map<String, Object>> value = (List<Map<String, Object>>)linkMap.get(key);		// 取出该属性名下跟着的值
						Method m = obj.getClass().getMethod("set"+fieldName,List.class);
						m.invoke(obj, value);
					}else if("GoodsStandard".equals(classType) && "sku_value".equals(key)){		//商品规格特殊处理
						List<Object> value = (List<Object>)linkMap.get(key);		// 取出该属性名下跟着的值
						Method m = obj.getClass().getMethod("set"+fieldName,List.class);
						m.invoke(obj, value);
					}else if("AfterSale".equals(classType) && "goods_info".equals(key)){		//售后服务特殊处理
						List<Object> value = (List<Object>)linkMap.get(key);		// 取出该属性名下跟着的值
						Method m = obj.getClass().getMethod("set"+fieldName,List.class);
						m.invoke(obj, value);
					}else if("CheckAppVersion".equals(classType) && "data".equals(key)){		//系统特殊处理
						Map<String, Object> value = (Map<String, Object>)linkMap.get(key);		// 取出该属性名下（Data）跟着的值
						Method m = obj.getClass().getMethod("set"+fieldName,LinkedHashMap.class);
						m.invoke(obj, value);
					}else if("GoodsComment".equals(classType) && "recomment".equals(key)){		//特殊处理
						List<Map<String, Object>> value = (List<Map<String, Object>>)linkMap.get(key);
						Method m = obj.getClass().getMethod("set"+fieldName,List.class);
						m.invoke(obj, value);
					}else if("GoodsComment".equals(classType) && "reply".equals(key)){		//特殊处理
						Map<String, Object> value = (Map<String, Object>)linkMap.get(key);
						Method m = obj.getClass().getMethod("set"+fieldName,LinkedHashMap.class);
						m.invoke(obj, value);
					}else if("Recomment".equals(classType) && "reply".equals(key)){		//特殊处理
						Map<String, Object> value = (Map<String, Object>)linkMap.get(key);
						Method m = obj.getClass().getMethod("set"+fieldName,LinkedHashMap.class);
						m.invoke(obj, value);
					}else{			// 普通处理
						Method m = obj.getClass().getMethod("set"+fieldName,String.class);		// 取setXXX方法，将属性值赋值进去
						String value = String.valueOf(linkMap.get(key));					// 取出该属性名下跟着的值
						m.invoke(obj, value);
					}
				}
			}
			return obj;
		}else{
			return obj;
		}
	}
	
	/**
	 * 调用数据服务-sql语句查询
	 * @param sql 执行的查询SQL语句
	 * @param format 返回数据格式
	 */
	public String requestBySql(String sql, String format) {
		TreeMap<String, String> apiparamsMap = new TreeMap<String, String>();
		apiparamsMap.put("format", format);
		apiparamsMap.put("method", "fx.all.powerful.get");
		apiparamsMap.put("sign_method", "md5");
		apiparamsMap.put("app_key", AppConf.API_APP_KEY);
		apiparamsMap.put("v", "2.0");
		apiparamsMap.put("timestamp", ZsUtils.getNowDate());
		if(ZsUtils.isNotEmpty(sql)) apiparamsMap.put("sql", Base64.encode(sql.getBytes()));
		String sign = ZsUtils.md5Signature(apiparamsMap, AppConf.API_APP_SECRET);
		apiparamsMap.put("sign", sign);
		StringBuilder param = new StringBuilder();
		Iterator<Map.Entry<String, String>> it = apiparamsMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> e = it.next();
			param.append("&").append(e.getKey()).append("=").append(e.getValue());
		}
		String paramStr = param.toString().substring(1);
		String result = ZsUtils.getResult(AppConf.API_APP_URL, paramStr);
		if(ZsUtils.isEmpty(result)) result = "{\"code\":10101,\"msg\":\"Remote service error\",\"sub_code\":[],\"sub_msg\":\"服务器请求超时！\"}";
		if ("xml".equals(apiparamsMap.get("format"))) {
			if(result.contains("?>")) result = result.substring(result.indexOf("?>")+2, result.length());
			if(result.contains("<data_response>") && result.contains("</data_response>")) result = result.substring(result.indexOf("<data_response>")+"<data_response>".length(), result.length()-"</data_response>".length());
		} else if ("json".equals(apiparamsMap.get("format"))) {
			if(result.contains("{\"data_response\":")) result = result.substring(result.indexOf("{\"data_response\":")+"{\"data_response\":".length(), result.length()-1);
			if(result.contains("{\"data_info\":")) result = result.substring(result.indexOf("{\"data_info\":")+"{\"data_info\":".length(), result.length()-1);
			if(result.contains("{\"error_response\":")) result = result.substring(result.indexOf("{\"error_response\":")+"{\"error_response\":".length(), result.length()-1);
		}
		return result;
	}

}
