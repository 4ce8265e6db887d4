/*
 * Shows the outcome of a payment, either from values passed in the launching Intent or, when
 * EXTRA_FROM_RESOURCE is non-zero, from an order status query run in a background task. Both paths
 * set the result image, message and amount, and on success call addProfitShare for the current
 * member and order. The server path reads the order id and amount from static fields in AppConf
 * rather than from the Intent. The buttons lead to the order list, back to the main screen, or
 * simply close this screen.
 */
package com.mitanex.bbc.pay;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.makeapp.android.util.TextViewUtil;
import com.makeapp.android.util.ViewUtil;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.Navigation.NavigationUtil;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.shop.MerchantOrderStatusResponse;
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.BaseActivity;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.http.BaseHttpResponseHandler;
import com.mitanex.lib.mall.api.JSONUtil;
import com.mitanex.lib.mall.api.MallApiHttpClientUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;

/**
 * 支付结果界面
 * 
 */
public class PayResultActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent key read as an int; when absent it defaults to 0, which selects the Intent-driven
	 * display.
	 */
	public static final String EXTRA_FROM_RESOURCE = "extra_from_resource";
	private ImageView img_parResult;
	private LinearLayout ll_cost;
	private String tradePrice;
	private String state;
	/**
	 * Order id from the Intent, passed to the profit-share call when the state is success.
	 */
	private String o_id;
	// 0：从 Intent 读取支付结果并展示；其他：请求服务器查询订单支付状态后展示
	private int nFromSource = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		// Views must be looked up before initData, which sets the image and may hide ll_cost.
		initCompents();
		initData();
	}

	private void initCompents() {
		ViewUtil.setViewOnClickListener(this, R.id.btn_payResult_checkOrder, this);
		ViewUtil.setViewOnClickListener(this, R.id.btn_payResult_backToStore, this); 
		ViewUtil.setViewOnClickListener(this, R.id.img_payResult_back, this); 
		ll_cost = (LinearLayout) findViewById(R.id.ll_cost);
		img_parResult = (ImageView) findViewById(R.id.img_parResult);
	}

	private void initData() {
		nFromSource = getIntent().getIntExtra(EXTRA_FROM_RESOURCE, 0);
		if (nFromSource == 0) {
			Intent intent = getIntent();
			 tradePrice = intent.getStringExtra("tradePrice");
			 state = intent.getStringExtra("state");
			 o_id = intent.getStringExtra("orderId");
			// "1" shows processing, "2" success, and empty or "3" failure; any other state leaves
			// the layout's default image and text. Only the failure branch hides the cost row.
			if ("1".equals(state)) {
				img_parResult.setImageResource(R.drawable.stub_img_processing);
				TextViewUtil.setText(PayResultActivity.this, R.id.txt_parResult, "支付处理中...");
			} else if ("2".equals(state)) {
				img_parResult.setImageResource(R.drawable.stub_img_success);
				TextViewUtil.setText(PayResultActivity.this, R.id.txt_parResult, "恭喜您，付款成功！");
				// Reads AppConf.member_info directly, whereas the server path checks it is
				// non-empty first.
				UserAddProfitShare(AppConf.member_info.getM_id(), o_id);
			} else if (ZsUtils.isEmpty(state) || "3".equals(state)) {
				img_parResult.setImageResource(R.drawable.stub_img_failed);
				TextViewUtil.setText(PayResultActivity.this, R.id.txt_parResult, "很遗憾，支付失败！");
				ll_cost.setVisibility(View.GONE);
			}
			// The price is formatted with ZsUtils.isNumberTow and set whenever it is non-empty,
			// even on failure, when its row is hidden.
			if(ZsUtils.isNotEmpty(tradePrice))
			{
				TextViewUtil.setText(PayResultActivity.this, R.id.txt_pay_result_tradePrice, ZsUtils.isNumberTow(tradePrice));
			}
		} else {
			// The task shows a progress dialog, queries the order status off the main thread, then
			// calls refreshPageDisplay or shows an error toast.
			new GetPaymentOrderAsyncTask().execute();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_payResult_checkOrder) {
			NavigationUtil.gotoOrderListActivity(this);
			
		} else if (v.getId() == R.id.btn_payResult_backToStore) {
			// Closes this screen, then asks MainApplication to close the others before opening
			// MainActivity with isShowIndex "0" and a slide animation.
			finish();
			MainApplication.finishAllActivity( true, false);
			Intent b = new Intent(PayResultActivity.this, MainActivity.class);
			b.putExtra("isShowIndex", "0");
			startActivity(b);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			

		}
		else if(v.getId()==R.id.img_payResult_back)
		{
			finish();
		}
	}


	/**
	 * 刷新页面展示
	 */
	private void refreshPageDisplay(MerchantOrderStatusResponse merchantOrderStatusResponse) {

		// A null response or a missing callback part leaves the page as the layout drew it.
		if (merchantOrderStatusResponse != null && merchantOrderStatusResponse.Order_pay_callback_response != null) {
			// Only orderStatus "1" counts as success; every other value, including null, shows
			// failure.
			if ("1".equals(merchantOrderStatusResponse.Order_pay_callback_response.orderStatus)) {// 付款成功
				img_parResult.setImageResource(R.drawable.stub_img_success);
				TextViewUtil.setText(PayResultActivity.this, R.id.txt_parResult, "恭喜您，付款成功！");
				// Profit share here uses AppConf.PAYMENT_ORDER_ID, the id the task queried, not
				// o_id from the Intent.
				if (ZsUtils.isNotEmpty(AppConf.member_info)) {
					UserAddProfitShare(AppConf.member_info.getM_id(), AppConf.PAYMENT_ORDER_ID);
				}
			} else {// 付款失败
				img_parResult.setImageResource(R.drawable.stub_img_failed);
				TextViewUtil.setText(PayResultActivity.this, R.id.txt_parResult, "很遗憾，支付失败！");
				ll_cost.setVisibility(View.GONE);
			}
			if(ZsUtils.isNotEmpty(AppConf.PAYMENT_ORDER_AMOUNT))
			{
				TextViewUtil.setText(PayResultActivity.this, R.id.txt_pay_result_tradePrice, ZsUtils.isNumberTow(AppConf.PAYMENT_ORDER_AMOUNT));
			}
		}

	}
	
	/**
	 * Sends the member and order ids to the profit-share API; a non-null error message in the
	 * response is shown as a toast, and onFailure does nothing.
	 */
	private void UserAddProfitShare(String m_id,String o_id) {
		MallApiHttpClientUtil.addProfitShare(m_id, o_id, new BaseHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object errorResponse) {
				String error = JSONUtil.getErrorMessage(rawJsonResponse);
				if (error != null) {
					Toast.makeText(PayResultActivity.this, error + "！", Toast.LENGTH_SHORT).show();
					
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, Throwable t, String arg3, Object arg4) {
				// 操作失败

			}
		});

	}


	/**
	 * 根据开放商订单ID,查询服务器 获取最新的订单信息
	 */
	class GetPaymentOrderAsyncTask extends AsyncTask<Void, Void, Map<String, MerchantOrderStatusResponse>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = progressDialog.show(PayResultActivity.this, "正在获取订单信息...", true, null);
		}

		@Override
		protected Map<String, MerchantOrderStatusResponse> doInBackground(Void... params) {
			Log.i("MyOrderAdapter", "获取订单参数：");
			// The query runs only when both the prepay id and the order id in AppConf are
			// non-empty; otherwise, or if it throws before returning, the empty map created here
			// is returned.
			DataService dataService = new DataServiceImpl();
			Map<String, MerchantOrderStatusResponse> resultMap = new HashMap<String, MerchantOrderStatusResponse>();
			try {
				if (ZsUtils.isNotEmpty(AppConf.WX_PREPAY_ID)&&ZsUtils.isNotEmpty(AppConf.PAYMENT_ORDER_ID)) {
					Map<String, String> requestMap = new HashMap<String, String>();
					requestMap.put("Order_id", AppConf.PAYMENT_ORDER_ID);
					requestMap.put("trade_no", AppConf.WX_PREPAY_ID);
					resultMap = dataService.getPaymentResultStatus(requestMap);
				}
			} catch (Exception e) {
				Log.e("MyOrderAdapter", e.getMessage());
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, MerchantOrderStatusResponse> result) {
			super.onPostExecute(result);
			progressDialog.dismiss();

			// A "SUCCESS" key with a non-empty value refreshes the page; otherwise a key of the
			// map is treated as the error message.
			if (result.containsKey("SUCCESS") && ZsUtils.isNotEmpty(result.get("SUCCESS"))) {
				MerchantOrderStatusResponse merchantOrderStatusResponse = result
						.get("SUCCESS");
				refreshPageDisplay(merchantOrderStatusResponse);
			} else {
				String msg = "";
				// 取第一条错误信息
				Iterator<Map.Entry<String, MerchantOrderStatusResponse>> it = result.entrySet().iterator();
				if (it.hasNext()) {
					Map.Entry<String, MerchantOrderStatusResponse> entry = it.next();
					// The key itself is the message; with an empty map msg stays "", so the toast
					// shows only "！".
					msg = entry.getKey();
				}
				Toast.makeText(PayResultActivity.this, msg + "！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
