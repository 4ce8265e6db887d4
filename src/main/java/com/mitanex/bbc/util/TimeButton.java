/*
 * Turns a button into a countdown. A click runs any listener the caller set, stores an end time in
 * a static map keyed by view id, and calls run(). run() disables the button and reposts itself
 * until that time passes. The end time outlives the view, so calling onCreate on a recreated
 * screen resumes the countdown for a button with the same id.
 */
package com.mitanex.bbc.util;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;

/**
 * 获取短信验证码的倒计时按钮：点击后按钮不可用，倒计时结束后恢复
 */
public class TimeButton extends Button implements View.OnClickListener, Runnable {
	// 按钮id -> 倒计时结束时间，界面重建后继续倒计时
	private static final SparseArray<Long> endTimes = new SparseArray<Long>();
	private String textBefore = "";
	private String textAfter = "";
	private long lenght = 60 * 1000;
	private OnClickListener clickListener;

	public TimeButton(Context context) {
		super(context);
		// Registers this object through super, because the overridden setOnClickListener only
		// stores the caller's listener and never replaces this one.
		super.setOnClickListener(this);
	}

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnClickListener(this);
	}

	public void onCreate(Bundle savedInstanceState) {
		Long end = endTimes.get(getId());
		// Resumes only when state is being restored and the stored end time is still in the
		// future; otherwise the stale entry is dropped.
		if (savedInstanceState != null && end != null && end > SystemClock.elapsedRealtime()) {
			run();
		} else {
			endTimes.remove(getId());
		}
	}

	public TimeButton setTextAfter(String textAfter) {
		this.textAfter = textAfter;
		return this;
	}

	public TimeButton setTextBefore(String textBefore) {
		this.textBefore = textBefore;
		if (isEnabled()) {
			setText(textBefore);
		}
		return this;
	}

	public TimeButton setLenght(long lenght) {
		this.lenght = lenght;
		return this;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v);
		}
		endTimes.put(getId(), SystemClock.elapsedRealtime() + lenght);
		run();
	}

	@Override
	public void run() {
		Long end = endTimes.get(getId());
		long left = end == null ? 0 : end - SystemClock.elapsedRealtime();
		if (left > 0) {
			setEnabled(false);
			setText((left + 999) / 1000 + textAfter);
			// Wakes exactly when the whole-seconds value next changes: with 2500 ms left it shows
			// 3 and waits 500 ms, then it shows 2 and waits 1000 ms.
			postDelayed(this, left % 1000 == 0 ? 1000 : left % 1000);
		} else {
			endTimes.remove(getId());
			setEnabled(true);
			setText(textBefore);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the pending ticks but keeps the entry in endTimes, so onCreate can pick the
		// countdown up again.
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}
}
