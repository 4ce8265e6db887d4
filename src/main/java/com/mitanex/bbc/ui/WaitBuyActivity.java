/*
 * Shows one paged list of the signed-in member's orders inside a fragment, using a pull-to-refresh
 * list and a fixed status argument for the data service. onCreateView inflates the layout, starts
 * the first query in initUI, and only then builds the backing list and click handling in initData.
 * This order works because the query's onPostExecute runs later on the UI thread, after
 * onCreateView has returned and listData exists. QueryOrderListAsyncTask fetches one page in the
 * background, then appends it, shows the empty view, or shows a toast. The page string is shared
 * state: refresh resets it to "0", load-more adds one, and a failed load-more takes the one back.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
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
import com.mitanex.bbc.Navigation.NavigationUtil;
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

public class WaitBuyActivity extends Fragment implements XListView.IXListViewListener {
    public final static String TAG = CenterMyOrderActivity.class.getSimpleName();
    /**
     * Inflated root that initUI and initData look up views through, so it must be assigned before
     * either runs.
     */
    private View mView; //缓存Fragment view

    private CustomProgress progressDialog;
    private LinearLayout ll_myOrderAll_noData;
    private XListView lst_myOrderAll;
    private List<OrderDetailModel> listData;
    private MyOrderAdapter orderAdapter;
    /**
     * Zero-based page index, passed unchanged to getOrderList; onLoadMore and the rollbacks parse
     * it, add or subtract one, and store it back as a string.
     */
    private String page = "0";
    /**
     * Page size sent with every order query.
     */
    private String pageSize = "10";
    /**
     * Created in initData and used to delay refresh and load-more by 200 ms. Those callbacks only
     * fire after fillListView registers this fragment as the listener, so the handler already
     * exists by then.
     */
    private Handler mHandler;
    /**
     * Formats the "last refreshed" stamp shown by onLoad as year-month-day and 24-hour
     * hour:minute:second.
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
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        mView = inflater.inflate(R.layout.center_myorder_orderlist, container, false);
        initUI();
        initData();
        return mView;
    }


    private void initUI() {
        try {
            progressDialog = new CustomProgress(getActivity());
            ll_myOrderAll_noData = (LinearLayout) mView.findViewById(R.id.ll_myOrderAll_noData);
            lst_myOrderAll = (XListView) mView.findViewById(R.id.lst_myOrderAll);
            // Enables the pull-up gesture that reaches onLoadMore.
            lst_myOrderAll.setPullLoadEnable(true);
            page = "0";//重置索引为第1页
            // First load: isFirstLoad true with no refresh tag, so a progress dialog is shown and
            // a new adapter is built on success.
            loadQueryOrderListAsyncTask(true, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "initUI()：" + ex.getMessage());
        }
    }

    private void initData() {
        try {
            // The adapter is later built on this same list object, so later clear and addAll calls
            // appear after notifyDataSetChanged.
            listData = new ArrayList<OrderDetailModel>();

            //商品列表 条目 事件监听器
            lst_myOrderAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // Rows are OrderDetailModel objects from the adapter; a null row opens
                    // nothing.
                    OrderDetailModel order = (OrderDetailModel) parent.getItemAtPosition(position);
                    if (ZsUtils.isNotEmpty(order)) {
                        NavigationUtil.gotoOrderAcivity(getActivity(), order.getO_id());
                    }

                }
            });
            mHandler = new Handler();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "initData()：" + ex.getMessage());
        }

    }

    /**
     * 以异步执行 加载全部订单列表
     *
     * @param isFirstLoad
     * @param refresh
     */
    private void loadQueryOrderListAsyncTask(boolean isFirstLoad, String refresh) {
        // When offline, no task runs; the user sees a toast and the spinners are stopped right
        // away.
        if(MainApplication.thisApplication.isConnected()) {
            new QueryOrderListAsyncTask(isFirstLoad, refresh).execute();
        } else {
            Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
            // Only a load-more (not the first load, no refresh tag) rolls back. Example:
            // onLoadMore moved page from "2" to "3"; it returns to "2", so the next pull asks for
            // page 3 again.
            if (!isFirstLoad && refresh == null) {
                page = String.valueOf(Integer.valueOf(page) - 1);//加载更多未成功，回退页码
            }
            onLoad();//停止刷新
        }
    }


    /**
     * 填充 全部订单 数据
     *
     * @param isFirstLoad
     */
    private void fillListView(boolean isFirstLoad) {
        try {
            // The first fill creates the adapter and registers this fragment for refresh and
            // load-more. Later fills only notify the adapter, because listData was already changed
            // in place.
            if (isFirstLoad) {
                orderAdapter = new MyOrderAdapter(listData, getActivity(), true, progressDialog, "WaitBuyActivity");
                lst_myOrderAll.setAdapter(orderAdapter);
                lst_myOrderAll.setXListViewListener(this);
            } else {
                orderAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "fillListView()：" + ex.getMessage());
        }
    }

    @Override
    public void onRefresh() {
        try {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stale rows are removed at once before the request. The "onRefresh" tag then
                    // makes onPostExecute replace the rows and skip the page rollback.
                    listData.clear();
                    orderAdapter.notifyDataSetChanged();
                    page = "0";
                    loadQueryOrderListAsyncTask(false, "onRefresh");
                }
            }, 200);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "onRefresh()：" + ex.getMessage());
        }
    }

    @Override
    public void onLoadMore() {
        try {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: "0" becomes "1", so the request asks for the second page.
                    int p = Integer.valueOf(page) + 1;//当前页加1
                    page = String.valueOf(p);
                    loadQueryOrderListAsyncTask(false, null);
                }
            }, 200);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "onLoadMore()：" + ex.getMessage());
        }
    }

    private void onLoad() {
        try {
            // Both indicators are stopped because onLoad ends refreshes and load-mores alike.
            lst_myOrderAll.stopRefresh();
            lst_myOrderAll.stopLoadMore();
            lst_myOrderAll.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "onLoad()：" + ex.getMessage());
        }
    }

    /**
     * 查询订单异步任务
     */
    class QueryOrderListAsyncTask extends AsyncTask<Void, Void, Map<String, List<OrderDetailModel>>> {
        /**
         * Set per request; together they choose the dialog, adapter creation, clearing and
         * rollback in onPostExecute.
         */
        public boolean isFirstLoad = false;
        public String type;

        public QueryOrderListAsyncTask(boolean isFirstLoad, String type) {
            this.isFirstLoad = isFirstLoad;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isFirstLoad) {
                // Only the first load shows the blocking dialog. The returned dialog replaces the
                // field, so the dismiss at the end of onPostExecute closes this instance.
                progressDialog = progressDialog.show(getActivity(), "加载中...", true, null);
            }
        }

        @Override
        protected Map<String, List<OrderDetailModel>> doInBackground(Void... params) {
            Log.i(TAG, "查询全部订单列表：");
            DataService dataService = new DataServiceImpl();
            // Stays empty when no member is signed in or the call throws. onPostExecute then finds
            // no key, leaves errorMsg as "", and shows no toast.
            Map<String, List<OrderDetailModel>> resultMap = new HashMap<String, List<OrderDetailModel>>();
            try {
                if (ZsUtils.isNotEmpty(AppConf.member_info)) {
                    resultMap = dataService.getOrderList(AppConf.member_info.getM_id(), page, pageSize, "2");
                }
            } catch (Exception ex) {
                Log.e(TAG, ex.toString());
            }
            return resultMap;
        }

        @Override
        protected void onPostExecute(Map<String, List<OrderDetailModel>> resultMap) {
            super.onPostExecute(resultMap);
            boolean loaded = false;
            // The service reports success under the key "SUCCESS" with the page's list; otherwise
            // the single key is the error message.
            if (resultMap.containsKey("SUCCESS")) {
                List<OrderDetailModel> list = resultMap.get("SUCCESS");
                if (ZsUtils.isNotEmpty(list) && list.size() > 0) {
                    // A refresh replaces the rows instead of appending to them.
                    if (ZsUtils.isNotEmpty(type) && "onRefresh".equals(type)) {
                        listData.clear();
                    }
                    listData.addAll(list);
                    fillListView(isFirstLoad);
                    loaded = true;
                }
            } else {
                String errorMsg = "";
                // Only the first key is read, since a failure map carries its message as its key.
                for (Map.Entry<String, List<OrderDetailModel>> entry : resultMap.entrySet()) {
                    errorMsg = entry.getKey();
                    break;
                }

                // Both "nothing found" messages mean an empty result. On the first load the empty
                // layout replaces the list with no toast; later, the toast says there are no more
                // orders.
                if ("查询数据为空".equals(errorMsg) || "未查询到订单".equals(errorMsg)) {
                    if (isFirstLoad) {
                        errorMsg = null;
                        lst_myOrderAll.setVisibility(View.GONE);
                        ll_myOrderAll_noData.setVisibility(View.VISIBLE);

                    } else {
                        errorMsg = "未查询到更多订单";
                    }
                }

                if (ZsUtils.isNotEmpty(errorMsg)) {
                    Toast.makeText(getActivity(), errorMsg + "！", Toast.LENGTH_SHORT).show();
                }
            }
            // loaded also stays false when "SUCCESS" holds an empty list, so an empty load-more
            // page is rolled back too.
            if (!loaded && !isFirstLoad && type == null) {
                page = String.valueOf(Integer.valueOf(page) - 1);//加载更多未成功，回退页码
            }
            onLoad();//停止刷新
            // Called even when no dialog was shown for this request.
            progressDialog.dismiss();
        }

    }

}
