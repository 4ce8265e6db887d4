/*
 * Extends the support SwipeRefreshLayout to tell its listener, while the user pulls down, whether
 * releasing would now start a refresh. dispatchTouchEvent records where each gesture starts. On
 * moves made while the content is at its top and no refresh is running, it calls onLoose or
 * onNormal only when that state flips.
 */
package com.mitanex.bbc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 下拉刷新：在support包的基础上加了stopRefresh()，并在下拉时告诉监听者是否已拉到松手即刷新的位置
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
	private OnRefreshListener listener;
	private float startY;
	private Boolean loose; // null：未下拉

	public SwipeRefreshLayout(Context context) {
		super(context);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
		// Kept locally as well, so dispatchTouchEvent can call the extra onNormal and onLoose
		// callbacks.
		super.setOnRefreshListener(listener);
	}

	public void stopRefresh() {
		setRefreshing(false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
			loose = null;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && listener != null && !isRefreshing() && !canChildScrollUp()) {
			// 与support包相同：拉动距离的一半超过64dp时松手即刷新
			boolean isLoose = (ev.getY() - startY) / 2 > 64 * getResources().getDisplayMetrics().density;
			// Only changes are reported. On a density-2 screen the threshold is 128 px of
			// half-pull, so the state flips once as the pull passes 256 px, not on every move.
			if (loose == null || loose != isLoose) {
				loose = isLoose;
				if (isLoose) {
					listener.onLoose();
				} else {
					listener.onNormal();
				}
			}
		}
		// The event always goes on to the parent class, which performs the actual pull and
		// refresh.
		return super.dispatchTouchEvent(ev);
	}

	public interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
		void onNormal();

		void onLoose();
	}
}
