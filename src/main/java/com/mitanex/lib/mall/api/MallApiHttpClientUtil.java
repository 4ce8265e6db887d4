/*
 * A static client for a remote mall service, covering login, orders, carts, addresses, delivery,
 * reports, coupons, payments and merchant lookups. Each method builds a new HashMap of string
 * parameters under the keys the server expects. It then passes that map, with a dotted session
 * name that selects the remote operation, to DataAccess.postJSONFromURLWithString. The methods
 * return nothing, so any result reaches the caller only through the BaseHttpResponseHandler it
 * supplies. Some values are Base64-encoded before they are sent: raw SQL text, the sgp cart string
 * in several calls, and the delivery-certificate image.
 */
package com.mitanex.lib.mall.api;

import android.graphics.drawable.Drawable;

import com.alipay.security.mobile.module.commonutils.crypto.Base64Util;
import com.mitanex.bbc.util.PictureManage;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.http.BaseHttpResponseHandler;
import com.mitanex.lib.http.DataAccess;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields, so methods share no state and may be called in any order. Session names are
 * repeated as literals in each method, and several methods reuse the same session name with
 * different parameter sets.
 */
public class MallApiHttpClientUtil {

	/**
	 * Sends the request with a null parameter map rather than an empty one. getCategory and
	 * getProductCategory use the same form.
	 */
	public static void getCommonInfo(BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "fx.get.common.info";
		Map<String, String> appParams = null;
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams, httpResponseHandler);
	}

	/**
	 * 登陆
	 * 
	 * @param username
	 * @param password
	 * @param httpResponseHandler
	 */
	public static void login(String username, String password,
			BaseHttpResponseHandler httpResponseHandler) {
		// The session name is written with different capitalisation across methods (B2b, b2b, fx,
		// O2o, pt), and each literal is passed through exactly as written.
		String serverSessionName = "B2b.Login.User";
		Map<String, String> appParams = new HashMap<String, String>();
		// Both keys carry the same username, so a caller cannot send a mobile number and a name
		// that differ.
		appParams.put("mobile", username);
		appParams.put("name", username);
		appParams.put("pwd", password);
		// The password goes into the map exactly as given; this method applies no hashing or
		// encoding to it.
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	/**
	 * 退出登录
	 */
	public static void logout() {

	}

	/**
	 * 找回密码
	 * 
	 * @param m_id
	 * @param userAccount
	 * @param newPassword
	 * @param httpResponseHandler
	 */
	public static void getPassword(String m_id, String userAccount,
			String newPassword, BaseHttpResponseHandler httpResponseHandler) {

	}

	public static void getOrderList(String cl_id,
			BaseHttpResponseHandler httpResponseHandler) {
		// The order list is filtered only by the cl_id passed in; no paging keys are sent.
		String serverSessionName = "b2b.Get.Order.List";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("cl_id", cl_id);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	public static void getOrderDetail(String orderid, String m_id,
			BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "fx.order.detail.get";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("o_id", orderid);
		appParams.put("m_id", m_id);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	/**
	 * The int page and pagesize are turned into decimal text with String.valueOf. For example,
	 * page 2 with pagesize 20 sends "2" and "20", and negative values pass through unchanged.
	 */
	public static void getUserList(String cl_id, String keyword, int page,
			int pagesize, BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "B2b.Get.Users.ByclerkId";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("cl_id", cl_id);
		appParams.put("keyword", keyword);
		appParams.put("page", String.valueOf(page));
		appParams.put("pagesize", String.valueOf(pagesize));
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	/**
	 * Every argument goes into the map even when it is null; the parameter districit_id is sent
	 * under the key district_id.
	 */
	public static void addUser(String cl_id, String nick, String name,
			String mobile, String password, String province_id,
			String city_id, String districit_id, String ra_detail,
			String shop, BaseHttpResponseHandler httpResponseHandler) {

		String serverSessionName = "B2b.Add.User";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("cl_id", cl_id);
		appParams.put("m_mobile", mobile);
		appParams.put("m_password", password);
		appParams.put("m_nickname", nick);
		appParams.put("m_name", name);
		appParams.put("province_id", province_id);
		appParams.put("city_id", city_id);
		appParams.put("district_id", districit_id);
		appParams.put("ra_detail", ra_detail);
		appParams.put("m_shop_name", shop);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	public static void getUserDetail(String m_id,
			BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "B2b.User.Detail";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	public static void getMyOrderList(String userId, String type, int page,
			BaseHttpResponseHandler httpResponseHandler) {
		// pagesize is fixed at "10", so only page and status vary the listing.
		String serverSessionName = "fx.order.get";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", userId);
		appParams.put("status", type);
		appParams.put("page", String.valueOf(page));
		appParams.put("pagesize", "10");
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	/**
	 * Sends caller-built SQL text after Base64-encoding its bytes. String.getBytes uses the
	 * platform default charset, which on Android is UTF-8. A null sql throws NullPointerException
	 * before any request is made.
	 */
	public static void getAllPowerfulInteface(String sql,
			BaseHttpResponseHandler responseHandler) {
		String serverSessionName = "fx.all.powerful.get";
		String sqlEncode = Base64Util.encode(sql.getBytes());
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("sql", sqlEncode);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				responseHandler);
	}

	/**
	 * 我的雇员列表
	 * 
	 * @param cl_id
	 * @param page
	 * @param httpResponseHandler
	 */
	public static void getClerkList(String cl_id, String page,
			BaseHttpResponseHandler httpResponseHandler) {
		// Unlike getUserList, page arrives as a String and is sent as given, while pagesize is
		// fixed at "10".
		String serverSessionName = "B2b.get.Clerk.List";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("cl_id", cl_id);
		appParams.put("page", page);
		appParams.put("pagesize", "10");
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);

	}

	/**
	 * 雇员详情
	 * 
	 * @param userId
	 * @param httpResponseHandler
	 */
	public static void getClerkDetail(String userId,
			BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "B2b.Get.Clerk.Detail";
		Map<String, String> appParams = new HashMap<String, String>();
		// The id passed as userId is sent under the key cl_id.
		appParams.put("cl_id", userId);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	/**
	 * 获取信息列表
	 * 
	 * @param cl_id
	 * @param look
	 * @param page
	 * @param pagesize
	 * @param httpResponseHandler
	 */
	public static void getMessageList(String cl_id, String look, int page,
			int pagesize, BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "fx.message.list";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("cl_id", cl_id);
		appParams.put("is_look", look);
		// The m_id key is present on every call but always empty; only cl_id, is_look and the
		// paging values come from the caller.
		appParams.put("m_id", "");
		appParams.put("page", String.valueOf(page));
		appParams.put("pagesize", String.valueOf(pagesize));
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	public static void getManagerReportList(String userId, int date, String cid,
			String startTime, String endTime,
			BaseHttpResponseHandler httpResponseHandler) {
		// The int date is stringified, while s_time and e_time are sent as the caller formatted
		// them. The category id goes under the key cid here, whereas getProductReportList sends it
		// under c_id.
		String serverSessionName = "b2b.Get.Report.Frame";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("cl_id", userId);
		appParams.put("date", String.valueOf(date));
		appParams.put("cid", cid);
		appParams.put("s_time", startTime);
		appParams.put("e_time", endTime);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	public static void getOrderReportList(String userId, int date,
			String startTime, String endTime,
			BaseHttpResponseHandler httpResponseHandler) {
		// The same date, s_time and e_time scheme as getManagerReportList is used, without a
		// category key.
		String serverSessionName = "b2b.Report.Order";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("cl_id", userId);
		appParams.put("date", String.valueOf(date));
		appParams.put("s_time", startTime);
		appParams.put("e_time", endTime);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	public static void getProductReportList(String userId, String cid,
			int curdate, String startTime, String endTime,
			BaseHttpResponseHandler httpResponseHandler) {
		// curdate is stringified with String.valueOf, e.g. 7 becomes "7".
		String serverSessionName = "b2b.Report.Product";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("cl_id", userId);
		appParams.put("c_id", cid);
		appParams.put("date", String.valueOf(curdate));
		appParams.put("s_time", startTime);
		appParams.put("e_time", endTime);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	public static void getUserAddressList(String userId,
			BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "fx.member.address.get";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", userId);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	public static void addAddress(String userId, String ra_id,
			String mobile_phone, String addressdetail, String province_id,
			String city_id, String district_id, String ra_detail,
			String ra_is_default, String post_code,
			BaseHttpResponseHandler httpResponseHandler) {
		// userId is sent under m_id, and mobile_phone fills both ra_mobile_phone and ra_phone.
		// ra_id is passed through as given, including null.
		String serverSessionName = "fx.member.address.add";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", userId);
		appParams.put("ra_id", ra_id);
		appParams.put("ra_name", userId);
		appParams.put("ra_mobile_phone", mobile_phone);
		appParams.put("ra_phone", mobile_phone);
		appParams.put("ra_detail", addressdetail);
		appParams.put("province_id", province_id);
		appParams.put("city_id", city_id);
		appParams.put("district_id", district_id);
		appParams.put("ra_detail", ra_detail);
		appParams.put("ra_is_default", ra_is_default);
		appParams.put("ra_post_code", post_code);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	/**
	 * 获取购物车列表
	 * 
	 * @param userId
	 * @param page
	 *            分页
	 * @param pagesize
	 *            分页大小
	 * @param httpResponseHandler
	 */
	public static void getCartList(String userId, int page, int pagesize,
			BaseHttpResponseHandler httpResponseHandler) {
		// Shares the fx.carts.get session with queryGiftInCar; this variant sends m_id alone and
		// no sgp key.
		String serverSessionName = "fx.carts.get";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", userId);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	/**
	 * 删除购物车的单条物品
	 * 
	 * @param m_id
	 * @param pdt_id产品ID
	 *            逗号分割 ，可多个删除
	 * @param fc_id
	 * @param httpResponseHandler
	 */
	public static void deleteCarProduct(String m_id, String pdt_id, String fc_id, BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "fx.remove.cart";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);
		// When fc_id is non-empty, the pdt_id key carries fc_id, the pdt_id argument is not sent,
		// and type "4" is added. For example, fc_id "12" with pdt_id "65" sends pdt_id=12 and
		// type=4. With an empty fc_id the request sends pdt_id=65 and no type key.
		if(ZsUtils.isNotEmpty(fc_id)){//礼包商品，fc_id对应id，pdt_id对应g_id
			appParams.put("pdt_id", fc_id);
			appParams.put("type", "4");
		}else{
			appParams.put("pdt_id", pdt_id);
		}
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	public static void modifyCarProduct(String m_id, String pdt_id, String num, BaseHttpResponseHandler httpResponseHandler) {
		// num is a String and is sent unchanged, so the method does no range or number check.
		String serverSessionName = "fx.edit.cart";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);
		appParams.put("pdt_id", pdt_id);
		appParams.put("num", num);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	public static void getCategory(BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "fx.Get.Goods.Cat";
		Map<String, String> appParams = null;
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	public static void getProductList(String cateId, String brandId,
			String price, String ml_id, String salenum, String updateTime,
			String page, String keyword,
			BaseHttpResponseHandler httpResponseHandler) {
		// Every filter argument is put into the map even when null. pagesize "10", h and w "160",
		// and an empty g_id are fixed for every call.
		String serverSessionName = "fx.goods.list.get";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("cate_id", cateId);
		appParams.put("brand_id", brandId);
		appParams.put("price", price);
		appParams.put("ml_id", ml_id);
		appParams.put("salenum", salenum);
		appParams.put("updatetime", updateTime);
		appParams.put("page", page);
		appParams.put("pagesize", "10");
		appParams.put("h", "160");
		appParams.put("w", "160");
		appParams.put("keyword", keyword);

		appParams.put("g_id", "");
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	/**
	 * Looks up specifications by the single g_id key.
	 */
	public static void getProductGuige(String g_id,
			BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "fx.Good.Spec.Get";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("g_id", g_id);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	public static void addCarts(String m_id, String pdt_id, String num, String fc_id, String g_id, BaseHttpResponseHandler httpResponseHandler) {

		// m_id, pdt_id and num are always sent. g_id, fc_id and type are added only in the branch
		// below.
		String serverSessionName = "fx.add.Cart";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);
		appParams.put("pdt_id", pdt_id);
		appParams.put("num", num);
		// With a non-empty fc_id the request also carries g_id, fc_id and type "4". Otherwise the
		// g_id argument is not sent at all, so a plain add is keyed by pdt_id and num alone.
		if(ZsUtils.isNotEmpty(fc_id)){
			appParams.put("g_id", g_id);
			appParams.put("fc_id", fc_id);
			appParams.put("type", "4");
		}
	
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	/**
	 * 查一查购物车中的赠品
	 * 
	 * @param m_id
	 * @param sgp
	 *            此编号由前面的sgp_id和pdt_id组成，形式为 sgp_id1_pdt_id1;sgp_id2_pdt_id2
	 * @param httpResponseHandler
	 */
	public static void queryGiftInCar(String m_id, String sgp,
			BaseHttpResponseHandler httpResponseHandler) {

		// Uses the same session as getCartList but adds a Base64-encoded sgp. A null sgp throws
		// NullPointerException at getBytes before any request.
		String serverSessionName = "fx.carts.get";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);
		appParams.put("sgp", Base64Util.encode(sgp.getBytes()));
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	/**
	 * 仅仅获取单次订单的价格,不下单
	 * 
	 * @param m_id
	 * @param ra_id
	 * @param pc_id
	 * @param sgp
	 * @param lt_id
	 * @param point
	 * @param csn
	 * @param bonus
	 * @param cards
	 * @param httpResponseHandler
	 */
	public static void confirmOrderPrice(String m_id, String ra_id,
			String pc_id, String sgp, String lt_id, String point, String csn,
			String bonus, String cards,
			BaseHttpResponseHandler httpResponseHandler) {
		// Uses the same session name as doOrder, but sgp is Base64-encoded here. resource is fixed
		// to "android", and null arguments still become map entries.
		String serverSessionName = "fx.confirm.order";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);
		appParams.put("ra_id", ra_id);
		appParams.put("pc_id", pc_id);
		appParams.put("lt_id", lt_id);
		appParams.put("sgp", Base64Util.encode(sgp.getBytes()));
		appParams.put("resource", "android");
		appParams.put("point", point);
		appParams.put("csn", csn);
		appParams.put("bonus", bonus);
		appParams.put("cards", cards);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	/**
	 * 订单下单时调用，获取可用优惠券信息
	 * 
	 * @param m_id
	 * @param sgp
	 * @param httpResponseHandler
	 */
	public static void getAvailableCouponsOFOrder(String m_id, String sgp,
			BaseHttpResponseHandler httpResponseHandler) {

		// sgp must be non-null, since its bytes are Base64-encoded before the map is sent.
		String serverSessionName = "fx.checkout.available.coupons.get";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);
		appParams.put("sgp", Base64Util.encode(sgp.getBytes()));
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	/**
	 * @param m_id会员ID
	 * @param pdt_ids购物车的产品id为：分割
	 *            ，如1;2;3
	 * @param httpResponseHandler
	 *            可用积分显示，订单下单页面
	 */
	public static void checkoutAvailablePointsForOrder(String m_id,
			String pdt_ids, BaseHttpResponseHandler httpResponseHandler) {
		// pdt_ids goes through as given, without the Base64 step that the sgp calls apply.
		String serverSessionName = "fx.checkout.available.points.get";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);
		appParams.put("pdt_ids", pdt_ids);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);

	}

	/**
	 * 获取用户参与的优惠活动.明细
	 * 
	 * @param m_id
	 *            用户id
	 * @param name
	 *            promotions\picksby\coupon
	 * @param httpResponseHandler
	 */
	public static void getUserPromotionsValues(String m_id, String name,
			BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "fx.promotions.get";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);
		// m_type is fixed to "1" for every call, so only m_id and name vary.
		appParams.put("m_type", "1");
		appParams.put("name", name);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	/**
	 * 订单下单
	 * 
	 * @param m_id
	 * @param ra_id
	 * @param sgp拼接方式为 服务id_产品id 例如 18_65_19_89
	 * @param is_on
	 *            是否开发票
	 * @param invoice_name
	 *            发票抬头
	 * @param invoice_content
	 *            发票内容
	 * @param lt_id发票种类配送方式
	 * @param o_buyer_comments用户批注
	 * @param date送达日期
	 * @param point
	 *            要使用的积分
	 * @param csn
	 *            要使用的储值卡号，不使用的话传null
	 * @param pc_id优惠活动或者优惠券的id
	 *            如果使用优惠券 请格式为+类型id，如 c_23
	 * @param bonus使用红包id
	 * @param httpResponseHandler
	 */
	public static void doOrder(String m_id, String ra_id,
			String sgp,String is_on,
			String invoice_name, String invoice_content, String lt_id,
			String o_buyer_comments, String date, String point, String csn,
			String pc_id, String bonus,
			BaseHttpResponseHandler httpResponseHandler) {
		// The fixed session name and resource "android" are shared with confirmOrderPrice, while
		// the key set here depends on which optional values are supplied.
		String serverSessionName = "fx.confirm.order";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);
		appParams.put("ra_id", ra_id);
		// sgp is put into the map as the caller passed it, with no Base64 step, unlike
		// confirmOrderPrice.
		appParams.put("sgp", sgp);
		appParams.put("is_on", is_on);
		// is_on must be non-null or equals throws NullPointerException. Only the exact text "0"
		// leaves out invoice_name and invoice_content; "1", or even an empty string, adds both.
		if(!is_on.equals("0")){
			appParams.put("invoice_name", invoice_name);
			appParams.put("invoice_content", invoice_content);
		}

		appParams.put("lt_id", lt_id);

		appParams.put("o_buyer_comments", o_buyer_comments);

		appParams.put("o_receiver_time", date);
		// point, csn and bonus are omitted only when null; an empty string is still sent. ra_id,
		// lt_id, comments, date and pc_id are put in even when null.
		if (point != null) {
			appParams.put("point", point);
		}
		if (csn != null) {
			appParams.put("csn", csn);
		}
		if (bonus != null) {
			appParams.put("bonus", bonus);
		}

		appParams.put("pc_id", pc_id);
		appParams.put("resource", "android");
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	/**
	 * 获取默认地址
	 * 
	 * @param m_id
	 *            用户Id
	 * @param httpResponseHandler
	 */
	public static void getDefaultAddress(String m_id,
			BaseHttpResponseHandler httpResponseHandler) {
		// Sends the same session and the same single m_id key as getUserAddressList, so both
		// produce an identical request.
		String serverSessionName = "fx.member.address.get";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);

		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	/**
	 * 获取配送单列表
	 * 
	 * @param userId
	 * @param status
	 *            配送状态
	 * @param page
	 * @param httpResponseHandler
	 */
	public static void getDistributionList(String userId, int status, int page,
			BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "B2b.Get.Clerk.Distribution.List";
		Map<String, String> appParams = new HashMap<String, String>();
		// The id passed as userId goes under cl_id. page and status are stringified from int, and
		// pagesize is fixed at "10".
		appParams.put("cl_id", userId);
		appParams.put("page", String.valueOf(page));
		appParams.put("pagesize", "10");
		appParams.put("status", String.valueOf(status));
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	public static void getDistributionDetail(String d_id,
			BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "B2b.Get.Distribution.Detail";
		Map<String, String> appParams = new HashMap<String, String>();
		// d_id is sent under the key od_id, the same key getDistributionHist and confirmDistri
		// use.
		appParams.put("od_id", d_id);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams, httpResponseHandler);
	}

	/**
	 * 获取配送进度
	 * 
	 * @param distrId
	 * @param httpResponseHandler
	 */
	public static void getDistributionHist(String distrId,
			BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "B2b.Get.Distribution.Log";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("od_id", distrId);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);

	}

	/**
	 * 确认配送
	 * 
	 * @param cl_id
	 * @param ol_id
	 * @param httpResponseHandler
	 */
	public static void confirmDistri(String cl_id, String ol_id,
			BaseHttpResponseHandler httpResponseHandler) {

		String serverSessionName = "B2b.Clerk.Confirm.Distribution";
		Map<String, String> appParams = new HashMap<String, String>();
		// The ol_id argument is sent under od_id, matching the key the other distribution calls
		// use.
		appParams.put("od_id", ol_id);
		appParams.put("cl_id", cl_id);

		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	/**
	 * 提交送货凭证
	 * 
	 * @param distrId
	 *            派送单号
	 * @param cl_id
	 *            用户Id
	 * @param imgDraw
	 *            图片
	 * @param imgFileType
	 * @param httpResponseHandler
	 */
	public static void upLoadDistrCert(String distrId, String cl_id,
			Drawable imgDraw, String imgFileType,
			BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "B2b.Upload.Distribution.cert";
		// PictureManage.drawableToByte supplies the image bytes, which are Base64-encoded and
		// wrapped in a data URI. For example, imgFileType "jpeg" yields "data:image/jpeg;base64,"
		// followed by the encoded bytes, and imgFileType is inserted as given.
		byte[] or_picture_bytes = PictureManage.drawableToByte(imgDraw);
		String or_picture = Base64Util.encode(or_picture_bytes);
		or_picture = "data:image/" + imgFileType + ";base64," + or_picture;
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("od_id", distrId);
		appParams.put("cl_id", cl_id);
		appParams.put("cert_img", or_picture);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	/**
	 * @param g_id产品id
	 *            从ID从select * from fx_goods_products where
	 *            g_id=g_id这里面拿出来的就是此规格的产品id
	 * @param httpResponseHandler
	 */
	public static void getPdtIdByG_id(String g_id,
			BaseHttpResponseHandler httpResponseHandler) {
		// Builds the SQL text locally and sends it through the same session as
		// getAllPowerfulInteface. Backslashes are doubled first, then single quotes are doubled.
		// For example, g_id 1'2 becomes where g_id='1''2', and a\b becomes 'a\\b'. A null g_id
		// becomes the text null via String.valueOf, so it compares against 'null'.
		String serverSessionName = "fx.all.powerful.get";
		// quote and escape the id so it cannot alter the statement
		String sql = "select * from fx_goods_products where g_id='"
				+ String.valueOf(g_id).replace("\\", "\\\\").replace("'", "''") + "'";
		String sqlEncode = Base64Util.encode(sql.getBytes());
		Map<String, String> params = new HashMap<String, String>();
		params.put("sql", sqlEncode);
		DataAccess.postJSONFromURLWithString(serverSessionName, params,
				httpResponseHandler);

	}

	/**
	 * 获取支付方式
	 * 
	 * @param httpResponseHandler
	 */
	public static void getPayments(BaseHttpResponseHandler httpResponseHandler) {
		// The only parameter is from, fixed to "app".
		String serverSessionName = "fx.orders.payments.get";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("from", "app");
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	/**
	 * 获取订单微信付款信息
	 * 
	 * @param m_id
	 * @param o_id
	 * @param httpResponseHandler
	 */
	public static void getWxPayMent(String m_id, String o_id,
			BaseHttpResponseHandler httpResponseHandler) {
		// payment_id "19" and resource "android" are fixed, and the order id is sent under oid,
		// not o_id.
		String serverSessionName = "fx.order.wx.pay.params";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);
		appParams.put("oid", o_id);
		appParams.put("payment_id", "19");
		appParams.put("resource", "android");
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams, httpResponseHandler);
	}

	/**
	 * 添加会员余额
	 * @param m_id
	 * @param o_id
	 * @param httpResponseHandler
	 */
	public static void addProfitShare(String m_id, String o_id,
			BaseHttpResponseHandler httpResponseHandler) {
		// Sends the order id under o_id, unlike the payment calls, which use oid.
		String serverSessionName = "pt.Profit.Share.Add";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);
		appParams.put("o_id", o_id);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams, httpResponseHandler);
	}

	/**
	 * 余额支付
	 * @param m_id
	 * @param o_id
	 * @param httpResponseHandler
	 */
	public static void AccountPay(String m_id, String o_id,
			BaseHttpResponseHandler httpResponseHandler) {
		// Shares the fx.order.pay.params session and its keys with Wap_UpPay; the two differ only
		// in the fixed payment_id literal.
		String serverSessionName = "fx.order.pay.params";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);
		appParams.put("oid", o_id);
		appParams.put("payment_id", "1");
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams, httpResponseHandler);
	}

	/**
	 * 银联支付
	 * @param m_id
	 * @param o_id
	 * @param httpResponseHandler
	 */
	public static void Wap_UpPay(String m_id, String o_id,
			BaseHttpResponseHandler httpResponseHandler) {
		// The same request as AccountPay, apart from payment_id "20".
		String serverSessionName = "fx.order.pay.params";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);
		appParams.put("oid", o_id);
		appParams.put("payment_id", "20");
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams, httpResponseHandler);
	}


	
	/**
	 * 设置默认配送店铺
	 * @param m_id
	 * @param mer_id
	 * @param httpResponseHandler
	 */
	public static void setDefaultShop(String m_id, String mer_id,
			BaseHttpResponseHandler httpResponseHandler) {
		// Pairs the member id with a merchant id under mer_id.
		String serverSessionName = "O2o.Mer.set.default.shop";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);
		appParams.put("mer_id", mer_id);
		DataAccess.postJSONFromURLWithString(serverSessionName,
				appParams, httpResponseHandler);
		
	}

	/**
	 * @param httpResponseHandler
	 *            获取商家类型列表
	 */
	public static void getMerchantShopCatList(
			BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "O2o.Get.Merchart.Cat";
        Map<String, String> appParams = new HashMap<String, String>();
        // cid is fixed to "0" for every call.
        appParams.put("cid", "0");
		DataAccess.postJSONFromURLWithString(serverSessionName,
				appParams, httpResponseHandler);
	}

	/**
	 * @param e_lng
	 *            经度
	 * @param e_lat
	 *            纬度
	 * @param cid
	 *            分类ID
	 * @param district_id
	 * @param distance
	 *            配送最小范围
	 * @param page分页
	 * @param pageSize
	 *            单页列表个数
	 * @param httpResponseHandler
	 *            商家列表
	 */
	public static void getMerchantShopList(String e_lng,
			String e_lat, String cid, String district_id, String distance,
			String page, String pageSize,
			BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "O2o.Get.Merchart.List";
		Map<String, String> appParams = new HashMap<String, String>();
		// Coordinates go under capitalised keys Longitude and Latitude, unlike the lowercase keys
		// used elsewhere.
		appParams.put("Longitude", e_lng);
		appParams.put("Latitude", e_lat);
		// A null cid or district_id becomes "0" before sending, and district_id travels under the
		// key aid. An empty string is not replaced.
		appParams.put("cid", cid == null ? "0":cid);
		appParams.put("aid", district_id == null ? "0" : district_id);
		appParams.put("distance", distance);
		appParams.put("page", page);
		appParams.put("pagesize", pageSize);
		DataAccess.postJSONFromURLWithString(serverSessionName,
				appParams, httpResponseHandler);
	}

	/**
	 * 根据城市名称获取区域列表
	 * @param cityId城市Id
	 * @param city城市名称
	 * @param httpResponseHandler
	 */
	public static void getDistrictList(String cityId, String city, BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "fx.Get.Area.List";
		Map<String, String> appParams = new HashMap<String, String>();
		// The request carries the city by name under cname.
		appParams.put("cname", city);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams, httpResponseHandler);
	}

	/**
	 * 获取产品分类
	 * 
	 * @param httpResponseHandler
	 */
	public static void getProductCategory(
			BaseHttpResponseHandler httpResponseHandler) {
		// Same session and null parameter map as getCategory, so both send an identical request.
		String serverSessionName = "fx.Get.Goods.Cat";
		DataAccess.postJSONFromURLWithString(serverSessionName,
				null, httpResponseHandler);
	}

	/**
	 * 支付回调
	 * @param trade_no
	 * @param tn
	 * @param httpResponseHandler
	 */
	public static void UpPaymentCallBack(String trade_no, String tn, BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "fx.Order.Apple.PayCallBack";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("trade_no", trade_no);
		appParams.put("tn", tn);
		// code is fixed to "ANDROIDPAY", and trade_no and tn pass through unchanged.
		appParams.put("code", "ANDROIDPAY");
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams, httpResponseHandler);
	}

	public static void getCouponList(String m_id, String page, String pagesize,
			BaseHttpResponseHandler httpResponseHandler) {
		// page and pagesize arrive as strings and are sent as given.
		String serverSessionName = "fx.my.coupons.get";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);
		appParams.put("page", page);
		appParams.put("pagesize", pagesize);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams, httpResponseHandler);
	}

	public static void getAvailableCouponList(String m_id,
			BaseHttpResponseHandler httpResponseHandler) {
		String serverSessionName = "fx.available.coupons.get";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams, httpResponseHandler);
	}

	public static void collectCouponDoit(String m_id, String cname,
			BaseHttpResponseHandler httpResponseHandler) {
		// cname identifies the coupon to collect for m_id.
		String serverSessionName = "fx.collect.coupon.doit";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);
		appParams.put("cname", cname);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams, httpResponseHandler);
	}

	/**
	 * 获取用户预约列表
	 * @param m_id
	 * @param httpResponseHandler
	 */
	public static void getUserAppointmentList(String m_id,
			BaseHttpResponseHandler httpResponseHandler) {
		// Lists bookings for a member through the single m_id key.
		String serverSessionName = "O2o.Get.Book.Service.List";
		Map<String, String> appParams = new HashMap<String, String>();
		appParams.put("m_id", m_id);
		DataAccess.postJSONFromURLWithString(serverSessionName, appParams,
				httpResponseHandler);
	}

	/**
	 * 获取储值卡信息
	 * 
	 * @param httpResponseHandler
	 */
	public static void getCouponPointStatus(
			BaseHttpResponseHandler httpResponseHandler) {
		// Sends no parameters; the handler receives whatever the session returns.
		String serverSessionName = "fx.couponpoint.status.get";
		DataAccess.postJSONFromURLWithString(serverSessionName, null,
				httpResponseHandler);
	}
	


}
