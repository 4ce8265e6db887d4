/*
 * Shows a paged list of goods, newest on-sale first, in a pull-to-refresh list inside the host
 * activity. onCreateView inflates the layout, wires up the list and starts the first load, taking
 * the search type and parameters from the host activity's intent. Each load runs
 * queryGoodsInfoAsyncTask, which fetches one page by the shared page counter and appends its items
 * to listData, the list the adapter shows. A pull-down refresh resets the counter to 0 and clears
 * the list. A pull-up load-more increments the counter first and steps it back when the request
 * cannot start or fails.
 */
package com.mitanex.bbc.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.SeachListDetailItemAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.model.GoodsInfo;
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
 * 上架时间排序  新品排序
 */
public class ShelvesTimeListActivity extends Fragment implements XListView.IXListViewListener{
	/**
	 * 搜索类型
	 */
	private String seachType = "";
	
	/**
	 * 搜索内容
	 */
	private String typeParams="";
	
	/**
	 * 排序字段
	 * 按上架时间排序:g_on_sale_time
	 */
	private String field = "g_on_sale_time";
	
	/**
	 * 序列
	 */
	private String orderBy = "DESC";
	
	/**
	 * 第几页
	 */
	private String page = "0";
	
    /**
     * 每页条数
     */
    private String pageSize = "10";   
	
	/**
	 * Used only to delay refresh and load-more work by 200 ms.
	 */
	private Handler mHandler;
	/**
	 * Created once by fillListView over listData; later loads change listData and call
	 * notifyDataSetChanged instead of building a new adapter.
	 */
	private SeachListDetailItemAdapter mAdapter;
	
	/**
	 * Formats the time shown as the list's last refresh time in onLoad.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * listData holds every item loaded so far; listDataMore holds the items of the latest page
	 * only.
	 */
	private List<GoodsInfo> listData,listDataMore;	
	
	private CustomProgress progressDialog;
	
	
	private LinearLayout llPrice_listNodata;
	
	/**
	 * 列表部件
	 */
	private XListView xlst_price_list;
	
