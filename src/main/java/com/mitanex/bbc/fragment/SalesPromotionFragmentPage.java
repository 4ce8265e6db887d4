/*
 * Builds a detail page for a promoted product taken from the hosting activity's intent, which
 * carries either a GroupPurchaseModel or a SeckillPurchaseModel. onCreateView picks whichever one
 * is present and passes its fields as plain strings to showData. showData fills in the picture,
 * title, prices, buyer count, description and a countdown. The page also writes to shared static
 * state: the product id goes into AppConf.g_id, and each running timer is added to
 * AppConf.listTimerTextViewByPage.
 */
package com.mitanex.bbc.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.model.GroupPurchaseModel;
import com.mitanex.bbc.model.SeckillPurchaseModel;
import com.mitanex.bbc.util.TimerTextView;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

/**
 * 团购（"groupPurchase"）/ 秒杀（"seckillPurchase"）商品详情页
 */
public class SalesPromotionFragmentPage extends Fragment {
	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.sales_promotion_fragment_page, container, false);
		Intent intent = getActivity().getIntent();
		// 与商品详情一致，记下最后浏览的商品
		AppConf.g_id = intent.getStringExtra("g_id");
		GroupPurchaseModel groupPurchase = (GroupPurchaseModel) intent.getSerializableExtra("groupPurchase");
		SeckillPurchaseModel seckillPurchase = (SeckillPurchaseModel) intent.getSerializableExtra("seckillPurchase");
		// The group purchase wins when both extras are present; when neither is present, the
		// layout is returned with nothing filled in.
		if (groupPurchase != null) {
			showData("团购", groupPurchase.getGp_picture(), groupPurchase.getGp_title(), groupPurchase.getGp_price(),
					groupPurchase.getCust_price(), groupPurchase.getGp_now_number(), groupPurchase.getGp_start_time(),
					groupPurchase.getGp_end_time(), groupPurchase.getGp_mobile_desc());
		} else if (seckillPurchase != null) {
			showData("秒杀", seckillPurchase.getSp_picture(), seckillPurchase.getSp_title(), seckillPurchase.getSp_price(),
					seckillPurchase.getCust_price(), seckillPurchase.getSp_now_number(), seckillPurchase.getSp_start_time(),
					seckillPurchase.getSp_end_time(), seckillPurchase.getSp_mobile_desc());
		}
		return mView;
	}

	/**
	 * The type word becomes part of the price line, e.g. 团购 gives 团购价：￥ followed by the price
	 * after ZsUtils.isNumberTow.
	 */
	private void showData(String type, String picture, String title, String price, String custPrice, String nowNumber,
			String startTime, String endTime, String desc) {
		ImageView imgPicture = (ImageView) mView.findViewById(R.id.img_sales_promotion_page);
		if (ZsUtils.isNotEmpty(picture)) {
			WebCachImagePlugin.displayImage(imgPicture, picture);
		}
		((TextView) mView.findViewById(R.id.txt_sales_promotion_page_title)).setText(title);
		((TextView) mView.findViewById(R.id.txt_sales_promotion_page_price)).setText(type + "价：￥" + ZsUtils.isNumberTow(price));
		TextView txtCustPrice = (TextView) mView.findViewById(R.id.txt_sales_promotion_page_cust_price);
		txtCustPrice.setText("￥" + ZsUtils.isNumberTow(custPrice));
		// The customer price is drawn with a line through it, beside the promotion price.
		txtCustPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		((TextView) mView.findViewById(R.id.txt_sales_promotion_page_number)).setText(nowNumber + "人购买");
		if (ZsUtils.isNotEmpty(desc)) {
			((TextView) mView.findViewById(R.id.txt_sales_promotion_page_desc)).setText(Html.fromHtml(desc));
		}
		// 倒计时：未开始时到开始时间，进行中时到结束时间
		TextView txtTimerLabel = (TextView) mView.findViewById(R.id.txt_sales_promotion_page_timer_label);
		TimerTextView timerTextView = (TimerTextView) mView.findViewById(R.id.txt_sales_promotion_page_timer);
		boolean started = ZsUtils.isBeforeNowDate(startTime);
		long[] times = ZsUtils.getDistanceTimes(ZsUtils.getNowDate(), started ? endTime : startTime);
		// This branch applies only once the start has passed and endTime also passes the same
		// check; the timer then shows fixed text and is not added to the shared list.
		if (started && ZsUtils.isBeforeNowDate(endTime)) {
			txtTimerLabel.setText("活动状态：");
			timerTextView.setText("已结束");
		} else if (times != null) {
			txtTimerLabel.setText(started ? "距结束：" : "距开始：");
			// The tag records which countdown is running: "1" for the time to the end, "2" for the
			// time to the start.
			timerTextView.setTag(started ? "1" : "2");
			timerTextView.setTimes(times);
			timerTextView.beginRun(null);
			// Every page created with a running countdown adds one more entry to this static list.
			AppConf.listTimerTextViewByPage.add(timerTextView);
		}
	}
}
