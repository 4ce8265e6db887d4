/*
 * Shows the logged-in member's own draw records in a paged pull-to-refresh list, starting from
 * page "0". onCreate runs initUI before initData because the first load needs the progress dialog
 * and list view that initUI creates. The first load shows a dialog and builds the adapter, and if
 * it reports no records it swaps the list for an empty-state layout. Later loads from refresh or
 * load-more add rows to the same list, and a failed one steps page back.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.LotteryHistoryAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.LotteryHistory;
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
 * 我的抽奖记录
 */
public class LuckyHistoryActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private final String TAG = getClass().getSimpleName();

	private ImageView imgLuckyHistoryBack;// 返回
	private XListView xlstLuckyHistoryList;// 列表
	private LinearLayout llLuckyHistoryNoData;

	/**
	 * listData collects every page received and is the adapter's backing list; listDataMore is
	 * only the latest page.
	 */
	private List<LotteryHistory> listData, listDataMore;
	private LotteryHistoryAdapter mAdapter;
	private Handler mHandler;
	private CustomProgress progressDialog;
	/**
	 * Counting starts at "0"; refresh resets to it and load-more adds one per request.
	 */
	private String page = "0";
	private String pagesize = "10";
	// 时间格式化
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.luckyhistory);
		initUI();
		initData();
	}

	/**
	 * 初始化组件
	 */
	private void initUI() {
		progressDialog = new CustomProgress(this);
		imgLuckyHistoryBack = (ImageView) findViewById(R.id.img_lucky_history_back);
		imgLuckyHistoryBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		llLuckyHistoryNoData = (LinearLayout) findViewById(R.id.ll_lucky_history_noData);
		xlstLuckyHistoryList = (XListView) findViewById(R.id.xlst_lucky_history_list);
		xlstLuckyHistoryList.setPullLoadEnable(true);
	}

	private void initData() {
		listData = new ArrayList<LotteryHistory>();
		mHandler = new Handler();
		loadQueryLuckyHistory(true);
	}

	/**
	 * 异步查询我的抽奖记录
	 */
	private void loadQueryLuckyHistory(boolean isShowDialogMsg) {
		if (MainApplication.thisApplication.isConnected()) {
			queryLuckyHistory asyncTask = new queryLuckyHistory(isShowDialogMsg);
			asyncTask.execute();
		} else {
			Toast.makeText(LuckyHistoryActivity.this, "很抱歉,当前您的网络请求超时",
					Toast.LENGTH_SHORT).show();
			// page is not stepped back here because onLoadMore increments it only while connected.
			onLoad();
		}
	}

	class queryLuckyHistory extends
			AsyncTask<Void, Void, Map<String, List<LotteryHistory>>> {
		public boolean isShowDialogMsg = false;

		public queryLuckyHistory(boolean isShowDialogMsg) {
			this.isShowDialogMsg = isShowDialogMsg;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (isShowDialogMsg) {
				progressDialog = progressDialog.show(
						LuckyHistoryActivity.this, "加载中...", true, null);
			}

		}

		@Override
		protected Map<String, List<LotteryHistory>> doInBackground(
				Void... params) {
			DataService dataService = new DataServiceImpl();
			Map<String, List<LotteryHistory>> map = new HashMap<String, List<LotteryHistory>>();
			// Filters by the member id and passes an empty type, so only this member's records
			// come back.
			map = dataService.getLotteryHistory(AppConf.member_info.getM_id(),
					"", page, pagesize);
			return map;
		}

		@Override
		protected void onPostExecute(Map<String, List<LotteryHistory>> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			// Shown again on every result, which brings the list back after an empty first load
			// hid it.
			xlstLuckyHistoryList.setVisibility(View.VISIBLE);
			listDataMore = new ArrayList<LotteryHistory>();
			if (resultMap.containsKey("SUCCESS")) {
				// A success with an empty page adds nothing and shows no message.
				if (ZsUtils.isNotEmpty(resultMap)
						&& resultMap.get("SUCCESS").size() > 0) {
					listDataMore = resultMap.get("SUCCESS");
					listData.addAll(listDataMore);
					if (isShowDialogMsg) {
						fillListView();
					} else {
						mAdapter.notifyDataSetChanged();
					}
				}

			} else {
				String errorMsg = "";
				// 取第一条错误信息
				Iterator<Map.Entry<String, List<LotteryHistory>>> it = resultMap
						.entrySet().iterator();
				if (it.hasNext()) {
					Map.Entry<String, List<LotteryHistory>> entry = it.next();
					errorMsg = entry.getKey();
				}
				// Only refresh and load-more step back, and never below zero, e.g. a failed load
				// of page 2 leaves page at "1".
				if (!isShowDialogMsg && Integer.valueOf(page) > 0) {
					page = String.valueOf(Integer.valueOf(page) - 1);
				}
				// On the first load a no-records error swaps in the empty-state layout; on later
				// loads it only shows a toast.
				if (errorMsg.contains("暂时无中奖信息")) {
					if (isShowDialogMsg) {
						xlstLuckyHistoryList.setVisibility(View.GONE);
						llLuckyHistoryNoData.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(LuckyHistoryActivity.this, "没有更多信息",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			onLoad();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Every close made through finish, including the back arrow, plays this slide animation.
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	/**
	 * 填充listview
	 */
	private void fillListView() {
		try {
			// The adapter wraps listData itself, so later appends show up after
			// notifyDataSetChanged.
			mAdapter = new LotteryHistoryAdapter(this, listData);
			xlstLuckyHistoryList.setAdapter(mAdapter);
			// Registering here means refresh and load-more can fire only after a first load has
			// built the adapter.
			xlstLuckyHistoryList.setXListViewListener(LuckyHistoryActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下拉刷新
	 */

	@Override
	public void onRefresh() {
		try {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					listData.clear();
					// Notifying before the reload empties the list at once instead of leaving old
					// rows visible until the result arrives.
					mAdapter.notifyDataSetChanged();
					page = "0";
					loadQueryLuckyHistory(false);
				}
			}, 200);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		try {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Increments only when online, because the offline path in
					// loadQueryLuckyHistory does not undo it.
					if (MainApplication.thisApplication.isConnected()) {
						page = String.valueOf(Integer.valueOf(page) + 1);
					}
					loadQueryLuckyHistory(false);
				}
			}, 200);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 结束刷新和加载，更新刷新时间
	 */
	private void onLoad() {
		// Ends whichever indicator is active and stamps the list with the current time.
		xlstLuckyHistoryList.stopRefresh();
		xlstLuckyHistoryList.stopLoadMore();
		xlstLuckyHistoryList.setRefreshTime(sdf.format(new Date(System
				.currentTimeMillis())));
	}
}
