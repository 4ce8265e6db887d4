/*
 * Shows a payment page in a WebView from markup passed in the alipayUrl extra, which is unescaped
 * and loaded as page content. HelloWebViewClient hands upwrp links to another app through an
 * ACTION_VIEW intent, sends pages under UNI_PAY_URL to CHANGED_UNI_PAY_URL instead, and loads
 * every other link in the same WebView. The WebView is destroyed together with the activity.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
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

import com.mitanex.bbc.R;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ZsUtils;

public class UnipayActivity extends BaseActivity{

	private final String TAG = getClass().getSimpleName();
	
	private boolean useLeftSlideAnim=false;//是否使用左边的滑动动画,true表示使用
	
	private String alipayUrl;
	private WebView webview;
	
	private String oAllPrice;
	
	// 后退
	private ImageView imageAlipayBack;

	private static final String UNI_PAY_URL = "https://mcashier.95516.com/mobile/zh_CN/index.action";
	
	private static final String CHANGED_UNI_PAY_URL = "https://mcashier.95516.com/mobile/zh_CN/invoke.action";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unipay);
		
		initUI();
		initData();
	}
	
	
	@SuppressLint("SetJavaScriptEnabled")
	public void initUI() {
		
		progressDialog = new CustomProgress(this);
		
		Intent intent = getIntent();
		// This extra is loaded as HTML content, not fetched as an address.
		alipayUrl = intent.getStringExtra("alipayUrl");
		oAllPrice = intent.getStringExtra("o_all_price");
		
	    imageAlipayBack = (ImageView) findViewById(R.id.img_alipay_back);
	    imageAlipayBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			    finish();
			}
		});
	    
		
	    webview = (WebView)findViewById(R.id.webview_alipay);
	    webview.getSettings().setJavaScriptEnabled(true); 
	    String agent =webview.getSettings().getUserAgentString();
	    Log.i(TAG, "USER AGENT="+agent);
	    
	    // 不使用缓存
	    webview.getSettings()
	    .setCacheMode(WebSettings.LOAD_NO_CACHE); 
	    
	    
	    Log.i("httpRequest", "请求的web地址原来是:"+alipayUrl);
		webview.setWebViewClient(new HelloWebViewClient ()); 
		webview.setWebChromeClient(new RefreshWebChromeClient());
		
		if(ZsUtils.isNotEmpty(alipayUrl)){
			//将数据进行多次处理
			alipayUrl=alipayUrl.replace("\\/", "/");
			alipayUrl=alipayUrl.replace("\"", "");
			Log.i("httpRequest", "请求的web地址处理后是:"+alipayUrl);
		    // The markup is rendered with no base URL, so only absolute links inside it lead
		    // anywhere.
		    webview.loadDataWithBaseURL(null,alipayUrl,"text/html","utf-8",null);
		}
	}

	public void initData() {
	}


	class HelloWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true means this method handled the URL itself. A null URL returns false
			// and is left to the WebView.
			if (url != null) {
				Log.i(TAG, "加载的url地址是:"+url);
				try {
					if (url.startsWith("upwrp://")) {
						
						// If no installed app handles this scheme, startActivity throws, and the
						// catch shows a toast and returns false.
						Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
						startActivity(intent); 
						return true;
					} else if (url.startsWith(UNI_PAY_URL)) {
						
						// The UNI_PAY_URL prefix is swapped for CHANGED_UNI_PAY_URL, the rest of
						// the URL is kept, and the result loads in this WebView.
						String newUrl=url.replaceAll(UNI_PAY_URL, CHANGED_UNI_PAY_URL);
						Log.i(TAG, "替换后的url地址是:"+newUrl);
						view.loadUrl(newUrl);
						return true;
					}
				}catch(Exception e){
					e.printStackTrace();
					Toast.makeText(UnipayActivity.this, "请下载银联云闪付APP后再进行支付！", Toast.LENGTH_SHORT).show();
					return false;
				}

				view.loadUrl(url);
				return true;
			} else {
				return false;
			}
			
		}

		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
		
		// 证书错误时取消加载
		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			handler.cancel();
		}
		
	}

	class RefreshWebChromeClient extends WebChromeClient{
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling the superclass, so the activity's default onKeyDown
		// handling is skipped for every key and the back image is the way to leave.
		return false;
	}

	@Override
	public void finish() {
		// The transition is set right after super.finish so that it applies to this exit.
		// useLeftSlideAnim is only ever false, so the system slide pair is used.
		super.finish();
		if (useLeftSlideAnim) {
			  overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);		
		} else {
			  overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// When the system recreates this activity and restores its state, the activity finishes at
		// once instead of showing the page again.
		super. finish();
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView once the activity has been torn down.
		webview.destroy();
		Log.i(TAG, "页面即将被销毁!");
	}
}
