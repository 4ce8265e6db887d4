package com.mitanex.bbc.base;

import android.util.Log;
import com.google.gson.Gson;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.model.CouponPrice;
import com.mitanex.bbc.model.CrowdFunFocus;
import com.mitanex.bbc.model.CrowdSupportList;
import com.mitanex.bbc.model.ErrorInfo;
import com.mitanex.bbc.model.Lottery;
import com.mitanex.bbc.model.LotteryHistory;
import com.mitanex.bbc.model.LotteryPrice;
import com.mitanex.bbc.model.OrdersPayments;
import com.mitanex.bbc.model.PointLogModel;
import com.mitanex.bbc.util.Base64;
import com.mitanex.bbc.util.ZsUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

/**
 * Each method returns a map used as a status carrier. The key "SUCCESS" maps to the parsed data.
 * Any other key is a user-facing error message mapped to null. An empty map means neither path
 * produced a key.
 */
public class DataServiceImpl implements DataService {
	private final String TAG = getClass().getSimpleName();

	/*
	 * 获取抽奖活动
	 * (non-Javadoc)
	 * @see com.mitanex.bbc.base.DataService#getLotteryPrizes(java.lang.String)
	 */
	@Override
	public Map<String, LotteryPrice> getLotteryPrizes(String l_id) {
		Map<String, LotteryPrice> result = new HashMap<String, LotteryPrice>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("l_id", l_id);
			String resultJson = requestByInterface("fx.lottery.prizes.get", paramsMap, "json");
			// The error check runs first and matches "Remote service error" anywhere in the body.
			// A success payload that happens to contain this text is treated as an error.
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errorMap = mapper.readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
					// If the error body has no sub_msg, nothing is put, so the caller gets an
					// empty map.
					result.put(errorInfo.getSub_msg(), null);
				}
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				Gson gson = new Gson();
				LotteryPrice lotteryPrice = gson.fromJson(resultJson, LotteryPrice.class);
				// SUCCESS is stored before the lucky info is parsed. If the steps below throw, the
				// map still reports success, and the catch adds no error key.
				result.put("SUCCESS", lotteryPrice);
				String str = lotteryPrice.getLottery_prizes_response().getInfo();
				// Strips the first and last characters and splits on commas, e.g. "[a,b,c]" gives
				// {"a","b","c"}. Spaces are kept, so "[a, b]" gives "a" and " b". "[]" gives one
				// empty string. A string shorter than two characters throws and ends in the catch.
				String[] ss=str.substring(1, str.length()-1).split(",");//去掉中括号
				// Writes to shared static member state, so AppConf.member_info must already be set
				// when this runs.
				AppConf.member_info.setLuckyInfo(ss);
				AppConf.member_info.setLuckyCount(lotteryPrice.getLottery_prizes_response().getCount());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/*
	 * 添加众筹关注 (non-Javadoc)
	 * 
	 * @see com.mitanex.bbc.base.DataService#itemCrowdSupportAdd(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public Map<String, String> itemCrowdSupportAdd(String m_id, String c_id) {

		Map<String, String> result = new HashMap<String, String>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("c_id", c_id);
			// On success the result map stays empty, and the outcome is only the support status
			// stored on AppConf.member_info. An empty response also leaves the map empty.
			String resultJson = requestByInterface("fx.crowdfun.collect.fllow", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) { 
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errorMap = mapper.readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
					result.put(errorInfo.getSub_msg(), null);
				}
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				JSONObject obj = new JSONObject(resultJson);
				String str = obj.getString("crowdfun_collect_response");
				AppConf.member_info.setSupportStatus(str);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			// The message key is put after logging, so callers see this text only for exceptions
			// thrown inside the try.
			result.put("添加众筹关注，遇到内部应用问题", null);
		}
		return result;
	}

	/*
	 * 众筹关注列表 (non-Javadoc)
	 * 
	 * @see com.mitanex.bbc.base.DataService#getCrowdfunSupportList(java.lang.String,
	 * java.lang.String, java.lang.String)
	 */

