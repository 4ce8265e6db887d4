/*
 * Shows a member's cancelled orders in a pull-to-refresh XListView, fetching one page at a time
 * with DataService.getOrderList on an AsyncTask, with "1" as the last argument. onCreateView
 * starts the first load from initUI, then initData creates the list and the click handler. The
 * task's onPostExecute appends results to lst_Data, builds the adapter on the first load and only
 * notifies it after that. All loads share the page string: onLoadMore advances it before the
 * request, the offline path or an empty result rolls it back, and onRefresh resets it to "0".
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 已取消订单列表
 */
public class CancelActivity extends Fragment implements XListView.IXListViewListener  {

    /**
     * The log tag is taken from CenterMyOrderActivity's simple name, so this fragment's log lines
     * appear under that tag.
     */
    public static final String TAG = CenterMyOrderActivity.class.getSimpleName();
    //ListView组件
    private XListView lst_myOrderAll;
    //Fragment根视图
    private View mView;
    /**
     * Empty-state panel that is shown in place of the list when the first load finds no orders.
     */
    private LinearLayout ll_myOrderAll_noData;

    //ListView适配器
    private MyOrderAdapter orderAdapter;
    //ListView数据集合
    private List<OrderDetailModel> lst_Data;
    /**
     * Shown only for an initial load, but dismissed at the end of every task's onPostExecute.
     */
    private CustomProgress progressDialog;
    /**
     * Created in initData; onRefresh and onLoadMore post their work on it to run 200 ms later.
     */
    private Handler mHandler;

    // 分页页码
    private String page = "0";
    // 分页大小
    private String pageSize = "10";

