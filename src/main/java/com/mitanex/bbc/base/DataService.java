package com.mitanex.bbc.base;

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
import com.mitanex.bbc.model.GoodsComment;
import com.mitanex.bbc.model.GoodsInfo;
import com.mitanex.bbc.model.GoodsStandard;
import com.mitanex.bbc.model.GoodsStandardDetail;
import com.mitanex.bbc.model.GroupPurchaseModel;
import com.mitanex.bbc.model.HotGoods;
import com.mitanex.bbc.model.IntegralMall;
import com.mitanex.bbc.model.IntegralMallHistory;
import com.mitanex.bbc.model.ItemCategory;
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
import com.mitanex.bbc.model.RedBoundsModel;
import com.mitanex.bbc.model.ResetMobile;
import com.mitanex.bbc.model.SeckillPurchaseModel;
import com.mitanex.bbc.model.ServiceModel;
import com.mitanex.bbc.model.ShopListModel;
import com.mitanex.bbc.model.SmsCodeModel;
import com.mitanex.bbc.model.Support;
import com.mitanex.bbc.model.ThirdInfoModel;
import com.mitanex.bbc.model.ThirdLoginBandModel;
import com.mitanex.bbc.model.shop.MerchantOrderStatusResponse;
import com.mitanex.bbc.model.shop.MerchantShopCatModel;
import com.mitanex.bbc.model.shop.MerchantShopDetailedInfoRepsonse;
import com.mitanex.bbc.model.shop.MerchantShopModel;
import com.mitanex.bbc.model.shop.MyAppointmentModelResponse;
import com.mitanex.bbc.model.shop.MyDefaultShopModelResponse;
import com.mitanex.bbc.model.shop.SaveUserAppointmentSuccessResponse;
import com.mitanex.bbc.model.shop.SetDefaultShopSuccessResponse;
import com.mitanex.bbc.model.shop.WXPayParamsModelResponse;
import com.mitanex.bbc.sys.CheckAppVersionResult;

import java.util.List;
import java.util.Map;

/**
 * 
 * @描述: 数据处理接口
 */
public interface DataService {
	//短信发送(注册)
	public Map<String,SmsCodeModel> getSmsRegister(String mobile);
	
	//注册用户
	public Map<String,MemberModel> memberRegister(String mobile,String code,String password,String parentMobile);
	
	//检查手机号是否已被注册
	public Map<String,String> checkMobile(String mobile);
	
	//读取公共信息
	public Map<String,CommonInfoModel> getCommonInfo();
	
	//登录操作
	public Map<String,MemberModel> memberLogin(String mobile,String password);
	
	//首页轮播图操作
	public Map<String,List<LunBoPic>> getIntegralLunBoPic(String page, String pagesize);
	
	//找回密码
	public Map<String,ResetMobile> findPassword(String mobile,String code);
	
	//首页商品分类
	public Map<String,List<ItemCategory>> getGoodsCategory();
	
	//查询单个商品的品牌列表
	public Map<String,List<BrandModel>> getGoodsBrand(String goodsID);
	
	//获取商品信息列表（带分页）
	public Map<String,List<GoodsInfo>> getGoodsInfoByPage(String goodsId,String brandId,String serviceStar,String sortBy,String sortType,String page, String pageSize);
	
	//获取商品详情信息
	public Map<String,List<GoodsInfo>> getGoodsInfo(String id,String memberId);
	
	//获取商品规格名称值
	public Map<String,List<GoodsStandard>> getGoodsStandard(String id);
	
	//获取商品规格详细信息
	public Map<String,List<GoodsStandardDetail>> getGoodsStandardDetail(String standardName,String standardValueName);
	
	//获取商品评论
	public Map<String,List<GoodsComment>> getGoodsInfoComment(String id, String page, String pageSize);
	//获取商品评论数量
	public Map<String,String> getGoodsInfoCommentAvg(String id);
	
	//加入购物车获取购物车列表(登录用户)
	public Map<String,List<AryPriceData>> getCarGoodsInfo(String memberId,String shopId);
	
	//加入购物车获取购物车列表(未登录)
	public Map<String, List<CarGoodsInfoModel>> getCarGoodsInfo(String id,boolean emp);
	
	//移除购物车商品信息
	public Map<String, List<CarGoodsInfoModel>> deleteCarGoodsInfo(String id,String shopId,String goodsId);
	
