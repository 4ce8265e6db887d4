/*
 * Shows a pull-to-refresh, paged list of either group-purchase or seckill items, chosen by the
 * "typeParams" string in the host activity's intent: "-101" loads group purchases, "-102" loads
 * seckill items, and any other value loads nothing. onCreateView runs initUI and then initData,
 * which starts the first query. Each query calls DataServiceImpl off the main thread in an
 * AsyncTask, and its onPostExecute appends the results to the shared list, building the adapter on
 * the first page or notifying it on later ones. The page number lives in the string field nowSize:
 * onLoadMore raises it before querying, onRefresh resets it to "1", and failed or empty load-more
 * pages roll it back. Clicking a row opens ItemInfoSlidingActivity with that row's id and model.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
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

import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.SalesPromotionItemAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.model.GroupPurchaseModel;
import com.mitanex.bbc.model.SeckillPurchaseModel;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.XListView;
import com.mitanex.bbc.util.ZsUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 未开始
 * @ClassName: NoStartListActivity
 *
 */
@SuppressLint("SimpleDateFormat")
public class NoStartListActivity extends Fragment implements XListView.IXListViewListener {
    
	private XListView xlstNoStartList;
	private SalesPromotionItemAdapter mAdapterTg_wks;
	private SalesPromotionItemAdapter mAdapterMs_wks;
	private CustomProgress progressDialog;//显示Dialog提示框
	private Resources resources;
	private Handler mHandler;// 设置方法定时调用的类
	/**
	 * Used only by onLoad, to format the current time for the list's refresh label.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Holds only the latest page returned by a seckill query, while listDataMs collects every page
	 * and is the list handed to the adapter.
	 */
	private List<SeckillPurchaseModel> listDataMoreMs;
	private List<SeckillPurchaseModel> listDataMs;
	private List<GroupPurchaseModel> listDataMoreTg;
	private List<GroupPurchaseModel> listDataTg;//团购数据
	
	/**
	 * Read from the activity intent in initData; every branch below compares it with "-101" or
	 * "-102".
	 */
	private String typeParams = "";
	/**
	 * These three values are sent as strings to DataService. nowSize is parsed and rewritten with
	 * Integer.valueOf on each page change, and the rollback checks skip it when it is already "1".
	 */
	private String type = "1";     //未开始
	private String nowSize = "1";
	private String pageSize = "10";
    private LinearLayout llGoodsInfoNoData;//加载无数据显示
    
