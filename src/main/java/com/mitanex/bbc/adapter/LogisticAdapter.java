/*
 * Lists the delivery carriers for an order in a dialog and applies the one tapped. Each row shows
 * a LogisticInfoModel's name. A tap shows or hides zitiTimeLayout and zitiTimeLineLayout based on
 * that name and writes the name and lt_id into distributeEdt. For "bulk" and "spike" orders it
 * then recomputes the total on the device; otherwise it closes the dialog and starts
 * OrderConfirmValAsyncTask to get prices from the server. The task shares the progress dialog with
 * the activity and reports success through OrderActivity.updateView.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.CouponPrice;
import com.mitanex.bbc.model.LogisticInfoModel;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.OrderActivity;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ZsUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the order parameters passed at construction; taps reuse them with the chosen carrier's
 * lt_id, while csn and bonus pass through unchanged.
 */
public class LogisticAdapter extends BaseAdapter{
	private final String TAG = this.getClass().getSimpleName();
	private List<LogisticInfoModel> listData;
	private OrderActivity orderActivity;
	private Dialog logisticDialog;
	private TextView distributeEdt;
	private ImageView zitiTimeLineLayout;
	private LinearLayout zitiTimeLayout;
	private CustomProgress progressDialog;
	private String sgp;
	private String ra_id;
    private String pc_id;
    private String point;
    private String bonus;
    private String csn;
    /**
     * Chooses the pricing path in the click handler: "bulk" and "spike" are priced on the device,
     * and every other value, null included, goes to the server.
     */
    private String type;
    /**
     * Goods total before delivery; the local path adds the carrier's logistic_price to it,
     * unboxing it in the sum, so it must be non-null for those two types.
     */
    private Double goodsTotalrices;
    private TextView orderPriceSumOneTxt;
    private TextView orderPriceSumTwoTxt;
	
	public LogisticAdapter(OrderActivity orderActivity, List<LogisticInfoModel> listData, Dialog logisticDialog, 
			TextView distributeEdt, LinearLayout zitiTimeLayout, ImageView zitiTimeLineLayout,
			CustomProgress progressDialog, String pc_id, String sgp, String ra_id, 
			String point, String bonus, String csn, String type, Double goodsTotalrices,
			TextView orderPriceSumOneTxt, TextView orderPriceSumTwoTxt) {
		this.listData = listData;
		this.orderActivity = orderActivity;
		this.logisticDialog = logisticDialog;
		this.distributeEdt = distributeEdt;
		this.zitiTimeLayout = zitiTimeLayout;
		this.zitiTimeLineLayout = zitiTimeLineLayout;
		this.progressDialog = progressDialog;
		this.pc_id = pc_id;
		this.sgp = sgp;
		this.ra_id = ra_id;
		this.point = point;
		this.bonus = bonus;
		this.csn = csn;
		this.type = type;
		this.goodsTotalrices = goodsTotalrices;
		this.orderPriceSumOneTxt = orderPriceSumOneTxt;
		this.orderPriceSumTwoTxt = orderPriceSumTwoTxt;
	}

	@Override
	public int getCount() {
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
		// view's tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) orderActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = (RelativeLayout) inflater.inflate(R.layout.item_list_seach_history, null);
			viewHolder.provinceListItemName = (TextView)convertView.findViewById(R.id.txt_seach_history_list_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (listData != null && listData.size() > 0) {
			// The name and listener are set on every bind, so a recycled row always shows and acts
			// on the current carrier.
			viewHolder.provinceListItemName.setText(listData.get(position).getLc_name());
			viewHolder.provinceListItemName.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					String lc_name = listData.get(position).getLc_name();
					// A name containing the fixed marker string shows both zitiTime views; any
					// other name, or an empty one, hides them with GONE so they take no space.
					if(ZsUtils.isNotEmpty(lc_name) && lc_name.contains("骑境商城")){
						zitiTimeLayout.setVisibility(View.VISIBLE);
						zitiTimeLineLayout.setVisibility(View.VISIBLE);
					}else{
						zitiTimeLayout.setVisibility(View.GONE);
						zitiTimeLineLayout.setVisibility(View.GONE);
					}
					// The tag carries the lt_id for later use by the activity; the text is only
					// for display.
					distributeEdt.setTag(listData.get(position).getLt_id());
					distributeEdt.setText(lc_name);
					if("bulk".equals(type) || "spike".equals(type)){
						// A carrier without a logistic_price counts as 0, e.g. goods 88.0 with
						// price "12" gives 100.0 and with none gives 88.0; both total labels get
						// the same formatted string, and no server call or updateView happens on
						// this path.
						Double logistic_price = 0D;
						if(ZsUtils.isNotEmpty(listData.get(position).getLogistic_price())){
							logistic_price = Double.valueOf(listData.get(position).getLogistic_price());
						}
						Double d = goodsTotalrices + logistic_price;
						orderPriceSumOneTxt.setText("￥" + ZsUtils.isNumberTow(d.toString()));
			    		orderPriceSumTwoTxt.setText("￥" + ZsUtils.isNumberTow(d.toString()));
			    		 logisticDialog.dismiss();
					}else{
						// The dialog closes before the request starts; when offline the task never
						// runs and only a toast appears, while distributeEdt already shows the new
						// carrier.
						logisticDialog.dismiss();
						LoadOrderConfirmValAsyncTask(ra_id, pc_id, listData.get(position).getLt_id(), 
								sgp, point, csn, bonus, "");
					}
				}
			});
		}
		return convertView;
	}
	
	private static class ViewHolder {
		public TextView provinceListItemName;
	}
	
	private void LoadOrderConfirmValAsyncTask(String ra_id, String pc_id, 
			String lt_id, String sgp, String point, String csn, String bonus, String cards){
    	if (!MainApplication.thisApplication.isConnected()){
    		Toast.makeText(orderActivity, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
    	} else {
    		OrderConfirmValAsyncTask confirmValTask = new OrderConfirmValAsyncTask(ra_id, pc_id, lt_id, sgp, point, csn, bonus, cards);
    		confirmValTask.execute();
    	}
    }
	
	/**
	 * One task runs per tap with that tap's arguments; unlike the coupon task it changes no text
	 * after success, since distributeEdt was already updated in the click.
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
		public OrderConfirmValAsyncTask(String ra_id, String pc_id, String lt_id, 
				String sgp, String point, String csn, String bonus, String cards){
			super();
			this.ra_id = ra_id;
			this.pc_id = pc_id;
			this.lt_id = lt_id;
			this.sgp = sgp;
			this.point = point;
			this.csn = csn;
			this.bonus = bonus;
			this.cards = cards;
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
			// onPostExecute shows an error toast with only the trailing "！".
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
			// A "SUCCESS" key carries the server's prices; any other key is itself the error text
			// shown in the toast.
			if(resultMap.containsKey("SUCCESS")){
				CouponPrice couponPrice = resultMap.get("SUCCESS");
		    	if(ZsUtils.isNotEmpty(couponPrice)){
					orderActivity.updateView(couponPrice);
		    	} else {
					Toast.makeText(orderActivity, "获取确认订单价格失败！", Toast.LENGTH_SHORT).show();		    		
		    	}
			} else {
				String errorMsg = "";
				// Only the first key is read; HashMap iteration order is unspecified, so with
				// several keys which one is shown is not fixed.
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
