/*
 * Shows a paged list of nearby merchant shops under a three-tab drop-down menu, and returns the
 * tapped shop to the calling screen. onCreate starts a one-shot location request, and the first
 * fix stores the coordinates and triggers the first load. Each load runs queryMuseumAsyncTask,
 * which fetches the shop categories, rebuilds the menu on the main thread, then fetches one page
 * of shops filtered by the selected category id. Pull-to-refresh, load-more and category selection
 * all reset or advance the shared page field and reuse that task, and results accumulate in
 * lst_Data, the list behind the adapter.
 */
package com.mitanex.bbc.ui.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talsato.dropdownmenu.DropDownMenu;
import com.talsato.dropdownmenu.view.MultiMenusView;
import com.talsato.dropdownmenu.view.SingleMenuView;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.MerchantShopListAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.shop.MerchantShopCatModel;
import com.mitanex.bbc.model.shop.MerchantShopModel;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.BaseActivity;
import com.mitanex.bbc.util.XListView;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.http.BaseHttpResponseHandler;
import com.mitanex.lib.mall.api.MallApiHttpClientUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class NearbyShopListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{
	
	private DropDownMenu mDropDownMenu;
	/**
	 * Tab titles: index 0 is area, 1 is category, 2 is sort order; the select listeners overwrite
	 * entries so a menu rebuild keeps the chosen titles.
	 */
	private String[] headers;
	private SingleMenuView areaListMenuView;
	private SingleMenuView merchantTypeMenuView;
	private SingleMenuView singleMenuView;
	private MultiMenusView multiMenusView;
	
	/**
	 * The three popup menus in tab order; reloadMenuView clears and refills it.
	 */
	private List<View> popupViews = new ArrayList<View>();
	
	private MerchantShopListAdapter mAdapter;
	private LinearLayout llMUseumNoData;
	private XListView xlstMuseum;
	/**
	 * The same list instance is handed to the adapter, so loads append to it and refreshes clear
	 * it in place rather than replacing it.
	 */
	private List<MerchantShopModel> lst_Data;
	// 消息处理机制
	private Handler mHandler;
	
	private View contentView;
	
	private final String TAG  = getClass().getSimpleName();
	/**
	 * 1-based page number kept as a string because it goes straight into the request parameters;
	 * onLoadMore parses and increments it.
	 */
	private String page = "1";
	private String pageSize = "10";
	// 百度定位客户端
	private LocationClient mLocationClient;
	// 声明定位回调监听器
	private BDLocationListener myListener = new MyLocationListener();
	
	// 定位得到的经纬度
	private String e_lat;
	/**
	 * Stays empty until the first location fix, and that emptiness is what lets the location
	 * callback start the first load exactly once.
	 */
	private String e_lng;
	  
	/**
	 * Categories from the latest load; position p greater than 0 in the category menu maps to
	 * index p - 1 here.
	 */
	private List<MerchantShopCatModel> merchantShopCatModels;
	private MerchantShopModel shopList;
	
	/**
	 * Empty means all categories; sent as "cid" with every shop request.
	 */
	private String currentCID = "";
	
	/**
	 * Formats the "last refreshed" label set in onLoad.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Incoming extra; only the value "1" makes a tap also save the shop as the user's default.
	 */
	public static final String EXTRA_USER_SET_DEFAULT_SHOP = "extra_user_set_default_shop";
	/**
	 * Outgoing extra carrying the tapped MerchantShopModel back to the caller.
	 */
	public static final String EXTRA_USER_SELECTED_DEFAULT_SHOP = "extra_user_select_default_shop";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_shop_list);
		// The list is not loaded here but from the location callback, once coordinates exist.
		startLocation();
		initMenu();

		initUI();
		initData();
	}

	 

	public void initUI(){
		findViewById(R.id.img_center_myorder_back).setOnClickListener(this);
		llMUseumNoData = (LinearLayout)this.findViewById(R.id.ll_museum_noData);
		xlstMuseum = (XListView) this.findViewById(R.id.xlst_museum_list);
		// Enables the pull-up footer that drives onLoadMore.
		xlstMuseum.setPullLoadEnable(true);
		page = "1";
	}
	
	public void initData(){
		lst_Data = new ArrayList<MerchantShopModel>();
		xlstMuseum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,View view, int position,long id) {
				MerchantShopModel merchantShopModel = (MerchantShopModel) parent.getItemAtPosition(position);
				// 需要设置默认门店时，把选中的门店设为默认门店
				String defaultFlag = (String)getIntent().getSerializableExtra(EXTRA_USER_SET_DEFAULT_SHOP);
				if(defaultFlag !=null && defaultFlag.equals("1")){
					// The request's outcome is not awaited; the screen finishes right after it is
					// sent.
					setDefaultShop(AppConf.member_info.getM_id(), merchantShopModel.getMer_id());
				}
				
				Intent it = new Intent();
				it.putExtra(EXTRA_USER_SELECTED_DEFAULT_SHOP, merchantShopModel);
				// Uses the result code defined by CenterMyDefaultShopActivity so that screen can
				// recognise the selection.
				NearbyShopListActivity.this.setResult(CenterMyDefaultShopActivity.RESULT_CODE_FOR_SELECT_SHOP, it);
				NearbyShopListActivity.this.finish();
				
			}
		});
		mHandler = new Handler();
	}
	
	/***
	 * 设置 门店
	 * @param mid 用户id
	 * @param merId 设置门店id
	 */
	protected void setDefaultShop(String mid, String merId) {
		// Every handler body is empty and parseResponse returns null, so success or failure of
		// this call has no visible effect here.
		MallApiHttpClientUtil.setDefaultShop(mid, merId, new BaseHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString, Object result) {
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString, Object result) {
				
			}
			
			@Override
			protected Object parseResponse(String rawJsonData, boolean isCache) throws Throwable {
				return null;
			}
		});
	}



	private void loadQueryMuseumAsyncTask(final boolean isFirstLoad, String type){
		// 判断是否能够连接网络
		if (MainApplication.thisApplication.isConnected()) 
		{
			new queryMuseumAsyncTask(isFirstLoad, type).execute();
		} else {
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void fillListView(boolean isFirstLoad){
		// The adapter is built on a first load or when none exists yet; otherwise lst_Data has
		// already been changed and only a redraw is needed.
		if(isFirstLoad || mAdapter == null){
			// 初始化适配器
			mAdapter = new MerchantShopListAdapter(lst_Data,this);
			xlstMuseum.setAdapter(mAdapter);
			// 开启刷新监听
			xlstMuseum.setXListViewListener(this);
		}
		else {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		try {
			// Runs on the main thread after 200 ms.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Empties the visible list at once; onPostExecute clears again for the
					// "onRefresh" type before adding the new page.
					lst_Data.clear();
					mAdapter.notifyDataSetChanged();
					page = "1";
					
					// Passing false makes fillListView call notifyDataSetChanged, or create the
					// adapter when no earlier load has.
					loadQueryMuseumAsyncTask(false,"onRefresh");
				}
			}, 200);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	@Override
	public void onLoadMore() {
		// 加载下一页
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// For example "1" becomes "2"; the null type makes onPostExecute append instead of
				// clearing.
				page = String.valueOf(Integer.valueOf(page) + 1);
				loadQueryMuseumAsyncTask(false,null);
			}
		}, 200);
	}

	private void onLoad() {
		// Called at the end of every onPostExecute, so both pull indicators stop whatever the
		// result.
		xlstMuseum.stopRefresh();
		xlstMuseum.stopLoadMore();
		xlstMuseum.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	
	/**
	 * init dropDownMenu
	 */
	private void initMenu() {
		mDropDownMenu = (DropDownMenu)findViewById(R.id.menu_dropDownMenu);
		
		initMenuData();
	}
	
	
	private void initMenuData() {
		// The category tab starts with only "全部" until the first load supplies the real
		// categories.
		headers = new String[]{"上海市", "全部", "默认排序"};
		
		String[] shopCateArray = {"上海市", "浦东新区", "宝山"};
		areaListMenuView = new SingleMenuView(this, shopCateArray);
		popupViews.add(areaListMenuView);
		
		String[] merTypeList = {"全部"};
		merchantTypeMenuView = new SingleMenuView(this, merTypeList);
		popupViews.add(merchantTypeMenuView);
		
		String[] merchantTypeList = {"默认排序", "附近优先", "评论最高"};
		singleMenuView = new SingleMenuView(this, merchantTypeList);
		popupViews.add(singleMenuView);
		
		/**init content view*/
		contentView = LayoutInflater.from(this).inflate(R.layout.menu_content_view, null);
		
		mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
		
		
		initMenuListener();
	}
	
	/**
	 * 菜单加载完成数据后，重新填充菜单view
	 * @param categoryList
	 */
	private void reloadMenuView(List<MerchantShopCatModel> categoryList) {
		
		int categoryLen = categoryList.size();
		// One extra slot for "全部"; with 3 categories the array has length 4, index 0 "全部" and 1 to
		// 3 the category names.
		String[] merTypeList = new String[categoryLen + 1];
		merTypeList[0] = "全部";
		for(int i =0; i < categoryLen; i++) {
			merTypeList[i+1] = categoryList.get(i).getCname();
		}
		
		// This area list differs from the one built in initMenuData.
		String[] shopCateArray = {"上海市", "天津市", "重庆市"};
		areaListMenuView = new SingleMenuView(this, shopCateArray);
		if (popupViews == null) {
			popupViews = new ArrayList<View>();
		}
		// Clearing keeps exactly three popups, one per tab, across repeated reloads.
		popupViews.clear();
		popupViews.add(areaListMenuView);
		
		merchantTypeMenuView = new SingleMenuView(this, merTypeList);
		popupViews.add(merchantTypeMenuView);
		
		String[] merchantTypeList = {"默认排序", "附近优先", "评论最高"};
		singleMenuView = new SingleMenuView(this, merchantTypeList);
		popupViews.add(singleMenuView);

		/**init content view*/
		if (contentView == null) {
			contentView = LayoutInflater.from(this).inflate(R.layout.menu_content_view, null);
		}
		
		// Passing headers keeps the titles chosen before the rebuild on the tabs.
		mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
		
		// Listeners must be attached again because all three menu views are new instances.
		initMenuListener();
	}	
	
	private void initMenuListener() {
		
		// Area and sort selections only change the tab title and headers; they neither reload the
		// list nor go into the request.
		areaListMenuView.setOnSelectListener(new SingleMenuView.OnSelectListener() { 
			
			@Override
			public void getValue(final int position, String showText) {
				
				mDropDownMenu.setTabText(showText);
				headers[0] = showText;	// every load rebuilds the menu from headers
				mDropDownMenu.closeMenu();
			}
		});
		
		singleMenuView.setOnSelectListener(new SingleMenuView.OnSelectListener() {

			@Override
			public void getValue(int position, String showText) {
				
				
				mDropDownMenu.setTabText(showText);
				headers[2] = showText;
				mDropDownMenu.closeMenu();
			}
		});
		
		merchantTypeMenuView.setOnSelectListener(new SingleMenuView.OnSelectListener() {

			@Override
			public void getValue(int position, String showText) {
				mDropDownMenu.setTabText(showText);
				headers[1] = showText;
				// Position 0 clears the filter so every category is requested.
				if(position == 0) {
					currentCID = "";
				} else {
					// 第0项是"全部"，分类从第1项开始
					currentCID = merchantShopCatModels.get(position - 1).getCid();
				}
				mDropDownMenu.closeMenu();
				// Reloads from page 1 with the "onRefresh" type, so onPostExecute replaces the
				// list instead of appending.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						page = "1";
						loadQueryMuseumAsyncTask(false,"onRefresh");
					}
				});
			}
		});
	}
	
	/**
	 * 启动百度单次定位
	 */
	private void startLocation() {
		//初始化client
		mLocationClient = new LocationClient(this.getApplicationContext());        
		// 设置定位监听
		mLocationClient.registerLocationListener(myListener);
		
		 LocationClientOption option = new LocationClientOption();
		 option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式：低功耗
		 option.setCoorType("bd09ll");//返回百度经纬度坐标
		 option.setScanSpan(0);//0代表单次定位，即仅定位一次
		 option.setIsNeedAddress(true);//需要地址信息
		 option.setOpenGps(true);//使用gps
		 option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
		 option.setIgnoreKillProcess(false);//stop的时候杀死定位进程
		 option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息
		 mLocationClient.setLocOption(option);
		 // Results arrive asynchronously in MyLocationListener.onReceiveLocation.
		 mLocationClient.start();
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the client only if still running; the callback already stops it after a fix.
		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_center_myorder_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**声明定位回调监听器*/
	private class MyLocationListener implements BDLocationListener {

        //定位结果回调，首次拿到经纬度后加载门店列表
        @Override
        public void onReceiveLocation(BDLocation location) {
        	   // A null result is only logged, so no list is loaded.
        	   if (null == location) {
                   Log.i("baidu","定位失败");
               }else{
            	   
            	   StringBuffer sb = new StringBuffer(256);
                   sb.append("time : ");
               sb.append(location.getTime());
                   sb.append("\nerror code : ");
               sb.append(location.getLocType());
                   sb.append("\nlatitude : ");
                   sb.append(location.getLatitude());
                   sb.append("\nlontitude : ");
                   sb.append(location.getLongitude());
                   sb.append("\nradius : ");
                   sb.append(location.getRadius());
                   
                   Log.i("baidu","未知信息是:"+sb.toString());
            	   
                   // Stopping after the first result keeps this a single fix.
                   mLocationClient.stop();
                   // Later callbacks are ignored once e_lng is set, so the first load runs once.
                   if (ZsUtils.isEmpty(e_lng)) {
                      e_lng = String.valueOf(location.getLongitude());// 获得经度
                       e_lat = String.valueOf(location.getLatitude()); // 获得纬度
                       // isFirstLoad true shows the progress dialog, builds the adapter and, on an
                       // empty result, shows the no-data view.
                       loadQueryMuseumAsyncTask(true,"onRefresh");
                   }
               	
               }
          
        	   
        }
 
	}
	
	class queryMuseumAsyncTask extends
	AsyncTask<Void, Void, Map<String, List<MerchantShopModel>>> {
		/**
		 * Holds isFirstLoad; decides the progress dialog, adapter creation and the empty-result
		 * handling.
		 */
		public boolean bool = false;
		//区分究竟是刷新操作还是首次加载
		public String type;
		public queryMuseumAsyncTask(boolean isFirstLoad, String type){
			this.bool = isFirstLoad;
			this.type = type;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The blocking dialog appears only for the first load; refresh and load-more rely on
			// the list's own indicators.
			if(bool){
				progressDialog = progressDialog.show(
						NearbyShopListActivity.this, "加载中...", true, null);
			}
		}
		
		@Override
		protected Map<String, List<MerchantShopModel>> doInBackground(Void... params) {
			Log.e(TAG,"获取门店列表");
			DataService dataService = new DataServiceImpl();
			Map<String, List<MerchantShopModel>> resultMap = new HashMap<String, List<MerchantShopModel>>();
			
			try {
				//请求分类列表
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("cid", "0");
				Map<String, String> headerParamsMap = new HashMap<String, String>();
				// Categories are requested on every run with cid "0", including load-more and
				// category changes.
				Map<String, List<MerchantShopCatModel>> catResultMap = dataService.getMerchantShopCatList(paramsMap);
				if (catResultMap.containsKey("SUCCESS")) {
					// SUCCESS
					if(ZsUtils.isNotEmpty(catResultMap.get("SUCCESS"))){
						Log.i(TAG, "获取category岑巩");
						merchantShopCatModels = catResultMap.get("SUCCESS");
						Log.i(TAG, "获取category的数据是:"+merchantShopCatModels.toString());
						// Menu views must be rebuilt on the main thread, so the rebuild is posted
						// rather than run here.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								reloadMenuView(merchantShopCatModels);
							}
						});
					}
				}
				
				//请求门店列表
				paramsMap.clear();
				// page, e_lng, e_lat and currentCID are read from the activity fields at the
				// moment this background step runs.
				paramsMap.put("page", page);
				paramsMap.put("pagesize", pageSize);
				paramsMap.put("Longitude", e_lng);
				paramsMap.put("Latitude", e_lat);
				paramsMap.put("cid", currentCID);
				// The service result is keyed "SUCCESS" for data or by an error text; if an
				// exception is thrown this stays the empty map created above.
				resultMap = dataService.getMerchantShopList(paramsMap);
            } catch (Exception e) {
            	Log.e(TAG,"dataService.getShopList(page, pageSize):" + e.getMessage());
            }
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<MerchantShopModel>> resultMap) {
			super.onPostExecute(resultMap);			
			if(resultMap.containsKey("SUCCESS")){
				// 刷新时先清除旧数据
				if(ZsUtils.isNotEmpty(type) && "onRefresh".equals(type)) {
					lst_Data.clear();
					if (mAdapter != null) mAdapter.notifyDataSetChanged();
				}
				// A "SUCCESS" key with an empty list means this page has no shops.
				if(ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))){
					List<MerchantShopModel> list = resultMap.get("SUCCESS");
					if(ZsUtils.isNotEmpty(list) && list.size() > 0){
						lst_Data.addAll(list);
						fillListView(bool);
					}
				}
				else {
					// An empty first page swaps the list for the no-data view; an empty later page
					// only shows a toast.
					if(bool){
						xlstMuseum.setVisibility(View.GONE);
						llMUseumNoData.setVisibility(View.VISIBLE);
					}else {
						Toast.makeText(NearbyShopListActivity.this, "没有更多体验店了123！", Toast.LENGTH_SHORT).show();
					}
				}
			}
			else {
				/**否则取resultMap中第一个key作为错误信息*/
				String errorMsg = "";
				// The first key of a failed result is shown as the error text; an empty map leaves
				// it blank.
				Iterator<Map.Entry<String, List<MerchantShopModel>>> it = resultMap.entrySet().iterator();
				if (it.hasNext()) {
					Map.Entry<String, List<MerchantShopModel>> entry = it.next();
					errorMsg = entry.getKey();
				}
				
				Toast.makeText(NearbyShopListActivity.this, "没有更多了" + errorMsg, Toast.LENGTH_SHORT).show();
			}
			
			// Reached on every outcome, so the pull indicators stop and the dialog is dismissed
			// after each load.
			onLoad();
			progressDialog.dismiss();
		}

		
	}

	
}
