/*
 * Shows the member's point balance and a pull-to-refresh grid of point-redeemable goods loaded
 * page by page from the server. onCreate runs initUI, which starts the point query when a member
 * id is set and wires the pull listeners, then initData, which registers item clicks and starts
 * the first goods load with a progress dialog, then initIndicator, which sets the pull labels.
 * Both pull directions change the shared page string before QueryIntegralMallTask sends it; page
 * "1" results replace listData and the adapter, while later pages are appended. onResume queries
 * the balance again each time the screen is shown, including right after onCreate.
 */
package com.mitanex.bbc.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.IntegralMallAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.IntegralMall;
import com.mitanex.bbc.model.OtherParams;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ZsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralMallActivity extends BaseActivity{
	
	private TextView txtIntegralNum;			//积分数量
	private ImageView imgIntegralBack;			//返回
	private LinearLayout llIntegralMallHistory;	//积分兑换历史
	
	private LinearLayout llIntegralMallNoData;	//当无数据时加载
	private PullToRefreshGridView gridListView;	//积分商城商品列表
	private IntegralMallAdapter mAdapter;
	private List<IntegralMall> listData;
	
	private Handler mHandler;
	
	/**
	 * A pull down sets this to "1", a pull up adds one, and an offline pull up takes that one
	 * back.
	 */
	private String page = "1";					//分页
	private String pagesize = "10";				//每页显示的条数
	
	private CustomProgress dialogProgress;   	//dialog

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.integral_mall);
		
		initUI();
		initData();
		initIndicator();
	}

	/**
	 * 初始化控件
	 */
	public void initUI() {
		dialogProgress = new CustomProgress(this);
		imgIntegralBack = (ImageView)findViewById(R.id.img_integral_mall_back);
		imgIntegralBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntegralMallActivity.this.finish();
			}
		});
		txtIntegralNum = (TextView)findViewById(R.id.txt_integral_mall_num);
		//m_id不为空时访问服务器端查积分
		if (ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
			loadPointAsyncTask();
		}else{
			txtIntegralNum.setText("请先登录");
		}
		
		
		gridListView = (PullToRefreshGridView)findViewById(R.id.gv_integral_mall_detail);
		
        gridListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
        			// Resetting page to "1" makes onPostExecute replace listData and the adapter
        			// rather than append.
        			page = "1";
        			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					//执行下拉刷新访问网络
					loadQueryIntegralMallTask(false);
				}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
        			// Advanced before the request, so after page "2" is shown a pull up asks for
        			// "3"; if offline, loadQueryIntegralMallTask steps it back.
        			page = (Integer.valueOf(page) + 1) + "";
        			//执行上拉加载访问网络
        			loadQueryIntegralMallTask(false);
				}
		});
        
        llIntegralMallHistory = (LinearLayout)findViewById(R.id.ll_integral_mall_history);
        llIntegralMallHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The history opens only when member_info exists and has an id; otherwise the
				// login screen is started.
				if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
					Intent intent = new Intent(IntegralMallActivity.this,IntegralMallHistoryActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(IntegralMallActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			}
		});
        
        llIntegralMallNoData = (LinearLayout)findViewById(R.id.ll_integral_mall_noData);
	}
	
	/**
	 * 初始化数据
	 */
	public void initData() {
		listData = new ArrayList<IntegralMall>();
		mHandler = new Handler();
		
		gridListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				IntegralMall mIntegralMall = (IntegralMall) parent.getItemAtPosition(position);
				// The clicked item's fields are copied into extras under these keys, along with a
				// fixed integral_descrip value.
				Intent intent = new Intent(IntegralMallActivity.this,IntegralMallDetailActivity.class);
				intent.putExtra("integral_name", mIntegralMall.getG_name());
				intent.putExtra("integral_point", mIntegralMall.getPoint());
				intent.putExtra("integral_pic", mIntegralMall.getG_picture());
				intent.putExtra("integral_descrip", "btn_support_griphic");
				intent.putExtra("g_id", mIntegralMall.getG_id());
				intent.putExtra("desc", mIntegralMall.getG_desc());
				startActivity(intent);
			}
		});
		
		// Passing true shows the progress dialog, and if page 1 returns "暂无数据" the grid is
		// replaced by the no-data view.
		loadQueryIntegralMallTask(true);
	}
	
	/**
	 * 访问网络加载积分数
	 */
	private void loadPointAsyncTask() {

		if (MainApplication.thisApplication.isConnected()) {
			new pointAsyncTask().execute();
		} else {
			Toast.makeText(this, "很抱歉，您当前的网络请求超时", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * getPoint is given member_info as well as its id, and onPostExecute reads the balance from
	 * member_info, not from the returned map.
	 */
	class pointAsyncTask extends AsyncTask<Void, Void, Map<String, OtherParams>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Map<String, OtherParams> doInBackground(Void... params) {
			// 获取接口数据
			DataService dataService = new DataServiceImpl();
			Map<String, OtherParams> resultMap = new HashMap<String, OtherParams>();
			String m_id = AppConf.member_info.getM_id();
			Map<String, OtherParams> result = dataService.getPoint(m_id,AppConf.member_info);

			// Only a SUCCESS entry is copied to the returned map; other keys from the service are
			// dropped.
			if (result.containsKey("SUCCESS")) {
				resultMap.put("SUCCESS", result.get("SUCCESS"));
			}
			return resultMap;

		}

		@Override
		protected void onPostExecute(Map<String, OtherParams> result) {
			super.onPostExecute(result);
			txtIntegralNum.setText(AppConf.member_info.getPoints());
		}
	}
	
	
	/**
	 * 访问网络获取商品
	 */
	private void loadQueryIntegralMallTask(boolean bool) {

		// Offline, no task runs: a toast shows, a pull up's increment is undone (for example "3"
		// goes back to "2", while "1" stays), and onRefreshComplete releases the pull so the grid
		// can be pulled again.
		if (MainApplication.thisApplication.isConnected()) {
			new QueryIntegralMallTask(bool).execute();
		} else {
			Toast.makeText(this, "很抱歉，您当前的网络请求超时", Toast.LENGTH_SHORT).show();
			if (!"1".equals(page)) {
				page = String.valueOf(Integer.valueOf(page) - 1);	// 上拉未加载，页码退回
			}
			gridListView.onRefreshComplete();
		}
	}
	/**
	 * 积分商品列表
	 *
	 */
	class QueryIntegralMallTask extends AsyncTask<Void, Void, Map<String, List<IntegralMall>>> {
		
		/**
		 * True only for the first load from initData; both pull directions pass false.
		 */
		public boolean bool = false;
		public QueryIntegralMallTask(boolean bool) {
			this.bool = bool;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (bool) {
				dialogProgress = dialogProgress.show(IntegralMallActivity.this, "加载中...", true, null);
			}
		}

		@Override
		protected Map<String, List<IntegralMall>> doInBackground(Void... params) {
			// 获取接口数据
			DataService dataService = new DataServiceImpl();
			Map<String, List<IntegralMall>> resultMap = new HashMap<String, List<IntegralMall>>();
			// The request uses the page value that the pull listener set before starting this
			// task, with ten items per page.
			resultMap = dataService.getIntegralMallList(page, pagesize);
			return resultMap;

		}

		@Override
		protected void onPostExecute(Map<String, List<IntegralMall>> resultMap) {
			super.onPostExecute(resultMap);
			dialogProgress.dismiss();
			if (resultMap.containsKey("SUCCESS")) {
				// Page 1 (the first load, or a pull down, which resets page to "1"), or a page with
				// no adapter yet, replaces listData and installs a new adapter; a later page is
				// added to it.
				if ("1".equals(page) || mAdapter == null) {
					listData = resultMap.get("SUCCESS");
					mAdapter = new IntegralMallAdapter(listData, IntegralMallActivity.this);
					gridListView.setAdapter(mAdapter);
				} else {
					listData.addAll(resultMap.get("SUCCESS"));
					mAdapter.notifyDataSetChanged();
				}
				// onRefreshComplete is called on both branches, so the pull header or footer stops
				// in every finished load.
				gridListView.onRefreshComplete();
			}else{
				String error = "";
				gridListView.onRefreshComplete();

				for (Map.Entry<String, List<IntegralMall>> entry : resultMap.entrySet()) {
					// Only the first entry's key is taken as the error text.
					error = entry.getKey();
					break;
				}
					
				// "暂无数据" on the first load shows the no-data view; after a pull it only means
				// there are no more goods, so a toast appears.
				if (error.contains("暂无数据")) {
					if (bool) {
						gridListView.setVisibility(View.GONE);
						llIntegralMallNoData.setVisibility(View.VISIBLE);
					}else{
						Toast.makeText(IntegralMallActivity.this, "没有更多商品了！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	
	/**
	 * 初始化刷新标题
	 */
	private void initIndicator() {
		// With (true, false) the labels go to the pull-down header only; with (false, true) below
		// they go to the pull-up footer only.
		ILoadingLayout proxy = gridListView.getLoadingLayoutProxy(true, false);
		proxy.setPullLabel("下拉刷新...");
		proxy.setRefreshingLabel("正在刷新...");
		proxy.setReleaseLabel("松手刷新...");

		proxy = gridListView.getLoadingLayoutProxy(false, true);
		proxy.setPullLabel("上拉加载...");
		proxy.setRefreshingLabel("正在加载...");
		proxy.setReleaseLabel("松手加载更多...");
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen returns to the front, so the balance or the login prompt
		// reflects the current member state.
		if (ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
			loadPointAsyncTask();
		}else{
			txtIntegralNum.setText("请先登录");
		}
	}
}
