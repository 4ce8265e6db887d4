package com.mitanex.bbc.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zbar.lib.CaptureActivity;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.Navigation.HomeNaviBarUtil;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.SeachEditActivity;
import com.mitanex.bbc.util.BadgeView;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.SwipeRefreshLayout;
import com.mitanex.bbc.util.ZsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 首页Fragment
 */
public class HomeFragment extends Fragment {

	private final String TAG = this.getClass().getSimpleName();

	private View mView;
	private WebView webview;
	private ImageView   img_home_title_right;
	private LinearLayout ll_home_title_left, ll_home_title_right;
	private final int byteNum = 1024; // 定义每次数据流采集大小
	private Dialog dialog_version;
	private String url = "";
	private EditText edt_seach;
	private CustomProgress progressDialog;
	
	private SwipeRefreshLayout swipeRefreshLayout;
	private TextView page;

	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "---onCreate(home)---");
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_home, container, false);
		initComponents();
		return mView;
	}
	 
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void initComponents() {
		setupNavigation(mView);
		setupServiceCompents(mView);
		setupWebView(mView);
		try {

			progressDialog = new CustomProgress(getActivity());

			edt_seach = (EditText) mView.findViewById(R.id.edt_home_seach);
			edt_seach.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent seachEditActivity = new Intent(getActivity(), SeachEditActivity.class);
					startActivity(seachEditActivity);
					getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			});

			webview = (WebView) mView.findViewById(R.id.webview_home);

			swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_container);
			
			page = (TextView) mView.findViewById(R.id.txt_hint);
			page.setTextSize(12);
			
			
			webview = (WebView) mView.findViewById(R.id.webview_home);
			
			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {
					page.setText("正在刷新中...");
					new Handler().postDelayed(new Runnable() {
						public void run() {
							swipeRefreshLayout.setRefreshing(false);
							swipeRefreshLayout.stopRefresh();
							page.setText("刷新成功");
							LoadQueryAsyncTask();
						}
					}, 3000);
				}

				@Override
				public void onNormal() {
					page.setText("下拉刷新");
				}

				@Override
				public void onLoose() {
					page.setText("松手刷新");
				}

			});
			
			webview.getSettings().setJavaScriptEnabled(true);

			webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

			WebSettings settings = webview.getSettings();
			String url = AppConf.member_info.getHomePageHtml();
			webview.loadDataWithBaseURL("", url, "text/html", "utf-8", "");
			settings.setBuiltInZoomControls(false);
			settings.setSupportZoom(false);

			webview.setWebViewClient(new WebViewClient());

			webview.addJavascriptInterface(new JavaScripdtObject(),
					"android");

			webview.setOnKeyListener(new WebOnclickListener());

			webview.setWebViewClient(new HelloWebViewClient());

			// 更新版本弹框
			dialog_version = new Dialog(getActivity());
			dialog_version.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_version.setContentView(R.layout.version_dialog);
			dialog_version.getWindow().setLayout(-1, -2);
			dialog_version.setCanceledOnTouchOutside(true);
			
			if(AppConf.isVersionDowload && ZsUtils.isNotEmpty(AppConf.versionDowloadUrl)){
				openWeb(AppConf.versionDowloadUrl);
			}
			
			showMessageCount();

		} catch (Exception e) {
			Log.e(TAG, "initUI()：" + e.getMessage());
		}

	}


	private void setupWebView(View v) {

	}

	private void setupServiceCompents(View v) {
	}

	@SuppressWarnings("unused")
	private void setupNavigation(View v) {
		ll_home_title_left = (LinearLayout) v.findViewById(R.id.ll_home_title_left);

		ll_home_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MainApplication.thisApplication.isConnected()) {

					Intent intent = new Intent(getActivity(), CaptureActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				} else {
					Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
				}
			}
		});

		ll_home_title_right = (LinearLayout) v.findViewById(R.id.ll_home_title_right);
		img_home_title_right = (ImageView) v.findViewById(R.id.img_home_title_right);
		AppConf.home_mStayEvaluateBadge = new BadgeView(getActivity(),ll_home_title_right);
	}
	
	public void openWeb(String url) {
		this.url = url ;
		String nowVersionCode = getVersion();
		dialog_version.show();
		TextView versionDialogTv = (TextView) dialog_version.getWindow().findViewById(R.id.txt_versionDialogTv); 
		TextView versionDialogTv_content = (TextView) dialog_version.getWindow().findViewById(R.id.txt_versionDialogTv_content);
		versionDialogTv.setText("当前版本号：（V"+nowVersionCode+"），检测到新版本：（V"+AppConf.versionNewCode+"），是否更新！");
		versionDialogTv_content.setText(AppConf.versionNewContent);
		TextView version_dialog_ok = (TextView) dialog_version.getWindow().findViewById(R.id.txt_version_dialog_ok);
		TextView version_dialog_back = (TextView) dialog_version.getWindow().findViewById(R.id.txt_version_dialog_back);
		version_dialog_ok.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Boolean exceptionIndex = false;
				try {
					Uri uri = Uri.parse(HomeFragment.this.url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
					downFile(HomeFragment.this.url);
					dialog_version.dismiss();
				} catch (Exception e) {
					exceptionIndex = true ;
				}
				finally{
					if (exceptionIndex) {
						Toast.makeText(getActivity(), "找不到下载地址！", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
		version_dialog_back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				dialog_version.dismiss();
			}
		});
	} 
	
	private void downFile(final String url) {
		progressDialog = progressDialog.show(getActivity(), "下载中...",
										true, null);
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					entity.getContentLength();   //获取文件大小
					is = entity.getContent();
					if (is != null) {

						String sdCardDir = Environment.getExternalStorageDirectory() + File.separator + "com.mitanex.bbc";
 
						File ApkFile = new File(sdCardDir, getText(R.string.UPDATE_SAVENAME).toString());
						fileOutputStream = new FileOutputStream(ApkFile);
						byte[] buf = new byte[byteNum];
						int ch = -1;
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
						}

					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					down();
				} catch (Exception e) {
					handler.post(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							Toast.makeText(getActivity(), "下载失败！", Toast.LENGTH_SHORT).show();
						}
					});
				} finally {
					try {
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
					}
					try {
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
					} catch (IOException e) {
					}
					client.getConnectionManager().shutdown();
				}
			}
			}.start();

	}

	void down() {
		handler.post(new Runnable() {
			public void run() {
				install();
			}
		});
	}

	void install() {
		progressDialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String sdCardDir = Environment.getExternalStorageDirectory() + File.separator + "com.mitanex.bbc";
		intent.setDataAndType(Uri.fromFile(new File(sdCardDir, getText(R.string.UPDATE_SAVENAME).toString())), "application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	// 获取版本号
	public String getVersion(){
		String s = "";
		try  {
			PackageManager manager = getActivity().getPackageManager();
			PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0 );
			s = info.versionName ;
		} catch (Exception e) {
		}
		return s ;
	}

	class WebOnclickListener implements View.OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			try {
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_BACK)
						&& webview.canGoBack()) {
					webview.goBack();
					return true;
				}
			} catch (Exception e) {
				Log.e(TAG, "WebOnclickListener onKey()：" + e.getMessage());
			}
			return false;
		}

	}

	// web网址延转之处加载数据
	class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				// 本站网页在此打开；外部网页交给浏览器，不带 android 接口
				if (url.startsWith(AppConf.API_URL)) {
					view.loadUrl(url);
				} else {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			} catch (Exception e) {
				Log.e(TAG, "HelloWebViewClient shouldOverrideUrlLoading()：" + e.getMessage());
			}
			return true;
		}
	}

	public class JavaScripdtObject {
		/**
		 * JS回调Android代码<br>
		 * 返回Android是哪个类：是JavaScripdtObject类 返回的方法是runAndroidMethod()方法
		 * 传递的参数类型为:商品类型（商品｛普通商品（productSingle），特价商品（productPriceMini），团购商品（productTeamBuy），秒杀商品（productSecondsKill）｝,读图（innerLink），蓝牙分享（shareBluetooth），二维码分享（shareQRCode），优惠券（inlinePriceCoupon），微信（shareWx），支付回调（orderPaySuccess），）
		 * 商品编号
		 * */
		@JavascriptInterface
		public void runAndroidMethod(String type, String id) {
			HomeNaviBarUtil.homeNavigationRoute(getActivity(), type, id);

		}
	}

	class QueryAsyncTask extends AsyncTask<Void, Void, Integer> {

		protected void onPreExecute() { 
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			Integer result = 0;
			Log.i(TAG,"初始化：");
			
			DataService dataService = new DataServiceImpl();
			Map<String,String> queryMap = new HashMap<String,String>();
			
			// 请求首页
			try {
				Map<String,String> resultMapHomePage = dataService.getHomePageHtml("0");
				if (ZsUtils.isNotEmpty(resultMapHomePage) && resultMapHomePage.containsKey("SUCCESS")) {
					AppConf.member_info.setHomePageHtml(resultMapHomePage.get("SUCCESS"));
				}
			} catch (Exception e) {
				Log.e(TAG, "初始化首页线程()："+e.getMessage());
			} 
			return result;
		}

		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if(ZsUtils.isEmpty(AppConf.member_info.getHomePageHtml())){
				 webview.setVisibility(View.GONE);
			}else{
				 webview.setVisibility(View.VISIBLE);
			}
			webview.loadDataWithBaseURL("", AppConf.member_info.getHomePageHtml(),"text/html", "utf-8", "");
		}
	}

	class QueryMessageAsyncTask extends AsyncTask<Void, Void, Integer> {

		protected void onPreExecute() { 
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			Integer result = 0;
			Log.i(TAG,"后台运行：");
			
			DataService dataService = new DataServiceImpl();

			// 查询没有查看的信息总数
			try {
				if(ZsUtils.isNotEmpty(AppConf.member_info)){
					dataService.getMessageCount(AppConf.member_info.getM_id());
				}
			} catch (Exception e) {
				Log.e(TAG, "后台运行："+e.getMessage());
			}
			
			return result;
		}

		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			showMessageCount();
		}
	}

	public void LoadQueryAsyncTask(){
		if(MainApplication.thisApplication.isConnected()){
			new QueryAsyncTask().execute();
		} else {
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void backGroundRunLoad(){
		if(MainApplication.thisApplication.isConnected()){
			new QueryMessageAsyncTask().execute();
		}
	}
	
	/**
	 * 显示未读消息数目
	 */
	public void showMessageCount(){
		try {
			
			if(ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(img_home_title_right)){
				String num = AppConf.member_info.getMessageCount();
				if(ZsUtils.isNotEmpty(num)){
					try {
						Integer numInt = Integer.valueOf(num);
						if(numInt > 0){
							showBage(numInt);
						}
					} catch (Exception e) {
						Log.e(TAG," Constants.member_info.getMessageCount()："+e.getMessage());
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG,"后台运行："+e.getMessage());
		}
		
	}
	
	/** 
     * 根据域名同步cookies信息 
     * @param context 上下文 
     * @param webUrl 域名 
     * @param cookies cookies内容 
     */  
    public static void synCookies(Context context,String webUrl,String cookies){  
	        //注意在给webview相应的url同步cookies值之前，必须先调用CookieSyncManager.createInstance(Context context)  
	        CookieSyncManager.createInstance(context);  
	        CookieManager cookieManager = CookieManager.getInstance();//得到cookie管理类对象实例 
	        cookieManager.setAcceptCookie(true);
	        cookieManager.removeSessionCookie();//移除会话cookie信息
	        cookieManager.setCookie(webUrl, cookies);
	        CookieSyncManager.getInstance().sync();  
    }
    
    //显示标记类
 	public void showBage(int num){
 		AppConf.home_mStayEvaluateBadge.setText(num+"");
 		AppConf.home_mStayEvaluateBadge.setBadgePosition(2);
 		AppConf.home_mStayEvaluateBadge.setTextSize(12);
 		AppConf.home_mStayEvaluateBadge.setIsShow(false);
 		AppConf.home_mStayEvaluateBadge.toggle();
 	}
 	
 	@Override
 	public void onResume() {
 		super.onResume();
 		if(ZsUtils.isNotEmpty(AppConf.member_info.getM_id())){
 			if(ZsUtils.isEmpty(AppConf.lastQueryMsgCountStrTime)){
 				AppConf.lastQueryMsgCountStrTime = ZsUtils.getNowDate();
 				backGroundRunLoad();
 			}
 	 		long[] times = ZsUtils.getDistanceTimes(AppConf.lastQueryMsgCountStrTime, ZsUtils.getNowDate());
 	 		if(ZsUtils.isNotEmpty(times) && (times[0] >= 1 || times[1] >= 1 || times[2] >= 1 || times[3] >= AppConf.queryMsgCountBetween)){
 	 			backGroundRunLoad();
 	 			AppConf.lastQueryMsgCountStrTime = ZsUtils.getNowDate();
 	 		}
 		}
 	}
 	
 	
 	
 	public static boolean isQQClientAvailable(Context context) {
          final PackageManager packageManager = context.getPackageManager();
          List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
          if (pinfo != null) {
              for (int i = 0; i < pinfo.size(); i++) {
                  String pn = pinfo.get(i).packageName;
                  if (pn.equals("com.tencent.mobileqq")) {
                      return true;
                  }
              }
          }
          return false;
    }
}
