/*
 * Extends ListView with a pull-down header whose height grows with the drag, and a footer that
 * loads more on a tap or on an upward drag at the end of the list. onTouchEvent tracks the drag
 * and, on release, calls the listener's onRefresh or onLoadMore. The refreshing and loading flags
 * block repeat calls until the caller clears them with stopRefresh or stopLoadMore.
 */
package com.mitanex.bbc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉(或点击底部)加载更多的ListView。只加一个头部视图，所以条目的position比数据下标大1
 */
public class XListView extends ListView {
	private LinearLayout headerView; // 高度即下拉的距离
	private TextView headerHint;
	private TextView headerTime;
	private LinearLayout footerView;
	private TextView footerHint;
	private IXListViewListener listViewListener;
	private int headerContentHeight;
	/**
	 * -1 means no DOWN has been seen, so the first MOVE counts as zero distance.
	 */
	private float lastY = -1;
	/**
	 * Upward finger travel gathered while the last row is shown; cleared on each DOWN and on each
	 * release.
	 */
	private float pullUp;
	private boolean refreshing = false;
	private boolean loading = false;
	private boolean pullLoadEnable = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 60 dp in pixels. It is the height a pull must pass to refresh, the height held while
		// refreshing, and twice the upward pull needed to load more.
		headerContentHeight = (int) (60 * getResources().getDisplayMetrics().density);
		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		headerHint = new TextView(context);
		headerHint.setText("下拉刷新");
		headerTime = new TextView(context);
		headerView.addView(headerHint);
		headerView.addView(headerTime);
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView);

		footerView = new LinearLayout(context);
		footerHint = new TextView(context);
		footerHint.setText("查看更多");
		footerHint.setGravity(Gravity.CENTER);
		footerHint.setPadding(0, headerContentHeight / 4, 0, headerContentHeight / 4);
		footerHint.setVisibility(View.GONE);
		footerHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footerView.addView(footerHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footerView);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener l) {
		listViewListener = l;
	}

	public void setRefreshTime(String time) {
		headerTime.setText("最近更新：" + time);
	}

	public void stopRefresh() {
		refreshing = false;
		headerHint.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerHint.setText("查看更多");
	}

	private void startLoadMore() {
		// Does nothing when loading more is off, a load is already running, or no listener is set.
		if (pullLoadEnable && !loading && listViewListener != null) {
			loading = true;
			footerHint.setText("正在加载...");
			listViewListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		// Negative heights are floored at 0, which hides the header.
		lp.height = Math.max(0, height);
		headerView.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = lastY == -1 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int height = headerView.getLayoutParams().height;
			if (!refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
				// Damps the drag: 90 px of finger travel adds 50 px of header. The setSelection(0)
				// below keeps the list at the top while the header grows.
				setHeaderHeight(height + (int) (dy / 1.8f));
				headerHint.setText(height > headerContentHeight ? "松开刷新数据" : "下拉刷新");
				setSelection(0);
			} else if (dy < 0 && getLastVisiblePosition() == getCount() - 1) {
				pullUp -= dy;
			}
			break;
		default:
			lastY = -1;
			if (!refreshing && headerView.getLayoutParams().height > 0) {
				// A release past 60 dp starts a refresh and holds the header at that height; a
				// shorter pull collapses the header.
				if (headerView.getLayoutParams().height > headerContentHeight && listViewListener != null) {
					refreshing = true;
					headerHint.setText("正在加载...");
					setHeaderHeight(headerContentHeight);
					listViewListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			} else if (pullUp > headerContentHeight / 2) {
				startLoadMore();
			}
			pullUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
