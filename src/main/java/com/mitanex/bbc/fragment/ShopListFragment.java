/*
 * Lists merchant shops near the device in a pull-to-refresh list, filtered through a three-tab
 * drop-down menu. onCreate starts a Baidu location request. The first fix stores the coordinates
 * and starts the first load; the list is not loaded before a fix arrives. Each load runs
 * queryMuseumAsyncTask, which fetches the categories, posts a menu rebuild to the main thread, and
 * then fetches one page of shops. Its onPostExecute appends that page to lst_Data and builds or
 * refreshes the adapter. Pull-to-refresh resets page to "1", load-more advances it, and choosing a
 * category sets currentCID and reloads from page "1". The headers array is shared between the menu
 * listeners and each rebuild.
 */
package com.mitanex.bbc.fragment;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talsato.dropdownmenu.DropDownMenu;
import com.talsato.dropdownmenu.view.MultiMenusView;
import com.talsato.dropdownmenu.view.SingleMenuView;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.MerchantShopListAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.shop.MerchantShopCatModel;
import com.mitanex.bbc.model.shop.MerchantShopModel;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.shop.MerchantShopDetailedActivity;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.XListView;
import com.mitanex.bbc.util.ZsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShopListFragment extends Fragment implements XListView.IXListViewListener {
    private DropDownMenu mDropDownMenu;
    private MerchantShopListAdapter mAdapter;
    private Button btnToMap;
    private Button btnToTel;
    private LinearLayout llMUseumNoData;// 没有数据
    private Handler mHandler;
    private XListView xlstMuseum;// 列表
    private CustomProgress progressDialog;
    /**
     * The order is area, category, sort, matching the indices of headers.
     */
    private List<View> popupViews = new ArrayList<View>();
    private SingleMenuView singleMenuView;
    private View contentView;
    private ImageView imgMuseumMap;// 右上角的图片
    private TextView txtMuseumShopName;
    private TextView txtMuseumShopAddress;
    private TextView txtMuseumShopTime;
    private TextView txtMuseumShopService;
    private MultiMenusView multiMenusView;
    private SingleMenuView areaListMenuView;
    private SingleMenuView merchantTypeMenuView;
    private String[] headers;
    private final String TAG = this.getClass().getSimpleName();
    private List<MerchantShopModel> lst_Data;
    /**
     * The page number is kept as a string and parsed with Integer.valueOf whenever it is advanced
     * or rolled back.
     */
    private String page = "1";
    private String pageSize = "10";
    private String tel;
    private MerchantShopModel shopList;
    private LocationClient mLocationClient;
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * e_lat and e_lng stay null until the first location callback fills them; they are sent as
     * Latitude and Longitude.
     */
    private String e_lat;
    private String e_lng;
    /**
     * Written on the background thread in doInBackground and read by the category listener, which
     * indexes it with position - 1.
     */
    private List<MerchantShopCatModel> merchantShopCatModels;
    /**
     * Sent as the "cid" parameter. It is replaced when a category is chosen, and a null value is
     * reset to "0" before the request.
     */
    private String currentCID = "0";
    private View mView;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 用于百度的定位请求
        startLocation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_shop_list, container, false);
        initMenu(mView);
        initUI();
        initData();
        return mView;
    }

    public void initUI() {
        progressDialog = new CustomProgress(getActivity());
        llMUseumNoData = (LinearLayout) mView.findViewById(R.id.ll_museum_noData);// 没有数据
        xlstMuseum = (XListView) mView.findViewById(R.id.xlst_museum_list);
        // This fragment becomes the refresh and load-more listener only when fillListView builds
        // an adapter.
        xlstMuseum.setPullLoadEnable(true);
        page = "1";
    }

    public void initData() {
        // After this assignment lst_Data is only cleared and appended, never reassigned, and
        // fillListView passes this same reference to the adapter.
        lst_Data = new ArrayList<MerchantShopModel>();

        xlstMuseum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MerchantShopModel model = (MerchantShopModel) parent.getItemAtPosition(position);
                Intent it = new Intent();
                it.setClass(getActivity(), MerchantShopDetailedActivity.class);
                // The detail screen gets the shop's mer_id under the key "extra_merchant_id".
                it.putExtra("extra_merchant_id", model.getMer_id());
                startActivity(it);
            }
        });
        mHandler = new Handler();
    }

    // 加载门店列表
    private void loadQueryMuseumAsyncTask(boolean bool, String type) {
        // When there is no connection, a toast is the only result and no task runs.
        if (MainApplication.thisApplication.isConnected()) {
            new queryMuseumAsyncTask(bool, type).execute();
        } else {
            Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
        }
    }

    // 列表数据处理
    private void fillListView(boolean bool) {
        // true builds the adapter and registers this fragment as the pull listener. false only
        // notifies, unless no adapter was built yet (the first load was empty or failed).
        if (bool || mAdapter == null) {
            mAdapter = new MerchantShopListAdapter(lst_Data, getActivity());
            xlstMuseum.setAdapter(mAdapter);
            xlstMuseum.setXListViewListener(this);
        } else {
            mAdapter.notifyDataSetChanged();// 通知列表刷新
        }
    }

    @Override
    public void onRefresh() {
        try {
            // The list is emptied at once so old rows disappear. The reload passes "onRefresh", so
            // onPostExecute clears the list again before appending page 1.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lst_Data.clear();
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    page = "1";
                    loadQueryMuseumAsyncTask(false, "onRefresh");
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, "2" becomes "3". The type is null here, so a failed result makes
                // onPostExecute roll the page back to "2".
                page = String.valueOf(Integer.valueOf(page).intValue() + 1);
                loadQueryMuseumAsyncTask(false, null);
            }
        }, 200);
    }

    /**
     * Ends both pull indicators and stamps the time with sdf. Every onPostExecute calls this,
     * whatever the result.
     */
    private void onLoad() {
        xlstMuseum.stopRefresh();
        xlstMuseum.stopLoadMore();
        xlstMuseum.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initMenu(View v) {
        mDropDownMenu = (DropDownMenu) v.findViewById(R.id.menu_dropDownMenu);
        initMenuData();
    }

    private void initMenuData() {
        // Holds the current tab texts: index 0 is the area, 1 the category, 2 the sort. The
        // listeners overwrite them so that reloadMenuView rebuilds the menu with the current
        // choices.
        headers = new String[] { "上海市", "全部", "默认排序" };

        // 地区列表
        String[] areaList = new String[] { "上海市", "天津市", "重庆市" };
        areaListMenuView = new SingleMenuView(getActivity(), areaList);
        popupViews.add(areaListMenuView);
        // 门店分类列表
        String[] merTypeList = new String[] { "全部" };
        merchantTypeMenuView = new SingleMenuView(getActivity(), merTypeList);
        popupViews.add(merchantTypeMenuView);
        // 门店排序列表
        String[] merchantTypeList = new String[] { "默认排序", "附近优先", "评论最高" };
        singleMenuView = new SingleMenuView(getActivity(), merchantTypeList);
        popupViews.add(singleMenuView);

        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.menu_content_view, null);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        initMenuListener();
    }

    /**
     * Builds category entries with "全部" at index 0; for example, three categories give an array of
     * length 4 with names at indices 1 to 3. All three menu views are recreated and
     * initMenuListener runs again, because the old views and their listeners are dropped.
     */
    private void reloadMenuView(List<MerchantShopCatModel> categoryList) {
        int categoryLen = categoryList.size();
        String[] merTypeList = new String[categoryLen + 1];
        merTypeList[0] = "全部";
        for (int i = 0; i < categoryLen; i++) {
            merTypeList[i + 1] = categoryList.get(i).getCname();
        }
        // 地区列表
        String[] shopCateArray = new String[] { "上海市", "天津市", "重庆市" };
        areaListMenuView = new SingleMenuView(getActivity(), shopCateArray);
        if (popupViews == null) {
            popupViews = new ArrayList<View>();
        }
        // The list is cleared so it again holds exactly three views instead of growing on each
        // rebuild.
        popupViews.clear();
        popupViews.add(areaListMenuView);

        merchantTypeMenuView = new SingleMenuView(getActivity(), merTypeList);
        popupViews.add(merchantTypeMenuView);

        // 排序
        String[] merchantTypeList = new String[] { "默认排序", "附近优先", "评论最高" };
        singleMenuView = new SingleMenuView(getActivity(), merchantTypeList);
        popupViews.add(singleMenuView);

        if (contentView == null) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.menu_content_view, null);
        }
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        initMenuListener();
    }

    private void initMenuListener() {
        // 地区筛选
        areaListMenuView.setOnSelectListener(new SingleMenuView.OnSelectListener() {
            @Override
            public void getValue(int position, String showText) {
                mDropDownMenu.setTabText(showText);
                headers[0] = showText;	// every load rebuilds the menu from headers
                mDropDownMenu.closeMenu();
            }
        });
        // 快速筛选
        singleMenuView.setOnSelectListener(new SingleMenuView.OnSelectListener() {
            @Override
            public void getValue(int position, String showText) {
                mDropDownMenu.setTabText(showText);
                headers[2] = showText;
                mDropDownMenu.closeMenu();

            }
        });

        // 门店分类
        merchantTypeMenuView.setOnSelectListener(new SingleMenuView.OnSelectListener() {
            @Override
            public void getValue(int position, String showText) {
                mDropDownMenu.setTabText(showText);
                headers[1] = showText;
                // "全部" sets an empty cid. Any other position maps to the category list, which is
                // offset by one because of that first entry.
                if (position == 0) {
                    currentCID = "";
                } else {
                    // 菜单第0项为“全部”，分类从第1项开始
                    currentCID = merchantShopCatModels.get(position - 1).getCid();
                }

                mDropDownMenu.closeMenu();
                // Posted to mHandler. The reload starts from page "1" with "onRefresh", so the
                // list is cleared when the result arrives. This load also fetches the categories
                // again and rebuilds the menu.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        page = "1";
                        loadQueryMuseumAsyncTask(false, "onRefresh");
                    }
                });
            }
        });

    }

    /**
     * 使用百度定位
     */
    private void startLocation() {
        // The application context is used for the location client instead of the activity.
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式

        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02

        option.setScanSpan(00);// 设置发起定位请求的间隔时间为0ms会定位一次 ,建议设置1000ms或1000ms以上.

        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息

        option.setOpenGps(true);// 设置是否使用gps

        option.setLocationNotify(true);// 可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIgnoreKillProcess(false);// 设置退出时杀死进程，一般设置为true

        option.SetIgnoreCacheException(false);// 可选，默认false，设置是否收集CRASH信息，默认收集
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * 定位结果回调
     */
    private class MyLocationListener implements BDLocationListener {

        /**
         * A null location is only logged. Otherwise the details are logged, the client is stopped,
         * and the first fix with no stored longitude yet starts the initial load with bool true.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location == null) {
                Log.i("baidu", "定位失败");
            } else {

                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                /**
                 * location.getTime() 是指服务端出本次结果的时间，如果位置不发生变化，则时间不变
                 */
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                // 获取类型类型
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                // 获取纬度信息
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                // 获取经度信息
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                // 获取定位精准度
                sb.append(location.getRadius());
                Log.i("baidu", "未知信息是:" + sb.toString());
                // Stopping here means one fix per start of the client.
                mLocationClient.stop();

                if (ZsUtils.isEmpty(e_lng)) {
                    e_lng = String.valueOf(location.getLongitude());
                    e_lat = String.valueOf(location.getLatitude());
                    loadQueryMuseumAsyncTask(true, "onRefresh");
                }
            }
        }
    }

    // 用于获取后台数据异步处理类
    class queryMuseumAsyncTask extends AsyncTask<Void, Void, Map<String, List<MerchantShopModel>>> {
        /**
         * bool true shows the progress dialog, builds a fresh adapter and shows the no-data layout
         * on an empty result. type "onRefresh" clears the list before appending, and a null type
         * marks a load-more whose page is rolled back on failure.
         */
        public boolean bool = false;
        public String type;

        public queryMuseumAsyncTask(boolean bool, String type) {
            this.bool = bool;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (bool) {
                // The dialog returned by show replaces the field. onPostExecute dismisses it on
                // every path.
                progressDialog = progressDialog.show(getActivity(), "加载中...", true, null);
            }
        }

        @Override
        protected Map<String, List<MerchantShopModel>> doInBackground(Void... params) {

            Log.e(TAG, "获取门店列表");

            // Runs two requests in order, categories and then shops. An exception leaves resultMap
            // as the empty map, so onPostExecute takes the failure branch with an empty error
            // message.
            DataService dataService = new DataServiceImpl();
            Map<String, List<MerchantShopModel>> resultMap = new HashMap<String, List<MerchantShopModel>>();
            try {
                Map<String, String> paramsMap = new HashMap<String, String>();
                // The category request always sends cid "0", whatever filter is selected.
                paramsMap.put("cid", "0");
                Map<String, String> errorMsgMap = new HashMap<String, String>();

                // 获取分类
                Map<String, List<MerchantShopCatModel>> catResultMap = dataService
                        .getMerchantShopCatList(paramsMap);

                if (catResultMap.containsKey("SUCCESS")) {
                    if (ZsUtils.isNotEmpty(catResultMap.get("SUCCESS"))) {
                        Log.i(TAG, "获取category岑巩");
                        merchantShopCatModels = catResultMap.get("SUCCESS");
                        Log.i(TAG, "获取category的数据是:" + merchantShopCatModels.toString());
                        // The menu rebuild touches views, so it is posted to the main thread
                        // through mHandler.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                reloadMenuView(merchantShopCatModels);
                            }
                        });
                    }
                }
                // The same map is reused for the shop request, so the category parameter is
                // cleared first.
                paramsMap.clear();
                paramsMap.put("page", page);// 页数
                paramsMap.put("pagesize", pageSize);
                paramsMap.put("Longitude", e_lng);
                paramsMap.put("Latitude", e_lat);
                if (currentCID == null) {
                    currentCID = "0";
                }
                paramsMap.put("cid", currentCID);
                paramsMap.put("aid", "0");
                String sortupdown = "1";
                // The "distance" parameter is always "1", whatever sort the menu shows.
                paramsMap.put("distance", sortupdown);
                resultMap = dataService.getMerchantShopList(paramsMap);

            } catch (Exception e) {
                Log.e(TAG, "dataService.getShopList(page, pageSize):" + e.getMessage());
            }
            return resultMap;
        }

        @Override
        protected void onPostExecute(Map<String, List<MerchantShopModel>> resultMap) {
            super.onPostExecute(resultMap);
            // A "SUCCESS" key marks a good result. Any other result is treated as a failure, and
            // its first key is used as the error text.
            if (resultMap.containsKey("SUCCESS")) {
                // 刷新时清空列表
                if (ZsUtils.isNotEmpty(type) && "onRefresh".equals(type)) {
                    lst_Data.clear();
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                }
                if (ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
                    List<MerchantShopModel> list = resultMap.get("SUCCESS");
                    if (ZsUtils.isNotEmpty(list) && list.size() > 0) {
                        lst_Data.addAll(list);
                        xlstMuseum.setVisibility(View.VISIBLE);
                        llMUseumNoData.setVisibility(View.GONE);
                        fillListView(bool);
                    }
                } else {
                    // On the first load, an empty result shows the no-data layout; on later loads
                    // it only shows a toast.
                    if (bool) {
                        xlstMuseum.setVisibility(View.GONE);
                        llMUseumNoData.setVisibility(View.VISIBLE);
                    } else {
                        if (getActivity() != null) Toast.makeText(getActivity(), "没有更多体验店了123！", Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                String errorMsg = "";
                // Only a load-more, with type null, rolls the page back. For example, "3" becomes
                // "2", so the next load-more asks for page 3 again.
                if (type == null) page = String.valueOf(Integer.valueOf(page).intValue() - 1);
                Iterator<Map.Entry<String, List<MerchantShopModel>>> it = resultMap.entrySet().iterator();
                if (it.hasNext()) {
                    Map.Entry<String, List<MerchantShopModel>> entry = it.next();
                    errorMsg = entry.getKey();
                }
                if (getActivity() != null) Toast.makeText(getActivity(), "没有更多体验店了567！" + errorMsg, Toast.LENGTH_SHORT).show();
            }
            onLoad();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location client if no fix arrived before the fragment was destroyed, since the
        // callback stops it only after a fix.
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }
}
