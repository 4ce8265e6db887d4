/*
 * Draws a vertical list of adapter items with the selected one centered between two lines, and
 * moves the selection as the finger drags or flings. Finger moves and Scroller steps both feed
 * doScroll, which turns whole item heights of scrollOffset into changes of currentItem and keeps
 * the remainder for drawing. When a fling ends, justify snaps to the nearest item; when that snap
 * ends, the wheel returns to idle and the scrolling listeners are told.
 */
package com.mitanex.bbc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件，条目来自WheelAdapter；上下拖动或快速滑动选择，停下时对齐到一项
 */
public class WheelView extends View {
	/**
	 * IDLE means no animation, FLING means the Scroller runs a fling, and JUSTIFY means it runs
	 * the snap to an item.
	 */
	private static final int MODE_IDLE = 0, MODE_FLING = 1, MODE_JUSTIFY = 2;
	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean cyclic = false;
	private int itemHeight;
	private float scrollOffset; // 大于0表示内容向下移动(朝前一项)
	/**
	 * Scroller position already applied, so computeScroll feeds only the change since the last
	 * frame.
	 */
	private int lastScrollY;
	private int mode = MODE_IDLE;
	private float lastTouchY;
	private Paint textPaint;
	private Paint linePaint;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		itemHeight = (int) (36 * density);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		linePaint.setColor(Color.parseColor("#E06F0F"));
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				mode = MODE_FLING;
				// Starts at 0 with near-unbounded limits; doScroll, not the Scroller, stops the
				// wheel at its ends.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = getItemsCount();
		// Pulls the selection into the new range, e.g. index 30 on a 28-item adapter becomes 27,
		// which fires the changing listeners.
		if (currentItem >= count) {
			setCurrentItem(Math.max(0, count - 1));
		}
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// Cyclic wheels wrap (-1 on 12 items becomes 11), while others clamp to the ends.
		// Listeners fire only on an actual change.
		index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void doScroll(float delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		scrollOffset += delta;
		// The cast truncates toward zero. With itemHeight 108 px, an offset of 250 gives 2 steps
		// and leaves 34; a positive offset moves toward earlier items.
		int steps = (int) (scrollOffset / itemHeight);
		int pos = currentItem - steps;
		if (!cyclic) {
			pos = Math.max(0, Math.min(count - 1, pos));
			steps = currentItem - pos;
		}
		scrollOffset -= steps * itemHeight;
		// At either end of a non-cyclic wheel, offset that would pull past the edge is dropped, so
		// the list cannot overscroll.
		if (!cyclic && (pos == 0 && scrollOffset > 0 || pos == count - 1 && scrollOffset < 0)) {
			scrollOffset = 0;
		}
		setCurrentItem(pos);
	}

	private void justify() {
		// Snaps to the nearest item. With itemHeight 108, an offset of 60 targets 108 and scrolls
		// 48 more, crossing one item; an offset of 30 scrolls back by 30.
		int target = scrollOffset > itemHeight / 2 ? itemHeight : scrollOffset < -itemHeight / 2 ? -itemHeight : 0;
		lastScrollY = 0;
		mode = MODE_JUSTIFY;
		scroller.startScroll(0, 0, 0, (int) (target - scrollOffset), 200);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Called while drawing; the postInvalidate below keeps frames coming until mode returns to
		// idle.
		if (mode != MODE_IDLE && scroller.computeScrollOffset()) {
			doScroll(scroller.getCurrY() - lastScrollY);
			lastScrollY = scroller.getCurrY();
		}
		if (mode != MODE_IDLE && scroller.isFinished()) {
			if (mode == MODE_FLING) {
				justify();
			} else {
				mode = MODE_IDLE;
				scrollOffset = 0;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingFinished(this);
				}
			}
		}
		if (mode != MODE_IDLE) {
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		// When the detector reports a fling on UP, the fling drives its own later snap, so justify
		// is skipped here.
		if (gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops enclosing scroll containers from taking the drag, and halts any running fling
			// or snap.
			getParent().requestDisallowInterceptTouchEvent(true);
			scroller.forceFinished(true);
			mode = MODE_IDLE;
			lastTouchY = event.getY();
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingStarted(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			doScroll(event.getY() - lastTouchY);
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			justify();
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int length = adapter == null ? 2 : Math.max(2, adapter.getMaximumLength());
		// Leaves room for length + 2 digit widths, at least 4.
		int width = (int) (textPaint.measureText("0") * (length + 2));
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getItemsCount();
		float centerY = getHeight() / 2f;
		// The average of descent and ascent; subtracting it centers the text vertically on each
		// row.
		float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
		// Draws one extra row on each side, so 5 visible items draw 7 rows and rows sliding in at
		// the edges still show.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic && count > 0) {
				index = (index % count + count) % count;
			}
			if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			textPaint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
			canvas.drawText(text == null ? "" : text, getWidth() / 2f, centerY + i * itemHeight + scrollOffset - textOffset, textPaint);
		}
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
	}
}
