/*
 * Shows the sub-categories of one top-level category in a grid and opens the item list for the
 * tapped entry. onCreateView finds the views and then fills the grid from masterMenuData when the
 * "index" argument is non-empty. A category with no sub-categories is listed as its own single
 * entry. A tap passes that entry's cid and name to ItemListSlidingActivity as a category search.
 */
package com.mitanex.bbc.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.adapter.Pro_type_adapter;
import com.mitanex.bbc.model.CategoryModel;
import com.mitanex.bbc.util.ZsUtils;

import java.util.ArrayList;
import java.util.List;

public class Fragment_pro_type  extends Fragment{
	private TextView txtTopType;
	private GridView listView;
	private Pro_type_adapter adapter;
	/**
	 * This field must be assigned before the view is created. initData() reads it whenever "index"
	 * is non-empty and the field is set.
	 */
	public CategoryModel masterMenuData;
	/**
	 * Backs the grid; click positions index into it, so it must stay the same list that was handed
	 * to the adapter.
	 */
	private List<CategoryModel> submenuDataList;
    private ProgressBar progressBar;
	private String index;
	private View mView;

	/**
	 * The no-argument constructor is the one the platform uses when it recreates the fragment.
	 */
	public Fragment_pro_type(){}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.fragment_pro_type, null);

		initUI(mView);
		// Must follow initUI, because initData writes to the views found there.
		initData();
		return mView;
	}

	public void initUI(View v) {
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		listView = (GridView)v.findViewById(R.id.listView);
		txtTopType = (TextView)v.findViewById(R.id.txt_toptype);

	}

	public void initData() {
		// A fresh list on each call. When "index" is empty or masterMenuData is null the grid is
		// empty but still wired, and the progress bar is still hidden.
		submenuDataList = new ArrayList<CategoryModel>();
		try {
			index = getArguments().getString("index");
			if(ZsUtils.isNotEmpty(index) && masterMenuData != null){
				CategoryModel model = masterMenuData;
				txtTopType.setText(model.getCname());
				if(model.sub == null || model.sub.size() == 0){
					submenuDataList.add(model);
				}else{
					submenuDataList.addAll(model.sub);
				}
			}
			adapter = new Pro_type_adapter(getActivity(),submenuDataList);
			listView.setAdapter(adapter);
			// A fully transparent selector, so tapped cells show no highlight.
			listView.setSelector(new ColorDrawable(0));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					CategoryModel m = submenuDataList.get(position);
					jumpToItemList(m.getCid(),m.getCname());
				}
			});

			progressBar.setVisibility(View.GONE);
		} catch (NumberFormatException e) {
		}
	}
	private void jumpToItemList(String categoryId,String categoryName) {
		Intent itemListActivity = new Intent(getActivity(), ItemListSlidingActivity.class);
		// Marks the search as a category search; the id and name extras are added only when
		// non-empty.
		itemListActivity.putExtra("seachType", "cate");
		if (ZsUtils.isNotEmpty(categoryId)) {
			itemListActivity.putExtra("typeParams", categoryId);
		}
		if (ZsUtils.isNotEmpty(categoryName)) {
			itemListActivity.putExtra("itemListTopMenuTv", categoryName);
		}
		startActivity(itemListActivity);
		getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
