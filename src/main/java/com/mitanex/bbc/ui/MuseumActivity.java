/*
 * Fragment that shows a paged list of experience shops from DataService, loads the next page on
 * pull-up, reloads page one on pull-down, and opens a detail popup when a row is tapped. Every
 * load goes through loadQueryMuseumAsyncTask, which checks connectivity and runs
 * queryMuseumAsyncTask. That task's onPostExecute adds results to lst_Data, the list shared with
 * MuseumAdapter, and ends the pull indicators via onLoad. The string field page is the shared page
 * cursor: load-more advances it before fetching and steps it back when that fetch is offline,
 * empty or failed, while a refresh resets it to "1".
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.MuseumAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.ShopListModel;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.XListView;
import com.mitanex.bbc.util.ZsUtils;

import java.io.File;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 体验馆列表
 */
public class MuseumActivity extends Fragment implements XListView.IXListViewListener {
	
	private final String TAG = getClass().getSimpleName();
	
	//模块全局变量
	private View mView;
	/**
	 * Replaced by the instance returned from show in onPreExecute, so the later dismiss acts on
	 * that instance.
	 */
	private CustomProgress progressDialog;
	private Handler mHandler;
	
	//组件全局变量
	private XListView  xlstMuseum;
	private MuseumAdapter mAdapter;
	private LinearLayout llMUseumNoData;
	private ImageView imgMuseumMap;
	private List<ShopListModel> lst_Data;
	
	/**
	 * Passed as text to getShopList; each change parses and re-formats it, e.g. load-more turns
	 * "2" into "3" and a failed load-more turns it back into "2".
	 */
	private String page = "1";//当前页数
	private String pageSize = "10";//每页显示条数
	
	@SuppressLint("SimpleDateFormat") 
	private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//系统时间格式
	
	//pop
	private TextView txtMuseumShopName;//体验馆名称
	private TextView txtMuseumShopAddress;//街道地址
	private TextView txtMuseumShopService;//服务
	private TextView txtMuseumShopTime;//营业时间
	private Button btnToTel;//打电话
	private Button btnToMap;//导航到地址
	
	private ShopListModel shopList;
	private Dialog dialogMuseum;
	/**
	 * Set from the last tapped row; the dial and map handlers read tel, e_lng and e_lat, so they
	 * match the shop most recently opened in the popup.
	 */
	private String tel;
	private String e_lng;//经度
	private String e_lat;//纬度
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initUI starts the first-page task before initData creates lst_Data, which works because
		// the task's onPostExecute is delivered on the UI thread only after this method has
		// returned.
		mView = inflater.inflate(R.layout.fragment_shop_list, container, false);
		initUI();
		initDialog();
		initData();

