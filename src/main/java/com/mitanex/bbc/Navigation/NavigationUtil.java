/*
 * Static helpers that each build an explicit Intent for one app screen, add the extras that screen
 * expects and start it from the given activity. Most of them then apply the same slide transition.
 * Several helpers share ItemListSlidingActivity and differ only in the seachType and typeParams
 * extras. Others share MainActivity and differ in the isShowIndex tab string. The coupon,
 * order-list and B2B entries check AppConf.member_info and its m_id first, to choose between a
 * login-dependent screen and another one.
 */
package com.mitanex.bbc.Navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.fragment.ItemListSlidingActivity;
import com.mitanex.bbc.model.OrderConfirmResult;
import com.mitanex.bbc.pay.PayListActivity;
import com.mitanex.bbc.pay.PayResultActivity;
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.AfterSaleListActivity;
import com.mitanex.bbc.ui.B2bRegistActivity;
import com.mitanex.bbc.ui.CenterManageActivity;
import com.mitanex.bbc.ui.CenterMyCouponActivity;
import com.mitanex.bbc.ui.CenterMyOrderActivity;
import com.mitanex.bbc.ui.CenterSetActivity;
import com.mitanex.bbc.ui.HotGoodListActivity;
import com.mitanex.bbc.ui.LoginActivity;
import com.mitanex.bbc.ui.LuckyActivity;
import com.mitanex.bbc.ui.OrderDetailActivity;
import com.mitanex.bbc.ui.UnipayActivity;
import com.mitanex.bbc.util.ZsUtils;

/**
 * Navigation 站内引航
 */