	//修改购物车商品信息
	public Map<String, List<AryPriceData>> editCarGoodsInfo(String id,String shopId,String goodsId,String quantity);
	
	//加入购物车信息
	public Map<String,List<CarGoodsInfoModel>> addCarGoodsInfo(String id,String shopId,String goodsId,String standardDetailId,String quantity);
	
	//商品收藏获取收藏列表
	public Map<String,List<ItemCollect>> itemCollectListGet(String memberId, String page, String pageSize);
	
	//商品收藏添加
	public Map<String,OtherParams> itemCollectAdd(String id,String goodsId);
	
	//商品收藏删除
	public Map<String,OtherParams> itemCollectDelete(String id,String goodsId);
	
	//展示绑定手机
	public Map<String,MemberModel> showMobile(String id);
	
	//绑定手机
	public Map<String,String> changeMobile(String id,String newId,String sms);
	
	//下订单选择优惠券
	public Map<String,OtherParams> usePromotionsDoit(String id, String promotionId, String goodsStandardDetailIds,String shopId,String type);
	//修改昵称
	public Map<String,String> changeName(String id,String name,String oldPassWord);
	
	//修改邮箱
	public Map<String,String> editMemberEmail(String id,String oldMailAddress);
	
	//修改密码
	public Map<String,String> editMemberPassword(String id,String oldPassWord,String newPassWord);
	
	//确认收货
	public Map<String,String> confirmGoods(String id,String orderId);
	
	//查看所有文章
	public Map<String,List<ArticleModel>> getArticle(String type, String page, String pageSize);
	
	//查询单个商品的规格名称
	public Map<String,String> getGid(String goodsId);
	//商品团购记录
	public Map<String,List<GroupPurchaseModel>> getBulk(String goodsId,String page, String pageSize);
	//得到服务保障数据
	public Map<String,List<ServiceModel>> getServiceList();
	//得到相关产品
	public Map<String,List<GoodsInfo>> getRelateGoods(String goodsId);
	
