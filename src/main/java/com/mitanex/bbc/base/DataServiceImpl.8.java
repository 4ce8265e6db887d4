package com.mitanex.bbc.base;

import android.util.Log;
import com.google.gson.Gson;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.model.CouponResponseModel;
import com.mitanex.bbc.model.CouponTypeModelResponse;
import com.mitanex.bbc.model.ErrorInfo;
import com.mitanex.bbc.model.MemberModel;
import com.mitanex.bbc.model.MemberPromotionModel;
import com.mitanex.bbc.model.OtherParams;
import com.mitanex.bbc.util.Base64;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.mall.api.JSONUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Callers read the outcome from the key of the returned map: SUCCESS maps to the payload, while
 * any other key is an error text mapped to null. An empty map means the service reported an error
 * without a sub_msg. Exceptions thrown inside each try block end up as an "internal problem" key.
 */
public class DataServiceImpl implements DataService {
	/**
	 * Uses the runtime class name, so a subclass logs under its own name.
	 */
	private final String TAG = this.getClass().getSimpleName();

	/**
	 * 获取可领取优惠券列表
	 * @return 失败时以错误信息为键
	 */
	@Override
	public Map<String, List<CouponTypeModelResponse>> getCouponListByCanGet(String m_id) {
		Map<String, List<CouponTypeModelResponse>> result=new HashMap<String, List<CouponTypeModelResponse>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			String resultJson=requestByInterface("fx.available.coupons.get",paramsMap, "json");

            // Error detection is a plain substring test on the whole body. Any body containing
            // this text takes the error branch, even one that would otherwise parse as data. If
            // sub_msg is absent or empty, nothing is put and the caller gets an empty map.
            if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
            	// The body is read as a JSON object, so a top-level array or non-JSON text throws
            	// and falls to the catch.
            	LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
            	ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
            	if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
            		result.put(errorInfo.getSub_msg(), null);
				}
            } else if (ZsUtils.isNotEmpty(resultJson)) {
				// zkList and xjList are read here but never stored in result. On this path the
				// returned map stays empty, so callers cannot tell it apart from an error without
				// sub_msg.
				LinkedHashMap<String, List<LinkedHashMap<String, Object>>> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);

				List<LinkedHashMap<String, Object>> listZk = new ArrayList<LinkedHashMap<String,Object>>();

				// A missing or empty zkList leaves listZk as the empty list created above rather
				// than null.
				if (ZsUtils.isNotEmpty(map) && map.containsKey("zkList") && ZsUtils.isNotEmpty(map.get("zkList"))) {
					listZk = map.get("zkList");
				}

				List<LinkedHashMap<String, Object>> listXj = new ArrayList<LinkedHashMap<String,Object>>();
				if (ZsUtils.isNotEmpty(map) && map.containsKey("xjList") && ZsUtils.isNotEmpty(map.get("xjList"))) {
					listXj = map.get("xjList");
				}
			} else {
				result.put("获取可领取优惠券列表失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取可领取优惠券列表，遇到内部应用问题", null);
		}
		return result;
	}
	
	/**
	 * 获取优惠券列表
	 * @return 成功时键为SUCCESS；失败时以错误信息为键
	 */
	@Override
	public Map<String, List<CouponResponseModel.CouponModel>> getCouponList(String m_id, String page, String pagesize) {
		Map<String, List<CouponResponseModel.CouponModel>> result=new HashMap<String, List<CouponResponseModel.CouponModel>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			// page and pagesize are passed as given, under the keys p and page_size. No range or
			// numeric check is made.
			paramsMap.put("p", page);
			paramsMap.put("page_size", pagesize);
			String resultJson=requestByInterface("fx.my.coupons.get",paramsMap, "json");

            if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
            	LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
            	ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
            	if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
            		result.put(errorInfo.getSub_msg(), null);
				}
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				LinkedHashMap<String, List<LinkedHashMap<String, Object>>> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				List<CouponResponseModel.CouponModel> listCoupon = new ArrayList<CouponResponseModel.CouponModel>();
				List<LinkedHashMap<String, Object>> list = new ArrayList<LinkedHashMap<String,Object>>();
				// A missing or empty list key still produces SUCCESS, with an empty list rather
				// than an error.
				if (ZsUtils.isNotEmpty(map) && map.containsKey("list") && ZsUtils.isNotEmpty(map.get("list"))) {
					list = map.get("list");
				}

				if (ZsUtils.isNotEmpty(list)) {
					for (int i = 0; i < list.size(); i++) {
						// Entries that convert to an empty entity are skipped. listCoupon can
						// therefore be shorter than list, but it never contains nulls.
						CouponResponseModel.CouponModel coupon  = (CouponResponseModel.CouponModel) getEntityByListMap(list.get(i), CouponResponseModel.CouponModel.class, null);
						if (ZsUtils.isNotEmpty(coupon)) {
							listCoupon.add(coupon);
						}
					}
				}
				result.put("SUCCESS", listCoupon);
			} else {
				result.put("获取我的优惠优惠券列表失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取我的优惠优惠券列表，遇到内部应用问题", null);
		}
		return result;
	}
	
	/**
	 * 领取优惠券
	 * @return 成功时键为SUCCESS；失败时以错误信息为键
	 */
	@Override
	public Map<String, OtherParams> collectCouponDoit(String m_id, String cname) {
		Map<String, OtherParams> result=new HashMap<String, OtherParams>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("cname", cname);
			String resultJson=requestByInterface("fx.collect.coupon.doit",paramsMap, "json");

			// 去掉JSON前面多出的字符
			if (ZsUtils.isNotEmpty(resultJson) && !resultJson.startsWith("{") && !resultJson.startsWith("[")) {
				// Only one leading character is dropped. For example, "x{\"a\":1}" becomes
				// "{\"a\":1}". With two stray characters the body still does not start with a
				// brace, so parsing throws and the catch reports an internal problem.
				resultJson = resultJson.substring(1);
			}

            if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
            	LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
            	ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
            	if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
            		result.put(errorInfo.getSub_msg(), null);
				}
            } else if (ZsUtils.isNotEmpty(resultJson)) {
				LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);

				// A body that parses to an empty object is reported as a failure rather than as
				// SUCCESS with empty parameters.
				if (ZsUtils.isNotEmpty(map)) {
					OtherParams otherParams  = (OtherParams) getEntityByListMap(map, OtherParams.class, null);
					result.put("SUCCESS", otherParams);
				} else {
					result.put("领取优惠券失败", null);
				}
			} else {
				result.put("领取优惠券失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("领取优惠券，遇到内部应用问题", null);
		}
		return result;
	}
	
	/**
	 * 查询我的积分
	 * @return 成功时键为SUCCESS；失败时以错误信息为键
	 */
	@Override
	public Map<String, OtherParams> getPoint(String m_id, MemberModel member) {
		Map<String, OtherParams> result=new HashMap<String, OtherParams>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			String resultJson=requestByInterface("fx.my.points.get",paramsMap, "json");
            if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
            	LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
            	ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
            	if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
            		result.put(errorInfo.getSub_msg(), null);
				}
            } else if (ZsUtils.isNotEmpty(resultJson)) {
				OtherParams otherParams  = new OtherParams();
				// The raw response body is stored as points without any parsing. Whatever text the
				// server returns becomes the points value.
				otherParams.setPoints(resultJson);
				// The member passed in is updated in place, so the caller's object reflects the
				// new points even if the returned map is ignored.
				if (ZsUtils.isNotEmpty(member)) {
					member.setPoints(otherParams.getPoints());
				}
				result.put("SUCCESS", otherParams);
			} else {
				result.put("查询我的积分失败", null);
			}
		} catch (Exception e) {
        	Log.e(TAG, e.getMessage());
        	result.put("查询我的积分，遇到内部应用问题", null);
		}
		return result;
	}
	
	/**
	 * 查询我的红包余额
	 * @return 成功时键为SUCCESS；失败时以错误信息为键
	 */
	@Override
	public Map<String, MemberPromotionModel> getRedboundAmount(String m_id, String m_type) {
		Map<String, MemberPromotionModel> result=new HashMap<String, MemberPromotionModel>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			// The request carries only m_type, sent under the key name. m_id does not take part in
			// it.
			paramsMap.put("name", m_type);
			String resultJson=requestByInterface("fx.promotions.get",paramsMap, "json");

            if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
            	LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
            	ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
            	if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
            		result.put(errorInfo.getSub_msg(), null);
				}
            } else if (ZsUtils.isNotEmpty(resultJson)) {
				// This endpoint is mapped with Gson straight into MemberPromotionModel, unlike the
				// map-based conversion the other methods use.
				Gson gson = new Gson();
				MemberPromotionModel memberPromotion = gson.fromJson(resultJson, MemberPromotionModel.class);
				result.put("SUCCESS", memberPromotion);

				// SUCCESS is stored before these writes. If member_promotions_get or its head
				// picture is null, the exception lands in the catch, and the map then holds both
				// SUCCESS and the internal-problem key. Callers that check only for SUCCESS will
				// not notice.
				AppConf.member_info.setM_pic(memberPromotion.getMember_promotions_get().getHeadPic().getContent());
				AppConf.member_info.setM_bonus(memberPromotion.getMember_promotions_get().getBonus());
				AppConf.member_info.setM_name(memberPromotion.getMember_promotions_get().getM_name());
				AppConf.member_info.setM_email(memberPromotion.getMember_promotions_get().getM_email());

				Log.e("头像", AppConf.member_info.getM_pic());
			} else {
				result.put("查询我的红包余额失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			result.put("查询我的红包余额，遇到内部应用问题", null);
		}
		return result;
	}
	
	/**
	 * 查询我的余额
	 * @return 成功时键为SUCCESS；失败时以错误信息为键
	 */
	@Override
	public Map<String, OtherParams> getAmount(String m_id, MemberModel member) {
		Map<String, OtherParams> result=new HashMap<String, OtherParams>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			String resultJson=requestByInterface("fx.my.balance.get",paramsMap, "json");

            if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
            	LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
            	ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
            	if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
            		result.put(errorInfo.getSub_msg(), null);
				}
            } else if (ZsUtils.isNotEmpty(resultJson)) {
				OtherParams otherParams  = new OtherParams();
				// The raw response body is stored as the amount without parsing, the same as
				// points in getPoint.
				otherParams.setAmount(resultJson);
				// The member is updated in place; a null member is skipped and only the map
				// carries the amount.
				if (ZsUtils.isNotEmpty(member)) {
					member.setAmount(otherParams.getAmount());
				}
				result.put("SUCCESS", otherParams);
			} else {
				result.put("查询我的余额失败", null);
			}
		} catch (Exception e) {
        	Log.e(TAG, e.getMessage());
			e.printStackTrace();
        	result.put("查询我的余额，遇到内部应用问题", null);
		}
		return result;
	}
	
	/**
	 * 查询本次订单可使用的优惠券
	 * @return 成功时键为SUCCESS；失败时以错误信息为键
	 */
	@Override
	public Map<String, List<CouponResponseModel.CouponModel>> checkoutAvailableCoupons(String m_id, String sgp) {
		Map<String, List<CouponResponseModel.CouponModel>> result=new HashMap<String, List<CouponResponseModel.CouponModel>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("cart_items", sgp);
			String resultJson=requestByInterface("fx.checkout.available.coupons.get",paramsMap, "json");

            if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
            	LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
            	ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
            	if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
            		result.put(errorInfo.getSub_msg(), null);
				}
            } else if (ZsUtils.isNotEmpty(resultJson)) {
				// The parsed result is cast without a check to a list of CouponModel, so element
				// types are only checked when callers read the entries.
				List<CouponResponseModel.CouponModel> tempLIst = (List) JSONUtil.parseObject(CouponResponseModel.CouponModel.class, resultJson);
				result.put("SUCCESS", tempLIst);
			} else {
				result.put("获取本次订单可使用的优惠券失败", null);
			}
		} catch (Exception e) {
        	Log.e(TAG, e.getMessage());
			e.printStackTrace();
        	result.put("获取本次订单可使用的优惠券，遇到内部应用问题", null);
		}
		return result;
	}
	
	/**
	 * 查询本次订单可使用的积分
	 * @return 成功时键为SUCCESS；失败时以错误信息为键
	 */
	@Override
	public Map<String, OtherParams> checkoutAvailablePoints(String m_id, String pdt_ids) {
		Map<String, OtherParams> result=new HashMap<String, OtherParams>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("p_ids", pdt_ids);
			String resultJson=requestByInterface("fx.checkout.available.points.get",paramsMap, "json");

            if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
            	LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
            	ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
            	if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
            		result.put(errorInfo.getSub_msg(), null);
				}
            } else if (ZsUtils.isNotEmpty(resultJson)) {
				LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);

				// As in the other object endpoints, an empty JSON object counts as a failure.
				if (ZsUtils.isNotEmpty(map)) {
					OtherParams otherParams  = (OtherParams) getEntityByListMap(map, OtherParams.class, null);
					result.put("SUCCESS", otherParams);
				} else {
					result.put("获取本次订单可使用的积分失败", null);
				}
			} else {
				result.put("获取本次订单可使用的积分失败", null);
			}
		} catch (Exception e) {
        	Log.e(TAG, e.getMessage());
			e.printStackTrace();
        	result.put("获取本次订单可使用的积分，遇到内部应用问题", null);
		}
		return result;
	}
	
	/**
	 * 获取积分和优惠券开启状态
	 * @return 成功时键为SUCCESS；失败时以错误信息为键
	 */
	@Override
	public Map<String, OtherParams> getCouponPointStatus() {
		Map<String, OtherParams> result=new HashMap<String, OtherParams>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			// The request is sent with an empty parameter map, because the status is not tied to a
			// member.
			String resultJson=requestByInterface("fx.couponpoint.status.get",paramsMap, "json");

            if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
            	LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
            	ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
            	if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
            		result.put(errorInfo.getSub_msg(), null);
				}
            } else if (ZsUtils.isNotEmpty(resultJson)) {
				LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);

				if (ZsUtils.isNotEmpty(map)) {
					OtherParams otherParams  = (OtherParams) getEntityByListMap(map, OtherParams.class, null);
					result.put("SUCCESS", otherParams);
				} else {
					result.put("取积分和优惠券启动状态失败", null);
				}
			} else {
				result.put("取积分和优惠券启动状态失败", null);
			}
		} catch (Exception e) {
        	Log.e(TAG, e.getMessage());
			e.printStackTrace();
        	result.put("取积分和优惠券启动状态，遇到内部应用问题", null);
		}
		return result;
	}
	
	/**
	 * 使用优惠券(折扣券)
	 * @return 成功时键为SUCCESS；失败时以错误信息为键
	 */
	@Override
	public Map<String, OtherParams> usePromotionsDoit(String m_id, String lt_id, String sgp, String type, String csn) {
		Map<String, OtherParams> result=new HashMap<String, OtherParams>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("lt_id", lt_id);
			// sgp is Base64-encoded from its bytes in the platform default charset. A null sgp
			// throws here, before any request is sent, and is reported as an internal problem.
			paramsMap.put("sgp", Base64.encode(sgp.getBytes()));
			paramsMap.put("type", type);
			paramsMap.put("csn", csn);
			String resultJson=requestByInterface("fx.use.promotions.doit",paramsMap, "json");

            if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
            	LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
            	ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
            	if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
            		result.put(errorInfo.getSub_msg(), null);
				}
            } else if (ZsUtils.isNotEmpty(resultJson)) {
				LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);

				if (ZsUtils.isNotEmpty(map)) {
					OtherParams otherParams  = (OtherParams) getEntityByListMap(map, OtherParams.class, null);
					result.put("SUCCESS", otherParams);
				} else {
					result.put("使用优惠券(折扣券)失败", null);
				}
			} else {
				result.put("使用优惠券(折扣券)失败", null);
			}
		} catch (Exception e) {
        	Log.e(TAG, e.getMessage());
			e.printStackTrace();
        	result.put("使用优惠券(折扣券)，遇到内部应用问题", null);
		}
		return result;
	}
	
}
