/*
 * Shows the signed-in member's after-sale records as a paged pull-to-refresh list and opens a
 * detail screen for a tapped record. The first page loads during creation when member info is
 * present. Later pages come from the list's load-more callback, and a pull-down resets to page
 * one. Each load runs in a background task that asks the data service for the current page and
 * page size, appends the returned rows to one shared list the adapter reads, and steps the page
 * back when nothing comes. The list listener is attached only once the first load returns rows, so
 * refresh and load-more cannot fire before the adapter exists.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.mitanex.bbc.adapter.MySaleAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.AfterSaleModel;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.XListView;
import com.mitanex.bbc.util.ZsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 售后列表
 */
public class AfterSaleListActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private final String TAG = this.getClass().getSimpleName();
	
	private ImageView imageAftersaleListBack;
	private LinearLayout layoutAftersaleListNoData;
	private XListView xlstAftersaleList;

	private MySaleAdapter saleAdapter;
	private Handler mHandler;

	/**
	 * Shared backing list for the adapter: loads append to it and refresh clears it. It is created
	 * in initData, which still runs before any task result arrives, because onPostExecute is
	 * delivered on the main thread after onCreate returns.
	 */
	private List<AfterSaleModel> listData;
	/**
	 * Page number kept as text and converted with Integer.valueOf on each step. It starts at 1 and
	 * rollback never takes it below 1.
	 */
	private String page = "1";
	private String pageSize = "10";

	/**
	 * Formats the list's last-refresh time in onLoad.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	// 自定义的弹出框类
	private CustomProgress progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.item_list_after_sale);

		initUI();

		initData();
	}

	public void initUI() {

		progressDialog = new CustomProgress(this);

		imageAftersaleListBack = (ImageView) findViewById(R.id.img_after_sale_list_back);
		imageAftersaleListBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		layoutAftersaleListNoData = (LinearLayout) findViewById(R.id.ll_after_sale_list_noData);
		xlstAftersaleList = (XListView) findViewById(R.id.lst_after_sale_listView);
		
		xlstAftersaleList.setPullLoadEnable(true);

		page = "1";
		// The first load starts only when member info and its id are present. Otherwise nothing
		// loads and the refresh/load-more listener is never attached.
		if (ZsUtils.isNotEmpty(AppConf.member_info)
				&& ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
			// 异步加载数据源
			loadRefunseApplyAsyncTask(true, null);
		}
	}

	@SuppressLint("RtlHardcoded")
	public void initData() {

		try {
			listData = new ArrayList<AfterSaleModel>();
			// Tapping a row passes that row's model, serialized under the key afterSale, to the
			// detail screen.
			xlstAftersaleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long arg3) {
					AfterSaleModel afterSale = (AfterSaleModel) adapterView
							.getItemAtPosition(position);
					if (ZsUtils.isNotEmpty(afterSale)) {
						Intent intent = new Intent(AfterSaleListActivity.this,
								AfterSaleDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("afterSale", afterSale);
						intent.putExtras(bundle);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
					}
				}
			});

			// Used by onRefresh and onLoadMore to defer their work by 200 ms on the main thread.
			mHandler = new Handler();

		} catch (Exception e) {
			Log.e(TAG, "initData()："+e.getMessage());
		}
	}

	/**
	 * 异步加载售后列表
	 */
	private void loadRefunseApplyAsyncTask(boolean initLoad, String type) {
		// When offline no task starts, so the page step is undone and the list's indicators are
		// stopped here instead of in onPostExecute.
		if (MainApplication.thisApplication.isConnected()) {
			new RefunseApplyAsyncTask(initLoad, type).execute();
		} else {
			rollbackPage(initLoad, type);
			onLoad();
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Steps the page back after a load-more that brought no rows.
	 */
	private void rollbackPage(boolean initLoad, String type) {
		// Only a load-more call (not initial, no type) is rolled back, so this also undoes the
		// step after a failed or offline load-more. Example: page 3 becomes 2, while page 1 stays
		// 1 because of Math.max.
		if (!initLoad && type == null) {
			page = String.valueOf(Math.max(1, Integer.valueOf(page) - 1));
		}
	}

	private void fillListView(boolean initLoad) {
		try {
			// The initial load creates the adapter over listData and attaches the listener. Later
			// loads only notify the adapter, which relies on a successful initial load having
			// created it.
			if (initLoad) {
				// 初始化数据
				saleAdapter = new MySaleAdapter(listData, this);
				xlstAftersaleList.setAdapter(saleAdapter);
				xlstAftersaleList.setXListViewListener(this);
			} else {
				// 更新数据
				saleAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "fillListView()："+e.getMessage());
		}
	}
	
	@Override
	public void onRefresh() {
		try {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {

					// The list is emptied and the page reset to 1 before reloading. The task type
					// onRefresh makes onPostExecute clear the list again before adding the fresh
					// rows.
					listData.clear();
					saleAdapter.notifyDataSetChanged();
					page = "1";
					if (ZsUtils.isNotEmpty(AppConf.member_info)
							&& ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
						// 异步加载数据源
						loadRefunseApplyAsyncTask(false, "onRefresh");
					}
				}
			}, 200);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "onRefresh()："+e.getMessage());
		}
	}

	@Override
	public void onLoadMore() {
		try {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {

					// The page is advanced before the request so the task reads the new value.
					// rollbackPage undoes the step if the load brings nothing.
					page = String.valueOf((Integer.valueOf(page)+1));
					if (ZsUtils.isNotEmpty(AppConf.member_info)
							&& ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
						// 异步加载数据源
						loadRefunseApplyAsyncTask(false, null);
					}
				}
			}, 200);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "onLoadMore()："+e.getMessage());
		}
	}

	private void onLoad() {
		try {
			// Ends both the pull-down and load-more indicators, whichever is active, and shows the
			// current time as the last refresh.
			xlstAftersaleList.stopRefresh();
			xlstAftersaleList.stopLoadMore();
			xlstAftersaleList.setRefreshTime(sdf.format(new Date(System
					.currentTimeMillis())));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "onLoad()："+e.getMessage());
		}
	}

	// 获取售后列表
	class RefunseApplyAsyncTask extends
			AsyncTask<Void, Void, Map<String, List<AfterSaleModel>>> {
		
		public boolean initLoad = false;
		public String type;

		public RefunseApplyAsyncTask(boolean initLoad,String type){
			this.initLoad = initLoad;
			this.type = type;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (initLoad) {
				// Only the initial load shows the blocking dialog. The field takes the instance
				// that show returns.
				progressDialog = progressDialog.show(AfterSaleListActivity.this,
						"加载中...", true, null);
			}
		}

		@Override
		protected Map<String, List<AfterSaleModel>> doInBackground(
				Void... params) {
			Log.i(TAG, "获取售后列表：");
			// Runs off the main thread and reads the shared page field at that moment. Any
			// exception leaves an empty map, which onPostExecute handles in its error branch.
			DataService dataService = new DataServiceImpl();
			Map<String, List<AfterSaleModel>> resultMap = new HashMap<String, List<AfterSaleModel>>();
			try {
				if (ZsUtils.isNotEmpty(AppConf.member_info)) {

					resultMap = dataService.getRefunseList(AppConf.member_info.getM_id(), 
							page, pageSize);
				}
			} catch (Exception e) {
				Log.e(TAG, "获取售后列表："+e.getMessage());
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<AfterSaleModel>> resultMap) {
			super.onPostExecute(resultMap);
			
			// A SUCCESS key carries the rows. Any other key is itself the error message.
			if (resultMap.containsKey("SUCCESS")){
				List<AfterSaleModel> list = resultMap.get("SUCCESS");
				if (ZsUtils.isNotEmpty(this.type)&&"onRefresh".equals(this.type)){
					listData.clear();
					saleAdapter.notifyDataSetChanged();
				}
				if (ZsUtils.isNotEmpty(list)&&list.size()>0){

					listData.addAll(list);
					fillListView(initLoad);
				} else {
					rollbackPage(initLoad, type);
				}
			}else {
				rollbackPage(initLoad, type);
				String errorMsg = "";
				// The first key the map yields is taken as the message.
				for (Map.Entry<String, List<AfterSaleModel>> entry : resultMap.entrySet()) {
					errorMsg = entry.getKey();
					break;
				}
				// This is the service's no-records text. On the initial load, the list is swapped
				// for the empty-state layout and no toast is shown. On later loads, a fixed
				// not-found toast is shown instead.
				if(errorMsg.contains("获取售后列表失败或还没有售后信息")){
					//没有数据
					if(initLoad) {
						xlstAftersaleList.setVisibility(View.GONE);
						layoutAftersaleListNoData.setVisibility(View.VISIBLE);
						errorMsg = null;
					}else{
						errorMsg = "未查询到数据";
					}
				}

				if (ZsUtils.isNotEmpty(errorMsg)) {
					Toast.makeText(AfterSaleListActivity.this,
							errorMsg + "！", Toast.LENGTH_SHORT).show();
				}
			}

			// Runs after every outcome to stop the list's indicators, then the dialog is closed.
			onLoad();

			progressDialog.dismiss();
		}
	}

	@Override
	public void finish() {
		// Plays a slide-out animation whenever this screen closes, including from the back button.
		super.finish();
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.finish();
		super.onRestoreInstanceState(savedInstanceState);
	}

}
