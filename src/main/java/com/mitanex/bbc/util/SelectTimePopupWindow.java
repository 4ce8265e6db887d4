/*
 * Popup with three wheels for a day within the next week, an hour and a minute; the combined
 * choice is kept as a formatted timestamp in the confirm button's tag. Every wheel change calls
 * updateTag, which rebuilds the time from today plus the day offset, sets the chosen hour and
 * minute, and zeroes the seconds. Showing the popup is left to the caller, but the passed overlay
 * layout is made visible at construction and hidden again on dismiss.
 */
package com.mitanex.bbc.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.widget.OnWheelChangedListener;
import com.mitanex.bbc.widget.WheelAdapter;
import com.mitanex.bbc.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 自提时间选择(日期、时、分滚轮)；确定按钮的tag为所选时间yyyy-MM-dd HH:mm:ss，取消和确定都交给调用者的监听
 */
public class SelectTimePopupWindow extends PopupWindow {
	/**
	 * The day wheel offers today and the next six days.
	 */
	private static final int DAYS = 7;
	private WheelView dayWheel, hourWheel, minuteWheel;
	private TextView confirm;
	/**
	 * Captured once when the popup is built; both the day labels and the tag count days from this
	 * instant.
	 */
	private Calendar today = Calendar.getInstance();

	public SelectTimePopupWindow(Activity context, View.OnClickListener itemsOnClick, final LinearLayout all_choice_layout) {
		super(LayoutInflater.from(context).inflate(R.layout.select_time_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View view = getContentView();
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		confirm = (TextView) view.findViewById(R.id.txt_select_time_dialog_confirm);
		confirm.setOnClickListener(itemsOnClick);
		view.findViewById(R.id.txt_select_time_dialog_cancel).setOnClickListener(itemsOnClick);
		dayWheel = (WheelView) view.findViewById(R.id.wheel_select_time_day);
		hourWheel = (WheelView) view.findViewById(R.id.wheel_select_time_hour);
		minuteWheel = (WheelView) view.findViewById(R.id.wheel_select_time_minute);
		dayWheel.setAdapter(new WheelAdapter() {
			@Override
			public int getItemsCount() {
				return DAYS;
			}

			@Override
			public String getItem(int index) {
				// Cloned so that add never changes the shared today.
				Calendar c = (Calendar) today.clone();
				c.add(Calendar.DAY_OF_MONTH, index);
				// Adding days rolls over month and year ends; the labels show only month and day.
				return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(c.getTime());
			}

			@Override
			public int getMaximumLength() {
				return 6;
			}
		});
		hourWheel.setAdapter(new NumberAdapter(24, "时"));
		minuteWheel.setAdapter(new NumberAdapter(60, "分"));
		// 默认选中两小时后的整点
		Calendar c = (Calendar) today.clone();
		// The default hour is the one three hours from now. When that crosses midnight, the day
		// wheel starts on tomorrow: at 22:40 it picks hour 01 and day index 1.
		c.add(Calendar.HOUR_OF_DAY, 3);
		dayWheel.setCurrentItem(c.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) ? 0 : 1);
		hourWheel.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateTag();
			}
		};
		dayWheel.addChangingListener(listener);
		hourWheel.addChangingListener(listener);
		minuteWheel.addChangingListener(listener);
		// Called once so the tag is set even if the user confirms without touching a wheel.
		updateTag();

		all_choice_layout.setVisibility(View.VISIBLE);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				all_choice_layout.setVisibility(View.GONE);
			}
		});
	}

	private void updateTag() {
		Calendar c = (Calendar) today.clone();
		c.add(Calendar.DAY_OF_MONTH, dayWheel.getCurrentItem());
		// set replaces the hour and minute taken from today. Milliseconds are left as they were,
		// but they are not part of the format.
		c.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
		c.set(Calendar.MINUTE, minuteWheel.getCurrentItem());
		c.set(Calendar.SECOND, 0);
		// Example: day index 1, hour 14 and minute 5 give tomorrow's date followed by 14:05:00.
		confirm.setTag(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(c.getTime()));
	}

	/**
	 * Wheel adapter for zero-padded numbers 0..count-1 with a unit suffix; index 7 with 时 gives
	 * 07时.
	 */
	static class NumberAdapter implements WheelAdapter {
		private int count;
		private String label;

		NumberAdapter(int count, String label) {
			this.count = count;
			this.label = label;
		}

		@Override
		public int getItemsCount() {
			return count;
		}

		@Override
		public String getItem(int index) {
			return String.format(Locale.CHINA, "%02d", index) + label;
		}

		@Override
		public int getMaximumLength() {
			return 3;
		}
	}
}
