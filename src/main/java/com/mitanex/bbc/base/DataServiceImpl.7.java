package com.mitanex.bbc.base;
import android.util.Log;
import com.google.gson.Gson;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.model.ErrorInfo;
import com.mitanex.bbc.model.GroupPurchaseModel;
import com.mitanex.bbc.model.ItemCollect;
import com.mitanex.bbc.model.MemberModel;
import com.mitanex.bbc.model.OtherParams;
import com.mitanex.bbc.model.RedBoundsModel;
import com.mitanex.bbc.model.SeckillPurchaseModel;
import com.mitanex.bbc.model.ThirdInfoModel;
import com.mitanex.bbc.model.ThirdLoginBandModel;
import com.mitanex.bbc.util.ZsUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Every method here returns a map with at most one entry: the key "SUCCESS" mapped to the parsed
 * result, or a message string mapped to null. Callers tell success from failure by the key, and an
 * empty map is also possible, meaning neither a result nor a message.
 */
public class DataServiceImpl implements DataService {

	
	private final String TAG = getClass().getSimpleName();

	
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
							ItemCollect itemCollect = (ItemCollect) getEntityByListMap(list.get(i),
									ItemCollect.class, "AfterSale");
							if (ZsUtils.isNotEmpty(itemCollect)) {
								listItemCollect.add(itemCollect);
							}
						}
					}
					// The shared AppConf.listItemCollect is replaced on every successful call with
					// only this page's entries, including an empty list. Entries from earlier
					// pages are not kept there.
					AppConf.listItemCollect=listItemCollect;
					listMap.put("SUCCESS", listItemCollect);
				} else {
					listMap.put("获取收藏列表失败", null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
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
			paramsMap.put("open_id", unionid);//Openid
			paramsMap.put("open_token", unionid);//Token
			paramsMap.put("nick_name", nick_name);//昵称
			paramsMap.put("third_type", third_type);//类型
			paramsMap.put("m_head_img", m_pic);//头像
			String requestUrl=requestByInterface("fx.do.third.login", paramsMap, "json");
			if (ZsUtils.isNotEmpty(requestUrl)
					&& requestUrl.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errPageMap = mapper.readValue(
						requestUrl, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errPageMap,
						ErrorInfo.class, null);
				if(ZsUtils.isNotEmpty(errorInfo)){
					if(ZsUtils.isNotEmpty(errorInfo.getSub_msg())){
						listMap.put(errorInfo.getSub_msg(), null);
					}
				}
				
			} else {
				// An empty response adds no entry here, so the caller receives an empty map.
				if (ZsUtils.isNotEmpty(requestUrl)) {
					Gson gson=new Gson();
					// Gson maps the whole response straight onto ThirdInfoModel by field name, not
					// through getEntityByListMap as the other methods do, so the model fields have
					// to match the JSON keys.
					ThirdInfoModel info=gson.fromJson(requestUrl, ThirdInfoModel.class);//解析json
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
			String requestUrl=requestByInterface("fx.third.banding.moblie", paramsMap, "json");
			if (ZsUtils.isNotEmpty(requestUrl)
					&& requestUrl.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errPageMap = mapper.readValue(
						requestUrl, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errPageMap,
						ErrorInfo.class, null);
				if(ZsUtils.isNotEmpty(errorInfo)){
					if(ZsUtils.isNotEmpty(errorInfo.getSub_msg())){
						listMap.put(errorInfo.getSub_msg(), null);
					}
				}
				
			} else {
				// As in the third-party login, an empty response leaves the returned map empty.
				if (ZsUtils.isNotEmpty(requestUrl)) {
					Gson gson=new Gson();
					ThirdLoginBandModel loginBand=gson.fromJson(requestUrl, ThirdLoginBandModel.class);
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
			String requestUrl=requestByInterface("fx.do.m_.login", paramsMap, "json");
			if (ZsUtils.isNotEmpty(requestUrl)
					&& requestUrl.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errPageMap = mapper.readValue(
						requestUrl, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errPageMap,
						ErrorInfo.class, null);
				if(ZsUtils.isNotEmpty(errorInfo)){
					if(ZsUtils.isNotEmpty(errorInfo.getSub_msg())){
						listMap.put(errorInfo.getSub_msg(), null);
					}
				}
			} else {
				if (ZsUtils.isNotEmpty(requestUrl)) {
					ObjectMapper mappers = new ObjectMapper();
					LinkedHashMap<String, Object> mapList = mappers.readValue(
							requestUrl, LinkedHashMap.class);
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
			String requestUrl = requestByInterface("fx.get.mybounds",
					paramsMap, "json");
			// 去掉JSON前面多余的字符
			if(ZsUtils.isNotEmpty(requestUrl) && !requestUrl.startsWith("{") && !requestUrl.startsWith("[")){
				requestUrl=requestUrl.substring(1);
			}
			if (ZsUtils.isNotEmpty(requestUrl)
					&& requestUrl.contains("Remote service error")) {
				ObjectMapper mapper = new ObjectMapper();
				LinkedHashMap<String, Object> errPageMap = mapper.readValue(
						requestUrl, LinkedHashMap.class);
				ErrorInfo errorInfo = (ErrorInfo) getEntityByListMap(errPageMap,
						ErrorInfo.class, null);
				if(ZsUtils.isNotEmpty(errorInfo)){
					if(ZsUtils.isNotEmpty(errorInfo.getSub_msg())){
						listMap.put(errorInfo.getSub_msg(), null);
					}
				}
			} else {
				if (ZsUtils.isNotEmpty(requestUrl)) {
					ObjectMapper mapper = new ObjectMapper();
					LinkedHashMap<String, List<LinkedHashMap<String, Object>>> mapList = mapper.readValue(
							requestUrl, LinkedHashMap.class);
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
	
}
