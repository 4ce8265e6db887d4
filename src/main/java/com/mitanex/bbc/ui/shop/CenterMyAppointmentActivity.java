/*
 * Shows the member's appointments as a paged pull-to-refresh list, fetched one page at a time by
 * QueryAppointmentList on a background thread. The shared page counter and lst_Data list tie the
 * parts together: onRefresh resets page to 1, onLoadMore steps it up, and a failed or offline
 * load-more steps it back. Each finished task either replaces or extends lst_Data, then
 * fillListView builds the adapter on the first load or refreshes it after that. onLoad then stops
 * the list's pull indicators.
 */
package com.mitanex.bbc.ui.shop;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.MyAppointmentListAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.shop.MyAppointmentModel;
import com.mitanex.bbc.model.shop.MyAppointmentModelResponse;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.BaseActivity;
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
 *预约界面
 */
public class CenterMyAppointmentActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	private final static String TAG = CenterMyAppointmentActivity.class.getSimpleName();
	
	private XListView listMyAppointment;
	private LinearLayout llNoAppointmentData;
	/**
	 * Backing list handed to the adapter by reference, so changes here show up after
	 * notifyDataSetChanged.
	 */
	private List<MyAppointmentModel> lst_Data;
	private MyAppointmentListAdapter myAppointmentListAdapter;
	
	/**
	 * Created in initData on the UI thread, so the delayed pull callbacks run on the UI thread and
	 * may touch views.
	 */
	private Handler mHandler;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Current page number kept as a string because it is sent as-is as the "page" request
	 * parameter and parsed with Integer.valueOf whenever it is stepped.
	 */
	private String page  ="1";
    /**
     * Sent as the "pagesize" parameter.
     */
    private String pageSize = "10";
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_my_appointment);

		initUI();
		initData();
	}
	
    private void initUI(){
    	findViewById(R.id.img_center_myorder_back).setOnClickListener(this);
		
		llNoAppointmentData = (LinearLayout) findViewById(R.id.ll_museum_noData);
		
		listMyAppointment = (XListView) findViewById(R.id.xlst_my_appointment);
		// The pull callbacks only reach this activity once fillListView(true) registers the
		// listener, which happens after a first load that returns a list.
		listMyAppointment.setPullLoadEnable(true);
		
		page = "1";
    }
    
    private void initData() {
    	mHandler = new Handler();
    	lst_Data = new ArrayList<MyAppointmentModel>();
    	// The first load also uses "onRefresh", so its clear step runs on the still-empty list
    	// while the adapter is still null.
    	loadQueryMuseumAsyncTask(true,"onRefresh");
    }
    
    /**
     * Here bool true means first load: it shows the progress dialog and builds the adapter. A type
     * of "onRefresh" replaces the list, and null appends to it. When offline, a toast is shown,
     * a load-more page step is undone, and no task runs, so onLoad does not stop the list indicators.
     */
    private void loadQueryMuseumAsyncTask(boolean bool,String type) {
        if (MainApplication.thisApplication.isConnected()) {
            new QueryAppointmentList(bool,type).execute();
        } else {
            if (type == null) {
                page = String.valueOf(Integer.valueOf(page)-1);
            }
            Toast.makeText(CenterMyAppointmentActivity.this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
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
	
	/**
	 * 列表
	 */
    private void fillListView(boolean bool) {
        // On the first load the adapter wraps lst_Data itself, so later loads only need to notify
        // it.
        if (bool) {
            myAppointmentListAdapter = new MyAppointmentListAdapter(lst_Data, CenterMyAppointmentActivity.this);
            listMyAppointment.setAdapter(myAppointmentListAdapter);
            listMyAppointment.setXListViewListener(this);
        } else {
        	myAppointmentListAdapter.notifyDataSetChanged();
        }
    }

	@Override
	public void onRefresh() {
		 try {
			 // Page is reset to "1" before the request and the list is replaced when the new page
			 // arrives. The reload waits 200 ms after the pull.
			 mHandler.postDelayed(new Runnable() {
				 @Override
				 public void run() {
					 page = "1";
					 loadQueryMuseumAsyncTask(false,"onRefresh");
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
				// For example, "2" becomes "3" before the request; a failed request brings it back
				// to "2".
				page = String.valueOf(Integer.valueOf(page)+1);
				loadQueryMuseumAsyncTask(false,null);
			}
		}, 200);
	}
	
	private void onLoad() {
		listMyAppointment.stopRefresh();
	    listMyAppointment.stopLoadMore();
	    listMyAppointment.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
	}
	
	class QueryAppointmentList extends AsyncTask<Void, Void, Map<String, MyAppointmentModelResponse>>{
	        public boolean bool=false;
	        public String type;
	        public QueryAppointmentList(boolean bool,String type){
	        	this.bool = bool;
	        	this.type = type;
	        }
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            
	            if(bool) {
	            progressDialog = progressDialog.show(CenterMyAppointmentActivity.this, "加载中...", true, null);
	            }
	        }

	        @Override
	        protected Map<String, MyAppointmentModelResponse> doInBackground(Void... arg0) {
	            DataService dataService = new DataServiceImpl();
	            Map<String, MyAppointmentModelResponse> resultMap = new HashMap<String, MyAppointmentModelResponse>();
	            try {
	            	Map<String, String> paramsMap = new HashMap<String, String>();
	            	// If no member is logged in, no request is made and the empty map sends
	            	// onPostExecute to its failure branch.
	            	if(ZsUtils.isNotEmpty(AppConf.member_info)){
	            		paramsMap.put("m_id", AppConf.member_info.getM_id());
    	        		paramsMap.put("page", page);
    	        		paramsMap.put("pagesize", pageSize);
	                    resultMap= dataService.getUserAppointmentList(paramsMap);
	            	}
	            } catch (Exception e) {
	                // Exceptions are only logged, leaving an empty map that is handled as a
	                // failure with an empty message.
	                Log.e(TAG, "dataService.getShopList(page, pageSize):" + e.getMessage());
	            }
	            return resultMap;
	        }

	        @Override
	        protected void onPostExecute(Map<String, MyAppointmentModelResponse> resultMap) {
	            super.onPostExecute(resultMap);

	            // The data service reports success under the "SUCCESS" key; any other key is
	            // treated as an error text.
	            if (resultMap.containsKey("SUCCESS")) {
	            	// A refresh clears the list here so that the new page replaces the old items
	            	// rather than appending to them.
	            	if (ZsUtils.isNotEmpty(type) && "onRefresh".equals(type)) {
	            		lst_Data.clear();
	            		if (myAppointmentListAdapter != null) {
	            			myAppointmentListAdapter.notifyDataSetChanged();
	            		}
	            	}

	                // A success entry with an empty value means the page has no items.
	                if (ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
	                	MyAppointmentModelResponse appointment = resultMap.get("SUCCESS");
	                	if(appointment != null && appointment.O2o_Book_service_List_Response != null &&
	                			appointment.O2o_Book_service_List_Response.s_list != null){
	                		lst_Data.addAll(appointment.O2o_Book_service_List_Response.s_list);
	                		fillListView(bool);
	                	}
	                } else {
	                	 // An empty first load swaps the list for the no-data layout, while an
	                	 // empty later page only shows a toast.
	                	 if (bool) {
	                		 listMyAppointment.setVisibility(View.GONE);
		             	     llNoAppointmentData.setVisibility(View.VISIBLE);	
	                	 } else {
	                		 Toast.makeText(CenterMyAppointmentActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
	                	 }
	                }
	            } else {
	                // The error text shown is the key of the first entry the iterator returns, or
	                // an empty string if the map is empty.
	                String errorMsg = "";
	                Iterator<Map.Entry<String, MyAppointmentModelResponse>> it = resultMap.entrySet().iterator();
	                if (it.hasNext()) {
	                    errorMsg = it.next().getKey();
	                }
	                Toast.makeText(CenterMyAppointmentActivity.this, "没有更多数据了" + errorMsg, Toast.LENGTH_SHORT).show();
	                // Only a load-more (type null) undoes its page step, so the next pull asks for
	                // the same page again; a refresh keeps page at "1".
	                if (type == null) {
	                    page = String.valueOf(Integer.valueOf(page)-1);
	                }
	            }

	            // Runs after every finished task, success or not, so the header and footer
	            // indicators always stop.
	            onLoad();
	            progressDialog.dismiss();
	        }
	    }
}
