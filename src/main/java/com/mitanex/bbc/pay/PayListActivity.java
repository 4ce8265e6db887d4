/*
 * Shows a just-placed order, lets the user pick a payment channel from a list fetched from the
 * server, and starts payment for that channel. onCreate builds the views and the list adapter
 * first; only then does initData request the channel list and fill in the order fields, so the
 * async response always finds a live adapter. The chosen channel is held in two places:
 * selectPayIndex drives row highlighting, and the payment id on orderConfirmResult is what the
 * confirm dialog parses to pick a WeChat task, a web-payment task, account-balance payment or an
 * UpPayManager call. Results come back through static AppConf state for WeChat, through a launched
 * payment activity, or through onActivityResult, which confirms the UpPay result with the server.
 */
package com.mitanex.bbc.pay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.makeapp.android.adapter.ArrayListAdapter;
import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.Navigation.NavigationUtil;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.OrderConfirmResult;
import com.mitanex.bbc.model.OrderParams;
import com.mitanex.bbc.model.OrdersPayments;
import com.mitanex.bbc.model.UpPayCallBackModel;
import com.mitanex.bbc.model.shop.WXPayParamsModelResponse;
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.AlipayActivity;
import com.mitanex.bbc.ui.BaseActivity;
import com.mitanex.bbc.ui.UnipayActivity;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WxPayPlugin;
import com.mitanex.lib.http.BaseHttpResponseHandler;
import com.mitanex.lib.mall.api.JSONUtil;
import com.mitanex.lib.mall.api.MallApiHttpClientUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.Header;

public class PayListActivity extends BaseActivity {
	/**
	 * Order handed in under the "orderConfirmResult" extra; row taps overwrite its payment id, and
	 * the dialog and both tasks read that id back.
	 */
	private OrderConfirmResult orderConfirmResult;

	private String name;
	private final String TAG = getClass().getSimpleName();
	private TextView txt_commitOrder_pay;
	/**
	 * Formatted display time set in initData.
	 */
	private String time;
	private Button btn_commiteOrder_returnHome;
	private ImageView img_commiteOrder_back;
	private TextView txt_commitOrder__orderCreateDate;
	private CustomProgress progressDialog;
	private Button btn_commiteOrder_payNow;

	private ListView lstPayment;
	private List<OrdersPayments> paymentList;
	private ArrayListAdapter<OrdersPayments> adapter;
	/**
	 * Defaults to 0, so the first row is highlighted until GetPaymentList finds the order's
	 * current channel.
	 */
	private int selectPayIndex;
	private Dialog payDialog;
	/**
	 * Set only after a payment activity is launched; finish() reads it to choose the exit
	 * animation.
	 */
	private boolean hasLaunchedPaymentScreen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before initUI, whose findViewById calls resolve against this layout.
		setContentView(R.layout.commit_order_ok);

