/*
 * Shows the paged support records of one crowdfunding item in a pull-to-refresh XListView, and
 * opens a dialog when a record is tapped. Each query runs in QuerySupportAsync. Its records are
 * appended to list, which is then shown by building the adapter on the first load or by notifying
 * it on refresh and load more. The page string is shared state: load more raises it, refresh
 * resets it to "0", and a failed request that is not the first load lowers it again.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.SupportAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.Support;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 支持内容
 */
public class SupportContentActivity extends BaseActivity implements
		XListView.IXListViewListener {

	// 返回
	private ImageView imgSupportBack;
	private LinearLayout llSupportNoData;

	// 列表
	private XListView lstSupport;

	/**
	 * Kept as a string because it is passed straight to getSupportList, and converted with
	 * Integer.valueOf whenever it is raised or lowered.
	 */
	private String page = "0";
	private String pagesize = "10";
	private String crowdfun_id;

	private CustomProgress progressDialog;

	/**
	 * The adapter is built on this same list, so records added here appear after
	 * notifyDataSetChanged, and they build up until a refresh clears it.
	 */
	private List<Support> list; // 全部记录
	private List<Support> listMore; // 更多记录

	private SupportAdapter mAdapter;

	private Handler mHandler;

	private Support support;

	// 报时格式
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private Dialog dialogSupport = null; // 支持界面介绍

	private Button btnDialogSupportExit;
	private Button btnDialogSupportToBuy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support_content);

		crowdfun_id = getIntent().getStringExtra("crowdfun_id");

		// The first query starts in initData, but its result arrives on the main thread only after
		// onCreate returns. A tap shows dialogSupport only later, by which time initDialog has
		// created it.
		initUI();
		initData();
		initDialog();
	}

	public void initUI() {
		imgSupportBack = (ImageView) findViewById(R.id.img_support_content_back);

		imgSupportBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		llSupportNoData = (LinearLayout) findViewById(R.id.ll_support_content_noData);

		progressDialog = new CustomProgress(this);

		lstSupport = (XListView) findViewById(R.id.lst_support_content_list);
		lstSupport.setPullLoadEnable(true);
	}

	public void initData() {
		list = new ArrayList<Support>();
		mHandler = new Handler();

		lstSupport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position,
									long id) {
				support = (Support) adapter.getItemAtPosition(position);
				dialogSupport.show();
			}
		});

		// 获取数据
		loadQuerySupportList(true);
	}

	public void initDialog() {

		try {

			dialogSupport = new Dialog(this);
			dialogSupport.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogSupport.setContentView(R.layout.pop_support);
			dialogSupport.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			dialogSupport.setCanceledOnTouchOutside(true);

			btnDialogSupportExit = (Button) dialogSupport
					.findViewById(R.id.btn_dialog_support_exit);
			btnDialogSupportToBuy = (Button) dialogSupport
					.findViewById(R.id.btn_dialog_support_buy);

			btnDialogSupportExit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialogSupport.dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取支持列表
	private void loadQuerySupportList(boolean bool) {
		
		// bool is true only for the first load from initData, while refresh and load more pass
		// false. When offline no task runs, so the page is rolled back and the indicators are
		// stopped here.
		if (MainApplication.thisApplication.isConnected()) {
			new QuerySupportAsync(bool).execute();
		} else {
			Toast.makeText(this, "\u5f88\u62b1\u6b49\uff0c\u5f53\u524d\u60a8\u7684\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff01", Toast.LENGTH_SHORT)
					.show();
			// Undoes the raise made by onLoadMore: page "3" becomes "2", so the next load more
			// asks for page 3 again. Page "0" is never lowered.
			if (!bool && !"0".equals(page)) {
				page = String.valueOf(Integer.valueOf(page) - 1);
			}
			onLoad();
		}
	}

	

	private void fillListView() {
		try {

			// Runs only after the first successful load, and only here does the activity become
			// the list's refresh and load-more listener, so onRefresh and onLoadMore never find
			// mAdapter null.
			mAdapter = new SupportAdapter(list, this);
			lstSupport.setAdapter(mAdapter);
			lstSupport.setXListViewListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		try {
			
			// The Handler was made on the main thread, so after the 200 ms delay list and page
			// change on the UI thread, the same thread as onPostExecute.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// 重新加载数据
					list.clear();
					mAdapter.notifyDataSetChanged();
					// Passing false appends the results to the cleared list and notifies the
					// existing adapter instead of rebuilding it.
					page = "0";
					loadQuerySupportList(false);
				}
			}, 200);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadMore() {
		try {
			
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// 加载更多记录
					int page_index = Integer.valueOf(page);
					page_index = page_index + 1;
					page = String.valueOf(page_index);
					loadQuerySupportList(false);
				}
			}, 200);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onLoad() {
		try {
			lstSupport.stopRefresh();
			lstSupport.stopLoadMore();
			// Both indicators are stopped whichever gesture started the request, and the refresh
			// label shows the current time.
			lstSupport.setRefreshTime(sdf.format(new Date(System.currentTimeMillis())));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 异步请求
	class QuerySupportAsync extends AsyncTask<Void, Void, Map<String, List<Support>>> {
		public boolean bool = false;

		public QuerySupportAsync(boolean bool) {
			this.bool = bool;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (bool) {
				// show returns the dialog that is actually displayed and stores it in the field
				// that onPostExecute dismisses. For refresh and load more, whatever dialog the
				// field already holds is dismissed.
				progressDialog = progressDialog.show(SupportContentActivity.this,
						"\u52a0\u8f7d\u4e2d...", true, null);
			}
		}

		@Override
		protected Map<String, List<Support>> doInBackground(Void... arg0) {
			DataService dataService = new DataServiceImpl();
			Map<String, List<Support>> classifys = new HashMap<String, List<Support>>();
			// Runs off the main thread and reads crowdfun_id, page and pagesize as they stand when
			// the task executes.
			classifys = dataService.getSupportList(crowdfun_id,page,pagesize);
			return classifys;
		}

		@Override
		protected void onPostExecute(Map<String, List<Support>> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();

			// On success the records sit under the SUCCESS key. Any other result carries its
			// message as its first key, and only that key is read.
			if (resultMap.containsKey("SUCCESS")) {
				listMore = new ArrayList<Support>();
				listMore = resultMap.get("SUCCESS");
				list.addAll(listMore);
				if (bool) {
					fillListView();
				} else {
					mAdapter.notifyDataSetChanged();
				}

			} else {

				// Same rollback as in loadQuerySupportList, so a failed load more can be retried
				// at the same page.
				if (!bool && !"0".equals(page)) {
					page = String.valueOf(Integer.valueOf(page) - 1);
				}

				// 错误信息
				String errorMsg = "";
				Iterator<Map.Entry<String, List<Support>>> it = resultMap
						.entrySet().iterator();
				if (it.hasNext()) {
					Map.Entry<String, List<Support>> entry = it.next();
					errorMsg = entry.getKey();
				}

				// Only a message containing this marker changes the UI. On the first load the
				// no-data layout replaces the list, and otherwise a toast is shown. Other failures
				// just stop the indicators.
				if (errorMsg.contains("\u6682\u65e0\u8bb0\u5f55")) {
					if(bool){
						lstSupport.setVisibility(View.GONE);
						llSupportNoData.setVisibility(View.VISIBLE);
					}else{
						Toast.makeText(SupportContentActivity.this, "\u6ca1\u6709\u66f4\u591a\u4fe1\u606f\uff01",
								Toast.LENGTH_SHORT).show();
					}
				}

			}

			onLoad();
		}
	}

}