	@Override
	public Map<String, List<CrowdSupportList>> getCrowdfunSupportList(String m_id, String page, String pagesize) {
		Map<String, List<CrowdSupportList>> result = new HashMap<String, List<CrowdSupportList>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("page", page);
			paramsMap.put("pagesize", pagesize);
			String resultJson = requestByInterface("fx.crowdfun.collect.list", paramsMap, "json");

			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errorMap = mapper.readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())){
					result.put(errorInfo.getSub_msg(), null);
				}
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				// Parsed as untyped maps, so the generic types on the left are not checked. The
				// cast at the list lookup is unchecked and relies on the server shape.
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, LinkedHashMap<String, List<LinkedHashMap<String, Object>>>> map = mapper
						.readValue(resultJson, LinkedHashMap.class);

				List<LinkedHashMap<String, Object>> list = new ArrayList<LinkedHashMap<String, Object>>();
				if (ZsUtils.isNotEmpty(map) && map.containsKey("crowdfun_collect_response")
						&& ZsUtils.isNotEmpty(map.get("crowdfun_collect_response"))
						&& ZsUtils.isNotEmpty(map.get("crowdfun_collect_response").containsKey("data"))) {
					list = (List<LinkedHashMap<String, Object>>) map.get("crowdfun_collect_response").get("data");
				}
				List<CrowdSupportList> listCrowdSupportList = new ArrayList<CrowdSupportList>();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						CrowdSupportList crowdSupportList = (CrowdSupportList) getEntityByListMap(list.get(i),
								CrowdSupportList.class, null);
						if (ZsUtils.isNotEmpty(crowdSupportList)) {
							listCrowdSupportList.add(crowdSupportList);
						}
					}
				}
				
				// SUCCESS is returned even when the list is empty. Elements that fail to convert
				// are skipped rather than failing the whole call.
				result.put("SUCCESS", listCrowdSupportList);
			} else {
				// Only an empty response reaches this branch. An error body with no sub_msg still
				// returns an empty map.
				result.put("获取关注列表失败", null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.put("查询众筹关注列表,遇到内部应用问题", null);
		}
		return result;
	};
	/*
	 * 取消众筹关注 (non-Javadoc)
	 * 
	 * @see com.mitanex.bbc.base.DataService#itemCrowdSupportDelete(java.lang.String
	 * , java.lang.String)
	 */
	@Override
	public Map<String, String> itemCrowdSupportDelete(String m_id, String c_id) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("c_id", c_id);
			String resultJson = requestByInterface("fx.crowdfun.collect.cancel", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errorMap = mapper.readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
					result.put(errorInfo.getSub_msg(), null);
				}
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				JSONObject obj = new JSONObject(resultJson);
				String str = obj.getString("crowdfun_collect_response");
				// The same response key as the add call is read here. The status on
				// AppConf.member_info is overwritten with the cancel result.
				AppConf.member_info.setSupportStatus(str);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("取消众筹关注，遇到内部应用问题", null);
		}
		return result;
	}

	/*
	 * 众筹的关注状态 (non-Javadoc)
	 * 
	 * @see
	 * com.mitanex.bbc.base.DataService#getCrowdfunFocus(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public Map<String, CrowdFunFocus> getCrowdfunFocus(String m_id, String c_id) {
		Map<String, CrowdFunFocus> result = new HashMap<String, CrowdFunFocus>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("c_id", c_id);
			String resultJson = requestByInterface("fx.crowdfun.colloct.focus", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errorMap = mapper.readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg()))
					result.put(errorInfo.getSub_msg(), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				Gson gson = new Gson();
				CrowdFunFocus crowdFunFocus = gson.fromJson(resultJson, CrowdFunFocus.class);
				// SUCCESS is stored before the log line. If the nested response or info is null,
				// the log line throws and the catch adds an error key next to SUCCESS.
				result.put("SUCCESS", crowdFunFocus);
				Log.e("123", crowdFunFocus.getCrowdfun_collect_response().getInfo().getStatus()+"");
			} 
		} catch (Exception e) {
			e.printStackTrace();
			result.put("获取关注状态，遇到内部应用问题", null);
		}
		return result;
	}

	/*
	 * 获取中奖历史(非 Javadoc)
	 * 
	 * @see
	 * com.mitanex.bbc.base.DataService#getLotteryHistory(java.lang.String,
	 * java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public Map<String, List<LotteryHistory>> getLotteryHistory(String m_id, String l_id, String page, String pagesize) {
		Map<String, List<LotteryHistory>> result = new HashMap<String, List<LotteryHistory>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("l_id", l_id);
			paramsMap.put("page", page);
			paramsMap.put("pagesize", pagesize);
			String resultJson = requestByInterface("fx.get.lottery.history", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errorMap = mapper.readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
					result.put(errorInfo.getSub_msg(), null);
				}
			} else if (ZsUtils.isNotEmpty(resultJson)) {

				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, LinkedHashMap<String, List<LinkedHashMap<String, Object>>>> map = mapper
						.readValue(resultJson, LinkedHashMap.class);

				List<LinkedHashMap<String, Object>> list = new ArrayList<LinkedHashMap<String, Object>>();
				if (ZsUtils.isNotEmpty(map) && map.containsKey("Lottery_history_response")
						&& ZsUtils.isNotEmpty(map.get("Lottery_history_response"))
						&& ZsUtils.isNotEmpty(map.get("Lottery_history_response").containsKey("info"))) {
					// The key lookup is case-sensitive and must match the server's capitalised
					// "Lottery_history_response" exactly.
					list = map.get("Lottery_history_response").get("info");
				}
				List<LotteryHistory> listLotteryHistory = new ArrayList<LotteryHistory>();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						LotteryHistory lotteryHistory = (LotteryHistory) getEntityByListMap(list.get(i),
								LotteryHistory.class, null);
						if (ZsUtils.isNotEmpty(lotteryHistory)) {
							listLotteryHistory.add(lotteryHistory);
						}
					}
				}
				result.put("SUCCESS", listLotteryHistory);
			} else {
				result.put("获取中奖历史失败", null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.put("查询抽奖详情，遇到内部应用问题", null);
		}
		return result;
	}

	/*
	 * 获取抽奖详情（非 Javadoc）
	 * 
	 * @see
	 * com.mitanex.bbc.base.DataService#getLottery(java.lang.String, java.lang.String)
	 */
	@Override
	public Map<String, Lottery> getLottery(String m_id, String l_id) {
		Map<String, Lottery> result = new HashMap<String, Lottery>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("l_id", l_id);
			String resultJson = requestByInterface("fx.lottery", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errorMap = mapper.readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
					result.put(errorInfo.getSub_msg(), null);
				}
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				Gson gson = new Gson();
				Lottery lottery = gson.fromJson(resultJson, Lottery.class);
				result.put("SUCCESS", lottery);
			} 
		} catch (Exception e) {
			e.printStackTrace();
			result.put("查询抽奖详情，遇到内部应用问题", null);
		}
		return result;
	}
	/*
	 * 确认订单（非 Javadoc）
	 * (non-Javadoc)
	 * @see com.mitanex.bbc.base.DataService#OrderConfirmVal(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public Map<String, CouponPrice> OrderConfirmVal(String m_id, String ra_id, String pc_id, String sgp, String lt_id,
			String point, String csn, String bonus, String cards) {
		Map<String, CouponPrice> result = new HashMap<String, CouponPrice>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("ra_id", ra_id);
			paramsMap.put("pc_id", pc_id);
			paramsMap.put("lt_id", lt_id);
			// sgp is Base64-encoded from its bytes in the platform default charset. A null sgp
			// throws here and returns the internal-error message, so no request is sent.
			paramsMap.put("sgp", Base64.encode(sgp.getBytes()));
			// A fixed value for every call from this client.
			paramsMap.put("resource", "android");
			paramsMap.put("point", point);
			paramsMap.put("csn", csn);
			paramsMap.put("bonus", bonus);
			paramsMap.put("cards",cards);
			String resultJson = requestByInterface("fx.confirm.order", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errorMap = mapper.readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
					result.put(errorInfo.getSub_msg(), null);
				}
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> map = mapper.readValue(resultJson, LinkedHashMap.class);
				if (ZsUtils.isNotEmpty(map) && map.size() > 0) {
					// CouponPrice is filled from the top-level response map, not from a nested
					// response object.
					CouponPrice couponPrice = (CouponPrice) getEntityByListMap(map, CouponPrice.class, null);
					result.put("SUCCESS", couponPrice);
				} else {
					result.put("获取订单价格失败", null);
				}
			}else
				result.put("获取订单价格失败", null);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取订单价格，遇到内部应用问题", null);
		}
		return result;
	}
	
	/*
	 * 获取支付类型
	 * (non-Javadoc)
	 * @see com.mitanex.bbc.base.DataService#getOrdersPayments()
	 */
	
	@Override
	public Map<String, List<OrdersPayments>> getOrdersPayments() {
		Map<String, List<OrdersPayments>> result = new HashMap<String, List<OrdersPayments>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			// A fixed value sent with every request.
			paramsMap.put("from", "app");
			String resultJson = requestByInterface("fx.orders.payments.get", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errorMap = mapper.readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
					result.put(errorInfo.getSub_msg(), null);
				}
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				List<OrdersPayments> listOrdersPayments = new ArrayList<OrdersPayments>();
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> map=mapper.readValue(resultJson, LinkedHashMap.class);
				if(ZsUtils.isNotEmpty(map)&&map.size()>0){
					if(ZsUtils.isNotEmpty(map)&&map.containsKey("order_payments")){
						List<LinkedHashMap<String, Object>> listOrderPayments=(List<LinkedHashMap<String, Object>>)map.get("order_payments");
						if(ZsUtils.isNotEmpty(listOrderPayments)){
							for(int i = 0; i < listOrderPayments.size(); i++){
								OrdersPayments ordersPayments = (OrdersPayments) getEntityByListMap(listOrderPayments.get(i), OrdersPayments.class, null);
								// Only entries whose pc_id is exactly "1", "9", "16", "19" or "20"
								// are kept, in server order. Every other payment type is dropped,
								// and a missing pc_id is also dropped.
								if(ZsUtils.isNotEmpty(ordersPayments) && 
										ZsUtils.isNotEmpty(ordersPayments.getPc_id()) && 
										(ordersPayments.getPc_id().equals("1") ||
										ordersPayments.getPc_id().equals("9") ||
										ordersPayments.getPc_id().equals("19") ||
										ordersPayments.getPc_id().equals("20") ||
										ordersPayments.getPc_id().equals("16")))
									listOrdersPayments.add(ordersPayments);
							}
						}
					}
				}
				// SUCCESS is returned with an empty list when "order_payments" is missing or
				// nothing passes the filter.
				result.put("SUCCESS", listOrdersPayments);
			} else {
				result.put("获取支付类型失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取支付类型，遇到内部应用问题", null);
		}
		return result;
	}
	
	/*
	 * 获取积分明细
	 * (non-Javadoc)
	 * @see com.mitanex.bbc.base.DataService#getPointLog(java.lang.String, java.lang.String, java.lang.String)
	 */
	
	@Override
	public Map<String, List<PointLogModel>> getPointLog(String m_id, String page, String pagesize) {
		Map<String, List<PointLogModel>> result = new HashMap<String, List<PointLogModel>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			// This call sends the member id under "mid", not "m_id" as the other calls do.
			paramsMap.put("mid", m_id);
			paramsMap.put("page", page);
			paramsMap.put("pagesize", pagesize);
			String resultJson = requestByInterface("fx.point.log.get",paramsMap,"json");
			if(ZsUtils.isNotEmpty(resultJson)&&resultJson.contains("Remote service error")){
				ObjectMapper mapper=new ObjectMapper();
				LinkedHashMap<String, Object> errorMap=mapper.readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo=(ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
				if(ZsUtils.isNotEmpty(errorInfo)&&ZsUtils.isNotEmpty(errorInfo.getSub_msg())){
					result.put(errorInfo.getSub_msg(), null);
				}
			}else if(ZsUtils.isNotEmpty(resultJson)){
				ObjectMapper mapper=new ObjectMapper();
				// This response is read as a top-level JSON array, not an object keyed by a
				// *_response name.
				List<LinkedHashMap<String, Object>> list=mapper.readValue(resultJson, List.class);
				// An empty array is reported as a failure message, not as SUCCESS with an empty
				// list as the other list calls do.
				if(ZsUtils.isNotEmpty(list)){
					List<PointLogModel> listPointLog=new ArrayList<PointLogModel>();
					for(LinkedHashMap<String, Object> map : list){
						PointLogModel pointLog=(PointLogModel) getEntityByListMap(map, PointLogModel.class, null);
						if(ZsUtils.isNotEmpty(pointLog)){
							listPointLog.add(pointLog);
						}
					}
					result.put("SUCCESS", listPointLog);
				}else{
					result.put("获取积分明细失败", null);
				}
			}else{
				result.put("获取积分明细失败", null);
			}
		} catch (Exception e) {
			// The catch both logs and returns a message key, so the caller never receives an
			// exception from this method.
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取积分明细，遇到内部应用问题", null);
		}
		return result;
	}

}
