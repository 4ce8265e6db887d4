/*
 * Binds a list of order models to list rows and shows a pay, a cancel or a confirm-receipt button
 * on each row, depending on the order's status fields. A button click reads the row index from the
 * button's tag and calls one of the Load methods. That method stores the order and index in shared
 * fields and shows a confirmation dialog. On OK, the dialog either starts an AsyncTask that calls
 * DataService or opens the pay list screen. Every task swaps in its own progress dialog through
 * the shared progressDialog field and dismisses it when done; on success it edits the bound list
 * and calls notifyDataSetChanged. Otherwise it shows a toast whose text comes from the result
 * map's first key.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.Navigation.NavigationUtil;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.OrderConfirmResult;
import com.mitanex.bbc.model.OrderDetailModel;
import com.mitanex.bbc.model.OrderParams;
import com.mitanex.bbc.model.shop.WXPayParamsModelResponse;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.AlipayActivity;
import com.mitanex.bbc.ui.UnipayActivity;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * The list passed to the constructor is kept by reference, so status updates and removals made by
 * the tasks also change the caller's list.
 */
public class MyOrderAdapter extends BaseAdapter {

	private final String TAG = getClass().getSimpleName();
	private List<OrderDetailModel> listData;
	private Context mContext;
	/**
	 * When false, getView hides the pay and cancel buttons and attaches no click listeners.
	 */
	private boolean isShowNowBuyBtn;
	/**
	 * Shared by all task classes: each onPreExecute replaces it with the dialog returned by show,
	 * and each onPostExecute dismisses whatever it holds at that moment.
	 */
	private com.mitanex.bbc.util.CustomProgress progressDialog;
	/**
	 * Compared only with "OrderAllActivity" in the cancel task: if equal, a cancelled order stays
	 * in the list with status "2"; otherwise its row is removed.
	 */
	private String isSourceActivity;
	/**
	 * Reassigned to a new Dialog on every Load call; the OK and cancel listeners dismiss whatever
	 * instance the field holds when they run.
	 */
	private Dialog public_help_dialog;// 帮助提示文档

	/**
	 * Set by each Load method before its dialog appears and read by the OK listener at click time,
	 * so the most recent Load call decides which order the action uses.
	 */
	private int position;
	private OrderDetailModel order;

	// 调用微信IWXAPI的实现类WXAPIFactory来获得对象
	private IWXAPI api;

	public MyOrderAdapter(List<OrderDetailModel> listData, Context context,
			boolean isShowNowBuyBtn, CustomProgress progressDialog,
			String isSourceActivity) {
		this.listData = listData;
		this.mContext = context;
		this.isShowNowBuyBtn = isShowNowBuyBtn;
		this.progressDialog = progressDialog;
		this.isSourceActivity = isSourceActivity;
		
		// The WeChat API handle built here is used only by wxpay to send the payment request.
		api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
	}

	/**
	 * A null list yields zero rows instead of an exception.
	 */
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	/**
	 * Returns null when the index is at or past the end; for example, with 3 orders, index 3 gives
	 * null.
	 */
	public Object getItem(int positoin) {
		return listData != null && listData.size() > positoin ? listData
				.get(positoin) : null;
	}

	public long getItemId(int positoin) {
		return positoin;
	}

