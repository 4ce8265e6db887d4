/*
 * Wraps a signed HTTP API for the shop app. Nearly every public method fills a parameter map and
 * hands it, with an API method name, to requestByInterface. That method adds fixed keys, computes
 * an MD5 signature, sends the request and strips a known response wrapper. The caller then checks
 * the body for the Remote service error marker, parses the rest with Jackson, Gson or fastjson,
 * and turns untyped maps into models through the reflective getEntityByListMap, returning a map
 * keyed by SUCCESS or by a message to show. Several methods read or write static AppConf state, so
 * the cart calls in particular depend on their call order.
 */
package com.mitanex.bbc.base;

import android.annotation.SuppressLint;
import android.util.Log;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.model.AfterSaleGoodsInfo;
import com.mitanex.bbc.model.AfterSaleModel;
import com.mitanex.bbc.model.AmountLogModel;
import com.mitanex.bbc.model.ArticleModel;
import com.mitanex.bbc.model.AryPriceData;
import com.mitanex.bbc.model.BrandModel;
import com.mitanex.bbc.model.CarGoodsInfoModel;
import com.mitanex.bbc.model.CollGoods;
import com.mitanex.bbc.model.CommonInfoModel;
import com.mitanex.bbc.model.CouponPrice;
import com.mitanex.bbc.model.CouponResponseModel;
import com.mitanex.bbc.model.CouponTypeModelResponse;
import com.mitanex.bbc.model.Crowd;
import com.mitanex.bbc.model.CrowdDetail;
import com.mitanex.bbc.model.CrowdFunFocus;
import com.mitanex.bbc.model.CrowdSupportList;
import com.mitanex.bbc.model.ErrorInfo;
import com.mitanex.bbc.model.ErrorMessgeModel;
import com.mitanex.bbc.model.GoodsComment;
import com.mitanex.bbc.model.GoodsInfo;
import com.mitanex.bbc.model.GoodsStandard;
import com.mitanex.bbc.model.GoodsStandardDetail;
import com.mitanex.bbc.model.GroupPurchaseModel;
import com.mitanex.bbc.model.HotGoods;
import com.mitanex.bbc.model.IntegralMall;
import com.mitanex.bbc.model.IntegralMallHistory;
import com.mitanex.bbc.model.ItemCategory;
import com.mitanex.bbc.model.ItemCategoryDetail;
import com.mitanex.bbc.model.ItemCollect;
import com.mitanex.bbc.model.LogisticInfoModel;
import com.mitanex.bbc.model.Lottery;
import com.mitanex.bbc.model.LotteryHistory;
import com.mitanex.bbc.model.LotteryPrice;
import com.mitanex.bbc.model.LunBoPic;
import com.mitanex.bbc.model.MemberAddressModel;
import com.mitanex.bbc.model.MemberModel;
import com.mitanex.bbc.model.MemberPromotionModel;
import com.mitanex.bbc.model.Message;
import com.mitanex.bbc.model.OrderConfirmResult;
import com.mitanex.bbc.model.OrderDetailModel;
import com.mitanex.bbc.model.OrderParams;
import com.mitanex.bbc.model.OrdersPayments;
import com.mitanex.bbc.model.OtherParams;
import com.mitanex.bbc.model.PointLogModel;
import com.mitanex.bbc.model.RecommentModel;
import com.mitanex.bbc.model.RedBoundsModel;
import com.mitanex.bbc.model.ReplyModel;
import com.mitanex.bbc.model.ResetMobile;
import com.mitanex.bbc.model.SeckillPurchaseModel;
import com.mitanex.bbc.model.ServiceModel;
import com.mitanex.bbc.model.ShopListModel;
import com.mitanex.bbc.model.SmsCodeModel;
import com.mitanex.bbc.model.Support;
import com.mitanex.bbc.model.ThirdInfoModel;
import com.mitanex.bbc.model.ThirdLoginBandModel;
import com.mitanex.bbc.model.shop.MerchantOrderStatusModel;
import com.mitanex.bbc.model.shop.MerchantOrderStatusResponse;
import com.mitanex.bbc.model.shop.MerchantShopCatModel;
import com.mitanex.bbc.model.shop.MerchantShopDetailedInfoRepsonse;
import com.mitanex.bbc.model.shop.MerchantShopModel;
import com.mitanex.bbc.model.shop.MyAppointmentModelResponse;
import com.mitanex.bbc.model.shop.MyDefaultShopModelResponse;
import com.mitanex.bbc.model.shop.SaveUserAppointmentSuccessResponse;
import com.mitanex.bbc.model.shop.SetDefaultShopSuccessResponse;
import com.mitanex.bbc.model.shop.WXPayParamsModelResponse;
import com.mitanex.bbc.sys.CheckAppVersion;
import com.mitanex.bbc.sys.CheckAppVersionResult;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.Base64;
import com.mitanex.bbc.util.ResolutionHelper;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.mall.api.JSONUtil;
import com.thoughtworks.xstream.core.util.Base64Encoder;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

/**
 * @Description: 处理和后台服务器交互的数据逻辑实现类
 */
