/*
 * Shows the signed-in member's collected items as a paged pull-to-refresh list and opens an item's
 * detail screen on tap. Every load goes through loadQueryItemCollectListTask, which runs
 * QueryItemCollectListTask off the main thread. Its onPostExecute appends the page to lst_Data,
 * then either builds the adapter (first load) or notifies it. nowSize is the shared 1-based page
 * cursor: refresh resets it, load-more bumps it before the request, and rollbackPage undoes the
 * bump when a page fails or comes back empty.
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
import com.mitanex.bbc.adapter.CollectListItemAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.model.ItemCollect;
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

public class CollectActivity extends BaseActivity implements XListView.IXListViewListener {
	private final String TAG = this.getClass().getSimpleName();
	private CustomProgress progressDialog;
	private ImageView img_collect_back;
	private XListView lst_collect_xListView;
	private List<ItemCollect> lst_Data;
	private List<ItemCollect> lst_DataMore;
	private CollectListItemAdapter mAdapter;
	private Handler mHandler;
	/**
	 * 1-based page number, sent as a string; rollbackPage keeps it at 1 or above.
	 */
	private String nowSize = "1";
	private String pageSize = "10";
	/**
	 * Formats the last-refresh time that onLoad hands to XListView.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private LinearLayout ll_collect_list_noData;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect);
		initUI();
		initData();
	}

	public void initUI() {
		progressDialog = new CustomProgress(this);
		img_collect_back = (ImageView) findViewById(R.id.img_collect_back);
		img_collect_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ll_collect_list_noData = (LinearLayout) findViewById(R.id.ll_collect_list_noData);
		lst_collect_xListView = (XListView) findViewById(R.id.lst_collect_xListView);
		lst_collect_xListView.setPullLoadEnable(true);
	}

	/**
	 * The list and handler are created before the first request, because onPostExecute appends to
	 * lst_Data and the pull callbacks post to mHandler.
	 */
	public void initData() {
		lst_Data = new ArrayList<ItemCollect>();
		mHandler = new Handler();
		lst_collect_xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
				ItemCollect itemCollect = (ItemCollect) adapter.getItemAtPosition(position);
				// The detail screen is opened with the row's g_id only when ZsUtils.isNotEmpty
				// accepts the row.
				if (ZsUtils.isNotEmpty(itemCollect)) {
					Intent intent = new Intent(CollectActivity.this, ItemInfoSlidingActivity.class);
					intent.putExtra("g_id", itemCollect.getG_id());
					startActivity(intent);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			}
		});
		loadQueryItemCollectListTask(true);
	}

	/**
	 * isShowDialogMsg marks the first load. Refresh and load-more pass false, so they only append
	 * and notify the adapter. Offline, no task runs, so the page is restored and the pull
	 * indicators are stopped.
	 */
	private void loadQueryItemCollectListTask(boolean isShowDialogMsg) {
		if (MainApplication.thisApplication.isConnected()) {
			new QueryItemCollectListTask(isShowDialogMsg).execute();
		} else {
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
			rollbackPage();
			onLoad();
		}
	}

	/**
	 * Undoes a page increment after a load that failed or returned nothing, so the next pull asks
	 * for the same page again; e.g. nowSize "3" becomes "2", while "1" stays "1".
	 */
	private void rollbackPage() {
		int page = Integer.valueOf(nowSize);
		if (page > 1) {
			nowSize = String.valueOf(page - 1);
		}
	}

	private void fillListView() {
		try {
			// Built only on the first load that returns items; later loads reuse this adapter over
			// the same lst_Data list and just notify it.
			mAdapter = new CollectListItemAdapter(this, lst_Data, progressDialog, lst_collect_xListView, ll_collect_list_noData);
			lst_collect_xListView.setAdapter(mAdapter);
			// The pull listener is registered only here, so onRefresh and onLoadMore cannot fire
			// until a first load has returned items, and mAdapter is non-null whenever they run.
			lst_collect_xListView.setXListViewListener(this);
		} catch (Exception e) {
			Log.e(TAG, "fillListView()：" + e.getMessage());
		}
	}

	@Override
	public void onRefresh() {
		try {
			// Posts to the main-thread handler with a 200 ms delay, so lst_Data and nowSize change
			// on the UI thread, the same thread onPostExecute uses.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					lst_Data.clear();
					mAdapter.notifyDataSetChanged();
					nowSize = "1";
					loadQueryItemCollectListTask(false);
				}
			}, 200);
		} catch (Exception e) {
			Log.e(TAG, "onRefresh()：" + e.getMessage());
		}
	}

	@Override
	public void onLoadMore() {
		try {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Advances the page before the request, e.g. "1" to "2"; if that page is empty
					// or fails, onPostExecute calls rollbackPage to go back to "1".
					nowSize = String.valueOf((Integer.valueOf(nowSize) + 1));
					loadQueryItemCollectListTask(false);
				}
			}, 200);
		} catch (Exception e) {
			Log.e(TAG, "onLoadMore()：" + e.getMessage());
		}
	}

	/**
	 * Runs after every finished or skipped load; stops both pull indicators, whichever one was
	 * active, and stamps the refresh time.
	 */
	private void onLoad() {
		try {
			lst_collect_xListView.stopRefresh();
			lst_collect_xListView.stopLoadMore();
			lst_collect_xListView.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
		} catch (Exception e) {
			Log.e(TAG, "onLoad()：" + e.getMessage());
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Applies the slide-out animation whenever the activity finishes, including from the
		// header back button.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.finish();
		super.onRestoreInstanceState(savedInstanceState);
	}

	class QueryItemCollectListTask extends AsyncTask<Void, Void, Map<String, List<ItemCollect>>> {
		public boolean isShowDialogMsg = false;

		public QueryItemCollectListTask(boolean isShowDialogMsg) {
			this.isShowDialogMsg = isShowDialogMsg;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (isShowDialogMsg) {
				progressDialog = progressDialog.show(CollectActivity.this, "加载中...", true, null);
			}
		}

		@Override
		protected Map<String, List<ItemCollect>> doInBackground(Void... params) {
			Log.i(TAG, "查询收藏列表：");
			// The request uses the member id from AppConf.member_info plus nowSize and pageSize as
			// they are when doInBackground runs.
			DataService dataService = new DataServiceImpl();
			Map<String, List<ItemCollect>> resultMap = new HashMap<String, List<ItemCollect>>();
			try {
				// If the call throws, the map carries a failure message, and onPostExecute takes the
				// failure branch with that message.
				resultMap = dataService.itemCollectListGet(AppConf.member_info.getM_id(), nowSize, pageSize);
			} catch (Exception e) {
				Log.e(TAG, "doInBackground()：" + e.getMessage());
				resultMap.put("获取收藏列表失败", null);
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<ItemCollect>> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			lst_collect_xListView.setVisibility(View.VISIBLE);
			lst_DataMore = new ArrayList<ItemCollect>();
			// A "SUCCESS" key means the request worked; any other key is treated as an error
			// message.
			if (resultMap.containsKey("SUCCESS")) {
				if (ZsUtils.isNotEmpty(resultMap) && resultMap.get("SUCCESS").size() > 0) {
					lst_DataMore = resultMap.get("SUCCESS");
					lst_Data.addAll(lst_DataMore);
					if (isShowDialogMsg) {
						fillListView();
					} else {
						mAdapter.notifyDataSetChanged();
					}
				} else if (isShowDialogMsg) {
					lst_collect_xListView.setVisibility(View.GONE);
					ll_collect_list_noData.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(CollectActivity.this, "没有更多信息！", Toast.LENGTH_SHORT).show();
					rollbackPage();
				}
			} else {
				// The first key of a failed result carries the error message
				String errorMsg = "";
				for (Map.Entry<String, List<ItemCollect>> entry : resultMap.entrySet()) {
					errorMsg = entry.getKey();
					break;
				}
				// The empty-data message is swapped for a first-load wording or a load-more
				// wording.
				if ("查询数据为空".equals(errorMsg)) {
					if (isShowDialogMsg) {
						errorMsg = "没有相关信息";
					} else {
						errorMsg = "没有更多商品";
					}
				}
				Toast.makeText(CollectActivity.this, errorMsg + "！", Toast.LENGTH_SHORT).show();
				rollbackPage();
			}
			onLoad();
		}
	}
}
