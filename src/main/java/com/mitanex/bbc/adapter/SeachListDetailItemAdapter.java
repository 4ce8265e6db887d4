/*
 * Binds a list of goods to rows with an image, name, sales count, prices and an add-to-cart
 * button, reusing row views through a ViewHolder kept as the view tag. Tapping the button runs a
 * chain of AsyncTasks: a stock check, then QueryGoodsStandardTask, then (for one standard and a
 * logged-in member) QueryGoodsPdtIdTask, then AddGoodsInfoToCarAsyncTask. Each task returns a map
 * where the key "SUCCESS" carries data and otherwise the first key is shown as the error text. The
 * button stays disabled while the chain runs, and each branch that ends the chain re-enables it.
 * The static AppConf.member_info decides the price shown, the login redirect and the member ids
 * sent.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.model.CarGoodsInfoModel;
import com.mitanex.bbc.model.GoodsInfo;
import com.mitanex.bbc.model.GoodsStandard;
import com.mitanex.bbc.model.GoodsStandardDetail;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.LoginActivity;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SeachListDetailItemAdapter extends BaseAdapter {

	private final String TAG = getClass().getSimpleName();

	/**
	 * Holds the caller's list by reference, so clearData empties the caller's list too.
	 */
	private List<GoodsInfo> listData;

	/**
	 * Cast to Activity when a standards result starts another screen, so it must be an Activity
	 * whenever the button can be tapped.
	 */
	private Context mContext;

	public SeachListDetailItemAdapter(Context mContext,
			List<GoodsInfo> listData) {
		this.mContext = mContext;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null when the list is null or the position is past the end, e.g. size 3 and arg0
		// 3 gives null.
		return listData != null && listData.size() > arg0 ? listData.get(arg0)
				: null;
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates and looks up the child views only for a new row; a recycled row gets its cached
		// holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, which the InflateParams suppression above covers.
			convertView = (RelativeLayout) mInflater.inflate(
					R.layout.item_list_seach_detail, null);
			viewHolder.seach_detail_left_image = (ImageView) convertView
					.findViewById(R.id.img_seach_detail_left);
			viewHolder.seach_detail_itemTextName = (TextView) convertView
					.findViewById(R.id.txt_seach_detail_itemTextName);
			viewHolder.seach_detail_itemTextSales = (TextView) convertView
					.findViewById(R.id.txt_seach_detail_itemTextSales);
			viewHolder.seach_detail_itemTextPrice = (TextView) convertView
					.findViewById(R.id.txt_seach_detail_itemTextPrice);
			viewHolder.seach_detail_pdt_market_price = (TextView) convertView
					.findViewById(R.id.txt_seach_detail_pdt_market_price);
			viewHolder.seach_detail_addCar_image = (ImageView) convertView
					.findViewById(R.id.img_seach_detail_addCar);
			
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Any exception while binding is caught and ignored, and the row is returned as far as it
		// was filled.
		try {

			if (listData != null && listData.size() > 0) {

				GoodsInfo goodsInfo = listData.get(position);

				if (goodsInfo != null) {

					// Reset to the placeholder first because a recycled row may still show the
					// previous item's image; with an empty picture the placeholder stays.
					viewHolder.seach_detail_left_image
							.setImageResource(R.drawable.default_picture);

					String picture = goodsInfo.getG_picture();

					if (ZsUtils.isNotEmpty(picture)) {
						final String imageUrlFull = picture;
						WebCachImagePlugin.displayImage(
								viewHolder.seach_detail_left_image,
								imageUrlFull
						);
					}

					viewHolder.seach_detail_itemTextName.setText(goodsInfo
							.getG_name());
					// The sale price set just below is replaced by the login-dependent price
					// further down.
					viewHolder.seach_detail_itemTextSales.setText("销量：" + goodsInfo.getG_salenum());
					viewHolder.seach_detail_itemTextPrice.setText("￥"
							+ ZsUtils.isNumberTow(goodsInfo.getPdt_sale_price()));
					viewHolder.seach_detail_pdt_market_price.setText("￥"+ ZsUtils.isNumberTow(goodsInfo.getPdt_market_price()));

					// Logged-in members see the sale price, others the market price
					if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
						viewHolder.seach_detail_itemTextPrice.setText("￥"+ ZsUtils.isNumberTow(goodsInfo.getPdt_sale_price()));
					}else{
						viewHolder.seach_detail_itemTextPrice.setText("￥"+ ZsUtils.isNumberTow(goodsInfo.getPdt_market_price()));
					}

					// The goods id rides on the button's tag; the click handler reads it back with
					// toString, so it must not be null.
					viewHolder.seach_detail_addCar_image.setTag(goodsInfo.getG_id());
					// A new listener replaces the old one on each bind, and the captured final
					// position ties it to the row now shown.
					viewHolder.seach_detail_addCar_image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Disabled to block repeated taps. It is enabled again wherever the
							// chain ends, and in QueryGoodsPdtIdTask.onPostExecute.
							view.setEnabled(false);
							
							// Stock is read from the list at click time, not from the goodsInfo
							// bound above.
							GoodsInfo model = listData.get(position);
							String num = model.getG_stock();
							int stock;
							if (num == null) {
								Toast.makeText(mContext, "库存不足，不能加入购物车",Toast.LENGTH_SHORT).show();
								view.setEnabled(true);
							} else {	
								// For example a stock of "0" gives the toast and re-enables the
								// button, while "5" starts the standards query.
								stock = Integer.valueOf(num);
								if (stock > 0) {
									loadQueryGoodsStandardTask(view.getTag().toString(),view);
								} else {
									Toast.makeText(mContext, "库存不足，不能加入购物车",Toast.LENGTH_SHORT).show();
									view.setEnabled(true);
								}
							}
						}
					});
				}
			}
		} catch (Exception e) {
		}

		return convertView;
	}
	
	/**
     * 查询商品规格
     */
    private void loadQueryGoodsStandardTask(String g_id,View view){
        // Offline ends the chain here, so the button is re-enabled.
        if(MainApplication.thisApplication.isConnected()){
            new QueryGoodsStandardTask(g_id,view).execute();
        }else{
            Toast.makeText(mContext, "很抱歉，当前您的网络请求超时！",Toast.LENGTH_SHORT).show();
            view.setEnabled(true);
        }
    }

	/**
	 * 查询商品id
	 */
	private void loadQueryGoodsPdtIdTask(String g_id,View view){
		if(MainApplication.thisApplication.isConnected()){
			new QueryGoodsPdtIdTask(g_id,view).execute();
		}else{
			Toast.makeText(mContext, "很抱歉，当前您的网络请求超时！",Toast.LENGTH_SHORT).show();
			view.setEnabled(true);
		}
	}
	/**
	 * Takes no view: the caller, QueryGoodsPdtIdTask.onPostExecute, re-enables the button itself
	 * right after starting this task.
	 */
	private void loadAddGoodsInfoToCarAsyncTask(String pdt_id,String min) {
		if (MainApplication.thisApplication.isConnected()) {
			new AddGoodsInfoToCarAsyncTask(pdt_id,min).execute();
		} else {
			Toast.makeText(mContext, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Empties the shared list and redraws so the list shows no rows.
	 */
	public void clearData() {
		listData.clear();
		this.notifyDataSetChanged();
	}
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		public ImageView seach_detail_left_image;
		public TextView seach_detail_itemTextName, seach_detail_itemTextSales,
				seach_detail_itemTextPrice, seach_detail_pdt_market_price;
		public ImageView seach_detail_addCar_image;
	}

	/**
	 * Adds one unit (quantity "1") of the given pdt_id to the cart of the member in
	 * AppConf.member_info.
	 */
	class AddGoodsInfoToCarAsyncTask extends
			AsyncTask<Void, Void, Map<String, List<CarGoodsInfoModel>>> {

		private String pdt_id,min;
		
		public AddGoodsInfoToCarAsyncTask(String pdt_id,String min) {
			this.pdt_id = pdt_id;
			this.min = min;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Map<String, List<CarGoodsInfoModel>> doInBackground(
				Void... params) {
			Log.i(TAG, "加入购物车：");
			DataService dataService = new DataServiceImpl();
			// Starts empty: with no member_info, or if the request throws, the map stays empty and
			// onPostExecute shows only "！".
			Map<String, List<CarGoodsInfoModel>> resultMap = new HashMap<String, List<CarGoodsInfoModel>>();
			try {

				// 加入至购物车
				if (ZsUtils.isNotEmpty(AppConf.member_info)) {
					resultMap = dataService.addCarGoodsInfo(
							AppConf.member_info.getM_id(), 
							pdt_id,
							"1",null,null);
				}
			} catch (Exception e) {
				Log.e(TAG, "dataService.addCarGoodsInfo()：" + e.getMessage());
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<CarGoodsInfoModel>> resultMap) {
			super.onPostExecute(resultMap);
			if (resultMap.containsKey("SUCCESS")) {
				Toast.makeText(mContext, "加入购物车成功！", Toast.LENGTH_SHORT)
						.show();

			}else{
				// The first key of a failed result holds the error message
				String errorMsg = "";
				// Reads the first key the map's iterator yields and stops.
				Iterator<Map.Entry<String, List<CarGoodsInfoModel>>> iterator = resultMap.entrySet()
						.iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, List<CarGoodsInfoModel>> next = iterator.next();
					errorMsg = next.getKey();
					break;
				}
				Toast.makeText(mContext, errorMsg+"！", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Fetches the standards of one goods id and decides, from how many there are, whether to open
	 * the detail page, go to login or continue the add-to-cart chain.
	 */
	class QueryGoodsStandardTask extends AsyncTask<Void, Void, Map<String, List<GoodsStandard>>>{
		private String g_id;
        private View view;
		public QueryGoodsStandardTask(String g_id,View view){
			this.g_id = g_id;
            this.view = view;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Map<String, List<GoodsStandard>> doInBackground(Void... params) {
			Log.i(TAG, "查询商品规格：");
			DataService dataService = new DataServiceImpl();
			Map<String, List<GoodsStandard>> resultMap = new HashMap<String, List<GoodsStandard>>();
			try {
				// If this throws, the empty map makes onPostExecute take the re-enable branch.
				resultMap = dataService.getGoodsStandard(g_id);
			} catch (Exception e) {
				Log.e(TAG, "dataService.getGoodsStandard(g_id)：" + e.getMessage());
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<GoodsStandard>> resultMap) {
			super.onPostExecute(resultMap);
			try {

				// Trace: no "SUCCESS" or an empty list re-enables the button; two standards open
				// the detail screen with g_id; one standard checks login.
				if (resultMap.containsKey("SUCCESS")) {
					if (resultMap.get("SUCCESS").size() > 0) {
						List<GoodsStandard> listGoodsStandard = resultMap.get("SUCCESS");
						// Several standards: let the user choose on the detail page
						if (ZsUtils.isNotEmpty(listGoodsStandard)&& listGoodsStandard.size() > 1) {
							Intent itemInfoActivity = new Intent(mContext,
									ItemInfoSlidingActivity.class);
							itemInfoActivity.putExtra("g_id", g_id);
							mContext.startActivity(itemInfoActivity);
							((Activity) mContext).overridePendingTransition(
									R.anim.slide_left_in, R.anim.slide_left_out);
							view.setEnabled(true);
						}else{

							// A logged-in member continues the chain without re-enabling here,
							// because QueryGoodsPdtIdTask does that when it finishes.
							if(!ZsUtils.isEmpty(AppConf.member_info) && !ZsUtils.isEmpty(AppConf.member_info.getM_id())){
								loadQueryGoodsPdtIdTask(g_id,view);
							}else{
								Intent intent = new Intent(mContext, LoginActivity.class);
								mContext.startActivity(intent);
								((Activity) mContext).overridePendingTransition(
										R.anim.slide_left_in, R.anim.slide_left_out);
								
								view.setEnabled(true);
							}
						}
					}else{
						view.setEnabled(true);
					}
				}else{
					view.setEnabled(true);
				}

			} catch (Exception e) {
				Log.e(TAG, "查询商品规格	第三步 QueryGoodsStandardTask：" + e.getMessage());
				view.setEnabled(true);
			}
		
		}

	}

	/**
	 * Turns a goods id into a single standard detail (sku id, prices, quantity, minimum) taken
	 * from the first GoodsInfo that getGoodsInfo returns for the member's level id.
	 */
	class QueryGoodsPdtIdTask extends AsyncTask<Void, Void, Map<String, List<GoodsStandardDetail>>> {
		private String g_id;
		private View view;
		public QueryGoodsPdtIdTask(String g_id,View view) {
			this.g_id = g_id;
			this.view = view;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Map<String, List<GoodsStandardDetail>> doInBackground(Void... params) {
			Log.i(TAG, "查询pdt_id：");
			DataService dataService = new DataServiceImpl();
			Map<String, List<GoodsStandardDetail>> resultMap = new HashMap<String, List<GoodsStandardDetail>>();
			try {
				// Reads member_info, which the caller checked before starting this task.
				Map<String, List<GoodsInfo>> resultMapGoodsInfo = dataService.getGoodsInfo(
						g_id,AppConf.member_info.getMl_id());
				if(resultMapGoodsInfo.containsKey("SUCCESS") && ZsUtils.isNotEmpty(resultMapGoodsInfo.get("SUCCESS"))){
					List<GoodsInfo> list = resultMapGoodsInfo.get("SUCCESS");
					if(ZsUtils.isNotEmpty(list) && list.size() > 0){
						GoodsInfo goodsInfo = list.get(0);
						if(ZsUtils.isNotEmpty(goodsInfo) && ZsUtils.isNotEmpty(goodsInfo)){
							// Wraps the first goods record's sku fields into a one-item list so
							// onPostExecute reads it like a standard detail list.
							List<GoodsStandardDetail> listSkus = new ArrayList<GoodsStandardDetail>();
							GoodsStandardDetail sku = new GoodsStandardDetail();
							sku.setSku_id(goodsInfo.getSkuid());
							sku.setNum_iid(goodsInfo.getNum_iid());
							sku.setPrice(goodsInfo.getPrice());
							sku.setMprice(goodsInfo.getMprice());
							sku.setQuantity(goodsInfo.getNum());
							sku.setMin_num(goodsInfo.getPdt_min_num());
							listSkus.add(sku);
							resultMap.put("SUCCESS",listSkus);
						}
					}
				}
				// Without a built "SUCCESS" entry, an error message key with a null value is added
				// so onPostExecute has text to show.
				if(!resultMap.containsKey("SUCCESS")){
					resultMap.put("该商品无规格，不能购买",null);
				}
			} catch (Exception e) {
				Log.e(TAG, "dataService.getGoodsInfoPdt(g_id)：" + e.getMessage());
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<GoodsStandardDetail>> resultMap) {
			super.onPostExecute(resultMap);
			try {
				if (resultMap.containsKey("SUCCESS")) {
					// The list built in doInBackground has exactly one entry, so this and the size
					// checks below pass whenever "SUCCESS" is present.
					if(resultMap.get("SUCCESS").size() > 0){
						List<GoodsStandardDetail> listGoodsStandardDetail = resultMap.get("SUCCESS");
						// Adding to the cart needs a sku id; the sku id goes in as pdt_id together
						// with the minimum number.
						if(ZsUtils.isNotEmpty(listGoodsStandardDetail)&& listGoodsStandardDetail.size()>0 && ZsUtils.isNotEmpty(listGoodsStandardDetail.get(0))&& ZsUtils.isNotEmpty(listGoodsStandardDetail.get(0).getSku_id())){
							GoodsStandardDetail goodsStandardDetail = listGoodsStandardDetail.get(0);
							loadAddGoodsInfoToCarAsyncTask(goodsStandardDetail.getSku_id(),goodsStandardDetail.getMin_num());
						}else{
							Toast.makeText(mContext, "该商品无规格，不能购买！",Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(mContext, "该商品无规格，不能购买！",Toast.LENGTH_SHORT).show();
					}
				}else{
					// The first key of a failed result holds the error message
					String errorMsg = "";
					Iterator<Map.Entry<String, List<GoodsStandardDetail>>> iterator = resultMap.entrySet()
							.iterator();
					while (iterator.hasNext()) {
						Map.Entry<String, List<GoodsStandardDetail>> next = iterator.next();
						errorMsg = next.getKey();
						break;
					}
					// Replaces one specific service message with the same no-standard message the
					// other branches show.
					if("查询数据为空".equals(errorMsg)){
						errorMsg = "该商品无规格，不能购买";
					}
					Toast.makeText(mContext, errorMsg + "！", Toast.LENGTH_SHORT).show();
				}

				// Re-enables the button once for every branch above, including after the
				// add-to-cart request has been started.
				view.setEnabled(true);

			} catch (Exception e) {
				Log.e(TAG, "根据商品Id查询pdt_id onPostExecute()：" + e.getMessage());
			}
		}

	}
}
