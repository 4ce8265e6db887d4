package com.mitanex.bbc.base;

import android.util.Log;
import com.mitanex.bbc.model.Crowd;
import com.mitanex.bbc.model.CrowdDetail;
import com.mitanex.bbc.model.ErrorInfo;
import com.mitanex.bbc.model.GoodsComment;
import com.mitanex.bbc.model.GoodsInfo;
import com.mitanex.bbc.model.OrderDetailModel;
import com.mitanex.bbc.model.RecommentModel;
import com.mitanex.bbc.model.ReplyModel;
import com.mitanex.bbc.model.Support;
import com.mitanex.bbc.util.ZsUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.codehaus.jackson.map.ObjectMapper;

public class DataServiceImpl implements DataService {

	/** 日志的标记. */
	private final String TAG = getClass().getSimpleName();

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.mitanex.bbc.base.DataService#editMemberPassword(java.lang.String
	 * ,java.lang.String,java.lang.String)
	 */
	@Override
	public Map<String, String> editMemberPassword(String m_id, String original_password, String new_password) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("original_password", ZsUtils.stringToMD5(original_password.trim()));
			paramsMap.put("new_password", ZsUtils.stringToMD5(new_password.trim()));
			String resultJson = requestByInterface("fx.edit.member.password", paramsMap, "json");

			// 请求字符串不为空
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				// 返回请求错误信息
				result.put(this.getErrorMessage(resultJson), null);
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					// 返回请求Json数据集合
					result.put("SUCCESS", resultJson);
				} else {
					result.put("修改密码失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("修改密码，遇到内部应用问题", null);
		}
		return result;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.mitanex.bbc.base.DataService#changeName(java.lang.String,java
	 * .lang.String,java.lang.String)
	 */
	@Override
	public Map<String, String> changeName(String m_id, String m_name, String m_type) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("m_name", m_name);
			paramsMap.put("m_type", m_type);
			String resultJson = requestByInterface("fx.member.edit.name", paramsMap, "json");

			// 请求字符串不为空
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				// 返回请求错误信息
				result.put(this.getErrorMessage(resultJson), null);
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					// 返回请求Json数据集合
					result.put("SUCCESS", resultJson);
				} else {
					result.put("修改用户名失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("修改密码，遇到内部应用问题", null);
		}
		return result;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.mitanex.bbc.base.DataService#changeMobile(java.lang.String,java
	 * .lang.String,java.lang.String)
	 */
	@Override
	public Map<String, String> changeMobile(String m_id, String m_old_mobile, String m_new_mobile) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("m_old_mobile", ZsUtils.stringToMD5(m_old_mobile.trim()));
			paramsMap.put("m_new_mobile", ZsUtils.stringToMD5(m_new_mobile.trim()));
			String resultJson = requestByInterface("fx.member.change.mobile", paramsMap, "json");

			// 请求字符串不为空
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				// 返回请求错误信息
				result.put(this.getErrorMessage(resultJson), null);
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					// 返回请求Json数据集合
					result.put("SUCCESS", resultJson);
				} else {
					result.put("修改手机号码失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("修改手机号码，遇到内部应用问题", null);
		}
		return result;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.mitanex.bbc.base.DataService#editMemberEmail(java.lang.String
	 * ,java.lang.String)
	 */
	@Override
	public Map<String, String> editMemberEmail(String m_id, String m_email) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("m_email", m_email);
			String resultJson = requestByInterface("fx.member.edit.email", paramsMap, "json");

			// 请求字符串不为空
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				// 返回请求错误信息
				result.put(this.getErrorMessage(resultJson), null);
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					// 返回请求Json数据集合
					result.put("SUCCESS", resultJson);
				} else {
					result.put("修改邮箱失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("修改密码，遇到内部应用问题", null);
		}
		return result;
	}

	@Override
	public Map<String, List<OrderDetailModel>> getOrderDetail(String m_id, String o_id) {
		Map<String, List<OrderDetailModel>> result = new HashMap<String, List<OrderDetailModel>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("o_id", o_id);
			String resultJson = requestByInterface("fx.order.detail.get", paramsMap, "json");

			// 请求字符串不为空
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				// 返回请求错误信息
				result.put(this.getErrorMessage(resultJson), null);
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
					if (ZsUtils.isNotEmpty(map)) {
						List<OrderDetailModel> listOrder = new ArrayList<OrderDetailModel>();
						OrderDetailModel order = (OrderDetailModel) this.getEntityByListMap(map, OrderDetailModel.class,
								"orderData");
						List<GoodsInfo> listGoodsInfo = new ArrayList<GoodsInfo>();
						if (ZsUtils.isNotEmpty(order) && ZsUtils.isNotEmpty(order.getGoods_data())) {
							for (int j = 0; j < order.getGoods_data().size(); j++) {
								GoodsInfo goodsInfo = (GoodsInfo) this.getEntityByListMap(
										(LinkedHashMap<String, Object>) order.getGoods_data().get(j), GoodsInfo.class,
										null);
								if (ZsUtils.isNotEmpty(goodsInfo)) {
									if (ZsUtils.isNotEmpty(goodsInfo.getG_id())) {
										listGoodsInfo.add(goodsInfo);
									}
								}
							}
							order.setListGoodsInfo(listGoodsInfo);
						}
						listOrder.add(order);
						// 返回请求Json数据集合
						result.put("SUCCESS", listOrder);
					} else {
						result.put("未查询到订单详情", null);
					}
				} else {
					result.put("未查询到订单详情", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取订单详情，遇到内部应用问题", null);
		}
		return result;
	}

	@Override
	public Map<String, String> cancelOrder(String m_id, String o_id) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("o_id", o_id);
			String resultJson = requestByInterface("fx.order.trade.close", paramsMap, "json");

			// 请求字符串不为空
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				// 返回请求错误信息
				result.put(this.getErrorMessage(resultJson), null);
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					// 返回请求Json数据集合
					result.put("SUCCESS", resultJson);
				} else {
					result.put("取消订单失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("取消订单，遇到内部应用问题", null);
		}
		return result;
	}

	@Override
	public Map<String, String> confirmGoods(String m_id, String o_id) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("o_id", o_id);
			String resultJson = requestByInterface("fx.order.receipt", paramsMap, "json");

			// 请求字符串不为空
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				// 返回请求错误信息
				result.put(this.getErrorMessage(resultJson), null);
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					// 返回请求Json数据集合
					result.put("SUCCESS", resultJson);
				} else {
					result.put("确认收货失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("确认收货失败，遇到内部应用问题", null);
		}
		return result;
	}

	@Override
	public Map<String, List<Support>> getProgressList(String c_id) {
		Map<String, List<Support>> result = new HashMap<String, List<Support>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("c_id", c_id);
			String resultJson = requestByInterface("get.crowdfun.progress.list", paramsMap, "json");

			// 请求字符串不为空
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				// 返回请求错误信息
				result.put(this.getErrorMessage(resultJson), null);
			} else {
				// 成功的响应不做解析
				ZsUtils.isNotEmpty(resultJson);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public Map<String, List<Support>> getSupportList(String c_id, String page, String pagesize) {
		Map<String, List<Support>> result = new HashMap<String, List<Support>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("c_id", c_id);
			paramsMap.put("page", page);
			paramsMap.put("pagesize", pagesize);
			String resultJson = requestByInterface("fx.crowdfun.supportlist.get", paramsMap, "json");

			// 请求字符串不为空
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				// 返回请求错误信息
				result.put(this.getErrorMessage(resultJson), null);
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					Map<String, LinkedHashMap<String, List<LinkedHashMap<String, Object>>>> map = new ObjectMapper()
							.readValue(resultJson, LinkedHashMap.class);
					List<LinkedHashMap<String, Object>> list = new ArrayList<>();
					if (ZsUtils.isNotEmpty(map) && map.containsKey("Support_list_response")
							&& ZsUtils.isNotEmpty(map.get("Support_list_response"))
							&& ZsUtils.isNotEmpty(map.get("Support_list_response").containsKey("info"))) {
						list = map.get("Support_list_response").get("info");
					}
					List<Support> listSupport = new ArrayList<>();
					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							Support support = (Support) this.getEntityByListMap(list.get(i), Support.class, null);
							if (ZsUtils.isNotEmpty(support)) {
								listSupport.add(support);
							}
						}
					}
					// 返回请求Json支持集合
					result.put("SUCCESS", listSupport);
				} else {
					result.put("获取支持列表失败", null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.put("获取众筹列表，遇到内部应用问题", null);
		}
		// 返回支持列表结果
		return result;
	}

	/**
	 * 获取众筹信息分页.
	 * 
	 * @param page
	 *            the page
	 * @param pagesize
	 *            the page size
	 * @return the map of result key to list< crowd>
	 */
	@Override
	public Map<String, List<Crowd>> getCrowdfundList(String page, String pagesize) {
		Map<String, List<Crowd>> result = new HashMap<String, List<Crowd>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();

			paramsMap.put("page", page);
			paramsMap.put("pagesize", pagesize);

			String resultJson = requestByInterface("fx.crowdfund.list.get", paramsMap, "json");

			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				// 转成Json对象
				LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) this.getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo)) {
					if (ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
						result.put(errorInfo.getSub_msg(), null);
					}
				}
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					Map<String, LinkedHashMap<String, List<LinkedHashMap<String, Object>>>> map = new ObjectMapper()
							.readValue(resultJson, LinkedHashMap.class);
					List<LinkedHashMap<String, Object>> list = new ArrayList<>();
					if (ZsUtils.isNotEmpty(map) && map.containsKey("Crowdfun_list_response")
							&& ZsUtils.isNotEmpty(map.get("Crowdfun_list_response"))
							&& ZsUtils.isNotEmpty(map.get("Crowdfun_list_response").containsKey("info"))) {
						list = map.get("Crowdfun_list_response").get("info");
					}

					List<Crowd> listCrowd = new ArrayList<>();
					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							Crowd crowd = (Crowd) this.getEntityByListMap(list.get(i), Crowd.class, null);
							if (ZsUtils.isNotEmpty(crowd)) {
								listCrowd.add(crowd);
							}
						}
					}
					// 返回请求Json众筹集合
					result.put("SUCCESS", listCrowd);
				} else {
					result.put("获取众筹列表失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取众筹列表，遇到内部应用问题", null);
		}
		return result;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.mitanex.bbc.base.DataService#getCrowdDetail(java.lang.String)
	 */
	@Override
	public Map<String, List<CrowdDetail>> getCrowdDetail(String c_id) {
		Map<String, List<CrowdDetail>> result = new HashMap<String, List<CrowdDetail>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();

			paramsMap.put("c_id", c_id);

			String resultJson = requestByInterface("fx.crowdfun.project.dynamic", paramsMap, "json");

			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				// 转成Json对象
				LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) this.getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo)) {
					if (ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
						result.put(errorInfo.getSub_msg(), null);
					}
				}
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					LinkedHashMap<String, List<LinkedHashMap<String, Object>>> map = new ObjectMapper()
							.readValue(resultJson, LinkedHashMap.class);
					List<LinkedHashMap<String, Object>> list = new ArrayList<>();
					if (ZsUtils.isNotEmpty(map) && map.containsKey("Crowdfun_detail_response")
							&& ZsUtils.isNotEmpty(map.get("Crowdfun_detail_response"))) {
						list = map.get("Crowdfun_detail_response");
					}

					List<CrowdDetail> listCrowdDetail = new ArrayList<CrowdDetail>();
					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							CrowdDetail crowdDetail = (CrowdDetail) this.getEntityByListMap(list.get(i),
									CrowdDetail.class, null);
							if (ZsUtils.isNotEmpty(crowdDetail)) {
								listCrowdDetail.add(crowdDetail);
							}
						}
					}
					// 返回请求Json集合
					result.put("SUCCESS", listCrowdDetail);
				} else {
					result.put("失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("查询众筹详情，遇到内部应用问题", null);
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.mitanex.bbc.base.DataService#getGoodsInfoComment(java.lang.String,
	 * java.lang.String, java.lang.String)
	 */
	@Override
	public Map<String, List<GoodsComment>> getGoodsInfoComment(String g_id, String page, String pageSize) {
		Map<String, List<GoodsComment>> result = new HashMap<String, List<GoodsComment>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("g_id", g_id);
			paramsMap.put("page", page);
			paramsMap.put("pageSize", pageSize);
			String resultJson = requestByInterface("fx.get.goods.comment", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				// 转成Json对象
				LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) this.getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo)) {
					if (ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
						result.put(errorInfo.getSub_msg(), null);
					}
				}
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					List<LinkedHashMap<String, Object>> list = new ObjectMapper().readValue(resultJson, List.class);
					if (list != null && list.size() > 0) {
						List<GoodsComment> listGoodsComment = new ArrayList<GoodsComment>();
						for (int i = 0; i < list.size(); i++) {
							GoodsComment goodsComment = (GoodsComment) this.getEntityByListMap(list.get(i),
									GoodsComment.class, "GoodsComment");
							if (ZsUtils.isNotEmpty(goodsComment)) {
								if (ZsUtils.isNotEmpty(goodsComment.getGcom_id())) {
									List<RecommentModel> listRecomment = new ArrayList<RecommentModel>();
									if (ZsUtils.isNotEmpty(goodsComment.getRecomment())) {
										for (int j = 0; j < goodsComment.getRecomment().size(); j++) {
											RecommentModel recomment = (RecommentModel) this.getEntityByListMap(
													(LinkedHashMap<String, Object>) goodsComment.getRecomment().get(j),
													RecommentModel.class, "Recomment");
											if (ZsUtils.isNotEmpty(recomment)) {
												if (ZsUtils.isNotEmpty(recomment.getReply())) {
													ReplyModel reply = (ReplyModel) this.getEntityByListMap(
															recomment.getReply(), ReplyModel.class, null);
													if (ZsUtils.isNotEmpty(reply)) {
														recomment.setReplyData(reply);
													}
												}
											}
											listRecomment.add(recomment);
										}
									}
									if (ZsUtils.isNotEmpty(goodsComment)) {
										if (ZsUtils.isNotEmpty(goodsComment.getReply())) {
											ReplyModel reply = (ReplyModel) this.getEntityByListMap(
													goodsComment.getReply(), ReplyModel.class, null);
											if (ZsUtils.isNotEmpty(reply)) {
												goodsComment.setReplyData(reply);
											}
										}
									}
									goodsComment.setListRecomment(listRecomment);
									listGoodsComment.add(goodsComment);
								}
							}
						}
						result.put("SUCCESS", listGoodsComment);
					} else {
						result.put("该商品没有评论", null);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			result.put("查询商品评论列表，遇到内部应用问题", null);
			e.printStackTrace();
		}
		return result;
	}

}
