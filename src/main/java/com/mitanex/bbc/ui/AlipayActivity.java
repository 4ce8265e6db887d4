/*
 * Shows a payment page in a WebView and turns the gateway's return into an app payment result.
 * Markup passed in the launching intent is unescaped and loaded as HTML. The WebView client keeps
 * every navigation inside the view and watches for two URLs. A return to the API's synPayReturn
 * path sends its query string to the data service in a background task. That task opens a success
 * or failure result screen, calls the application's finishAllActivity, and closes this screen. An
 * OrderSuccess URL just closes the screen, and a chrome client mirrors page-load progress on the
 * swipe layout's spinner.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.Navigation.NavigationUtil;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.OtherParams;
import com.mitanex.bbc.pay.PayResultActivity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ZsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方支付页面
 */
public class AlipayActivity extends BaseActivity {

	private final String TAG = this.getClass().getSimpleName();

	private WebView webview;
	private CustomProgress progressDialog;
	private ImageView imageAlipayBack;
	private SwipeRefreshLayout swipeLayout;

	/**
	 * Holds the text from the alipayUrl extra, which is loaded as HTML content rather than
	 * navigated to.
	 */
	private String alipayUrl;
	private String orderId;
	private String oAllPrice;
	/**
	 * Set just before the callback closes the screen, so finish picks the forward slide animation
	 * instead of the back one.
	 */
	private boolean fromPayCallback = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.alipay);

		initUI();

		initData();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initUI() {

		progressDialog = new CustomProgress(this);

		// 获取页面传参
		Intent intent = getIntent();
		alipayUrl = intent.getStringExtra("alipayUrl");
		// 订单金额
		oAllPrice = intent.getStringExtra("o_all_price");
		// 订单ID
		orderId = intent.getStringExtra("orderId");

		imageAlipayBack = (ImageView) findViewById(R.id.img_alipay_back);
		imageAlipayBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.srl_alipay_container);
		// The refresh listener does nothing. The spinner is driven only by RefreshWebChromeClient.
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
			}

		});
		swipeLayout.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);


		webview = (WebView) findViewById(R.id.webview_alipay);
		WebSettings webSettings = webview.getSettings();
		// 启用JavaScript
		webSettings.setJavaScriptEnabled(true);
		webview.requestFocus();
		// 滚动条显示在内容区域外侧
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		Log.i("httpRequest", "请求的web地址原来是:" + alipayUrl);
		if (ZsUtils.isNotEmpty(alipayUrl)) {
			// 读取加载HTML片段
			alipayUrl = alipayUrl.replace("\\/", "/");
			alipayUrl = alipayUrl.replace("\"", "");
			Log.i("httpRequest", "请求的web地址处理后是:" + alipayUrl);

			// With a null base URL, the markup loads without an origin. Links it follows go
			// through HelloWebViewClient.
			webview.loadDataWithBaseURL(null, alipayUrl, "text/html", "utf-8",
					null);
		}

		// 只能在webView中显示，不会调用第三方浏览器
		webview.setWebViewClient(new HelloWebViewClient());
		webview.setWebChromeClient(new RefreshWebChromeClient());
	}

	public void initData() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 禁用返回按钮
		return false;
	}

	class HelloWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				Log.e("url-----",url);
				// A return to the API host's synPayReturn path is not loaded. Its query string is
				// posted to the payment callback service instead.
				if(ZsUtils.isNotEmpty(url) && url.contains(AppConf.API_URL) &&
						url.contains("Ucenter/Payment/synPayReturn")){
					// 请求支付回调接口
					LoadOrderPayCallBackAsyncTask(url);
				}else if(ZsUtils.isNotEmpty(url) && url.contains("Wap/Orders/OrderSuccess")){
					// Reaching the order-success page closes the screen without calling the
					// callback service.
					finish();
				}  else {

					// Returning true for every URL means the WebView never navigates on its own,
					// so other URLs are loaded into the same view here.
					view.loadUrl(url);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "HelloWebViewClient shouldOverrideUrlLoading()："+e.getMessage());
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);


		}
		/**
		 * Any certificate error cancels the load instead of proceeding.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// 证书校验失败时不继续加载
			handler.cancel();
		}

	}


	/**
	 * 异步加载第三方支付回调
	 */
	private void LoadOrderPayCallBackAsyncTask(String url) {
		// When offline, only a toast is shown and the screen stays open.
		if (MainApplication.thisApplication.isConnected()) {
			new OrderPayCallBackAsyncTask(url).execute();
		} else {
			Toast.makeText(this, "很抱歉，当前您的网络请求超时la ！",
					Toast.LENGTH_SHORT).show();
		}
	}

	class OrderPayCallBackAsyncTask extends
			AsyncTask<Void, Void, Map<String, OtherParams>> {

		private String url;

		public OrderPayCallBackAsyncTask(String url) {
			this.url = url;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog stays up for the whole callback request and is dismissed first in
			// onPostExecute.
			progressDialog = progressDialog.show(AlipayActivity.this, "请稍等...",
					true, null);
		}

		@Override
		protected Map<String, OtherParams> doInBackground(Void... params) {
			Log.i(TAG, "获取订单回调：");
			DataService dataService = new DataServiceImpl();
			Map<String, OtherParams> dataMap = new HashMap<String, OtherParams>();
			try {
				String bankback = "";
				// Fixed gateway code sent with every callback.
				String code = "WAPALIPAY";

				if(ZsUtils.isNotEmpty(this.url)){
					int begin = this.url.indexOf("?");
					bankback = this.url.substring(begin + 1,this.url.length());
				}

				Log.e("url------------",this.url);
				Log.e("back-----------",bankback);

				// Without member info the request is skipped, and the empty map falls to the error
				// branch in onPostExecute.
				if (ZsUtils.isNotEmpty(AppConf.member_info)
						&& ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {

					dataMap = dataService.getOrderPayCallBack(AppConf.member_info.getM_id(),bankback,code);

				}
			} catch (Exception e) {
				Log.e("OrderPayCallBackAsyncTask", String.valueOf(e.getMessage()));
			}
			return dataMap;
		}

		@Override
		protected void onPostExecute(
				Map<String, OtherParams> dataMap) {
			super.onPostExecute(dataMap);
			progressDialog.dismiss();

			// 返回是否支付宝支付成功code
			if (dataMap.containsKey("SUCCESS")
					&& ZsUtils.isNotEmpty(dataMap.get("SUCCESS"))) {
				OtherParams obj = dataMap.get("SUCCESS");

				if(ZsUtils.isNotEmpty(obj)&& ZsUtils.isNotEmpty(obj.getOrderStatus())){
					// Only success goes to the success screen with the order id and amount. Both
					// fail and any other status open PayResultActivity with state 3.
					if("success".equals(obj.getOrderStatus())){//支付成功
						NavigationUtil.gotoPayResulstActivity(
								AlipayActivity.this, orderId,
								oAllPrice);
					}else if("fail".equals(obj.getOrderStatus())){//支付失败
						Intent intent = new Intent(AlipayActivity.this,
								PayResultActivity.class);
						intent.putExtra("state", "3");
						startActivity(intent);
					}else{
						Intent intent = new Intent(AlipayActivity.this,
								PayResultActivity.class);
						intent.putExtra("state", "3");
						startActivity(intent);
					}
				}else{
					// A result with no order status is reported as a failed callback.
					Toast.makeText(AlipayActivity.this, "获取订单回调失败！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// 获取失败,提示错误信息
				String errorMsg = "";
				// The first key the map yields is taken as the error message.
				for (Map.Entry<String, OtherParams> entry : dataMap.entrySet()) {
					errorMsg = entry.getKey();
					break;
				}
				// The error is logged and shown. The screen still closes below.
				Log.e("222222", errorMsg);
				Toast.makeText(AlipayActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}

			// Every outcome ends here. The flag must be set before finish, because finish reads it
			// to choose the animation.
			MainApplication.finishAllActivity(false,false);
			fromPayCallback = true;
			finish();
		}
	}

	class RefreshWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			try {
				// 更新进度条
				if (newProgress == 100){
					swipeLayout.setRefreshing(false);
				}else if(!swipeLayout.isRefreshing()) {
					swipeLayout.setRefreshing(true);
				}

				super.onProgressChanged(view, newProgress);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "RefreshWebChromeClient onProgressChanged()："
                        +e.getMessage());
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// After a payment callback the screen slides forward. Otherwise it uses the system back
		// slide.
		if(fromPayCallback){
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else{
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.finish();
		super.onRestoreInstanceState(savedInstanceState);
	}

}
