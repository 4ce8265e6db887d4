/*
 * Shows a paged list of goods fetched from the server, where the "type" intent extra both becomes
 * the title and selects whether the hot or the new goods query runs. onCreate binds the views and
 * starts the first load, which shows a progress dialog and, on success, builds the adapter and
 * registers this activity as the list's pull listener. Pull-to-refresh and load-more post a short
 * delayed task that resets or advances the shared page string and reruns the same background
 * query, whose results are appended to the one shared listData. Both the offline path and every
 * finished task end in onLoad, so the list stops its refresh and load-more indicators.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.HotGoodsAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.model.HotGoods;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotGoodListActivity extends BaseActivity implements XListView.IXListViewListener{

	private LinearLayout llHotGoodsNoData;				//没有数据时调用
	private TextView txtHotGoodsName;					//热销商品名称
	private ImageView imgHotGoodsBack;					//回退
	private XListView lstHotGoods;						//热销商品列表

	private HotGoodsAdapter mAdapter;                   //适配器
	/**
	 * Set once from the intent in onCreate and matched by substring in doInBackground, so a value
	 * containing neither keyword makes the task return an empty map and show nothing.
	 */
	private String type;                                //方式

	/**
	 * listData holds every page loaded so far and backs the adapter; listDataMore only holds the
	 * latest page before it is appended.
	 */
	private List<HotGoods> listData;                    //数据
	private List<HotGoods> listDataMore;                    //数据

	private CustomProgress progressDialog;

	/**
	 * Sent as the request's page number; reset to "1" by a refresh and advanced by one by a load
	 * more.
	 */
	private String page = "1";          //分页
	private String pagesize = "10";         //每页显示的条数

	private Handler mHandler;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_hot_goods);
		
		type = getIntent().getStringExtra("type");		//因为热销和最新都会跳转到这里,所以要判断类型
		
		// initUI must run first, since initData attaches a listener to lstHotGoods and the title
		// needs type, which is read above.
		initUI();
		initData();
	}
	
	/**
	 * 初始化控件
	 */
	private void initUI() {
		progressDialog = new CustomProgress(this);
		llHotGoodsNoData = (LinearLayout)findViewById(R.id.ll_hot_goods_noData);
		lstHotGoods = (XListView)findViewById(R.id.xlst_hot_goods);
		lstHotGoods.setPullLoadEnable(true);
		
		txtHotGoodsName = (TextView)findViewById(R.id.txt_hot_goods_title);
		txtHotGoodsName.setText(type);
		
		imgHotGoodsBack = (ImageView)findViewById(R.id.img_hot_goods_back);
		imgHotGoodsBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		listData = new ArrayList<HotGoods>();
		mHandler = new Handler();
		
		lstHotGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HotGoods hotGoods = (HotGoods) parent.getItemAtPosition(position);
				// The null check skips any position that has no goods item behind it.
				if (hotGoods == null)
					return;
				
				Intent mIntent = new Intent(HotGoodListActivity.this, ItemInfoSlidingActivity.class);
				mIntent.putExtra("g_id", hotGoods.getG_id());
				startActivity(mIntent);
			}
		});
		// The first load passes true, so a progress dialog is shown and a success builds the
		// adapter through fillListView.
		loadQueryHotGoodsAsyncTask(true);
	}

	/**
	 * pagerProgress is true only for the first load and false for refresh and load more; offline,
	 * no task runs, and onLoad releases any pull in progress.
	 */
	private void loadQueryHotGoodsAsyncTask(boolean pagerProgress) {
		if (MainApplication.thisApplication.isConnected()) {
			new queryHotGoodsAsyncTask(pagerProgress).execute();
		} else {
			Toast.makeText(this, "很抱歉，当前您的网络请求超时", Toast.LENGTH_SHORT).show();
			onLoad();
		}
	}

	/**
	 * 填充ListView
	 */
	private void fillListView() {

		// The adapter wraps the same listData, so later pages reach the screen through
		// notifyDataSetChanged on it.
		mAdapter = new HotGoodsAdapter(listData, this);
		
		lstHotGoods.setAdapter(mAdapter);
		// The refresh and load-more callbacks are registered only here, so they can fire only
		// after a successful first load.
		lstHotGoods.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		try {
			// Runs on the main thread after 200 ms; the rows are cleared and page is reset to "1"
			// before the query, so the fresh first page replaces the old rows rather than joining
			// them.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					listData.clear();
					mAdapter.notifyDataSetChanged();
					page = "1";
					loadQueryHotGoodsAsyncTask(false);
				}
			}, 200);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onLoadMore() {
		try {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// page is kept as a string, so it is parsed and rebuilt, e.g. "1" becomes "2".
					// It is advanced before the request is made, only when a request can be made.
					if (MainApplication.thisApplication.isConnected()) {
						page = (Integer.valueOf(page) + 1) + "";
					}
					loadQueryHotGoodsAsyncTask(false);
				}
			}, 200);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 加载完成后停止刷新
	 */
	private void onLoad() {
		try {
			lstHotGoods.stopRefresh();
			lstHotGoods.stopLoadMore();
			// Stamps the list with the time the load ended, in the yyyy-MM-dd HH:mm:ss form of
			// sdf.
			lstHotGoods.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/* 访问服务器 */
	class queryHotGoodsAsyncTask extends AsyncTask<Void, Void, Map<String, List<HotGoods>>> {

		/**
		 * True for the first load: it controls whether a dialog is shown and whether a success
		 * builds the adapter or only notifies it.
		 */
		public boolean showProgress = false;

		public queryHotGoodsAsyncTask(boolean showProgress) {
			this.showProgress = showProgress;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (showProgress) {
				progressDialog = progressDialog.show(HotGoodListActivity.this, "加载中...", true, null);
			}
		}

		@Override
		protected Map<String, List<HotGoods>> doInBackground(Void... params) {
			// 获取接口数据
			DataService dataService = new DataServiceImpl();
			Map<String, List<HotGoods>> resultMap = new HashMap<String, List<HotGoods>>();

			// A success holds the page under the key "SUCCESS"; any other result is read through
			// its first key as error text.
			if (type.contains("热推商品")) {
				resultMap = dataService.getHotGoods(page, pagesize);
			} else if (type.contains("新品上市")) {
				resultMap = dataService.getNewGoods(page, pagesize);
			}

			return resultMap;

		}

		@Override
		protected void onPostExecute(Map<String, List<HotGoods>> resultMap) {
			super.onPostExecute(resultMap);
			
			progressDialog.dismiss();
			
			if (resultMap.containsKey("SUCCESS")) {
				listDataMore= resultMap.get("SUCCESS");
				// Pages are appended, so after two loads the rows of page 2 follow those of page
				// 1.
				listData.addAll(listDataMore);
				
				if (showProgress) {
					fillListView();
				} else {
					mAdapter.notifyDataSetChanged();
				}
			}else{
				String error = "";
				// Only the first entry's key is taken as the error text.
				for (Map.Entry<String, List<HotGoods>> entry : resultMap.entrySet()) {
					error = entry.getKey();
					break;
				}
				
				// "暂无数据" on the first load swaps the list for the no-data view; on a later page it
				// means the list is exhausted and only a toast appears.
				if (error.contains("暂无数据")) {
					if (showProgress) {
						lstHotGoods.setVisibility(View.GONE);
						llHotGoodsNoData.setVisibility(View.VISIBLE);
					}else{
						Toast.makeText(HotGoodListActivity.this, "没有更多信息！", Toast.LENGTH_SHORT).show();
					}
				}
				
			}
			onLoad();
		}
	}
}
