/*
 * Lists the coupons offered in a dialog on the order screen and, when one is tapped, asks the
 * server to re-price the order with it. getView renders each CouponModel as an HTML label, keeps
 * that markup as the row's tag and attaches a click listener. The click passes the tag, the
 * coupon's c_sn and the order parameters captured by the constructor to OrderConfirmValAsyncTask,
 * then closes the dialog. The task shows the shared progress dialog and calls OrderConfirmVal off
 * the UI thread. On success it puts the label in couponsEdt, stores the coupon number as its tag
 * and hands the prices to OrderActivity.updateView.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.CouponPrice;
import com.mitanex.bbc.model.CouponResponseModel.CouponModel;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.OrderActivity;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ZsUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the order parameters fixed at construction; each coupon tap sends them with that coupon's
 * number, and the cards argument is always an empty string from this adapter.
 */
public class LogcouponsAdapter extends BaseAdapter{
	private final String TAG = this.getClass().getSimpleName();
	private List<CouponModel> listData;
	private OrderActivity orderActivity;
	private Dialog logcoupons;
	private TextView couponsEdt;
	/**
	 * Shared with the activity; onPreExecute replaces this field with the dialog returned by show,
	 * which onPostExecute later dismisses.
	 */
	private CustomProgress progressDialog;  
	private String lt_id;
	private String sgp;
	private String ra_id;
    private String pc_id;
    private String point;
    private String bonus;
	
	public LogcouponsAdapter(OrderActivity orderActivity, List<CouponModel> listData, Dialog logcoupons, 
			TextView couponsEdt, CustomProgress progressDialog, String lt_id,
			String sgp, String ra_id, String pc_id, String point, String bonus) {
		this.listData = listData;
		this.orderActivity = orderActivity;
		this.logcoupons = logcoupons;
		this.couponsEdt = couponsEdt;
		this.progressDialog = progressDialog;
		this.lt_id = lt_id;
		this.sgp = sgp;
		this.ra_id = ra_id;
		this.pc_id = pc_id;
		this.point = point;
		this.bonus = bonus;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int positoin) {
		// Returns null instead of throwing when the position is past the end of the list.
		return listData != null && listData.size() > positoin ? listData.get(positoin) : null;
	}

