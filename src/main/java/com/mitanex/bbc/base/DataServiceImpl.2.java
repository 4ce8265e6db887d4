package com.mitanex.bbc.base;

import android.util.Log;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.model.CarGoodsInfoModel;
import com.mitanex.bbc.model.GoodsInfo;
import com.mitanex.bbc.model.GoodsStandard;
import com.mitanex.bbc.model.GoodsStandardDetail;
import com.mitanex.bbc.util.ResolutionHelper;
import com.mitanex.bbc.util.ZsUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Every query returns a map holding one entry: "SUCCESS" mapped to the parsed list, or an error
 * message mapped to null. If the response is empty and there is no else branch, the map comes back
 * empty, so callers must handle all three cases.
 */
public class DataServiceImpl implements DataService {
	private final String TAG = this.getClass().getSimpleName();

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
			paramsMap.put("spec", spec);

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
	
	
}
