/*
 * Shows the customer-service list: ServiceModel entries are fetched on a background AsyncTask
 * through DataServiceImpl.getServiceList and shown in a pull-to-refresh XListView via
 * ServiceAdapter. Pull-down and pull-up both post a reload 200 ms later on mHandler. Each load,
 * successful or not, ends in onLoad, which stops the list's indicators and stamps the refresh
 * time. Tapping a row opens a chat link built from that entry's getO_qq value when a particular
 * package is installed, and otherwise shows a toast.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.ServiceAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.ServiceModel;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.XListView;
import com.mitanex.bbc.util.XListView.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ServiceListActivity extends BaseActivity implements IXListViewListener {
	private ImageView imgServiceBack;// 返回
	private XListView xlstServiceList;// 联系客服列表
	private List<ServiceModel> listData;// 数据源
	private ServiceAdapter mAdapter;
	/**
	 * Replaced by the dialog that show() returns in onPreExecute, and dismissed in onPostExecute.
	 */
	private CustomProgress progressDialog;
	private String page = "1";
	private String pageSize = "10";
	private ServiceModel service;// 服务
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Created in initData, and refresh and load-more post through it, so those callbacks rely on
	 * initData having run.
	 */
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service);

		initUI();
		initData();
	}

	private void initUI() {
		// 加载进度框
		progressDialog = new CustomProgress(this);
		// 返回按钮
		imgServiceBack = (ImageView) findViewById(R.id.img_service1_back);
		imgServiceBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// 联系客服
		xlstServiceList = (XListView) findViewById(R.id.xlst_service_list);
		// Turns on pull-up loading, but the listener that handles it is attached only in
		// fillListView after a successful load.
		xlstServiceList.setPullLoadEnable(true);

	}

	private void initData() {
		listData = new ArrayList<ServiceModel>();
		mHandler = new Handler();

		xlstServiceList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				service = (ServiceModel) parent.getItemAtPosition(position);
				if (isQQClientAvailable(ServiceListActivity.this)) {
					// The entry's getO_qq value is appended as-is as the uin parameter of the chat
					// link.
					String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + service.getO_qq();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} else {
					Toast.makeText(ServiceListActivity.this, "请先安装qq!", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// The first load passes true, so the progress dialog is shown.
		loadServiceAsyncTask(true);
	}

	// 加载联系客服
	private void loadServiceAsyncTask(boolean bool) {
		// Without a connection no task starts, and onLoad only resets the list's indicators.
		if (MainApplication.thisApplication.isConnected()) {
			serviceAsyncTask mTask = new serviceAsyncTask(bool);
			mTask.execute();
		} else {
			Toast.makeText(ServiceListActivity.this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
			onLoad();
		}
	}

	// 填充listView
	private void fillListView() {
		// A new adapter is set on every successful load, so each load replaces the shown list
		// rather than appending to it.
		mAdapter = new ServiceAdapter(listData, ServiceListActivity.this);
		xlstServiceList.setAdapter(mAdapter);
		xlstServiceList.setXListViewListener(this);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadServiceAsyncTask(true);
			}
		}, 200);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Same call as onRefresh: both reload the whole list with the dialog shown.
				loadServiceAsyncTask(true);
			}
		}, 200);
	}

	private void onLoad() {
		try {
			// Both indicators are stopped whichever gesture started the load. Any exception here
			// is caught and ignored.
			xlstServiceList.stopRefresh();
			xlstServiceList.stopLoadMore();
			xlstServiceList.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
		} catch (Exception e) {

		}
	}

	// 加载联系客服
	class serviceAsyncTask extends AsyncTask<Void, Void, Map<String, List<ServiceModel>>> {
		/**
		 * Decides whether onPreExecute shows the progress dialog.
		 */
		public boolean bool = true;

		public serviceAsyncTask(boolean bool) {
			this.bool = bool;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (bool)
				progressDialog = progressDialog.show(ServiceListActivity.this, "加载中...", true, null);
		}

		@Override
		protected Map<String, List<ServiceModel>> doInBackground(Void... params) {

			DataService dataService = new DataServiceImpl();
			// Runs off the main thread. The returned map is keyed by outcome, and SUCCESS holds
			// the list.
			Map<String, List<ServiceModel>> resultMap = dataService.getServiceList();
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<ServiceModel>> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			listData = resultMap.get("SUCCESS");
			// The adapter is rebuilt only when SUCCESS is present, while onLoad runs in either
			// case.
			if (resultMap.containsKey("SUCCESS")) {
				// 显示数据
				fillListView();
			}
			onLoad();
		}
	}

	// qq判断是否安装
	public static boolean isQQClientAvailable(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mobileqq")) {
					return true;
				}
			}
		}
		return false;
	}

}
