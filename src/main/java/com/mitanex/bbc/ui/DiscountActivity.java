/*
 * A fragment that lists discounted goods sorted by g_discount descending in a pull-to-refresh,
 * load-more XListView, and opens a product's detail on tap. The search type and parameters come
 * from the host activity's intent, and every page request goes through loadQueryGoodsInfoAsync to
 * queryGoodsInfoAsyncTask. The flag bool marks the first load, which shows the progress dialog and
 * builds the adapter. type is "OnRefresh" for a refresh and null for load-more, and it decides
 * whether a failed request rolls the page counter back.
 */
package com.mitanex.bbc.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
 * 折扣商品
 * 
 */
public class DiscountActivity extends Fragment implements XListView.IXListViewListener {
	private View mView;
	private CustomProgress progressDialog;
	private LinearLayout llPrice_listNodata;
	private List<GoodsInfo> listData;
	private List<GoodsInfo> listDataMore;
	private SeachListDetailItemAdapter mAdapter;
	private XListView xlst_price_list;
	private Handler mHandler;
	// 排序字段
	private String field = "g_discount";
	// 升降序
	private String orderBy = "DESC";
	// 页码
	private String page = "0";
	private String pageSize = "10";
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	// 搜索或点击标签传输过来的Type
	private String seachType = "";
	private String typeParams = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.discount, container, false);
		initUI();
		initData();
		return mView;
	}

	private void initUI() {
		progressDialog = new CustomProgress(getActivity());
		llPrice_listNodata = (LinearLayout) mView.findViewById(R.id.ll_discount_noData);
		xlst_price_list = (XListView) mView.findViewById(R.id.xlst_discount_list);
		// 开启上拉加载
		xlst_price_list.setPullLoadEnable(true);
		// Resets paging whenever the view is rebuilt, since the fragment object can outlive its
		// view.
		page = "0";
	}

	private void initData() {
		listData = new ArrayList<GoodsInfo>();
		mHandler = new Handler();
		xlst_price_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				GoodsInfo goodsInfo = (GoodsInfo) adapter.getItemAtPosition(position);
				if (goodsInfo != null) {
					Intent itemInfoActivity = new Intent(getActivity(), ItemInfoSlidingActivity.class);
					itemInfoActivity.putExtra("g_id", goodsInfo.getG_id());
					startActivity(itemInfoActivity);
					getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			}
		});
		// Read from the host activity each time the view is created; either extra is null when
		// absent and is passed to the query as-is.
		Intent intent = getActivity().getIntent();
		seachType = intent.getStringExtra("seachType");
		typeParams = intent.getStringExtra("typeParams");
		loadQueryGoodsInfoAsync(true, null);
	}

	private void loadQueryGoodsInfoAsync(boolean bool, String type) {
		if (MainApplication.thisApplication.isConnected()) {
			new queryGoodsInfoAsyncTask(bool, type).execute();
		} else {
			// Only a load-more (bool false, type null) rolls the page back, e.g. page "2" becomes
			// "1"; the first load and a refresh leave page at "0".
			if (!bool && type == null) {
				page = String.valueOf(Integer.valueOf(page) - 1);
			}
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
			onLoad();
		}
	}

	private void fillListView() {
		// Runs only on the first load that returns goods, and the pull listener is set here too,
		// so refresh and load-more cannot fire before it and mAdapter exists when they do.
		mAdapter = new SeachListDetailItemAdapter(getView().getContext(), listData);
		xlst_price_list.setAdapter(mAdapter);
		xlst_price_list.setXListViewListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRefresh() {
		try {
			// Delays 200 ms on the main-thread handler, so listData and page are changed on the UI
			// thread.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// 先清空原有记录
					listData.clear();
					mAdapter.notifyDataSetChanged();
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
					// Increments the page before querying, e.g. "0" to "1"; an offline or failed
					// request takes it back.
					page = String.valueOf((Integer.valueOf(page) + 1));
					loadQueryGoodsInfoAsync(false, null);
				}
			}, 200);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上啦加载下啦刷新
	 */
	private void onLoad() {
		try {
			// Stops both indicators, whichever was active, and records the refresh time;
			// exceptions here are swallowed.
			xlst_price_list.stopRefresh();
			xlst_price_list.stopLoadMore();
			xlst_price_list.setRefreshTime(sdf.format(new Date((System.currentTimeMillis()))));
		} catch (Exception e) {
		}

	}

	/**
	 * 根据条件查询商品信息
	 * 
	 */
	class queryGoodsInfoAsyncTask extends AsyncTask<Void, Void, Map<String, List<GoodsInfo>>> {
		public boolean bool = false;
		public String type;

		public queryGoodsInfoAsyncTask(boolean bool, String type) {
			this.bool = bool;
			this.type = type;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (bool) {
				progressDialog = progressDialog.show(getActivity(), "加载中...", true, null);
			}
		}

		@Override
		protected Map<String, List<GoodsInfo>> doInBackground(Void... paramsMap) {
			DataService dataService = new DataServiceImpl();
			Map<String, List<GoodsInfo>> resultMap = new HashMap<String, List<GoodsInfo>>();
			// Reads page, seachType and typeParams as they are when the task runs, with the sort
			// fixed by field and orderBy.
			resultMap = dataService.getGoodsInfoByPage(AppConf.member_info.getMl_id(), seachType, typeParams, field, orderBy, page, pageSize);
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<GoodsInfo>> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			// Once the fragment has lost its view or activity, the result is dropped after the
			// dialog is dismissed, since the list and toasts need both.
			if (getView() == null || getActivity() == null) {
				return;
			}
			listDataMore = new ArrayList<GoodsInfo>();
			// A "SUCCESS" key means the query worked; any other map is treated as an error, and
			// its message comes from ZsUtils.getErrorMsgByMap.
			if (resultMap.containsKey("SUCCESS")) {
				if (ZsUtils.isNotEmpty(resultMap) && resultMap.get("SUCCESS").size() > 0) {
					if (ZsUtils.isNotEmpty(type) && "onRefresh".equals(type)) {
						listData.clear();
						listDataMore.clear();
					}
					listDataMore = resultMap.get("SUCCESS");
					listData.addAll(listDataMore);
					if (bool) {
						fillListView();
					} else {
						mAdapter.notifyDataSetChanged();
					}
				} else if (bool) {
					xlst_price_list.setVisibility(View.GONE);
					llPrice_listNodata.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(getActivity(), "没有更多商品！", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (!bool && type == null) {
					page = String.valueOf(Integer.valueOf(page) - 1);
				}
				String errorMsg = ZsUtils.getErrorMsgByMap(resultMap);
				// The empty-data message is replaced with a first-load or a load-more wording.
				if ("查询数据为空".equals(errorMsg)) {
					if (bool) {
						errorMsg = "没有相关的商品信息";
					} else {
						errorMsg = "没有更多商品";
					}
				}
				// Guarded so that an exception while showing the toast does not stop onLoad from
				// running below.
				try {
					Toast.makeText(getActivity(), errorMsg + "！", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			onLoad();
		}
	}
}
