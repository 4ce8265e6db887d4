package com.mitanex.bbc.base;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.util.ZsUtils;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Builds the signed parameter list for a named API call, sends it, and strips the response wrapper.
 */
public class DataServiceImpl implements DataService {
	public String requestByInterface(String type, Map<String, String> paramsMap,String format) {
		//定义参数列表（Map）
		TreeMap<String, String> apiparamsMap = new TreeMap<String, String>();
		apiparamsMap.put("format", format);
		apiparamsMap.put("method", type);
		apiparamsMap.put("sign_method", "md5");
		apiparamsMap.put("app_key", AppConf.API_APP_KEY);
		apiparamsMap.put("v", "2.0");
		apiparamsMap.put("timestamp",ZsUtils.getNowDate());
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
			Iterator<String> ittI=keySet.iterator();
			while (ittI.hasNext()) {
			String keyString=ittI.next(); 
			apiparamsMap.put(keyString, paramsMap.get(keyString));
			}
		}
		// 签名 开始
		String sign = ZsUtils.md5Signature(apiparamsMap, AppConf.API_APP_SECRET);
		apiparamsMap.put("sign", sign);		
		// 签名 结束
		// 请求接口，处理返回结果 开始
		StringBuilder param = new StringBuilder();
		// 循环参数列表
		Set<Map.Entry<String, String>> paramEntrys = apiparamsMap.entrySet();
		for (Map.Entry<String, String> e : paramEntrys) {
			param.append("&").append(e.getKey()).append("=").append(e.getValue());
		}
		String paramStr=param.toString().substring(1);
		// 请求的URL
		String result = ZsUtils.getResult(AppConf.API_APP_URL, paramStr);
		if(ZsUtils.isEmpty(result)){
			result="{\"code\":10101,\"msg\":\"Remote service error\",\"sub_code\":[],\"sub_msg\":\"服务器请求超时！\"}";//服务器请求超时
		}
		if("xml".equals(apiparamsMap.get("format"))){
			if(result.contains("?>")){
				result=result.substring(result.indexOf("?>")+2, result.length());
			}
			if(result.contains("<data_response>")&&result.contains("</data_response>")){
				result=result.substring(result.indexOf("<data_response>")+15, result.length()-16);
			}			
		}else if ("json".equals(apiparamsMap.get("format"))){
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
				result=result.substring(result.indexOf("{\"BoundList_response\":"), result.length()-1);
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
			if(result.contains("{\"BoundList_response\":")){
				result=result.substring(result.indexOf("{\"BoundList_response\":")+26, result.length()-1);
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
}