	//查询余额使用记录
	public Map<String,List<AmountLogModel>> getAmountLog(String memberId,String page,String type);
	//预存款充值列表生成
	public Map<String,OtherParams> getAmount(String memberId,MemberModel memberModel);
	//查询积分记录
	public Map<String,List<PointLogModel>> getPointLog(String memberId,String pageIndex,String keyWord);
	//积分充值列表生成
	public Map<String,OtherParams> getPoint(String memberId,MemberModel memberModel);
	//积分列表首页
	public Map<String,List<HotGoods>> getHotGoods(String page, String pageSize);
	//积分列表上新
	public Map<String,List<HotGoods>> getNewGoods(String page, String pageSize);
	//积分列表兑换商品
	public Map<String,List<IntegralMall>> getIntegralMallList(String page, String pageSize);
	//积分列表兑换历史
	public Map<String,List<IntegralMallHistory>> getIntegralMallHistoryList(String memberId, String page, String pageSize);
	//添加商品评论
	public Map<String,GoodsComment> addGoodsComment(String memberId,String goodsId,String orderId,String goodsEvaluate,String star,String remark);
	//查询物流信息
	public Map<String,List<LogisticInfoModel>> getLogisticList(String transId,String logisticCode);
	//通过接口查询物流信息
	public Map<String,List<LogisticInfoModel>> getLogisticListByTgMs(String transId,String logisticCode,String shipperCode);
	//地址列表
	public Map<String,List<MemberAddressModel>> getMemberAddress(String memberId);
	//地址新增、编辑
	public Map<String,List<MemberAddressModel>> addMemberAddress(MemberAddressModel memberAddressModel);
	//地址删除
	public Map<String,List<MemberAddressModel>> deleteMemberAddress(String memberId,String id);
	//通过商品ID查询该商品是否为赠品
	public Map<String,List<CollGoods>> getFreeGoods(String userId);
	//优惠券列表
	public Map<String,List<CouponResponseModel.CouponModel>> getCouponList(String memberId,String pageIndex,String status);
	//生成秒杀列表
	public Map<String,List<SeckillPurchaseModel>> getSpike(String spId,String pageIndex,String type);
	//查询积分赠送账号积分余额（赠送积分部分）
	public Map<String,OtherParams> getCouponPointStatus();
	//领取优惠券
	public Map<String,OtherParams> collectCouponDoit(String memberId,String couponId);
	//结算页面获取优惠券
	public Map<String,List<CouponResponseModel.CouponModel>> checkoutAvailableCoupons(String userId,String stdDetailsIds);
	//结算页面获取可用积分
	public Map<String,OtherParams> checkoutAvailablePoints(String userId,String goodsStandardDetailIds);
	//结算页面积分兑换
	public Map<String,OtherParams> getIntegaterExchange(String m_id,String lt_id,String sgp);
	//结算页面
	public Map<String,CouponPrice> OrderConfirmVal(String userId,String goodsStandardDetailIds,String couponId,String shopId,String integralVal,String where,String mobile,String addressId,String type);
	//结算页面
	public Map<String,OrderConfirmResult> OrderConfirm(String userId,String goodsStandardDetailIds,String couponId,String shopId,String integralVal,String where,String isOfflineRebate,String isTime,String time,String orderType,String operatorType,String voucherRecordId,String shopPlatform,String addressId);
	//查询购物券可以发行的面值
	public Map<String,LotteryPrice> getLotteryPrizes(String albumId);
	//返回充值记录界面
	public Map<String,List<RedBoundsModel>> getRedbag(String userId, String pageIndex,String type);
	//购物券明细
	public Map<String,MemberPromotionModel> getRedboundAmount(String userId, String type);
	//在线充值（购物券）
	public Map<String,String> getSmallNum(String userId);
	//查看退款列表
	public Map<String,List<AfterSaleModel>> getRefunseList(String userId, String pageIndex,String type);
	//查看退货初始列表
	public Map<String,List<String>> getRefunseReason(String type);
	//申请退款/退货
	public Map<String,String> refunseApply(String o_id,String m_id,String application_money,String sh_radio,String th_radio,String od_logi_no,String or_picture,String or_buyer_memo,String or_refund_type,String ary_reason,String inputNum);
	//查询订单详情
	public Map<String,List<OrderDetailModel>> getOrderDetail(String userId,String orderGroupId);
	//查询订单列表
	public Map<String,List<OrderDetailModel>> getOrderList(String userId,String tagType,String pageIndex,String tag2);
	//查询搭配套装
	public Map<String,List<String>> getPicToQn(String star,int count,int prices);
	//取消订单
	public Map<String,String> cancelOrder(String memeberId,String orderGroupId); 
	//查询在线付各个项的参数（第一步）
	public Map<String,WXPayParamsModelResponse> wxOrderPayParams(String pay_type,String tradeNo,String orderGroupId,String shopId);
	//查询在线付各个项的参数
	public Map<String,OrderParams> orderPayParams(String pay_type,String tradeNo,String orderGroupId,String shopId);
	//确认支付
	public Map<String,OtherParams> getOrderPayCallBack(String orderGroupId,String payCode,String money);
	//生成搜索历史记录
	public Map<String, List<String>> readSeachHistoryFromSDCard(String path,String searchStr);
	/**
	 * Overload of the search-history reader that takes only the path and no search string; Java
	 * chooses between the two by argument count, and both return a String-keyed Map of string
	 * lists, so callers read either result the same way.
	 */
	public Map<String, List<String>> readSeachHistoryFromSDCard(String path);
	//乐享发起
	public Map<String,List<CrowdDetail>> getCrowdDetail(String sid);
	//乐享列表
	public Map<String,List<Crowd>> getCrowdfundList(String page, String pagesize);
	//乐享推进界面
	public Map<String,List<Support>> getProgressList(String sid);
	//乐享跟投首页
	public Map<String,List<CrowdSupportList>> getCrowdfunSupportList(String sid,String page, String pageSize);
	//乐享关注乐享详情接口
	public Map<String,CrowdFunFocus> getCrowdfunFocus(String sid,String memberId);
	//乐享跟投最新列表
	public Map<String,List<Support>> getSupportList(String id,String page, String pageSize);
	//乐享关注添加/取消
	public Map<String,String> itemCrowdSupportAdd(String sid, String memberId);
	//乐享关注取消
	public Map<String,String> itemCrowdSupportDelete(String sid, String memberId);
	//领取购物券发放设置设置列表
	public Map<String, List<ShopListModel>> getShopList(String page,String pagesize);
	//查看我的抽奖作品
	public Map<String, List<LotteryHistory>> getLotteryHistory(String memberId,String status,String page,String pagesize);
	//查询我参与的拍摄活动
	public Map<String, List<OrdersPayments>> getOrdersPayments();
	
