/*
 * Routes a tap on a home-page top bar item to one NavigationUtil jump. The type string picks the
 * kind of target. The payload r carries whatever that target needs: a category id, product id,
 * brand id or search keyword. For the navigation type, r is instead the name of the entry to open.
 * Types are compared as exact strings, and a type that matches no branch starts nothing.
 */
package com.mitanex.bbc.Navigation;

import android.app.Activity;

public class HomeNaviBarUtil {
	/**
	 * 首页顶部navibar路由方法
	 */
	public static void homeNavigationRoute(Activity activity,String type,String r){
		// The branches are tried in order and at most one runs, so each type value leads to at
		// most one started screen.
		if ("cate".equals(type)) {
			//跳转到商品列表，传递分类id 
			NavigationUtil.gotoProductListActivity(activity, r);
		}else if ("detail".equals(type)) {
			//跳转到产品详情
			//传递r给NavigationUtil.goProductDetailActivity方法
			NavigationUtil.goProductDetailActivity(activity, r);
		}else if ("cate_brand".equals(type)) {
			//跳转到商品列表，传递品牌分类 
			NavigationUtil.jumpToBrandProductListActivity(activity, r);
		}else if (type.equals("keyword")) {
			//跳转到搜索产品列表传递关键字
			// r为搜索的关键字
			NavigationUtil.jumpToSearchProductListActivity(activity, r);
		}else if (type.equals("优惠券")) {
			//跳转到优惠券列表
			NavigationUtil.jumpToCouponActivity(activity);
		}else if ("navigation".equals(type)) {
			//跳转到我的导航页，r为导航项名称
			if (type.equals("navigation")) {
				// For the navigation type, r is matched against fixed Chinese entry names, which
				// must equal the stored names exactly. A name that matches none of them opens
				// nothing.
				if (r.equals("体验馆")) {
					NavigationUtil.jumpShopListActivity(activity);
				}else if (r.equals("分类")) {
					NavigationUtil.jumpCategoryActivity(activity);
				}else if (r.equals("品牌")) {
					NavigationUtil.jumpBrandActivity(activity);
				}else if (r.equals("众筹")) {
					NavigationUtil.jumpCrowdFundActivity(activity);
				}else if (r.equals("抽奖")) {
					NavigationUtil.jumpLuckyActivity(activity);
				}else if (r.equals("我的订单")) {
					NavigationUtil.jumpMyOrderListActivity(activity);
				}else if (r.equals("平台入驻")) {
					NavigationUtil.jumpRegisterB2B(activity);
				}else if (r.equals("热推商品")) {
					NavigationUtil.goHotProductListActivity(activity);
				}else if (r.equals("新品上市")) {					
					NavigationUtil.gotoNewProductListActivity(activity);
				}				
			}
		}else if ("bluk".equals(type)) {
			//跳转到限时团购
			NavigationUtil.gotoBlukProductListActivity(activity);
		}else if ("spike".equals(type)) {
			//跳转到限时秒杀
			NavigationUtil.gotoSpikeProductListActivity(activity);
		}else if ("http".equals(type)) {
			//跳转到网页链接													
		   NavigationUtil.toWebViewActivity(activity);
		}
	}
	
}
