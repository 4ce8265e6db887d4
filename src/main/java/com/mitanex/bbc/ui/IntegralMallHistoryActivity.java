/*
 * Lists the member's points-mall exchange history in a pull-to-refresh, load-more XListView,
 * fetched page by page. Each request runs through loadQueryIntegralMallHistoryTask with the shared
 * page and pagesize strings, and its rows are appended to listData. The first load (bool true)
 * builds the adapter and registers this activity as the XListView listener. That means refresh and
 * load-more only become active after a successful first load, and those later loads (bool false)
 * just notify the adapter. onLoadMore advances page before requesting and rollbackPage undoes that
 * on failure. onLoad stops the list's spinners after every attempt.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.IntegralMallHistoryAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.IntegralMallHistory;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.XListView;
import com.mitanex.bbc.util.ZsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 积分商城-->记录界面
 */
public class IntegralMallHistoryActivity extends BaseActivity implements XListView.IXListViewListener {
	private final String TAG = getClass().getSimpleName();
	private XListView xlstIntegralMallHistory;
	private LinearLayout llIntegralMallHistoryNoData; // 没有数据时的提示界面
	private CustomProgress progressDialog;
	private ImageView imgIntegralMallHistoryBack;
	private List<IntegralMallHistory> listData;
	private List<IntegralMallHistory> listDataMore;
	private IntegralMallHistoryAdapter mAdapter;
	private Handler mHandler;
	/**
	 * Kept as strings because they are passed as strings to the service call; every page asks for
	 * 10 rows.
	 */
	private String page = "1";
	private String pagesize = "10";
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_mall_history);
		initUI();
		
		initData();
	}
	
	/**
	 * 初始化控件
	 */
	public void initUI() {
		progressDialog = new CustomProgress(this);
		
		imgIntegralMallHistoryBack = (ImageView) findViewById(R.id.img_integral_mall_history_back);
		imgIntegralMallHistoryBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		llIntegralMallHistoryNoData = (LinearLayout) findViewById(R.id.ll_integral_mall_history_noData);
		xlstIntegralMallHistory = (XListView) findViewById(R.id.xlst_integral_mall_history_list);
		xlstIntegralMallHistory.setPullLoadEnable(true);
 	}
	
	/**
	 * 加载积分商城记录列表数据
	 */
	public void initData() {
		listData = new ArrayList<IntegralMallHistory>();
		mHandler = new Handler();
		
		//listView中的每个item的点击事件
		xlstIntegralMallHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
			}
		});
		
		//加载积分商城记录列表数据
		loadQueryIntegralMallHistoryTask(true);
	}
	
	/**异步加载积分商城记录列表数据*************************************************************************************************/
	/**
	 * 异步加载积分商城记录列表
	 */
	private void loadQueryIntegralMallHistoryTask(boolean bool) {
		if (MainApplication.thisApplication.isConnected()) {
			new loadQueryIntegralMallHistoryTask(bool).execute();
		}else{
			Toast.makeText(IntegralMallHistoryActivity.this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
			// bool is false only for refresh or load-more, and those are reachable only after
			// fillListView has set mAdapter.
			if (!bool) {
				rollbackPage();
				mAdapter.notifyDataSetChanged();
			}
			onLoad();
		}
	}
	
	class loadQueryIntegralMallHistoryTask extends AsyncTask<Void, Void, Map<String, List<IntegralMallHistory>>> {
		/**
		 * true marks the first load, which builds the adapter; false marks refresh or load-more,
		 * which reuse it.
		 */
		public boolean bool=true;
		
		public loadQueryIntegralMallHistoryTask(boolean bool) {
			this.bool=bool;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Replaces the field with the dialog that show returns, and onPostExecute dismisses
			// that one.
			progressDialog = progressDialog.show(IntegralMallHistoryActivity.this, "加载中...", true, null);
		}
		
		@Override
		protected Map<String, List<IntegralMallHistory>> doInBackground(
				Void... params) {
			DataService service = new DataServiceImpl();
			Map<String, List<IntegralMallHistory>> resultMap = new HashMap<String, List<IntegralMallHistory>>();
			
			// The returned map holds rows under "SUCCESS"; in the other branch its key is read as
			// the error text.
			resultMap = service.getIntegralMallHistoryList(AppConf.member_info.getM_id(), page, pagesize);
			
			return resultMap;
		}
		
		/**
		 * 返回结果
		 */
		@Override
		protected void onPostExecute(Map<String, List<IntegralMallHistory>> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			if (ZsUtils.isNotEmpty(resultMap) && resultMap.containsKey("SUCCESS")) {
				listDataMore = resultMap.get("SUCCESS");
				// Appends rows; for a refresh, listData was already cleared, so the list ends up
				// holding just page 1.
				listData.addAll(listDataMore);
				if(bool){
					fillListView();
				}else{
					mAdapter.notifyDataSetChanged();
				}
			}else{
				String errorMsg = "";
				// 错误信息取自第一个键
				Iterator<Map.Entry<String, List<IntegralMallHistory>>> it = resultMap.entrySet().iterator();
				if (it.hasNext()) {
					Map.Entry<String, List<IntegralMallHistory>> entry = it.next();
					errorMsg = entry.getKey();
				}
				// A no-records reply on the first load switches to the empty view; on later loads
				// it only toasts, and the page is kept.
				if (errorMsg.contains("暂无记录")) {
					if(bool){
						xlstIntegralMallHistory.setVisibility(View.GONE);
						llIntegralMallHistoryNoData.setVisibility(View.VISIBLE);
					}else{
						Toast.makeText(IntegralMallHistoryActivity.this, "没有更多信息！", Toast.LENGTH_SHORT).show();
					}
				}else{
					// Other errors hide the list on the first load, and on later loads step the
					// page back so the same page is requested again.
					if(bool){
						xlstIntegralMallHistory.setVisibility(View.GONE);
						llIntegralMallHistoryNoData.setVisibility(View.VISIBLE);
					}else{
						rollbackPage();
						mAdapter.notifyDataSetChanged();
					}
					Toast.makeText(IntegralMallHistoryActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				}
			}
			// Runs on every path so the header and footer spinners always stop.
			onLoad();
		}
	}
	
	/**
	 * 填充列表
	 */
	public void fillListView() {
		mAdapter = new IntegralMallHistoryAdapter(this, listData);
		xlstIntegralMallHistory.setAdapter(mAdapter);
		xlstIntegralMallHistory.setXListViewListener(this);
	}
	
	/** 刷新 */
	@Override
	public void onRefresh() {
		// Delays 200 ms on the main-thread Handler, then clears the rows and restarts from page 1
		// with bool false, so the adapter is notified rather than rebuilt.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				listData.clear();
				page = "1";
				loadQueryIntegralMallHistoryTask(false);
			}
		}, 200);
	}
	
	/** 加载更多 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Advances before the request, e.g. "1" becomes "2". The page number is rolled back
				// when the request fails, but not when the next page is empty.
				int page_next = Integer.valueOf(page);
				page_next++;
				page = String.valueOf(page_next);
				loadQueryIntegralMallHistoryTask(false);
			}
		}, 200);
	}
	
	/**
	 * Never goes below 1: "3" becomes "2", while "1" stays "1".
	 */
	private void rollbackPage() {
		int page_prev = Integer.valueOf(page);
		if (page_prev > 1) {
			page = String.valueOf(page_prev - 1);
		}
	}
	
	/**
	 * 停止刷新更新时间
	 */
	private void onLoad() {
		// Any exception from the list widget is printed and logged rather than propagated.
		try {
			xlstIntegralMallHistory.stopRefresh();
			xlstIntegralMallHistory.stopLoadMore();
			// The shown refresh time uses sdf, for example 2 pm is written as 14:00:00.
			xlstIntegralMallHistory.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "onLoad()：" + e.getMessage());
		}
	}
}
