/*
 * Lists the viewed goods stored in the local database for the current member in a pull-to-refresh,
 * load-more XListView, and opens the item detail screen on a tap. Each load runs
 * QueryGoodsInfoTask, which queries GoodsInfoDao by member id with nowSize and pageSize and
 * appends the rows to listData. The first load builds the adapter; refresh and load-more, delayed
 * 200 ms through mHandler, reuse it and only notify it of changes. nowSize is the shared paging
 * counter: refresh resets it to 0, and each load-more adds one before it queries.
 */
package com.mitanex.bbc.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.MyFootpringAdapter;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.ormlite.GoodsInfoDao;
import com.mitanex.bbc.ormlite.GoodsInfoEntity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.XListView;
import com.mitanex.bbc.util.ZsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的足迹 列表
 */
public class FootPrinActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private final String TAG = getClass().getSimpleName();
	private ImageView imgPrintfootBack;// 返回按钮
	private XListView printfootXListView;// 列表
	private MyFootpringAdapter mAdapter;// 我的足迹适配器
	/**
	 * Backing list handed to MyFootpringAdapter; the tasks change it in place, so
	 * notifyDataSetChanged picks up the new rows.
	 */
	private List<GoodsInfoEntity> listData;// 数据列表
	private Handler mHandler;
	
	private List<GoodsInfoEntity> listDataMore;
	/**
	 * Kept as strings and parsed with Long.valueOf for each query; for example, two load-mores
	 * after a refresh take nowSize from "0" to "2".
	 */
	private String nowSize = "0";
	private String pageSize = "10";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.footprin);
		super.onCreate(savedInstanceState);

		initUI();
		initData();
	}

	/**
	 * 初始界面UI
	 */
	public void initUI() {
		imgPrintfootBack = (ImageView) this.findViewById(R.id.img_footprin_back);
		imgPrintfootBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回按钮
				FootPrinActivity.this.finish();
			}
		});
		
		printfootXListView = (XListView) this.findViewById(R.id.xlst_printfoot_list);
		// Load-more is turned on here, but refresh and load-more callbacks reach this activity
		// only after fillListView has set the listener.
		printfootXListView.setPullLoadEnable(true);
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		try {
			
			listData = new ArrayList<GoodsInfoEntity>();
			mHandler = new Handler();
			//条目点击事件
			printfootXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View view,
						int position, long id) {
					
					GoodsInfoEntity goodsInfoEntity = (GoodsInfoEntity)adapter.getItemAtPosition(position);
					// 跳转到 点击每件单品的详情
					if (goodsInfoEntity != null) {
						Intent itemInfoActivity = new Intent(FootPrinActivity.this,ItemInfoSlidingActivity.class);
						itemInfoActivity.putExtra("g_id", goodsInfoEntity.getG_id());
						startActivity(itemInfoActivity);
						overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
					}
				}
			});

			// true makes the task build the adapter through fillListView; later loads pass false
			// and only notify the adapter.
			loadQueryGoodsInfoTask(true,null);

		} catch (Exception ex) {
			Log.e(TAG, "initData()：" + ex.getMessage());
		}
	}


	/**
	 * 查询足迹数据
	 * @param bool
	 * @param type
     */
	private void loadQueryGoodsInfoTask(boolean bool,String type) {
		new QueryGoodsInfoTask(bool,type).execute();
	}

	/**
	 * 填充足迹列表
	 */
	private void fillListView() {
		try {
			mAdapter = new MyFootpringAdapter(FootPrinActivity.this, listData);
			printfootXListView.setAdapter(mAdapter);
			printfootXListView.setXListViewListener(this);
			
		} catch (Exception ex) {
			Log.e(TAG, "fillListView()：" + ex.getMessage());
		}
	}

	/**
	 * 继承接口：获取最新数据
	 */
	@Override
	public void onRefresh() {
		try {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The list is emptied and shown empty before the new first page arrives.
					listData.clear();
					mAdapter.notifyDataSetChanged();
					nowSize = "0";
					loadQueryGoodsInfoTask(false,"onRefresh");
				}
			}, 200);

		} catch (Exception ex) {
			Log.e(TAG, "onRefresh()：" + ex.getMessage());
		}
	}

	/**
	 * 继承接口：加载更多
	 */
	@Override
	public void onLoadMore() {
		try {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Advances the page counter before querying, so "0" becomes "1"; it is not
					// rolled back when the query returns nothing.
					nowSize = String.valueOf(Long.valueOf(nowSize) + 1);
					loadQueryGoodsInfoTask(false,null);
				}
			}, 200);
		} catch (Exception ex) {
			Log.e(TAG, "onLoadMore()：" + ex.getMessage());
		}
	}

	/**
	 * Ends both the refresh and the load-more indicators; it runs after every task, whatever the
	 * result.
	 */
	private void onLoad() {
		try {
			printfootXListView.stopRefresh();
			printfootXListView.stopLoadMore();
		} catch (Exception ex) {
			Log.e(TAG, "onLoad()：" + ex.getMessage());
		}
	}

	/**
	 * 从本地数据库查询足迹数据
	 */
	class QueryGoodsInfoTask extends
			AsyncTask<Void, Void, Map<String, List<GoodsInfoEntity>>> {
		public boolean isShowDialogMsg = false;
		public String type;

		public QueryGoodsInfoTask(boolean isShowDialogMsg, String type) {
			this.isShowDialogMsg = isShowDialogMsg;
			this.type=type;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Map<String, List<GoodsInfoEntity>> doInBackground(Void... params) {
			Log.i(TAG, "查询我的足迹：");
			Map<String, List<GoodsInfoEntity>> resultMap = new HashMap<String, List<GoodsInfoEntity>>();
			try {
				Map<String, Object> fieldValues = new HashMap<String, Object>();
				Map<String, Boolean> orderBy = new HashMap<String, Boolean>();
				
				// With no member or no member id, the rows stored under m_id "0" are queried.
				if (ZsUtils.isNotEmpty(AppConf.member_info) && ZsUtils.isNotEmpty(AppConf.member_info.getM_id())) {
					fieldValues.put("m_id", AppConf.member_info.getM_id());
				} else {
					fieldValues.put("m_id", "0");
				}
				orderBy.put("id", false);

				GoodsInfoDao goodsInfoDao = new GoodsInfoDao(FootPrinActivity.this);
				List<GoodsInfoEntity> listEntity = goodsInfoDao.query(fieldValues,orderBy, Long.valueOf(nowSize),Long.valueOf(pageSize));

				// SUCCESS is added only for a non-empty list, so an empty result or an exception
				// leaves the map empty.
				if (ZsUtils.isNotEmpty(listEntity)) {
					resultMap.put("SUCCESS", listEntity);
				}
			} catch (Exception ex) {
				Log.e(TAG, ex.getMessage());
			}
			
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, List<GoodsInfoEntity>> resultMap) {
			super.onPostExecute(resultMap);

			printfootXListView.setVisibility(View.VISIBLE);
			listDataMore = new ArrayList<GoodsInfoEntity>();

			if (ZsUtils.isNotEmpty(resultMap) && ZsUtils.isNotEmpty(resultMap.get("SUCCESS"))) {
				// For a refresh the list is cleared again right before the new rows are added, so
				// it holds only that page.
				if(ZsUtils.isNotEmpty(type) &&"onRefresh".equals(type)){
					listData.clear();
					listDataMore.clear();
				}
				listDataMore = resultMap.get("SUCCESS");
				listData.addAll(listDataMore);
				if (isShowDialogMsg) {
					fillListView();
				} else {
					mAdapter.notifyDataSetChanged();
				}
			} else {
				// Reached both when nothing is stored and when paging has run past the last row.
				Toast.makeText(FootPrinActivity.this, "暂无更多足迹!", Toast.LENGTH_SHORT).show();
			}
			onLoad();
		}
	}
}