public class NavigationUtil {
	/**
	 * 跳转到商品列表
	 */
	public static void gotoProductListActivity(Activity from,String cid){
		//跳转到商品列表，传递分类id
		Intent itemListActivity = new Intent(from,ItemListSlidingActivity.class);
		// The category, brand and keyword helpers open the same list screen with the same two
		// extra keys. Only the seachType value, here "cate", tells them apart.
		itemListActivity.putExtra("seachType", "cate");//搜索方式
		itemListActivity.putExtra("typeParams", cid);//分类id
		from.startActivity(itemListActivity);
		// The transition is applied after startActivity because it affects the activity just
		// started. Most helpers here end with this same call.
		from.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);// 页面切换动画
	}
	/**
	 * 跳转到商品详情
	 */
	public static void goProductDetailActivity(Activity from, String g_id){
		//跳转到商品详情，传递商品id
		Intent itemInfoActivity = new Intent(from,ItemInfoSlidingActivity.class);
		// The product id is the only extra this helper attaches, under the key g_id.
		itemInfoActivity.putExtra("g_id", g_id);//商品id
		from.startActivity(itemInfoActivity);
		from.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}
	
	/**
	 * 跳转到品牌商品列表
	 */
	public static void jumpToBrandProductListActivity(Activity from, String b_id){
		//跳转到商品列表，传递品牌id
		Intent itemInfoActivity = new Intent(from,ItemListSlidingActivity.class);
		// The same keys as the category list, with seachType "cate_brand" and the brand id in
		// typeParams.
		itemInfoActivity.putExtra("seachType", "cate_brand");//搜索方式
		itemInfoActivity.putExtra("typeParams", b_id);//品牌id
		from.startActivity(itemInfoActivity);
		from.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}
	
	/**
	 * 跳转到搜索商品
	 */
	public static void jumpToSearchProductListActivity(Activity from, String keyword){
		//跳转到商品列表，传递关键字
		Intent itemListActivity = new Intent(from,ItemListSlidingActivity.class);
		// The keyword search uses seachType "goodsName" and passes the raw keyword in typeParams.
		itemListActivity.putExtra("seachType", "goodsName");//搜索方式
		itemListActivity.putExtra("typeParams", keyword);//关键字
		from.startActivity(itemListActivity);
		from.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}
	
	/**
	 * 跳转到优惠券列表页面
	 */
	public static void jumpToCouponActivity(Activity from){
		// Login is judged by member_info and then its m_id. The || short-circuits, so getM_id()
		// runs only when member_info passes the first isEmpty check.
		if (ZsUtils.isEmpty(AppConf.member_info)||ZsUtils.isEmpty(AppConf.member_info.getM_id())) {
			//跳转到登录页面
			Intent intent = new Intent(from, LoginActivity.class);
			from.startActivity(intent);
		}else {
			//跳转到优惠卷页面
			Intent intent = new Intent(from, CenterMyCouponActivity.class);
			from.startActivity(intent);
		}
		// The transition runs after either branch, whether the login screen or the coupon screen
		// was started.
		from.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}
	
	/**
	 * 跳转到体验馆
	 */
	public static void jumpShopListActivity(Activity from){
		//跳转到体验馆
		Intent intent = new Intent(from, MainActivity.class);
		// The shop hall opens as a tab of MainActivity. The tab is chosen by the string "2", not
		// by an int.
		intent.putExtra("isShowIndex", "2");//直接跳转到体验馆
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}
	
	/**
	 * 跳转到分类
	 */
	public static void jumpCategoryActivity(Activity from){
		//跳转到商品分类
		Intent intent = new Intent(from, MainActivity.class);
		// Category and brand both open tab "1". They differ only in the type extra and the boolean
		// onclick, which is false here and true in jumpBrandActivity.
		intent.putExtra("isShowIndex", "1");//直接跳转到分类
		intent.putExtra("type", "seach");//分类
		intent.putExtra("onclick", false);
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}
	
	/**
	 * 跳转到品牌
	 */
	public static void jumpBrandActivity(Activity from){
		//跳转到商品品牌
		Intent intent = new Intent(from, MainActivity.class);
		// The same tab "1" as the category helper, but with type "brand" and onclick true.
		intent.putExtra("isShowIndex", "1");//直接跳转到分类
		intent.putExtra("type", "brand");//品牌
		intent.putExtra("onclick", true);
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}
	
	/**
	 * 跳转到众筹
	 */
	public static void jumpCrowdFundActivity(Activity from){
	}
	
	/**
	 * 跳转到抽奖
	 */
	public static void jumpLuckyActivity(Activity from){
		// No extras are passed, so the lucky-draw screen gets only its class.
		Intent intent = new Intent(from, LuckyActivity.class);
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}
	
	/**
	 * 跳转到我的订单
	 */
	public static void jumpMyOrderListActivity(Activity from){
		// The same two-step login check as jumpToCouponActivity. Without a member id, the login
		// screen opens instead of the order list.
		if (ZsUtils.isEmpty(AppConf.member_info)||ZsUtils.isEmpty(AppConf.member_info.getM_id())) {
			//跳转到登录页面
			Intent intent = new Intent(from, LoginActivity.class);
			from.startActivity(intent);
		}else {
			//跳转到订单列表
			Intent intent = new Intent(from, CenterMyOrderActivity.class);
			from.startActivity(intent);
		}
		from.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}
	
	/**
	 * 跳转到平台入驻
	 */
	public static void jumpRegisterB2B(Activity from){
		// The branches run opposite to the other login checks. A user with no member id goes to
		// the B2B registration screen. A logged-in user gets MainActivity on tab "3", the same tab
		// gotoShopCart opens.
		if (ZsUtils.isEmpty(AppConf.member_info)||ZsUtils.isEmpty(AppConf.member_info.getM_id())) {
			//未登录，跳转到入驻页面
			Intent intent = new Intent(from, B2bRegistActivity.class);
			from.startActivity(intent);
		}else {
			//已登录，跳转到主页对应标签页
			Intent intent = new Intent(from, MainActivity.class);
			intent.putExtra("isShowIndex", "3");
			from.startActivity(intent);
		}
		from.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}
	
	/**
	 * 跳转到热推商品
	 */
	public static void goHotProductListActivity(Activity from){
		Intent intent = new Intent(from, HotGoodListActivity.class);
		// Hot and new products share HotGoodListActivity. The Chinese type string is the only
		// difference between this helper and gotoNewProductListActivity.
		intent.putExtra("type", "热推商品");
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}
	
	/**
	 * 跳转到新品上市
	 */
	public static void gotoNewProductListActivity(Activity from){
		Intent intent = new Intent(from, HotGoodListActivity.class);
		intent.putExtra("type", "新品上市");
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}
	
	/**
	 * 跳转到限时团购
	 */
	public static void gotoBlukProductListActivity(Activity from){
		Intent itemListActivity = new Intent(from,ItemListSlidingActivity.class);
		// Group buy and flash sale reuse the item list with no seachType extra. The title goes in
		// itemListTopMenuTv, and typeParams holds the fixed string "-101" here and "-102" for the
		// flash-sale helper.
		itemListActivity.putExtra("itemListTopMenuTv", "限时团购");
		itemListActivity.putExtra("typeParams", "-101");
		from.startActivity(itemListActivity);
		from.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);// 页面切换动画
	}
	
	/**
	 * 跳转到限时秒杀
	 */
	public static void gotoSpikeProductListActivity(Activity from){
		Intent itemListActivity = new Intent(from,ItemListSlidingActivity.class);
		itemListActivity.putExtra("itemListTopMenuTv", "限时秒杀");
		itemListActivity.putExtra("typeParams", "-102");
		from.startActivity(itemListActivity);
		from.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);// 页面切换动画
	}
	
	/**
	 * 跳转到网页链接
	 */	
	public static void toWebViewActivity(Activity from){
		
	}

	/**
	 *跳转银联支付页面
	 */
	public static void gotoUpPayActivity(Activity _this,String wapHtml) {
		/* 直接跳转到银联支付控件页面*/
		Intent intent = new Intent();
		// The payment page receives wapHtml under the key alipayUrl.
		intent.setClass(_this, UnipayActivity.class);
		intent.putExtra("alipayUrl", wapHtml);
		_this.startActivity(intent);
		_this.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}

	/**
	 * 跳转支付方式选择页面
	 * @param _this
	 */
	public static void gotoPayListActiviy(Activity _this,OrderConfirmResult orderConfirmResult) {
		Intent intent = new Intent(_this,PayListActivity.class);
		// The order result travels in a Bundle as a Serializable, so OrderConfirmResult must
		// implement Serializable for this call to compile.
		Bundle bundle_r = new Bundle();
		//打包操作
		bundle_r.putSerializable("orderConfirmResult",orderConfirmResult);
		intent.putExtras(bundle_r); 
		// A fixed label string goes in name2 next to the bundled order. No transition override
		// follows startActivity here.
		intent.putExtra("name2", "立即支付");
		_this.startActivity(intent);
	}
	
	/**
	 * 跳转到支付结果页面
	 */
	public static void gotoPayResulstActivity(Activity _this,String orderId,String allprices) {
		Intent intent = new Intent();
		intent.setClass(_this,PayResultActivity.class);// 支付结果
		intent.putExtra("tradePrice", allprices);
		// The price string is passed as given, without parsing, and state is always the fixed
		// string "2".
		intent.putExtra("state", "2");
		intent.putExtra("orderId", orderId);
		_this.startActivity(intent);
		// finish() closes the calling screen after the result screen starts, so Back does not
		// return to it.
		_this.finish();
	}
	/**
	 * 跳转到购物车
	 */
	public static void gotoShopCart(FragmentActivity _this) {
		//关闭已打开的activity
		MainApplication.finishAllActivity(true, false);
		//跳转到购物车
		Intent intent = new Intent(_this, MainActivity.class);
		// Other activities are closed first through MainApplication.finishAllActivity, and then
		// MainActivity starts on tab "3". No transition override is applied.
		intent.putExtra("isShowIndex", "3");
		_this.startActivity(intent);
	}
	/**
	 * 跳转到订单详情
	 */
	public static void gotoOrderAcivity(Activity _this, String order_id) {
		Intent intent = new Intent(_this,OrderDetailActivity.class);// 订单详情
		// The order id is the only extra, under the key o_id.
		intent.putExtra("o_id", order_id);
		_this.startActivity(intent);
		_this.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}
	/**
	 *跳转到订单列表
	 */
	public static void gotoOrderListActivity(Activity _this){
		// Opens the order list directly, with no login check, unlike jumpMyOrderListActivity.
		Intent intent = new Intent(_this,CenterMyOrderActivity.class);// 订单列表
		_this.startActivity(intent);
		_this.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}
	
	/**
	 * 跳转到个人中心（“我的”）
	 */
	public static void gotoUserAccountActivity(Activity _this){
		Intent intent_center_manager = new Intent(_this, CenterManageActivity.class);
		_this.startActivity(intent_center_manager);
		_this.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}

	/**
	 *跳转到售后列表
	 */
	public static void gotoSaledAfterListActivity(Activity _this) {
		Intent intent = new Intent(_this,AfterSaleListActivity.class);// 售后列表
		_this.startActivity(intent);
		_this.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}

	/**
	 *跳转到优惠券
	 */
	public static void gotoCouponActivity(Activity _this) {
		// Opens the coupon screen directly, with no login check, unlike jumpToCouponActivity.
		Intent intent = new Intent(_this, CenterMyCouponActivity.class);
		_this.startActivity(intent);
		_this.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}
	/**
	 *跳转到登录页面
	 */
	public static void gotoLoginActivity(Activity _this) {
		// Starts the login screen unconditionally, whatever the current member state.
		Intent intent = new Intent(_this, LoginActivity.class);// 直接登录
		_this.startActivity(intent);
		_this.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}
	/**
	 *跳转到设置
	 */
	public static void jumpToUserCenterActivity(Activity _this){
		// Starts CenterSetActivity with no extras.
		Intent intent = new Intent(_this,CenterSetActivity.class);
		_this.startActivity(intent);
		_this.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out); // 页面切换动画
	}
}
