/*
 * Backs one list that shows either group-buy or flash-sale products, chosen by the category id
 * passed in. An id of "-101" draws from the group-buy list and "-102" draws from the flash-sale
 * list; any other id gives an empty list. getCount, getItem and getView all switch on that same
 * id, so the id and the two lists fixed at construction decide what is shown. Each row shows a
 * picture, title, buyer count, price, struck-through market price and a status label picked from
 * the start time. Recycled rows keep their views in a ViewHolder tag.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.GroupPurchaseModel;
import com.mitanex.bbc.model.SeckillPurchaseModel;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.List;

public class SalesPromotionItemAdapter extends BaseAdapter{
	/** 团购商品列表 **/
	private List<GroupPurchaseModel> listDataTg;
	/** 秒杀商品列表 **/
	private List<SeckillPurchaseModel> listDataMs;
	/** 上下文对象 **/
	private Context mContext;
	
	/** 当前选择的分类,-101表示团购,-102表示秒杀 **/
	private String c_id;
	/** 进度条 **/
	private CustomProgress progressDialog;
	public SalesPromotionItemAdapter(Context context,List<GroupPurchaseModel> listDataTg,
			List<SeckillPurchaseModel> listDataMs,CustomProgress progressDialog,String c_id){
		mContext=context;
		this.listDataTg=listDataTg;
		this.listDataMs=listDataMs;
		this.progressDialog=progressDialog;
		this.c_id=c_id;
	}
	@Override
	public int getCount() {
		// The count follows c_id: with c_id "-102" and five flash-sale items this returns 5,
		// whatever the group-buy list holds, and an unknown id returns 0.
		if("-101".equals(c_id)){
			return listDataTg!=null?listDataTg.size():0;
		}else if("-102".equals(c_id)){
			return listDataMs!=null?listDataMs.size():0;
		}
		return 0;
	}
	@Override
	public Object getItem(int position) {
		if("-101".equals(c_id)){
			// Returns the model object from the active list, or null if that list is null, the
			// position is past its end, or the id is unknown.
			return listDataTg!=null&&listDataTg.size()> position?listDataTg.get(position):null;
		}else if("-102".equals(c_id)){
			return listDataMs!=null&&listDataMs.size()> position?listDataMs.get(position):null;
		}
		return null;
	}
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		// The layout is inflated and its six views looked up only for a new row; recycled rows
		// reuse them from the tag.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=(RelativeLayout)((LayoutInflater)mContext.getSystemService(
					mContext.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_list_sales_promotion, null);
			viewHolder.sales_promotion_left_image=(ImageView)convertView.findViewById(R.id.img_sales_promotion_left);
			viewHolder.sales_promotion_itemTextName=(TextView)convertView.findViewById(R.id.txt_sales_promotion_itemTextName);
			viewHolder.sales_promotion_itemTextSales=(TextView)convertView.findViewById(R.id.txt_sales_promotion_itemTextSales);
			viewHolder.sales_promotion_itemTextPrice=(TextView)convertView.findViewById(R.id.txt_sales_promotion_itemTextPrice);
			viewHolder.sales_promotion_market_price=(TextView)convertView.findViewById(R.id.txt_sales_promotion_market_price);
			viewHolder.sales_promotion_timer_tv = (TextView) convertView.findViewById(R.id.txt_sales_promotion_timer);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// Any exception while binding is logged and the row's fields are cleared, so it does not
		// keep data from its previous use.
		try{
			if("-101".equals(c_id)){
				if(listDataTg!=null && listDataTg.size() > 0){//团购
					GroupPurchaseModel groupPurchase =listDataTg.get(position);
					if(groupPurchase!=null){
						// The placeholder is set before any URL is loaded, so a recycled row does
						// not show the previous product's picture; with an empty picture URL the
						// placeholder stays.
						viewHolder.sales_promotion_left_image.setImageResource(R.drawable.default_picture);
						viewHolder.sales_promotion_left_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						String imageUrlFull = groupPurchase.getGp_picture();
						if(ZsUtils.isNotEmpty(imageUrlFull)){
							// Loading the picture is handed to WebCachImagePlugin, targeting this
							// row's ImageView.
							WebCachImagePlugin.displayImage(viewHolder.sales_promotion_left_image, imageUrlFull);
						}
						viewHolder.sales_promotion_itemTextName.setText(groupPurchase.getGp_title());
						// A now-number of 12 shows as "12人购买" (12 people bought).
						viewHolder.sales_promotion_itemTextSales.setText(groupPurchase.getGp_now_number()+"人购买");
						// Both prices get a ￥ prefix in front of the value returned by
						// ZsUtils.isNumberTow.
						viewHolder.sales_promotion_itemTextPrice.setText("￥"+ZsUtils.isNumberTow(groupPurchase.getGp_price()));
						viewHolder.sales_promotion_market_price.setText("￥"+ZsUtils.isNumberTow(groupPurchase.getCust_price()));
						//加上中划线
						viewHolder.sales_promotion_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
						StringBuffer sb = new StringBuffer("");
						// The label depends only on ZsUtils.isBeforeNowDate of the start time:
						// true gives 进行中 (in progress) and false gives 未开始 (not started); no end
						// time is read.
						if(ZsUtils.isBeforeNowDate(groupPurchase.getGp_start_time())){
							sb.append("<font color='#67C20D'> 进行中</font>");
						}else{
							sb.append("<font color='#F89A01'> 未开始</font>");
						}
						
						// The label is a font-tagged HTML string, rendered with Html.fromHtml so
						// it shows in its colour.
						viewHolder.sales_promotion_timer_tv.setText(Html.fromHtml(sb.toString()));
					}
				}
			}else if("-102".equals(c_id)){
				// Mirrors the group-buy branch but reads the sp_ getters of SeckillPurchaseModel;
				// a change to one branch needs the same change in the other to keep both kinds of
				// rows alike.
				if(listDataMs!=null && listDataMs.size() > 0){//秒杀
					SeckillPurchaseModel seckillPurchase =listDataMs.get(position);
					if(seckillPurchase!=null){
						viewHolder.sales_promotion_left_image.setImageResource(R.drawable.default_picture);
						viewHolder.sales_promotion_left_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						String imageUrlFull = seckillPurchase.getSp_picture();
						if(ZsUtils.isNotEmpty(imageUrlFull)){
							WebCachImagePlugin.displayImage(viewHolder.sales_promotion_left_image, imageUrlFull);
						}
						viewHolder.sales_promotion_itemTextName.setText(seckillPurchase.getSp_title());
						viewHolder.sales_promotion_itemTextSales.setText(seckillPurchase.getSp_now_number()+"人购买");
						viewHolder.sales_promotion_itemTextPrice.setText("￥"+ZsUtils.isNumberTow(seckillPurchase.getSp_price()));
						viewHolder.sales_promotion_market_price.setText("￥"+ZsUtils.isNumberTow(seckillPurchase.getCust_price()));
						//加上中划线
						viewHolder.sales_promotion_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
						StringBuffer sb = new StringBuffer("");
						if(ZsUtils.isBeforeNowDate(seckillPurchase.getSp_start_time())){
							sb.append("<font color='#67C20D'> 进行中</font>");
						}else{
							sb.append("<font color='#F89A01'> 未开始</font>");
						}
						
						viewHolder.sales_promotion_timer_tv.setText(Html.fromHtml(sb.toString()));
					}
				}
			}
		}catch(Exception e){
			// The log line carries the row position so the failing item can be found.
			Log.e("SalesPromotionItemAdapter", "bind row failed at " + position, e);
			viewHolder.sales_promotion_left_image.setImageResource(R.drawable.default_picture);
			viewHolder.sales_promotion_itemTextName.setText("");
			viewHolder.sales_promotion_itemTextSales.setText("");
			viewHolder.sales_promotion_itemTextPrice.setText("");
			viewHolder.sales_promotion_market_price.setText("");
			viewHolder.sales_promotion_timer_tv.setText("");
		}
		return convertView;
	}
	/**
	 * Holds one row's six views so recycled rows skip repeated findViewById lookups.
	 */
	class ViewHolder{
		/** 最左边的图片控件 **/
		public ImageView sales_promotion_left_image;
		/** 中间文字名称控件 **/
		public TextView sales_promotion_itemTextName;
		/** 销量控件 **/
		public TextView sales_promotion_itemTextSales;
		/** 拼团价格,秒杀价格 **/
		public TextView sales_promotion_itemTextPrice;
		/** 拼团市场价格,秒杀市场价格 **/
		public TextView sales_promotion_market_price;
		/** 活动状态(进行中/未开始) **/
		public TextView sales_promotion_timer_tv ;
	}
}
