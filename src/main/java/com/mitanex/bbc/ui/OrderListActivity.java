/*
 * Shows the signed-in member's full order list in a pull-to-refresh XListView, loaded a page at a
 * time from DataService on a background task. onCreateView inflates the layout, starts the first
 * load, then builds the data list and the row click handler. The first successful load creates the
 * adapter and registers this fragment for refresh and load-more callbacks. page holds the last
 * page merged into listData: refresh resets it, and load-more asks for the next page but advances
 * page only when rows arrive. Tapping a row opens OrderDetailActivity with that order's o_id.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.MyOrderAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.OrderDetailModel;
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

public class OrderListActivity extends Fragment implements XListView.IXListViewListener {

	private final String TAG = getClass().getSimpleName();
	
	private CustomProgress progressDialog;
	private XListView lst_myOrderAll;
	private Handler mHandler;	//用于XListView更新数据的handler
	private MyOrderAdapter orderAdapter;
	private List<OrderDetailModel> listData;
	private LinearLayout ll_myOrderAll_noData;
	/**
	 * Zero-based index of the last page held in listData, kept as a string because it is passed
	 * straight to getOrderList; it moves forward only after a load-more returns rows.
	 */
	private String page = "0";
	private String pageSize = "10";
	private View mView;
	
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mView = inflater.inflate(R.layout.center_myorder_orderlist, container, false);
		
		// initUI starts the first query before initData creates listData and mHandler; this works
		// because the task's onPostExecute is delivered on the main thread only after onCreateView
		// has returned.
		initUI();
		initData();
		
		return mView;
	}
	
	private void initUI() {
		try {
			progressDialog = new CustomProgress(getActivity());
			ll_myOrderAll_noData = (LinearLayout) mView.findViewById(R.id.ll_myOrderAll_noData);
			lst_myOrderAll = (XListView) mView.findViewById(R.id.lst_myOrderAll);
			lst_myOrderAll.setPullLoadEnable(true);
			page = "0";
			// Without a member id no query is made, so the list stays empty and no adapter or
			// refresh listener is ever set.
			if(ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())){
				loadQueryOrderListAsyncTask(true, null);
			}
		} catch (Exception e) {
			Log.e(this.TAG, "initUI()：" + e.getMessage());
		}
	}
	
	private void initData() {
		try {
			listData = new ArrayList<OrderDetailModel>();
			lst_myOrderAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					OrderDetailModel order = (OrderDetailModel) parent.getItemAtPosition(position);
					if(ZsUtils.isNotEmpty(order)){
						Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
						intent.putExtra("o_id", order.getO_id());
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					}
				}
			});
			
			mHandler = new Handler();
		} catch (Exception e) {
			Log.e(this.TAG, "initData()：" + e.getMessage());
		}
	}
	
	/**
	 * isShowDialog marks the initial load: it shows the progress dialog, builds the adapter and
	 * shows the no-data layout on an empty result. type is null for that load, or onRefresh or
	 * onLoadMore for pull gestures. Offline, a toast is shown and onLoad stops any running pull
	 * animation.
	 */
	private void loadQueryOrderListAsyncTask(boolean isShowDialog, String type) {
		if (MainApplication.thisApplication.isConnected()) {
			new QueryOrderListAsyncTask(isShowDialog, type).execute();
		} else {
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！",
					Toast.LENGTH_SHORT).show();
			onLoad();
		}
	}
	
	class QueryOrderListAsyncTask extends AsyncTask<Void, Void, Map<String, List<OrderDetailModel>>> {

		public boolean isShowDialog = false;
		public String type;
		
		public QueryOrderListAsyncTask(boolean isShowDialog, String type) {
			this.isShowDialog = isShowDialog;
			this.type = type;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			if(isShowDialog){
				progressDialog = progressDialog.show(getActivity(), "加载中...",
						true, null);
			}
		}

		@Override
		protected Map<String, List<OrderDetailModel>> doInBackground(Void... params) {
			Log.i(TAG,"查询全部订单列表：");
			DataService dataService = new DataServiceImpl();
			Map<String, List<OrderDetailModel>> resultMap = new HashMap<String, List<OrderDetailModel>>();
			try {
				if(ZsUtils.isNotEmpty(AppConf.member_info)){
					// Load-more requests page+1 without changing page yet, e.g. page 2 asks for 3;
					// page is advanced in onPostExecute only on success, so a failed or empty
					// load-more asks for the same page again. The last argument asks for orders of
					// every status.
					resultMap = dataService.getOrderList(AppConf.member_info.getM_id(),
							"onLoadMore".equals(type) ? String.valueOf(Integer.valueOf(page)+1) : page, pageSize, "0");	//订单列表状态,0全部
				}
			} catch (Exception e) {
				Log.e(TAG,"dataService.getOrderList(Constants.member_info.getM_id(), page, pageSize, 0)："+e.getMessage());
			}
			
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<OrderDetailModel>> resultMap) {
			super.onPostExecute(resultMap);
			
			if(resultMap.containsKey("SUCCESS")){
				List<OrderDetailModel> list = resultMap.get("SUCCESS");
				if(ZsUtils.isNotEmpty(list) && list.size() > 0){
					// onRefresh already emptied listData before starting; clearing again here
					// makes the refreshed page replace the list rather than extend it.
					if(ZsUtils.isNotEmpty(type) && "onRefresh".equals(type)){		//如果是onRefresh()方法调用的本任务，删除原数据
						listData.clear();
					}
					listData.addAll(list);
					if("onLoadMore".equals(type)){
						page = String.valueOf(Integer.valueOf(page)+1);
					}
					// Passing isShowDialog makes only the initial load create the adapter; later
					// loads just notify it.
					fillListView(isShowDialog);
				}
			}else{
				String errorMsg = ZsUtils.getErrorMsgByMap(resultMap);
				// The two empty-result messages are not shown as errors: on the initial load the
				// list is replaced by the no-data layout, while on later loads a no-more-orders
				// toast is shown instead.
				if("查询数据为空".equals(errorMsg) || "未查询到订单".equals(errorMsg)){
					errorMsg = null;
					if(isShowDialog){
						lst_myOrderAll.setVisibility(View.GONE);
						ll_myOrderAll_noData.setVisibility(View.VISIBLE);
					}else{
						errorMsg = "未查询到更多订单";
					}
				}
				if(ZsUtils.isNotEmpty(errorMsg)){
					Toast.makeText(getActivity(), errorMsg+"！", Toast.LENGTH_SHORT).show();
				}
			}
			// Runs on every outcome so the header and footer spinners stop; dismiss runs whether
			// or not this task showed the dialog.
			onLoad();
			progressDialog.dismiss();
		}
	}
	
	private void fillListView(boolean isInit) {
		try {
			if(isInit){
				// The adapter is built over listData, so later loads only change that list and
				// call notifyDataSetChanged. The listener is registered only here, so pull
				// gestures do nothing until a first load succeeds.
				orderAdapter = new MyOrderAdapter(listData, getActivity(), true, progressDialog, "OrderAllActivity");
				lst_myOrderAll.setAdapter(orderAdapter);
				lst_myOrderAll.setXListViewListener(this);
			}else{
				orderAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			Log.e(TAG, "fillListView()："+e.getMessage());
		}
	}
	
	/**
	 *刷新(重新查询数据)
	 */
	@Override
	public void onRefresh() {
		try {
			// After 200 ms on the main thread: empties the list, resets page to 0 and queries the
			// first page again without a dialog.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					listData.clear();
					orderAdapter.notifyDataSetChanged();
					page = "0";
					if(ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())){
						loadQueryOrderListAsyncTask(false, "onRefresh");
					}
				}
			}, 200);
		} catch (Exception e) {
			Log.e(TAG, "onRefresh()："+e.getMessage());
		}
	}

	/**
	 *加载更多
	 */
	@Override
	public void onLoadMore() {
		try {
			// page is not changed here; the task computes page+1 for this request and commits it
			// only on success.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())){
						loadQueryOrderListAsyncTask(false, "onLoadMore");
					}
				}
			}, 200);
		} catch (Exception e) {
			Log.e(TAG, "onLoadMore()："+e.getMessage());
		}
	}
	
	/**
	 * Ends both the refresh and the load-more state, whichever is active, and stamps the header
	 * with the current time in sdf's format.
	 */
	private void onLoad() {
		try {
			lst_myOrderAll.stopRefresh();
			lst_myOrderAll.stopLoadMore();
			lst_myOrderAll.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
		} catch (Exception e) {
			Log.e(TAG, "onLoad()："+e.getMessage());
		}
	}
}
