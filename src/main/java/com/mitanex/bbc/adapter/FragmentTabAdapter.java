/*
 * Switches the bottom tabs: the i-th child of the RadioGroup shows the i-th fragment in the given
 * container. The tab being left is detached. The new tab is added the first time and attached
 * after that, so each fragment is added only once and the added array records which ones have
 * been.
 */
package com.mitanex.bbc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.mitanex.bbc.util.ZsUtils;

import java.util.List;

/**
 * 底部标签切换：第 i 个单选按钮对应第 i 个 Fragment，显示在 fragmentContentId 容器中
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

	private FragmentActivity fragmentActivity;
	private List<Fragment> fragments;
	private int fragmentContentId;
	private RadioGroup rgs;
	private boolean[] added;
	/**
	 * -1 means no tab has been shown yet, so the first showTab detaches nothing.
	 */
	private int currentTab = -1;

	/**
	 * 初始显示已选中按钮的标签；没有选中的按钮时显示 isShowIndex
	 */
	public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId, RadioGroup rgs, String isShowIndex) {
		this.fragmentActivity = fragmentActivity;
		this.fragments = fragments;
		this.fragmentContentId = fragmentContentId;
		this.rgs = rgs;
		this.added = new boolean[fragments.size()];
		int index = indexOfTab(rgs.getCheckedRadioButtonId());
		// Example: with no button checked the index is -1, so isShowIndex "2" shows tab 2. An
		// out-of-range index is ignored by showTab.
		showTab(index >= 0 ? index : ZsUtils.parseInt(isShowIndex));
		rgs.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		showTab(indexOfTab(checkedId));
	}

	private int indexOfTab(int id) {
		for (int i = 0; i < rgs.getChildCount(); i++) {
			// Buttons are matched by view id to their child position, and that position is used as
			// the fragment index.
			if (rgs.getChildAt(i).getId() == id) return i;
		}
		return -1;
	}

	/**
	 * 切换标签：原标签 detach，新标签首次 add、之后 attach（视图重建，onResume 刷新数据）
	 */
	private void showTab(int index) {
		// Invalid indexes and re-selecting the current tab do nothing, so no empty transaction is
		// committed.
		if (index < 0 || index >= fragments.size() || index == currentTab) return;
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		if (currentTab >= 0) ft.detach(fragments.get(currentTab));
		if (added[index]) {
			ft.attach(fragments.get(index));
		} else {
			ft.add(fragmentContentId, fragments.get(index));
			added[index] = true;
		}
		ft.commit();
		currentTab = index;
	}
}
