/*
 * Shows a paged list of help articles and opens one in a full-screen dialog whose WebView renders
 * the article's HTML. onCreate builds the views, then initData registers the item click and starts
 * the first page load. Pull-to-refresh and load-more change the shared nowSize page counter before
 * running the same QueryArticleListTask, which merges rows into lst_Data and calls onLoad to stop
 * the list indicators. Tapping an item shows the dialog, configures the WebView and starts
 * QueryAsyncTask, which fetches the article, makes root-relative image paths absolute and loads
 * the HTML. onCreate also reads error.json from the app data directory, or from the raw resource
 * when that file is absent, and parses it.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.HelpCenterListItemAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.ArticleModel;
import com.mitanex.bbc.model.CouponTypeModelResponse;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.XListView;
import com.mitanex.bbc.util.ZsUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 帮助中心
 * 
 */
public class HelpCenterActivity extends BaseActivity implements
		XListView.IXListViewListener {

	/** 服务器地址，用于补全图片相对路径 */
	public static String HTTPHOST = "http://www.mall.example";

	/**
	 * Shared by both tasks: each onPreExecute that shows progress replaces this with the dialog
	 * returned by show, and onPostExecute dismisses it.
	 */
	private CustomProgress progressDialog;
	
	/** 返回 */
	private ImageView img_help_center_back;
	/** 对话框 */
	private Dialog dialog_protocol;
	/** 协议WebView */
	private WebView webview;
	/** 无数据 */
	private LinearLayout ll_help_center_list_noData;
	/** 帮助列表listview */
	private XListView xlst_help_center_list;
	/** 帮助适配器 */
	private HelpCenterListItemAdapter mAdapter;
	
	/**
	 * lst_Data is the list the adapter is built on and holds every page loaded so far;
	 * lst_DataMore holds only the rows of the latest response.
	 */
	private List<ArticleModel> lst_Data;
	private List<ArticleModel> lst_DataMore;
	/**
	 * Created in initData and used by onRefresh and onLoadMore to post their reloads on the main
	 * thread after a short delay.
	 */
	private Handler mHandler;
	
	private final String TAG = this.getClass().getSimpleName();
	
	/**
	 * nowSize is the 1-based page number sent to the server, kept as a string, and pageSize is the
	 * fixed row count per page; after two load-mores nowSize is "3", so the request asks for page
	 * 3 of 10 rows.
	 */
	private String nowSize = "1";
	private String pageSize = "10";
	
	/** 时间格式化 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Looked up from the dialog again each time an article is opened.
	 */
	private SwipeRefreshLayout swipeLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_center);
		// initUI must run first, because initData attaches a listener to the list view and the
		// click handler uses the dialog that initUI creates.
		initUI();
		initData();
		
		// Any read failure is only printed, so the activity keeps running without this data.
		try {
			readJsonTxt();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 初始化界面
	 */
	public void initUI(){
		progressDialog = new CustomProgress(HelpCenterActivity.this);
		img_help_center_back=(ImageView) findViewById(R.id.img_help_center_back);
		img_help_center_back.setOnClickListener(new View.OnClickListener() {
							
			public void onClick(View arg0) {
				HelpCenterActivity.this.finish();
			}
		});
		// One dialog is built here and reused for every article; the layout is set to match_parent
		// after setContentView so it fills the screen, and a touch outside it closes it.
		dialog_protocol = new Dialog(this);
		dialog_protocol.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_protocol.setContentView(R.layout.help_center_dialog);
		dialog_protocol.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		dialog_protocol.setCanceledOnTouchOutside(true);
		
		ll_help_center_list_noData=(LinearLayout) findViewById(R.id.ll_help_center_list_noData);
		xlst_help_center_list=(XListView) findViewById(R.id.lst_help_center_xListView);
		// Enables the pull-up gesture that leads to onLoadMore.
		xlst_help_center_list.setPullLoadEnable(true);
	}
	
	/**
	 * 初始化数据
	 */
	public void initData(){
		lst_Data=new ArrayList<ArticleModel>();
		mHandler = new Handler();
		// The article comes from the adapter view at the clicked position; the title and the close
		// listener are set again on every click because the dialog is shared.
		xlst_help_center_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter,View view, int position,long id) {
				final ArticleModel article = (ArticleModel) adapter.getItemAtPosition(position);
				if(ZsUtils.isNotEmpty(article)){
					dialog_protocol.show();
					initWebView(article.getA_id());
					TextView help_center_dialog_title = (TextView) dialog_protocol.findViewById(R.id.txt_help_center_dialog_title);
					TextView help_center_dialog_back = (TextView) dialog_protocol.findViewById(R.id.txt_help_center_dialog_back);
					
					help_center_dialog_title.setText(article.getA_title());
					
					help_center_dialog_back.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							dialog_protocol.dismiss();
						}
					});
				}
			}
		});
		// The first load passes true, so it shows the progress dialog and builds the adapter
		// through fillListView; later loads pass false and only notify the existing adapter.
		loadQueryArticleListTask(true);
		
	}
	/**
	 * 初始化WebView加载
	 * @param aid
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(final String aid){
		try {
			swipeLayout = (SwipeRefreshLayout) dialog_protocol.findViewById(R.id.srl_help_center_container);	
			// Pulling down inside the dialog reruns the article query for the same id captured
			// here.
			swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				public void onRefresh() {
					LoadQueryAsyncTask(aid);
				}
			});
			swipeLayout.setColorSchemeResources(R.color.holo_blue_bright,
					R.color.holo_green_light, R.color.holo_orange_light,
					R.color.holo_red_light);
			
			/**加载WebView控件*/
			webview = (WebView) dialog_protocol.findViewById(R.id.webview_help_center);
			// Wide viewport with overview mode fits the page to the screen width, single-column
			// layout reflows text, and the text size is set to the largest step.
			webview.getSettings().setJavaScriptEnabled(true);
	        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); 
			// 设置可以支持缩放
			webview.getSettings().setSupportZoom(true);
			// 扩大比例的缩放
			webview.getSettings().setUseWideViewPort(true);
			// 自适应屏幕
			webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webview.getSettings().setLoadWithOverviewMode(true);
			
			webview.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
			
			// The fetch starts before the clients below are attached, but its onPostExecute runs
			// later on the main thread, so they are in place by then.
			LoadQueryAsyncTask(aid);
			      
			/**
			 * 用WebView加载网页
			 * 
			 */
			webview.setOnKeyListener(new WebOnclickListener());
			webview.setWebViewClient(new HelloWebViewClient());
			
			webview.setWebChromeClient(new RefreshWebChromeClient());
		} catch (Exception e) {
		}
	}
	
	/**
	 * webView加载文章详情--调用异步任务
	 * @param aid
	 */
	public void LoadQueryAsyncTask(String aid){
		// Offline, only a toast is shown and the WebView keeps whatever it last displayed.
		if (MainApplication.thisApplication.isConnected()) {
			new QueryAsyncTask(aid).execute();
		} else {
			Toast.makeText(HelpCenterActivity.this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Back goes back in the WebView history when it can, and the event is consumed; otherwise
	 * false passes the key on to the dialog.
	 */
	class WebOnclickListener implements android.view.View.OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean ifkey = false;
			// 如果按键被按下
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// keyCode==KeyEvent.KEYCODE_BACK按下了返回键

				if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
					webview.goBack();
					ifkey = true;
				}
			}
			// 不执行父类点击事件
			return ifkey;
		}

	}
	
	class QueryAsyncTask extends AsyncTask<Void, Void, Map<String, List<ArticleModel>>>{
		private String aid;
		public QueryAsyncTask(String aid){
			this.aid = aid;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = progressDialog.show(HelpCenterActivity.this,"加载中...", true,null);
		}
		@Override
		protected Map<String, List<ArticleModel>> doInBackground(Void... params) {
			Log.i(TAG, "查询文章详情：");
			
			DataService dataService=new DataServiceImpl();
			Map<String, List<ArticleModel>> resultMap = new HashMap<String, List<ArticleModel>>();
			try {
				// Passing the article id with null paging fetches one article; on an exception the
				// empty map is returned, so onPostExecute finds no SUCCESS key and loads nothing.
				resultMap = dataService.getArticle(aid, null, null);
			} catch (Exception e) {
				Log.e(TAG, "getArticle()：" + e.getMessage());
			}
			return resultMap;
		}
		@Override
		protected void onPostExecute(Map<String, List<ArticleModel>> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			
			if(resultMap.containsKey("SUCCESS")){
				if(ZsUtils.isNotEmpty(resultMap) && resultMap.get("SUCCESS").size()>0){
					// Only the first article in the SUCCESS list is shown.
					ArticleModel article = resultMap.get("SUCCESS").get(0);
					String html = article.getA_content();

					Document doc_Dis= Jsoup.parse(html);
					doc_Dis.getElementsByTag("img");
					// 获得所有含有src属性的标签
					Elements pngs = doc_Dis.select("img[src]");

					for (Element element : pngs) {
						String imgUrl = element.attr("src");
						// 相对路径补全为服务器地址
						if(imgUrl.trim().startsWith("/")){
							imgUrl = HTTPHOST + imgUrl;
							element.attr("src", imgUrl);
						}
						
					}
					String newHtmlContent = doc_Dis.toString();
					
					// The rewritten HTML is loaded from a string as UTF-8 text/html, with an empty
					// base URL.
					webview.loadDataWithBaseURL("", newHtmlContent, "text/html", "utf-8", "");
					
				}
			}
		}
	}
	
	/**
	 * 查询文章列表
	 */
	private void loadQueryArticleListTask(boolean isShowDialogMsg) {
		
		// When offline, onLoad is still called so the refresh or load-more indicator does not keep
		// spinning.
		if (MainApplication.thisApplication.isConnected()) {
			new QueryArticleListTask(isShowDialogMsg).execute();
		} else {
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
			onLoad();
		}
	}
	
	/** 初始化列表 */
	private void fillListView() {
		try {
			
			// A new adapter is built over lst_Data and this activity is registered for refresh and
			// load-more; this happens only on a load started with isShowDialogMsg true.
			mAdapter = new HelpCenterListItemAdapter(this, lst_Data);
			xlst_help_center_list.setAdapter(mAdapter);
			
			xlst_help_center_list.setXListViewListener(this);
			
		} catch (Exception e) {
			Log.e(TAG, "fillListView()：" + e.getMessage());
		}
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		try {
			mHandler.postDelayed(new Runnable() {
				public void run() {
					// Paging restarts at page 1. The list is cleared when page 1 arrives, so the
					// reload does not append a second copy of page 1.
					nowSize = "1";
					// nowSize must be reset before the load runs, because the task reads it both
					// for the request and to decide whether to clear the list.
					loadQueryArticleListTask(false);
					
				}
			}, 200);
		} catch (Exception e) {
			Log.e(TAG, "onRefresh()：" + e.getMessage());
		}
	}
	
	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		try {
			mHandler.postDelayed(new Runnable() {
				public void run() {
					// The page advances only when connected; offline, nowSize stays the same, so
					// the next attempt retries that page while the load call shows the network
					// toast.
					int i = Integer.valueOf(nowSize);
					if (MainApplication.thisApplication.isConnected()) {
						i++;
					}
					nowSize = String.valueOf(i);

					loadQueryArticleListTask(false);
				}
			}, 200);
		} catch (Exception e) {
			Log.e(TAG, "onLoadMore()：" + e.getMessage());
		}
	}
	
	class QueryArticleListTask extends AsyncTask<Void, Void, Map<String, List<ArticleModel>>> {

		public boolean isShowDialogMsg = false;
		
		public QueryArticleListTask(boolean isShowDialogMsg) {
			this.isShowDialogMsg = isShowDialogMsg;
 		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (isShowDialogMsg) {
				progressDialog = progressDialog.show(HelpCenterActivity.this,"加载中...", true,null);
			}
				
		}

		@Override
		protected Map<String, List<ArticleModel>> doInBackground(Void... params) {
			Log.i(TAG, "查询文章列表：");

			DataService dataService = new DataServiceImpl();
			Map<String, List<ArticleModel>> resultMap = new HashMap<String, List<ArticleModel>>();
			
			try {
				// An empty id with page parameters requests the article list instead of a single
				// article.
				resultMap = dataService.getArticle("", nowSize, pageSize);
			} catch (Exception e) {
				Log.e(TAG, "getArticle()：" + e.getMessage());
			}

			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<ArticleModel>> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			xlst_help_center_list.setVisibility(View.VISIBLE);
			lst_DataMore=new ArrayList<ArticleModel>();
			
			// With SUCCESS and rows, the rows are merged; with SUCCESS but no rows, the first load
			// shows the no-data view and later loads toast "no more"; any other key is treated as
			// an error message.
			if (resultMap.containsKey("SUCCESS")) {
				if (ZsUtils.isNotEmpty(resultMap) && resultMap.get("SUCCESS").size() > 0) {
					lst_DataMore = resultMap.get("SUCCESS");//首次填充数据
					// New rows are appended to lst_Data; page 1 replaces its contents. The adapter
					// holds this same list, so notifyDataSetChanged is enough to show them.
					if ("1".equals(nowSize)) {
						lst_Data.clear();
					}
					lst_Data.addAll(lst_DataMore);//更新
					if (isShowDialogMsg) {
						fillListView();
					} else {
						// mAdapter exists only after a first load with rows has reached
						// fillListView.
						mAdapter.notifyDataSetChanged();
					}
				} else {
					if (isShowDialogMsg) {
						xlst_help_center_list.setVisibility(View.GONE);
						ll_help_center_list_noData.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(HelpCenterActivity.this, "没有更多了！", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				String errorMsg = "";
				// 取第一个键作为错误信息
				for (Map.Entry<String, List<ArticleModel>> entry : resultMap.entrySet()) {
					errorMsg = entry.getKey();
					break;
				}
				// The server's empty-result message is replaced with wording that depends on
				// whether this was the first load or a later page.
				if("查询数据为空".equals(errorMsg)){
					if (isShowDialogMsg) {
						errorMsg = "没有相关信息";
					} else {
						errorMsg = "没有更多商品";
					}
				}
				Toast.makeText(HelpCenterActivity.this, errorMsg+"！", Toast.LENGTH_SHORT).show();
			}
			// Runs on every result path, so the list indicators stop whether the load succeeded or
			// failed.
			onLoad();
		}
	}
	
	private void onLoad() {
		try {
			xlst_help_center_list.stopRefresh();
			xlst_help_center_list.stopLoadMore();
			// Shows the completion time in the list header using the yyyy-MM-dd HH:mm:ss format.
			xlst_help_center_list.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
		} catch (Exception e) {
			Log.e(TAG, "onLoad()：" + e.getMessage());
		}
	}
	

	/***
	 * 关闭Activity后闪现动画
	 * 
	 */
	@Override
	public void finish() {
		super.finish();
		// Every way of closing, including the back arrow, plays a slide transition.
		overridePendingTransition(android.R.anim.slide_in_left,	android.R.anim.slide_out_right);
	}

	/**
	 * 恢复状态时关闭activity
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.finish();
		super.onRestoreInstanceState(savedInstanceState);
	}
	/**
	 * 打开raw下面的json文件
	 * @throws IOException 
	 * @throws UnsupportedEncodingException 
	 */
	private void readJsonTxt() throws UnsupportedEncodingException, IOException{
		InputStream inputStream = null;
		String DB_NAME = "error.json";
		String PACKAGE_NAME="com.mitanex.bbc";
		// With the usual data directory "/data", this yields
		// /data/data/com.mitanex.bbc/error.json.
		String DB_PATH = File.separator + "data"
				+ Environment.getDataDirectory().getAbsolutePath() + File.separator +PACKAGE_NAME;
		//存储目录
		String dbfile = DB_PATH + File.separator + DB_NAME;
        File file = new File(dbfile);
		//文件不存在时从raw读取
		if (!file.exists()) {
			Log.i(TAG, "file");
			//通过raw获取文件
			inputStream = this.getResources().openRawResource(R.raw.error);
		} else {
			inputStream = new FileInputStream(file);
		}	
		InputStreamReader isr = new InputStreamReader(inputStream,"UTF-8");
		BufferedReader br = new BufferedReader(isr);
		StringBuilder builder = new StringBuilder();
		String line;
		// Lines are joined without separators, which is enough for JSON because line breaks there
		// are only whitespace.
		while ((line = br.readLine()) != null) {
			builder.append(line);
		}
		br.close();
		isr.close();
		CouponTypeModelResponse jsonBean = JSON.parseObject(builder.toString(), CouponTypeModelResponse.class);
	}
	
	class RefreshWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 percent the swipe spinner stops; any lower value starts it unless it is
            // already spinning, so loads started by a link also show progress.
            if (newProgress == 100){
            	swipeLayout.setRefreshing(false);
            } else {
                if (!swipeLayout.isRefreshing()) {
                	swipeLayout.setRefreshing(true);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }
	
	class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded inside this WebView, and returning true marks the navigation as
			// handled so no other app opens it.
			view.loadUrl(url);
			return true;
		}
	}
}