	//第三方登录
	public Map<String,ThirdInfoModel> getThirdLogin(String connectCode,String userType,String nickname, String image,String gender);
	//第三方登录绑定手机号或注册
	public Map<String,ThirdLoginBandModel> getThirdbandingMobile(String connectCode,String userType,String mobile, String smsCode, String nickname,String userImage);
	//检测软件版本
	public CheckAppVersionResult getHttpJSON(String url);
	/**
	 * Second version-check method with the same signature as getHttpJSON; the interface does not
	 * distinguish them, so which one a caller uses depends on what the implementing class does
	 * with the given URL. Both hand back the CheckAppVersionResult itself rather than wrapping it
	 * in a Map, so callers must not look for a keyed result here.
	 */
	public CheckAppVersionResult getHttpJSON_TWO(String url);
	//得到购物券是否可用
	public Map<String, List<CouponTypeModelResponse>> getCouponListByCanGet(String userId);
	//查询消息列表
	public Map<String,List<Message>> getMessageList(String userId, String type,String page,String pageSize);
	//查询消息中心数字
	public Map<String,String> getMessageCount(String userId);
	//消息设为已读
	public Map<String,List<Message>> messageRead(String m_id,String sl_id);
	/**
	 * 获取开奖结果
	 */
	public Map<String, Lottery> getLottery(String id,String sp_id);
	//获取发票信息
	public Map<String, OtherParams> getInvoiceData();
	//获取运费信息
	public Map<String,String> getOrderFreight(String addressId,String shopId,String goodsStandardDetailIds);
	//注册用户点击协议
	public Map<String, String> getRegisterAgreementHtml();	
	//更新用户图像
	public Map<String, OtherParams> uploadMemberPic(String memberId,String imgcode);
	//更新头部html
	public Map<String, String> getHomePageHtml(String layType);
	
	/**
	 * Takes its arguments as a Map of named String parameters instead of positional Strings, in
	 * the same style as the merchant-shop methods below; which keys are required is decided by the
	 * implementing class, so adding a parameter changes no signature, but a misspelled key is not
	 * caught at compile time.
	 */
	public Map<String, String> addProfitShare(Map<String, String> params);
	
	/**
	 * Returns the same Map-of-MemberModel shape as memberLogin and memberRegister, so code that
	 * reads the logged-in member from those results can read this one the same way; the two String
	 * arguments are passed through unchanged to the implementing class.
	 */
	public Map<String, MemberModel> getDoMLogin(String DoMParam, String nationCode);
	
	/**
	 *   获取微商城模块
	 */
	public Map<String, List<MerchantShopModel>> getMerchantShopList(Map<String, String> params);
	/**
	 * 获取微商城模块，分类栏目列表
	 */
	public Map<String, List<MerchantShopCatModel>> getMerchantShopCatList(Map<String, String> params);
	/**
	 * 获取微商城模块，商家详细信息
	 */
	public Map<String, MerchantShopDetailedInfoRepsonse> getMerchantShopDetailedInfo(Map<String, String> params);
	/**
	 * 商家注册
	 */
	public Map<String, String> getMerchartRegister(String memberId,
			String shopName, String contact, String mobile, String address,
			String license, String bankName, String bankAccount,
			String bankUser, String remark);
	/**
	 * 获取默认用户门店
	 */
	public Map<String, MyDefaultShopModelResponse> getUserDefaultShop(Map<String, String> params);
	/**
	 * 设置用户默认门店
	 */
	public Map<String, SetDefaultShopSuccessResponse> setUserDefaultShop(Map<String, String> params);
	/**
	 * 保存用户服务预约
	 */
	public Map<String, SaveUserAppointmentSuccessResponse> saveMemberServiceAppointment(Map<String, String> params);
	/**
	 * 获取支付结果状态
	 */
	public Map<String, MerchantOrderStatusResponse> getPaymentResultStatus(Map<String, String> params);
	
	/**
	 * 获取客户预约列表
	 */
	public Map<String, MyAppointmentModelResponse> getUserAppointmentList(Map<String, String> params);
}
