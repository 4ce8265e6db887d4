package com.mitanex.bbc.base;

import android.annotation.SuppressLint;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mitanex.bbc.model.AmountLogModel;
import com.mitanex.bbc.model.ArticleModel;
import com.mitanex.bbc.model.CollGoods;
import com.mitanex.bbc.model.GoodsInfo;
import com.mitanex.bbc.model.ShopListModel;
import com.mitanex.bbc.model.shop.MerchantShopCatModel;
import com.mitanex.bbc.model.shop.MerchantShopDetailedInfoRepsonse;
import com.mitanex.bbc.model.shop.MerchantShopModel;
import com.mitanex.bbc.model.shop.MyAppointmentModelResponse;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.mall.api.JSONUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.codehaus.jackson.map.ObjectMapper;

public class DataServiceImpl implements DataService {
	private final String TAG = getClass().getSimpleName();
	
	/**
	 * 获取收支明细列表
	 */
	@Override
	public Map<String, List<AmountLogModel>> getAmountLog(String m_id, String page, String pagesize) {
		Map<String,List<AmountLogModel>> result= new HashMap<>();
		try{
			Map<String, String> paramsMap = new HashMap<String, String>();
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
						AmountLogModel amountLog = (AmountLogModel) getEntityByListMap(list.get(i), AmountLogModel.class,"AfterSale");
						if(ZsUtils.isNotEmpty(amountLog)){listAmountLog.add(amountLog);}
					}
				}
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
				LinkedHashMap<String, Object> map = new ObjectMapper().readValue(resultJson, LinkedHashMap.class);
				List<CollGoods> listCollGoods = new ArrayList<CollGoods>();
				String fc_id = null;
				if(ZsUtils.isNotEmpty(map) && map.containsKey("fc_id") && ZsUtils.isNotEmpty(map.get("fc_id"))){
					fc_id = (String) map.get("fc_id");
				}
				if(ZsUtils.isNotEmpty(map) && map.containsKey("this_coll") && ZsUtils.isNotEmpty(map.get("this_coll"))){
					LinkedHashMap<String, Object> mapColl = (LinkedHashMap<String, Object>) map.get("this_coll");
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
						collGoods.setRootGoods(true);
						listCollGoods.add(collGoods);
					}
				}
				if(ZsUtils.isNotEmpty(map) && map.containsKey("coll_goods")){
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
						ArticleModel article = (ArticleModel) getEntityByListMap(list.get(i), ArticleModel.class,"Article");
						if(ZsUtils.isNotEmpty(article)){listArticle.add(article);}
					}
				}
				result.put("SUCCESS", listArticle);
			}else {
				result.put("获取文章", null);
			}
			
		}catch(Exception e){
			Log.e(TAG, e.getMessage());result.put("获取文章，遇到内部应用问题", null);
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
			paramsMap.put("limit", "5");
			paramsMap.put("notCache", "1");
			String resultJson = requestByInterface("fx.relate.goods.get", paramsMap, "json");
			if(ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")){
				result.put(getErrorMessage(resultJson), null);
			}else if(ZsUtils.isNotEmpty(resultJson)){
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
			String resultJson = requestByInterface("O2o.Get.Merchart.List", paramsMap, "json");
			if(ZsUtils.isNotEmpty(resultJson) && resultJson.contains("Remote service error")){
				result.put(getErrorMessage(resultJson), null);
			}else if(ZsUtils.isNotEmpty(resultJson)){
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
			Log.e(TAG, e.getMessage());e.printStackTrace();
		}
		return result;
	
	}
}