    private View mView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.no_start_list, null);
		this.initUI();
		this.initData();
		return mView;
	}
	
    private void initUI(){
    	progressDialog = new CustomProgress(getActivity());
    	xlstNoStartList = (XListView)mView.findViewById(R.id.xlst_no_start_list);
    	xlstNoStartList.setPullLoadEnable(true);
    	
    	llGoodsInfoNoData = (LinearLayout) mView.findViewById(R.id.ll_no_start_list_noData);
    }
    
    /**
     * 初始化数据
     */
    private void initData() {
    	listDataTg = new ArrayList<GroupPurchaseModel>();
    	listDataMs = new ArrayList<SeckillPurchaseModel>();
		mHandler = new Handler();
    	xlstNoStartList.setOnItemClickListener(itemClickListener);
		// typeParams picks which query runs, and both lists start empty, so the first task's
		// addAll builds them from nothing.
		typeParams = getActivity().getIntent().getStringExtra("typeParams");
		if("-101".equals(typeParams)){
			listDataTg.clear();
			loadQueryGroupPurchaseTask(true);
		} else if("-102".equals(typeParams)){
			listDataMs.clear();
			loadQuerySeckillPurchaseTask(true);
		}
    }
    
	/**
	 * bool marks the first load: true shows the progress dialog and later creates the adapter,
	 * while false (refresh or load more) updates the existing adapter. Without a connection it
	 * shows a toast, rolls back a load-more page and still calls onLoad so the list's spinner
	 * stops.
	 */
	private void loadQueryGroupPurchaseTask(boolean bool) {
		if(MainApplication.thisApplication.isConnected()){
			//异步加载查询团购列表
			QueryGroupPurchaseTask queryGroupPurchaseTask = new QueryGroupPurchaseTask(bool);
			queryGroupPurchaseTask.execute();
		} else {
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
			// Undoes the increment made in onLoadMore, e.g. "3" back to "2", so the next pull asks
			// for the same page again.
			if (!bool && !"1".equals(nowSize)) nowSize = String.valueOf(Integer.valueOf(nowSize) - 1);
			onLoad();
		}
	}
	
	/**
	 * Same flow as loadQueryGroupPurchaseTask, but for seckill items.
	 */
	private void loadQuerySeckillPurchaseTask(boolean bool) {
		if(MainApplication.thisApplication.isConnected()){
			//异步加载查询秒杀列表
			QuerySeckillPurchaseTask querySeckillPurchaseTask = new QuerySeckillPurchaseTask(bool);
			querySeckillPurchaseTask.execute();
		} else {
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
			if (!bool && !"1".equals(nowSize)) nowSize = String.valueOf(Integer.valueOf(nowSize) - 1);
			onLoad();
		}
	}
    
	/**
	 * Fetches one group-purchase page. The result map either holds the key "SUCCESS" with the
	 * items, or its first key is taken as the message to show.
	 */
	class QueryGroupPurchaseTask extends AsyncTask<Void, Void, Map<String,List<GroupPurchaseModel>>> {

		public boolean isShowDialogMsg = false;//是否显示Dialog提示框
		
		
		public QueryGroupPurchaseTask(boolean isShowDialogMsg) {
			this.isShowDialogMsg = isShowDialogMsg;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(isShowDialogMsg) {
				// show returns a dialog that is stored back into the field, so the later dismiss
				// call and the adapters use that instance.
				progressDialog = progressDialog.show(getActivity(),"加载中...", true, null);
			}
		}

		@Override
		protected Map<String, List<GroupPurchaseModel>> doInBackground(Void... params) {
			DataService dataService = new DataServiceImpl();
			Map<String, List<GroupPurchaseModel>> resultMap = new HashMap<String, List<GroupPurchaseModel>>();
			try {
				// Any exception leaves resultMap as the empty map, which onPostExecute treats as
				// an error with an empty message, so the toast shows only "！".
				resultMap = dataService.getBulk(type, nowSize, pageSize);
			} catch (Exception e) {}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<GroupPurchaseModel>> resultMap) {
			super.onPostExecute(resultMap);
			
			listDataMoreTg = new ArrayList<GroupPurchaseModel>();
			if (resultMap.containsKey("SUCCESS")) {
				if(ZsUtils.isNotEmpty(resultMap) && resultMap.get("SUCCESS").size() > 0) {
					listDataMoreTg = resultMap.get("SUCCESS");
					llGoodsInfoNoData.setVisibility(View.GONE);
					
					// Appends rather than replaces. onRefresh clears listDataTg first, so a
					// refresh starts from page one, while load more adds to the end.
					listDataTg.addAll(listDataMoreTg);
					if(isShowDialogMsg) {//第一次进入加载
						fillListViewTg();
					}else {
						mAdapterTg_wks.notifyDataSetChanged();
					}
					
				} else {
					// An empty page after earlier data means load more found nothing further. With
					// no data at all, the list is hidden and the no-data layout is shown instead.
					if(ZsUtils.isNotEmpty(listDataTg)) {
						if (!isShowDialogMsg && !"1".equals(nowSize)) nowSize = String.valueOf(Integer.valueOf(nowSize) - 1);
						Toast.makeText(getActivity(), "没有更多商品！", Toast.LENGTH_SHORT).show();
					} else {
						xlstNoStartList.setVisibility(View.GONE);
						llGoodsInfoNoData.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// Takes the first key in the HashMap's iteration order as the message. The
				// service's empty-result text is reworded depending on whether this was the first
				// load or a later page.
				String errorMsg = "";
				for (Map.Entry<String, List<GroupPurchaseModel>> errorKey : resultMap.entrySet()) {
					errorMsg = errorKey.getKey();
					break;
				}
				if ("查询数据为空".equals(errorMsg)) {
					if(isShowDialogMsg) {
						errorMsg = "没有相关的商品信息";
					}else {
						errorMsg = "没有更多商品";
					}
				}
				// A failed load-more page is rolled back here, as in the no-network path.
				if (!isShowDialogMsg && !"1".equals(nowSize)) nowSize = String.valueOf(Integer.valueOf(nowSize) - 1);
				Toast.makeText(getActivity(), errorMsg+"！", Toast.LENGTH_SHORT).show();
			}
			onLoad();
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Mirrors QueryGroupPurchaseTask for seckill items, using getSpike, listDataMs and
	 * mAdapterMs_wks. Unlike that task, it dismisses the dialog before handling the result.
	 */
	class QuerySeckillPurchaseTask extends AsyncTask<Void, Void, Map<String, List<SeckillPurchaseModel>>> {

		public boolean isShowDialogMsg = false;//是否显示Dialog提示框
		
		public QuerySeckillPurchaseTask(boolean isShowDialogMsg) {
			this.isShowDialogMsg = isShowDialogMsg;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(isShowDialogMsg) {
				progressDialog = progressDialog.show(getActivity(), "加载中...",
						true, null);
			}
		}

		@Override
		protected Map<String, List<SeckillPurchaseModel>> doInBackground(Void... params) {
			DataService dataService = new DataServiceImpl();
			Map<String, List<SeckillPurchaseModel>> resultMap = new HashMap<String, List<SeckillPurchaseModel>>();
			try {
				resultMap = dataService.getSpike(type, nowSize, pageSize);
			} catch (Exception e) {}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<SeckillPurchaseModel>> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			listDataMoreMs = new ArrayList<SeckillPurchaseModel>();
			
			if (resultMap.containsKey("SUCCESS")) {
				if(ZsUtils.isNotEmpty(resultMap) && resultMap.get("SUCCESS").size() > 0) {
					listDataMoreMs = resultMap.get("SUCCESS");
					llGoodsInfoNoData.setVisibility(View.GONE);
					
					listDataMs.addAll(listDataMoreMs);
					if(isShowDialogMsg) {//第一次进入加载
						fillListViewMs();
					}else {
						mAdapterMs_wks.notifyDataSetChanged();
					}
				} else {
					if(ZsUtils.isNotEmpty(listDataMs)) {
						if (!isShowDialogMsg && !"1".equals(nowSize)) nowSize = String.valueOf(Integer.valueOf(nowSize) - 1);
						Toast.makeText(getActivity(), "没有更多商品！", Toast.LENGTH_SHORT).show();
					} else {
						xlstNoStartList.setVisibility(View.GONE);
						llGoodsInfoNoData.setVisibility(View.VISIBLE);
					}
				}
			} else {
				String errorMsg = "";
				for (Map.Entry<String, List<SeckillPurchaseModel>> errorKey : resultMap.entrySet()) {
					errorMsg = errorKey.getKey();
					break;
				}
				if ("查询数据为空".equals(errorMsg)) {
					if(isShowDialogMsg) {//第一次进入加载
						errorMsg = "没有相关的商品信息";
					}else {
						errorMsg = "没有更多商品";
					}
				}
				if (!isShowDialogMsg && !"1".equals(nowSize)) nowSize = String.valueOf(Integer.valueOf(nowSize) - 1);
				Toast.makeText(getActivity(), errorMsg+"！", Toast.LENGTH_SHORT).show();
			}
			onLoad();
		}
	}
    
    private void fillListViewTg() {
    	// The adapter receives both lists and typeParams, but only listDataTg is filled in this
    	// mode. This fragment is passed to the XListView as its listener only here, after the
    	// first non-empty page, and onRefresh uses mAdapterTg_wks, which exists from this point
    	// on.
    	mAdapterTg_wks = new SalesPromotionItemAdapter(this.getView().getContext(),listDataTg, listDataMs, progressDialog, typeParams);
    	xlstNoStartList.setAdapter(mAdapterTg_wks);
    	xlstNoStartList.setXListViewListener(this);
    }
    
    private void fillListViewMs() {
    	// Seckill counterpart of fillListViewTg; only listDataMs is filled in this mode.
    	mAdapterMs_wks = new SalesPromotionItemAdapter(this.getView().getContext(),listDataTg, listDataMs, progressDialog, typeParams);
    	xlstNoStartList.setAdapter(mAdapterMs_wks);
    	xlstNoStartList.setXListViewListener(this);
    }
    
	/**
	 * ListView 的 单条item 的点击处理代码
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if ("-101".equals(typeParams)) {
				GroupPurchaseModel goodsInfo = (GroupPurchaseModel) parent.getItemAtPosition(position);
				if (goodsInfo != null) {
					Intent itemInfoActivity = new Intent(getActivity(), ItemInfoSlidingActivity.class);
					itemInfoActivity.putExtra("g_id", goodsInfo.getG_id());
					itemInfoActivity.putExtra("typeParams", typeParams);
					
					Bundle bundle = new Bundle();
				    // The model is read from listDataTg at position-1, one below the clicked
				    // position. A click at position 3 sends element 2, while goodsInfo comes from
				    // the adapter at position 3 and serves only as the null check.
				    bundle.putSerializable("groupPurchase", (Serializable) listDataTg.get(position-1));
					itemInfoActivity.putExtras(bundle);
					
					startActivity(itemInfoActivity);
					getActivity().overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
				}
			} else if ("-102".equals(typeParams)) {
				SeckillPurchaseModel seckillPurchase = (SeckillPurchaseModel)parent.getItemAtPosition(position);
				if(seckillPurchase != null) {
					Intent itemInfoActivity = new Intent(getActivity(), ItemInfoSlidingActivity.class);
					itemInfoActivity.putExtra("g_id", seckillPurchase.getG_id());
					itemInfoActivity.putExtra("typeParams", typeParams);
					
					Bundle bundle = new Bundle();
				    // Same position-1 offset as the group-purchase branch.
				    bundle.putSerializable("seckillPurchase", (Serializable)listDataMs.get(position-1));
					itemInfoActivity.putExtras(bundle);
					
					startActivity(itemInfoActivity);
					getActivity().overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
				}
			}
		}
	};

	/**
	 * 当XListView刷新或加载更多完成时执行
	 */
	private void onLoad() {
		try{
			xlstNoStartList.stopRefresh();
			xlstNoStartList.stopLoadMore();
			// Stops both the refresh and load-more spinners and stamps the refresh label with the
			// current time; any exception is ignored.
			xlstNoStartList.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
		}catch(Exception e){}
	}
	
	@Override
	public void onRefresh() {
		try{
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// After a 200 ms delay, empties the current list, notifies the adapter, resets
					// to page "1" and reloads without the dialog. Because nowSize is "1", a
					// failure here causes no rollback.
					if("-101".equals(typeParams)){
						listDataTg.clear();
						mAdapterTg_wks.notifyDataSetChanged();
						nowSize = "1";
						loadQueryGroupPurchaseTask(false);
					} else if("-102".equals(typeParams)){
						listDataMs.clear();
						mAdapterMs_wks.notifyDataSetChanged();
						nowSize = "1";
						loadQuerySeckillPurchaseTask(false);
					}
				}
			}, 200);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadMore() {
		try{
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The page is raised before the query, e.g. "2" to "3". The load methods and
					// tasks lower it again when that page fails or comes back empty after earlier
					// data.
					nowSize = String.valueOf((Integer.valueOf(nowSize) + 1));
					
					if("-101".equals(typeParams)){
						loadQueryGroupPurchaseTask(false);
					} else if("-102".equals(typeParams)){
						loadQuerySeckillPurchaseTask(false);
					}
				}
			}, 200);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
