/*
 * On each view creation, fetches the CrowdDetail records for the current member's c_id from
 * DataService.getCrowdDetail on a background thread, behind a progress dialog. On the main thread
 * it then either fills the ListView with the records, shows the no-data layout, or shows a toast.
 */
package com.mitanex.bbc.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.SupportBasicAdapter;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.CrowdDetail;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ZsUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * <br>
 * 类描述:众筹基础功能界面
 */
public class SupportBasicActivity extends Fragment {
	private final String TAG = this.getClass().getSimpleName();
	private View mView;
	private ListView lstSupportBasic;
	private SupportBasicAdapter mAdapter;
	private CustomProgress progressDialog;
	/**
	 * Set only from a successful, non-empty result.
	 */
	private List<CrowdDetail> listdDetail;
	private LinearLayout ll_basicIntroduce;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 加载Fragment的UI
		mView = inflater.inflate(R.layout.support_basic, container, false);
		// 初始化数据，和控件的关联
		initUI();
		return mView;
	}

	private void initUI() {
		progressDialog = new CustomProgress(getActivity());
		ll_basicIntroduce = (LinearLayout) mView.findViewById(R.id.ll_support_basic_noData);
		lstSupportBasic = (ListView) mView.findViewById(R.id.lst_support_basic);
		// The load starts here, so every onCreateView issues a fresh request.
		loadItemCrowdFundDetailAsyncTask();
	}

	/**
	 * 
	 * <br>
	 * 方法描述:调用获取众筹详情的异步任务
	 * 
	 */
	private void loadItemCrowdFundDetailAsyncTask() {
		// When offline only a toast appears; no dialog is shown and the list keeps no adapter.
		if (MainApplication.thisApplication.isConnected()) {
			itemCrowdFundDetailAsyncTask itemCrowdFundDetailAsyncTask = new itemCrowdFundDetailAsyncTask();
			itemCrowdFundDetailAsyncTask.execute();
		} else {
			Toast.makeText(getActivity(), "很抱歉,当前您的网络请求超时！", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 
	 * <br>
	 * 类描述:获取众筹详情的异步任务
	 */
	class itemCrowdFundDetailAsyncTask extends AsyncTask<Void, Void, Map<String, List<CrowdDetail>>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = progressDialog.show(getActivity(), "加载中..", true, null);
		}

		@Override
		protected Map<String, List<CrowdDetail>> doInBackground(Void... params) {
			// 获取服务实例
			DataService ds = new DataServiceImpl();
			Map<String, List<CrowdDetail>> resultMap = new HashMap<String, List<CrowdDetail>>();
			// An exception is logged and the empty map is returned; onPostExecute then sees an
			// empty key, which fails the contains check and produces the generic toast.
			try {
				// 调用获取众筹详情接口
				resultMap = ds.getCrowdDetail(AppConf.member_info.getC_id());
			} catch (Exception e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
			}
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<CrowdDetail>> resultMap) {
			super.onPostExecute(resultMap);
			progressDialog.dismiss();
			String sResultKey = "";
			Iterator<?> iter = resultMap.entrySet().iterator();
			if (resultMap.containsKey("SUCCESS")) {// 成功
				// A successful but empty result changes nothing on screen and shows no message.
				if (ZsUtils.isNotEmpty(resultMap) && resultMap.get("SUCCESS").size() > 0) {
					// 获取的数据
					listdDetail = resultMap.get("SUCCESS");
					// 填充ListView
					mAdapter = new SupportBasicAdapter(getActivity(), listdDetail);
					lstSupportBasic.setAdapter(mAdapter);

				}
			} else {
				// 错误信息为第一个键
				if (iter.hasNext()) {
					Map.Entry<String, List<CrowdDetail>> entry = (Map.Entry<String, List<CrowdDetail>>) iter.next();
					sResultKey = entry.getKey();
				}
				// Matches any error key containing this text, not only an exact match.
				if (sResultKey.contains("暂无记录")) {
					lstSupportBasic.setVisibility(View.GONE);
					ll_basicIntroduce.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(getActivity(), "没有更多信息！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
