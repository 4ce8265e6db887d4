/*
 * Lists the current member's red packets page by page in an XListView, with a back button that
 * closes the screen using a slide animation. onCreate sets the layout, initUI finds the views and
 * initData starts the first load with a progress dialog. Pull-to-refresh and load-more post
 * delayed runnables that change the shared page string and start QueryRedBoundsListAsyncTask. That
 * task fetches one page in the background and, on the UI thread, appends to listData, updates the
 * adapter through fillListView and stops the list indicators through onLoad.
 */
package com.mitanex.bbc.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.MyRedBoundsAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.RedBoundsModel;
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
 * Description：个人中心红包列表
 */
public class RedBoundsActivity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * Tag for the log call in doInBackground.
     */
    private final String TAG = getClass().getSimpleName();
    private ImageView imgRedBoundsBack;
    private LinearLayout llRedBoundsNoData;
    private XListView lstRedBounds;
    private Handler mHandler;
    private MyRedBoundsAdapter adapter;
    private List<RedBoundsModel> listData;
    /*------------自定义的加载progressDialog-----------*/
    private CustomProgress progressDialog;
    /**
     * Paging starts at "1" here, and onRefresh resets to the same value.
     */
    private String page = "1";		// 当前页
    private String pageSize = "10";		// 每页多少条数据
    /**
     * Formats the "last refreshed" time shown in the list header by onLoad.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_packge);
        // initUI has to come first because initData uses lstRedBounds, which initUI looks up.
        initUI();
        initData();
    }

    public void initUI() {
        progressDialog = new CustomProgress(this);
        imgRedBoundsBack = (ImageView) findViewById(R.id.img_redpackge_back);
        imgRedBoundsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llRedBoundsNoData = (LinearLayout) findViewById(R.id.ll_redpackge_list_noData);
        lstRedBounds = (XListView) findViewById(R.id.xlst_redpackge_list);
        // Turns on the pull-up footer that triggers onLoadMore.
        lstRedBounds.setPullLoadEnable(true);
    }

    public void initData() {
        listData = new ArrayList<RedBoundsModel>();
        mHandler = new Handler();
        lstRedBounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // First load: true shows the progress dialog and builds the adapter on success; a null
        // type marks neither refresh nor load-more.
        loadQueryRedBoundsListAsyncTask(true,null);
    }

    /**
     * 查询红包数据
     *
     * @param isShowDialogMsg
     *            是否显示progress
     */
    private void loadQueryRedBoundsListAsyncTask(boolean isShowDialogMsg,String type) {
        if (MainApplication.thisApplication.isConnected()) {
            new QueryRedBoundsListAsyncTask(isShowDialogMsg,type).execute();
        } else {
            // Only a load-more call (false, null) has already incremented page, so it is lowered
            // again; e.g. 3 goes back to 2 and the next load-more asks for 3 again.
            if (!isShowDialogMsg && type == null) {
                page = String.valueOf(Integer.valueOf(page) - 1);
            }
            Toast
                    .makeText(this,
                            "很抱歉，当前您的网络请求超时",
                            Toast.LENGTH_SHORT).show();
            // Stops the spinners even though no request was sent.
            onLoad();
        }
    }
    /**
     * listView填充数据
     *
     * */
    private void fillListView(boolean bool) {
        // true creates the adapter and registers the pull listener, so onRefresh and onLoadMore
        // can only fire after adapter exists; false only notifies it of appended rows.
        if(bool){
            adapter = new MyRedBoundsAdapter(listData,this);
            lstRedBounds.setAdapter(adapter);
            lstRedBounds.setXListViewListener(this);
        }else{
            adapter.notifyDataSetChanged();
        }
    }
    /**
    * Description:下拉监听
    */
    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is emptied and page set back to "1" before the request; the "OnRefresh"
                // type stops a failed refresh from lowering page.
                listData.clear();
                adapter.notifyDataSetChanged();
                page = "1";
                loadQueryRedBoundsListAsyncTask(false,"OnRefresh");
            }
        }, 200);
    }

    /**
    * Description:上拉监听
    */
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // page is raised first and lowered again if the device is offline or the result
                // has no "SUCCESS" key.
                page = String.valueOf(Integer.valueOf(page) + 1);
                loadQueryRedBoundsListAsyncTask(false,null);
            }
        }, 200);
    }

    private void onLoad() {
        lstRedBounds.stopRefresh();
        lstRedBounds.stopLoadMore();
        lstRedBounds.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
    }
    /**
    * Description:获取平台红包列表异步
    */
    class QueryRedBoundsListAsyncTask extends AsyncTask<Void, Void, Map<String, List<RedBoundsModel>>> {

        /**
         * isShowDialogMsg marks the first load: it shows the dialog and picks the no-data layout
         * over a toast for an empty result, and adapter creation over notify.
         */
        public boolean isShowDialogMsg = false;
        public String type;
        public QueryRedBoundsListAsyncTask(boolean isShowDialogMsg,String type) {
            this.isShowDialogMsg = isShowDialogMsg;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 加载中……
            if (isShowDialogMsg) {
                // show returns the dialog, which replaces the field so the later dismiss targets
                // the dialog on screen.
                progressDialog = progressDialog.show(RedBoundsActivity.this, "加载中...", true,
                        null);
            }
        }

        @Override
        protected Map<String, List<RedBoundsModel>> doInBackground(
                Void... params) {
            Log.e(TAG, "获取平台红包列表");
            // 获取平台红包列表
            DataService dataService = new DataServiceImpl();
            // Created up front so the catch block has a map to write the error key into when
            // getRedbag throws.
            Map<String, List<RedBoundsModel>> resultMap = new HashMap<String, List<RedBoundsModel>>();
            try {
                // Any exception adds a generic error key. onPostExecute then finds no "SUCCESS" key
                // and shows that error key in the toast.
                resultMap = dataService.getRedbag(AppConf.member_info.getM_id(), page, pageSize);
                Log.e("11111111111",AppConf.member_info.getM_id());
            } catch (Exception e) {
                e.printStackTrace();
                resultMap.put("获取红包列表失败", null);
            }
            return resultMap;
        }

        protected void onPostExecute(Map<String, List<RedBoundsModel>> resultMap) {
            super.onPostExecute(resultMap);
            // 判断数据是否为空
            if (resultMap.containsKey("SUCCESS")) {
                // 解析data数据
                if(!ZsUtils.isNotEmpty(resultMap) || resultMap.get("SUCCESS").size() <= 0){		// 如果没有更多数据，或者第一次加载为空
                    // An empty page leaves page unchanged; only the first load swaps the list for
                    // the no-data layout.
                    if (isShowDialogMsg) {
                        lstRedBounds.setVisibility(View.GONE);
                        llRedBoundsNoData.setVisibility(View.VISIBLE);
                    }else{
                        Toast.makeText(RedBoundsActivity.this, "没有更多信息了！", Toast.LENGTH_SHORT)
                                .show();
                    }
                }else{
                    // The caller's "OnRefresh" matches here, so a refresh clears any rows again
                    // before the new page is added.
                    if(ZsUtils.isNotEmpty(type) && "OnRefresh".equals(type)){
                        listData.clear();
                    }
                    listData.addAll(resultMap.get("SUCCESS"));
                    fillListView(isShowDialogMsg);
                }
            } else {
                // Same rollback as the offline path, applied only to load-more requests.
                if (!isShowDialogMsg && type == null) {
                    page = String.valueOf(Integer.valueOf(page) - 1);
                }
                String errorMsg = "";
                // The message shown is the first key the map yields; if the map is empty, errorMsg
                // stays empty and the toast shows only the exclamation mark.
                for (final Map.Entry<String, List<RedBoundsModel>> entry : resultMap.entrySet()) {
                    errorMsg = entry.getKey();
                    break;
                }
                Toast.makeText(RedBoundsActivity.this, errorMsg + "！", Toast.LENGTH_SHORT)
                        .show();
            }
            onLoad();
            // Called after every request, whether or not the dialog was shown for it.
            progressDialog.dismiss();
        }

    }
    @Override
    public void finish() {
        super.finish();
        // Slides the screen out to the right whenever it closes, including from the back button.
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }
}
