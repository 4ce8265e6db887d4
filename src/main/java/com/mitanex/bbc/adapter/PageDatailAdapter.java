/*
 * Pages a fixed list of fragments for the detail screen, where page i shows the i-th fragment of
 * the list.
 */
package com.mitanex.bbc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 详情页（图文详情/基本参数）的Fragment分页适配器
 */
public class PageDatailAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> listFragment;

	public PageDatailAdapter(FragmentManager fm, ArrayList<Fragment> listFragment) {
		super(fm);
		this.listFragment = listFragment;
	}

	@Override
	public Fragment getItem(int position) {
		return listFragment.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return listFragment != null ? listFragment.size() : 0;
	}
}
