/*
 * Shows one paged product list chosen by the host Activity's typeParams extra: "-101" loads
 * GroupPurchaseModel rows through DataService.getBulk and "-102" loads SeckillPurchaseModel rows
 * through getSpike. onCreateView wires the views and requests the first page behind a progress
 * dialog. Pull-to-refresh and load-more call onRefresh and onLoadMore, which post a request 200 ms
 * later. Each AsyncTask reads the shared type, nowSize and pageSize fields in the background, then
 * on the main thread appends the page to listDataTg or listDataMs and updates the adapter, the
 * no-data layout and the page counter. Tapping a row opens ItemInfoSlidingActivity with that row's
 * model.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class StartListActivity extends Fragment implements XListView.IXListViewListener{
	private CustomProgress progressDialog;
	private View mView;
	private Resources resources;
	/**
	 * Replaced in initData by the Intent extra; a value other than "-101" or "-102" (including
	 * null) starts no request and leaves the list empty.
	 */
	private String typeParams = "";
	/**
	 * Sent unchanged as the first argument of both getBulk and getSpike.
	 */
	private String type = "2";
	private XListView xlstNoStartList;
	/**
	 * Each adapter is built only in its fill method after a successful first page, then reused
	 * through notifyDataSetChanged for refresh and paging.
	 */
	private SalesPromotionItemAdapter mAdapterTg_wks;
	private SalesPromotionItemAdapter mAdapterMs_wks;
	/**
	 * Shown in place of the list when a load succeeds with no rows and nothing has been loaded
	 * yet.
	 */
	private LinearLayout llGoodsInfoNoData;
	
	/**
	 * Rows accumulated across pages; the adapter holds these same list objects, so clear or addAll
	 * followed by notifyDataSetChanged updates the screen.
	 */
	private List<GroupPurchaseModel> listDataTg;
	private List<SeckillPurchaseModel> listDataMs;
	/**
	 * Hold only the most recently received page.
	 */
	private List<GroupPurchaseModel> listDataMoreTg;
	private List<SeckillPurchaseModel> listDataMoreMs;
	
	// 首次加载
	private String nowSize = "1";
	/**
	 * One-based page number kept as a string. onLoadMore raises it before a request, and failed
	 * paging requests lower it again unless it is already "1". Example: on page "3", load-more
	 * asks for "4"; if that page is empty the counter returns to "3", so the next pull asks for
	 * "4" again.
	 */
	private String pageSize = "10";
	/**
	 * Created in initData; delays refresh and load-more work by 200 ms on the thread that created
	 * it.
	 */
	private Handler mHandler;
	
    /**
     * Formats the last-refresh label set in onLoad; the class annotation silences the lint warning
     * about this locale-free formatter.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
   
	/********************************************生命周期*************************************************************/
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.start_list, null);
		// initUI must run first because initData's click listener and first load use the list and
		// no-data views looked up there.
		initUI();
		initData();
		return mView;
	}

	/********************************************加载UI*************************************************************/
	private void initUI() {
		progressDialog = new CustomProgress(getActivity());
		
		xlstNoStartList = (XListView) mView.findViewById(R.id.xlst_start_list);
		xlstNoStartList.setPullLoadEnable(true);
		llGoodsInfoNoData = (LinearLayout) mView.findViewById(R.id.ll_start_list_noData);
	}
	
	/********************************************初始化数据*************************************************************/
	private void initData() {
		// Depends on the host Activity's Intent rather than on fragment arguments.
		typeParams = getActivity().getIntent().getStringExtra("typeParams");
		listDataTg = new ArrayList<GroupPurchaseModel>();
		listDataMs = new ArrayList<SeckillPurchaseModel>();
		mHandler = new Handler();
		
		/********************************************点击商品*************************************************************/
		xlstNoStartList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				if("-101".equals(typeParams)){//-101为团购，-102为秒杀
					GroupPurchaseModel goodsInfo = (GroupPurchaseModel)parent.getItemAtPosition(position);
					if (goodsInfo != null) {
						Intent itemInfoActivity = new Intent(getActivity(), ItemInfoSlidingActivity.class);
						
						itemInfoActivity.putExtra("g_id", goodsInfo.getG_id());
						itemInfoActivity.putExtra("typeParams", typeParams);
						
						Bundle bundle = new Bundle();  
						// The model passed on is read from the backing list at position - 1, while
						// the null check uses getItemAtPosition(position); tapping position 1
						// sends element 0.
						bundle.putSerializable("groupPurchase", (Serializable) listDataTg.get(position - 1));
						itemInfoActivity.putExtras(bundle);
						
						startActivity(itemInfoActivity);
						getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					}
				}else if("-102".equals(typeParams)){
					SeckillPurchaseModel seckillPurchase = (SeckillPurchaseModel)parent.getItemAtPosition(position);
					if (seckillPurchase != null) {
						Intent itemInfoActivity = new Intent(getActivity(), ItemInfoSlidingActivity.class);
						
						itemInfoActivity.putExtra("g_id", seckillPurchase.getG_id());
						itemInfoActivity.putExtra("typeParams", typeParams);
						
						Bundle bundle = new Bundle();  
						bundle.putSerializable("seckillPurchase", (Serializable) listDataMs.get(position - 1));
						itemInfoActivity.putExtras(bundle);
						
						startActivity(itemInfoActivity);
						getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					}
				}
			}
		});
		
		// The first request runs with isShowDialogMsg true, which shows the dialog and builds the
		// adapter on success.
		if("-101".equals(typeParams)){//-101为团购，-102为秒杀
			listDataTg.clear();
			loadQueryGroupPurchaseTask(true);
		}else if("-102".equals(typeParams)){
			listDataMs.clear();
			loadQuerySeckillPurchaseTask(true);
		}
	}
	
	/********************************************查询团购商品异步请求*************************************************************/
	private void loadQueryGroupPurchaseTask(boolean isShowDialogMsg){
		// When offline, a toast is shown, a paging request's counter increment is undone, and
		// onLoad still stops the pull indicators even though no request ran.
		if(MainApplication.thisApplication.isConnected()){
			QueryGroupPurchaseTask queryGroupPurchaseTask = new QueryGroupPurchaseTask(isShowDialogMsg);
			queryGroupPurchaseTask.execute();
		}else{
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
			if (!isShowDialogMsg && !"1".equals(nowSize)) nowSize = String.valueOf(Integer.valueOf(nowSize) - 1);
			onLoad();
		}
	}
	
	/********************************************查询秒杀商品异步请求*************************************************************/
	private void loadQuerySeckillPurchaseTask(boolean isShowDialogMsg){
		if(MainApplication.thisApplication.isConnected()){
			QuerySeckillPurchaseTask querySeckillPurchaseTask = new QuerySeckillPurchaseTask(isShowDialogMsg);
			querySeckillPurchaseTask.execute();
		}else{
			Toast.makeText(getActivity(),"很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
			if (!isShowDialogMsg && !"1".equals(nowSize)) nowSize = String.valueOf(Integer.valueOf(nowSize) - 1);
			onLoad();
		} 
	}
	
	/********************************************填充商品数据*************************************************************/
	private void fillListViewTg(){
		// The adapter receives both lists and typeParams. The XListView listener is registered
		// only here, after a successful first page, which is when the adapter field used by
		// onRefresh has been set.
		mAdapterTg_wks = new SalesPromotionItemAdapter(getView().getContext(), listDataTg, listDataMs,progressDialog,typeParams);
		xlstNoStartList.setAdapter(mAdapterTg_wks);
		xlstNoStartList.setXListViewListener(this);
	}
	
	/********************************************填充商品数据*************************************************************/
	private void fillListViewMs(){
		mAdapterMs_wks = new SalesPromotionItemAdapter(getView().getContext(), listDataTg, listDataMs,progressDialog,typeParams);
		xlstNoStartList.setAdapter(mAdapterMs_wks);
		xlstNoStartList.setXListViewListener(this);
	}
	
	// 下刷
	@Override
	public void onRefresh() {
		try{
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if("-101".equals(typeParams)){//-101为团购，-102为秒杀
						listDataTg.clear();
						mAdapterTg_wks.notifyDataSetChanged();
						nowSize = "1"; // 重置为第一页
						loadQueryGroupPurchaseTask(false);
					}else if("-102".equals(typeParams)){
						listDataMs.clear();
						mAdapterMs_wks.notifyDataSetChanged();
						nowSize = "1"; // 重置为第一页
						loadQuerySeckillPurchaseTask(false);
					}
				}
			}, 200);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 加载
	@Override
	public void onLoadMore() {
		try{
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Raised before the request so the task, which reads nowSize in the
					// background, fetches the next page.
					nowSize = String.valueOf(Integer.valueOf(nowSize) + 1);
					if("-101".equals(typeParams)){//-101为团购，-102为秒杀
						loadQueryGroupPurchaseTask(false);
					}else if("-102".equals(typeParams)){
						loadQuerySeckillPurchaseTask(false);
					}
				}
			}, 200);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Ends every request path, successful or not, so the refresh and load-more spinners stop and
	 * the refresh time is updated; any exception here is ignored.
	 */
	private void onLoad() {
		try{
			xlstNoStartList.stopRefresh();
			xlstNoStartList.stopLoadMore();
			xlstNoStartList.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));;
		}catch (Exception e) {
		}
	}
	
	/********************************************团购商品列表异步请求*************************************************************/
	class QueryGroupPurchaseTask extends AsyncTask<Void, Void, Map<String, List<GroupPurchaseModel>>>{
		public boolean isShowDialogMsg = false;
		public QueryGroupPurchaseTask(boolean isShowDialogMsg) {
			this.isShowDialogMsg = isShowDialogMsg;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(this.isShowDialogMsg){
				// show returns the dialog instance, which is stored back in the field so the later
				// dismiss reaches it.
				progressDialog = progressDialog.show(getActivity(), "加载中...", true, null);
			}
		}
		
		@Override
		protected Map<String, List<GroupPurchaseModel>> doInBackground(Void... params) {
			//获取服务实例
			DataService ds = new DataServiceImpl();
			Map<String, List<GroupPurchaseModel>> resultMap = new HashMap<String, List<GroupPurchaseModel>>();
			try {
				 // If the call throws, the empty map is returned; onPostExecute then finds no key
				 // and shows a toast holding only the exclamation mark.
				 resultMap = ds.getBulk(type, nowSize, pageSize);
			}catch (Exception e) {
			}
			return resultMap;
		}
		
		@Override
		protected void onPostExecute(Map<String, List<GroupPurchaseModel>> resultMap) {
			super.onPostExecute(resultMap);
			listDataMoreTg = new ArrayList<GroupPurchaseModel>();
			String sResultKey = "";
			Iterator<?> iter = resultMap.entrySet().iterator(); 
			// A "SUCCESS" key means the request worked; any other map is treated as an error whose
			// message is its first key.
			if(resultMap.containsKey("SUCCESS")){//成功
				if(ZsUtils.isNotEmpty(resultMap) 
						&& resultMap.get("SUCCESS").size() > 0){ 
					listDataMoreTg = resultMap.get("SUCCESS");
					llGoodsInfoNoData.setVisibility(View.GONE);
					listDataTg.addAll(listDataMoreTg);
					if(this.isShowDialogMsg){
						fillListViewTg();
					} else {
						mAdapterTg_wks.notifyDataSetChanged();
					}
				} else {
					// Empty page: with rows already shown it reports there are no more and undoes
					// the page increment; with no rows (first load or after a refresh) it hides
					// the list and shows the no-data layout.
					if(ZsUtils.isNotEmpty(listDataTg)){
						if (!this.isShowDialogMsg && !"1".equals(nowSize)) nowSize = String.valueOf(Integer.valueOf(nowSize) - 1);
						Toast.makeText(getActivity(), "没有更多商品！", Toast.LENGTH_SHORT).show();
					} else {
						xlstNoStartList.setVisibility(View.GONE);
						llGoodsInfoNoData.setVisibility(View.VISIBLE);
					}
				}
			}else{
				// 错误信息为第一个键
				if (iter.hasNext()) {
					Map.Entry<String, List<GroupPurchaseModel>> entry = (Map.Entry<String, List<GroupPurchaseModel>>) iter.next();
					sResultKey = entry.getKey();
				}
				// The server's empty-query key is replaced by a message suited to a first load or
				// to paging.
				if("查询数据为空".equals(sResultKey)){
					if(this.isShowDialogMsg){
						sResultKey = "没有相关的商品信息";
					} else {
						sResultKey = "没有更多商品";
					}
				}
				if (!this.isShowDialogMsg && !"1".equals(nowSize)) nowSize = String.valueOf(Integer.valueOf(nowSize) - 1);
				Toast.makeText(getActivity(), sResultKey+"！", Toast.LENGTH_SHORT).show();
			}
			onLoad();
			// Runs on every path, including non-dialog loads where the dialog was never shown.
			progressDialog.dismiss();
		}
	}
	
	/********************************************秒杀商品列表异步请求*************************************************************/
	class QuerySeckillPurchaseTask extends AsyncTask<Void, Void, Map<String, List<SeckillPurchaseModel>>>{
		public boolean isShowDialogMsg = false;
		public QuerySeckillPurchaseTask(boolean isShowDialogMsg) {
			this.isShowDialogMsg = isShowDialogMsg;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(this.isShowDialogMsg){
				progressDialog = progressDialog.show(getActivity(), "加载中...", true, null);
			}
		}
		
		@Override
		protected Map<String, List<SeckillPurchaseModel>> doInBackground(Void... params) {
			//获取服务实例
			DataService ds = new DataServiceImpl();
			Map<String, List<SeckillPurchaseModel>> resultMap = new HashMap<String, List<SeckillPurchaseModel>>();
			try {
				 resultMap = ds.getSpike(type, nowSize, pageSize);
			} catch (Exception e) {
			}
			return resultMap;
		}
		
		@Override
		protected void onPostExecute(Map<String, List<SeckillPurchaseModel>> resultMap) {
			super.onPostExecute(resultMap);
			// Mirrors the group-purchase task, except the dialog is dismissed before the result is
			// processed rather than at the end.
			progressDialog.dismiss();
			listDataMoreMs = new ArrayList<SeckillPurchaseModel>();
			String sResultKey = "";
			Iterator<?> iter = resultMap.entrySet().iterator(); 
			if(resultMap.containsKey("SUCCESS")){//成功
				if(ZsUtils.isNotEmpty(resultMap) 
						&& resultMap.get("SUCCESS").size() > 0){ 
					listDataMoreMs = resultMap.get("SUCCESS");
					llGoodsInfoNoData.setVisibility(View.GONE);
					listDataMs.addAll(listDataMoreMs);
					if(this.isShowDialogMsg){
						fillListViewMs();
					} else {
						mAdapterMs_wks.notifyDataSetChanged();
					}
				} else {
					if(ZsUtils.isNotEmpty(listDataMs)){
						if (!this.isShowDialogMsg && !"1".equals(nowSize)) nowSize = String.valueOf(Integer.valueOf(nowSize) - 1);
						Toast.makeText(getActivity(), "没有更多商品！", Toast.LENGTH_SHORT).show();
					} else {
						xlstNoStartList.setVisibility(View.GONE);
						llGoodsInfoNoData.setVisibility(View.VISIBLE);
					}
				}
			}else{
				// 错误信息为第一个键
				if (iter.hasNext()) {
					Map.Entry<String, List<SeckillPurchaseModel>> entry = (Map.Entry<String, List<SeckillPurchaseModel>>) iter.next();
					sResultKey = entry.getKey();
				}
				if("查询数据为空".equals(sResultKey)){
					if(this.isShowDialogMsg){
						sResultKey = "没有相关的商品信息";
					} else {
						sResultKey = "没有更多商品";
					}
				}
				if (!this.isShowDialogMsg && !"1".equals(nowSize)) nowSize = String.valueOf(Integer.valueOf(nowSize) - 1);
				Toast.makeText(getActivity(), sResultKey+"！", Toast.LENGTH_SHORT).show();
			}
			onLoad();
		}
	}
}
