package com.mitanex.bbc.base;

import android.util.Log;
import com.google.gson.Gson;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.model.ErrorMessgeModel;
import com.mitanex.bbc.model.HotGoods;
import com.mitanex.bbc.model.IntegralMall;
import com.mitanex.bbc.model.IntegralMallHistory;
import com.mitanex.bbc.model.LunBoPic;
import com.mitanex.bbc.model.MemberAddressModel;
import com.mitanex.bbc.model.MemberModel;
import com.mitanex.bbc.model.ResetMobile;
import com.mitanex.bbc.model.ServiceModel;
import com.mitanex.bbc.util.ZsUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * @Description: 处理和后台服务器交互的数据逻辑实现类
 */
public class DataServiceImpl implements DataService {
	private final String TAG = getClass().getSimpleName();
	

	/**
	 * @Description: 该方法用于用户和密码登录验证，并获取到用户的账户信息等
	 * @param m_name
	 * @param m_password
	 * @return
	 * @see com.mitanex.bbc.base.DataService#memberLogin(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public Map<String, MemberModel> memberLogin(String m_name, String m_password) {
		Map<String, MemberModel> result = new HashMap<String, MemberModel>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("login_type", "3");
			paramsMap.put("m_name", m_name == null ? "" : m_name.trim());
			paramsMap.put("m_password", m_password == null ? "" : ZsUtils.stringToMD5(m_password.trim()));
			String resultJson = this.requestByInterface("fx.do.login", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {//说明发生错误
				result.put(this.getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				MemberModel member = (MemberModel) this.getEntityByListMap(map, MemberModel.class, null);

				//此处获取用户头像
				if (map.containsKey("headPic")) {
					Map<String, String> mapPic = (Map<String, String>) map.get("headPic");
					if (ZsUtils.isNotEmpty(mapPic) && mapPic.containsKey("content")) {
						member.setM_pic(mapPic.get("content"));
						AppConf.member_info.setM_pic(mapPic.get("content"));
					}
				}
					member.setType("0");
                    result.put("SUCCESS", member);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			result.put("用户登录，遇到内部应用问题", null);
		}
		return result;
	}


	/**
	 * @Description: 通过手机号和验证码找回密码
	 * @param mobile
	 * @param mobile_code
	 * @return
	 */
	@Override
	public Map<String, ResetMobile> findPassword(String mobile,String mobile_code) {
		Map<String, ResetMobile> result = new HashMap<String, ResetMobile>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("mobile",mobile);
			paramsMap.put("mobile_code",mobile_code);
			String resultJson = this.requestByInterface("fx.reset.by.mobile", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {//说明发生错误
				result.put(this.getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				Gson gson = new Gson();
				ResetMobile resetMobile = gson.fromJson(resultJson, ResetMobile.class);
				result.put("SUCCESS", resetMobile);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			result.put("查询用户信息，遇到内部应用问题", null);
		}
		return result;
	}
	/**
	 * 从错误响应中取出错误描述(sub_msg)
	 * @param rawJson
	 * @return
	 */
	private String getErrorMessage(String rawJson) {
		Gson gson = new Gson();
		ErrorMessgeModel err = gson.fromJson(rawJson, ErrorMessgeModel.class);
		String error = err.error_response.sub_msg;
		return error;

	}


	/**
	 * 获取积分商城列表
	 */
	@Override
	public Map<String, List<IntegralMall>> getIntegralMallList(String page, String pagesize) {
		Map<String, List<IntegralMall>> result = new HashMap<String, List<IntegralMall>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("page",page);
			paramsMap.put("pagesize",pagesize);
			String resultJson = this.requestByInterface("fx.get.goods.integral", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {//说明发生错误
				result.put(this.getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				LinkedHashMap<String, LinkedHashMap<String, List<LinkedHashMap<String, Object>>>> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				List<LinkedHashMap<String, Object>> list = new ArrayList<LinkedHashMap<String, Object>>();
				if (ZsUtils.isNotEmpty(map) && map.containsKey("Integral_response") && ZsUtils.isNotEmpty(map.get("Integral_response"))){
					if (ZsUtils.isNotEmpty(Boolean.valueOf(map.get("Integral_response").containsKey("prd_list")))) {
						list = map.get("Integral_response").get("prd_list");
					}
				}
				List<IntegralMall> listIntegralMall = new ArrayList<>();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						IntegralMall integralMall = (IntegralMall) this.getEntityByListMap(list.get(i), IntegralMall.class, null);
						listIntegralMall.add(integralMall);
					}
				}
				result.put("SUCCESS", listIntegralMall);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取积分商城首页轮播图列表
	 */
	@Override
	public Map<String, List<LunBoPic>> getIntegralLunBoPic(String page, String pagesize) {
		Map<String, List<LunBoPic>> result = new HashMap<String, List<LunBoPic>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("page",page);
			paramsMap.put("pagesize",pagesize);
			String resultJson = this.requestByInterface("fx.get.goods.integral", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {//说明发生错误
				result.put(this.getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				LinkedHashMap<String, LinkedHashMap<String, List<LinkedHashMap<String, Object>>>> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				List<LinkedHashMap<String, Object>> list = new ArrayList<LinkedHashMap<String, Object>>();
				if (ZsUtils.isNotEmpty(map) && map.containsKey("Integral_response") && ZsUtils.isNotEmpty(map.get("Integral_response"))){
					if (ZsUtils.isNotEmpty(Boolean.valueOf(map.get("Integral_response").containsKey("imgs")))) {
						list = map.get("Integral_response").get("imgs");
					}
				}
				List<LunBoPic> listBoPic = new ArrayList<LunBoPic>();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						LunBoPic lunBoPic = (LunBoPic) this.getEntityByListMap(list.get(i), LunBoPic.class, null);
						listBoPic.add(lunBoPic);
					}
				}
				result.put("SUCCESS", listBoPic);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取热销商品列表
	 */
	@Override
	public Map<String, List<HotGoods>> getHotGoods(String page, String pagesize) {
		Map<String, List<HotGoods>> result = new HashMap<String, List<HotGoods>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("page",page);
			paramsMap.put("pagesize",pagesize);
			String resultJson = this.requestByInterface("fx.get.hot.goods.list", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {//说明发生错误
				result.put(this.getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				List<HotGoods> listGoods = new ArrayList<>();
				 LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				 if (ZsUtils.isNotEmpty(map)) {
					 map.size();
				 }
				 List<LinkedHashMap<String, Object>> listGood = null;
				 HotGoods goods = null;
				 if (ZsUtils.isNotEmpty(map) && map.containsKey("Hot_goods_response")) {
					 listGood = (List<LinkedHashMap<String, Object>>) map.get("Hot_goods_response");
					 if (ZsUtils.isNotEmpty(listGood)) {
						 for (int j = 0; j < listGood.size(); j++) {
							 goods = (HotGoods) this.getEntityByListMap(listGood.get(j), HotGoods.class, null);
							 listGoods.add(goods);
						 }
					 }
				 }
				result.put("SUCCESS", listGoods);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取新品推荐列表
	 */
	@Override
	public Map<String, List<HotGoods>> getNewGoods(String page, String pagesize) {
		Map<String, List<HotGoods>> result = new HashMap<String, List<HotGoods>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("page",page);
			paramsMap.put("pagesize",pagesize);
			String resultJson = this.requestByInterface("fx.get.new.goods.list", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {//说明发生错误
				result.put(this.getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				List<HotGoods> listGoods = new ArrayList<>();
				LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				if (ZsUtils.isNotEmpty(map)) {
					map.size();
				}
				List<LinkedHashMap<String, Object>> listGood = null;
				HotGoods goods = null;
				if (ZsUtils.isNotEmpty(map) && map.containsKey("New_goods_response")) {
					listGood = (List<LinkedHashMap<String, Object>>) map.get("New_goods_response");
					if (ZsUtils.isNotEmpty(listGood)) {
						for (int j = 0; j < listGood.size(); j++) {
							goods = (HotGoods) this.getEntityByListMap(listGood.get(j), HotGoods.class, null);
							listGoods.add(goods);
						}
					}
				}
				result.put("SUCCESS", listGoods);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * 获取积分兑换记录信息表
	 */
	@Override
	public Map<String, List<IntegralMallHistory>> getIntegralMallHistoryList(String m_id, String page, String pagesize) {
		Map<String, List<IntegralMallHistory>> result = new HashMap<String, List<IntegralMallHistory>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("page",page);
			paramsMap.put("pagesize",pagesize);
			String resultJson = this.requestByInterface("fx.integral.orders.list", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {//说明发生错误
				result.put(this.getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				List<LinkedHashMap<String, Object>> list = new ObjectMapper().readValue(resultJson, List.class);
				if (ZsUtils.isNotEmpty(list)) {
					List<IntegralMallHistory> listIntegralMall = new ArrayList<>();
					for (LinkedHashMap<String, Object> map :list){
						IntegralMallHistory integralMallHistory = (IntegralMallHistory) getEntityByListMap(map,IntegralMallHistory.class,null);
						if (ZsUtils.isNotEmpty(integralMallHistory)){
							listIntegralMall.add(integralMallHistory);
						}
					}
					result.put("SUCCESS",listIntegralMall );
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 *
	 * @Description: 获取服务列表
	 */
	@Override
	public Map<String, List<ServiceModel>> getServiceList() {
		Map<String, List<ServiceModel>> result = new HashMap<String, List<ServiceModel>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			String resultJson = this.requestByInterface("fx.service.get", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {//说明发生错误
				result.put(this.getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				List<ServiceModel> listServices = new ArrayList<>();
				LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				if (ZsUtils.isNotEmpty(map)) {
					map.size();
				}
				List<LinkedHashMap<String, Object>> listService = null;
				ServiceModel service = null;
				if (ZsUtils.isNotEmpty(map) && map.containsKey("Service_get_response")) {
					listService = (List<LinkedHashMap<String, Object>>) map.get("Service_get_response");
					if (ZsUtils.isNotEmpty(listService)) {
						for (int j = 0; j < listService.size(); j++) {
							service = (ServiceModel) this.getEntityByListMap(listService.get(j), ServiceModel.class, null);
							listServices.add(service);
						}
					}
				}
				result.put("SUCCESS", listServices);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	


	/* 
	 * 商家申请注册
	 */
	@Override
	public Map<String, String> getMerchartRegister(
			String m_nickname,
			String m_password,
			String m_shop_name,
			String m_layer_name,
			String m_company_contact,
			String contact_number,
			String company_name,
			String address,
			String business_licence_id,
			String m_val_type) {
		Map<String, String> result = new HashMap<>();
		try {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("m_nickname", m_nickname);
		paramsMap.put("m_password", m_password);
		paramsMap.put("m_email", contact_number + "@139.com");
		paramsMap.put("m_shop_name", m_shop_name);
		paramsMap.put("m_layer_name", m_nickname);
		paramsMap.put("m_company_contact",m_nickname);
		paramsMap.put("m_mobile", contact_number);
		paramsMap.put("company_name", m_shop_name);
		paramsMap.put("m_address_detail",address);
		paramsMap.put("address", address);
		paramsMap.put("business_licence_id", business_licence_id);
		paramsMap.put("m_value_type", "3");
		String resultJson = this.requestByInterface("fx.platform.merchart.register",paramsMap, "json");
		if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {//说明发生错误
			result.put(this.getErrorMessage(resultJson), null);
		} else if (ZsUtils.isNotEmpty(resultJson)) {
			result.put("SUCCESS", resultJson);
		} else {
			result.put("会员注册失败", null);
		}		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//获取会员收货地址
	@Override
	public Map<String, List<MemberAddressModel>> getMemberAddress(String m_id) {
		Map<String, List<MemberAddressModel>> result = new HashMap<String, List<MemberAddressModel>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			String resultJson = this.requestByInterface("fx.member.address.get", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {//说明发生错误
				result.put(this.getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				List<LinkedHashMap<String, Object>> list = new ObjectMapper().readValue(resultJson, List.class);
				List<MemberAddressModel> listMemberAddress = new ArrayList<MemberAddressModel>();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						MemberAddressModel memberAddress = (MemberAddressModel) this.getEntityByListMap(list.get(i), MemberAddressModel.class, null);
						
						if (ZsUtils.isNotEmpty(memberAddress)) {
							String district = memberAddress.getDistrict();
							
							if (ZsUtils.isEmpty(district) || "null".equals(district)) {
								district = "";
							}
							if(ZsUtils.isNotEmpty(memberAddress.getRa_status()) && "1".equals(memberAddress.getRa_status())){//只获取有效的会员地址
								memberAddress.setCountry_province_city_district(memberAddress.getProvince() + " " + memberAddress.getCity() + " " + district);
								listMemberAddress.add(memberAddress);
							}
						}
					}
				}
				result.put("SUCCESS", listMemberAddress);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("查询会员收货地址，遇到内部应用问题", null);
		}
		return result;
	}

	//删除会员收货地址，返回剩余的有效地址
	@Override
	public Map<String, List<MemberAddressModel>> deleteMemberAddress(String m_id, String ra_id) {
		Map<String, List<MemberAddressModel>> result = new HashMap<String, List<MemberAddressModel>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("ra_id", ra_id);
			String resultJson = this.requestByInterface("fx.member.address.del", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {//说明发生错误
				result.put(this.getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				List<LinkedHashMap<String, Object>> list = new ObjectMapper().readValue(resultJson, List.class);
				List<MemberAddressModel> listMemberAddress = new ArrayList<MemberAddressModel>();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						MemberAddressModel memberAddress = (MemberAddressModel) this.getEntityByListMap(list.get(i), MemberAddressModel.class, null);
						if (ZsUtils.isNotEmpty(memberAddress) && ZsUtils.isNotEmpty(memberAddress.getRa_status()) && "1".equals(memberAddress.getRa_status())) {
							String district = memberAddress.getDistrict();
							
							if (ZsUtils.isEmpty(district) || "null".equals(district)) {
								district = "";
							}
							
							memberAddress.setCountry_province_city_district(memberAddress.getProvince() + " " + memberAddress.getCity() + " " + district);
							listMemberAddress.add(memberAddress);
						}
					}
				}
				result.put("SUCCESS", listMemberAddress);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("删除会员收货地址，遇到内部应用问题", null);
		}
		return result;
	}

	//新增或修改会员收货地址，返回有效地址列表
	@Override
	public Map<String, List<MemberAddressModel>> addMemberAddress(MemberAddressModel entity) {
		Map<String, List<MemberAddressModel>> result = new HashMap<String, List<MemberAddressModel>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", entity.getM_id());
			paramsMap.put("ra_name", entity.getRa_name());
			paramsMap.put("province_id", entity.getProvince_id());
			paramsMap.put("city_id", entity.getCity_id());
			paramsMap.put("district_id", entity.getDistrict_id());
			paramsMap.put("ra_detail", entity.getRa_detail());
			paramsMap.put("ra_mobile_phone", entity.getRa_mobile_phone());
			paramsMap.put("ra_phone", entity.getRa_phone());
			paramsMap.put("ra_post_code", entity.getRa_post_code());
			paramsMap.put("ra_is_default", entity.getRa_is_default());

			String resultJson = "";
			if ("add".equals(entity.getIsAddOrUpdate())) {//新增，调用新增方法
				resultJson = this.requestByInterface("fx.member.address.add", paramsMap, "json");
			} else if ("update".equals(entity.getIsAddOrUpdate())) {//修改，调用修改方法
				paramsMap.put("ra_id", entity.getRa_id());
				resultJson = this.requestByInterface("fx.member.address.edit", paramsMap, "json");
			}
			
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {//说明发生错误
				result.put(this.getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				List<LinkedHashMap<String, Object>> list = new ObjectMapper().readValue(resultJson, List.class);
				List<MemberAddressModel> listMemberAddress = new ArrayList<MemberAddressModel>();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						MemberAddressModel memberAddress = (MemberAddressModel) this.getEntityByListMap(list.get(i), MemberAddressModel.class, null);
						if (ZsUtils.isNotEmpty(memberAddress) && ZsUtils.isNotEmpty(memberAddress.getRa_status()) && "1".equals(memberAddress.getRa_status())) {
							memberAddress.setCountry_province_city_district(memberAddress.getProvince() + " " + memberAddress.getCity() + " " + memberAddress.getDistrict());
							listMemberAddress.add(memberAddress);
						}
					}
				}
				result.put("SUCCESS", listMemberAddress);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("新增or修改会员收货地址，遇到内部应用问题", null);
		}
		return result;
	}


}
