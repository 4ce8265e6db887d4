/*
 * Shows one of two child fragments in a container, chosen by a radio group. onCreateView inflates
 * the layout, initUI checks the start button, and initData places the start list in the container
 * through the child fragment manager and then attaches the radio listener. Each later checked
 * change replaces the container content. Each child fragment is created on first use and kept in a
 * field, so switching back reuses the same instance.
 */
package com.mitanex.bbc.fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.mitanex.bbc.R;
import com.mitanex.bbc.ui.NoStartListActivity;
import com.mitanex.bbc.ui.StartListActivity;
import com.mitanex.bbc.util.CustomProgress;

public class SalesPromotionListFragmentPage extends Fragment {

	private ImageView item_list_fragment_btn_toTop;

	private FragmentManager mFragmentManager;
	private FragmentTransaction mTransaction;

	private StartListActivity startListActivity;

	private NoStartListActivity noStartListActivity;

	private CustomProgress progressDialog;
	private View mView;
	private Resources resources;

	private RadioGroup rdg_sales;

	private final String TAG = this.getClass().getSimpleName();

	private boolean scrollFlag = false;// 标记是否滑动
	private int lastVisibleItemPosition = 0;// 标记上次滑动位置

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.sales_pro_list_fragment_page, null);

		initUI();
		initData();

		return mView;
	}

	/**
	 * 初始化部件
	 */
	public void initUI() {
		// Errors are only logged; if rdg_sales stays null, the listener() call in initData throws
		// inside that method's own try and is logged there.
		try {
			progressDialog = new CustomProgress(getActivity());

			resources = getActivity().getBaseContext().getResources();
			rdg_sales = (RadioGroup) mView.findViewById(R.id.rdg_sales_info_list);
			// This runs before listener() attaches the callback, so it triggers no replace;
			// initData puts the first fragment in directly.
			rdg_sales.check(R.id.rdb_start);
		} catch (Exception e) {
			Log.e(TAG, "initUI()：" + e.getMessage());
		}
	}

	/**
	 * 数据加载
	 */
	public void initData() {
		try {
			mFragmentManager = getChildFragmentManager();
			mTransaction = mFragmentManager.beginTransaction();

			// Creating the fragment only when the field is null keeps one start-list instance for
			// every replace on this page.
			if (startListActivity == null) {
				startListActivity = new StartListActivity();
			}

			// 向容器内加入ListFragment
			mTransaction.replace(R.id.fragmentContainer_sales, startListActivity);
			mTransaction.commit();
			listener();
		} catch (Exception e) {
			Log.e(TAG, "initData()：" + e.getMessage());
		}
	}

	private void listener() {
		rdg_sales.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Ids other than the two buttons fall through the switch and leave the container
				// unchanged.
				switch (checkedId) {
				case R.id.rdb_start:

					mFragmentManager = getChildFragmentManager();
					mTransaction = mFragmentManager.beginTransaction();

					if (startListActivity == null) {
						startListActivity = new StartListActivity();
					}

					mTransaction.replace(R.id.fragmentContainer_sales, startListActivity);
					mTransaction.commit();

					break;

				case R.id.rdb_no_start:

					mFragmentManager = getChildFragmentManager();
					mTransaction = mFragmentManager.beginTransaction();
					// 替换ListFragment

					if (noStartListActivity == null) {
						noStartListActivity = new NoStartListActivity();
					}

					mTransaction.replace(R.id.fragmentContainer_sales, noStartListActivity);
					mTransaction.commit();
					break;
				}
			}
		});

	}

}
