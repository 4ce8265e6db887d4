/*
 * Lists goods sorted by sales count in descending order, ten per page, in an XListView with
 * pull-to-refresh and load-more. The search type and parameters come from the host activity's
 * intent, and the first page is loaded with a progress dialog. Every load goes through
 * loadQueryGoodsInfoAsync and queryGoodsInfoAsyncTask, which share the page counter and the
 * listData list behind the adapter. A refresh fetches page 0 and replaces the list, while
 * load-more advances page and appends. The pull listeners are registered only when the first load
 * fills the list.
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
 * 销量排行列表
 */
public class SalesNumListActivity extends Fragment implements XListView.IXListViewListener {
    private View mView;
    private CustomProgress progressDialog;
    private LinearLayout llPrice_listNodata;
    private XListView xlst_price_list;
    private SeachListDetailItemAdapter mAdapter;
    private List<GoodsInfo> listData;//列表中显示的数据
    private List<GoodsInfo> listDataMore;//本次查询获得的数据
    private Handler mHandler;
    /**
     * Read from the host activity's intent in initData; either is null when that extra is absent.
     */
    private String seachType = "", typeParams = "";
    /**
     * Sort column and direction sent with every request.
     */
    private String field = "g_salenum", orderBy = "DESC";
    /**
     * The page counter is kept as a string, starts at "0" and is parsed and re-formatted on each
     * change; pageSize stays at "10".
     */
    private String page = "0", pageSize = "10";
    /**
     * Formats the current time shown as the list's last refresh time.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.sale_num_list, container, false);
        initUI();
        initData();
        return mView;
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        progressDialog = new CustomProgress(getActivity());
        llPrice_listNodata = (LinearLayout) mView.findViewById(R.id.ll_sale_num_list_noData);
        xlst_price_list = (XListView) mView.findViewById(R.id.xlst_sale_num_list);
        // Turns on the pull-up footer that triggers onLoadMore.
        xlst_price_list.setPullLoadEnable(true);
        page = "0";
    }


    /**
     * 初始化数据
     */
    private void initData() {
        listData = new ArrayList<GoodsInfo>();
        mHandler = new Handler();
        // Rows hold GoodsInfo items, so a tap opens the detail screen with that item's g_id and a
        // slide animation.
        xlst_price_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodsInfo goodsInfo = (GoodsInfo) parent.getItemAtPosition(position);
                if (goodsInfo != null) {
                    Intent itemInfoActivity = new Intent(getActivity(), ItemInfoSlidingActivity.class);
                    itemInfoActivity.putExtra("g_id", goodsInfo.getG_id());
                    startActivity(itemInfoActivity);
                    getActivity().overridePendingTransition(R.anim.slide_left_in,
                            R.anim.slide_left_out);
                }
            }
        });
        //获取从另外一个界面传来的数据
        Intent intent = getActivity().getIntent();
        seachType = intent.getStringExtra("seachType");
        typeParams = intent.getStringExtra("typeParams");
        // The first load passes bool true and no type, so it shows the progress dialog and builds
        // the adapter when results arrive.
        loadQueryGoodsInfoAsync(true, null);
    }

    /**
     * 加载数据
     *
     * @param bool 是否加载进度
     * @param type 刷新类型
     */
    private void loadQueryGoodsInfoAsync(boolean bool, String type) {
        // Only a load-more call has both no progress and no type. With no connection its advanced
        // page is moved back, and both list indicators stop so the header and footer do not keep
        // spinning.
        if (MainApplication.thisApplication.isConnected()) {
            new queryGoodsInfoAsyncTask(bool, type).execute();
        } else {
            if (!bool && type == null) {
                page = String.valueOf(Integer.valueOf(page) - 1);
            }
            Toast.makeText(getActivity(), "很抱歉，当前您的网络请求超时！",
                    Toast.LENGTH_SHORT).show();
            xlst_price_list.stopRefresh();
            xlst_price_list.stopLoadMore();
        }
    }

    /**
     * 异步查询数据
     */
    class queryGoodsInfoAsyncTask extends
            AsyncTask<Void, Void, Map<String, List<GoodsInfo>>> {
        /**
         * bool marks the first load, which shows progress and creates the adapter; type is either
         * null or "onRefresh".
         */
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
                // The field is replaced by the dialog that show returns, so the later dismiss
                // closes this one.
                progressDialog = progressDialog.show(getActivity(), "加载中...",
                        true, null);
            }
        }

        @Override
        protected Map<String, List<GoodsInfo>> doInBackground(Void... params) {
            DataService dataService = new DataServiceImpl();
            // A refresh always asks for page "0" whatever page holds; for example, after two
            // load-mores page is "2", but the refresh still sends "0".
            Map<String, List<GoodsInfo>> resultMap = new HashMap<String, List<GoodsInfo>>();
            // 获取列表数据
            resultMap = dataService.getGoodsInfoByPage(
                    AppConf.member_info.getMl_id(), seachType, typeParams,
                    field, orderBy, "onRefresh".equals(type) ? "0" : page, pageSize);
            return resultMap;

        }

        @Override
        protected void onPostExecute(Map<String, List<GoodsInfo>> resultMap) {
            super.onPostExecute(resultMap);
            // Dismissed on every result, including loads that showed no dialog.
            progressDialog.dismiss();
            // If the fragment lost its view or activity while the request ran, nothing is updated.
            if (getView() == null || getActivity() == null) {
                return;
            }
            listDataMore = new ArrayList<GoodsInfo>();
            if (resultMap.containsKey("SUCCESS")) {
                if (ZsUtils.isNotEmpty(resultMap)
                        && resultMap.get("SUCCESS").size() > 0) {
                    if (ZsUtils.isNotEmpty(type)) {
                        if ("onRefresh".equals(type)) {
                            // The old list is cleared only once a refresh brings back items, so an
                            // empty or failed refresh keeps the rows already shown.
                            listData.clear();
                            listDataMore.clear();
                            page = "0";
                        }
                    }
                    listDataMore = resultMap.get("SUCCESS");
                    listData.addAll(listDataMore);
                    // The first load creates the adapter. Later loads notify the existing one,
                    // which exists because refresh and load-more can only start after fillListView
                    // has set the listener.
                    if (bool) {
                        fillListView();
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty SUCCESS on the first load swaps the list for the no-data view; on
                    // later loads it only shows a toast.
                    if (bool) {
                        xlst_price_list.setVisibility(View.GONE);
                        llPrice_listNodata.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getActivity(), "没有更多商品！", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            } else {
                // On an error result, a load-more gives back the page it advanced, so the next
                // attempt asks for the same page again.
                if (!bool && type == null) {
                    page = String.valueOf(Integer.valueOf(page) - 1);
                }
                String errorMsg = ZsUtils.getErrorMsgByMap(resultMap);
                // The empty-query error becomes a message that differs between the first load and
                // a later one.
                if ("查询数据为空".equals(errorMsg)) {
                    if (bool) {
                        errorMsg = "没有相关的商品信息";
                    } else {
                        errorMsg = "没有更多商品";
                    }
                }
                try {
                    Toast.makeText(getActivity(), errorMsg + "！",
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Both indicators stop after every result that reaches this point, whatever its
            // outcome.
            onLoad();

        }
    }

    /**
     * 填充ListView
     **/
    private void fillListView() {

        // The adapter is built on listData itself, so later addAll and clear calls followed by
        // notifyDataSetChanged update the rows.
        mAdapter = new SeachListDetailItemAdapter(getView().getContext(), listData);
        xlst_price_list.setAdapter(mAdapter);
        xlst_price_list.setXListViewListener(this);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        try {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The list is cleared and the page reset when the first page comes back, so
                    // it replaces the old content.
                    loadQueryGoodsInfoAsync(false, "onRefresh");
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //上拉加载更多
    @Override
    public void onLoadMore() {
        try {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // For example "0" becomes "1". The page number moves on before the request is
                    // made, and moves back if the request is not made or fails.
                    page = String.valueOf(Integer.valueOf(page) + 1);
                    loadQueryGoodsInfoAsync(false, null);
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止加载、设置刷新时间
     **/
    private void onLoad() {
        try {
            xlst_price_list.stopRefresh();
            xlst_price_list.stopLoadMore();
            // Records the current time as the list's last refresh time.
            xlst_price_list.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
        } catch (Exception e) {

        }
    }
}