	@Override
	public long getItemId(int positoin) {
		return positoin;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates the row once per new view and caches its TextView in a ViewHolder kept as the
		// view's tag, so recycled views skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) orderActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = (RelativeLayout) inflater.inflate(R.layout.item_list_seach_history, null);
			viewHolder.province_list_item_name = (TextView)convertView.findViewById(R.id.txt_seach_history_list_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (listData != null && listData.size() > 0) {
			CouponModel couponModel = listData.get(position);
            if(ZsUtils.isNotEmpty(couponModel)){
            	StringBuffer sb = new StringBuffer("");
            	// c_type "0" renders the amount as cash with 元 and "1" as a discount rate with 折,
            	// e.g. c_money 5 with type "1" gives a highlighted "5折" followed by the
            	// discount-coupon label; any other type sets neither text nor tag here.
            	if(ZsUtils.isNotEmpty(couponModel.getC_type()) && "0".equals(couponModel.getC_type())){
            		sb.append("<font color='#E06F0F'>" + couponModel.getC_money() + "元</font>");
            		sb.append(" (现金券)");
            		// The raw markup, not the rendered text, is kept as the tag so the click can
            		// pass it on and onPostExecute can render it again in couponsEdt.
            		viewHolder.province_list_item_name.setTag(sb.toString());
            		viewHolder.province_list_item_name.setText(Html.fromHtml(sb.toString()));
            	} else if(ZsUtils.isNotEmpty(couponModel.getC_type()) && "1".equals(couponModel.getC_type())){
            		sb.append("<font color='#E06F0F'>" + couponModel.getC_money() + "折</font>");
            		sb.append(" (折扣券)");
            		viewHolder.province_list_item_name.setTag(sb.toString());
            		viewHolder.province_list_item_name.setText(Html.fromHtml(sb.toString()));
            	}
            }
			// A fresh listener is attached on every bind and replaces the one on a recycled row,
			// so position refers to the row now shown.
			viewHolder.province_list_item_name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					CouponModel couponModel = listData.get(position);
					if(ZsUtils.isNotEmpty(couponModel)){
						try{
							// Starts the pricing request and closes the dialog before the result
							// arrives; if getTag() returns null, toString throws, and the catch
							// still closes the dialog without any request.
							LoadOrderConfirmValAsyncTask(ra_id, pc_id, lt_id, sgp, point, 
									couponModel.getC_sn(), bonus, "", position, view.getTag().toString());
							logcoupons.dismiss();
						} catch (Exception ex){
							logcoupons.dismiss();
						}
					}
				}
			});
		}
		return convertView;
	}
	
	private static class ViewHolder {
		public TextView province_list_item_name; 
	}
	
	private void LoadOrderConfirmValAsyncTask(String ra_id, String pc_id, String lt_id, String sgp, 
			String point, String csn, String bonus, String cards, int position, String edtCouponsShow){
    	// With no connection only a toast appears; no task starts and couponsEdt keeps its
    	// previous value.
    	if (!MainApplication.thisApplication.isConnected()){
    		Toast.makeText(orderActivity, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
    	} else {
    		OrderConfirmValAsyncTask confirmValTask = new OrderConfirmValAsyncTask(ra_id, pc_id, lt_id, sgp, point, csn, bonus, cards, position, edtCouponsShow);
    		confirmValTask.execute();
    	}
    }
	
	/**
	 * One task runs per tap; its fields copy that tap's arguments for the background thread, and
	 * position later selects the coupon number stored on couponsEdt.
	 */
	@SuppressLint("DefaultLocale")
	class OrderConfirmValAsyncTask extends AsyncTask<Void, Void, Map<String, CouponPrice>>{
		private String ra_id;
	    private String pc_id;
	    private String lt_id;
	    private String sgp;
	    private String point;
	    private String csn;
	    private String bonus;
	    private String cards;
	    private String edtCouponsShow;
	    private int position;
	    
		public OrderConfirmValAsyncTask(String ra_id, String pc_id, String lt_id, String sgp, 
				String point, String csn, String bonus, String cards, int position, String edtCouponsShow){
			super();
			this.ra_id = ra_id;
			this.pc_id = pc_id;
			this.lt_id = lt_id;
			this.sgp = sgp;
			this.point = point;
			this.csn = csn;
			this.bonus = bonus;
			this.cards = cards;
			this.position = position;
			this.edtCouponsShow = edtCouponsShow;
	    }
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = progressDialog.show(orderActivity, "加载中...", true, null);
		}
		
		@Override
		protected Map<String, CouponPrice> doInBackground(Void... params) {
			Log.i(TAG, "获取确认订单价格：");
			DataService dataService = new DataServiceImpl();
			// Starts empty, so a missing member id or a caught exception returns no entries and
			// onPostExecute takes the error branch with an empty message, showing only the
			// trailing "！".
			Map<String, CouponPrice> resultMap = new HashMap<String, CouponPrice>();
			try {
				// The request is only sent when AppConf holds member info with a non-empty member
				// id.
				if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())){
					resultMap = dataService.OrderConfirmVal(
							AppConf.member_info.getM_id(), ra_id, pc_id, sgp, lt_id, point, csn, bonus, cards);	
				}
			} catch (Exception e) {
				Log.e(TAG, "dataService.OrderConfirmVal()：" + e.getMessage());
			}
			return resultMap;
		}

		@SuppressLint("ShowToast")
		@SuppressWarnings("rawtypes")
		@Override
		protected void onPostExecute(Map<String, CouponPrice> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			// The result is keyed by outcome: a "SUCCESS" key carries the new prices, and any
			// other key is itself the error text shown in the toast.
			if(resultMap.containsKey("SUCCESS")){
				CouponPrice couponPrice = resultMap.get("SUCCESS");
		    	if(ZsUtils.isNotEmpty(couponPrice)){
		    		// A coupon amount of zero or below rejects the choice with a toast and leaves
		    		// couponsEdt unchanged, e.g. "0" and "-3.5" reject while "12" is applied.
		    		if ((ZsUtils.isNotEmpty(couponPrice.getO_coupon_menoy())
		    				&& Double.valueOf(couponPrice.getO_coupon_menoy()) <= 0)) {
						Toast.makeText(orderActivity, "优惠金额不能大于订单金额！", Toast.LENGTH_SHORT).show();
				    } else {
						// The coupon number goes in the tag and the stored markup in the text
						// before the activity receives the recalculated prices.
						couponsEdt.setTag(listData.get(position).getC_sn());
				    	couponsEdt.setText(Html.fromHtml(edtCouponsShow));
				    	orderActivity.updateView(couponPrice);
				    }
		    	} else {
					Toast.makeText(orderActivity, "使用优惠券失败！", Toast.LENGTH_SHORT).show();		    		
		    	}
			} else {
				// Only the first key is read; HashMap iteration order is unspecified, so with
				// several keys which one is shown is not fixed.
				String errorMsg = "";
				Iterator iter = resultMap.entrySet().iterator();
				if (iter.hasNext()) {
			         Map.Entry entry = (Map.Entry) iter.next();
			         errorMsg = (String)entry.getKey();
			    }
		    	Toast.makeText(orderActivity, errorMsg + "！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
