package com.mitanex.bbc.base;

import android.util.Log;
import com.mitanex.bbc.model.AfterSaleGoodsInfo;
import com.mitanex.bbc.model.AfterSaleModel;
import com.mitanex.bbc.model.CommonInfoModel;
import com.mitanex.bbc.model.ErrorInfo;
import com.mitanex.bbc.model.GoodsComment;
import com.mitanex.bbc.model.LogisticInfoModel;
import com.mitanex.bbc.model.OtherParams;
import com.mitanex.bbc.util.Base64;
import com.mitanex.bbc.util.ZsUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * DataService 实现类
 * 通过接口请求数据，并将返回的 Json 转换成对应的对象或错误信息
 */
public class DataServiceImpl implements DataService {

	/**
	 * Built from the runtime class, so a subclass logs under its own name.
	 */
	private final String TAG = this.getClass().getSimpleName();



	/**
	 * Each method returns a map with at most one entry. The key "SUCCESS" marks success and
	 * carries the parsed value. Any other key is a message to show, and its value is always null.
	 * The map is left empty when the server reports an error without a sub_msg.
	 */
	@Override
	public Map<String, String> refunseApply(String o_id, String m_id, String application_money,
                                            String sh_radio, String th_radio, String od_logi_no,
                                            String or_picture, String or_buyer_memo, String or_refund_type,
                                            String ary_reason, String inputNum) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("o_id", o_id);
			paramsMap.put("m_id", m_id);
			paramsMap.put("application_money", application_money);
			paramsMap.put("sh_radio", sh_radio);
			paramsMap.put("th_radio", th_radio);
			paramsMap.put("od_logi_no", od_logi_no);
			paramsMap.put("or_picture", or_picture);
			paramsMap.put("or_buyer_memo", or_buyer_memo);
			paramsMap.put("or_refund_type", or_refund_type);
			paramsMap.put("ary_reason", ary_reason);
			paramsMap.put("inputNum",inputNum);
			String resultJson = requestByInterface("fx.refunse.apply", paramsMap, "json");
			// The error check must run before the success parsing. An error body is a plain object
			// and would otherwise be mapped onto the wrong model. Detection is a substring match
			// on the raw text, so a successful body that contains this phrase is also treated as
			// an error.
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				ObjectMapper objectMapper01 = new ObjectMapper();
				@SuppressWarnings("rawtypes")
				LinkedHashMap errorMap = objectMapper01.readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
					// The server's sub_msg becomes the key itself, so callers must treat any key
					// other than "SUCCESS" as the failure text.
					result.put(errorInfo.getSub_msg(), null);
				}
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					// Success is decided by a substring anywhere in the body, not by a parsed
					// field. Any non-error body without this word counts as failure.
					if (resultJson.contains("SUCCESS")) {
						result.put("SUCCESS", null);
					} else {
						result.put("申请退货退款失败", null);
					}
				} else {
					result.put("申请退货退款失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			// Any exception ends here, including a JSON parse failure or a failed cast. The caller
			// then gets this fixed message instead of a partial result.
			result.put("申请退货退款失败，遇到内部应用问题", null);
		}
		return result;
	}

	@Override
	public Map<String, List<AfterSaleModel>> getRefunseList(String m_id, String page, String pagesize) {
		Map<String, List<AfterSaleModel>> result = new HashMap<String, List<AfterSaleModel>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("page", page);
			paramsMap.put("pagesize", pagesize);
			String resultJson = requestByInterface("fx.refunse.list.get", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				ObjectMapper objectMapper01 = new ObjectMapper();
				@SuppressWarnings("rawtypes")
				LinkedHashMap errorMap = objectMapper01.readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
					result.put(errorInfo.getSub_msg(), null);
				}
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					LinkedHashMap<String, LinkedHashMap<String, ArrayList<LinkedHashMap<String, Object>>>> map = new ObjectMapper()
							.readValue(resultJson, LinkedHashMap.class);
					ArrayList<LinkedHashMap<String, Object>> list = new ArrayList<LinkedHashMap<String, Object>>();
					// The list is reached through "lists" and then "list". If either level is
					// missing, the list stays empty and the method still reports SUCCESS with an
					// empty list.
					if (ZsUtils.isNotEmpty(map) && map.containsKey("lists") && ZsUtils.isNotEmpty(map.get("lists"))
							&& ZsUtils.isNotEmpty(map.get("lists").containsKey("list"))) {
						list = map.get("lists").get("list");
					}
					List<AfterSaleModel> listAfterSale = new ArrayList<AfterSaleModel>();
					// A null list is possible when "lists" has no "list" entry, so the null check
					// is needed here as well as the size check.
					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							AfterSaleModel afterSale = (AfterSaleModel) getEntityByListMap(list.get(i), AfterSaleModel.class,
									"AfterSale");
							if (ZsUtils.isNotEmpty(afterSale)) {
								List<AfterSaleGoodsInfo> listAfterSaleGoodsInfo = new ArrayList<AfterSaleGoodsInfo>();
								if (ZsUtils.isNotEmpty(afterSale.getGoods_info())) {
									// Each goods_info element is cast to a map. A non-object
									// element throws, which drops the whole after-sale list into
									// the catch block.
									for (int j = 0; j < afterSale.getGoods_info().size(); j++) {
										AfterSaleGoodsInfo afterSaleGoodsInfo = (AfterSaleGoodsInfo) getEntityByListMap(
												(LinkedHashMap<String, Object>) afterSale.getGoods_info().get(j),
												AfterSaleGoodsInfo.class, null);
										// Goods entries without a g_id are dropped. An after-sale
										// record can therefore end up with fewer goods than the
										// server sent.
										if (ZsUtils.isNotEmpty(afterSaleGoodsInfo)
												&& ZsUtils.isNotEmpty(afterSaleGoodsInfo.getG_id())) {
											listAfterSaleGoodsInfo.add(afterSaleGoodsInfo);
										}
									}
									// This is set only when goods_info is non-empty. Otherwise the
									// record keeps whatever list the model already holds.
									afterSale.setListAfterSaleGoodsInfo(listAfterSaleGoodsInfo);
								}
								listAfterSale.add(afterSale);
							}
						}
					}
					// This is reached with an empty list when the body has no records, so SUCCESS
					// does not imply at least one record.
					result.put("SUCCESS", listAfterSale);
				} else {
					result.put("获取售后列表失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取售后列表，遇到内部应用问题", null);
		}
		return result;
	}

	@Override
	public Map<String, OtherParams> getOrderPayCallBack(String m_id, String bankback, String code) {
		Map<String, OtherParams> result = new HashMap<String, OtherParams>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("bankback", bankback);
			paramsMap.put("code", code);
			String resultJson = requestByInterface("fx.order.pay.call.back", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				ObjectMapper objectMapper01 = new ObjectMapper();
				@SuppressWarnings("rawtypes")
				LinkedHashMap errorMap = objectMapper01.readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
					result.put(errorInfo.getSub_msg(), null);
				}
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson,
							LinkedHashMap.class);
					// SUCCESS is stored without checking the converted entity, so the value can be
					// null.
					OtherParams otherParams = (OtherParams) getEntityByListMap(map, OtherParams.class, null);
					result.put("SUCCESS", otherParams);
				} else {
					result.put("获订单回调失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获订单回调，遇到内部应用问题", null);
		}
		return result;
	}

	@Override
	public Map<String, List<LogisticInfoModel>> getLogisticList(String ra_id, String sgp) {
		Map<String, List<LogisticInfoModel>> result = new HashMap<String, List<LogisticInfoModel>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("ra_id", ra_id);
			// A null sgp throws here and yields the internal-error message. The bytes use the
			// platform default charset, which is UTF-8 on Android, before Base64 encoding.
			paramsMap.put("sgp", Base64.encode(sgp.getBytes()));
			String resultJson = requestByInterface("fx.get.logistic.list", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				ObjectMapper objectMapper01 = new ObjectMapper();
				@SuppressWarnings("rawtypes")
				LinkedHashMap errorMap = objectMapper01.readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
					result.put(errorInfo.getSub_msg(), null);
				}
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
					List<LogisticInfoModel> listLogisticInfo = new ArrayList<LogisticInfoModel>();
					if (ZsUtils.isNotEmpty(map)) {
						// Every top-level value in the body is read as one logistics entry, and
						// the keys are ignored. The LinkedHashMap keeps the server's order in the
						// resulting list.
						Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<String, Object> entry = it.next();
							// A top-level value that is not a JSON object throws
							// ClassCastException. This discards every entry, not just the bad one.
							LinkedHashMap<String, Object> linkedHashMap = (LinkedHashMap<String, Object>) entry.getValue();
							LogisticInfoModel logisticInfo = (LogisticInfoModel) getEntityByListMap(linkedHashMap, LogisticInfoModel.class, null);
							if (ZsUtils.isNotEmpty(logisticInfo)) {
								listLogisticInfo.add(logisticInfo);
							}
						}
					}
					result.put("SUCCESS", listLogisticInfo);
				} else {
					result.put("获取物流公司失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取物流公司，遇到内部应用问题", null);
		}
		return result;
	}

	@Override
	public Map<String, List<LogisticInfoModel>> getLogisticListByTgMs(String m_id, String ra_id, String sgp) {
		Map<String, List<LogisticInfoModel>> result = new HashMap<String, List<LogisticInfoModel>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("ra_id", ra_id);
			paramsMap.put("sgp", Base64.encode(sgp.getBytes()));
			// This call differs from getLogisticList by also sending m_id and a fixed from=android
			// parameter to a different interface.
			paramsMap.put("from", "android");
			String resultJson = requestByInterface("fx.logistic.list.get", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				ObjectMapper objectMapper01 = new ObjectMapper();
				@SuppressWarnings("rawtypes")
				LinkedHashMap errorMap = objectMapper01.readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
					result.put(errorInfo.getSub_msg(), null);
				}
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
					List<LogisticInfoModel> listLogisticInfo = new ArrayList<LogisticInfoModel>();
					if (ZsUtils.isNotEmpty(map)) {
						Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<String, Object> entry = it.next();
							LinkedHashMap<String, Object> linkedHashMap = (LinkedHashMap<String, Object>) entry.getValue();
							LogisticInfoModel logisticInfo = (LogisticInfoModel) getEntityByListMap(linkedHashMap, LogisticInfoModel.class, null);
							if (ZsUtils.isNotEmpty(logisticInfo)) {
								listLogisticInfo.add(logisticInfo);
							}
						}
					}
					result.put("SUCCESS", listLogisticInfo);
				} else {
					result.put("获取物流公司失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取物流公司，遇到内部应用问题", null);
		}
		return result;
	}

	@Override
	public Map<String, CommonInfoModel> getCommonInfo() {
		Map<String, CommonInfoModel> result = new HashMap<String, CommonInfoModel>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			// No parameters are sent, but an empty map is still passed to the request.
			String resultJson = requestByInterface("fx.get.common.info", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				ObjectMapper objectMapper01 = new ObjectMapper();
				@SuppressWarnings("rawtypes")
				LinkedHashMap errorMap = objectMapper01.readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
					result.put(errorInfo.getSub_msg(), null);
				}
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
					CommonInfoModel commonInfo = (CommonInfoModel) getEntityByListMap(map, CommonInfoModel.class, null);
					result.put("SUCCESS", commonInfo);
				} else {
					result.put("获取物流公司失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取物流公司，遇到内部应用问题", null);
		}
		return result;
	}

	@Override
	public Map<String, List<String>> getPicToQn(String picture, int width, int height) {
		Map<String, List<String>> result = new HashMap<String, List<String>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("picture", picture);
			String resultJson = requestByInterface("fx.get.pic.to.qn", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				ObjectMapper objectMapper01 = new ObjectMapper();
				@SuppressWarnings("rawtypes")
				LinkedHashMap errorMap = objectMapper01.readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
					result.put(errorInfo.getSub_msg(), null);
				}
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					List<String> resultListStr = new ArrayList<String>();
					// The body must be a JSON array. A top-level object makes readValue throw, and
					// a non-string element fails in the loop below. Either way the call ends in
					// the internal-error message.
					List<String> list = new ObjectMapper().readValue(resultJson, List.class);
					if (ZsUtils.isNotEmpty(list) && list.size() > 0) {
						for (String str : list) {
							// Null and empty entries are skipped, so the returned list can be
							// shorter than the server's array.
							if (ZsUtils.isNotEmpty(str)) {
								resultListStr.add(str);
							}
						}
					}
					result.put("SUCCESS", resultListStr);
				} else {
					result.put("获取第三方服务器图片失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取第三方服务器图片，遇到内部应用问题", null);
		}
		return result;
	}

	@Override
	public Map<String, GoodsComment> addGoodsComment(String m_id, String g_id, String o_id, String gcom_content,
			String gcom_title, String gcom_star_score) {
		Map<String, GoodsComment> result = new HashMap<String, GoodsComment>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("g_id", g_id);
			paramsMap.put("o_id", o_id);
			paramsMap.put("gcom_content", gcom_content);
			paramsMap.put("gcom_title", gcom_title);
			paramsMap.put("gcom_star_score", gcom_star_score);
			String resultJson = requestByInterface("fx.add.goods.comment", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				ObjectMapper objectMapper01 = new ObjectMapper();
				@SuppressWarnings("rawtypes")
				LinkedHashMap errorMap = objectMapper01.readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
					result.put(errorInfo.getSub_msg(), null);
				}
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
					GoodsComment goodsComment = (GoodsComment) getEntityByListMap(map, GoodsComment.class, null);
					result.put("SUCCESS", goodsComment);
				} else {
					result.put("商品评论提交失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("商品评论提交，遇到内部应用问题", null);
		}
		return result;
	}

	@Override
	public Map<String, OtherParams> itemCollectAdd(String m_id, String g_id) {
		Map<String, OtherParams> result = new HashMap<String, OtherParams>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("g_id", g_id);
			String resultJson = requestByInterface("fx.item.collect.add", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				ObjectMapper objectMapper01 = new ObjectMapper();
				@SuppressWarnings("rawtypes")
				LinkedHashMap errorMap = objectMapper01.readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
					result.put(errorInfo.getSub_msg(), null);
				}
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
					// SUCCESS is stored even if the conversion yields null. Callers must
					// null-check the value.
					OtherParams otherParams = (OtherParams) getEntityByListMap(map, OtherParams.class, null);
					result.put("SUCCESS", otherParams);
				} else {
					result.put("商品加入收藏失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("商品加入收藏，遇到内部应用问题", null);
		}
		return result;
	}

}
