/*
 * Counts a days/hours/minutes/seconds countdown down once per second and shows it as text,
 * rescheduling itself with postDelayed. setTimes loads the start value and beginRun starts the
 * ticks. When days drop below zero, the view's tag picks the end text, and tags "3" and "4" also
 * disable or enable a linked view.
 */
package com.mitanex.bbc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mitanex.bbc.R;

public class TimerTextView extends TextView implements Runnable {
	private boolean run = false;
	private long mday;
	private long mhour;
	private long mmin;
	private long msecond;
	private View view;

	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * Expects at least four entries, in the order days, hours, minutes, seconds.
	 */
	public void setTimes(long[] times){
		mday = times[0];
		mhour = times[1];
		mmin = times[2];
		msecond = times[3];
	}


	/**
	 * Borrows like a clock: starting from {0,1,0,0}, one tick gives 0 days, 0 h, 59 min, 59 s. A
	 * negative mday marks the end.
	 */
	private void ComputeTime() {
		msecond--;
		if (msecond < 0) {
			mmin--;
			msecond = 59;
			if (mmin < 0) {
				mmin = 59;
				mhour--;
				if (mhour < 0) {
					mhour = 23;
					mday--;
				}
			}
		}
	}
	public boolean isRun() {
		return run;
	}
	public TimerTextView beginRun(View view) {
		this.view = view;
		run = true;
		// Dropping any pending tick keeps repeated calls from running two chains at once.
		removeCallbacks(this);
		run();
		return this;
	}
	public void stopRun(){
		run = false;
	}
	@Override
	public void run() {
		if (run) {
			ComputeTime();
			// The decrement comes first, so all-zero times end on the very first call.
			if (mday >= 0) {
				String strTime = mday + "天:" + mhour + "时:" + mmin
						+ "分:" + msecond + "秒";
				this.setText(strTime);
				postDelayed(this, 1000);
			} else {
				if(ZsUtils.isNotEmpty(getTag())) {
					if("1".equals(getTag().toString())){
						this.setText("已结束");
					}else if("2".equals(getTag().toString())){
						this.setText("已开始");
					}else if("3".equals(getTag().toString())){
						this.setText("已结束");
						if(ZsUtils.isNotEmpty(view)) {
							view.setEnabled(false);
							view.setBackgroundResource(R.drawable.btn_now_buy_false);
						}
					}else if("4".equals(getTag().toString())){
						this.setText("已开始");
						if(ZsUtils.isNotEmpty(view)) {
							view.setEnabled(true);
							view.setBackgroundResource(R.drawable.btn_now_buy);
						}
					}
				}
				removeCallbacks(this);
			}
		} else {
			removeCallbacks(this);
		}
	}


}