    /**
     * SimpleDateFormat is not thread-safe; this instance is used only by onLoad, which runs on the
     * UI thread.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container; initUI and initData both look up views in
        // mView, so it must be set first.
        mView = inflater.inflate(R.layout.center_myorder_orderlist, container, false);
        // initUI may start the first request before initData creates lst_Data; this order works
        // because AsyncTask.onPostExecute runs on the UI thread, and so only after onCreateView
        // returns.
        initUI();
        initData();
        return mView;
    }

    /**
     * 初始化UI界面
     */
    private void initUI() {
        try {
            // 自定义进度条对象
            progressDialog = new CustomProgress(getActivity());

            ll_myOrderAll_noData = (LinearLayout) mView.findViewById(R.id.ll_myOrderAll_noData);
            lst_myOrderAll = (XListView) mView.findViewById(R.id.lst_myOrderAll);
            // 下拉加载数据
            lst_myOrderAll.setPullLoadEnable(true);
            // 加载第一页数据
            page = "0";
            // Without a logged-in member ID no request is sent, the list stays empty and no
            // adapter is set.
            if (ZsUtils.isNotEmpty(AppConf.member_info)
                    && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
                // isInit true with a null type shows the progress dialog and creates the adapter
                // on success.
                loadQueryOrderListAsyncTask(true, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initUI()：" + e.getMessage());
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        try {
            // Created after initUI has started the first task; that task's results are added to
            // this list.
            lst_Data = new ArrayList<OrderDetailModel>();
            // LISTVIEW点击项事件
            lst_myOrderAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    OrderDetailModel order = (OrderDetailModel) parent.getItemAtPosition(position);
                    if (ZsUtils.isNotEmpty(order)) {
                        // 点击LISTVIEW项将自动跳转至订单详细页面
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("o_id", order.getO_id());//订单号
                        startActivity(intent);
                        // The slide animation applies to the transition started by the
                        // startActivity call just before it.
                        getActivity().overridePendingTransition(R.anim.slide_left_in,
                                R.anim.slide_left_out);
                    }
                }
            });
            mHandler = new Handler();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initData()：" + e.getMessage());
        }
    }
    /**
     * 执行查询用户订单ASYNCTASK异步请求
     *
     * @param isInit 设置是否进行初始化加载
     * @param type   设置数据请求类型
     */
    private void loadQueryOrderListAsyncTask(boolean isInit, String type) {
        // When offline a toast is shown, a load-more page step is undone and the pull indicators
        // are stopped.
        if (MainApplication.thisApplication.isConnected()) {
            new QueryOrderListAsyncTask(isInit, type).execute();
        } else {
            Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT)
                    .show();
            // isInit false with a null type marks a load-more: e.g. onLoadMore moved page from "2"
            // to "3", so it goes back to "2" and the next pull asks for page 3 again. A refresh
            // has already reset page to "0" and is left alone.
            if (!isInit && type == null) {
                page = String.valueOf(Integer.valueOf(page) - 1);
            }
            // Stops the pull indicators even though no request was sent, so the list does not keep
            // spinning.
            onLoad();
        }
    }

    /**
     * 查询用户订单返回数据填充LISTVIEW控件
     *
     * @param isInit 设置是否进行初始化加载
     */
    private void fillListView(boolean isInit) {
        try {
            // The adapter is built only on the initial load; later calls just notify it, so they
            // depend on a first load that returned orders.
            if (isInit) {
                orderAdapter = new MyOrderAdapter(lst_Data, getActivity(), true, progressDialog,
                        "CancelActivity");
                lst_myOrderAll.setAdapter(orderAdapter);
                // Pull callbacks are registered only here, so onRefresh and onLoadMore can fire
                // only after an initial load that returned orders.
                lst_myOrderAll.setXListViewListener(this);
            } else {
                orderAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "fillListView()：" + e.getMessage());
        }
    }

    @Override
    public void onRefresh() {
        try {
            // Runs 200 ms later on mHandler, which was created on the UI thread during
            // onCreateView.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 重置LISTVIEW数据集合
                    lst_Data.clear();
                    // Notifying right after the clear empties the view at once; for type
                    // "onRefresh", onPostExecute clears again before adding the new page.
                    orderAdapter.notifyDataSetChanged();
                    // 重置第一页数据
                    page = "0";
                    // 刷新加载数据
                    loadQueryOrderListAsyncTask(false, "onRefresh");
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "fillListView()：" + e.getMessage());
        }
    }

    @Override
    public void onLoadMore() {
        try {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 第N页数据
                    page = String.valueOf(Integer.valueOf(page) + 1);
                    // 加载数据
                    loadQueryOrderListAsyncTask(false, null);
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "fillListView()：" + e.getMessage());
        }
    }

    /**
     * Called at the end of every load path (success, empty, error or offline) to stop both
     * indicators and stamp the current time as the refresh time.
     */
    private void onLoad() {
        try {
            lst_myOrderAll.stopRefresh();
            lst_myOrderAll.stopLoadMore();
            lst_myOrderAll.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "fillListView()：" + e.getMessage());
        }
    }

    /**
     * 查询用户订单ASYNCTASK异步请求
     */
    class QueryOrderListAsyncTask extends
            AsyncTask<Void, Void, Map<String, List<OrderDetailModel>>> {

        /**
         * Together, isInit and type select the handling: true/null for the first load,
         * false/"onRefresh" for a refresh and false/null for a load-more.
         */
        public boolean isInit = false;
        // 设置请求类型
        public String type;

        public QueryOrderListAsyncTask(boolean isInit, String type) {
            this.isInit = isInit;
            this.type = type;
        }

        // 重载[预处理内容]方法
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the initial load shows the dialog; pull loads use the list's own indicators.
            if (isInit) {
                progressDialog = progressDialog.show(CancelActivity.this.getActivity(), "加载中...",
                        true, null);
            }
        }

        // 重载[执行请求]方法
        @Override
        protected Map<String, List<OrderDetailModel>> doInBackground(
                Void... params) {
            Log.i(TAG, "查询全部订单列表：");
            DataService dataService = new DataServiceImpl();
            // Starts as an empty map, so that with no member info, or when getOrderList throws,
            // onPostExecute gets a map and takes the failure branch.
            Map<String, List<OrderDetailModel>> resultMap = new HashMap<String, List<OrderDetailModel>>();
            try {
                if (ZsUtils.isNotEmpty(AppConf.member_info)) {
                    resultMap = dataService.getOrderList(AppConf.member_info.getM_id(),
                            page, pageSize, "1");
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            return resultMap;
        }

        // 重载[执行结果]方法
        @Override
        protected void onPostExecute(Map<String, List<OrderDetailModel>> resultMap) {
            super.onPostExecute(resultMap);
            // Set only when a non-empty page was appended; it decides below whether a load-more
            // undoes its page step.
            boolean loaded = false;
            // 如果请求成功
            if (resultMap.containsKey("SUCCESS")) {
                List<OrderDetailModel> list = resultMap.get("SUCCESS");
                // An empty SUCCESS list leaves the data untouched, shows no toast and counts as
                // not loaded.
                if (ZsUtils.isNotEmpty(list) && list.size() > 0) {
                    if (ZsUtils.isNotEmpty(type) && "onRefresh".equals(type)) {
                        lst_Data.clear();
                    }
                    lst_Data.addAll(list);
                    fillListView(isInit);
                    loaded = true;
                }
            } else {// 如果请求失败
                String errorMsg = "";
                // The first key the map's iterator yields is used as the message text; its list
                // value is ignored.
                Iterator<Map.Entry<String, List<OrderDetailModel>>> it = resultMap.entrySet()
                        .iterator();
                if (it.hasNext()) {
                    Map.Entry<String, List<OrderDetailModel>> entry = it.next();
                    errorMsg = entry.getKey();
                }
                // These two server messages mean there are no orders. On the first load they
                // switch to the empty-state panel with no toast; on later loads they become a "no
                // more orders" toast.
                if ("查询数据为空".equals(errorMsg) || "未查询到订单".equals(errorMsg)) {
                    if (isInit) {
                        errorMsg = null;
                        lst_myOrderAll.setVisibility(View.GONE);
                        ll_myOrderAll_noData.setVisibility(View.VISIBLE);
                    } else {
                        errorMsg = "未查询到更多订单";
                    }
                }
                if (ZsUtils.isNotEmpty(errorMsg)) {

                    Toast.makeText(getActivity(), errorMsg + "！", Toast.LENGTH_SHORT)
                            .show();
                }
            }
            // A load-more that brought no orders undoes its page step.
            if (!loaded && !isInit && type == null) {
                // A refresh (type "onRefresh") keeps page at "0" even when its result is empty.
                page = String.valueOf(Integer.valueOf(page) - 1);
            }
            onLoad();
            // Dismissed for every load, including pull loads that never showed it.
            progressDialog.dismiss();
        }
    }
}