		initUI();
		initData();
	}

	private void initUI() {
		try {
			progressDialog = new CustomProgress(this);
			// The adapter's fillView uses txt_commitOrder_pay, which is assigned a few lines
			// below; this holds because rows are drawn only after onCreate returns, and the list
			// is still empty here.
			initPaymentDataList();
			Intent intent = getIntent();
			name = intent.getStringExtra("name2");
			orderConfirmResult = (OrderConfirmResult) intent.getSerializableExtra("orderConfirmResult");

			txt_commitOrder_pay = (TextView) findViewById(R.id.txt_commitOrder_pay);
			txt_commitOrder__orderCreateDate = (TextView) findViewById(R.id.txt_commitOrder__orderCreateDate);
			img_commiteOrder_back = (ImageView) findViewById(R.id.img_commiteOrder_back);
			img_commiteOrder_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
			});

			btn_commiteOrder_payNow = (Button) findViewById(R.id.btn_commiteOrder_payNow);
			btn_commiteOrder_payNow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Both the order and its id must be present before the confirm dialog is
					// offered.
					if (ZsUtils.isNotEmpty(orderConfirmResult) && ZsUtils.isNotEmpty(orderConfirmResult.getPo_id())) {
						AlertOrderPayView(orderConfirmResult.getPo_id(), orderConfirmResult.getTotal_sale_price());
					} else {
						Toast.makeText(PayListActivity.this, "订单号不存在！", Toast.LENGTH_SHORT).show();
					}
				}
			});

			btn_commiteOrder_returnHome = (Button) findViewById(R.id.btn_commiteOrder_returnHome);
			btn_commiteOrder_returnHome.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();
					// MainApplication.finishAllActivity runs before MainActivity is started with
					// isShowIndex "0".
					MainApplication.finishAllActivity(true, false);
					Intent intent = new Intent(PayListActivity.this, MainActivity.class);
					intent.putExtra("isShowIndex", "0");
					startActivity(intent);
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
			});
		} catch (Exception e) {
			Log.e(TAG, "initUI()：" + e.getMessage());
		}
	}

	private void initPaymentDataList() {
		paymentList = new ArrayList<OrdersPayments>();
		lstPayment = (ListView) findViewById(R.id.xlst_payment_list);
		adapter = new ArrayListAdapter<OrdersPayments>(this, R.layout.item_list_payment, paymentList) {

			@Override
			public void fillView(ViewGroup viewGroup, View view, OrdersPayments model, int position) {
				ImageView img = (ImageView) view.findViewById(R.id.img_pay_type);
				// select item
				if (selectPayIndex == position) {
					txt_commitOrder_pay.setText(model.getPc_custom_name());
					view.setBackgroundResource(R.color.gray);
				} else {
					view.setBackgroundResource(R.color.white);
				}
				// Integer.valueOf throws NumberFormatException while drawing if a pc_id is not
				// numeric; an id matching none of the branches below leaves the image as it is.
				int temp = Integer.valueOf(model.getPc_id());

				if (temp == 1) {
					img.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.pay_account));
				}
				else if (temp == 9) {
					img.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.pay_air));
				}
				// 微信
				else if (temp == 19) {
					img.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.pay_wx));
				}
				// 银联
				else if (temp == 20 || 21 == temp) {
					img.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.pay_up));
				} else if (temp == 22) {
					img.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.pay_apple));
				}

				else if (23 == temp) {
					img.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.pay_up));
				}
				TextViewUtil.setText(view, R.id.txt_pay_name, model.getPc_custom_name());
			}

		};
		lstPayment.setAdapter(adapter);
		lstPayment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The tapped channel's pc_id goes onto the order so the dialog dispatches on it,
				// and notifyDataSetChanged redraws the rows so the highlight moves.
				OrdersPayments m = paymentList.get(position);
				orderConfirmResult.setPayment_id(m.getPc_id());
				selectPayIndex = position;
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void GetPaymentList() {
		MallApiHttpClientUtil.getPayments(new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
					Object response) {
				// A null error message is treated as success; otherwise the message is toasted and
				// the list stays unchanged.
				String errorResponse = JSONUtil.getErrorMessage(rawJsonResponse);
				if (errorResponse == null) {
					List<OrdersPayments> tempList = JSONUtil.parseArray(OrdersPayments.class, rawJsonResponse,
							"order_payments", "");
					// The list is filled in place because the adapter holds this same List
					// instance.
					paymentList.clear();
					paymentList.addAll(tempList);
					// find index for selected payment
					for (int i = 0; i < paymentList.size(); i++) {
						OrdersPayments m = paymentList.get(i);
						if (m.getPc_id().equals("22")) {
							paymentList.remove(i);
							i--;
							continue;
						}
						if (m.getPc_id().equals(orderConfirmResult.getPayment_id())) {
							selectPayIndex = i;
						}
					}
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.show(PayListActivity.this, errorResponse);
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, Throwable arg2, String arg3, Object arg4) {
				ToastUtil.show(PayListActivity.this, "");
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	private void initData() {
		// Fires the channel request first; its callback arrives later on its own.
		GetPaymentList();
		try {
			if (ZsUtils.isNotEmpty(orderConfirmResult)) {
				TextViewUtil.setText(this, R.id.txt_commitOrder_orderCode, orderConfirmResult.getPo_id()); // 订单号
				TextViewUtil.setText(this, R.id.txt_commitOrder_orderPrice,
						ZsUtils.isNumberTow(orderConfirmResult.getTotal_sale_price()));

				// Starts with the order's own payment name, which is overwritten once the selected
				// row is drawn.
				TextViewUtil.setText(this, R.id.txt_commitOrder_pay, orderConfirmResult.getPayment());

				// Shows the device's current time at the moment the screen opens, rendered in the
				// GMT+08 zone, not a time read from the order.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
				time = sdf.format(new Date());

				txt_commitOrder__orderCreateDate.setText(time);
			}
		} catch (Exception e) {
			Log.e(TAG, "initData()：" + e.getMessage());
		}
	}

	private void AlertOrderPayView(final String po_id, final String total_sale_price) {
		// With no connection, only a toast is shown and no dialog is built.
		if (MainApplication.thisApplication.isConnected()) {
			payDialog = new Dialog(this);
			payDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			payDialog.setContentView(R.layout.public_help_dialog);
			// Width is stretched to the screen after setContentView, and height wraps the content.
			payDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			payDialog.setCanceledOnTouchOutside(true);
			payDialog.show();
			TextView public_help_dialog_title = (TextView) payDialog.getWindow()
					.findViewById(R.id.txt_public_help_dialog_title);
			TextView public_help_dialog_content = (TextView) payDialog.getWindow()
					.findViewById(R.id.txt_public_help_dialog_content);
			TextView public_help_dialog_ok = (TextView) payDialog.getWindow()
					.findViewById(R.id.txt_public_help_dialog_ok);
			TextView public_help_dialog_cancel = (TextView) payDialog.getWindow()
					.findViewById(R.id.txt_public_help_dialog_cancel);
			public_help_dialog_title.setText("提示！");
			public_help_dialog_content.setText("确定支付该订单？");
			public_help_dialog_ok.setText("确定");
			public_help_dialog_cancel.setText("取消");

			public_help_dialog_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					payDialog.dismiss();
					// If the id does not parse, payment stays 0 and falls to default, so
					// confirming does nothing. For example, "abc" gives 0 and no branch runs.
					int payment = 0;
					try {
						payment = Integer.parseInt(orderConfirmResult.getPayment_id());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					switch (payment) {
					// 微信支付
					case 19:
						new GetWXPayParamsAsyncTask(po_id).execute();
						break;
					// 支付宝支付
					case 9:
						new OrderPayParamsAsyncTask(po_id).execute();
						break;
					// 从账户余额中支付
					case 1:
						// Pays from the member's balance, using the total passed to
						// AlertOrderPayView.
						AcountPayManager.account_pay(po_id, AppConf.member_info.getM_id(), total_sale_price,
								PayListActivity.this);
						break;
					// 20 and 21 both fall through to the same Wap_UpPay call.
					case 21:
					case 20:
						UpPayManager.Wap_UpPay(AppConf.member_info.getM_id(), po_id, PayListActivity.this);
						break;
					// 银联快捷支付
					case 23:
						UpPayManager.Driect_UpPay(AppConf.member_info.getM_id(), po_id, PayListActivity.this);
						break;
					default:
						break;
					}
				}
			});

			public_help_dialog_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					payDialog.dismiss();
				}
			});
		} else {
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The left-slide pair is used after handing off to a payment activity; the system
		// slide-right pair is used for a plain back.
		if (hasLaunchedPaymentScreen) {
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else {
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.finish();
		super.onRestoreInstanceState(savedInstanceState);
	}

	// 请求微信支付
	private void wxpay(WXPayParamsModelResponse ordeResponse) {
		// If the response or its inner object is null, no request is sent and nothing is shown.
		if (ordeResponse != null && ordeResponse.Order_wx_pay_response != null) {

			PayReq req = new PayReq();
			// The remaining fields are copied unchanged from the server's prepay response.
			req.appId = "YOUR_WX_APP_ID";
			req.partnerId = ordeResponse.Order_wx_pay_response.partnerId;
			req.prepayId = ordeResponse.Order_wx_pay_response.prepayid;
			req.nonceStr = ordeResponse.Order_wx_pay_response.noncestr;
			req.timeStamp = ordeResponse.Order_wx_pay_response.timestamp;
			req.packageValue = ordeResponse.Order_wx_pay_response.packageName;
			req.sign = ordeResponse.Order_wx_pay_response.sign;

			// Saved into static AppConf fields before sendReq, because the WeChat SDK reports its
			// result outside this activity and that handler needs the prepay id, order id and
			// amount.
			AppConf.WX_PREPAY_ID = req.prepayId;
			AppConf.PAYMENT_ORDER_ID = orderConfirmResult.getPo_id();
			AppConf.PAYMENT_ORDER_AMOUNT = orderConfirmResult.getTotal_sale_price();

			IWXAPI wxPayRequest = WxPayPlugin.getWxPayObj();
			wxPayRequest.sendReq(req);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a "pay_result" extra of "success" (case-insensitive) leads to the server
		// confirmation; any other result is ignored here.
		if ((data != null) && (data.getExtras().getString("pay_result").equalsIgnoreCase("success"))) {
			// The tn and trade number come from static fields on UpPayManager, not from the
			// returned Intent.
			final String tn = UpPayManager.dUPPay_tn;
			final String trade_no = UpPayManager.dUPPay_trade_no;
			MallApiHttpClientUtil.UpPaymentCallBack(trade_no, tn, new BaseHttpResponseHandler() {
				@Override
				public void onSuccess(int arg0, Header[] arg1, String rawJson, Object arg3) {
					String errorResponse = JSONUtil.getErrorMessage(rawJson);
					if (errorResponse == null) {
						UpPayCallBackModel model = JSONUtil.parseObject(UpPayCallBackModel.class, rawJson);
						// The payment is treated as paid only when the server's callback status is
						// "success". Only then does the flow move to the result screen, with the
						// order id and total.
						if (model.Order_pay_callback_response.orderStatus.equals("success")) {
							NavigationUtil.gotoPayResulstActivity(PayListActivity.this,
									orderConfirmResult.getPo_id(), orderConfirmResult.getTotal_sale_price());
						} else {
							ToastUtil.show(PayListActivity.this, "银联支付被取消或出现异常");
						}
					} else {
						ToastUtil.show(PayListActivity.this, errorResponse);
					}
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, Throwable arg2, String rawJson, Object arg4) {
				}
			});
		}
	}

	/**
	 * Fetches the WeChat prepay parameters for one order off the UI thread. The service returns a
	 * map whose "SUCCESS" key holds the parameters; otherwise an error message is used as the key.
	 */
	class GetWXPayParamsAsyncTask extends AsyncTask<Void, Void, Map<String, WXPayParamsModelResponse>> {
		private String o_id;

		public GetWXPayParamsAsyncTask(String o_id) {
			this.o_id = o_id;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// show returns the dialog, which replaces the field so that onPostExecute dismisses
			// this instance.
			progressDialog = progressDialog.show(PayListActivity.this, "正在获取订单信息...", true, null);
		}

		@Override
		protected Map<String, WXPayParamsModelResponse> doInBackground(Void... params) {
			Log.i("MyOrderAdapter", "获取订单参数：");
			DataService dataService = new DataServiceImpl();
			Map<String, WXPayParamsModelResponse> resultMap = new HashMap<String, WXPayParamsModelResponse>();
			try {
				// With no logged-in member id the request is skipped, the empty map is returned,
				// and onPostExecute toasts just "！".
				if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
					resultMap = dataService.wxOrderPayParams(AppConf.member_info.getM_id(), o_id, "",
							orderConfirmResult.getPayment_id());
				}
			} catch (Exception e) {
				// Exceptions are logged and the map is returned as it stands, so onPostExecute
				// always runs with a non-null map.
				Log.e("MyOrderAdapter", e.getMessage());
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, WXPayParamsModelResponse> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			// A present but empty "SUCCESS" value takes the error branch, and its key "SUCCESS"
			// becomes the toast text.
			if (resultMap.containsKey("SUCCESS") && ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
				WXPayParamsModelResponse orderParams = resultMap.get("SUCCESS");
				if (ZsUtils.isNotEmpty(orderParams)) {
					wxpay(orderParams);
				} else {
					Toast.makeText(PayListActivity.this, "获取订单参数失败！", Toast.LENGTH_SHORT).show();
				}
			} else {
				String errorMsg = "";
				// the first key carries the error message
				Iterator<Map.Entry<String, WXPayParamsModelResponse>> it = resultMap.entrySet().iterator();
				if (it.hasNext()) {
					Map.Entry<String, WXPayParamsModelResponse> entry = it.next();
					errorMsg = entry.getKey();
				}
				Toast.makeText(PayListActivity.this, errorMsg + "！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Same request and result-map contract as GetWXPayParamsAsyncTask, but it gets HTML for a web
	 * payment page and then leaves this screen.
	 */
	class OrderPayParamsAsyncTask extends AsyncTask<Void, Void, Map<String, OrderParams>> {
		private String o_id;

		public OrderPayParamsAsyncTask(String o_id) {
			this.o_id = o_id;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = progressDialog.show(PayListActivity.this, "正在获取订单信息...", true, null);
		}

		@Override
		protected Map<String, OrderParams> doInBackground(Void... params) {
			Log.i("MyOrderAdapter", "获取订单参数：");
			DataService dataService = new DataServiceImpl();
			Map<String, OrderParams> resultMap = new HashMap<String, OrderParams>();
			try {
				if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
					resultMap = dataService.orderPayParams(AppConf.member_info.getM_id(), o_id, "",
							orderConfirmResult.getPayment_id());
				}
			} catch (Exception e) {
				Log.e("MyOrderAdapter", e.getMessage());
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, OrderParams> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			if (resultMap.containsKey("SUCCESS") && ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
				OrderParams orderParams = resultMap.get("SUCCESS");
				if (ZsUtils.isNotEmpty(orderParams)) {
					Intent intent = null;
					// Payment id "20" opens UnipayActivity; every other id opens AlipayActivity,
					// with the same extras.
					if ("20".equals(orderConfirmResult.getPayment_id())) {
						intent = new Intent(PayListActivity.this, UnipayActivity.class);
					} else {
						intent = new Intent(PayListActivity.this, AlipayActivity.class);
					}
					// The HTML goes under "alipayUrl" whichever activity is chosen, and the price
					// is formatted by isNumberTow.
					intent.putExtra("alipayUrl", orderParams.getHtml());
					intent.putExtra("o_all_price",
							ZsUtils.isNumberTow(orderConfirmResult.getTotal_sale_price()));
					intent.putExtra("orderId", o_id);
					
					startActivity(intent);

					// Set before finish() so the override picks the left-slide animation to match
					// the newly started screen.
					hasLaunchedPaymentScreen = true;
					finish();
				} else {
					Toast.makeText(PayListActivity.this, "获取订单参数失败！", Toast.LENGTH_SHORT).show();
				}
			} else {
				// The first key of the map is used as the error message text.
				String errorMsg = "";
				// the first key carries the error message
				Iterator<Map.Entry<String, OrderParams>> it = resultMap.entrySet().iterator();
				if (it.hasNext()) {
					Map.Entry<String, OrderParams> entry = it.next();
					errorMsg = entry.getKey();
				}
				Toast.makeText(PayListActivity.this, errorMsg + "！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
