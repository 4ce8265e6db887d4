package com.mitanex.bbc.base;

import android.util.Log;
import com.thoughtworks.xstream.core.util.Base64Encoder;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.model.BrandModel;
import com.mitanex.bbc.model.ErrorInfo;
import com.mitanex.bbc.model.ItemCategory;
import com.mitanex.bbc.model.ItemCategoryDetail;
import com.mitanex.bbc.model.Message;
import com.mitanex.bbc.model.OrderParams;
import com.mitanex.bbc.model.OtherParams;
import com.mitanex.bbc.util.Base64;
import com.mitanex.bbc.util.ZsUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public class DataServiceImpl implements DataService {

	private final String TAG = getClass().getSimpleName();

	// 查询商品平均分
	@Override
	public Map<String, String> getGoodsInfoCommentAvg(String g_id) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("g_id", g_id);

			String resultJson = this.requestByInterface("fx.get.goods.comment.stars", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) this.getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg()))
					result.put(errorInfo.getSub_msg(), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				if (ZsUtils.isNotEmpty(map) && map.containsKey("score")) {
					Object avg = map.get("score");
					if (ZsUtils.isNotEmpty(avg))
						result.put("SUCCESS", avg.toString());
					else
						result.put("SUCCESS", "");
				} else {
					result.put("SUCCESS", "");
				}
			} else {
				result.put("查询商品平均分失败", null);
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			result.put("查询商品平均分，遇到内部应用问题", null);
			e.printStackTrace();
		}

		return result;
	}

	// 获取首页html
	@Override
	public Map<String, String> getHomePageHtml(String m_id) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("type", "0");

			String resultJson = this.requestByInterface("fx.mobile.home.page", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) this.getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg()))
					result.put(errorInfo.getSub_msg(), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				byte[] home = new Base64Encoder().decode(resultJson);
				result.put("SUCCESS", new String(home, "UTF-8"));
			} else {
				result.put("获取首页html失败", null);
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取首页html，遇到内部应用问题", null);
		}

		return result;
	}

	// 获取注册协议html
	@Override
	public Map<String, String> getRegisterAgreementHtml() {
		Map<String, String> result = new HashMap<String, String>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();

			String resultJson = this.requestByInterface("fx.agreement.get", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) this.getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg()))
					result.put(errorInfo.getSub_msg(), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				String agreement = null;
				if (ZsUtils.isNotEmpty(map) && map.containsKey("content")) {
					agreement = (String) map.get("content");
				}
				result.put("SUCCESS", agreement);
			} else {
				result.put("获取注册协议html失败", null);
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			result.put("获取注册协议html，遇到内部应用问题", null);
		}

		return result;
	}

	// 获取订单支付参数
	@Override
	public Map<String, OrderParams> orderPayParams(String m_id, String o_id, String po_id, String payment_id) {
		Map<String, OrderParams> result = new HashMap<String, OrderParams>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("oid", o_id);
			paramsMap.put("payment_id", payment_id);

			String resultJson = this.requestByInterface("fx.order.pay.params", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) this.getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg()))
					result.put(errorInfo.getSub_msg(), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				OrderParams orderParams = new OrderParams();
				orderParams.setHtml(resultJson);
				result.put("SUCCESS", orderParams);
			} else {
				result.put("获取订单参数失败", null);
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取订单参数，遇到内部应用问题", null);
		}

		return result;
	}
	// 获取g_id
	@Override
	public Map<String, String> getGid(String sql) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("sql", Base64.encode(sql.getBytes()));
			String resultJson = this
					.requestByInterface("fx.all.powerful.get", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) this.getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg()))
					result.put(errorInfo.getSub_msg(), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				// the reply is a one-element array; strip the brackets to read the object
				String str = resultJson.substring(1, resultJson.length() - 1);
				JSONObject jsonObject = new JSONObject(str);
				AppConf.member_info.setG_id(jsonObject.optString("g_id"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	// 获取商品品牌
	@Override
	public Map<String, List<BrandModel>> getGoodsBrand(String sql) {
		Map<String, List<BrandModel>> result = new HashMap<String, List<BrandModel>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("sql", Base64.encode(sql.getBytes()));
			String resultJson = this
					.requestByInterface("fx.all.powerful.get", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) this.getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg()))
					result.put(errorInfo.getSub_msg(), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				List<LinkedHashMap<String, Object>> list = new ObjectMapper().readValue(resultJson, List.class);
				if (ZsUtils.isNotEmpty(list)) {
					List<BrandModel> listBrand = new ArrayList<BrandModel>();
					for (LinkedHashMap<String, Object> map : list) {
						BrandModel brand = (BrandModel) this.getEntityByListMap(map, BrandModel.class, null);
						if (ZsUtils.isNotEmpty(brand)) {
							listBrand.add(brand);
						}
					}
					result.put("SUCCESS", listBrand);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	// 按sql查询，成功时不使用返回内容
	@Override
	public Map<String, String> getSmallNum(String sql) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("sql", Base64.encode(sql.getBytes()));
			String resultJson = this
					.requestByInterface("fx.all.powerful.get", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) this.getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg()))
					result.put(errorInfo.getSub_msg(), null);
			} else {
				ZsUtils.isNotEmpty(resultJson);
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;
	}

	// 获取商品分类
	@Override
	public Map<String, List<ItemCategory>> getGoodsCategory() {
		Map<String, List<ItemCategory>> result = new HashMap<String, List<ItemCategory>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();

			String resultJson = this.requestByInterface("fx.Get.Goods.Cat", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) this.getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg()))
					result.put(errorInfo.getSub_msg(), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				List<LinkedHashMap<String, Object>> list = new ObjectMapper().readValue(resultJson, List.class);
				List<ItemCategory> listItemCategory = new ArrayList<ItemCategory>();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						ItemCategory itemCategory = (ItemCategory) this.getEntityByListMap(list.get(i),
								ItemCategory.class, "ItemCategoryDetail");
						if (ZsUtils.isNotEmpty(itemCategory)) {
							List<ItemCategoryDetail> listItemCategoryDetail = new ArrayList<ItemCategoryDetail>();
							if (ZsUtils.isNotEmpty(itemCategory.getSub())) {
								for (int j = 0; j < itemCategory.getSub().size(); j++) {
									ItemCategoryDetail itemCategoryDetail = (ItemCategoryDetail) getEntityByListMap(
											(LinkedHashMap) itemCategory.getSub().get(j), ItemCategoryDetail.class, null);
									if (ZsUtils.isNotEmpty(itemCategoryDetail)
											&& ZsUtils.isNotEmpty(itemCategoryDetail.getCid())) {
										listItemCategoryDetail.add(itemCategoryDetail);
									}
								}
								itemCategory.setListCategoryDetail(listItemCategoryDetail);
							}
							listItemCategory.add(itemCategory);
						}
					}
				}
				result.put("SUCCESS", listItemCategory);
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("查询商品规格，遇到内部应用问题", null);
		}

		return result;
	}

	// 获取会员消息数
	@Override
	public Map<String, String> getMessageCount(String m_id) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);

			String resultJson = this.requestByInterface("fx.message.count", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) this.getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg()))
					result.put(errorInfo.getSub_msg(), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {

				LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				OtherParams otherParams = (OtherParams) this.getEntityByListMap(map, OtherParams.class, null);
				String num = "";
				if (ZsUtils.isNotEmpty(otherParams)) {
					num = otherParams.getNum();
				}
				if (ZsUtils.isNotEmpty(AppConf.member_info)) {
					AppConf.member_info.setMessageCount(num);
				}
				result.put("SUCCESS", num);

			} else {
				result.put("获取会员消息数", null);
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取会员消息数，遇到内部应用问题", null);
		}

		return result;
	}

	// 获取消息列表
	@Override
	public Map<String, List<Message>> getMessageList(String m_id, String is_look, String page, String pagesize) {
		Map<String, List<Message>> result = new HashMap<String, List<Message>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("is_look", is_look);
			paramsMap.put("page", page);
			paramsMap.put("pagesize", pagesize);

			String resultJson = this.requestByInterface("fx.message.list", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) this.getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg()))
					result.put(errorInfo.getSub_msg(), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				List<LinkedHashMap<String, Object>> list = new ObjectMapper().readValue(resultJson, List.class);
				List<Message> listMessage = new ArrayList<Message>();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						Message message = (Message) this.getEntityByListMap(list.get(i), Message.class, null);
						if (ZsUtils.isNotEmpty(message)) {
							listMessage.add(message);
						}
					}
				}
				result.put("SUCCESS", listMessage);

			} else {
				result.put("获取消息列表失败", null);
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取消息列表，遇到内部应用问题", null);
		}

		return result;
	}

	// 消息设为已读
	@Override
	public Map<String, List<Message>> messageRead(String m_id, String sl_id) {
		Map<String, List<Message>> result = new HashMap<String, List<Message>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("sl_id", sl_id);

			String resultJson = this.requestByInterface("fx.message.read", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) this.getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg()))
					result.put(errorInfo.getSub_msg(), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				result.put("SUCCESS", null);
			} else {
				result.put("确认收货失败", null);
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("取消订单，遇到内部应用问题", null);
		}

		return result;
	}

	// 获取退货款理由
	@Override
	public Map<String, List<String>> getRefunseReason(String type) {

		Map<String, List<String>> result = new HashMap<String, List<String>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("type", type);

			String resultJson = this.requestByInterface("fx.refunse.reason.get", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) this.getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg()))
					result.put(errorInfo.getSub_msg(), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				List<String> resultListStr = new ArrayList<String>();
				List<String> list = new ObjectMapper().readValue(resultJson, List.class);
				if (ZsUtils.isNotEmpty(list) && list.size() > 0) {
					for (String str : list) {
						if (ZsUtils.isNotEmpty(str)) {
							resultListStr.add(str);
						}
					}
				}
				result.put("SUCCESS", resultListStr);

			} else {
				result.put("获取退货款理由失败", null);
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取退货款理由，遇到内部应用问题", null);
		}

		return result;
	}

}