	/**
	 * 视图
	 */
	private View mView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.shelves_time_list, container, false);
		
		initUI();
		initData();
		
		return mView;
	}
	
	/**
	 * 初始化UI视图
	 */
	private void initUI()
	{
		progressDialog = new CustomProgress(getActivity());
		
		llPrice_listNodata = (LinearLayout) mView.findViewById(R.id.ll_shelves_time_list_noData);
		
		xlst_price_list = (XListView)mView.findViewById(R.id.xlst_shelves_time_list);
		xlst_price_list.setPullLoadEnable(true);
		
		page = "0";
	}
	
	/**
	 * 初始化数据
	 */
	private void initData()
	{
		//初始化数据
		listData =new ArrayList<GoodsInfo>();	
		mHandler = new Handler();
		
		xlst_price_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				
				// Gets the tapped item through the adapter view; a null item opens nothing,
				// otherwise its g_id is passed to the detail screen.
				GoodsInfo goodsInfo = (GoodsInfo)adapter.getItemAtPosition(position);
				if (goodsInfo != null) {
					Intent itemInfoActivity = new Intent(getActivity(), ItemInfoSlidingActivity.class);
					itemInfoActivity.putExtra("g_id", goodsInfo.getG_id());
					startActivity(itemInfoActivity);
					getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			}
		});
		
		// Both values are null when the host activity was started without these extras, and they
		// are sent to the service as they are.
		Intent intent = getActivity().getIntent();
		seachType = intent.getStringExtra("seachType");
		typeParams = intent.getStringExtra("typeParams");	
		
		//加载商品列表数据
		loadQueryGoodsInfoAsync(true,null);
		
	}
	
	/**
	 * 异步加载商品列表数据
	 */
	private void loadQueryGoodsInfoAsync(boolean bool,String type){
		// bool marks the first load, which gets the progress dialog, a new adapter and the
		// empty-state view; type is "OnRefresh" for a pull-down refresh and null for load-more.
		// Offline, nothing is requested and the pull indicators are stopped through onLoad.
		if (MainApplication.thisApplication.isConnected()) {
			new queryGoodsInfoAsyncTask(bool,type)
			.execute();
		}else{
			if (!bool && type == null) {
				// Load-more has already advanced page, so it is stepped back: "2" becomes "1", and
				// the next pull asks for page 2 again.
				page = String.valueOf(Integer.valueOf(page) - 1);
			}
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
			onLoad();
		}
	}
	
	/**
	 * 加载列表
	 */
	private void fillListView() {
		// This fragment registers as the pull listener only here, so onRefresh and onLoadMore are
		// wired up only after a first load that returns items.
		mAdapter = new SeachListDetailItemAdapter(getView().getContext(), listData);
		xlst_price_list.setAdapter(mAdapter);
		xlst_price_list.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		try {
			mHandler.postDelayed(new Runnable() {
					public void run() {
					// Empties the shown rows before the request; the new first page is appended
					// once it arrives.
					listData.clear();
					mAdapter.notifyDataSetChanged();
					page = "0";
					//加载数据
					loadQueryGoodsInfoAsync(false,"OnRefresh");
					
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
				// Advances page before the request, e.g. from "0" to "1"; the offline and error
				// paths step it back.
				public void run() {
					//页数自增一页
					page = String.valueOf(Integer.valueOf(page)+1);
					//加载数据
					loadQueryGoodsInfoAsync(false,null);
				}
			}, 200);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	private void onLoad() {
		try {
			// Ends both pull animations whichever kind of load finished; any exception here is
			// ignored.
			xlst_price_list.stopRefresh();
			xlst_price_list.stopLoadMore();
			xlst_price_list.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
		} catch (Exception e) {
		}
	}
	
	/**
	 * 列表数据异步加载任务
	 */
	class queryGoodsInfoAsyncTask extends AsyncTask<Void, Void, Map<String, List<GoodsInfo>>>{
		
		public boolean bool = false;
		public String type;
		public queryGoodsInfoAsyncTask(boolean bool,String type){
			this.bool = bool;
			this.type = type;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (bool) {
				// Only the first load shows the blocking dialog; pulls rely on the list's own
				// indicator.
				progressDialog = progressDialog.show(getActivity(), "加载中...", true, null);
			}
		}

		@Override
		protected Map<String, List<GoodsInfo>> doInBackground(Void... paramsMap) {
			
			DataService dataService = new DataServiceImpl();
			
			Map<String, List<GoodsInfo>> loginResult = new HashMap<>();
			// The shared page, field, orderBy and pageSize are read here on the background thread,
			// so page must already hold the wanted value when execute is called.
			loginResult = dataService.getGoodsInfoByPage(AppConf.member_info.getMl_id(),seachType,typeParams,field,orderBy,page,pageSize);
			return loginResult;
		}
		
		@Override
		protected void onPostExecute(Map<String, List<GoodsInfo>> resultMap) {
			super.onPostExecute(resultMap);
			
			progressDialog.dismiss();
			// The dialog is dismissed first; after that nothing else runs if the fragment lost its
			// view or activity while the request was running.
			if (getView() == null || getActivity() == null) {
				return;
			}
			listDataMore = new ArrayList<GoodsInfo>();
			if (resultMap.containsKey("SUCCESS")) {

				if (ZsUtils.isNotEmpty(resultMap) && resultMap.get("SUCCESS").size() > 0) {
					
					if (ZsUtils.isNotEmpty(type) && "onRefresh".equals(type)) {
						listData.clear();
						listDataMore.clear();
					}
					
					listDataMore = resultMap.get("SUCCESS");
					// Appends the page to listData, so load-more grows the list and a refresh
					// refills the list that onRefresh cleared.
					listData.addAll(listDataMore);
					if (bool) {
						fillListView();
					}else{
						mAdapter.notifyDataSetChanged();
					}
										
				}else if(bool){
					// An empty first page swaps the list for the no-data layout.
					xlst_price_list.setVisibility(View.GONE);
					llPrice_listNodata.setVisibility(View.VISIBLE);
				}else{
					Toast.makeText(getActivity(), "没有更多商品！", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (!bool && type == null) {
					page = String.valueOf(Integer.valueOf(page) - 1);
				}
				String errorMsg = ZsUtils.getErrorMsgByMap(resultMap);
				// The service's empty-result text is swapped for one that depends on whether this
				// was the first load or a later one.
				if ("查询数据为空".equals(errorMsg)) {
					if (bool) {
						errorMsg = "没有相关的商品信息";
					}else{
						errorMsg = "没有更多商品";
					}
				}	
				try {
					Toast.makeText(getActivity(), errorMsg + "！",Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Every path that gets this far stops the pull indicators.
			onLoad();
		}
	}		
	

}