	/**
	 * Reuses recycled rows through the ViewHolder kept in the view's tag, then rebinds every text
	 * field and button from the order at this position.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Inflated with a null parent, which is what the InflateParams suppression covers.
				convertView = (RelativeLayout) ((LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.item_list_my_order, null);

				viewHolder.myOrder_createDate = (TextView) convertView
						.findViewById(R.id.txt_myOrder_createDate);
				viewHolder.myOrder_tradePrice = (TextView) convertView
						.findViewById(R.id.txt_myOrder_tradePrice);
				viewHolder.myOrder_left_image = (ImageView) convertView
						.findViewById(R.id.img_myOrder_left);
				viewHolder.myOrder_name = (TextView) convertView
						.findViewById(R.id.txt_myOrder_name);
				viewHolder.myOrder_nowBuy_btn = (Button) convertView
						.findViewById(R.id.btn_myOrder_nowBuy);
				viewHolder.myOrder_cancel_btn = (Button) convertView
						.findViewById(R.id.btn_myOrder_cancel);
				viewHolder.myOrder_confirmGoods_btn = (Button) convertView
						.findViewById(R.id.btn_myOrder_confirmGoods);

				viewHolder.myOrder_orderStatus = (TextView) convertView
						.findViewById(R.id.txt_myOrder_orderStatus);

				viewHolder.myOrder_shopName = (TextView) convertView
						.findViewById(R.id.txt_myOrder_shopName);
				// The holder is stored on the row so that a recycled row can skip the findViewById
				// lookups.
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (listData != null && listData.size() > 0) {
				// This local order shadows the field of the same name; the field is only set by
				// the Load methods.
				OrderDetailModel order = listData.get(position);

				// The view named shopName shows the order id after a fixed label.
				viewHolder.myOrder_shopName.setText("订单号："
						+ order.getO_id());
				viewHolder.myOrder_createDate
						.setText(order.getO_create_time());
				// The total price is formatted by ZsUtils.isNumberTow and prefixed with the
				// currency sign.
				viewHolder.myOrder_tradePrice.setText("￥"
						+ ZsUtils.isNumberTow(order.getO_all_price()));

				viewHolder.myOrder_orderStatus
						.setText(AppConf.getOrderStatus_TWO(order));

				// 订单数量
				int num = 0;
				if (ZsUtils.isNotEmpty(order.getListGoodsInfo())) {
					if (ZsUtils.isNotEmpty(order.getGoods_num())) {
						// A non-numeric count throws NumberFormatException here. The catch at the
						// end of getView then skips the rest of this row's binding.
						num = Integer.valueOf(order.getGoods_num());
					}
					// The thumbnail comes from the first goods item's picture; if that item or its
					// picture is empty, the default drawable is shown instead.
					if (ZsUtils.isNotEmpty(order.getListGoodsInfo().get(0))
							&& ZsUtils
									.isNotEmpty(order.getListGoodsInfo().get(0)
											.getG_picture())) {
						String imageUrlFull = order.getListGoodsInfo().get(0)
								.getG_picture();
						WebCachImagePlugin.displayImage(
								viewHolder.myOrder_left_image, imageUrlFull);
					} else {
						viewHolder.myOrder_left_image
								.setImageResource(R.drawable.default_picture);
					}
				}

				viewHolder.myOrder_name.setText(" " + num);

				if (isShowNowBuyBtn) {

					{// 立即支付
						// Shown only when o_status is "1" and o_pay_status is "0". For example,
						// status "1" with pay status "1" hides the button.
						if (ZsUtils.isNotEmpty(order.getO_status())
								&& "1".equals(order.getO_status())
								&& ZsUtils.isNotEmpty(order.getO_pay_status())
								&& "0".equals(order.getO_pay_status())) {
							viewHolder.myOrder_nowBuy_btn
									.setVisibility(View.VISIBLE);
						} else {
							viewHolder.myOrder_nowBuy_btn
									.setVisibility(View.GONE);
						}
						// The position is stored as text in the tag, and the click handler parses
						// it back. Every rebind rewrites the tag, so a recycled button always
						// refers to its current row.
						viewHolder.myOrder_nowBuy_btn.setTag(String
								.valueOf(position));
						viewHolder.myOrder_nowBuy_btn
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// The order is looked up in listData at click time, using
										// the index from the tag.
										LoadOrderPayParamsAsyncTask(listData.get(Integer
												.valueOf(v.getTag().toString())),
												Integer.valueOf(v.getTag().toString()));
									}

								});
					}

					{// 取消订单
						// Uses the same test as the pay button, so pay and cancel always appear or
						// disappear together.
						if (ZsUtils.isNotEmpty(order.getO_status())
								&& "1".equals(order.getO_status())
								&& ZsUtils.isNotEmpty(order.getO_pay_status())
								&& "0".equals(order.getO_pay_status())) {
							viewHolder.myOrder_cancel_btn
									.setVisibility(View.VISIBLE);
						} else {
							viewHolder.myOrder_cancel_btn
									.setVisibility(View.GONE);
						}
						viewHolder.myOrder_cancel_btn.setTag(String
								.valueOf(position));
						viewHolder.myOrder_cancel_btn
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										LoadCancelOrderAsyncTask(
												listData.get(Integer.valueOf(v
														.getTag().toString())),
												Integer.valueOf(v.getTag()
														.toString()));// 取消订单
									}
								});
					}

					{// 确认收货
						// Requires status "1", pay status "1", and a ship status of "2" on the
						// first goods item. The size check before get(0) keeps an empty goods list
						// from being indexed.
						if (ZsUtils.isNotEmpty(order.getO_status())
								&& "1".equals(order.getO_status())
								&& ZsUtils.isNotEmpty(order.getO_pay_status())
								&& "1".equals(order.getO_pay_status())
								&& ZsUtils.isNotEmpty(order.getListGoodsInfo())
								&& order.getListGoodsInfo().size() > 0
								&& "2".equals(order.getListGoodsInfo().get(0)
										.getOi_ship_status())) {
							viewHolder.myOrder_confirmGoods_btn
									.setVisibility(View.VISIBLE);
						} else {
							viewHolder.myOrder_confirmGoods_btn
									.setVisibility(View.GONE);
						}
						viewHolder.myOrder_confirmGoods_btn.setTag(String
								.valueOf(position));
						viewHolder.myOrder_confirmGoods_btn
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										LoadConfirmGoodsAsyncTask(
												listData.get(Integer.valueOf(v
														.getTag().toString())),
												Integer.valueOf(v.getTag()
														.toString()));// 确认收货
									}
								});
					}
				} else {
					// Only the pay and cancel buttons are hidden here; the confirm-receipt
					// button's visibility is not set in this branch.
					viewHolder.myOrder_nowBuy_btn.setVisibility(View.GONE);
					viewHolder.myOrder_cancel_btn.setVisibility(View.GONE);
				}
			}
		} catch (NumberFormatException e) {
			Log.e(TAG, "getView()：" + e.getMessage());
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so that recycled rows are bound without new lookups.
	 */
	class ViewHolder {
		public ImageView myOrder_left_image;
		public Button myOrder_nowBuy_btn;
		public Button myOrder_cancel_btn;
		public Button myOrder_confirmGoods_btn;
		public TextView myOrder_createDate;
		public TextView myOrder_tradePrice;
		public TextView myOrder_shopName;
		public TextView myOrder_orderStatus;
		public TextView myOrder_name;
	}

