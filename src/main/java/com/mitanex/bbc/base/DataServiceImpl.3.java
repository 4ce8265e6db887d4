package com.mitanex.bbc.base;

import android.util.Log;
import com.google.gson.Gson;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.model.AryPriceData;
import com.mitanex.bbc.model.CarGoodsInfoModel;
import com.mitanex.bbc.model.GoodsInfo;
import com.mitanex.bbc.model.MemberModel;
import com.mitanex.bbc.model.OrderConfirmResult;
import com.mitanex.bbc.model.OrderDetailModel;
import com.mitanex.bbc.model.OtherParams;
import com.mitanex.bbc.model.SmsCodeModel;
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

	private final String TAG = this.getClass().getSimpleName();

	/**
	 * <b>function:</b> 获取购物车商品
	 * 
	 * @param m_id
	 *            会员id
	 * @param sgp
	 *            功能
	 * @return
	 */
	@Override
	public Map<String, List<AryPriceData>> getCarGoodsInfo(String m_id,
			String sgp) {
		Map<String, List<AryPriceData>> result = new HashMap<String, List<AryPriceData>>();
		try {
			List<CarGoodsInfoModel> list = new ArrayList<CarGoodsInfoModel>();
			if (ZsUtils.isNotEmpty(AppConf.listOrderItem)) {
				for (CarGoodsInfoModel carGoodsInfo : AppConf.listOrderItem) {
					if ("1".equals(carGoodsInfo.getGoodsType())) {
						list.add(carGoodsInfo);
					}
				}
				AppConf.listOrderItem.clear();
				AppConf.listOrderItem.addAll(list);
			}
			// in Arg
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			if (ZsUtils.isNotEmpty(sgp)) {
				paramsMap.put("sgp", Base64.encode(sgp.getBytes()));
			}

			String resultJson = requestByInterface("fx.carts.get", paramsMap,
					"json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				List<CarGoodsInfoModel> listCarGoodsInfo = new ArrayList<CarGoodsInfoModel>();
				LinkedHashMap<String, Object> map = new ObjectMapper().readValue(
						resultJson, LinkedHashMap.class);
				// 购物车礼品列表
				if (ZsUtils.isNotEmpty(map)
						&& map.containsKey("cart_gifts_data")) {
					List<LinkedHashMap<String, Object>> listCarGiftsData = (List<LinkedHashMap<String, Object>>) map
							.get("cart_gifts_data");
					if (ZsUtils.isNotEmpty(listCarGiftsData)) {
						for (int i = 0; i < listCarGiftsData.size(); i++) {
							CarGoodsInfoModel carGoodsInfo = (CarGoodsInfoModel) this
									.getEntityByListMap(
											listCarGiftsData.get(i),
											CarGoodsInfoModel.class, null);
							if (ZsUtils.isNotEmpty(carGoodsInfo)
									&& ZsUtils
											.isNotEmpty(carGoodsInfo.getG_id())) {
								carGoodsInfo
										.setGoodsType("2");
								listCarGoodsInfo.add(carGoodsInfo);
							}
						}
					}

				}

				// 价格列表
				List<AryPriceData> listPrice = new ArrayList<AryPriceData>();
				if (ZsUtils.isNotEmpty(map) && map.containsKey("ary_price_data")) {
					LinkedHashMap<String, Object> aryPriceDataMap = (LinkedHashMap<String, Object>) map
							.get("ary_price_data");
					if (ZsUtils.isNotEmpty(aryPriceDataMap)) {
						AryPriceData aryPriceData = (AryPriceData) this
								.getEntityByListMap(aryPriceDataMap,
										AryPriceData.class, null);
						if (ZsUtils.isNotEmpty(aryPriceData)) {
							listPrice.add(aryPriceData);
						}
					}

				}

				// 商品添加到全局购物车列表
				AppConf.listOrderItem.addAll(listCarGoodsInfo);

				result.put("SUCCESS", listPrice);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取购物车商品，遇到内部应用问题",
					null);
		}
		return result;
	}

	/**
	 * <b>function:</b> 商品加入购物车
	 * 
	 * @param m_id
	 *            客户ID
	 * @param pdt_id
	 *            商品ID
	 * @param num
	 *            商品数量
	 * @param fc_id
	 *            商店ID
	 * @param g_id
	 *            赠品ID
	 * @return
	 */
	@Override
	public Map<String, List<CarGoodsInfoModel>> addCarGoodsInfo(String m_id,
			String pdt_id, String num, String fc_id, String g_id) {
		Map<String, List<CarGoodsInfoModel>> result = new HashMap<String, List<CarGoodsInfoModel>>();
		try {
			// in Arg
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("pdt_id", pdt_id);
			paramsMap.put("num", num);
			if (ZsUtils.isNotEmpty(fc_id)) {// 门店ID 参数兼容
				paramsMap.put("g_id", g_id);
				paramsMap.put("fc_id", fc_id);
				paramsMap.put("type", "4");
			}

			String resultJson = requestByInterface("fx.add.cart", paramsMap,
					"json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("success")) {
				result = getCarGoodsInfo(m_id, false);// 重新获取购物车列表
			} else {
				result.put("加入购物车失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("加入购物车，遇到内部应用问题", null);
		}
		return result;
	}

	/**
	 * <b>function:</b> 编辑购物车商品
	 * 
	 * @param m_id
	 *            客户ID
	 * @param pdt_id
	 *            商品ID
	 * @param num
	 *            商品数量
	 * @param sgp
	 *            功能
	 * @return
	 */
	@Override
	public Map<String, List<AryPriceData>> editCarGoodsInfo(String m_id,
			String pdt_id, String num, String sgp) {
		Map<String, List<AryPriceData>> result = new HashMap<String, List<AryPriceData>>();
		try {
			// in Arg
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("pdt_id", pdt_id);
			paramsMap.put("num", num);
			String resultJson = requestByInterface("fx.edit.cart", paramsMap,
					"json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("success")) {
				if (ZsUtils.isNotEmpty(sgp)) {
					getCarGoodsInfo(m_id, true);
					result = getCarGoodsInfo(m_id, sgp);// 重新获取购物车列表
				} else {
					Map<String, List<CarGoodsInfoModel>> tempResult = getCarGoodsInfo(
							m_id, false);
					if (tempResult.containsKey("SUCCESS")) {
						result.put("SUCCESS", null);
					}
				}
			} else {
				result.put("加入购物车失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("编辑购物车商品，遇到内部应用问题",
					null);
		}
		return result;
	}

	/**
	 * <b>function:</b> 删除购物车商品
	 * 
	 * @param m_id
	 *            客户ID
	 * @param pdt_id
	 *            商品ID
	 * @param fc_id
	 *            门店ID
	 * @return
	 */
	@Override
	public Map<String, List<CarGoodsInfoModel>> deleteCarGoodsInfo(String m_id,
			String pdt_id, String fc_id) {
		Map<String, List<CarGoodsInfoModel>> result = new HashMap<String, List<CarGoodsInfoModel>>();
		try {
			// in Arg
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			if (ZsUtils.isNotEmpty(fc_id)) {
				paramsMap.put("pdt_id", fc_id);// 传门店ID
				paramsMap.put("type", "4");
			} else {
				paramsMap.put("pdt_id", pdt_id);
			}
			String resultJson = requestByInterface("fx.remove.cart", paramsMap,
					"json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("success")) {
				result = getCarGoodsInfo(m_id, false);// 重新获取购物车列表
			} else {
				result.put("加入购物车失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("删除购物车商品，遇到内部应用问题", null);
		}
		return result;
	}

	/**
	 * <b>function:</b> 运费计算
	 * 
	 * @param m_id
	 *            客户ID
	 * @param ra_id
	 *            地址ID
	 * @param sgp
	 *            功能
	 * @return
	 */
	@Override
	public Map<String, String> getOrderFreight(String m_id, String ra_id,
			String sgp) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			// in Arg
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("ra_id", ra_id);
			paramsMap.put("lt_id", "1");// 快递ID
			paramsMap.put("sgp", Base64.encode(sgp.getBytes()));// 功能

			String resultJson = requestByInterface("fx.freight.total", paramsMap,
					"json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				result.put("SUCCESS", resultJson);
			} else {
				result.put("计算运费失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("计算运费，遇到内部应用问题", null);
		}
		return result;
	}

	/**
	 * <b>function:</b> 生成订单
	 * 
	 * @param m_id
	 *            会员id
	 * @param ra_id
	 *            地址ID
	 * @param sgp
	 *            功能
	 * @param is_on
	 *            是否是网单
	 * @param invoice_name
	 *            发票抬头
	 * @param invoice_content
	 *            发票内容
	 * @param lt_id
	 *            配送方式id
	 * @param o_buyer_comments
	 *            订单备注
	 * @param date
	 *            送货时间
	 * @param point
	 *            积分
	 * @param csn
	 *            优惠券号
	 * @param pc_id
	 *            用户标识
	 * @param bonus
	 *            余额
	 * @param mer_id
	 *            门店ID
	 * @return
	 */
	@Override
	public Map<String, OrderConfirmResult> OrderConfirm(String m_id,
			String ra_id, String sgp, String is_on, String invoice_name,
			String invoice_content, String lt_id, String o_buyer_comments,
			String date, String point, String csn, String pc_id, String bonus,
			String mer_id) {
		Map<String, OrderConfirmResult> result = new HashMap<String, OrderConfirmResult>();
		try {
			// in Arg
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("ra_id", ra_id);
			paramsMap.put("pc_id", pc_id);
			paramsMap.put("lt_id", lt_id);// 快递ID
			paramsMap.put("sgp", Base64.encode(sgp.getBytes()));// 功能
			paramsMap.put("is_on", is_on);
			paramsMap.put("invoice_name", invoice_name);
			paramsMap.put("invoice_content", invoice_content);
			paramsMap.put("o_buyer_comments", o_buyer_comments);
			paramsMap.put("o_receiver_time", date);
			paramsMap.put("resource", "android");
			paramsMap.put("point", point);// 积分
			paramsMap.put("csn", csn);// 优惠券号
			paramsMap.put("bonus", bonus);

			paramsMap.put("mer_id", mer_id);

			String resultJson = requestByInterface("O2o.Order.Mer.add.Doit", paramsMap,
					"json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				LinkedHashMap<String, Object> map = new ObjectMapper()
						.readValue(resultJson, LinkedHashMap.class);
				if (ZsUtils.isNotEmpty(map) && map.size() > 0) {
					OrderConfirmResult shopInfo = (OrderConfirmResult) this
							.getEntityByListMap(map,
									OrderConfirmResult.class, null);
					result.put("SUCCESS", shopInfo);
				} else {
					result.put("订单提交失败", null);
				}

			} else {
				result.put("订单提交失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("生成订单，遇到内部应用问题", null);
		}
		return result;
	}

	@Override
	public Map<String, OtherParams> getIntegaterExchange(String m_id,
			String lt_id, String sgp) {
		Map<String, OtherParams> result = new HashMap<String, OtherParams>();
		try {

			// in Arg
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("lt_id", lt_id);
			paramsMap.put("sgp", sgp);
			String resultJson = requestByInterface("fx.use.integral.exchange",
					paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public Map<String, List<OrderDetailModel>> getOrderList(String m_id,
			String page, String pagesize, String status) {
		Map<String, List<OrderDetailModel>> result = new HashMap<String, List<OrderDetailModel>>();
		try {
			// in Arg
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("page", page);
			paramsMap.put("pagesize", pagesize);
			paramsMap.put("status", status);
			String resultJson = requestByInterface("fx.order.get", paramsMap,
					"json");

			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				if (resultJson.length() == 1) {
					result.put("未查询到订单", null);
				} else {
					List<LinkedHashMap<String, Object>> list = new ObjectMapper()
							.readValue(resultJson, List.class);
					if (list != null && list.size() > 0) {
						List<OrderDetailModel> listOrder = new ArrayList<OrderDetailModel>();
						for (int i = 0; i < list.size(); i++) {
							OrderDetailModel order = (OrderDetailModel) this
									.getEntityByListMap(list.get(i),
											OrderDetailModel.class,
											"orderData");
							List<GoodsInfo> listGoodsInfo = new ArrayList<GoodsInfo>();
							if (ZsUtils.isNotEmpty(order)
									&& ZsUtils.isNotEmpty(order
											.getGoods_data())) {
								for (int j = 0; j < order.getGoods_data().size(); j++) {
									GoodsInfo goodsInfo = (GoodsInfo) this
											.getEntityByListMap(
													(LinkedHashMap<String, Object>) order
															.getGoods_data()
															.get(j),
													GoodsInfo.class, null);
									if (ZsUtils.isNotEmpty(goodsInfo)
											&& ZsUtils.isNotEmpty(goodsInfo
													.getG_id())) {
										listGoodsInfo.add(goodsInfo);
									}
								}
							}
							order.setListGoodsInfo(listGoodsInfo);
							listOrder.add(order);
						}
						result.put("SUCCESS", listOrder);
					} else {
						result.put("未查询到订单", null);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取订单列表，遇到内部应用问题",
					null);
		}
		return result;
	}

	@Override
	public Map<String, String> checkMobile(String mobile) {

		Map<String, String> result = new HashMap<String, String>();

		try {
			// in Arg
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("mobile", mobile);
			String resultJson = requestByInterface("fx.check.mobile", paramsMap,
					"json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				result.put("SUCCESS", resultJson);
			} else {
				result.put("校验手机号码失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("校验手机号码，遇到内部应用问题", null);
		}
		return result;
	}

	@Override
	public Map<String, SmsCodeModel> getSmsRegister(String m_mobile) {
		Map<String, SmsCodeModel> result = new HashMap<String, SmsCodeModel>();
		try {
			// in Arg
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_mobile", m_mobile);
			String resultJson = requestByInterface("fx.send.mobile.code",
					paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				LinkedHashMap map = new ObjectMapper().readValue(resultJson,
						LinkedHashMap.class);
				JSONObject object = new JSONObject(resultJson);
				SmsCodeModel code = new Gson().fromJson(object.optJSONObject("sms_send_response").toString(), SmsCodeModel.class);
				String cod = code.getCode();
				if (ZsUtils.isNotEmpty(cod)) {
					result.put("SUCCESS", code);
					AppConf.member_info.setCode(Integer.valueOf(cod));
				} else {
					result.put("短信验证码发送失败",null);
				}
			} else {
				result.put("短信验证码发送失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("发送短信验证码，遇到内部应用问题", null);
		}
		return result;
	}

	@Override
	public Map<String, MemberModel> showMobile(String m_id) {
		Map<String, MemberModel> result = new HashMap<String, MemberModel>();
		try {
			// in Arg
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			String resultJson = requestByInterface("fx.show.mobile", paramsMap,
					"json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				// keep only the digits of the response as the mobile number
				String text = resultJson;
				text = text.trim();
				String digits = "";
				if (text != null && !"".equals(text)) {
					for (int i = 0; i < text.length(); i++) {
						if (text.charAt(i) >= '0' && text.charAt(i) <= '9') {
							digits += text.charAt(i);
						}
					}
				}
				Log.e("手机号码", digits);
				AppConf.member_info.setMobile(digits);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("查询手机号码，遇到内部应用问题", null);
		}
		return result;

	}

	@Override
	public Map<String, MemberModel> memberRegister(String m_mobile,
			String m_nickname, String m_password, String m_email) {
		Map<String, MemberModel> result = new HashMap<String, MemberModel>();
		try {

			Map<String, String> paramsMap = new HashMap<String, String>();

			paramsMap.put("m_mobile", m_mobile);
			paramsMap.put("m_nickname", m_nickname.trim());
			paramsMap.put("m_password", m_password.trim());
			paramsMap.put("m_email", m_email.trim());
			paramsMap.put("m_val_type", "0");
			String resultJson = requestByInterface("fx.member.register",
					paramsMap, "json");

			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				LinkedHashMap<String, Object> map = new ObjectMapper()
						.readValue(resultJson, LinkedHashMap.class);
				MemberModel member = (MemberModel) this.getEntityByListMap(map,
						MemberModel.class, null);
				if (ZsUtils.isNotEmpty(member)
						&& ZsUtils.isNotEmpty(member.getM_id()))
				{
					result.put("SUCCESS", member);
				} else {
					result.put("会员注册失败", null);
				}
			} else {
				result.put("会员注册失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("会员注册，遇到内部应用问题", null);
		}
		return result;
	}

}