public class DataServiceImpl implements DataService {
	/**
	 * Logging tag taken from the runtime class. Here it reads DataServiceImpl, and a subclass
	 * would log under its own simple name. Most catch blocks below log under this tag before they
	 * put their fixed failure text.
	 */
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
		// On the paths below the map holds at most one entry: SUCCESS with the member, or a
		// message with a null value. If the body is empty, neither branch runs and the caller
		// receives an empty map.
		Map<String, MemberModel> result = new HashMap<String, MemberModel>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			// login_type is fixed at 3. requestByInterface copies only login_type, m_name and
			// m_password for fx.do.login, so any other key added to this map would be dropped
			// before sending.
			paramsMap.put("login_type", "3");
			paramsMap.put("m_name", m_name == null ? "" : m_name.trim());
			// The password is trimmed and hashed with ZsUtils.stringToMD5 before it is sent. A
			// null name or a null password is sent as an empty string rather than causing a
			// failure, and an empty password is never hashed.
			paramsMap.put("m_password", m_password == null ? "" : ZsUtils.stringToMD5(m_password.trim()));
			String resultJson = this.requestByInterface("fx.do.login", paramsMap, "json");
			// When the server answers with nothing, requestByInterface puts in a synthetic body
			// that carries this marker. A timeout therefore lands here as well, and
			// getErrorMessage reads the timeout sub_msg from that flat body.
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {//说明发生错误
				result.put(this.getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				// requestByInterface has already removed the Login_response wrapper, so the member
				// fields sit at the top level. Jackson's untyped read gives nested objects as
				// LinkedHashMap and arrays as lists, which is why headPic is cast to a map below.
				LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				// Only keys that match a field declared on MemberModel are copied, each one as
				// text through its String setter. Keys without a matching field are ignored.
				MemberModel member = (MemberModel) this.getEntityByListMap(map, MemberModel.class, null);

				//此处获取用户头像
				if (map.containsKey("headPic")) {
					// headPic arrives as a nested object. Its content entry is copied both to the
					// returned member and to the shared AppConf.member_info, which must already be
					// set when a login succeeds.
					Map<String, String> mapPic = (Map<String, String>) map.get("headPic");
					if (ZsUtils.isNotEmpty(mapPic) && mapPic.containsKey("content")) {
						member.setM_pic(mapPic.get("content"));
						AppConf.member_info.setM_pic(mapPic.get("content"));
					}
				}
					// The type is forced to 0 on this path, whatever the server sent.
					// getThirdLogin instead stores its third_type argument on AppConf.member_info.
					member.setType("0");
                    result.put("SUCCESS", member);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			// Any exception, whether from parsing or from the reflective copy, gives this fixed
			// text. SUCCESS is put as the last step of the try block, so it is never in the map
			// alongside this message.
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
		// mobile and mobile_code are passed on unchanged. A null value stays null when
		// requestByInterface copies the key, because it checks only that the key is present.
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
				// Gson maps the body straight onto ResetMobile by field name. requestByInterface
				// removes no wrapper specific to fx.reset.by.mobile, so the model has to mirror
				// the body as the server sends it, apart from a generic data_response or data_info
				// wrapper.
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
		// Tries two shapes in turn. For {"error_response":{"sub_msg":"X"}} the first parse yields
		// X. A flat body, such as the timeout text built in requestByInterface, has no
		// error_response, so the second parse reads its top-level sub_msg. If neither shape holds,
		// null is returned, and the callers then put a null key into their result map. A body that
		// is not a JSON object makes Gson throw into the caller's catch.
		Gson gson = new Gson();
		ErrorMessgeModel err = gson.fromJson(rawJson, ErrorMessgeModel.class);
		if (err == null || err.error_response == null) {
			ErrorMessgeModel.ErrorModel info = gson.fromJson(rawJson, ErrorMessgeModel.ErrorModel.class);
			return info == null ? null : info.sub_msg;
		}
		String error = err.error_response.sub_msg;
		return error;

	}


	/**
	 * 获取积分商城列表
	 */
	@Override
	public Map<String, List<IntegralMall>> getIntegralMallList(String page, String pagesize) {
		// In this method exceptions are only printed. A parse failure therefore returns an empty
		// map with no message, unlike the login and address calls, which put a fixed text.
		Map<String, List<IntegralMall>> result = new HashMap<String, List<IntegralMall>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("page",page);
			paramsMap.put("pagesize",pagesize);
			// getIntegralLunBoPic calls the same fx.get.goods.integral endpoint with the same
			// paging. This method reads prd_list and that one reads imgs, and each sends its own
			// request.
			String resultJson = this.requestByInterface("fx.get.goods.integral", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {//说明发生错误
				result.put(this.getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				// Expected shape: {"Integral_response":{"prd_list":[...]}}. The nested generic
				// types are not checked at runtime, so a different shape shows up as a
				// ClassCastException at the get calls below and leaves the map empty.
				LinkedHashMap<String, LinkedHashMap<String, List<LinkedHashMap<String, Object>>>> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				List<LinkedHashMap<String, Object>> list = new ArrayList<LinkedHashMap<String, Object>>();
				if (ZsUtils.isNotEmpty(map) && map.containsKey("Integral_response") && ZsUtils.isNotEmpty(map.get("Integral_response"))){
					if (ZsUtils.isNotEmpty(Boolean.valueOf(map.get("Integral_response").containsKey("prd_list")))) {
						// If prd_list is absent, get returns null. The null check in front of the
						// loop covers that case as well as an empty array.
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
				// SUCCESS is put even when no products were found, so callers see an empty list
				// rather than a message.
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
						// Reads the carousel images from the imgs array, in the same response
						// shape that getIntegralMallList reads prd_list from. Entries are
						// converted one by one, in server order, with no content check.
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
			// Only page and pagesize are sent. These are the two keys requestByInterface copies
			// for fx.get.hot.goods.list.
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
					 // Hot_goods_response must be a JSON array. An object here throws
					 // ClassCastException, which is only printed, so the caller gets an empty map.
					 listGood = (List<LinkedHashMap<String, Object>>) map.get("Hot_goods_response");
					 if (ZsUtils.isNotEmpty(listGood)) {
						 for (int j = 0; j < listGood.size(); j++) {
							 goods = (HotGoods) this.getEntityByListMap(listGood.get(j), HotGoods.class, null);
							 listGoods.add(goods);
						 }
					 }
				 }
				// This is also reached with an empty list when Hot_goods_response is missing, so
				// SUCCESS does not mean that any goods came back.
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
					// Handled the same way as getHotGoods, but keyed by New_goods_response. The
					// items are read into the same HotGoods model.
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
				// After any known wrapper is removed, this endpoint answers with a top-level JSON
				// array of exchange records. An object body makes readValue throw, and the
				// exception is only printed.
				List<LinkedHashMap<String, Object>> list = new ObjectMapper().readValue(resultJson, List.class);
				if (ZsUtils.isNotEmpty(list)) {
					List<IntegralMallHistory> listIntegralMall = new ArrayList<>();
					for (LinkedHashMap<String, Object> map :list){
						IntegralMallHistory integralMallHistory = (IntegralMallHistory) getEntityByListMap(map,IntegralMallHistory.class,null);
						if (ZsUtils.isNotEmpty(integralMallHistory)){
							listIntegralMall.add(integralMallHistory);
						}
					}
					// SUCCESS is put only for a non-empty array. An empty array leaves the map
					// empty, so callers must treat an empty map as no records rather than as an
					// error.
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
			// No parameters are sent. The fx.service.get branch of requestByInterface adds nothing
			// beyond the fixed keys and the signature.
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
					// Service_get_response is read as a list of service objects. Every element is
					// added with no content check, so the list length matches the server's array.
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
		// The email sent is built from contact_number and a fixed mail domain. It is not taken
		// from any parameter.
		paramsMap.put("m_email", contact_number + "@139.com");
		paramsMap.put("m_shop_name", m_shop_name);
		// The nickname is also sent as m_layer_name and m_company_contact, and the shop name is
		// sent as company_name a few keys below.
		paramsMap.put("m_layer_name", m_nickname);
		paramsMap.put("m_company_contact",m_nickname);
		paramsMap.put("m_mobile", contact_number);
		paramsMap.put("company_name", m_shop_name);
		paramsMap.put("m_address_detail",address);
		paramsMap.put("address", address);
		paramsMap.put("business_licence_id", business_licence_id);
		// The m_val_type argument goes out under the key m_value_type. That is the key
		// requestByInterface copies for fx.platform.merchart.register.
		paramsMap.put("m_value_type", m_val_type);
		String resultJson = this.requestByInterface("fx.platform.merchart.register",paramsMap, "json");
		if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {//说明发生错误
			result.put(this.getErrorMessage(resultJson), null);
		} else if (ZsUtils.isNotEmpty(resultJson)) {
			// Once the error marker is absent, the raw response text is returned as the SUCCESS
			// value without any parsing.
			result.put("SUCCESS", resultJson);
		} else {
			result.put("会员注册失败", null);
		}		
		} catch (Exception e) {
			// Exceptions are only printed, so the caller then gets an empty map with neither
			// SUCCESS nor a message.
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
				// After requestByInterface removes Member_address_response, the body is a
				// top-level JSON array of addresses.
				List<LinkedHashMap<String, Object>> list = new ObjectMapper().readValue(resultJson, List.class);
				List<MemberAddressModel> listMemberAddress = new ArrayList<MemberAddressModel>();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						MemberAddressModel memberAddress = (MemberAddressModel) this.getEntityByListMap(list.get(i), MemberAddressModel.class, null);
						
						if (ZsUtils.isNotEmpty(memberAddress)) {
							String district = memberAddress.getDistrict();
							
							// getEntityByListMap stores a JSON null as the text null, so that text
							// is treated the same as a missing district.
							if (ZsUtils.isEmpty(district) || "null".equals(district)) {
								district = "";
							}
							// Only addresses with ra_status 1 are returned. Any other status is
							// skipped without a message.
							if(ZsUtils.isNotEmpty(memberAddress.getRa_status()) && "1".equals(memberAddress.getRa_status())){//只获取有效的会员地址
								// Builds the display line with single spaces. For province P, city
								// C and no district, the line is "P C " with a trailing space.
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
			// The server replies with the member's remaining addresses, so the caller can refresh
			// without a second request. The Member_address_delete_response wrapper is removed in
			// requestByInterface.
			String resultJson = this.requestByInterface("fx.member.address.del", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {//说明发生错误
				result.put(this.getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				List<LinkedHashMap<String, Object>> list = new ObjectMapper().readValue(resultJson, List.class);
				List<MemberAddressModel> listMemberAddress = new ArrayList<MemberAddressModel>();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						MemberAddressModel memberAddress = (MemberAddressModel) this.getEntityByListMap(list.get(i), MemberAddressModel.class, null);
						// Uses the same filter as getMemberAddress. Only ra_status 1 is kept, and
						// a district read as the text null becomes empty.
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
			Log.e(TAG, String.valueOf(e.getMessage()));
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
			// Every field is read from the entity, so a null entity throws here and ends in the
			// fixed add-or-edit failure text.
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
			// isAddOrUpdate picks the endpoint, and only add and update are recognised. Any other
			// value sends no request, leaves resultJson empty and returns an empty map.
			if ("add".equals(entity.getIsAddOrUpdate())) {//新增，调用新增方法
				resultJson = this.requestByInterface("fx.member.address.add", paramsMap, "json");
			} else if ("update".equals(entity.getIsAddOrUpdate())) {//修改，调用修改方法
				// Only the update path carries ra_id. requestByInterface copies it for
				// fx.member.address.edit but not for fx.member.address.add.
				paramsMap.put("ra_id", entity.getRa_id());
				resultJson = this.requestByInterface("fx.member.address.edit", paramsMap, "json");
			}
			
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {//说明发生错误
				result.put(this.getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				// Both add and edit reply with the member's address list, which is filtered to
				// ra_status 1 as in the get and delete calls.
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

	/**
	 * Every query returns a map holding one entry: "SUCCESS" mapped to the parsed list, or an error
	 * message mapped to null. If the response is empty and there is no else branch, the map comes back
	 * empty, so callers must handle all three cases.
	 */

	/**
	 * @Description: (分页查询商品列表，默认按商品上架时间降序)
	 * @param ml_id
	 *            (渠道类型)
	 * @param type
	 *            (查询的查询参数key--【商品名称：goodsName】&【大分类：cate】& 【商品品牌：cate_brand】&【商品ID：norule】)
	 * @param typeParams
	 *            (查询参数的值，对应type的类型)
	 * @param field
	 *            (字段名称(数据库column))
	 * @param orderBy
	 *            (排序方式【"DESC":从高到低&"ASC":从低到高】)
	 * @param nowSize
	 *            (当前页码)
	 * @param pageSize
	 *            (每页的消息量)
	 * @return Map<String,List<GoodsInfo>>
	 */
	@Override
	public Map<String, List<GoodsInfo>> getGoodsInfoByPage(String ml_id,
			String type, String typeParams, String field, String orderBy,
			String nowSize, String pageSize) {
		Map<String, List<GoodsInfo>> result = new HashMap<String, List<GoodsInfo>>();
		Map<String, String> paramsMap = new HashMap<String, String>();

		String price = "0";
		String salenum = "0";
		String updatetime = "0";
		String g_discount = "0";

		// Only the first field name that matches sets a sort flag, and the others stay "0". "2"
		// means descending and "1" ascending. If a field matches but orderBy is not DESC or ASC in
		// either case, every flag stays "0". An empty or unknown field falls back to
		// newest-on-sale first (updatetime "2").
		if (ZsUtils.isNotEmpty(field) && field.contains("g_on_sale_time")) {
			if ("DESC".equals(orderBy) || "desc".equals(orderBy)) {
				updatetime = "2";
			} else if ("ASC".equals(orderBy) || "asc".equals(orderBy)) {
				updatetime = "1";
			}
		} else if (ZsUtils.isNotEmpty(field) && field.contains("g_price")) {
			// For example, field "g_price" with orderBy "asc" sends price 1 and leaves salenum,
			// g_discount and updatetime at 0. The match uses contains, so a qualified name such as
			// t.g_price is also accepted.
			if ("DESC".equals(orderBy) || "desc".equals(orderBy)) {
				price = "2";
			} else if ("ASC".equals(orderBy) || "asc".equals(orderBy)) {
				price = "1";
			}
		} else if (ZsUtils.isNotEmpty(field) && field.contains("g_salenum")) {
			if ("DESC".equals(orderBy) || "desc".equals(orderBy)) {
				salenum = "2";
			} else if ("ASC".equals(orderBy) || "asc".equals(orderBy)) {
				salenum = "1";
			}
		} else if (ZsUtils.isNotEmpty(field) && field.contains("g_discount")) {
			if ("DESC".equals(orderBy) || "desc".equals(orderBy)) {
				g_discount = "2";
			} else if ("ASC".equals(orderBy) || "asc".equals(orderBy)) {
				g_discount = "1";
			}
		} else {
			updatetime = "2";
		}

		// Each branch sends the full key set, filling unused filters with "". An unknown or empty
		// type adds only w and h below. The norule branch sends no ml_id.
		if (ZsUtils.isNotEmpty(type) && "goodsName".equals(type)) {
			// goodsName: typeParams becomes the keyword, and the category, brand and goods filters
			// are sent empty.
			paramsMap.put("ml_id", ml_id);
			paramsMap.put("cate_id", "");
			paramsMap.put("brand_id", "");
			paramsMap.put("g_id", "");
			paramsMap.put("keyword", typeParams);
			paramsMap.put("price", price);
			paramsMap.put("salenum", salenum);
			paramsMap.put("g_discount", g_discount);
			paramsMap.put("updatetime", updatetime);
			paramsMap.put("page", nowSize);
			paramsMap.put("pagesize", pageSize);

		} else if (ZsUtils.isNotEmpty(type) && "cate".equals(type)) {
			// cate: typeParams is sent as cate_id, and the keyword, brand and goods filters are
			// sent empty.
			paramsMap.put("cate_id", typeParams);
			paramsMap.put("ml_id", ml_id);
			paramsMap.put("brand_id", "");
			paramsMap.put("g_id", "");
			paramsMap.put("keyword", "");
			paramsMap.put("price", price);
			paramsMap.put("salenum", salenum);
			paramsMap.put("g_discount", g_discount);
			paramsMap.put("updatetime", updatetime);
			paramsMap.put("page", nowSize);
			paramsMap.put("pagesize", pageSize);

		} else if (ZsUtils.isNotEmpty(type) && "cate_brand".equals(type)) {
			// typeParams may be "category,brand". For example, "12,34" sends brand_id "34".
			// Without a comma, the whole value is used as brand_id. The category part is never
			// sent, because cate_id stays "".
			String gc_id = typeParams;
			String gb_id = gc_id;
			if (ZsUtils.isNotEmpty(typeParams) && typeParams.contains(",")) {
				String[] arr = typeParams.split(",");
				gc_id = arr[0];
				gb_id = arr[1];
			}

			paramsMap.put("cate_id", "");
			paramsMap.put("brand_id", gb_id);
			paramsMap.put("ml_id", ml_id);
			paramsMap.put("g_id", "");
			paramsMap.put("keyword", "");
			paramsMap.put("g_discount", g_discount);
			paramsMap.put("price", price);
			paramsMap.put("salenum", salenum);
			paramsMap.put("updatetime", updatetime);
			paramsMap.put("page", nowSize);
			paramsMap.put("pagesize", pageSize);

		} else if (ZsUtils.isNotEmpty(type) && "norule".equals(type)) {
			paramsMap.put("cate_id", "");
			paramsMap.put("brand_id", "");
			// norule: typeParams is sent as g_id. requestByInterface still sends ml_id, as an
			// empty string, because its fx.goods.list.get branch fills every missing key with an
			// empty value.
			paramsMap.put("g_id", typeParams);
			paramsMap.put("keyword", "");
			paramsMap.put("price", price);
			paramsMap.put("salenum", salenum);
			paramsMap.put("g_discount", g_discount);
			paramsMap.put("updatetime", updatetime);
			paramsMap.put("page", nowSize);
			paramsMap.put("pagesize", pageSize);
		}

		// Both w and h come from the height helper, so the requested image size is square.
		paramsMap.put("w", ResolutionHelper.rTgetHeight(120) + "");
		paramsMap.put("h", ResolutionHelper.rTgetHeight(120) + "");

		try {
			String resultJson = requestByInterface("fx.goods.list.get",	paramsMap, "json");
			// Server failures arrive as text rather than JSON, so they are checked for before
			// parsing. The extracted message becomes the result key.
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				// After requestByInterface removes any known wrapper, the body must be a top-level
				// array. An object makes readValue throw, and the call ends in the
				// internal-problem message.
				List<LinkedHashMap<String, Object>> list = new ObjectMapper()
				.readValue(resultJson, List.class);

				List<GoodsInfo> listGoodsInfo = new ArrayList<GoodsInfo>();
				GoodsInfo goodsInfo = null;
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						goodsInfo = (GoodsInfo) getEntityByListMap(list.get(i),	GoodsInfo.class, null);
						// Items without a g_id are dropped, so the list can be shorter than the
						// page size.
						if (ZsUtils.isNotEmpty(goodsInfo) && ZsUtils.isNotEmpty(goodsInfo.getG_id())){	
							listGoodsInfo.add(goodsInfo);
						}
					}
				}
				// An empty JSON array still yields "SUCCESS" with an empty list.
				result.put("SUCCESS", listGoodsInfo);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("查询商品列表，遇到内部应用问题", null);
		}

		return result;
	}

	/**
	 * @Description: (查询商品的规格列表)
	 * @param g_id
	 * @return Map<String,List<GoodsStandard>>
	 */
	@Override
	public Map<String, List<GoodsStandard>> getGoodsStandard(String g_id) {
		Map<String, List<GoodsStandard>> result = new HashMap<String, List<GoodsStandard>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("g_id", g_id);

			// fx.Good.Spec.Get sends only g_id, and the Spec_response wrapper is removed before
			// parsing.
			String resultJson = requestByInterface("fx.Good.Spec.Get",
					paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				List<LinkedHashMap<String, Object>> list = new ObjectMapper()
						.readValue(resultJson, List.class);
				List<GoodsStandard> listGoodsStandard = new ArrayList<GoodsStandard>();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						// The GoodsStandard class type makes getEntityByListMap pass sku_value
						// through as a list rather than as its text form. The cleaning and
						// splitting below depend on that.
						GoodsStandard goodsStandard = (GoodsStandard) getEntityByListMap(
								list.get(i), GoodsStandard.class,
								"GoodsStandard");
						if (ZsUtils.isNotEmpty(goodsStandard)) {
							if (ZsUtils.isNotEmpty(goodsStandard.getSku_value())
									&& goodsStandard.getSku_value().size() > 0) {
								// 去掉规格值中为空的项
								List<String> listTemp = new ArrayList<String>();
								// Blank values are removed before valueArr is sized. This keeps
								// valueArr indexes aligned one-to-one with sku_value.
								for (String str : goodsStandard.getSku_value()) {
									if (ZsUtils.isNotEmpty(str)) {
										listTemp.add(str);
									}
								}
								// clear and addAll act on the list that getSku_value returns, so
								// the model's sku_value loses its blank entries as well.
								goodsStandard.getSku_value().clear();
								goodsStandard.getSku_value().addAll(listTemp);
								// 规格名称：如果规格名称中带有| 后面带有图片地址，则截取前面的规格名称,则用"|http"截取前面字符串
								String[] standardArr = new String[goodsStandard
										.getSku_value().size()];
								goodsStandard.setValueArr(standardArr);
								for (int j = 0; j < goodsStandard.getSku_value()
										.size(); j++) {
									String value = null;
									if (ZsUtils.isNotEmpty(goodsStandard
											.getSku_value().get(j))) {
										value = goodsStandard.getSku_value()
												.get(j).trim();
										// A value may carry an image address after "|". For
										// example, "Red|http..." becomes "Red". A value that is
										// blank after trim leaves its valueArr slot null.
										if (value.contains("|http")) {
											value = value.substring(0,
													value.indexOf("|http"));
										}
									}
									if (ZsUtils.isNotEmpty(value)) {
										goodsStandard.getValueArr()[j] = value;
									}
								}
							}
							// A spec with no sku values is still added, with valueArr left as the
							// model created it.
							listGoodsStandard.add(goodsStandard);
						}
					}
				}
				result.put("SUCCESS", listGoodsStandard);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("查询商品规格，遇到内部应用问题", null);
		}
		return result;
	}

	/**
	 * @Description: (查询商品规格详情)
	 * @param g_id
	 * @param spec
	 * @return Map<String,List<GoodsStandardDetail>>
	 */
	@Override
	public Map<String, List<GoodsStandardDetail>> getGoodsStandardDetail(
			String g_id, String spec) {
		Map<String, List<GoodsStandardDetail>> result = new HashMap<String, List<GoodsStandardDetail>>();
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("g_id", g_id);
			// spec is sent as given. requestByInterface copies only g_id and spec for
			// fx.Get.Pdt.Detail.
			paramsMap.put("spec", spec);

			// Before this body is parsed, requestByInterface removes the Spec_detail_response
			// wrapper and cuts out the pdt_stock object, so GoodsStandardDetail never receives
			// pdt_stock.
			String resultJson = requestByInterface("fx.Get.Pdt.Detail",
					paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				// This endpoint returns a single object, not an array, so the list holds at most
				// one detail.
				LinkedHashMap<String, Object> map = new ObjectMapper()
						.readValue(resultJson, LinkedHashMap.class);
				List<GoodsStandardDetail> listGoodsStandardDetail = new ArrayList<GoodsStandardDetail>();
				if (ZsUtils.isNotEmpty(map)) {
					GoodsStandardDetail goodsStandardDetail = (GoodsStandardDetail) getEntityByListMap(
							map, GoodsStandardDetail.class, null);
					if (ZsUtils.isNotEmpty(goodsStandardDetail)) {
						listGoodsStandardDetail.add(goodsStandardDetail);
					}
				}
				result.put("SUCCESS", listGoodsStandardDetail);
			} else {
				// Unlike the list queries, an empty response here is reported as a failure.
				result.put("查询商品规格详情失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("查询商品规格详情，遇到内部应用问题", null);
		}

		return result;

	}

	/**
	 * @Description: (查询商品详情和图片)
	 * @param g_id
	 * @param ml_id
	 * @return Map<String,List<GoodsInfo>>
	 */
	@Override
	public Map<String, List<GoodsInfo>> getGoodsInfo(String g_id, String ml_id) {
		Map<String, List<GoodsInfo>> result = new HashMap<String, List<GoodsInfo>>();

		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			// These field names are passed through to the server to choose what fx.item.get
			// returns.
			paramsMap
					.put("fields",
							"title,desc,item_weight,pic_url,num,price,outer_id,"
									+ "list_time,delist_time,created,modified,approve_status,"
									+ "item_imgs,app_desc,app,skus,itemextraunsaleprop,mprice");
			// The goods id goes out as num_iid, the key requested for fx.item.get. The
			// item_get_response wrapper is removed before parsing.
			paramsMap.put("num_iid", g_id);
			paramsMap.put("ml_id", ml_id);

			String resultJson = requestByInterface("fx.item.get", paramsMap,
					"json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				// 转换服务端返回的数据
				LinkedHashMap<String, List<LinkedHashMap<String, Object>>> map = new ObjectMapper()
						.readValue(resultJson, LinkedHashMap.class);

				// 对数据进行处理
				List<LinkedHashMap<String, Object>> list = new ArrayList<LinkedHashMap<String, Object>>();
				// The response is expected as {"item": [...]}. A missing or empty "item" yields
				// "SUCCESS" with an empty list.
				if (ZsUtils.isNotEmpty(map) && map.containsKey("item")
						&& ZsUtils.isNotEmpty(map.get("item"))) {
					list = map.get("item");
				}

				List<GoodsInfo> listGoodsInfo = new ArrayList<GoodsInfo>();

				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						// Only the plain top-level fields of the item go through this conversion.
						// The nested skus and item_imgs objects are handled separately below.
						GoodsInfo goodsInfo = (GoodsInfo) getEntityByListMap(
								list.get(i), GoodsInfo.class, null);
						List<GoodsStandardDetail> listSkus = null;
						// 商品规格存在，则处理
						if (list.get(i).containsKey("skus")
								&& ZsUtils.isNotEmpty(list.get(i).get("skus"))) {

							// skus is nested as {"sku": [...]}, and each element maps to one
							// GoodsStandardDetail.
							LinkedHashMap<String, List<LinkedHashMap<String, Object>>> skus = (LinkedHashMap<String, List<LinkedHashMap<String, Object>>>) list
									.get(i).get("skus");
							if (ZsUtils.isNotEmpty(skus)
									&& ZsUtils.isNotEmpty(skus.get("sku"))) {
								listSkus = new ArrayList<GoodsStandardDetail>();
								List<LinkedHashMap<String, Object>> sku = skus
										.get("sku");

								// Sku entries are kept in server order. listSkus is attached only
								// when skus.sku is non-empty, so goods without specs keep whatever
								// listSkus the model starts with.
								for (int j = 0; j < sku.size(); j++) {
									GoodsStandardDetail goodsStandardDetail = (GoodsStandardDetail) getEntityByListMap(
											sku.get(j),
											GoodsStandardDetail.class, null);
									if (ZsUtils
											.isNotEmpty(goodsStandardDetail)) {
										listSkus.add(goodsStandardDetail);
									}
								}
								if (ZsUtils.isNotEmpty(goodsInfo)) {
									goodsInfo.setListSkus(listSkus);
								}
							}
						}
						// 处理商品图片和描述
						List<String> detailPictures = new ArrayList<String>();
						// 显示图片
						if (ZsUtils.isNotEmpty(goodsInfo.getG_picture())) {
							detailPictures.add(goodsInfo.getG_picture());
						}
						if (list.get(i).containsKey("item_imgs")
								&& ZsUtils.isNotEmpty(list.get(i).get(
										"item_imgs"))) {

							// 商品相册显示图片
							LinkedHashMap<String, List<LinkedHashMap<String, Object>>> item_imgs = (LinkedHashMap<String, List<LinkedHashMap<String, Object>>>) list
									.get(i).get("item_imgs");
							if (ZsUtils.isNotEmpty(item_imgs)
									&& ZsUtils.isNotEmpty(item_imgs
											.get("item_img"))) {
								List<LinkedHashMap<String, Object>> item_img = item_imgs
										.get("item_img");

								for (int j = 0; j < item_img.size(); j++) {
									// Each url value is cast to String. A url that is not text
									// throws, and the whole call then ends in the catch rather
									// than skipping that image.
									if (ZsUtils.isNotEmpty(item_img.get(j))
											&& item_img.get(j).containsKey(
													"url")) {
										// 商品相册显示图片
										detailPictures.add((String) item_img
												.get(j).get("url"));
									}
								}
							}
						}

						// The main picture comes first, followed by the album images in server
						// order. For g_picture a.jpg and album urls b.jpg and c.jpg, the list is
						// a.jpg, b.jpg, c.jpg.
						if (ZsUtils.isNotEmpty(goodsInfo)) {
							goodsInfo.setDetailPictures(detailPictures);
							listGoodsInfo.add(goodsInfo);
						}
					}
				}
				result.put("SUCCESS", listGoodsInfo);
			} else {
				result.put("查询商品详情or商品图片失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			result.put("查询商品详情or商品图片，遇到内部应用问题", null);
		}

		return result;
	}

	/**
	 * @Description: (查询购物车商品)
	 * @param m_id
	 * @param isChangeSelectStatus 是否保留AppConf.listOrderItem中原有的商品选中状态
	 * @return Map<String,List<CarGoodsInfoModel>>
	 */
	@Override
	public Map<String, List<CarGoodsInfoModel>> getCarGoodsInfo(String m_id,
			boolean isChangeSelectStatus) {
		Map<String, List<CarGoodsInfoModel>> result = new HashMap<String, List<CarGoodsInfoModel>>();

		try {
			/*-------------1.处理AppConf.listOrderItem变量中的数据---------------*/	
			// 1.1记录处于选中状态的商品
			Map<String, String> mapStatus = new HashMap<String, String>();
			// The selection must be captured before listOrderItem is cleared below. Combination
			// items are keyed by pdt_id + fc_id. For example, "101" and "7" give "1017". Single
			// items are keyed by pdt_id alone.
			if (isChangeSelectStatus
					&& ZsUtils.isNotEmpty(AppConf.listOrderItem)) {
				for (CarGoodsInfoModel carGoodsInfo : AppConf.listOrderItem) {
					// 当前商品为被选中状态 --》显示已选中的商品
					if (carGoodsInfo.isContentSelected()) {
						if (ZsUtils.isNotEmpty(carGoodsInfo.getFc_id())) {
							mapStatus.put(carGoodsInfo.getPdt_id()
									+ carGoodsInfo.getFc_id(), null);
						} else {
							mapStatus.put(carGoodsInfo.getPdt_id(), null);
						}
					}
				}
			}

			// 1.2将AppConf.listOrderItem中的数据清空
			AppConf.listOrderItem.clear();
			
			/*-------------2.访问接口获取/刷新购物车数据---------------*/	
			Map<String, String> paramsMap = new HashMap<String, String>();
			// listOrderItem has already been emptied above, before the request. On an error
			// response or an exception it stays empty, so screens that read it afterwards see no
			// cart lines. requestByInterface also sends sgp as an empty string for fx.carts.get.
			paramsMap.put("m_id", m_id);

			String resultJson = requestByInterface("fx.carts.get", paramsMap,
					"json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {

				List<CarGoodsInfoModel> listCarGoodsInfo = new ArrayList<CarGoodsInfoModel>();

				// Cart data sits under "ary_cart" as a map of entries, not an array. A response
				// without it yields "SUCCESS" with an empty list.
				LinkedHashMap<String, Object> map = new ObjectMapper()
						.readValue(resultJson, LinkedHashMap.class);
				// 如果存在购物车数据，则进行转换解析
				if (ZsUtils.isNotEmpty(map) && map.containsKey("ary_cart")) {

					// ary_cart is a map keyed by the server's own ids, not an array. Because
					// Jackson builds LinkedHashMap, iteration follows the order of the JSON.
					LinkedHashMap<String, Object> mapCarGoods = (LinkedHashMap<String, Object>) map
							.get("ary_cart");

					// 购物车商品列表是由两个类型的数据组成，单品和组合商品
					// 1.1获取购物车的商品数据--》单品
					// 1.2如果存在组合商品，获取规格列表下的商品数据（由于数据内部层次结构不确定，现采用遍历获取商品数据）
					// 获取EntrySet遍历
					Iterator<Map.Entry<String, Object>> iter = mapCarGoods
							.entrySet().iterator();

					while (iter.hasNext()) {
						Map.Entry<String, Object> entry = iter.next();
						LinkedHashMap<String, Object> val = (LinkedHashMap<String, Object>) entry
								.getValue();
						// 1.3 判断是单品还是组合商品，下面是组合商品
						if (val.toString().contains("fc_id")) {
							Iterator<Map.Entry<String, Object>> iter_fc_id = val
									.entrySet().iterator();

							while (iter_fc_id.hasNext()) {
								Map.Entry<String, Object> entry_fc_id = iter_fc_id
										.next();
								LinkedHashMap<String, Object> goods_fc_id = (LinkedHashMap<String, Object>) entry_fc_id
										.getValue();

								// 取数组中的数据
								CarGoodsInfoModel carGoodsInfo = (CarGoodsInfoModel) getEntityByListMap(
										goods_fc_id, CarGoodsInfoModel.class,
										null);

								if (ZsUtils.isNotEmpty(carGoodsInfo)
										&& ZsUtils.isNotEmpty(carGoodsInfo
												.getG_id())) {
									// Combination lines and single items both get goodsType "1".
									carGoodsInfo.setGoodsType("1");
									// 刷新购物车原有的选中状态数据
									if (isChangeSelectStatus) {
										// This key must be built exactly like the one recorded in
										// step 1.1, or the previous selection is lost.
										String key = carGoodsInfo.getPdt_id()
												+ carGoodsInfo.getFc_id();
										if (mapStatus.containsKey(key)) {
											carGoodsInfo
													.setContentSelected(true);
										}
									}

									listCarGoodsInfo.add(carGoodsInfo);
								}
							}
						} else {// 1.4 判断是单品还是组合商品，b.下面是单品
							CarGoodsInfoModel carGoodsInfo = (CarGoodsInfoModel) getEntityByListMap(
									val, CarGoodsInfoModel.class, null);

							// Lines without a g_id are skipped in both branches, so the cart can
							// hold fewer lines than ary_cart has entries.
							if (ZsUtils.isNotEmpty(carGoodsInfo)
									&& ZsUtils.isNotEmpty(carGoodsInfo
											.getG_id())) {
								// 刷新购物车原有的选中状态数据
								carGoodsInfo.setGoodsType("1");
								if (isChangeSelectStatus
										&& mapStatus.containsKey(carGoodsInfo
												.getPdt_id())) {
									carGoodsInfo.setContentSelected(true);
								}
								listCarGoodsInfo.add(carGoodsInfo);
							}
						}
					}

				}
				// listOrderItem is refilled only on this success path, in server order.
				AppConf.listOrderItem.addAll(listCarGoodsInfo);
				result.put("SUCCESS", listCarGoodsInfo);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			result.put("获取购物车商品，遇到内部应用问题", null);
		}

		return result;
	}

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
			// Gift lines, which have goodsType 2, are removed first so that gifts from an earlier
			// call are not doubled. For example, [A type 1, G type 2] becomes [A].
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
			// sgp is Base64-encoded from its bytes in the platform default charset. An empty sgp
			// is left out, and requestByInterface then sends it as an empty string.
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
					// cart_gifts_data must be a JSON array. Each gift with a g_id becomes a type 2
					// line that is appended to listOrderItem.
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
				// ary_price_data is a single object, so the returned list holds at most one
				// AryPriceData.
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

				// The gifts are appended after the type 1 lines kept above. The returned value
				// carries only price data, so callers must read the lines themselves from
				// listOrderItem.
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
			// With an fc_id, the request carries g_id, fc_id and type 4. Without one, those keys
			// still go out empty, because requestByInterface fills all six fx.add.cart keys.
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
				// Success is detected by the lowercase word success appearing anywhere in the
				// body. The cart is then reloaded without restoring selections, and the map from
				// that reload, including any failure text it has, becomes this method's result.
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
			// sgp is not part of the fx.edit.cart request. It only decides which reload runs
			// afterwards.
			String resultJson = requestByInterface("fx.edit.cart", paramsMap,
					"json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("success")) {
				// The lines are reloaded with their selection kept first, and then the price
				// overload appends the gifts and returns the prices. The order matters because the
				// overload keeps only the type 1 lines that are already in listOrderItem.
				if (ZsUtils.isNotEmpty(sgp)) {
					getCarGoodsInfo(m_id, true);
					result = getCarGoodsInfo(m_id, sgp);// 重新获取购物车列表
				} else {
					// Without sgp, the cart is reloaded with selections dropped, and only SUCCESS
					// with a null value is returned. A failed reload leaves this map empty.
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
			// For a combination line, the fc_id is sent in the pdt_id slot together with type 4. A
			// plain line sends its own pdt_id and an empty type.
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
				// After the removal, the cart is reloaded without keeping selections, and that map
				// is returned as it is.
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
			// lt_id is fixed at 1 for this calculation, and the caller has no argument to change
			// it.
			paramsMap.put("lt_id", "1");// 快递ID
			// A null sgp throws here before any request is sent, and the call ends in the
			// internal-problem message.
			paramsMap.put("sgp", Base64.encode(sgp.getBytes()));// 功能

			String resultJson = requestByInterface("fx.freight.total", paramsMap,
					"json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				// The Freight_response value is a quoted string. requestByInterface removes it
				// together with its quotes, so {"Freight_response":"8.00"} returns 8.00 as the
				// SUCCESS value.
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
			// resource is fixed to android. Every key in this map is listed for
			// O2o.Order.Mer.add.Doit in requestByInterface, so a new order field must be added
			// there as well or it is dropped.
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
				// A non-empty object is required. An empty object is reported with the same
				// failure text as an empty response.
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
			// sgp goes out exactly as passed, without the Base64 step that the freight and order
			// calls apply.
			paramsMap.put("sgp", sgp);
			String resultJson = requestByInterface("fx.use.integral.exchange",
					paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				// Gson maps the whole body onto OtherParams. Exceptions are only printed, so they
				// leave the map empty.
				result.put("SUCCESS", new Gson().fromJson(resultJson, OtherParams.class));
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
				// A body of a single character is taken to mean there are no orders, and it is not
				// parsed.
				if (resultJson.length() == 1) {
					result.put("未查询到订单", null);
				} else {
					// Once Order_list_response has been removed, the body is a top-level array of
					// orders.
					List<LinkedHashMap<String, Object>> list = new ObjectMapper()
							.readValue(resultJson, List.class);
					if (list != null && list.size() > 0) {
						List<OrderDetailModel> listOrder = new ArrayList<OrderDetailModel>();
						for (int i = 0; i < list.size(); i++) {
							// orderData makes getEntityByListMap pass goods_data through as a
							// list, so each of its elements can be converted to GoodsInfo below.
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
										// Goods without a g_id are dropped, so an order can show
										// fewer goods than the server listed.
										listGoodsInfo.add(goodsInfo);
									}
								}
							}
							order.setListGoodsInfo(listGoodsInfo);
							listOrder.add(order);
						}
						result.put("SUCCESS", listOrder);
					} else {
						// An empty array gives the no-orders message rather than SUCCESS with an
						// empty list.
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
			// Check_mobile_response is removed, and the remaining text goes back unparsed under
			// SUCCESS. Interpreting it is left to the caller.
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
				// The code is read from inside sms_send_response. If that object is missing,
				// optJSONObject returns null and the toString call throws into the catch.
				JSONObject object = new JSONObject(resultJson);
				SmsCodeModel code = new Gson().fromJson(object.optJSONObject("sms_send_response").toString(), SmsCodeModel.class);
				String cod = code.getCode();
				if (ZsUtils.isNotEmpty(cod)) {
					result.put("SUCCESS", code);
					// SUCCESS is already in the map when the code is converted to an Integer. A
					// non-numeric code throws, and the catch then adds the internal-problem text
					// next to SUCCESS.
					AppConf.member_info.setCode(Integer.valueOf(cod));
				} else {
					result.put("短信验证码发送失败",null);
				}
			} else {
				result.put("短信验证码发送失败", null);
			}
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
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
						// Only ASCII digits are kept. For a body such as "12-34" with its quotes
						// this gives 1234, and text without any digits gives an empty string.
						if (text.charAt(i) >= '0' && text.charAt(i) <= '9') {
							digits += text.charAt(i);
						}
					}
				}
				Log.e("手机号码", digits);
				// The result is delivered only through AppConf.member_info. The returned map never
				// holds SUCCESS, so an empty map is the success case here.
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

			// The mobile is sent untrimmed, while the nickname, password and email are trimmed. A
			// null in any of those three throws into the catch.
			paramsMap.put("m_mobile", m_mobile);
			paramsMap.put("m_nickname", m_nickname.trim());
			paramsMap.put("m_password", m_password.trim());
			paramsMap.put("m_email", m_email.trim());
			// m_val_type is fixed at 0 for every registration made through this method.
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
				// A parsed reply counts as a registration only if it carries an m_id. Any other
				// object gives the registration failure text.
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
			// Both passwords are trimmed and hashed with ZsUtils.stringToMD5, the same form
			// memberLogin sends.
			paramsMap.put("original_password", ZsUtils.stringToMD5(original_password.trim()));
			paramsMap.put("new_password", ZsUtils.stringToMD5(new_password.trim()));
			// The reply is a quoted string under Member_password_response. requestByInterface
			// strips it together with its quotes, and that text becomes the SUCCESS value.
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
			// No wrapper specific to fx.member.edit.name is removed, so SUCCESS carries the body
			// as it arrives, apart from a generic data_response or data_info wrapper.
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
			// The old number is sent as its MD5 digest and the new one as plain text, both
			// trimmed. A null in either one throws into the catch.
			paramsMap.put("m_old_mobile", ZsUtils.stringToMD5(m_old_mobile.trim()));
			paramsMap.put("m_new_mobile", m_new_mobile.trim());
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
			// The email is sent untrimmed and without any format check.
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
					// Once Order_detail_response is removed, a single order object remains, so a
					// non-empty map gives a list with exactly one order.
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
							// listGoodsInfo is attached only when goods_data is non-empty, and
							// goods without a g_id are left out of it.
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
			// The Trade_close_response value is stripped together with its quotes, and that text
			// is the SUCCESS value.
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
			// The reply string under Order_receipt_response is returned unparsed as the SUCCESS
			// value.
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
			// get.crowdfun.progress.list is not a named endpoint in requestByInterface, so c_id is
			// copied by its generic branch. Only an error puts an entry, so on success this method
			// returns an empty map.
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
					// Expected shape: {"Support_list_response":{"info":[...]}}. A missing info
					// array leaves the list null or empty, and SUCCESS then carries an empty list.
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
				// This path reads the error through ErrorInfo rather than getErrorMessage.
				// getEntityByListMap first unwraps error_response when it is present, and an error
				// without a sub_msg leaves the map empty.
				ErrorInfo errorInfo = (ErrorInfo) this.getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo)) {
					if (ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
						result.put(errorInfo.getSub_msg(), null);
					}
				}
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					// Expected shape: {"Crowdfun_list_response":{"info":[...]}}. Each entry
					// becomes one Crowd in server order.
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
					// Crowdfun_detail_response is read directly as an array of dynamic entries,
					// with no inner key.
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
			// The page size key is pageSize in camel case here, which matches the
			// fx.get.goods.comment branch of requestByInterface.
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
							// The GoodsComment class type keeps recomment as a list and reply as a
							// map, so both can be converted into their own models below.
							GoodsComment goodsComment = (GoodsComment) this.getEntityByListMap(list.get(i),
									GoodsComment.class, "GoodsComment");
							if (ZsUtils.isNotEmpty(goodsComment)) {
								// Comments without a gcom_id are skipped, so the returned list can
								// be shorter than the array.
								if (ZsUtils.isNotEmpty(goodsComment.getGcom_id())) {
									List<RecommentModel> listRecomment = new ArrayList<RecommentModel>();
									if (ZsUtils.isNotEmpty(goodsComment.getRecomment())) {
										for (int j = 0; j < goodsComment.getRecomment().size(); j++) {
											// The Recomment class type keeps each follow-up
											// comment's reply as a map, which becomes the
											// ReplyModel attached through setReplyData.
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
						// An empty array gives the no-comments message rather than SUCCESS with an
						// empty list.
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
					// score may be numeric, and toString turns 4.5 into "4.5". A missing score or
					// a null score gives SUCCESS with an empty string.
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
			// type is fixed at 0, and m_id is passed as given.
			paramsMap.put("type", "0");

			String resultJson = this.requestByInterface("fx.mobile.home.page", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) this.getEntityByListMap(errorMap, ErrorInfo.class, null);
				if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg()))
					result.put(errorInfo.getSub_msg(), null);
			} else if (ZsUtils.isNotEmpty(resultJson)) {
				// The Page_home_response value, already stripped together with its quotes, is
				// Base64 text. It is decoded with the XStream decoder and read as UTF-8 to give
				// the page HTML.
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
				// content holds the agreement text. If it is absent, SUCCESS carries a null value.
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
			// The order id is sent as oid, the key that fx.order.pay.params copies.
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
				// The Order_pay_response contents are kept as raw text in html and are not parsed.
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
			// The SQL text is Base64-encoded and sent to fx.all.powerful.get as the only payload
			// key.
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
				// The only output is the g_id stored on AppConf.member_info. optString gives an
				// empty string when the key is absent, and the returned map never holds SUCCESS.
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
				// The query answers with an array of rows. SUCCESS is put only for a non-empty
				// array, so an empty result leaves the map empty.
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
						// The ItemCategoryDetail class type makes sub arrive as a list. A child is
						// kept only with a cid, and a category without children has no detail list
						// set here.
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
				// Once Message_count_response is removed, num is read into OtherParams. It is
				// copied to AppConf.member_info when that is set, and it is also returned as text.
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
				// Once Message_list_response is removed, a top-level array of messages remains.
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
				// Any body without the error marker counts as marked read. The SUCCESS value is
				// null.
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
				// The body must be an array of strings. A non-string element makes the cast in the
				// for loop throw into the catch.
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

	/**
	 * DataService 实现类
	 * 通过接口请求数据，并将返回的 Json 转换成对应的对象或错误信息
	 */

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
			// Every argument is passed through unchanged. requestByInterface copies these eleven
			// keys for fx.refunse.apply, so a new field needs a matching line there.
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
							// The AfterSale class type makes getEntityByListMap pass goods_info
							// through as a list. The loop below then converts that list element by
							// element.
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
			// Order_pay_callback_response is removed before parsing, so OtherParams is filled from
			// the callback's own fields.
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
			Log.e(TAG, String.valueOf(e.getMessage()));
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
					// Common_info_response is removed first, so the model is filled from its inner
					// fields.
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
			// Only picture is sent. Pic_info_response is stripped before the array below is read.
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
			// The star score is passed as text, with no range check here.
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
					// Comment_goods_add_response has been removed. The reply object is converted
					// without any content check.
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

	/**
	 * Every method here returns a map with at most one entry: the key "SUCCESS" mapped to the parsed
	 * result, or a message string mapped to null. Callers tell success from failure by the key, and an
	 * empty map is also possible, meaning neither a result nor a message.
	 */

	/**
	 * 商品收藏删除
	 * @param m_id 会员id
	 * @param g_id 商品id
	 * @return
	 */
	@Override
	public Map<String, OtherParams> itemCollectDelete(String m_id,String g_id) {
		Map<String, OtherParams> listMap = new HashMap<String, OtherParams>();
		try {
			String activityJson = null;
			// 请求参数封装
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id",m_id );
			paramsMap.put("g_id",g_id );
			// requestByInterface removes item_collect_delete_response before the checks below run.
			activityJson = requestByInterface("fx.item.collect.delete",paramsMap, "json");
			// The error branch is chosen by a plain substring test, so any response body
			// containing "Remote service error", even a valid payload, is parsed as an ErrorInfo
			// instead. If that error carries no sub_msg, nothing is put and the method returns an
			// empty map.
			if (ZsUtils.isNotEmpty(activityJson)
					&& activityJson.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errPageMap = mapper.readValue(
						activityJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errPageMap,
						ErrorInfo.class, null);
				if(ZsUtils.isNotEmpty(errorInfo)){
					if(ZsUtils.isNotEmpty(errorInfo.getSub_msg())){
						// The server's sub_msg becomes the map key, so the caller can show it
						// directly as the failure text.
						listMap.put(errorInfo.getSub_msg(), null);
					}
				}
			} else {
				if (ZsUtils.isNotEmpty(activityJson)) {
					ObjectMapper mapper = new ObjectMapper();
					LinkedHashMap<String, Object> mapList = mapper.readValue(
							activityJson, LinkedHashMap.class);
					OtherParams otherParams=(OtherParams) getEntityByListMap(mapList,
							OtherParams.class, null);
					// "SUCCESS" is put for any non-empty body without the error marker; the
					// OtherParams content is the only sign of what the server actually did.
					listMap.put("SUCCESS", otherParams);
				} else {
					listMap.put("商品取消收藏失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			listMap.put("商品取消收藏，遇到内部应用问题", null);
		}
		return listMap;
	}
	
	/**
	 * 商品收藏列表
	 * @param m_id 会员id
	 * @param page 当前页
	 * @param pagesize 每页显示条数
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Map<String, List<ItemCollect>> itemCollectListGet(String m_id,String page,String pagesize) {
		Map<String, List<ItemCollect>> listMap = new HashMap<String, List<ItemCollect>>();
		try {
			String activityJson = null;
			// 请求参数封装
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id",m_id );
			paramsMap.put("page",page );
			paramsMap.put("pagesize",pagesize );
			activityJson = requestByInterface("fx.item.collect.list.get",paramsMap, "json");
			if (ZsUtils.isNotEmpty(activityJson)
					&& activityJson.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errPageMap = mapper.readValue(
						activityJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errPageMap,
						ErrorInfo.class, null);
				if(ZsUtils.isNotEmpty(errorInfo)){
					if(ZsUtils.isNotEmpty(errorInfo.getSub_msg())){
						listMap.put(errorInfo.getSub_msg(), null);
					}
				}
			} else {
				if (ZsUtils.isNotEmpty(activityJson)) {
					ObjectMapper mapper = new ObjectMapper();
					LinkedHashMap<String, LinkedHashMap<String, List<LinkedHashMap<String, Object>>>> mapList = mapper.readValue(
							activityJson, LinkedHashMap.class);
					List<LinkedHashMap<String, Object>> list =new ArrayList<LinkedHashMap<String, Object>>();
					// Expects the shape {"lists":{"list":[...]}}. If "lists" is absent, list stays
					// empty and "SUCCESS" carries an empty list rather than an error.
					if(ZsUtils.isNotEmpty(mapList) && mapList.containsKey("lists") &&ZsUtils.isNotEmpty(mapList.get("lists")) && ZsUtils.isNotEmpty(mapList.get("lists").containsKey("list"))){
						list = mapList.get("lists").get("list");
					}
					List<ItemCollect> listItemCollect = new ArrayList<ItemCollect>();
					// Entries that getEntityByListMap turns into an empty result are dropped, so
					// the returned list can be shorter than the page the server sent.
					if (list != null && list.size()>0) {
						for (int i = 0; i < list.size(); i++) {
							// The AfterSale type has a special case only for goods_info, so the
							// ItemCollect fields are otherwise copied as text.
							ItemCollect itemCollect = (ItemCollect) getEntityByListMap(list.get(i),
									ItemCollect.class, "AfterSale");
							if (ZsUtils.isNotEmpty(itemCollect)) {
								listItemCollect.add(itemCollect);
							}
						}
					}
					// The shared AppConf.listItemCollect is replaced on every successful call with
					// only this page's entries, including an empty list. Entries from earlier
					// pages are not kept there. It gets a copy, since callers clear it and then add the
					// returned list.
					AppConf.listItemCollect=new ArrayList<ItemCollect>(listItemCollect);
					listMap.put("SUCCESS", listItemCollect);
				} else {
					listMap.put("获取收藏列表失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			e.printStackTrace();
			listMap.put("获取收藏列表，遇到内部应用问题", null);
		}
		return listMap;
	}

	/**
	 * 获取发票内容
	 * @return
	 */
	@Override
	public Map<String, OtherParams> getInvoiceData() {
		Map<String, OtherParams> listMap = new HashMap<String, OtherParams>();
		try {
			String activityJson = null;
			// 请求参数封装
			Map<String, String> paramsMap = new HashMap<String, String>();
			// This request sends no parameters; paramsMap stays empty.
			activityJson = requestByInterface("fx.get.invoice.data",paramsMap, "json");
			if (ZsUtils.isNotEmpty(activityJson)
					&& activityJson.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errPageMap = mapper.readValue(
						activityJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errPageMap,
						ErrorInfo.class, null);
				if(ZsUtils.isNotEmpty(errorInfo)){
					if(ZsUtils.isNotEmpty(errorInfo.getSub_msg())){
						listMap.put(errorInfo.getSub_msg(), null);
					}
				}
			} else {
				if (ZsUtils.isNotEmpty(activityJson)) {
					ObjectMapper mapper = new ObjectMapper();
					LinkedHashMap<String, Object> mapList = mapper.readValue(
							activityJson, LinkedHashMap.class);
					OtherParams otherParams=(OtherParams) getEntityByListMap(mapList,
							OtherParams.class, null);
					// Invoice_Data_response has been removed, so OtherParams reads the invoice
					// fields from the top level.
					listMap.put("SUCCESS", otherParams);
				} else {
					listMap.put("获取发票内容失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			listMap.put("获取发票内容，遇到内部应用问题", null);
		}
		return listMap;
	}
	
	
	/**
	 * 获取团购列表
	 * @see com.mitanex.bbc.base.DataService#getBulk(java.lang.String,java.lang.String,java.lang.String)
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Map<String, List<GroupPurchaseModel>> getBulk(String type,String page,String pagesize) {
		Map<String, List<GroupPurchaseModel>> listMap = new HashMap<String, List<GroupPurchaseModel>>();
		try {
			String activityJson = null;
			// 请求参数封装
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("type", type);//类型
			paramsMap.put("page", page);//页数
			paramsMap.put("pagesize", pagesize);//每页条数
			// bulk_list_response is stripped in requestByInterface before the lists shape below is
			// read.
			activityJson = requestByInterface("fx.bulk.get",paramsMap, "json");
			if (ZsUtils.isNotEmpty(activityJson)
					&& activityJson.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errPageMap = mapper.readValue(
						activityJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errPageMap,
						ErrorInfo.class, null);
				if(ZsUtils.isNotEmpty(errorInfo)){
					if(ZsUtils.isNotEmpty(errorInfo.getSub_msg())){
						listMap.put(errorInfo.getSub_msg(), null);
					}
				}
			} else {
				if (ZsUtils.isNotEmpty(activityJson)) {
					ObjectMapper mapper = new ObjectMapper();
					LinkedHashMap<String, LinkedHashMap<String, List<LinkedHashMap<String, Object>>>> mapList = mapper.readValue(
							activityJson, LinkedHashMap.class);
					List<LinkedHashMap<String, Object>> list =new ArrayList<LinkedHashMap<String, Object>>();
					// Same response shape as the collection list: {"lists":{"list":[...]}}, with a
					// missing "lists" giving "SUCCESS" and an empty list.
					if(ZsUtils.isNotEmpty(mapList) && mapList.containsKey("lists") &&ZsUtils.isNotEmpty(mapList.get("lists")) && ZsUtils.isNotEmpty(mapList.get("lists").containsKey("list"))){
						list = mapList.get("lists").get("list");
					}
					List<GroupPurchaseModel> listGroupPurchase = new ArrayList<GroupPurchaseModel>();
					if (list != null && list.size()>0) {
						for (int i = 0; i < list.size(); i++) {
							GroupPurchaseModel groupPurchase = (GroupPurchaseModel) getEntityByListMap(list.get(i),
									GroupPurchaseModel.class, null);
							if (ZsUtils.isNotEmpty(groupPurchase)) {
								listGroupPurchase.add(groupPurchase);
							}
						}
					}
					listMap.put("SUCCESS", listGroupPurchase);
				} else {
					listMap.put("获取团购列表失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			listMap.put("获取团购列表，遇到内部应用问题", null);
		}
		return listMap;
	}
	
	
	/**
	 * 获取秒杀列表
	 * @see com.mitanex.bbc.base.DataService#getSpike(java.lang.String,java.lang.String,java.lang.String)
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Map<String, List<SeckillPurchaseModel>> getSpike(String type,String page,String pagesize) {
		Map<String, List<SeckillPurchaseModel>> listMap = new HashMap<String, List<SeckillPurchaseModel>>();
		try {
			String activityJson = null;
			// 请求参数封装
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("type", type);//类型
			paramsMap.put("page", page);//页数
			paramsMap.put("pagesize", pagesize);//每页条数
			// spike_list_response is stripped in requestByInterface before the lists shape below
			// is read.
			activityJson = requestByInterface("fx.spike.get",paramsMap, "json");
			if (ZsUtils.isNotEmpty(activityJson)
					&& activityJson.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errPageMap = mapper.readValue(
						activityJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errPageMap,
						ErrorInfo.class, null);
				if(ZsUtils.isNotEmpty(errorInfo)){
					if(ZsUtils.isNotEmpty(errorInfo.getSub_msg())){
						listMap.put(errorInfo.getSub_msg(), null);
					}
				}
			} else {
				if (ZsUtils.isNotEmpty(activityJson)) {
					ObjectMapper mapper = new ObjectMapper();
					LinkedHashMap<String, LinkedHashMap<String, List<LinkedHashMap<String, Object>>>> mapList = mapper.readValue(
							activityJson, LinkedHashMap.class);
					List<LinkedHashMap<String, Object>> list =new ArrayList<LinkedHashMap<String, Object>>();
					// Same response shape and empty-list behaviour as the group purchase list.
					if(ZsUtils.isNotEmpty(mapList) && mapList.containsKey("lists") &&ZsUtils.isNotEmpty(mapList.get("lists")) && ZsUtils.isNotEmpty(mapList.get("lists").containsKey("list"))){
						list = mapList.get("lists").get("list");
					}
					List<SeckillPurchaseModel> listSeckillPurchase = new ArrayList<SeckillPurchaseModel>();
					if (list != null && list.size()>0) {
						for (int i = 0; i < list.size(); i++) {
							SeckillPurchaseModel seckillPurchase = (SeckillPurchaseModel) getEntityByListMap(list.get(i),
									SeckillPurchaseModel.class, null);
							if (ZsUtils.isNotEmpty(seckillPurchase)) {
								listSeckillPurchase.add(seckillPurchase);
							}
						}
					}
					listMap.put("SUCCESS", listSeckillPurchase);
				} else {
					listMap.put("获取秒杀列表失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			listMap.put("获取秒杀列表，遇到内部应用问题", null);
		}
		return listMap;
	}
	
	
	

	/**
	 * 第三方登陆
	 * @param unionid 用户唯一标识
	 * @param open_token  访问令牌
	 * @param nick_name  用户昵称
	 * @param third_type  第三方类型
	 * @param m_pic 头像
	 * @return
	 */
	@Override
	public Map<String, ThirdInfoModel> getThirdLogin(String unionid, String open_token, String nick_name, String third_type, String m_pic) {
		Map<String, ThirdInfoModel> listMap = new HashMap<String, ThirdInfoModel>();
		try {
			
			// 请求参数封装
			Map<String, String> paramsMap = new HashMap<String, String>();
			// The unionid argument is sent under the key open_id.
			paramsMap.put("open_id", unionid);//Openid
			paramsMap.put("open_token", open_token);//Token
			paramsMap.put("nick_name", nick_name);//昵称
			paramsMap.put("third_type", third_type);//类型
			paramsMap.put("m_head_img", m_pic);//头像
			String resultJson=requestByInterface("fx.do.third.login", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errPageMap = mapper.readValue(
						resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errPageMap,
						ErrorInfo.class, null);
				if(ZsUtils.isNotEmpty(errorInfo)){
					if(ZsUtils.isNotEmpty(errorInfo.getSub_msg())){
						listMap.put(errorInfo.getSub_msg(), null);
					}
				}
				
			} else {
				// An empty response adds no entry here, so the caller receives an empty map.
				if (ZsUtils.isNotEmpty(resultJson)) {
					Gson gson=new Gson();
					// Gson maps the whole response straight onto ThirdInfoModel by field name, not
					// through getEntityByListMap as the other methods do, so the model fields have
					// to match the JSON keys.
					ThirdInfoModel info=gson.fromJson(resultJson, ThirdInfoModel.class);//解析json
					// AppConf.member_info must be set before this call. If it is null, the
					// exception is caught below and the method returns the internal-problem
					// message even though the server call succeeded.
					AppConf.member_info.setType(third_type);
					listMap.put("SUCCESS", info);
				} 
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			listMap.put("第三方登录，遇到内部应用问题", null);
		}
		return listMap;
	}

	
	/**
	 * 第三方绑定手机号
	 * @param open_id 第三方登陆标识
	 * @param m_mobile 会员手机号
	 * @param nick_name 昵称
	 * @param m_password 密码
	 * @param m_type 第三方类型
	 * @param m_head_img 会员头像
	 * @return
	 */
	@Override
	public Map<String, ThirdLoginBandModel> getThirdbandingMobile(String open_id, String m_mobile, String nick_name, String m_password, String m_type, String m_head_img) {
		Map<String, ThirdLoginBandModel> listMap = new HashMap<String, ThirdLoginBandModel>();
		try {
			
			// 请求参数封装
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("open_id", open_id);//Openid
			paramsMap.put("m_mobile", m_mobile);//手机号
			paramsMap.put("nick_name", nick_name);//昵称
			paramsMap.put("m_password", m_password);//密码
			paramsMap.put("m_type", m_type);//类型
			paramsMap.put("m_head_img", m_head_img);//头像
			String resultJson=requestByInterface("fx.third.banding.moblie", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errPageMap = mapper.readValue(
						resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errPageMap,
						ErrorInfo.class, null);
				if(ZsUtils.isNotEmpty(errorInfo)){
					if(ZsUtils.isNotEmpty(errorInfo.getSub_msg())){
						listMap.put(errorInfo.getSub_msg(), null);
					}
				}
				
			} else {
				// As in the third-party login, an empty response leaves the returned map empty.
				if (ZsUtils.isNotEmpty(resultJson)) {
					Gson gson=new Gson();
					// Gson maps the body onto ThirdLoginBandModel by field name, as getThirdLogin
					// does.
					ThirdLoginBandModel loginBand=gson.fromJson(resultJson, ThirdLoginBandModel.class);
					listMap.put("SUCCESS", loginBand);
				} 
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			listMap.put("会员注册，遇到内部应用问题", null);
		}
		return listMap;
	}
	
	
	/**
	 * 会员绑定
	 * @return
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Map<String, MemberModel> getDoMLogin(String m_id, String type) {
		Map<String, MemberModel> listMap = new HashMap<String, MemberModel>();
		try {
			
			// 请求参数封装
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("type", type);
			// fx.do.m_.login is not a named endpoint in requestByInterface, so m_id and type go
			// through its generic copy unchanged.
			String resultJson=requestByInterface("fx.do.m_.login", paramsMap, "json");
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errPageMap = mapper.readValue(
						resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errPageMap,
						ErrorInfo.class, null);
				if(ZsUtils.isNotEmpty(errorInfo)){
					if(ZsUtils.isNotEmpty(errorInfo.getSub_msg())){
						listMap.put(errorInfo.getSub_msg(), null);
					}
				}
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					ObjectMapper mappers = new ObjectMapper();
					LinkedHashMap<String, Object> mapList = mappers.readValue(
							resultJson, LinkedHashMap.class);
					MemberModel mem = (MemberModel) getEntityByListMap(mapList,
							MemberModel.class, null);
					if (ZsUtils.isNotEmpty(mem)) {
						listMap.put("SUCCESS", mem);
					}else{
						// This key differs from the empty-response key below only by the
						// exclamation mark: this one means a body was parsed but yielded no
						// member, the other means the server returned nothing.
						listMap.put("绑定失败！", null);
					}
				} else {
					listMap.put("绑定失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			listMap.put("会员注册，遇到内部应用问题", null);
		}
		return listMap;
	}
	
	
	
	/**
	 * 获取红包列表。
	 * @param m_id
	 * @param page
	 * @param pagesize
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Map<String, List<RedBoundsModel>> getRedbag(String m_id,String page,String pagesize) {
		Map<String, List<RedBoundsModel>> listMap = new HashMap<String, List<RedBoundsModel>>();
		try {
			// 请求参数封装
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("m_id", m_id);
			paramsMap.put("page", page);
			paramsMap.put("pagesize", pagesize);
			String resultJson = requestByInterface("fx.get.mybounds",
					paramsMap, "json");
			// 去掉JSON前面多余的字符
			if(ZsUtils.isNotEmpty(resultJson) && !resultJson.startsWith("{") && !resultJson.startsWith("[")){
				// Drops exactly one leading character when the text starts with neither a brace
				// nor a bracket.
				resultJson=resultJson.substring(1);
			}
			if (ZsUtils.isNotEmpty(resultJson)
					&& resultJson.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errPageMap = mapper.readValue(
						resultJson, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errPageMap,
						ErrorInfo.class, null);
				if(ZsUtils.isNotEmpty(errorInfo)){
					if(ZsUtils.isNotEmpty(errorInfo.getSub_msg())){
						listMap.put(errorInfo.getSub_msg(), null);
					}
				}
			} else {
				if (ZsUtils.isNotEmpty(resultJson)) {
					ObjectMapper mapper = new ObjectMapper();
					LinkedHashMap<String, List<LinkedHashMap<String, Object>>> mapList = mapper.readValue(
							resultJson, LinkedHashMap.class);
					List<LinkedHashMap<String, Object>> list = new ArrayList<LinkedHashMap<String, Object>>();
					if (ZsUtils.isNotEmpty(mapList)
							&& mapList.containsKey("BoundList_response")
							&& ZsUtils.isNotEmpty(mapList
									.get("BoundList_response"))) {
						list = mapList.get("BoundList_response");
					}
					List<RedBoundsModel> listRedPackges = new ArrayList<RedBoundsModel>();
					// When BoundList_response is missing or empty, no entry is put, so the caller
					// gets an empty map instead of "SUCCESS" with an empty list as the other list
					// methods return.
					if (ZsUtils.isNotEmpty(list)) {
						for (int i = 0; i < list.size(); i++) {
							RedBoundsModel packge = (RedBoundsModel) getEntityByListMap(
									list.get(i), RedBoundsModel.class, null);
							if (ZsUtils.isNotEmpty(packge)) {
								listRedPackges.add(packge);
							}
						}
						listMap.put("SUCCESS", listRedPackges);
					}
				} else {
					listMap.put("获取红包列表失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			listMap.put("获取红包列表，遇到内部应用问题", null);
		}
		return listMap;
	}

	/**
	 * Callers read the outcome from the key of the returned map: SUCCESS maps to the payload, while
	 * any other key is an error text mapped to null. An empty map means the service reported an error
	 * without a sub_msg. Exceptions thrown inside each try block end up as an "internal problem" key.
	 */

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
				// zkList and xjList are read here and put under SUCCESS as one
				// CouponTypeModelResponse.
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
				CouponTypeModelResponse coupons = new CouponTypeModelResponse();
				// fastjson serialises the untyped maps back into JSON text and parses that into
				// typed CouponTypeModel lists. An empty list serialises as [] and gives an empty
				// list.
				coupons.zkList = JSON.parseArray(JSON.toJSONString(listZk), CouponTypeModelResponse.CouponTypeModel.class);
				coupons.xjList = JSON.parseArray(JSON.toJSONString(listXj), CouponTypeModelResponse.CouponTypeModel.class);
				List<CouponTypeModelResponse> listCoupons = new ArrayList<CouponTypeModelResponse>();
				listCoupons.add(coupons);
				result.put("SUCCESS", listCoupons);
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
			// No wrapper specific to fx.my.points.get is removed, so the body is used as it
			// arrives, apart from a generic data wrapper.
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
			// sgp is sent raw under cart_items, without the Base64 step that the freight and order
			// calls apply.
			paramsMap.put("cart_items", sgp);
			String resultJson=requestByInterface("fx.checkout.available.coupons.get",paramsMap, "json");

            if (ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
            	LinkedHashMap<String, Object> errorMap = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
            	ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errorMap, ErrorInfo.class, null);
            	if (ZsUtils.isNotEmpty(errorInfo) && ZsUtils.isNotEmpty(errorInfo.getSub_msg())) {
            		result.put(errorInfo.getSub_msg(), null);
				}
            } else if (ZsUtils.isNotEmpty(resultJson)) {
				// JSONUtil.parseArrayWithNoMark converts the body, and its result is stored under
				// SUCCESS without a check.
				List<CouponResponseModel.CouponModel> tempLIst = JSONUtil.parseArrayWithNoMark(CouponResponseModel.CouponModel.class, resultJson);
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
			// The product ids are sent under the key p_ids.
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
			// type and csn are passed through as given.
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

	/**
	 * Each method returns a map used as a status carrier. The key "SUCCESS" maps to the parsed data.
	 * Any other key is a user-facing error message mapped to null. An empty map means neither path
	 * produced a key.
	 */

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
			// Only l_id is sent. That is the single key the fx.lottery.prizes.get branch of
			// requestByInterface copies.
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
			// Exceptions are only printed, so the map keeps whatever was put before the failure.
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
				// getString throws when crowdfun_collect_response is missing, and the call then
				// ends in the internal-problem text.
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
				// Gson maps the whole body onto CrowdFunFocus by field name.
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
			// fx.lottery sends m_id and l_id, the two keys its branch in requestByInterface lists.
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
				// An empty body adds nothing, so the caller then gets an empty map.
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
			// cards is passed through as given. Every key here is listed for fx.confirm.order, and
			// Confirm_order_response is removed before parsing.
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
			// point_log_response is stripped in requestByInterface before the array read below.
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

	/**
	 * 获取收支明细列表
	 */
	@Override
	public Map<String, List<AmountLogModel>> getAmountLog(String m_id, String page, String pagesize) {
		Map<String,List<AmountLogModel>> result= new HashMap<>();
		try{
			Map<String, String> paramsMap = new HashMap<String, String>();
			// The field list is fixed. Rows come back newest first, because orderby is create_time
			// with DESC.
			paramsMap.put("fields", "name,money,type_code,tradeno,memo,djbh,create_time");
			paramsMap.put("condition", "name='"+m_id+"'");
		 	paramsMap.put("page_no", page);
			paramsMap.put("page_size", pagesize);
			paramsMap.put("orderby", "create_time");
			paramsMap.put("orderbytype", "DESC");
			String resultJson = requestByInterface("fx.vjyktzdmx.get", paramsMap, "json");
			if(ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")){
				result.put(getErrorMessage(resultJson), null);
			}else if(ZsUtils.isNotEmpty(resultJson)){
				// Expected shape: {"vjyktzdmx_list":{"vjyktzdmx":[...]}}, after
				// vjyktzdmx_get_response has been removed.
				LinkedHashMap<String, LinkedHashMap<String, List<LinkedHashMap<String, Object>>>> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				List<LinkedHashMap<String, Object>> list = new ArrayList<LinkedHashMap<String, Object>>();
				if(ZsUtils.isNotEmpty(map) 
						&& map.containsKey("vjyktzdmx_list") && ZsUtils.isNotEmpty(map.get("vjyktzdmx_list")) 
								&& ZsUtils.isNotEmpty(map.get("vjyktzdmx_list").containsKey("vjyktzdmx"))){
					list = map.get("vjyktzdmx_list").get("vjyktzdmx");
				}
				List<AmountLogModel> listAmountLog = new ArrayList<AmountLogModel>();
				if(list != null && list.size() >0){
					for (int i = 0; i < list.size(); i++) {
						// The AfterSale type changes only the handling of goods_info, so log rows
						// are otherwise copied as text.
						AmountLogModel amountLog = (AmountLogModel) getEntityByListMap(list.get(i), AmountLogModel.class,"AfterSale");
						if(ZsUtils.isNotEmpty(amountLog)){listAmountLog.add(amountLog);}
					}
				}
				// SUCCESS carries an empty list when no rows are found.
				result.put("SUCCESS", listAmountLog);
			}else {
				result.put("获取收支明细失败", null);
			}
			
		}catch(Exception e){
			Log.e(TAG, e.getMessage());e.printStackTrace();
			result.put("获取收支明细，遇到内部应用问题", null);
		}
		return result;
	}
	/**
	 * 获取自由组合商品
	 */
	@Override
	public Map<String, List<CollGoods>> getFreeGoods(String g_id) {
		Map<String,List<CollGoods>> result= new HashMap<>();
		try{
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("g_id", g_id);
			String resultJson = requestByInterface("fx.free.item.get", paramsMap, "json");
			if(ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")){
				result.put(getErrorMessage(resultJson), null);
			}else if(ZsUtils.isNotEmpty(resultJson)){
				// free_item_get_response has been removed. The object holds fc_id, this_coll,
				// which is marked as the root below, and coll_goods.
				LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				List<CollGoods> listCollGoods = new ArrayList<CollGoods>();
				String fc_id = null;
				if(ZsUtils.isNotEmpty(map) && map.containsKey("fc_id") && ZsUtils.isNotEmpty(map.get("fc_id"))){
					// fc_id must be a JSON string. It is shared by every CollGoods built below,
					// and it stays null when absent.
					fc_id = (String) map.get("fc_id");
				}
				if(ZsUtils.isNotEmpty(map) && map.containsKey("this_coll") && ZsUtils.isNotEmpty(map.get("this_coll"))){
					LinkedHashMap<String, Object> mapColl = (LinkedHashMap<String, Object>) map.get("this_coll");
					CollGoods collGoods = (CollGoods) getEntityByListMap(mapColl, CollGoods.class,null);
					if(ZsUtils.isNotEmpty(mapColl) && mapColl.containsKey("skuNames") && ZsUtils.isNotEmpty(mapColl.get("skuNames"))){
						// The declared type says String arrays, but Jackson delivers each skuNames
						// value as a list. That is why the loop reads each value as a List and
						// copies it into a new array.
						LinkedHashMap<String, String[]> mapSkus = (LinkedHashMap<String, String[]>) mapColl.get("skuNames");
						if(ZsUtils.isNotEmpty(mapSkus)){
							Map<String, String[]> mapSkusModel = new HashMap<>();
							Iterator<Map.Entry<String, String[]>> it = mapSkus.entrySet().iterator();
							while(it.hasNext()){
								Map.Entry entry = it.next();
								String key = (String)entry.getKey();
								List<String> list = (List<String>) entry.getValue();
								// Keys that are empty, or whose list is empty, are skipped. For
								// {"Color":["Red","Blue"]} the model gets Color mapped to the
								// array Red, Blue.
								if(ZsUtils.isNotEmpty(key) && !mapSkusModel.containsKey(key) && ZsUtils.isNotEmpty(list)){
									String[] strArr = new String[list.size()];
									for (int i = 0; i < list.size(); i++) {
										strArr[i] = list.get(i);
									}
									mapSkusModel.put(key, strArr);
								}
							}
							// mapSkus is set only when at least one key survived the filter.
							if(ZsUtils.isNotEmpty(mapSkusModel)){
								collGoods.setMapSkus(mapSkusModel);
							}
							
						}
					}
					// The root goods is added first, and only when it has a gid, so the list
					// starts with it when it is present.
					if(ZsUtils.isNotEmpty(collGoods) && ZsUtils.isNotEmpty(collGoods.getGid())){
						collGoods.setFc_id(fc_id);
						collGoods.setRootGoods(true);
						listCollGoods.add(collGoods);
					}
				}
				if(ZsUtils.isNotEmpty(map) && map.containsKey("coll_goods")){
					// coll_goods must be an array of objects. Each one is handled exactly like
					// this_coll, but flagged as not the root.
					List<LinkedHashMap<String, Object>> ListObj = (List<LinkedHashMap<String,Object>>) map.get("coll_goods");
					if(ZsUtils.isNotEmpty(ListObj)){
						for (LinkedHashMap<String, Object> mapColl : ListObj) {
							CollGoods collGoods = (CollGoods) getEntityByListMap(mapColl, CollGoods.class,null);
							if(ZsUtils.isNotEmpty(mapColl) && mapColl.containsKey("skuNames") && ZsUtils.isNotEmpty(mapColl.get("skuNames"))){
								LinkedHashMap<String, String[]> mapSkus = (LinkedHashMap<String, String[]>) mapColl.get("skuNames");
								if(ZsUtils.isNotEmpty(mapSkus)){
									Map<String, String[]> mapSkusModel = new HashMap<>();
									Iterator<Map.Entry<String, String[]>> it = mapSkus.entrySet().iterator();
									while(it.hasNext()){
										Map.Entry entry = it.next();
										String key = (String)entry.getKey();
										List<String> list = (List<String>) entry.getValue();
										if(ZsUtils.isNotEmpty(key) && !mapSkusModel.containsKey(key) && ZsUtils.isNotEmpty(list)){
											String[] strArr = new String[list.size()];
											for (int i = 0; i < list.size(); i++) {
												strArr[i] = list.get(i);
											}
											mapSkusModel.put(key, strArr);
										}
									}
									if(ZsUtils.isNotEmpty(mapSkusModel)){
										collGoods.setMapSkus(mapSkusModel);
									}
								}
							}
							if(ZsUtils.isNotEmpty(collGoods) && ZsUtils.isNotEmpty(collGoods.getGid())){
								collGoods.setFc_id(fc_id);
								collGoods.setRootGoods(false);
								listCollGoods.add(collGoods);
							}
						}
					}
				}
				// SUCCESS carries the root goods, if there is one, followed by the combinable
				// goods in server order.
				result.put("SUCCESS", listCollGoods);
			}else {
				result.put("获取自由组合商品失败", null);
			}
			
		}catch(Exception e){
			Log.e(TAG, e.getMessage());e.printStackTrace();
			result.put("获取自由组合商品，遇到内部应用问题", null);
		}
		return result;
	}
	/**
	 * 获取文章
	 */
	@Override
	public Map<String, List<ArticleModel>> getArticle(String aid, String page, String pagesize) {
		Map<String,List<ArticleModel>> result= new HashMap<>();
		try{
			Map<String, String> paramsMap = new HashMap<String, String>();
			// With an aid, a single article is requested together with its content. Without one, a
			// page of titles without content is requested, newest first.
			if(ZsUtils.isNotEmpty(aid)){
				paramsMap.put("fields", "aid,title,content,create_time,update_time");
				paramsMap.put("condition", "aid="+aid);
			}else{
				paramsMap.put("fields", "aid,title,create_time,update_time");
			 	paramsMap.put("page_no", page);
				paramsMap.put("page_size", pagesize);
				paramsMap.put("orderby", "create_time");
				paramsMap.put("orderbytype", "DESC");
			}
			String resultJson = requestByInterface("fx.article.get", paramsMap, "json");
			if(ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")){
				result.put(getErrorMessage(resultJson), null);
			}else if(ZsUtils.isNotEmpty(resultJson)){
				// Expected shape: {"member_list":{"member":[...]}}, after any known wrapper has
				// been removed.
				LinkedHashMap<String, LinkedHashMap<String, List<LinkedHashMap<String, Object>>>> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				List<LinkedHashMap<String, Object>> list = new ArrayList<LinkedHashMap<String, Object>>();
				if(ZsUtils.isNotEmpty(map) 
						&& map.containsKey("member_list") && ZsUtils.isNotEmpty(map.get("member_list")) 
								&& ZsUtils.isNotEmpty(map.get("member_list").containsKey("member"))){
					list = map.get("member_list").get("member");
				}
				List<ArticleModel> listArticle = new ArrayList<ArticleModel>();
				if(list != null && list.size() >0){
					for (int i = 0; i < list.size(); i++) {
						// Article is not one of getEntityByListMap's special types, so every
						// matched field is copied as text.
						ArticleModel article = (ArticleModel) getEntityByListMap(list.get(i), ArticleModel.class,"Article");
						if(ZsUtils.isNotEmpty(article)){listArticle.add(article);}
					}
				}
				result.put("SUCCESS", listArticle);
			}else {
				result.put("获取文章", null);
			}
			
		}catch(Exception e){
			Log.e(TAG, "getArticle()：" + e.getMessage());result.put("获取文章，遇到内部应用问题", null);
		}
		return result;
	}
	/**
	 * 获取猜你喜欢
	 */
	@Override
	public Map<String, List<GoodsInfo>> getRelateGoods(String gid) {Map<String,List<GoodsInfo>> result= new HashMap<>();
		try{
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("gid", gid);
			// At most five related goods are requested, and notCache 1 is sent with every call.
			paramsMap.put("limit", "5");
			paramsMap.put("notCache", "1");
			String resultJson = requestByInterface("fx.relate.goods.get", paramsMap, "json");
			if(ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")){
				result.put(getErrorMessage(resultJson), null);
			}else if(ZsUtils.isNotEmpty(resultJson)){
				// Expected shape: {"items":{"item":[...]}}, after relate_goods_get_response has
				// been removed.
				LinkedHashMap<String, LinkedHashMap<String, List<LinkedHashMap<String, Object>>>> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				List<LinkedHashMap<String, Object>> list = new ArrayList<LinkedHashMap<String, Object>>();
				if(ZsUtils.isNotEmpty(map) 
						&& map.containsKey("items") && ZsUtils.isNotEmpty(map.get("items")) 
								&& ZsUtils.isNotEmpty(map.get("items").containsKey("item"))){
					list = map.get("items").get("item");
				}
				List<GoodsInfo> listGoodsInfo = new ArrayList<GoodsInfo>();
				if(list != null && list.size() >0){
					for (int i = 0; i < list.size(); i++) {
						GoodsInfo goodsInfo = (GoodsInfo) getEntityByListMap(list.get(i), GoodsInfo.class,"GoodsInfo");
						if(ZsUtils.isNotEmpty(goodsInfo)){listGoodsInfo.add(goodsInfo);}
					}
				}
				result.put("SUCCESS", listGoodsInfo);
			}else {
				result.put("获取猜你喜欢失败", null);
			}
			
		}catch(Exception e){
			Log.e(TAG, e.getMessage());e.printStackTrace();
			result.put("获取猜你喜欢，遇到内部应用问题", null);
		}
		return result;
	}
	
	
	/**
	 * 获取体验馆列表
	 */
	@Override
	@SuppressLint("NewApi")
	public Map<String, List<ShopListModel>> getShopList(String page, String pagesize)
	{
		Map<String,List<ShopListModel>> result= new HashMap<>();
		try{
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("page", page);
			paramsMap.put("pagesize", pagesize);
			String resultJson = requestByInterface("fx.shop.list.get", paramsMap, "json");
			if(ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")){
				result.put(getErrorMessage(resultJson), null);
			}else if(ZsUtils.isNotEmpty(resultJson)){
				// Shop_list_response is read directly as an array of shops.
				LinkedHashMap<String, List<LinkedHashMap<String, Object>>> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				List<LinkedHashMap<String, Object>> list = new ArrayList<LinkedHashMap<String, Object>>();
				if(ZsUtils.isNotEmpty(map) && map.containsKey("Shop_list_response") && ZsUtils.isNotEmpty(map.get("Shop_list_response"))){
					list = map.get("Shop_list_response");
				}
				List<ShopListModel> listShop = new ArrayList<ShopListModel>();
				if(ZsUtils.isNotEmpty(list)){
					for (int i = 0; i < list.size(); i++) {
						ShopListModel shopList = (ShopListModel) getEntityByListMap(list.get(i), ShopListModel.class, null);
						if(ZsUtils.isNotEmpty(shopList)){listShop.add(shopList);}
					}
				}
				result.put("SUCCESS", listShop);
			}else {
				result.put("获取体验馆列表失败", null);
			}
			
		}catch(Exception e){
			Log.e(TAG, e.getMessage());e.printStackTrace();
			result.put("查询体验馆数据,遇到内部应用问题", null);
		}
		return result;
	}
	/***
	 * 查询门店信息接口
	 */
	@SuppressLint("NewApi")
	@Override
	public Map<String, List<MerchantShopModel>> getMerchantShopList(Map<String, String> paramsMap) {
		Map<String,List<MerchantShopModel>> result= new HashMap<>();
		try{
			// O2o.Get.Merchart.List is not a named endpoint, so every key the caller supplies is
			// sent. A null paramsMap sends only the fixed keys and the signature.
			String resultJson = requestByInterface("O2o.Get.Merchart.List", paramsMap, "json");
			if(ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")){
				result.put(getErrorMessage(resultJson), null);
			}else if(ZsUtils.isNotEmpty(resultJson)){
				// JSONUtil.parseArray does the conversion from the given wrapper key, and its
				// result goes under SUCCESS without a check.
				List<MerchantShopModel> listShop = JSONUtil.parseArray(MerchantShopModel.class, resultJson, "O2o_merchart_cat_response","");
				result.put("SUCCESS", listShop);
			}else {
				result.put("获取门店信息失败", null);
			}
		}catch(Exception e){
			Log.e(TAG, e.getMessage());e.printStackTrace();
			result.put("获取门店信息数据,遇到内部应用问题", null);
		}
		return result;
	}
	
	/***
	 * 获取门店分类接口
	 */
	@SuppressLint("NewApi")
	@Override
	public Map<String, List<MerchantShopCatModel>> getMerchantShopCatList(Map<String, String> paramsMap) {

		Map<String,List<MerchantShopCatModel>> result= new HashMap<>();
		try{
			String resultJson = requestByInterface("O2o.Get.Merchart.Cat", paramsMap, "json");
			if(ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")){
				result.put(getErrorMessage(resultJson), null);
			}else if(ZsUtils.isNotEmpty(resultJson)){
				LinkedHashMap<String, LinkedHashMap<String, List<LinkedHashMap<String, Object>>>> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				List<LinkedHashMap<String, Object>> list = new ArrayList<LinkedHashMap<String, Object>>();
				// Expected shape: {"O2o_merchart_cat_response":{"cat_list":[...]}}. A missing
				// cat_list gives SUCCESS with an empty list.
				if(ZsUtils.isNotEmpty(map) && map.containsKey("O2o_merchart_cat_response") && ZsUtils.isNotEmpty(map.get("O2o_merchart_cat_response")) && map.get("O2o_merchart_cat_response").containsKey("cat_list")){
					list = map.get("O2o_merchart_cat_response").get("cat_list");
				}
				List<MerchantShopCatModel> listShop = new ArrayList<MerchantShopCatModel>();
				if(ZsUtils.isNotEmpty(list)){
					for (int i = 0; i < list.size(); i++) {
						MerchantShopCatModel shopList = (MerchantShopCatModel) getEntityByListMap(list.get(i), MerchantShopCatModel.class, null);
						if(ZsUtils.isNotEmpty(shopList)){listShop.add(shopList);}
					}
				}
				result.put("SUCCESS", listShop);
			}else {
				result.put("获取门店信息失败", null);
			}
			
		}catch(Exception e){
			Log.e(TAG, e.getMessage());e.printStackTrace();
			result.put("获取门店信息数据,遇到内部应用问题", null);
		}
		return result;
	
	}
	/**
	 * 获取门店详细信息接口
	 */
	@SuppressLint("NewApi")
	@Override
	public Map<String, MerchantShopDetailedInfoRepsonse> getMerchantShopDetailedInfo(Map<String, String> paramsMap) {
		Map<String,MerchantShopDetailedInfoRepsonse> result= new HashMap<>();
		try{
			String resultJson = requestByInterface("O2o.Get.Merchart.Info", paramsMap, "json");
			if(ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")){
				result.put(getErrorMessage(resultJson), null);
			}else if(ZsUtils.isNotEmpty(resultJson)){
				
				// fastjson maps the whole body onto the response class, so that class must mirror
				// the body's outer structure.
				MerchantShopDetailedInfoRepsonse response= JSON.parseObject(resultJson, MerchantShopDetailedInfoRepsonse.class);
				result.put("SUCCESS", response);
			}else {
				result.put("获取门店信息失败", null);
			}
			
			
		}catch(Exception e){
			Log.e(TAG, e.getMessage());e.printStackTrace();
			result.put("获取门店信息数据,遇到内部应用问题", null);
		}
		return result;
	}

	/**
	 * 获取用户预约查询接口
	 */
	@SuppressLint("NewApi")
	@Override
	public Map<String, MyAppointmentModelResponse> getUserAppointmentList(Map<String, String> paramsMap) {
		
		Map<String,MyAppointmentModelResponse> result= new HashMap<>();
		try{
			String resultJson = requestByInterface("O2o.Get.Book.Service.List", paramsMap, "json");
			if(ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")){
				result.put(getErrorMessage(resultJson), null);
			}else if(ZsUtils.isNotEmpty(resultJson)){
				
				MyAppointmentModelResponse response =JSON.parseObject(resultJson, MyAppointmentModelResponse.class);
				result.put("SUCCESS",response );
			}else {
				result.put("获取更多数据了", null);
			}
			
		}catch(Exception e){
			// Exceptions here are only logged, so the caller then gets an empty map.
			Log.e(TAG, e.getMessage());e.printStackTrace();
		}
		return result;
	
	}

	/**
	 * 设置会员的默认门店
	 */
	@Override
	@SuppressLint("NewApi")
	public Map<String, SetDefaultShopSuccessResponse> setUserDefaultShop(
			Map<String, String> paramsMap) {
		Map<String, SetDefaultShopSuccessResponse> result = new HashMap<String, SetDefaultShopSuccessResponse>();
		try {
			// The caller's keys are sent unchanged through the generic branch of
			// requestByInterface.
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
			// bbc.Book.Mantance takes the caller's keys unchanged through the generic branch.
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
			// The order id goes out as oid. This endpoint is not named in requestByInterface, so
			// m_id, oid and payment_id are copied by its generic branch.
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
				// requestByInterface has already taken the reply out of its Order_pay_callback_response wrapper
				MerchantOrderStatusResponse response = new MerchantOrderStatusResponse();
				response.Order_pay_callback_response = JSON.parseObject(resultJson, MerchantOrderStatusModel.class);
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
				// Any body without the error marker counts as success. The body is not kept, and
				// the stored value is the text SUCCESS.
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
			// The picture goes out under upPic and the member id under mid, the two keys that
			// fx.upload.pic copies.
			paramsMap.put("upPic", picture);
			String resultJson = requestByInterface("fx.upload.pic", paramsMap, "json");
			if(ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")) {
				result.put(getErrorMessage(resultJson), null);
			}else if(ZsUtils.isNotEmpty(resultJson)){
				// upload_pic_response is removed before this parse.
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
		// ErrorInfo targets are unwrapped first. {"error_response":{"sub_msg":"X"}} is read from
		// its inner object, while a flat error body is read as it is.
		if (entity == ErrorInfo.class && linkMap != null && linkMap.get("error_response") instanceof LinkedHashMap) linkMap = (LinkedHashMap<String, Object>) linkMap.get("error_response");	// errors come wrapped in error_response
		// The target class needs an accessible no-argument constructor. The instance is returned
		// even when linkMap is null, so this method never returns null.
		Object obj = entity.newInstance();
		// 获取entity类的所有属性，返回Field数组
        Field[] field = obj.getClass().getDeclaredFields();
        // Only fields declared on the class itself are matched, not inherited ones. The map is
        // used purely as a set of names.
        Map<String, String> mapFieldName = new HashMap<String, String>();
		for(int j=0; j<field.length; j++){     //遍历所有属性
			mapFieldName.put(field[j].getName(), null);
		}
		if(linkMap != null){
			Set<String> set = linkMap.keySet();
			Iterator<String> it = set.iterator();
			// Keys are visited in JSON order. A key with no field of the same name is ignored.
			while(it.hasNext()){
				String key = it.next();
				if(mapFieldName.containsKey(key)){			//只处理实体中存在的同名字段
					// The setter name is set plus the key with its first letter in upper case, so
					// the key g_id looks up setG_id.
					String fieldName = key.substring(0,1).toUpperCase() + key.substring(1);		//将属性的首字母大写  
					// The special cases below pass a nested list or map through unchanged when
					// classType names the owning model and the key matches. Each case needs a
					// setter that takes exactly List or LinkedHashMap.
					if("shopInfoData".equals(classType) && "data".equals(key)){		//门店特殊处理
						Map<String, List<Map<String, Object>>> value = (Map<String, List<Map<String, Object>>>)linkMap.get(key);		// 取出该属性名下（Data）跟着的值
						// For shopInfoData, only the goods list inside data is stored.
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
						// Default path: every matched key needs a setter that takes a String.
						// Without one, NoSuchMethodException ends the caller's request in its
						// catch.
						Method m = obj.getClass().getMethod("set"+fieldName,String.class);		// 取setXXX方法，将属性值赋值进去
						// String.valueOf turns every JSON value into text. 12 becomes "12", true
						// becomes "true", a JSON null becomes "null", and a nested object becomes
						// its map text.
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
		// Builds the same signed request as requestByInterface, for fx.all.powerful.get only, with
		// the Base64-encoded SQL as the payload. It strips a smaller set of wrappers.
		TreeMap<String, String> apiparamsMap = new TreeMap<String, String>();
		apiparamsMap.put("format", format);
		apiparamsMap.put("method", "fx.all.powerful.get");
		apiparamsMap.put("sign_method", "md5");
		apiparamsMap.put("app_key", AppConf.API_APP_KEY);
		apiparamsMap.put("v", "2.0");
		apiparamsMap.put("timestamp", ZsUtils.getNowDate());
		// An empty sql leaves the key out entirely rather than sending it empty.
		if(ZsUtils.isNotEmpty(sql)) apiparamsMap.put("sql", Base64.encode(sql.getBytes()));
		// The signature covers every key collected so far, in TreeMap key order. sign itself is
		// added afterwards and is not part of the signed input.
		String sign = ZsUtils.md5Signature(apiparamsMap, AppConf.API_APP_SECRET);
		apiparamsMap.put("sign", sign);
		StringBuilder param = new StringBuilder();
		Iterator<Map.Entry<String, String>> it = apiparamsMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> e = it.next();
			param.append("&").append(e.getKey()).append("=").append(e.getValue());
		}
		// Drops the leading & of the first pair.
		String paramStr = param.toString().substring(1);
		String result = ZsUtils.getResult(AppConf.API_APP_URL, paramStr);
		// An empty answer is replaced by a synthetic error body carrying the Remote service error
		// marker and a timeout sub_msg, so callers take their error path.
		if(ZsUtils.isEmpty(result)) result = "{\"code\":10101,\"msg\":\"Remote service error\",\"sub_code\":[],\"sub_msg\":\"服务器请求超时！\"}";
		if ("xml".equals(apiparamsMap.get("format"))) {
			if(result.contains("?>")) result = result.substring(result.indexOf("?>")+2, result.length());
			if(result.contains("<data_response>") && result.contains("</data_response>")) result = result.substring(result.indexOf("<data_response>")+"<data_response>".length(), result.length()-"</data_response>".length());
		} else if ("json".equals(apiparamsMap.get("format"))) {
			// Each prefix is cut out together with the final closing brace, so
			// {"data_response":[1]} becomes [1]. The checks run one after another, so text left by
			// one cut can match a later one.
			if(result.contains("{\"data_response\":")) result = result.substring(result.indexOf("{\"data_response\":")+"{\"data_response\":".length(), result.length()-1);
			if(result.contains("{\"data_info\":")) result = result.substring(result.indexOf("{\"data_info\":")+"{\"data_info\":".length(), result.length()-1);
			// Unlike requestByInterface, this method also unwraps error_response, so an error
			// comes back as the inner object.
			if(result.contains("{\"error_response\":")) result = result.substring(result.indexOf("{\"error_response\":")+"{\"error_response\":".length(), result.length()-1);
		}
		return result;
	}

	/**
	 * Builds the signed parameter list for a named API call, sends it, and strips the response wrapper.
	 */
	public String requestByInterface(String type, Map<String, String> paramsMap,String format) {
		//定义参数列表（Map）
		TreeMap<String, String> apiparamsMap = new TreeMap<String, String>();
		// TreeMap keeps the keys sorted. That fixes both the order passed to md5Signature and the
		// order of the pairs in the query string.
		apiparamsMap.put("format", format);
		apiparamsMap.put("method", type);
		apiparamsMap.put("sign_method", "md5");
		apiparamsMap.put("app_key", AppConf.API_APP_KEY);
		apiparamsMap.put("v", "2.0");
		// The timestamp is taken anew for each call and is part of the signed input.
		apiparamsMap.put("timestamp",ZsUtils.getNowDate());
		// For each named endpoint, only the keys listed in its branch are copied. A listed key
		// that the caller did not supply goes out as an empty string, an unlisted key that the
		// caller did supply is dropped, and a key present with a null value is copied as null.
		if("fx.do.login".equals(type)){//登录接口
			apiparamsMap.put("login_type", paramsMap.containsKey("login_type")?paramsMap.get("login_type"):"");
			apiparamsMap.put("m_name",  paramsMap.containsKey("m_name")?paramsMap.get("m_name"):"");
			apiparamsMap.put("m_password", paramsMap.containsKey("m_password")?paramsMap.get("m_password"):"");
		}else if("fx.reset.by.mobile".equals(type)){
			apiparamsMap.put("mobile", paramsMap.containsKey("mobile")?paramsMap.get("mobile"):"");
			apiparamsMap.put("mobile_code", paramsMap.containsKey("mobile_code")?paramsMap.get("mobile_code"):"");
		}else if("fx.Good.Spec.Get".equals(type)){
			apiparamsMap.put("g_id", paramsMap.containsKey("g_id")?paramsMap.get("g_id"):"");
		}else if("fx.Get.Pdt.Detail".equals(type)){
			apiparamsMap.put("g_id", paramsMap.containsKey("g_id")?paramsMap.get("g_id"):"");
			apiparamsMap.put("spec", paramsMap.containsKey("spec")?paramsMap.get("spec"):"");
		}else if ("fx.member.address.get".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
		}else if("fx.member.address.add".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("ra_name", paramsMap.containsKey("ra_name")?paramsMap.get("ra_name"):"");
			apiparamsMap.put("province_id",paramsMap.containsKey("province_id")?paramsMap.get("province_id"):"");
			apiparamsMap.put("city_id", paramsMap.containsKey("city_id")?paramsMap.get("city_id"):"");
			apiparamsMap.put("district_id",paramsMap.containsKey("district_id")?paramsMap.get("district_id"):"");
			apiparamsMap.put("ra_detail", paramsMap.containsKey("ra_detail")?paramsMap.get("ra_detail"):"");
			apiparamsMap.put("ra_mobile_phone", paramsMap.containsKey("ra_mobile_phone")?paramsMap.get("ra_mobile_phone"):"");
			apiparamsMap.put("ra_phone", paramsMap.containsKey("ra_phone")?paramsMap.get("ra_phone"):"");
			apiparamsMap.put("ra_post_code",paramsMap.containsKey("ra_post_code")?paramsMap.get("ra_post_code"):"");
			apiparamsMap.put("ra_is_default", paramsMap.containsKey("ra_is_default")?paramsMap.get("ra_is_default"):"");
		}else if("fx.member.address.edit".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("ra_id", paramsMap.containsKey("ra_id")?paramsMap.get("ra_id"):"");
			apiparamsMap.put("ra_name", paramsMap.containsKey("ra_name")?paramsMap.get("ra_name"):"");
			apiparamsMap.put("province_id",paramsMap.containsKey("province_id")?paramsMap.get("province_id"):"");
			apiparamsMap.put("city_id", paramsMap.containsKey("city_id")?paramsMap.get("city_id"):"");
			apiparamsMap.put("district_id",paramsMap.containsKey("district_id")?paramsMap.get("district_id"):"");
			apiparamsMap.put("ra_detail", paramsMap.containsKey("ra_detail")?paramsMap.get("ra_detail"):"");
			apiparamsMap.put("ra_mobile_phone", paramsMap.containsKey("ra_mobile_phone")?paramsMap.get("ra_mobile_phone"):"");
			apiparamsMap.put("ra_phone", paramsMap.containsKey("ra_phone")?paramsMap.get("ra_phone"):"");
			apiparamsMap.put("ra_post_code",paramsMap.containsKey("ra_post_code")?paramsMap.get("ra_post_code"):"");
			apiparamsMap.put("ra_is_default", paramsMap.containsKey("ra_is_default")?paramsMap.get("ra_is_default"):"");
		}else if("fx.member.address.del".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("ra_id", paramsMap.containsKey("ra_id")?paramsMap.get("ra_id"):"");
		}else if("fx.service.get".equals(type)){
			//无需额外参数
		}else if("fx.get.goods.integral".equals(type)){
			apiparamsMap.put("page", paramsMap.containsKey("page")?paramsMap.get("page"):"");
			apiparamsMap.put("pagesize",paramsMap.containsKey("pagesize")?paramsMap.get("pagesize"):"");
		}else if("fx.integral.orders.list".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("page", paramsMap.containsKey("page")?paramsMap.get("page"):"");
			apiparamsMap.put("pagesize",paramsMap.containsKey("pagesize")?paramsMap.get("pagesize"):"");
		}else if("fx.carts.get".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("sgp", paramsMap.containsKey("sgp")?paramsMap.get("sgp"):"");
		}else if("fx.add.cart".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("pdt_id", paramsMap.containsKey("pdt_id")?paramsMap.get("pdt_id"):"");
			apiparamsMap.put("num", paramsMap.containsKey("num")?paramsMap.get("num"):""); 
			apiparamsMap.put("g_id", paramsMap.containsKey("g_id")?paramsMap.get("g_id"):""); 
			apiparamsMap.put("fc_id", paramsMap.containsKey("fc_id")?paramsMap.get("fc_id"):""); 
			apiparamsMap.put("type", paramsMap.containsKey("type")?paramsMap.get("type"):""); 
		}else if("fx.edit.cart".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("pdt_id", paramsMap.containsKey("pdt_id")?paramsMap.get("pdt_id"):"");
			apiparamsMap.put("num", paramsMap.containsKey("num")?paramsMap.get("num"):""); 
		}else if("fx.use.integral.exchange".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("lt_id", paramsMap.containsKey("lt_id")?paramsMap.get("lt_id"):"");
			apiparamsMap.put("sgp", paramsMap.containsKey("sgp")?paramsMap.get("sgp"):""); 
		}else if("fx.remove.cart".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("pdt_id", paramsMap.containsKey("pdt_id")?paramsMap.get("pdt_id"):""); 
			apiparamsMap.put("type", paramsMap.containsKey("type")?paramsMap.get("type"):""); 
		}else if("fx.freight.total".equals(type)){ 
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("ra_id", paramsMap.containsKey("ra_id")?paramsMap.get("ra_id"):""); 
			apiparamsMap.put("lt_id", paramsMap.containsKey("lt_id")?paramsMap.get("lt_id"):"");
			apiparamsMap.put("sgp", paramsMap.containsKey("sgp")?paramsMap.get("sgp"):""); 
		}else if("O2o.Order.Mer.add.Doit".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("ra_id", paramsMap.containsKey("ra_id")?paramsMap.get("ra_id"):"");
			apiparamsMap.put("pc_id", paramsMap.containsKey("pc_id")?paramsMap.get("pc_id"):"");
			apiparamsMap.put("lt_id", paramsMap.containsKey("lt_id")?paramsMap.get("lt_id"):"");
			apiparamsMap.put("sgp", paramsMap.containsKey("sgp")?paramsMap.get("sgp"):"");
			apiparamsMap.put("is_on", paramsMap.containsKey("is_on")?paramsMap.get("is_on"):"");
			apiparamsMap.put("invoice_name", paramsMap.containsKey("invoice_name")?paramsMap.get("invoice_name"):"");
			apiparamsMap.put("invoice_content", paramsMap.containsKey("invoice_content")?paramsMap.get("invoice_content"):"");
			apiparamsMap.put("o_buyer_comments", paramsMap.containsKey("o_buyer_comments")?paramsMap.get("o_buyer_comments"):"");
			apiparamsMap.put("resource", paramsMap.containsKey("resource")?paramsMap.get("resource"):"");
			apiparamsMap.put("o_receiver_time", paramsMap.containsKey("o_receiver_time")?paramsMap.get("o_receiver_time"):"");
			apiparamsMap.put("point", paramsMap.containsKey("point")?paramsMap.get("point"):"");
			apiparamsMap.put("csn", paramsMap.containsKey("csn")?paramsMap.get("csn"):"");
			apiparamsMap.put("bonus", paramsMap.containsKey("bonus")?paramsMap.get("bonus"):"");
			apiparamsMap.put("mer_id", paramsMap.containsKey("mer_id")?paramsMap.get("mer_id"):"");
		}else if ("fx.order.get".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("page", paramsMap.containsKey("page")?paramsMap.get("page"):"");
			apiparamsMap.put("pagesize", paramsMap.containsKey("pagesize")?paramsMap.get("pagesize"):"");
			apiparamsMap.put("status", paramsMap.containsKey("status")?paramsMap.get("status"):"");
		}else if("fx.check.mobile".equals(type)){
			apiparamsMap.put("mobile", paramsMap.containsKey("mobile")?paramsMap.get("mobile"):"");
		}else if("fx.member.register".equals(type)){
			apiparamsMap.put("m_nickname", paramsMap.containsKey("m_nickname")?paramsMap.get("m_nickname"):"");
			apiparamsMap.put("m_mobile", paramsMap.containsKey("m_mobile")?paramsMap.get("m_mobile"):"");
			apiparamsMap.put("m_password", paramsMap.containsKey("m_password")?paramsMap.get("m_password"):"");
			apiparamsMap.put("m_email", paramsMap.containsKey("m_email")?paramsMap.get("m_email"):"");
			apiparamsMap.put("m_val_type", paramsMap.containsKey("m_val_type")?paramsMap.get("m_val_type"):"");
		}else if("fx.send.mobile.code".equals(type)){
			apiparamsMap.put("m_mobile", paramsMap.containsKey("m_mobile")?paramsMap.get("m_mobile"):"");
			
		}else if("fx.lottery.prizes.get".equals(type)){
			apiparamsMap.put("l_id", paramsMap.containsKey("l_id")?paramsMap.get("l_id"):"");
			
		}else if("fx.crowdfun.collect.fllow".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("c_id", paramsMap.containsKey("c_id")?paramsMap.get("c_id"):"");
			
		}else if("fx.platform.merchart.register".equals(type)){
			apiparamsMap.put("m_nickname", paramsMap.containsKey("m_nickname")?paramsMap.get("m_nickname"):"");
			apiparamsMap.put("m_password", paramsMap.containsKey("m_password")?paramsMap.get("m_password"):"");
			apiparamsMap.put("m_email", paramsMap.containsKey("m_email")?paramsMap.get("m_email"):"");
			apiparamsMap.put("m_shop_name", paramsMap.containsKey("m_shop_name")?paramsMap.get("m_shop_name"):"");
			apiparamsMap.put("m_layer_name", paramsMap.containsKey("m_layer_name")?paramsMap.get("m_layer_name"):"");
			apiparamsMap.put("m_company_contact", paramsMap.containsKey("m_company_contact")?paramsMap.get("m_company_contact"):"");
			apiparamsMap.put("m_mobile", paramsMap.containsKey("m_mobile")?paramsMap.get("m_mobile"):"");
			apiparamsMap.put("company_name", paramsMap.containsKey("company_name")?paramsMap.get("company_name"):"");
			apiparamsMap.put("m_address_detail", paramsMap.containsKey("m_address_detail")?paramsMap.get("m_address_detail"):"");
			apiparamsMap.put("address", paramsMap.containsKey("address")?paramsMap.get("address"):"");
			apiparamsMap.put("business_licence_id", paramsMap.containsKey("business_licence_id")?paramsMap.get("business_licence_id"):"");
			apiparamsMap.put("m_value_type", paramsMap.containsKey("m_value_type")?paramsMap.get("m_value_type"):"");
		}else if("fx.crowdfun.collect.cancel".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("c_id", paramsMap.containsKey("c_id")?paramsMap.get("c_id"):"");
		}else if("fx.crowdfun.colloct.focus".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("c_id", paramsMap.containsKey("c_id")?paramsMap.get("c_id"):"");
		}else if("fx.crowdfun.collect.list".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("page", paramsMap.containsKey("page")?paramsMap.get("page"):"");
			apiparamsMap.put("pagesize", paramsMap.containsKey("pagesize")?paramsMap.get("pagesize"):"");
		}else if("fx.crowdfun.project.dynamic".equals(type)){
			apiparamsMap.put("c_id", paramsMap.containsKey("c_id")?paramsMap.get("c_id"):"");
		}else if("fx.show.mobile".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
		}else if("fx.edit.member.password".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("original_password", paramsMap.containsKey("original_password")?paramsMap.get("original_password"):"");
			apiparamsMap.put("new_password", paramsMap.containsKey("new_password")?paramsMap.get("new_password"):"");
		}else if("fx.member.edit.name".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("m_name", paramsMap.containsKey("m_name")?paramsMap.get("m_name"):"");
			apiparamsMap.put("m_type", paramsMap.containsKey("m_type")?paramsMap.get("m_type"):"");
		}else if("fx.member.edit.email".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("m_email", paramsMap.containsKey("m_email")?paramsMap.get("m_email"):"");
		}else if("fx.order.detail.get".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("o_id", paramsMap.containsKey("o_id")?paramsMap.get("o_id"):"");
		}else if("fx.order.trade.close".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("o_id", paramsMap.containsKey("o_id")?paramsMap.get("o_id"):"");
		}else if("fx.mobile.home.page".equals(type)){ 
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("type", paramsMap.containsKey("type")?paramsMap.get("type"):"");
		}else if("fx.order.pay.params".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("oid", paramsMap.containsKey("oid")?paramsMap.get("oid"):"");
			apiparamsMap.put("payment_id", paramsMap.containsKey("payment_id")?paramsMap.get("payment_id"):"");
		}else if("fx.order.receipt".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("o_id", paramsMap.containsKey("o_id")?paramsMap.get("o_id"):"");
		}else if("fx.all.powerful.get".equals(type)){
			apiparamsMap.put("sql", paramsMap.containsKey("sql")?paramsMap.get("sql"):"");
		}else if("fx.goods.list.get".equals(type)){
			apiparamsMap.put("cate_id", paramsMap.containsKey("cate_id")?paramsMap.get("cate_id"):"");
			apiparamsMap.put("brand_id", paramsMap.containsKey("brand_id")?paramsMap.get("brand_id"):"");
			apiparamsMap.put("ml_id", paramsMap.containsKey("ml_id")?paramsMap.get("ml_id"):"");
			apiparamsMap.put("g_id", paramsMap.containsKey("g_id")?paramsMap.get("g_id"):"");
			apiparamsMap.put("keyword", paramsMap.containsKey("keyword")?paramsMap.get("keyword"):"");
			apiparamsMap.put("price", paramsMap.containsKey("price")?paramsMap.get("price"):""); 
			apiparamsMap.put("salenum", paramsMap.containsKey("salenum")?paramsMap.get("salenum"):"");
			apiparamsMap.put("g_discount", paramsMap.containsKey("g_discount")?paramsMap.get("g_discount"):"");
			apiparamsMap.put("updatetime", paramsMap.containsKey("updatetime")?paramsMap.get("updatetime"):"");
			apiparamsMap.put("page", paramsMap.containsKey("page")?paramsMap.get("page"):"");
			apiparamsMap.put("pagesize", paramsMap.containsKey("pagesize")?paramsMap.get("pagesize"):"");
			apiparamsMap.put("w", paramsMap.containsKey("w")?paramsMap.get("w"):"");
			apiparamsMap.put("h", paramsMap.containsKey("h")?paramsMap.get("h"):"");
		}else if("fx.message.count".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
		}else if("fx.message.list".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("is_look", paramsMap.containsKey("is_look")?paramsMap.get("is_look"):"");
			apiparamsMap.put("page", paramsMap.containsKey("page")?paramsMap.get("page"):"");
			apiparamsMap.put("pagesize", paramsMap.containsKey("pagesize")?paramsMap.get("pagesize"):"");
		}else if("fx.message.read".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("sl_id", paramsMap.containsKey("sl_id")?paramsMap.get("sl_id"):"");
		}else if("fx.refunse.reason.get".equals(type)){
			apiparamsMap.put("type", paramsMap.containsKey("type")?paramsMap.get("type"):"");
		}else if("fx.refunse.apply".equals(type)){
			apiparamsMap.put("o_id", paramsMap.containsKey("o_id")?paramsMap.get("o_id"):"");
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("application_money", paramsMap.containsKey("application_money")?paramsMap.get("application_money"):"");
			apiparamsMap.put("sh_radio", paramsMap.containsKey("sh_radio")?paramsMap.get("sh_radio"):"");
			apiparamsMap.put("th_radio", paramsMap.containsKey("th_radio")?paramsMap.get("th_radio"):"");
			apiparamsMap.put("od_logi_no", paramsMap.containsKey("od_logi_no")?paramsMap.get("od_logi_no"):"");
			apiparamsMap.put("or_picture", paramsMap.containsKey("or_picture")?paramsMap.get("or_picture"):"");
			apiparamsMap.put("or_buyer_memo", paramsMap.containsKey("or_buyer_memo")?paramsMap.get("or_buyer_memo"):"");
			apiparamsMap.put("or_refund_type", paramsMap.containsKey("or_refund_type")?paramsMap.get("or_refund_type"):"");
			apiparamsMap.put("ary_reason", paramsMap.containsKey("ary_reason")?paramsMap.get("ary_reason"):"");
			apiparamsMap.put("inputNum", paramsMap.containsKey("inputNum")?paramsMap.get("inputNum"):"");
			
		}else if("fx.refunse.list.get".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("page", paramsMap.containsKey("page")?paramsMap.get("page"):"");
			apiparamsMap.put("pagesize", paramsMap.containsKey("pagesize")?paramsMap.get("pagesize"):"");
		} else if("fx.order.pay.call.back".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("bankback", paramsMap.containsKey("bankback")?paramsMap.get("bankback"):"");
			apiparamsMap.put("code", paramsMap.containsKey("code")?paramsMap.get("code"):"");
		}else if("fx.get.logistic.list".equals(type)){
			apiparamsMap.put("ra_id", paramsMap.containsKey("ra_id")?paramsMap.get("ra_id"):"");
			apiparamsMap.put("sgp", paramsMap.containsKey("sgp")?paramsMap.get("sgp"):"");
		} else if("fx.logistic.list.get".equals(type)){
			apiparamsMap.put("ra_id", paramsMap.containsKey("ra_id")?paramsMap.get("ra_id"):"");
			apiparamsMap.put("sgp", paramsMap.containsKey("sgp")?paramsMap.get("sgp"):"");
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("from", paramsMap.containsKey("from")?paramsMap.get("from"):"");
		}else if("fx.get.pic.to.qn".equals(type)){
			apiparamsMap.put("picture", paramsMap.containsKey("picture")?paramsMap.get("picture"):"");
		}else if("fx.add.goods.comment".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("g_id", paramsMap.containsKey("g_id")?paramsMap.get("g_id"):"");
			apiparamsMap.put("o_id", paramsMap.containsKey("o_id")?paramsMap.get("o_id"):"");
			apiparamsMap.put("gcom_content", paramsMap.containsKey("gcom_content")?paramsMap.get("gcom_content"):"");
			apiparamsMap.put("gcom_title", paramsMap.containsKey("gcom_title")?paramsMap.get("gcom_title"):"");
			apiparamsMap.put("gcom_star_score", paramsMap.containsKey("gcom_star_score")?paramsMap.get("gcom_star_score"):"");
		}else if("fx.item.collect.add".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("g_id", paramsMap.containsKey("g_id")?paramsMap.get("g_id"):"");
		}else if("fx.item.collect.delete".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("g_id", paramsMap.containsKey("g_id")?paramsMap.get("g_id"):"");
		}else if("fx.item.collect.list.get".equals(type)){
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("page", paramsMap.containsKey("page")?paramsMap.get("page"):"");
			apiparamsMap.put("pagesize", paramsMap.containsKey("pagesize")?paramsMap.get("pagesize"):"");
		}else if("fx.item.get".equals(type)){
			apiparamsMap.put("fields", paramsMap.containsKey("fields")?paramsMap.get("fields"):"");
			apiparamsMap.put("num_iid", paramsMap.containsKey("num_iid")?paramsMap.get("num_iid"):"");
			apiparamsMap.put("ml_id", paramsMap.containsKey("ml_id")?paramsMap.get("ml_id"):"");
		}else if("fx.get.goods.comment.stars".equals(type)){
			apiparamsMap.put("g_id", paramsMap.containsKey("g_id")?paramsMap.get("g_id"):"");
		}else if("fx.get.goods.comment".equals(type)){
			apiparamsMap.put("g_id", paramsMap.containsKey("g_id")?paramsMap.get("g_id"):"");
			apiparamsMap.put("page", paramsMap.containsKey("page")?paramsMap.get("page"):"");
			apiparamsMap.put("pageSize", paramsMap.containsKey("pageSize")?paramsMap.get("pageSize"):"");
		}else if("fx.bulk.get".equals(type)){ 
			apiparamsMap.put("type", paramsMap.containsKey("type")?paramsMap.get("type"):"");
			apiparamsMap.put("page", paramsMap.containsKey("page")?paramsMap.get("page"):"");
			apiparamsMap.put("pagesize", paramsMap.containsKey("pagesize")?paramsMap.get("pagesize"):"");
		}else if("fx.spike.get".equals(type)){
			apiparamsMap.put("type", paramsMap.containsKey("type")?paramsMap.get("type"):"");
			apiparamsMap.put("page", paramsMap.containsKey("page")?paramsMap.get("page"):"");
			apiparamsMap.put("pagesize", paramsMap.containsKey("pagesize")?paramsMap.get("pagesize"):"");
		}else if("fx.get.hot.goods.list".equals(type)){
			apiparamsMap.put("page", paramsMap.containsKey("page")?paramsMap.get("page"):"");
			apiparamsMap.put("pagesize", paramsMap.containsKey("pagesize")?paramsMap.get("pagesize"):"");
		}else if("fx.get.new.goods.list".equals(type)){
			apiparamsMap.put("page", paramsMap.containsKey("page")?paramsMap.get("page"):"");
			apiparamsMap.put("pagesize", paramsMap.containsKey("pagesize")?paramsMap.get("pagesize"):"");
		}else if ("fx.available.coupons.get".equals(type)) {
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");			
		}else if ("fx.lottery".equals(type)) {
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");			
			apiparamsMap.put("l_id", paramsMap.containsKey("l_id")?paramsMap.get("l_id"):"");			
		}else if ("fx.crowdfund.list.get".equals(type)) {			
			apiparamsMap.put("page", paramsMap.containsKey("page")?paramsMap.get("page"):"");			
			apiparamsMap.put("pagesize", paramsMap.containsKey("pagesize")?paramsMap.get("pagesize"):"");			
		}else if ("fx.crowdfun.supportlist.get".equals(type)) {
			apiparamsMap.put("c_id", paramsMap.containsKey("c_id")?paramsMap.get("c_id"):"");	
			apiparamsMap.put("page", paramsMap.containsKey("page")?paramsMap.get("page"):"");			
			apiparamsMap.put("pagesize", paramsMap.containsKey("pagesize")?paramsMap.get("pagesize"):"");			
		}else if ("fx.get.mybounds".equals(type)) {
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");			
			apiparamsMap.put("page", paramsMap.containsKey("page")?paramsMap.get("page"):"");	
			apiparamsMap.put("pagesize", paramsMap.containsKey("pagesize")?paramsMap.get("pagesize"):"");		
		}else if ("fx.do.third.login".equals(type)) {
			apiparamsMap.put("open_id", paramsMap.containsKey("open_id")?paramsMap.get("open_id"):"");		
			apiparamsMap.put("open_token", paramsMap.containsKey("open_token")?paramsMap.get("open_token"):"");
			apiparamsMap.put("nick_name", paramsMap.containsKey("nick_name")?paramsMap.get("nick_name"):"");
			apiparamsMap.put("third_type", paramsMap.containsKey("third_type")?paramsMap.get("third_type"):"");
			apiparamsMap.put("m_head_img", paramsMap.containsKey("m_head_img")?paramsMap.get("m_head_img"):"");
		}else if ("fx.third.banding.moblie".equals(type)) {
			apiparamsMap.put("open_id", paramsMap.containsKey("open_id")?paramsMap.get("open_id"):"");		
			apiparamsMap.put("m_mobile", paramsMap.containsKey("m_mobile")?paramsMap.get("m_mobile"):"");
			apiparamsMap.put("nick_name", paramsMap.containsKey("nick_name")?paramsMap.get("nick_name"):"");
			apiparamsMap.put("m_password", paramsMap.containsKey("m_password")?paramsMap.get("m_password"):"");
			apiparamsMap.put("m_type", paramsMap.containsKey("m_type")?paramsMap.get("m_type"):"");
			apiparamsMap.put("m_head_img", paramsMap.containsKey("m_head_img")?paramsMap.get("m_head_img"):"");
		}else if ("fx.my.coupons.get".equals(type)) {
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");		
			apiparamsMap.put("p", paramsMap.containsKey("p")?paramsMap.get("p"):"");
			apiparamsMap.put("page_size", paramsMap.containsKey("page_size")?paramsMap.get("page_size"):"");
		}else if ("fx.collect.coupon.doit".equals(type)) {
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");		
			apiparamsMap.put("cname", paramsMap.containsKey("cname")?paramsMap.get("cname"):"");
		}else if ("fx.my.points.get".equals(type)) {
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");		
		}else if ("fx.my.balance.get".equals(type)) {
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");		
		}else if ("fx.promotions.get".equals(type)) {
			apiparamsMap.put("name", paramsMap.containsKey("name")?paramsMap.get("name"):"");		
		}else if ("fx.checkout.available.coupons.get".equals(type)) {
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");
			apiparamsMap.put("cart_items", paramsMap.containsKey("cart_items")?paramsMap.get("cart_items"):"");		
		}else if ("fx.checkout.available.points.get".equals(type)) {
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");	
			apiparamsMap.put("p_ids", paramsMap.containsKey("p_ids")?paramsMap.get("p_ids"):"");		
		}else if ("fx.couponpoint.status.get".equals(type)) {
			//无需额外参数
		}else if ("fx.use.promotions.doit".equals(type)) {
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");			
			apiparamsMap.put("lt_id", paramsMap.containsKey("lt_id")?paramsMap.get("lt_id"):"");			
			apiparamsMap.put("sgp", paramsMap.containsKey("sgp")?paramsMap.get("sgp"):"");	
			apiparamsMap.put("type", paramsMap.containsKey("type")?paramsMap.get("type"):"");
			apiparamsMap.put("csn", paramsMap.containsKey("csn")?paramsMap.get("csn"):"");
		}else if ("fx.get.lottery.history".equals(type)) {
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):"");			
			apiparamsMap.put("l_id", paramsMap.containsKey("l_id")?paramsMap.get("l_id"):"");
			apiparamsMap.put("page", paramsMap.containsKey("page")?paramsMap.get("page"):""); 
			apiparamsMap.put("pagesize", paramsMap.containsKey("pagesize")?paramsMap.get("pagesize"):"");
		}else if ("fx.confirm.order".equals(type)) {
			apiparamsMap.put("m_id", paramsMap.containsKey("m_id")?paramsMap.get("m_id"):""); 			
			apiparamsMap.put("ra_id", paramsMap.containsKey("ra_id")?paramsMap.get("ra_id"):"");	
			apiparamsMap.put("pc_id", paramsMap.containsKey("pc_id")?paramsMap.get("pc_id"):"");	
			apiparamsMap.put("lt_id", paramsMap.containsKey("lt_id")?paramsMap.get("lt_id"):"");
			apiparamsMap.put("sgp", paramsMap.containsKey("sgp")?paramsMap.get("sgp"):"");
			apiparamsMap.put("resource", paramsMap.containsKey("resource")?paramsMap.get("resource"):"");
			apiparamsMap.put("point", paramsMap.containsKey("point")?paramsMap.get("point"):"");
			apiparamsMap.put("csn", paramsMap.containsKey("csn")?paramsMap.get("csn"):"");
			apiparamsMap.put("bonus", paramsMap.containsKey("bonus")?paramsMap.get("bonus"):"");
			apiparamsMap.put("cards", paramsMap.containsKey("cards")?paramsMap.get("cards"):"");
		}else if("fx.orders.payments.get".equals(type)){
			apiparamsMap.put("from", paramsMap.containsKey("from")?paramsMap.get("from"):"");
		}else if("fx.point.log.get".equals(type)){
			apiparamsMap.put("mid", paramsMap.containsKey("mid")?paramsMap.get("mid"):"");
			apiparamsMap.put("page", paramsMap.containsKey("page")?paramsMap.get("page"):"");
			apiparamsMap.put("pagesize", paramsMap.containsKey("pagesize")?paramsMap.get("pagesize"):"");
		}else if("fx.vjyktzdmx.get".equals(type)){
			apiparamsMap.put("fields", paramsMap.containsKey("fields")?paramsMap.get("fields"):"");
			apiparamsMap.put("condition", paramsMap.containsKey("condition")?paramsMap.get("condition"):"");
			apiparamsMap.put("page_no", paramsMap.containsKey("page_no")?paramsMap.get("page_no"):"");
			apiparamsMap.put("page_size", paramsMap.containsKey("page_size")?paramsMap.get("page_size"):"");
			apiparamsMap.put("orderby", paramsMap.containsKey("orderby")?paramsMap.get("orderby"):"");
			apiparamsMap.put("orderbytype", paramsMap.containsKey("orderbytype")?paramsMap.get("orderbytype"):"");
		}else if("fx.free.item.get".equals(type)){
			apiparamsMap.put("g_id", paramsMap.containsKey("g_id")?paramsMap.get("g_id"):"");
		}else if("fx.shop.list.get".equals(type)){
			apiparamsMap.put("page", paramsMap.containsKey("page")?paramsMap.get("page"):""); 
			apiparamsMap.put("pagesize", paramsMap.containsKey("pagesize")?paramsMap.get("pagesize"):"");
		}else if("fx.article.get".equals(type)){
			apiparamsMap.put("fields", paramsMap.containsKey("fields")?paramsMap.get("fields"):"");
			// fx.article.get depends on whether condition is present. With it, only fields and
			// condition are sent. Without it, fields and the paging and ordering keys are sent.
			if(paramsMap.containsKey("condition")){
				apiparamsMap.put("condition", paramsMap.containsKey("condition")?paramsMap.get("condition"):"");
			}else{
				
				apiparamsMap.put("page_no", paramsMap.containsKey("page_no")?paramsMap.get("page_no"):"");
				apiparamsMap.put("page_size", paramsMap.containsKey("page_size")?paramsMap.get("page_size"):"");
				apiparamsMap.put("orderby", paramsMap.containsKey("orderby")?paramsMap.get("orderby"):"");
				apiparamsMap.put("orderbytype", paramsMap.containsKey("orderbytype")?paramsMap.get("orderbytype"):"");
			}
		}else if("fx.relate.goods.get".equals(type)){
			apiparamsMap.put("gid", paramsMap.containsKey("gid")?paramsMap.get("gid"):"");
			apiparamsMap.put("limit", paramsMap.containsKey("limit")?paramsMap.get("limit"):"");
			apiparamsMap.put("notCache", paramsMap.containsKey("notCache")?paramsMap.get("notCache"):"");
		}else if("fx.upload.pic".equals(type)){
			apiparamsMap.put("mid", paramsMap.containsKey("mid")?paramsMap.get("mid"):"");
			apiparamsMap.put("upPic", paramsMap.containsKey("upPic")?paramsMap.get("upPic"):"");
		}
		else if(paramsMap!=null&&paramsMap.size()>0){
			//其他接口：传入参数原样加入
			Set<String> keySet=paramsMap.keySet();
			// Any endpoint not named above gets the caller's keys and values copied as they are. A
			// null map is skipped here, but the named branches above require a non-null map.
			Iterator<String> ittI=keySet.iterator();
			while (ittI.hasNext()) {
			String keyString=ittI.next(); 
			apiparamsMap.put(keyString, paramsMap.get(keyString));
			}
		}
		// 签名 开始
		String sign = ZsUtils.md5Signature(apiparamsMap, AppConf.API_APP_SECRET);
		// sign is added after md5Signature has read the map, so it is not part of its own input.
		// requestBySql follows the same order.
		apiparamsMap.put("sign", sign);		
		// 签名 结束
		// 请求接口，处理返回结果 开始
		StringBuilder param = new StringBuilder();
		// 循环参数列表
		Set<Map.Entry<String, String>> paramEntrys = apiparamsMap.entrySet();
		// The pairs are joined as &key=value in key order, and the leading & is dropped just
		// below.
		for (Map.Entry<String, String> e : paramEntrys) {
			param.append("&").append(e.getKey()).append("=").append(e.getValue());
		}
		String paramStr=param.toString().substring(1);
		// 请求的URL
		String result = ZsUtils.getResult(AppConf.API_APP_URL, paramStr);
		// An empty answer becomes a synthetic body with the Remote service error marker and a
		// timeout sub_msg. Callers therefore see an empty string only when the wrapper stripping
		// below leaves nothing.
		if(ZsUtils.isEmpty(result)){
			result="{\"code\":10101,\"msg\":\"Remote service error\",\"sub_code\":[],\"sub_msg\":\"服务器请求超时！\"}";//服务器请求超时
		}
		if("xml".equals(apiparamsMap.get("format"))){
			if(result.contains("?>")){
				result=result.substring(result.indexOf("?>")+2, result.length());
			}
			if(result.contains("<data_response>")&&result.contains("</data_response>")){
				// Cuts the 15-character opening tag, and cuts the 16-character closing tag by
				// length. This relies on the closing tag ending the text.
				result=result.substring(result.indexOf("<data_response>")+15, result.length()-16);
			}			
		}else if ("json".equals(apiparamsMap.get("format"))){
			// Each known wrapper is removed by cutting from just after its prefix to one character
			// before the end. For {"Login_response":{"m_id":"5"}} that leaves {"m_id":"5"}. The
			// checks are independent ifs, so text left by one cut can be cut again by a later
			// prefix.
			if(result.contains("{\"data_response\":")){
				result=result.substring(result.indexOf("{\"data_response\":")+17, result.length()-1);
			} 
			if(result.contains("{\"data_info\":")){
				result=result.substring(result.indexOf("{\"data_info\":")+13, result.length()-1);
			}
			if(result.contains("{\"Login_response\":")){
				result=result.substring(result.indexOf("{\"Login_response\":")+18, result.length()-1);
			}
			if(result.contains("{\"Member_address_response\":")){
				result=result.substring(result.indexOf("{\"Member_address_response\":")+27, result.length()-1);
			}
			if(result.contains("{\"Member_address_add_response\":")){
				result=result.substring(result.indexOf("{\"Member_address_add_response\":")+31, result.length()-1);
			}
			if(result.contains("{\"Member_address_delete_response\":")){
				result=result.substring(result.indexOf("{\"Member_address_delete_response\":")+34, result.length()-1);
			}
			if(result.contains("{\"Spec_response\":")){
				result=result.substring(result.indexOf("{\"Spec_response\":")+17, result.length()-1);
			}
			if(result.contains("{\"Spec_detail_response\":")){
				result=result.substring(result.indexOf("{\"Spec_detail_response\":")+24, result.length()-1);
				// The outer braces are removed, then the text from the pdt_stock key through the
				// first closing brace and the comma after it is dropped, and the braces are put
				// back. {"a":"1","pdt_stock":{"x":"2"},"b":"3"} becomes {"a":"1","b":"3"}. This
				// relies on pdt_stock being a flat object that another field follows, with no
				// earlier closing brace in the text.
				if(result.contains("\"pdt_stock\":{")){
					result=result.substring(1,result.length()-1);
					String start = result.substring(0, result.indexOf("\"pdt_stock\":{"));
					String end = result.substring(result.indexOf("}")+2, result.length());
					result = "{"+start+end+"}";
				}
			}  
			if(result.contains("{\"Carts_response\":")){
				result=result.substring(result.indexOf("{\"Carts_response\":")+18, result.length()-1);
			} 
			if(result.contains("{\"Cart_add_response\":")){
				result=result.substring(result.indexOf("{\"Cart_add_response\":")+21, result.length()-1);
			} 
			if(result.contains("{\"Update_carts_response\":")){
				result=result.substring(result.indexOf("{\"Update_carts_response\":")+25, result.length()-1);
			} 
			if(result.contains("{\"Remove_carts_response\":")){
				result=result.substring(result.indexOf("{\"Remove_carts_response\":")+25, result.length()-1);
			} 
			if(result.contains("{\"Freight_response\":\"")){
				// Quoted-string wrappers cut one more character at each end, so
				// {"Freight_response":"8.00"} becomes 8.00.
				result=result.substring(result.indexOf("{\"Freight_response\":\"")+21, result.length()-2);
			}  
			if(result.contains("{\"Remove_carts_response\":")){
				result=result.substring(result.indexOf("{\"Remove_carts_response\":")+25, result.length()-1);
			} 
			if(result.contains("{\"Order_confirm_response\":")){
				result=result.substring(result.indexOf("{\"Order_confirm_response\":")+26, result.length()-1);
			} 
			if(result.contains("{\"Order_list_response\":")){
				result=result.substring(result.indexOf("{\"Order_list_response\":")+23, result.length()-1);
			} 
			if(result.contains("{\"Check_mobile_response\":")){
				result=result.substring(result.indexOf("{\"Check_mobile_response\":")+25, result.length()-1);
			}  
			if(result.contains("{\"Member_register_response\":")){
				result=result.substring(result.indexOf("{\"Member_register_response\":")+28, result.length()-1);
			}
			if(result.contains("{\"Member_password_response\":\"")){
				result=result.substring(result.indexOf("{\"Member_password_response\":\"")+29, result.length()-2);
			}
			if(result.contains("{\"Order_detail_response\":")){
				result=result.substring(result.indexOf("{\"Order_detail_response\":")+25, result.length()-1);
			} 
			if(result.contains("{\"BoundList_response\":")){
				result=result.substring(result.indexOf("{\"BoundList_response\":"));	// kept whole: getRedbag reads BoundList_response itself
			}   
			if(result.contains("{\"Trade_close_response\":\"")){
				result=result.substring(result.indexOf("{\"Trade_close_response\":\"")+25, result.length()-2);
			}     
			if(result.contains("{\"Page_home_response\":\"")){
				result=result.substring(result.indexOf("{\"Page_home_response\":\"")+23, result.length()-2);
			}     
			if(result.contains("{\"Order_pay_response\":")){
				result=result.substring(result.indexOf("{\"Order_pay_response\":")+22, result.length()-1);
			}   
			if(result.contains("{\"Order_receipt_response\":\"")){
				result=result.substring(result.indexOf("{\"Order_receipt_response\":\"")+27, result.length()-2);
			}
			if(result.contains("{\"Message_count_response\":")){
				result=result.substring(result.indexOf("{\"Message_count_response\":")+26, result.length()-1);
			}
			if(result.contains("{\"Message_list_response\":")){
				result=result.substring(result.indexOf("{\"Message_list_response\":")+25, result.length()-1);
			}
			if(result.contains("{\"Message_read_response\":")){
				result=result.substring(result.indexOf("{\"Message_read_response\":")+25, result.length()-1);
			}
			if(result.contains("{\"Refunds_reason_response\":")){
				result=result.substring(result.indexOf("{\"Refunds_reason_response\":")+27, result.length()-1);
			} 
			if(result.contains("{\"Refunds_apply_response\":")){
				result=result.substring(result.indexOf("{\"Refunds_apply_response\":")+26, result.length()-1);
			}  
			if(result.contains("{\"Refunds_list_response\":")){
				result=result.substring(result.indexOf("{\"Refunds_list_response\":")+25, result.length()-1);
			}   
			if(result.contains("{\"Order_pay_callback_response\":")){
				result=result.substring(result.indexOf("{\"Order_pay_callback_response\":")+31, result.length()-1);
			}
			if(result.contains("{\"logistic_list_get_response\":")){
				result=result.substring(result.indexOf("{\"logistic_list_get_response\":")+30, result.length()-1);
			}  
			if(result.contains("{\"Common_info_response\":")){
				result=result.substring(result.indexOf("{\"Common_info_response\":")+24, result.length()-1);
			}  
			if(result.contains("{\"Pic_info_response\":")){
				result=result.substring(result.indexOf("{\"Pic_info_response\":")+21, result.length()-1);
			} 
			if(result.contains("{\"Comment_goods_add_response\":")){
				result=result.substring(result.indexOf("{\"Comment_goods_add_response\":")+30, result.length()-1);
			}  
			if(result.contains("{\"item_collect_add_response\":")){
				result=result.substring(result.indexOf("{\"item_collect_add_response\":")+29, result.length()-1);
			}  
			if(result.contains("{\"item_collect_delete_response\":")){
				result=result.substring(result.indexOf("{\"item_collect_delete_response\":")+32, result.length()-1);
			}  
			if(result.contains("{\"Collects_list_response\":")){
				result=result.substring(result.indexOf("{\"Collects_list_response\":")+26, result.length()-1);
			}  
			if(result.contains("{\"Invoice_Data_response\":")){
				result=result.substring(result.indexOf("{\"Invoice_Data_response\":")+25, result.length()-1);
			}  
			if(result.contains("{\"item_get_response\":")){
				result=result.substring(result.indexOf("{\"item_get_response\":")+21, result.length()-1);
			}  
			if(result.contains("{\"get_goods_comment_stars_response\":")){
				result=result.substring(result.indexOf("{\"get_goods_comment_stars_response\":")+36, result.length()-1);
			}  
			if(result.contains("{\"get_goods_comment_response\":")){
				result=result.substring(result.indexOf("{\"get_goods_comment_response\":")+30, result.length()-1);
			}  
			if(result.contains("{\"bulk_list_response\":")){
				result=result.substring(result.indexOf("{\"bulk_list_response\":")+22, result.length()-1);
			}  
			if(result.contains("{\"spike_list_response\":")){
				result=result.substring(result.indexOf("{\"spike_list_response\":")+23, result.length()-1);
			}  
			if(result.contains("{\"Confirm_order_response\":")){
				result=result.substring(result.indexOf("{\"Confirm_order_response\":")+26, result.length()-1);
			}  
			if(result.contains("{\"point_log_response\":")){
				result=result.substring(result.indexOf("{\"point_log_response\":")+22, result.length()-1);
			}  
			if(result.contains("{\"vjyktzdmx_get_response\":")){
				result=result.substring(result.indexOf("{\"vjyktzdmx_get_response\":")+26, result.length()-1);
			}  
			if(result.contains("{\"free_item_get_response\":")){
				result=result.substring(result.indexOf("{\"free_item_get_response\":")+26, result.length()-1);
			}  
			if(result.contains("{\"agreement_get_response\":")){
				result=result.substring(result.indexOf("{\"agreement_get_response\":")+26, result.length()-1);
			}  
			if(result.contains("{\"member_get_response\":")){
				result=result.substring(result.indexOf("{\"member_get_response\":")+23, result.length()-1);
			}  
			if(result.contains("{\"relate_goods_get_response\":")){
				result=result.substring(result.indexOf("{\"relate_goods_get_response\":")+29, result.length()-1);
			}  
			if(result.contains("{\"upload_pic_response\":")){
				result=result.substring(result.indexOf("{\"upload_pic_response\":")+23, result.length()-1);
			}  
		}						
		return result;
	}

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
	    // 创建HttpClient对象
	    HttpClient httpclient = new DefaultHttpClient();
		  // A new DefaultHttpClient is created for each call, and its connection manager is shut
		  // down in finally on every path, including failures.
		  try   
		  {  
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
		        		 // The CheckAppVersion class type in the call above makes
		        		 // getEntityByListMap pass data in as a LinkedHashMap through setData, so
		        		 // getData can be read here.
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
		        			 // APP_NOT_EXIST and any other code each set a failure message and
		        			 // leave listAppInfo unset.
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
	          // The message is set on whichever result object exists at that point. That is the
	          // parsed one if conversion already finished, and otherwise the blank default.
	          checkAppVersionResult.setMessage("检测版本失败！");
	      }
	      finally
	      {
	          httpclient.getConnectionManager().shutdown();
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
		        		 // Performs the same conversion as getHttpJSON, for a body that was
		        		 // already fetched elsewhere.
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
