/*
 * Row layout that slides its content left to reveal the holder view, driven by touch events the
 * parent list forwards to onRequireTouchEvent. Clearly horizontal moves drag the row's scroll
 * offset between 0 and the holder's width. On release, the row snaps open or shut with a Scroller
 * that computeScroll steps frame by frame.
 */
package com.mitanex.bbc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.mitanex.bbc.R;

/**
 * 左滑露出删除区域(R.id.rl_holder_two)的列表行；触摸事件由ListViewCompatTwo转来
 */
public class SlideViewTwo extends LinearLayout {
	private FrameLayout contentView;
	private View holder;
	private Scroller scroller;
	private float lastX;
	private float lastY;
	private boolean horizontal;

	public SlideViewTwo(Context context) {
		this(context, null);
	}

	public SlideViewTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		scroller = new Scroller(context);
		inflate(context, R.layout.slide_view_two, this);
		contentView = (FrameLayout) findViewById(R.id.fl_slide_view_content);
		holder = findViewById(R.id.rl_holder_two);
	}

	public void setContentView(View view) {
		contentView.addView(view);
	}

	/**
	 * 收起删除区域
	 */
	public void shrink() {
		smoothScrollTo(0);
	}

	public void onRequireTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			horizontal = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A move counts as horizontal only when its x change is more than twice its y change,
			// such as dx 10 with dy 4. Once set, the flag holds until the next down.
			if (!horizontal && Math.abs(x - lastX) > Math.abs(y - lastY) * 2) {
				horizontal = true;
			}
			if (horizontal) {
				int scrollX = (int) (getScrollX() - (x - lastX));
				// A finger moving left raises scrollX. The value is clamped so the row never
				// scrolls past fully open or right of closed.
				scrollTo(Math.max(0, Math.min(holder.getWidth(), scrollX)), 0);
			}
			break;
		default:
			// Up, cancel and any other action snap the row fully open when more than half the
			// holder is showing, and closed otherwise.
			smoothScrollTo(getScrollX() > holder.getWidth() / 2 ? holder.getWidth() : 0);
			break;
		}
		// Stored after every event, so each move is measured from the previous one.
		lastX = x;
		lastY = y;
	}

	private void smoothScrollTo(int destX) {
		// Animates over 200 ms. invalidate leads to computeScroll, which keeps scrolling until the
		// Scroller finishes.
		scroller.startScroll(getScrollX(), 0, destX - getScrollX(), 0, 200);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
