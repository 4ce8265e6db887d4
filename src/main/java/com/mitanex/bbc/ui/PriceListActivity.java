/*
 * Shows a paged list of goods in an XListView inside a fragment and opens a detail screen when a
 * row is tapped. onCreateView inflates the layout, initUI finds the views and resets paging, and
 * initData reads the search extras from the host activity's intent and starts the first load.
 * Pull-to-refresh and load-more post short delayed runnables that change the shared page string
 * and start queryGoodsInfoAsyncTask. That task fetches one page off the UI thread, then appends to
 * listData on the UI thread and ends the list's loading indicators through onLoad.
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
 * 产品列表
 * 
 */
public class PriceListActivity extends Fragment implements XListView.IXListViewListener {

	private View mView;
	private Handler mHandler;
	private SeachListDetailItemAdapter mAdapter;
	private XListView xlst_price_list;
	private List<GoodsInfo> listData;
	private List<GoodsInfo> listDataMore;
	private CustomProgress progressDialog;
	private LinearLayout llPrice_listNodata;

	/*----来自其他的activity传过来的参数----*/
	private String seachType = "";
	private String typeParams = "";
	/**
	 * field and orderBy go unchanged to getGoodsInfoByPage as the sort column and direction;
	 * nothing in this fragment reassigns them.
	 */
	private String field = "g_price";
	private String orderBy = "DESC";
// 当前页  
    private String page = "0" ;
    /**
     * page is kept as a string and converted with Integer.valueOf for every +1 or -1; paging here
     * starts at "0".
     */
    private String pageSize = "10";		// 每页多少条数据

