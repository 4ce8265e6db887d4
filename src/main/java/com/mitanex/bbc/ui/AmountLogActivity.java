/*
 * Shows the balance log one page at a time in an XListView. Pull-to-refresh clears lst_Data and
 * reloads page 1, and load-more raises the page number. Each load runs QueryAmountLogTask, which
 * appends the returned page to lst_Data and either creates the adapter or notifies it. nowSize
 * holds the current page as a string, and restorePage steps it back when a load fails so the next
 * load-more asks for the same page again. onLoad stops the list's refresh and load-more indicators
 * after every attempt, whether it succeeded or failed.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.AmountLogListItemAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.AmountLogModel;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.XListView;
import com.mitanex.bbc.util.ZsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收支明细（余额记录），每页 pageSize 条
 */
public class AmountLogActivity extends BaseActivity implements XListView.IXListViewListener {
	private final String TAG = getClass().getSimpleName();
	private ImageView img_amount_log_back;
	private LinearLayout ll_amount_log_list_noData;
	private XListView xlst_amount_log_list;
	private List<AmountLogModel> lst_Data;
	private AmountLogListItemAdapter mAdapter;
	private Handler mHandler;
	/**
	 * Current 1-based page number, kept as a decimal string because it is sent as text together
	 * with pageSize.
	 */
	private String nowSize = "1";
	private String pageSize = "10";
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amount_log);
		img_amount_log_back = (ImageView) findViewById(R.id.img_amount_log_back);
		img_amount_log_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ll_amount_log_list_noData = (LinearLayout) findViewById(R.id.ll_amount_log_list_noData);
		xlst_amount_log_list = (XListView) findViewById(R.id.xlst_amount_log_list);
		xlst_amount_log_list.setPullLoadEnable(true);
		xlst_amount_log_list.setXListViewListener(this);
		lst_Data = new ArrayList<AmountLogModel>();
		mHandler = new Handler();
		loadQueryAmountLogTask(true);
	}

	/**
	 * isShowDialogMsg is true only for the first load from onCreate. It shows the progress dialog
	 * and makes an empty first page switch to the no-data view instead of a toast.
	 */
	private void loadQueryAmountLogTask(boolean isShowDialogMsg) {
		if (MainApplication.thisApplication.isConnected()) {
			new QueryAmountLogTask(isShowDialogMsg).execute();
		} else {
			Toast.makeText(this, "很抱歉，当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
			// Offline, undo the page increment made by onLoadMore; for example nowSize "3" goes
			// back to "2".
			restorePage();
			onLoad();
		}
	}

	private void restorePage() {
		// The page number never drops below "1".
		if (!"1".equals(nowSize)) {
			nowSize = String.valueOf(Integer.valueOf(nowSize) - 1);
		}
	}

	class QueryAmountLogTask extends AsyncTask<Void, Void, Map<String, List<AmountLogModel>>> {
		public boolean isShowDialogMsg = false;

		public QueryAmountLogTask(boolean isShowDialogMsg) {
			this.isShowDialogMsg = isShowDialogMsg;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (isShowDialogMsg) {
				// progressDialog is inherited from BaseActivity, and show returns the dialog that
				// is stored back into it.
				progressDialog = progressDialog.show(AmountLogActivity.this, "加载中...", true, null);
			}
		}

		@Override
		protected Map<String, List<AmountLogModel>> doInBackground(Void... params) {
			DataService dataService = new DataServiceImpl();
			Map<String, List<AmountLogModel>> resultMap = new HashMap<String, List<AmountLogModel>>();
			try {
				resultMap = dataService.getAmountLog(AppConf.member_info.getM_id(), nowSize, pageSize);
			} catch (Exception e) {
				// On any exception the empty map is returned; it has no SUCCESS key, so
				// onPostExecute takes the error branch.
				Log.e(TAG, "getAmountLog：" + e.getMessage());
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<AmountLogModel>> resultMap) {
			super.onPostExecute(resultMap);
			// dismiss is also called on refresh and load-more, where no dialog was shown.
			progressDialog.dismiss();
			if (resultMap.containsKey("SUCCESS") && resultMap.get("SUCCESS").size() > 0) {
				lst_Data.addAll(resultMap.get("SUCCESS"));
				// The adapter is built on the first non-empty page and wraps lst_Data itself, so
				// later pages only need notifyDataSetChanged.
				if (mAdapter == null) {
					mAdapter = new AmountLogListItemAdapter(AmountLogActivity.this, lst_Data);
					xlst_amount_log_list.setAdapter(mAdapter);
					xlst_amount_log_list.setXListViewListener(AmountLogActivity.this);
				} else {
					mAdapter.notifyDataSetChanged();
				}
			} else if (resultMap.containsKey("SUCCESS")) {
				if (isShowDialogMsg) {
					xlst_amount_log_list.setVisibility(View.GONE);
					ll_amount_log_list_noData.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(AmountLogActivity.this, "没有更多信息！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(AmountLogActivity.this, ZsUtils.getErrorMsgByMap(resultMap) + "！", Toast.LENGTH_SHORT).show();
				// On a server or parse error, show the message taken from the map and step the
				// page back so the next load-more retries it.
				restorePage();
			}
			onLoad();
		}
	}

	@Override
	public void onRefresh() {
		// The reload runs 200 ms later on the main-thread handler created in onCreate.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Old rows are cleared and the adapter notified before reloading, so they
				// disappear even if the reload fails.
				lst_Data.clear();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				nowSize = "1";
				loadQueryAmountLogTask(false);
			}
		}, 200);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// With no adapter yet, no page has loaded, so load-more asks for page 1; otherwise
				// the page is incremented, for example "2" becomes "3".
				nowSize = mAdapter == null ? "1" : String.valueOf(Integer.valueOf(nowSize) + 1);
				loadQueryAmountLogTask(false);
			}
		}, 200);
	}

	/**
	 * Always called after a load attempt; it ends both pull indicators and stamps the refresh time
	 * using sdf.
	 */
	private void onLoad() {
		xlst_amount_log_list.stopRefresh();
		xlst_amount_log_list.stopLoadMore();
		xlst_amount_log_list.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish, including the back arrow, slides this screen out to the right.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
