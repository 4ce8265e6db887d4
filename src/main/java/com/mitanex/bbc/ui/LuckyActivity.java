/*
 * Runs a prize-wheel screen that shows or hides the wheel by the member's remaining draw count,
 * loads a paged draw history into a pull-to-refresh list, and spins the wheel to a result fetched
 * from the server. Pressing start while the wheel is idle sets isDrawing and runs
 * getLuckyAsyncTask, whose result starts the spin at the won slot; pressing again while it runs
 * stops it and shows the draw message. onResume reloads the prize data through
 * getLotteryAsyncTask, which sets the layouts again from the draw count. The history shares the
 * string field page: refresh resets it to "1", load-more increments it, and a failed load steps it
 * back.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.mitanex.bbc.model.Lottery;
import com.mitanex.bbc.model.LotteryHistory;
import com.mitanex.bbc.model.LotteryPrice;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.LuckyPan;
import com.mitanex.bbc.util.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// 幸运大转盘
@SuppressLint("SimpleDateFormat")
public class LuckyActivity extends Activity implements XListView.IXListViewListener {
	private LuckyPan mLuckyPanView;		// 转盘
	/**
	 * mStartBtn swaps between the start and stop images to show whether a press will request a
	 * draw or end the spin.
	 */
	private ImageView mStartBtn,imgLuckyBack ,imageView;		// 摇奖按钮

	private LinearLayout llHavaLucky,llNoLucky;		//没有抽奖机会，Ui的布局
	private XListView lstLucky;
	private Handler mHandler;
	/**
	 * listData holds every loaded page in order and is the list the adapter shows; listDataMore
	 * holds only the last page received.
	 */
	private List<LotteryHistory> listData,listDataMore;
	private LotteryHistoryAdapter mAdapter;
	/**
	 * Kept as a string and parsed on each change, e.g. "2" becomes "3" on load-more.
	 */
	private String page = "1";
	private String pagesize = "10";
	private CustomProgress progressDialog ;

	private Lottery lottery;
	private LotteryPrice price;
	/**
	 * True from the start press until the draw result arrives, so repeated presses before the
	 * wheel spins send no extra draw requests.
	 */
	private boolean isDrawing = false;
	// 时间格式化
	@SuppressLint("SimpleDateFormat") 
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lucky_zhuanpan);
		// 初始化
		progressDialog = new CustomProgress(this);
		mHandler = new Handler();
		listData = new ArrayList<LotteryHistory>();
		
		llHavaLucky = (LinearLayout)findViewById(R.id.ll_hava_lucky);
		llNoLucky = (LinearLayout)findViewById(R.id.ll_lucky_noData);
		// With no draws left, the wheel layout is hidden and the no-chance layout shown. The prize
		// load (getLotteryAsyncTask) sets both again from the count it brings.
		if(AppConf.member_info.getLuckyCount() == 0){
			llHavaLucky.setVisibility(View.GONE);
			llNoLucky.setVisibility(View.VISIBLE);
		}
		//抽奖记录列表
		lstLucky = (XListView) findViewById(R.id.lst_luckyhistory);
		// Load-more is enabled from the start, but pull gestures reach this activity only after
		// fillListView registers it as the list listener.
		lstLucky.setPullLoadEnable(true);
		
		imgLuckyBack = (ImageView) findViewById(R.id.img_luckyzhuanpan_back);
		imgLuckyBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//抽奖的记录
		loadLuckyAsyncTask(true);
		
		mLuckyPanView = (LuckyPan)findViewById(R.id.id_luckypan);
		mStartBtn = (ImageView) findViewById(R.id.id_start_btn);

		mStartBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!mLuckyPanView.isRuning()) {
					// The wheel is not spinning yet while the draw request is in flight, so this
					// flag is the only guard against a second request.
					if (isDrawing) return;
					isDrawing = true;
					mStartBtn.setImageResource(R.drawable.stop);
					loadGetLuckyAsyncTask();
				}else {
					// A stop press counts only while isShoundEnd is false; lottery is set just
					// before the only luckyStart call in this class.
					if (!mLuckyPanView.isShoundEnd()) {
						mLuckyPanView.luckyEnd();
						Toast.makeText(LuckyActivity.this, lottery.getLottery_response().getInfo(), Toast.LENGTH_SHORT).show();
						mStartBtn.setImageResource(R.drawable.start);
					}
				}
			}
		});
	}
	
	// 抽奖的历史纪录
	private void loadLuckyAsyncTask(boolean isShowDialogMsg) {
		if (MainApplication.thisApplication.isConnected()) {// 网络连接是否正常
			// 执行异步线程
			LuckyAsyncTask asyncTask = new LuckyAsyncTask(isShowDialogMsg);
			asyncTask.execute();
		} else {
			Toast.makeText(LuckyActivity.this, "您当前的网络请求超时！", Toast.LENGTH_SHORT).show();
			// Undoes the increment made by onLoadMore so the next load-more asks for the same page
			// again, e.g. "3" goes back to "2"; page "1" has nothing to undo.
			if (!"1".equals(page)) page = String.valueOf(Integer.valueOf(page) - 1);
			if (mAdapter != null) mAdapter.notifyDataSetChanged();
			onLoad();
		}
		
	}
	
	// 抽奖
	private void loadGetLuckyAsyncTask() {
		if (MainApplication.thisApplication.isConnected()) {// 网络连接是否正常
			// 执行异步线程
			getLuckyAsyncTask asyncTask = new getLuckyAsyncTask();
			asyncTask.execute();
		} else {
			Toast.makeText(LuckyActivity.this, "您当前的网络请求超时！", Toast.LENGTH_SHORT).show();
			isDrawing = false;
			mStartBtn.setImageResource(R.drawable.start);
		}
		
	}
	
	/**
	 * 异步请求大转盘奖品
	 * 
	 */
	class getLotteryAsyncTask extends AsyncTask<Void, Void, Map<String, LotteryPrice>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Map<String, LotteryPrice> doInBackground(Void... params) {
			DataService dataService = new DataServiceImpl();
			Map<String, LotteryPrice> resultMap = new HashMap<String, LotteryPrice>();
			// The service result replaces the empty map built above; onPostExecute reads only its
			// "SUCCESS" entry.
			resultMap = dataService.getLotteryPrizes("");
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, LotteryPrice> resultMap) {
			super.onPostExecute(resultMap);
			// Any other outcome leaves price and both layouts unchanged and shows no message.
			if (resultMap.containsKey("SUCCESS")) {
				price = resultMap.get("SUCCESS");
				// a member logged in after the start gets its draw count only here
				llHavaLucky.setVisibility(AppConf.member_info.getLuckyCount() == 0 ? View.GONE : View.VISIBLE);
				llNoLucky.setVisibility(AppConf.member_info.getLuckyCount() == 0 ? View.VISIBLE : View.GONE);
			} 
		}
	}
	
	/**
	 * Called from onResume, so the prize data and the layout visibility are refreshed each time
	 * the screen comes to the front.
	 */
	private void loadGetLotteryAsyncTask() {
		if (MainApplication.thisApplication.isConnected()) {// 网络连接是否正常
			// 执行异步线程
			getLotteryAsyncTask asyncTask = new getLotteryAsyncTask();
			asyncTask.execute();
		} else {
			Toast.makeText(LuckyActivity.this, "您当前的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * 异步请求抽奖
	 * 
	 */
	class getLuckyAsyncTask extends AsyncTask<Void, Void, Map<String, Lottery>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Map<String, Lottery> doInBackground(Void... params) {
			DataService dataService = new DataServiceImpl();
			Map<String, Lottery> resultMap = new HashMap<String, Lottery>();
			// Asks for one draw for the logged-in member; the whole response, including the
			// message later shown on stop, is kept in lottery.
			resultMap = dataService.getLottery(AppConf.member_info.getM_id(), "2");
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, Lottery> resultMap) {
			super.onPostExecute(resultMap);
			// Cleared before the result is checked, so a failed draw lets the user press start
			// again.
			isDrawing = false;
			if (resultMap.containsKey("SUCCESS")) {
				lottery = resultMap.get("SUCCESS");
				// type_sort is 1-based while luckyStart takes a 0-based slot, e.g. type_sort "3"
				// spins to slot 2.
				mLuckyPanView.luckyStart(Integer.valueOf(lottery.getLottery_response().getType_sort()) - 1);
			} else {
				String errorMsg = "";
				// 取第一条错误信息
				Iterator<Map.Entry<String, Lottery>> it = resultMap.entrySet().iterator();
				if (it.hasNext()) {
					Map.Entry<String, Lottery> entry = it.next();
					errorMsg = entry.getKey();
				}
				// Only the daily-limit error shows a toast; any other error just puts the start
				// image back.
				if (errorMsg.contains("今日已达抽奖次数,每天限抽3次")) {
					Toast.makeText(LuckyActivity.this, "今日已达抽奖次数,每天限抽3次！", Toast.LENGTH_SHORT).show();
				}
				mStartBtn.setImageResource(R.drawable.start);
			}
		}
	}
	
	
	
	@Override
	protected void onResume() {
		// The prize load runs in the background, so the check below uses the count held now; it
		// can only hide the wheel, never show it again.
		loadGetLotteryAsyncTask();
		if(AppConf.member_info.getLuckyCount() == 0){
			llHavaLucky.setVisibility(View.GONE);
			llNoLucky.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}
	
	/**
	 * 填充listview
	 */
	private void fillListView() {
		// Builds a new adapter over listData itself, so later pages appended to that list appear
		// after notifyDataSetChanged without a new adapter.
		try {
			mAdapter = new LotteryHistoryAdapter(this, listData);
			lstLucky.setAdapter(mAdapter);
			lstLucky.setXListViewListener(LuckyActivity.this);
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
			// Refresh clears the loaded rows, goes back to page 1 and loads without the dialog, so
			// the result only notifies the existing adapter.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					listData.clear();
					page = "1";
					loadLuckyAsyncTask(false);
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
					// Incremented before the request; both the offline path and a failed result
					// undo it.
					page = String.valueOf(Integer.valueOf(page) + 1);
					loadLuckyAsyncTask(false);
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
		try {
			// Ends whichever indicator is active, refresh or load-more, and stamps the current
			// time on the list.
			lstLucky.stopRefresh();
			lstLucky.stopLoadMore();
			lstLucky.setRefreshTime(sdf.format(new Date(System
					.currentTimeMillis())));
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * 抽奖历史纪录
	 * 
	 */
	class LuckyAsyncTask extends AsyncTask<Void, Void, Map<String, List<LotteryHistory>>> {
		/**
		 * True only for the first load: it shows the progress dialog and builds the adapter;
		 * refresh and load-more pass false.
		 */
		public boolean bool = false;

		public LuckyAsyncTask(boolean bool) {
			this.bool = bool;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (bool) {
				// show returns the dialog that is stored back into the field, and onPostExecute
				// dismisses it after every load, whatever bool is.
				progressDialog = progressDialog.show(LuckyActivity.this, "加载中...",
						true, null);
			}
			
		}

		@Override
		protected Map<String, List<LotteryHistory>> doInBackground(
				Void... params) {
			DataService dataService = new DataServiceImpl();
			Map<String, List<LotteryHistory>> resultMap = new HashMap<String, List<LotteryHistory>>();
		
			// page is read when the task runs, so it already holds the value set by onRefresh or
			// onLoadMore.
			resultMap = dataService.getLotteryHistory("", "2", page, pagesize);
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<LotteryHistory>> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			listDataMore = new ArrayList<LotteryHistory>();
			if(resultMap.containsKey("SUCCESS")) {
				listDataMore = resultMap.get("SUCCESS");
				// New rows are appended, never merged, so a page fetched twice appears twice.
				listData.addAll(listDataMore);
				if (bool) {
					fillListView();
				} else {
					mAdapter.notifyDataSetChanged();
				}
			} else {
				String errorMsg = "";
				// 取第一条错误信息
				Iterator<Map.Entry<String, List<LotteryHistory>>> it = resultMap.entrySet().iterator();
				if (it.hasNext()) {
					Map.Entry<String, List<LotteryHistory>> entry = it.next();
					errorMsg = entry.getKey();
				}
				// Only a no-records error shows the "no more" toast; other errors are silent apart
				// from the page rollback.
				if (errorMsg.contains("暂无记录")) {
					Toast.makeText(LuckyActivity.this, "没有更多信息！", Toast.LENGTH_SHORT).show();
				}
				// Steps back after any failure except on page 1, e.g. a failed load-more from 2 to
				// 3 leaves page at "2".
				if (!"1".equals(page)) page = String.valueOf(Integer.valueOf(page) - 1);
			}
			onLoad();
		}
	}
}