    /**
     * Formats the "last refreshed" time that onLoad sets on the list header.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.price_list, container, false);
		// initUI must run before initData, because initData attaches the click listener to
		// xlst_price_list, which initUI looks up.
		initUI();
		initData();
		return mView;
	}
	private void initUI(){
		progressDialog = new CustomProgress(getActivity());
		llPrice_listNodata = (LinearLayout) mView.findViewById(R.id.ll_price_list_noData);		// 没有数据显示的界面
		xlst_price_list = (XListView) mView.findViewById(R.id.xlst_price_list);
		xlst_price_list.setPullLoadEnable(true);
		// Resets paging so a recreated view starts again from the first page.
		page = "0" ;
	}
	private void initData(){
		listData = new ArrayList<GoodsInfo>();
		mHandler = new Handler();
		xlst_price_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GoodsInfo mGoodsInfo = (GoodsInfo) parent.getItemAtPosition(position);
				if (mGoodsInfo != null) {
					Intent itemInfoActivity = new Intent(getActivity(), ItemInfoSlidingActivity.class);
					itemInfoActivity.putExtra("g_id", mGoodsInfo.getG_id());
					startActivity(itemInfoActivity);
					getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			}
		});
		// The extras come from the host activity; getStringExtra gives null when an extra is
		// absent, and those values are passed straight into the query.
		Intent mIntent = getActivity().getIntent();
		seachType = mIntent.getStringExtra("seachType");
		typeParams = mIntent.getStringExtra("typeParams");
		// First load: true shows the progress dialog and makes a successful result build the
		// adapter; a null type marks it as neither refresh nor load-more.
		loadQueryGoodsInfoAsync(true, null);
	}
	/**
	 * 查询商品数据
	 *
	 * @param isShowDialogMsg
	 *            是否显示progress
	 */
	private void loadQueryGoodsInfoAsync(boolean isShowDialogMsg, String type) {
		if (MainApplication.thisApplication.isConnected()) {
			new queryGoodsInfoAsyncTask(isShowDialogMsg, type).execute();
		} else {
			// Only a load-more call (false, null) has already incremented page, so it is undone
			// here; e.g. page 1 went to 2, goes back to 1, and the next load-more asks for page 2
			// again.
			if (!isShowDialogMsg && type == null) {
				page = String.valueOf(Integer.valueOf(page) - 1);
			}
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT ).show();
			// Called on the offline path too, so the header or footer spinner still stops.
			onLoad();
		}
	}

	/**
	 * listView填充数据
	 * */
	private void fillListView() {
		mAdapter = new SeachListDetailItemAdapter(getView().getContext(), listData);
		xlst_price_list.setAdapter(mAdapter);
		// The pull listener is registered only here, after the first successful load, so onRefresh
		// and onLoadMore can only run once mAdapter exists.
		xlst_price_list.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		try {
			// The 200 ms delay runs on mHandler, the main-thread handler created in initData, so
			// listData and the adapter are touched on the UI thread.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					listData.clear();
					mAdapter.notifyDataSetChanged();
					// Page goes back to "0" before the request; the "OnRefresh" type keeps a
					// failed refresh from decrementing page.
					page = "0";
					loadQueryGoodsInfoAsync(false, "OnRefresh");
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
					// page is raised before the request and lowered again if the device is offline
					// or the result has no "SUCCESS" key.
					page = String.valueOf(Integer.valueOf(page) + 1);
					loadQueryGoodsInfoAsync(false, null);
				}
			}, 200);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void onLoad() {
		// Any exception from the list view here is swallowed, so a failed reset of the indicators
		// never interrupts the caller.
		try {
			xlst_price_list.stopRefresh();
			xlst_price_list.stopLoadMore();
			xlst_price_list.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
		} catch (Exception e) {
		}
	}

	class queryGoodsInfoAsyncTask extends AsyncTask<Void, Void, Map<String, List<GoodsInfo>>> {

		/**
		 * bool marks the first load: it decides whether the dialog is shown, whether an empty
		 * result shows the no-data layout or a toast, and whether the adapter is built or only
		 * notified.
		 */
		public boolean bool = false;
		public String type;

		public queryGoodsInfoAsyncTask(boolean bool, String type) {
			this.bool = bool;
			this.type = type;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			// 加载中……
			if (bool) {
				// show returns the dialog, which is stored back so that onPostExecute dismisses
				// the one on screen.
				progressDialog = progressDialog.show(getActivity(), "加载中...",
						true, null);
			}
		}

		@Override
		protected Map<String, List<GoodsInfo>> doInBackground(Void... paramsMap) {
			DataService dataService = new DataServiceImpl();
			Map<String, List<GoodsInfo>> resultMap = new HashMap<String, List<GoodsInfo>>();
			// Runs off the UI thread and reads page at that moment; the data list arrives under
			// the "SUCCESS" key, and any other key is read as an error message.
			resultMap = dataService.getGoodsInfoByPage(AppConf.member_info.getMl_id(), seachType, typeParams, field, orderBy, page, pageSize);
			return resultMap;
		}

		protected void onPostExecute(Map<String, List<GoodsInfo>> resultMap) {
			super.onPostExecute(resultMap);
			// Dismissed before the detach check, so the dialog is not left on screen when the
			// fragment has already gone.
			progressDialog.dismiss();
			// The task can finish after the fragment has been detached, when getView or
			// getActivity return null.
			if (getView() == null || getActivity() == null) {
				return;
			}
			listDataMore = new ArrayList<GoodsInfo>();
			if (resultMap.containsKey("SUCCESS")) {
				//解析data数据
				if(!ZsUtils.isNotEmpty(resultMap) || resultMap.get("SUCCESS").size() <= 0){		// 如果没有更多数据，或者第一次加载为空
					// An empty page leaves page unchanged; on the first load the list is hidden in
					// favour of the no-data layout.
					if (bool) {
						xlst_price_list.setVisibility(View.GONE);
						llPrice_listNodata.setVisibility(View.VISIBLE);
					}else{
						Toast.makeText(getActivity(), "没有更多商品！", Toast.LENGTH_SHORT)
							.show();
					}
				}else{
					if(ZsUtils.isNotEmpty(type) && "onRefresh".equals(type)){
						listData.clear();
						listDataMore.clear();
					}
					listDataMore = resultMap.get("SUCCESS");
					listData.addAll(listDataMore);
					// The first load creates and attaches the adapter; later loads only notify the
					// existing one about the rows appended to listData.
					if(bool){
						fillListView();
					}else{
						mAdapter.notifyDataSetChanged();
					}
				}
			} else {
				// Same rollback as the offline path: only a load-more request lowers page again.
				if (!bool && type == null) {
					page = String.valueOf(Integer.valueOf(page) - 1);
				}
				String errorMsg = ZsUtils.getErrorMsgByMap(resultMap);
				// This server message is replaced with wording that depends on whether this was
				// the first load or a later page.
				if("查询数据为空".equals(errorMsg)){		// 如果没有更多数据，或者第一次加载为空
					if (bool) {
						errorMsg = "没有相关的商品信息";
					}else{
						errorMsg = "没有更多商品";
					}
				}
				try{
					Toast.makeText(getActivity(), errorMsg + "！", Toast.LENGTH_SHORT)
							.show();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			// Always reached when the fragment is still attached, so refresh and load-more
			// indicators stop after success or failure.
			onLoad();
		}

	}

}