		return mView;
	}
	
	/**
	 * 初始化控件
	 */
	public void initUI(){
		progressDialog = new CustomProgress(getActivity());
		llMUseumNoData = (LinearLayout) mView.findViewById(R.id.ll_museum_noData);
		xlstMuseum = (XListView) mView.findViewById(R.id.xlst_museum_list);
		xlstMuseum.setPullLoadEnable(true);
		imgMuseumMap = (ImageView) mView.findViewById(R.id.img_em_set);
		imgMuseumMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MapActivity.class);
				startActivity(intent);
			}
		});
		
		page = "1";
		// First load: progress dialog on and no refresh type, so on success a fresh adapter is
		// built and on an empty or failed result the no-data view replaces the list.
		loadQueryMuseumAsyncTask(true,null);//加载首页数据
	}
	
	/**
	 * 初始化数据
	 */
	public void initData() {
		lst_Data = new ArrayList<ShopListModel>();
		
		xlstMuseum.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					shopList = (ShopListModel) parent.getItemAtPosition(position);
					dialogMuseum.show();
					txtMuseumShopName.setText(shopList.getE_name());//体验馆名
					// The four address parts are joined with no separator; this joined text is
					// also what the map button sends as marker title and content.
					txtMuseumShopAddress.setText(shopList.getE_province()+shopList.getE_city()+shopList.getE_area()+shopList.getE_address());//地址
					txtMuseumShopService.setText(shopList.getE_service());//服务
					txtMuseumShopTime.setText(shopList.getE_time());//营业时间
					tel = shopList.getE_phone();
					e_lng = shopList.getE_lng();
					e_lat = shopList.getE_lat();
			}
		});
		mHandler = new Handler();
	}
	
	/**
	 * 初始化弹出框
	 */
	public void initDialog(){
		try{
			dialogMuseum = new Dialog(getActivity());
			dialogMuseum.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogMuseum.setContentView(R.layout.pop_experience_museum);
			dialogMuseum.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialogMuseum.setCanceledOnTouchOutside(true);
			
			txtMuseumShopName = (TextView) dialogMuseum.findViewById(R.id.txt_experience_shop_name);
			txtMuseumShopAddress = (TextView) dialogMuseum.findViewById(R.id.txt_experience_shop_address);
			txtMuseumShopService = (TextView) dialogMuseum.findViewById(R.id.txt_experience_shop_service);
			txtMuseumShopTime = (TextView) dialogMuseum.findViewById(R.id.txt_experience_shop_time);
			
			btnToTel = (Button) dialogMuseum.findViewById(R.id.btn_experience_to_tel);
			btnToMap = (Button) dialogMuseum.findViewById(R.id.btn_experience_to_map);
			
			btnToTel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// places the call.
					Intent intent = new Intent(Intent.ACTION_DIAL);
					Uri data = Uri.parse("tel:" + tel);
					intent.setData(data);
					startActivity(intent);
				}
			});
			
			btnToMap.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// With the map client installed, a bdapp intent URI opens it at e_lat,e_lng
					// (latitude first) with the encoded address as title and content; a malformed
					// URI is only printed.
					if(isInstallByread("com.baidu.BaiduMap")){
					    try {
                    		Intent intent = Intent.getIntent("intent://map/marker?location="+e_lat+","+e_lng+"&title="+Uri.encode(txtMuseumShopAddress.getText().toString())+"&content="+Uri.encode(txtMuseumShopAddress.getText().toString())+"&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    		startActivity(intent);
                    	} catch (URISyntaxException e) {
                    		e.printStackTrace();
                    	}
                    	
                    	Log.e("GasStation", "百度地图客户端已经安装");
					}else{
					    // 未安装百度地图客户端时用网页版展示门店地址
                    String address = txtMuseumShopAddress.getText().toString();
                    // Without the client, the same coordinates and encoded address go into the web
                    // marker URL, opened with ACTION_VIEW.
                    String uri_sf = "http://api.map.baidu.com/marker?location="+e_lat+","+e_lng+"&title="+Uri.encode(address)+"&content="+Uri.encode(address.toString())+"&output=html";
    				Uri uri = Uri.parse(uri_sf);
    				Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
    				startActivity(mapIntent);
					}
				}
			});
		}   
        catch (Exception e) {
        	// Any failure while building the popup is only logged; fields assigned before the
        	// failing step keep their values and the rest stay null.
        	Log.e(TAG, e.getMessage()); 
        }
	}
	
	// 通过包管理器判断应用是否已安装
	private boolean isInstallByread(String packageName) {
        // The app counts as installed when the package manager knows the package.
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which becomes
            // false; flags 0 requests no extra package details.
            getActivity().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
	
	/**
	 * 有网络时查询体验馆列表，否则提示
	 */
	private void loadQueryMuseumAsyncTask(boolean lodingprogress,String Orrefresh){
		// When offline no task runs; the toast shows and onLoad still stops any pull indicator so
		// the list does not stay in its loading state.
		if (MainApplication.thisApplication.isConnected()) {
			new queryMuseumAsyncTask(lodingprogress,Orrefresh).execute();
		} else {
			Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
			// Only the load-more call passes (false, null), so only it undoes the page it already
			// advanced: "4" goes back to "3". The first load and a refresh leave page at "1".
			if (!lodingprogress && Orrefresh == null) {
				page = String.valueOf(Integer.valueOf(page)-1);
			}
			onLoad();
		}
	}
	
	/**
	 * 显示查询到的体验馆信息，更新UI
	 */
	private void fillListView(boolean lodingprogress){
		// True only for the first-page load: the adapter is built over lst_Data and only then does
		// the list get this fragment as its pull listener, so onRefresh and onLoadMore can fire
		// only after a first load returned data. Later loads reuse that adapter and notify it, as
		// lst_Data stays the same list object.
		if (lodingprogress) {
			mAdapter = new MuseumAdapter(lst_Data, getActivity());
			xlstMuseum.setAdapter(mAdapter);
			xlstMuseum.setXListViewListener(this);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		try {
			// mHandler was created on the UI thread in initData, so this block runs there after
			// 200 ms and can change lst_Data and the adapter directly.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// 刷新
					lst_Data.clear();
					// Empties the visible list at once; onPostExecute clears again for the
					// "onRefresh" type before adding page one.
					mAdapter.notifyDataSetChanged();
					page="1";
					loadQueryMuseumAsyncTask(false,"onRefresh");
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
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 加载更多
				page = String.valueOf(Integer.valueOf(page)+1);
				loadQueryMuseumAsyncTask(false,null);
			}
		}, 200);
	}
	
	
	/**
	 * 结束刷新和加载
	 */
	private void onLoad() {
		xlstMuseum.stopRefresh();
		xlstMuseum.stopLoadMore();
		// 显示最后更新的时间
		xlstMuseum.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Closes the popup whenever the fragment resumes, e.g. after returning from the dialer or
		// a map.
		dialogMuseum.dismiss();
	}
	
	/**
	 * 查询体验馆列表
	 */
	class queryMuseumAsyncTask extends AsyncTask<Void,Void,Map<String,List<ShopListModel>>>{
		
		
		/**
		 * True for the first-page load: shows the progress dialog, builds the adapter, and on no
		 * data swaps in the no-data view instead of a toast.
		 */
		public boolean bool = false;
		/**
		 * "onRefresh" for pull-down refresh, null for the first load and for load-more; a null
		 * type is what lets a failed non-first load step page back.
		 */
		public String type;
		
		public queryMuseumAsyncTask(boolean bool,String type) {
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
		protected Map<String,List<ShopListModel>> doInBackground(Void... params) {
			Log.e(TAG, "查询体验馆列表");
			// A new service instance per task; page is read when doInBackground runs, after
			// onLoadMore or onRefresh has already set it.
			DataService dataService = new DataServiceImpl();
			Map<String,List<ShopListModel>> resultMap = new HashMap<String,List<ShopListModel>>();
			try {
				resultMap = dataService.getShopList(page,pageSize);
	        } catch (Exception e) {
	        	// On an exception, resultMap stays empty. onPostExecute then takes the branch
	        	// without a SUCCESS key and shows the failure toast or the no-data view.
	        	Log.e(TAG, "dataService.getShopList(page, pageSize):" + e.getMessage());
	        }
			
			return resultMap;
		}
		
		@Override
		protected void onPostExecute(Map<String,List<ShopListModel>> resultMap) {
			super.onPostExecute(resultMap);
			// The service marks success with the key "SUCCESS". Any other key is treated as a
			// failed load.
			if (resultMap.containsKey("SUCCESS")) {
				// Data counts only if ZsUtils.isNotEmpty accepts the list; otherwise the empty
				// SUCCESS result is handled as "no more shops", not as an error.
				if(ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
					List<ShopListModel> list = resultMap.get("SUCCESS");
					if (ZsUtils.isNotEmpty(list) && list.size()>0) {
						// On refresh the rows are replaced by page one; first-load and load-more
						// results are appended after the existing rows.
						if (ZsUtils.isNotEmpty(type) && "onRefresh".equals(type)) {
							lst_Data.clear();
						}
						lst_Data.addAll(list);
						fillListView(bool);
					}
					
				} else {
					// On the first load an empty result hides the list and shows the no-data
					// layout; a refresh or load-more keeps the current rows and only shows a
					// toast.
					if (bool) {
						xlstMuseum.setVisibility(View.GONE);
						llMUseumNoData.setVisibility(View.VISIBLE);
					} else {
						// A refresh keeps page at "1"; only load-more gives back the page it
						// advanced, e.g. "3" to "2".
						if (type == null) {
							page = String.valueOf(Integer.valueOf(page)-1);
						}
						Toast.makeText(getActivity(), "没有更多体验店了！", Toast.LENGTH_SHORT).show();
					}
					
				}
			} else {
				Set<Entry<String, List<ShopListModel>>> shopMap = resultMap.entrySet();
				Iterator<Entry<String, List<ShopListModel>>> it =  shopMap.iterator();
				if (it.hasNext()){
					Entry<String, List<ShopListModel>> shopEnt = it.next();
					String msg = shopEnt.getKey();
				}
				if (bool) {
					xlstMuseum.setVisibility(View.GONE);
					llMUseumNoData.setVisibility(View.VISIBLE);
				} else {
					if (type == null) {
						page = String.valueOf(Integer.valueOf(page)-1);
					}
					Toast.makeText(getActivity(), "加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
				}
			}
			
			// Reached after every branch above, so the pull indicators stop and the refresh time
			// updates whatever the result.
			onLoad();
			progressDialog.dismiss();
		}
	}
}
