/*
 * Lists the signed-in member's point log in a pull-to-refresh XListView, fetched a page at a time
 * from DataService.getPointLog on a background task. onCreate wires the back button and the list,
 * then starts the first load with a progress dialog. That load creates the adapter over lst_Data
 * and registers the activity for refresh and load-more callbacks. nowSize is the one-based page
 * number: refresh resets it to 1, while load-more raises it before the request and lowers it again
 * if the request returns no rows. Leaving the screen plays a slide-out animation.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.mitanex.bbc.adapter.PointLogListItemAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.PointLogModel;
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

public class PointLogActivity extends Activity implements XListView.IXListViewListener{
	
	private final String TAG = getClass().getSimpleName();
	
	private ImageView img_point_log_back;// 返回按钮
	private LinearLayout ll_point_log_list_noData;// 暂无数据提示布局
	private XListView xlst_point_log_list;// 积分明细列表
	private List<PointLogModel> lst_Data;// 解析后的积分明细列表数据
	private List<PointLogModel> lst_DataMore;// 加载更多时，后续积分明细列表数据
	private PointLogListItemAdapter mAdapter;// 适配器
	private Handler mHandler;
	private CustomProgress progressDialog;
	/**
	 * One-based page number, passed as a string straight to getPointLog.
	 */
	private String nowSize = "1";
	private String pageSize = "10";
	
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.point_log);
		initUI();
		initData();
	}

	public void initUI() {
		progressDialog = new CustomProgress(this);
		img_point_log_back = (ImageView) findViewById(R.id.img_point_log_back);
		img_point_log_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		ll_point_log_list_noData = (LinearLayout) findViewById(R.id.ll_point_log_list_noData);
		xlst_point_log_list = (XListView) findViewById(R.id.xlst_point_log_list);
		xlst_point_log_list.setPullLoadEnable(true);// 设置可上拉加载状态
	}

	public void initData() {
		lst_Data = new ArrayList<PointLogModel>();
		mHandler = new Handler();
		xlst_point_log_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
			}
		});
		// true marks the initial load, which shows the dialog and builds the adapter.
		loadQueryItemCollectListTask(true);
	}
	
	/**
	 * Offline, only a toast is shown and onLoad stops any running pull animation. onLoadMore
	 * advances nowSize only when connected, so an offline attempt leaves the page unchanged.
	 */
	private void loadQueryItemCollectListTask(boolean isShowDialogMsg){
		if(MainApplication.thisApplication.isConnected()){
			new QueryItemCollectListTask(isShowDialogMsg).execute();
		}else{
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
			onLoad();
		}
	}
	
	class QueryItemCollectListTask extends AsyncTask<Void, Void, Map<String, List<PointLogModel>>> {

		public boolean isShowDialogMsg = false;
		
		public QueryItemCollectListTask(boolean isShowDialogMsg) {
			this.isShowDialogMsg = isShowDialogMsg;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(isShowDialogMsg){
				progressDialog = progressDialog.show(PointLogActivity.this, "加载中...",
						true, null);
			}
		}

		@Override
		protected Map<String, List<PointLogModel>> doInBackground(Void... params) {
			Log.i(TAG,"查询积分明细：");
			DataService dataService = new DataServiceImpl();
			Map<String, List<PointLogModel>> resultMap = new HashMap<String, List<PointLogModel>>();
			try {
				// Any exception from the query is logged and leaves resultMap as the empty map
				// created above, which onPostExecute handles as an error result with no message.
				resultMap = dataService.getPointLog(AppConf.member_info.getM_id(),
						nowSize, pageSize);
			} catch (Exception e) {
				Log.e(TAG,"dataService.getGoodsInfoByPage(seachType, typeParams , field, orderBy, nowSize, pageSize)"+e.getMessage());
			}
			
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<PointLogModel>> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			
			xlst_point_log_list.setVisibility(View.VISIBLE);
			// Reset to an empty list on every result, so the page rollback below sees rows only
			// when this request returned some.
			lst_DataMore = new ArrayList<PointLogModel>();

			if(resultMap.containsKey("SUCCESS")){
				// A SUCCESS key with an empty list adds nothing and, on a later load, triggers the
				// page rollback below.
				if (ZsUtils.isNotEmpty(resultMap) && resultMap.get("SUCCESS").size() > 0) {
					lst_DataMore = resultMap.get("SUCCESS");
					lst_Data.addAll(lst_DataMore);
					if(isShowDialogMsg){
						// Only the initial load builds the adapter; later loads rely on it holding
						// lst_Data and just notify it.
						fillListView();
					}else{
						mAdapter.notifyDataSetChanged();
					}
				}
			}else{
                // 取第一个键作为错误信息
                String errorMsg = "";
           	 	// Error results carry the message as a map key. With an empty map, errorMsg stays
           	 	// blank and no message is shown.
           	 	Iterator<Map.Entry<String, List<PointLogModel>>> it = resultMap.entrySet().iterator();
           	 	if (it.hasNext()) {
		            Map.Entry<String, List<PointLogModel>> pairs = it.next();
		            errorMsg = pairs.getKey();
           	 	}

                if(errorMsg.contains("暂无记录")){
                    // For the no-records message, the initial load swaps the list for the no-data
                    // layout, while a later load shows a no-more-information toast.
                    if(isShowDialogMsg){
                        xlst_point_log_list.setVisibility(View.GONE);
                        ll_point_log_list_noData.setVisibility(View.VISIBLE);
                    }else{
                        Toast.makeText(PointLogActivity.this, "没有更多信息！",
                                Toast.LENGTH_SHORT).show();
                    }
                }
			}
			// A later load that returned no rows keeps the page it asked for, so it is asked again.
			if(!isShowDialogMsg && lst_DataMore.isEmpty() && Integer.valueOf(nowSize) > 1){
				// E.g. a load-more that raised nowSize from 2 to 3 and got nothing sets it back to
				// 2, so the next load-more asks for page 3 again.
				nowSize = String.valueOf(Integer.valueOf(nowSize)-1);
			}
			onLoad();
		}
	}

	private void fillListView() {
		try {
			mAdapter = new PointLogListItemAdapter(this, lst_Data);
			xlst_point_log_list.setAdapter(mAdapter);
			// Pull gestures have no effect until this runs after a first successful load.
			xlst_point_log_list.setXListViewListener(this);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG,"fillListView()："+e.getMessage());
		}
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		try {
			// After 200 ms: empties the list and redraws it, restarts at page 1, and loads without
			// a dialog so the new rows arrive through notifyDataSetChanged.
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
			e.printStackTrace();
			Log.e(TAG,"onRefresh()："+e.getMessage());
		}
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		try {
			// Advances the page only when online, matching loadQueryItemCollectListTask, which
			// makes no request offline.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(MainApplication.thisApplication.isConnected()){
						nowSize = String.valueOf(Integer.valueOf(nowSize)+1);
					}
					loadQueryItemCollectListTask(false);
				}
			}, 200);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG,"onLoadMore()："+e.getMessage());
		}
	}

	/**
	 * Called after every result and on the offline path to end both the refresh and the load-more
	 * state and stamp the header with the current time.
	 */
	private void onLoad() {
		try {
			xlst_point_log_list.stopRefresh();
			xlst_point_log_list.stopLoadMore();
			xlst_point_log_list.setRefreshTime(sdf.format(new Date(System
					.currentTimeMillis())));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG,"onLoad()："+e.getMessage());
		}
	}
	
	/**
	 * Every exit, including the back image, plays the platform slide animations.
	 */
	@Override
	public void finish() {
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