	/**
	 * Cancels one order on the server and, on success, marks it cancelled or drops it from the
	 * list. The order and index are captured in the constructor, when the task is created.
	 */
	class CancelOrderAsyncTask extends AsyncTask<Void, Void, Map<String, String>> {
		private OrderDetailModel order;
	    private int position;

	    public CancelOrderAsyncTask(OrderDetailModel order, int position) {
	        this.order = order;
	        this.position = position;
	    }

	    @SuppressWarnings("static-access")
		protected void onPreExecute() {
	        super.onPreExecute();
	        // show is static (hence the static-access suppression); the dialog it returns replaces
	        // the shared field so that onPostExecute can dismiss it.
	        progressDialog = progressDialog.show(mContext, "正在取消订单...", true, null);
	    }

	    protected Map<String, String> doInBackground(Void... params) {
	        Log.i("MyOrderAdapter", "取消订单：");
	        // The request is made only when member info and its id are non-empty; otherwise the
	        // empty map is returned. Exceptions are logged, and the map from before the failure is
	        // returned.
	        DataService dataService = new DataServiceImpl();
	        Map<String, String> resultMap = new HashMap<String, String>();
	        try {
	            if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
	                resultMap = dataService.cancelOrder(AppConf.member_info.getM_id(), this.order.getO_id());
	            }
	        } catch (Exception e) {
	            Log.e("MyOrderAdapter", e.getMessage());
	        }
	        return resultMap;
	    }

