/*
 * Holds a full-size center view and a right-hand panel in one RelativeLayout, and shows or hides
 * the panel. The panel can be toggled by calling showRightView directly or by a horizontal swipe
 * caught in onInterceptTouchEvent. Nothing changes on screen until both setRightView and
 * setCenterView have been called.
 */
package com.mitanex.bbc.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 中间视图 + 右侧滑出视图 的容器
 */
public class SlidingMenu extends RelativeLayout {
	private View mCenterView;
	private View mRightView;
	/**
	 * Swipes are ignored until setCanSliding is called with right set to true; direct
	 * showRightView calls work regardless.
	 */
	private boolean canSlidingRight = false;
	private float downX;
	private int touchSlop;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * 是否可手势滑动；本容器没有左侧视图，left 无作用
	 */
	public void setCanSliding(boolean left, boolean right) {
		canSlidingRight = right;
	}

	public void setRightView(View view) {
		// The panel is three quarters of the screen width, e.g. 810 px on a 1080 px wide screen,
		// pinned to the right edge and hidden at first.
		LayoutParams params = new LayoutParams(getResources().getDisplayMetrics().widthPixels * 3 / 4, LayoutParams.MATCH_PARENT);
		params.addRule(ALIGN_PARENT_RIGHT);
		addView(view, params);
		view.setVisibility(View.GONE);
		mRightView = view;
	}

	public void setCenterView(View view) {
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mCenterView = view;
	}

	/**
	 * 显示（已显示时收起）右侧视图
	 */
	public void showRightView() {
		if (mRightView == null || mCenterView == null) {
			return;
		}
		boolean show = mRightView.getVisibility() != View.VISIBLE;
		mRightView.setVisibility(show ? View.VISIBLE : View.GONE);
		// Moving the center view left by the panel width, -810 px in that example, uncovers the
		// panel's area; hiding the panel moves it back to 0.
		mCenterView.setTranslationX(show ? -mRightView.getLayoutParams().width : 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = ev.getX() - downX;
			boolean shown = mRightView != null && mRightView.getVisibility() == View.VISIBLE;
			// 左滑拉出右侧视图，右滑收起
			if (canSlidingRight && ((!shown && dx < -touchSlop * 4) || (shown && dx > touchSlop * 4))) {
				showRightView();
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
