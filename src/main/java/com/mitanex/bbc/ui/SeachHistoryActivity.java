/*
 * Lists saved search terms read from "seachHistory.txt" through DataService, and opens
 * ItemListSlidingActivity to search goods by name for a tapped term. The ArrayAdapter wraps
 * lst_Data directly, so onResume refills that same list and notifies the adapter instead of
 * creating a new one.
 */
package com.mitanex.bbc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataService;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.fragment.ItemListSlidingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索历史（SeachEditActivity 的选项卡内容），点击一条按商品名称搜索
 */
public class SeachHistoryActivity extends BaseActivity {
	private ListView lst_seach_history;
	private List<String> lst_Data = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seach_history);
		lst_seach_history = (ListView) findViewById(R.id.lst_seach_history);
		mAdapter = new ArrayAdapter<String>(this, R.layout.item_list_seach_history, R.id.txt_seach_history_list_item, lst_Data);
		lst_seach_history.setAdapter(mAdapter);
		lst_seach_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped term is sent as the search parameter and as the top menu label, with
				// the search type "goodsName".
				String seachItemStr = (String) parent.getItemAtPosition(position);
				Intent itemListActivity = new Intent(SeachHistoryActivity.this, ItemListSlidingActivity.class);
				itemListActivity.putExtra("seachType", "goodsName");
				itemListActivity.putExtra("typeParams", seachItemStr);
				itemListActivity.putExtra("itemListTopMenuTv", seachItemStr);
				startActivity(itemListActivity);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次显示时重新读取，搜索后新增的记录也能显示
		DataService ds = new DataServiceImpl();
		// The file is read on the main thread each time the screen resumes.
		Map<String, List<String>> map = ds.readSeachHistoryFromSDCard("seachHistory.txt");
		// Clearing first stops repeated resumes from duplicating entries; if the read has no
		// SUCCESS key, the list stays empty.
		lst_Data.clear();
		if (map.containsKey("SUCCESS")) {
			lst_Data.addAll(map.get("SUCCESS"));
		}
		mAdapter.notifyDataSetChanged();
	}
}