	    /**
	     * Success needs a "SUCCESS" entry whose text contains "success". For example,
	     * {"SUCCESS":"success"} marks the order "2", while {"SUCCESS":"fail"} shows the
	     * cancel-failed toast.
	     */
	    protected void onPostExecute(Map<String, String> resultMap) {
	        super.onPostExecute(resultMap);
	        progressDialog.dismiss();
	        if (resultMap.containsKey("SUCCESS") && ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
	            String resultStr = resultMap.get("SUCCESS");
	            if (ZsUtils.isNotEmpty(resultStr) && resultStr.contains("success")){
	                // The status is set before the possible removal, so the row kept for
	                // OrderAllActivity shows the cancelled status after the refresh.
	                listData.get(this.position).setO_status("2");// 更进行状态为取消
	                if (!"OrderAllActivity".equals(isSourceActivity)) {
	                    listData.remove(this.position);
	                }
	                notifyDataSetChanged();// 刷新View视图
	                return;
	            }
	            Toast.makeText(mContext, "订单取消失败！", Toast.LENGTH_SHORT).show();
	            return;
	        }
	        // With no "SUCCESS" key, the first key in HashMap iteration order is taken as the
	        // error text. An empty map gives a toast of just the exclamation mark.
	        String errorMsg = "";
	        Iterator<Entry<String, String>> iterator = resultMap.entrySet().iterator();
	        if (iterator.hasNext()) {
	            Entry<String, String> entry = iterator.next();
	            errorMsg = entry.getKey();
	        }
	        Toast.makeText(mContext, errorMsg + "！", Toast.LENGTH_SHORT).show();
	    }
	}
	
	/**
	 * Confirms receipt of one order on the server and, on success, sets its status to "5" without
	 * removing the row. The result handling follows the cancel task.
	 */
	class ConfirmGoodsAsyncTask extends AsyncTask<Void, Void, Map<String, String>> {
		private OrderDetailModel order;
	    private int position;

	    public ConfirmGoodsAsyncTask(OrderDetailModel order, int position) {
	        this.order = order;
	        this.position = position;
	    }

	    @SuppressWarnings("static-access")
		protected void onPreExecute() {
	        super.onPreExecute();
	        progressDialog = progressDialog.show(mContext, "正在确认收货...", true, null);
	    }

	    protected Map<String, String> doInBackground(Void... params) {
	        Log.i("MyOrderAdapter", "确认收货：");
	        DataService dataService = new DataServiceImpl();
	        Map<String, String> resultMap = new HashMap<String, String>();
	        try {
	            if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
	                resultMap = dataService.confirmGoods(AppConf.member_info.getM_id(), this.order.getO_id());
	            }
	        } catch (Exception e) {
	            Log.e("MyOrderAdapter", e.getMessage());
	        }
	        return resultMap;
	    }

	    protected void onPostExecute(Map<String, String> resultMap) {
	        super.onPostExecute(resultMap);
	        progressDialog.dismiss();
	        if (resultMap.containsKey("SUCCESS") && ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
	            String resultStr = resultMap.get("SUCCESS");
	            if (ZsUtils.isNotEmpty(resultStr) && resultStr.contains("success")){
	                listData.get(this.position).setO_status("5");// 更进行状态为确认取货
	                notifyDataSetChanged();// 刷新View视图
	                return;
	            }
	            Toast.makeText(mContext, "确认收货失败！", Toast.LENGTH_SHORT).show();
	            return;
	        }
	        String errorMsg = "";
	        Iterator<Entry<String, String>> iterator = resultMap.entrySet().iterator();
	        if (iterator.hasNext()) {
	            Entry<String, String> entry = iterator.next();
	            errorMsg = entry.getKey();
	        }
	        Toast.makeText(mContext, errorMsg + "！", Toast.LENGTH_SHORT).show();
	    }
	}

	/**
	 * Fetches the payment parameters for one order. The returned html is either treated as an
	 * already-completed deposit or handed to a payment activity.
	 */
	class OrderPayParamsAsyncTask extends AsyncTask<Void, Void, Map<String, OrderParams>> {
		private OrderDetailModel order;
	    private int position;

	    public OrderPayParamsAsyncTask(OrderDetailModel order, int position) {
	        this.order = order;
	        this.position = position;
	    }

	    @SuppressWarnings("static-access")
		protected void onPreExecute() {
	        super.onPreExecute();
	        progressDialog = progressDialog.show(mContext, "正在获取订单信息...", true, null);
	    }

	    protected Map<String, OrderParams> doInBackground(Void... params) {
	        Log.i("MyOrderAdapter", "获取订单参数：");
	        DataService dataService = new DataServiceImpl();
	        Map<String, OrderParams> resultMap = new HashMap<String, OrderParams>();
	        try {
	            if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
	                // An empty string is passed as the third argument; the order's payment code is
	                // passed last.
	                resultMap = dataService.orderPayParams(AppConf.member_info.getM_id(), this.order.getO_id(), "", this.order.getO_payment());
	            }
	        } catch (Exception e) {
	            Log.e("MyOrderAdapter", e.getMessage());
	        }
	        return resultMap;
	    }

	    protected void onPostExecute(Map<String, OrderParams> resultMap) {
	        super.onPostExecute(resultMap);
	        progressDialog.dismiss();
	        if (resultMap.containsKey("SUCCESS") && ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
	            OrderParams orderParams = resultMap.get("SUCCESS");
	            if (ZsUtils.isNotEmpty(orderParams)){
	            	// Only when the html contains both "DEPOSIT" and "success" is the order marked
	            	// paid locally; any other html opens a payment screen.
	            	if(orderParams.getHtml().contains("DEPOSIT") && orderParams.getHtml().contains("success")){
	            		// 支付成功
			            listData.get(this.position).setO_pay_status("1");// 更进订单状态未已支付
			            notifyDataSetChanged();// 刷新View视图
	            	}else{
	                    Intent intent;
	                    // Payment code "20" opens UnipayActivity; any other code, including null,
	                    // opens AlipayActivity.
	                    if ("20".equals(this.order.getO_payment())) {
	                        intent = new Intent(mContext, UnipayActivity.class);
	                    } else {
	                        intent = new Intent(mContext, AlipayActivity.class);
	                    }
	                    // The html is passed under the "alipayUrl" key to both activities,
	                    // together with the order's total price taken from listData.
	                    intent.putExtra("alipayUrl", orderParams.getHtml());
	                    intent.putExtra("o_all_price", listData.get(this.position).getO_all_price());
	                    mContext.startActivity(intent);
	                    ((Activity) mContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	            	}
	                return;
	            }
	            Toast.makeText(mContext, "获取订单参数失败！", Toast.LENGTH_SHORT).show();
	            return;
	        }
	        String errorMsg = "";
	        Iterator<Entry<String, OrderParams>> iterator = resultMap.entrySet().iterator();
	        if (iterator.hasNext()) {
	            Entry<String, OrderParams> entry = iterator.next();
	            errorMsg = entry.getKey();
	        }
	        // Unlike the other tasks, the error toast shows the first key without the exclamation
	        // mark.
	        Toast.makeText(mContext, String.valueOf(errorMsg), Toast.LENGTH_SHORT).show();
	    }
	}

	/**
	 * Fetches WeChat payment parameters for one order and, on success, passes them to wxpay
	 * together with the order captured in the constructor.
	 */
	class GetWXPayParamsAsyncTask extends AsyncTask<Void, Void, Map<String, WXPayParamsModelResponse>> {
	    private OrderDetailModel order;
	    private int position;

	    public GetWXPayParamsAsyncTask(OrderDetailModel order, int position) {
	        this.order = order;
	        this.position = position;
	    }

	    @SuppressWarnings("static-access")
		protected void onPreExecute() {
	        super.onPreExecute();
	        progressDialog = progressDialog.show(mContext, "正在获取订单信息...", true, null);
	    }

	    protected Map<String, WXPayParamsModelResponse> doInBackground(Void... params) {
	        Log.i("MyOrderAdapter", "获取订单参数：");
	        DataService dataService = new DataServiceImpl();
	        Map<String, WXPayParamsModelResponse> resultMap = new HashMap<String, WXPayParamsModelResponse>();
	        try {
	            if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
	                resultMap = dataService.wxOrderPayParams(AppConf.member_info.getM_id(), this.order.getO_id(), "", this.order.getO_payment());
	            }
	        } catch (Exception e) {
	            Log.e("MyOrderAdapter", e.getMessage());
	        }
	        return resultMap;
	    }

	    protected void onPostExecute(Map<String, WXPayParamsModelResponse> resultMap) {
	        super.onPostExecute(resultMap);
	        progressDialog.dismiss();
	        if (resultMap.containsKey("SUCCESS") && ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
	            WXPayParamsModelResponse orderParams = resultMap.get("SUCCESS");
	            if (ZsUtils.isNotEmpty(orderParams)){
	            	wxpay(orderParams, this.order);// 微信支付
	                return;
	            }
	            Toast.makeText(mContext, "获取订单参数失败！", Toast.LENGTH_SHORT).show();
	            return;
	        }
	        String errorMsg = "";
	        Iterator<Entry<String, WXPayParamsModelResponse>> iterator = resultMap.entrySet().iterator();
	        if (iterator.hasNext()) {
	            Entry<String, WXPayParamsModelResponse> entry = iterator.next();
	            errorMsg = entry.getKey();
	        }
	        Toast.makeText(mContext, String.valueOf(errorMsg), Toast.LENGTH_SHORT).show();
	    }
	}

	/**
	 * Posts o_id and m_id to addProfitShare in the background, showing no dialog and ignoring the
	 * result.
	 */
	class SubmitProfitShareAsyncTask extends AsyncTask<Void, Void, Map<String, String>> {
		private String orderID;

		public SubmitProfitShareAsyncTask(String orderID) {
	        this.orderID = orderID;
	    }

	    protected void onPreExecute() {
	        super.onPreExecute();
	    }

	    protected Map<String, String> doInBackground(Void... params) {
	        Log.i("MyOrderAdapter", "获取订单参数：");
	        DataService dataService = new DataServiceImpl();
	        Map<String, String> resultMap = new HashMap<String, String>();
	        try {
	            // Runs only when wxpay has already stored a prepay id and payment order id in
	            // AppConf and member info is present; otherwise the empty map is returned.
	            if (ZsUtils.isNotEmpty(AppConf.WX_PREPAY_ID)
	                    && ZsUtils.isNotEmpty(AppConf.PAYMENT_ORDER_ID)
	                    && ZsUtils.isNotEmpty(AppConf.member_info)) {
	                Map<String, String> reqParams = new HashMap<String, String>();
	                reqParams.put("o_id", this.orderID);
	                reqParams.put("m_id", AppConf.member_info.getM_id());
	                resultMap = dataService.addProfitShare(reqParams);
	            }
	        } catch (Exception e) {
	            Log.e("MyOrderAdapter", e.getMessage());
	        }
	        return resultMap;
	    }

	    protected void onPostExecute(Map<String, String> resultMap) {
	        super.onPostExecute(resultMap);
	    }
	}

	
	//显示是否取消订单
	private void LoadCancelOrderAsyncTask(OrderDetailModel order, int position){
		this.order = order;
		this.position = position;
		if (MainApplication.thisApplication.isConnected()) {
			
			// A fresh dialog is built on every call, with no title bar, full width and
			// wrap-content height; a touch outside dismisses it.
			public_help_dialog = new Dialog(mContext);
			public_help_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			public_help_dialog.setContentView(R.layout.public_help_dialog);
			public_help_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			public_help_dialog.setCanceledOnTouchOutside(true);
			public_help_dialog.show();

			// The title, message and both buttons are looked up through the dialog's window, which
			// holds the content view set above.
			TextView public_help_dialog_title = (TextView) public_help_dialog
					.getWindow().findViewById(R.id.txt_public_help_dialog_title);
			TextView public_help_dialog_content = (TextView) public_help_dialog
					.getWindow().findViewById(R.id.txt_public_help_dialog_content);
			TextView public_help_dialog_ok = (TextView) public_help_dialog
					.getWindow().findViewById(R.id.txt_public_help_dialog_ok);
			TextView public_help_dialog_cancel = (TextView) public_help_dialog
					.getWindow()
					.findViewById(R.id.txt_public_help_dialog_cancel);

			public_help_dialog_title.setText("提示！");
			public_help_dialog_content.setText("确定取消该订单？");
			public_help_dialog_ok.setText("确定");
			public_help_dialog_cancel.setText("取消");

			public_help_dialog_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					public_help_dialog.dismiss();

					// The task gets the order and index from the fields as they stand at click
					// time, not from this method's parameters.
					new CancelOrderAsyncTask(MyOrderAdapter.this.order, MyOrderAdapter.this.position).execute();
				}
			});
			public_help_dialog_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					public_help_dialog.dismiss();
				}
			});
		} else {
			Toast.makeText(mContext, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	//显示是否确认收货
	private void LoadConfirmGoodsAsyncTask(OrderDetailModel order, int position){
		this.order = order;
		this.position = position;
		if (MainApplication.thisApplication.isConnected()) {
			
			public_help_dialog = new Dialog(mContext);
			public_help_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			public_help_dialog.setContentView(R.layout.public_help_dialog);
			public_help_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			public_help_dialog.setCanceledOnTouchOutside(true);
			public_help_dialog.show();

			TextView public_help_dialog_title = (TextView) public_help_dialog
					.getWindow().findViewById(R.id.txt_public_help_dialog_title);
			TextView public_help_dialog_content = (TextView) public_help_dialog
					.getWindow().findViewById(R.id.txt_public_help_dialog_content);
			TextView public_help_dialog_ok = (TextView) public_help_dialog
					.getWindow().findViewById(R.id.txt_public_help_dialog_ok);
			TextView public_help_dialog_cancel = (TextView) public_help_dialog
					.getWindow()
					.findViewById(R.id.txt_public_help_dialog_cancel);

			public_help_dialog_title.setText("提示！");
			public_help_dialog_content.setText("请先确认收到货后再确认收货操作，否则可能钱货两空！");
			public_help_dialog_ok.setText("确定");
			public_help_dialog_cancel.setText("取消");

			public_help_dialog_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					public_help_dialog.dismiss();

					new ConfirmGoodsAsyncTask(MyOrderAdapter.this.order, MyOrderAdapter.this.position).execute();
				}
			});
			public_help_dialog_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					public_help_dialog.dismiss();
				}
			});
		} else {
			Toast.makeText(mContext, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	//显示是否确认订单支付
	private void LoadOrderPayParamsAsyncTask(OrderDetailModel order, int position){
		this.order = order;
		this.position = position;
		if (MainApplication.thisApplication.isConnected()) {
			
			public_help_dialog = new Dialog(mContext);
			public_help_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			public_help_dialog.setContentView(R.layout.public_help_dialog);
			public_help_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			public_help_dialog.setCanceledOnTouchOutside(true);
			public_help_dialog.show();

			TextView public_help_dialog_title = (TextView) public_help_dialog
					.getWindow().findViewById(R.id.txt_public_help_dialog_title);
			TextView public_help_dialog_content = (TextView) public_help_dialog
					.getWindow().findViewById(R.id.txt_public_help_dialog_content);
			TextView public_help_dialog_ok = (TextView) public_help_dialog
					.getWindow().findViewById(R.id.txt_public_help_dialog_ok);
			TextView public_help_dialog_cancel = (TextView) public_help_dialog
					.getWindow()
					.findViewById(R.id.txt_public_help_dialog_cancel);

			public_help_dialog_title.setText("提示！");
			public_help_dialog_content.setText("确定支付该订单？");
			public_help_dialog_ok.setText("确定");
			public_help_dialog_cancel.setText("取消");

			public_help_dialog_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					public_help_dialog.dismiss();
					
					// Both the trade and the sale price are set to the order's total price. The
					// order id and payment code are carried over unchanged.
					OrderConfirmResult model = new OrderConfirmResult();
					model.setPo_id(MyOrderAdapter.this.order.getO_id());
					model.setPayment_id(MyOrderAdapter.this.order.getO_payment());
					model.setTotal_trade_price(MyOrderAdapter.this.order.getO_all_price());
					model.setTotal_sale_price(MyOrderAdapter.this.order.getO_all_price());
					// Requires mContext to be an Activity, as in the payment-html path.
					NavigationUtil.gotoPayListActiviy((Activity)mContext, model);
				}
			});
			public_help_dialog_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					public_help_dialog.dismiss();
				}
			});
		} else {
			Toast.makeText(mContext, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	/**
	 * Builds a WeChat PayReq from the nested response and sends it. A null response or a null
	 * inner object returns silently, without a toast.
	 */
	private void wxpay(WXPayParamsModelResponse ordeResponse, OrderDetailModel order){
		if(ordeResponse == null || ordeResponse.Order_wx_pay_response == null )
			return;

		PayReq req = new PayReq();
		req.appId			= "YOUR_WX_APP_ID";
		req.partnerId		= ordeResponse.Order_wx_pay_response.partnerId;
		req.prepayId		= ordeResponse.Order_wx_pay_response.prepayid;
		req.nonceStr		= ordeResponse.Order_wx_pay_response.noncestr;
		req.timeStamp		= ordeResponse.Order_wx_pay_response.timestamp;
		req.packageValue	= ordeResponse.Order_wx_pay_response.packageName;
		req.sign			= ordeResponse.Order_wx_pay_response.sign;
		// Prepay id, order id and amount are stored in AppConf statics before the request goes
		// out, so that later code such as SubmitProfitShareAsyncTask can find them.
		AppConf.WX_PREPAY_ID = req.prepayId;
		AppConf.PAYMENT_ORDER_ID = order.getO_id();
		AppConf.PAYMENT_ORDER_AMOUNT = order.getO_all_price();
		// Hands the request to the WeChat SDK; the payment result is not handled anywhere in this
		// class.
		api.sendReq(req);
	}
}
