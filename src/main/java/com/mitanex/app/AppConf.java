/*
 * Holds app-wide constants and static state shared by every screen: server endpoints built from
 * the URL that the application object supplies, the logged-in member, the cart, collection and
 * brand lists, payment values, badges, version-update data and the address chosen for an order.
 * All members are static, so every screen reads and writes the same instances. The final lists
 * cannot be replaced, only changed in place, while the other fields can be reassigned at any time.
 * The class initialiser reads MainApplication.thisApplication, so that object must already be set
 * before this class is first touched. getOrderStatus_TWO turns an order's status codes into the
 * label the user sees.
 */
package com.mitanex.app;

import android.widget.RadioGroup;

import com.mitanex.bbc.adapter.FragmentTabAdapter;
import com.mitanex.bbc.model.BrandModel;
import com.mitanex.bbc.model.CarGoodsInfoModel;
import com.mitanex.bbc.model.CommonInfoModel;
import com.mitanex.bbc.model.CrowdSupportList;
import com.mitanex.bbc.model.GoodsInfo;
import com.mitanex.bbc.model.ItemCollect;
import com.mitanex.bbc.model.MemberModel;
import com.mitanex.bbc.model.OrderDetailModel;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.BadgeView;
import com.mitanex.bbc.util.CustomImageView;
import com.mitanex.bbc.util.TimerTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局配置及运行时数据
 */
public class AppConf {

	/** 服务器地址，取自资源 DATA_SERVER */
	public static final String API_URL = MainApplication.thisApplication.getServerUrl();
	/** 接口地址 */
	public static final String API_APP_URL = API_URL + "router/rest";
	public static final String API_APP_KEY = "bbc_android";
	public static final String API_APP_SECRET = "bbc_android_secret";
	/** 注册协议页面 */
	public static final String REGISTER_PROTOCOL_URL = API_URL + "agreement";
	/** 版本检测 */
	public static final String API_VERSION_URL = API_URL + "app/version";
	/** 缩略图尺寸参数，启动时按分辨率设置 */
	public static String API_PICTURE_URL_END_100x100 = "&w=120&h=120";

	/** 登录会员 */
	public static MemberModel member_info = new MemberModel();
	/**
	 * Both start as null until some screen assigns them, so any reader must handle the unassigned
	 * case.
	 */
	public static CommonInfoModel commonInfo;
	public static OrderDetailModel orderDetail;

	/** 购物车商品 */
	public static final List<CarGoodsInfoModel> listOrderItem = new ArrayList<CarGoodsInfoModel>();
	/** 确认下单的货品 */
	public static final List<String> confirmListOrderItem = new ArrayList<String>();
	/** 收藏 */
	public static List<ItemCollect> listItemCollect = new ArrayList<ItemCollect>();
	public static final List<BrandModel> listItemBrand = new ArrayList<BrandModel>();
	public static final List<CrowdSupportList> listSupport = new ArrayList<CrowdSupportList>();
	public static final List<TimerTextView> listTimerTextViewByPage = new ArrayList<TimerTextView>();

	/** 微信支付 */
	public static String WX_PREPAY_ID;
	/**
	 * The payment order id and amount start as null and stay null until a payment flow stores
	 * them.
	 */
	public static String PAYMENT_ORDER_ID;
	public static String PAYMENT_ORDER_AMOUNT;

	/** 消息角标 */
	public static BadgeView home_mStayEvaluateBadge;
	public static BadgeView seach_mStayEvaluateBadge;
	public static String lastQueryMsgCountStrTime;
	/** 消息数查询间隔（秒） */
	public static int queryMsgCountBetween = 30;

	/** 版本更新 */
	public static boolean isVersionDowload = false;
	/**
	 * These stay null until an update is found; isVersionDowload starts as false.
	 */
	public static String versionDowloadUrl;
	public static String versionNewCode;
	public static String versionNewContent;

	public static boolean isGuideTransitionPage = false;

	/** 头像 */
	public static CustomImageView center_imag_head;
	public static CustomImageView manage_my_picture_image;

	/** 最后浏览的商品 */
	public static String g_id;
	public static String goodsInfo_app_desc;
	public static String goodsInfo_productParams;

	/** 主页标签 */
	public static RadioGroup mRadioGroup;
	public static FragmentTabAdapter fragmentTabAdapter;

	/** 下单时选择的收货地址 */
	public static boolean is_addAdress_return_order = false;
	public static boolean is_addAdress_Update = false;
	/**
	 * These start as empty strings rather than null, so they can be shown or compared before any
	 * address has been chosen.
	 */
	public static String addAdress_return_order_ra_id = "";
	public static String addAdress_return_order_name = "";
	public static String addAdress_return_order_telephone = "";
	public static String addAdress_return_order_address = "";
	public static String addAdress_return_order_detailAddress = "";

	/**
	 * 个人中心图片适应分辨率：图片尺寸由布局决定，这里无需计算
	 */
	public static void initMyCenterImage() {
	}

	/**
	 * 订单状态：o_status 1正常（按支付、发货状态细分），2已取消，3已暂停，4已完成，5已收货
	 */
	public static String getOrderStatus_TWO(OrderDetailModel order) {
		// A missing order or status code gives an empty label instead of an exception.
		if (order == null || order.getO_status() == null) return "";
		String status = order.getO_status();
		if ("1".equals(status)) {
			// Any pay status other than "1", including null, counts as unpaid; "1".equals avoids a
			// null dereference.
			if (!"1".equals(order.getO_pay_status())) return "待付款";
			List<GoodsInfo> goods = order.getListGoodsInfo();
			// The ship status comes from the first goods line when there is one, and otherwise
			// from the order itself. For example, o_status "1", pay status "1" and first goods
			// ship status "2" give 待收货; a ship status of "0" gives 待发货.
			String ship = goods != null && goods.size() > 0 ? goods.get(0).getOi_ship_status() : order.getOi_ship_status();
			return "2".equals(ship) ? "待收货" : "待发货";
		}
		if ("2".equals(status)) return "已取消";
		if ("3".equals(status)) return "已暂停";
		if ("4".equals(status)) return "已完成";
		if ("5".equals(status)) return "已收货";
		// Unknown status codes fall through to an empty label.
		return "";
	}
}
