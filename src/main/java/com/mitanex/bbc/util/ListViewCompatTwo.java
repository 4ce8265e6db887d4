/*
 * ListView that forwards every touch event to the SlideViewTwo row under the finger, chosen on
 * ACTION_DOWN. When a different row is touched, it collapses the previously touched row.
 */
package com.mitanex.bbc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 把触摸事件转给手指下的SlideViewTwo行，使其可以左右滑动
 */
public class ListViewCompatTwo extends ListView {
	private SlideViewTwo focusedItemView;

	public ListViewCompatTwo(Context context) {
		super(context);
	}

	public ListViewCompatTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			// pointToPosition gives an adapter position, so subtracting the first visible position
			// turns it into a child index.
			View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			if (focusedItemView != null && focusedItemView != child) {
				// Touching the same row again does not collapse it; its own gesture decides
				// whether it stays open.
				focusedItemView.shrink();
			}
			focusedItemView = child instanceof SlideViewTwo ? (SlideViewTwo) child : null;
		}
		if (focusedItemView != null) {
			focusedItemView.onRequireTouchEvent(event);
		}
		// The list still handles every event itself, so vertical scrolling and item clicks keep
		// working.
		return super.onTouchEvent(event);
	}
}
