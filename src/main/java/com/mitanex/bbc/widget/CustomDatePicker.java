/*
 * Builds a bottom-anchored dialog of five WheelViews whose positions map to a date. The year
 * wheel's index is an offset from the start year, the month, hour and minute indices equal the
 * Calendar values, and the day index is one less than the day. A listener on the year and month
 * wheels rebuilds the day wheel to fit that month. show positions the wheels and opens the dialog.
 * Confirm rebuilds the Calendar, clamps it between the start and end times, and hands the
 * formatted string to the ResultHandler.
 */
package com.mitanex.bbc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mitanex.bbc.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择对话框(年、月、日、时、分滚轮)，时间格式yyyy-MM-dd HH:mm，选定的时间限制在开始和结束时间之间
 */
public class CustomDatePicker {

	public interface ResultHandler {
		void handle(String time);
	}

	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	private Dialog dialog;
	private ResultHandler handler;
	private Calendar startTime = Calendar.getInstance();
	private Calendar endTime = Calendar.getInstance();
	private WheelView year, month, day, hour, minute;

	public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
		handler = resultHandler;
		try {
			startTime.setTime(sdf.parse(startDate));
			endTime.setTime(sdf.parse(endDate));
		} catch (Exception e) {
			// If either date fails to parse, the range collapses to a single point; a bad start
			// leaves that point at the current time.
			endTime.setTime(startTime.getTime());
		}
		if (endTime.before(startTime)) {
			endTime.setTime(startTime.getTime());
		}
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_date_picker);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);

		year = (WheelView) dialog.findViewById(R.id.wheel_custom_date_picker_year);
		month = (WheelView) dialog.findViewById(R.id.wheel_custom_date_picker_month);
		day = (WheelView) dialog.findViewById(R.id.wheel_custom_date_picker_day);
		hour = (WheelView) dialog.findViewById(R.id.wheel_custom_date_picker_hour);
		minute = (WheelView) dialog.findViewById(R.id.wheel_custom_date_picker_minute);
		year.setAdapter(new NumberAdapter(startTime.get(Calendar.YEAR), endTime.get(Calendar.YEAR), "年"));
		month.setAdapter(new NumberAdapter(1, 12, "月"));
		hour.setAdapter(new NumberAdapter(0, 23, "时"));
		minute.setAdapter(new NumberAdapter(0, 59, "分"));
		OnWheelChangedListener dayUpdater = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				Calendar c = Calendar.getInstance();
				// Setting day 1 keeps set from rolling over, so getActualMaximum gives that
				// month's length, e.g. 29 for February of a leap year.
				c.set(startTime.get(Calendar.YEAR) + year.getCurrentItem(), month.getCurrentItem(), 1);
				day.setAdapter(new NumberAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
			}
		};
		year.addChangingListener(dayUpdater);
		month.addChangingListener(dayUpdater);
		// Fills the day wheel once, since no wheel has changed yet.
		dayUpdater.onChanged(year, 0, 0);

		dialog.findViewById(R.id.txt_custom_date_picker_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.txt_custom_date_picker_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				c.set(startTime.get(Calendar.YEAR) + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1,
						hour.getCurrentItem(), minute.getCurrentItem(), 0);
				handler.handle(sdf.format(clamp(c).getTime()));
				dialog.dismiss();
			}
		});
	}

	private Calendar clamp(Calendar c) {
		// Returns the startTime or endTime field itself when the value is out of range, so callers
		// must not change the result.
		return c.before(startTime) ? startTime : c.after(endTime) ? endTime : c;
	}

	/**
	 * 是否显示时和分
	 */
	public void showSpecificTime(boolean show) {
		hour.setVisibility(show ? View.VISIBLE : View.GONE);
		minute.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 是否循环滚动
	 */
	public void setIsLoop(boolean isLoop) {
		year.setCyclic(isLoop);
		month.setCyclic(isLoop);
		day.setCyclic(isLoop);
		hour.setCyclic(isLoop);
		minute.setCyclic(isLoop);
	}

	/**
	 * 以time(yyyy-MM-dd HH:mm)为当前选中时间显示
	 */
	public void show(String time) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf.parse(time));
		} catch (Exception e) {
			c.setTime(startTime.getTime());
		}
		c = clamp(c);
		// Year and month are set before the day so the day wheel already has the right length;
		// otherwise setAdapter could pull a 31st back into a shorter month.
		year.setCurrentItem(c.get(Calendar.YEAR) - startTime.get(Calendar.YEAR));
		month.setCurrentItem(c.get(Calendar.MONTH));
		day.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
		hour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
		minute.setCurrentItem(c.get(Calendar.MINUTE));
		dialog.show();
	}

	static class NumberAdapter implements WheelAdapter {
		private int min, max;
		private String label;

		NumberAdapter(int min, int max, String label) {
			this.min = min;
			this.max = max;
			this.label = label;
		}

		@Override
		public int getItemsCount() {
			// The range is inclusive: 1 to 12 gives 12 items.
			return max - min + 1;
		}

		@Override
		public String getItem(int index) {
			// Pads to two digits: with min 1, index 2 shows "03" plus the label.
			return String.format(Locale.CHINA, "%02d", min + index) + label;
		}

		@Override
		public int getMaximumLength() {
			// WheelView.onMeasure uses this to size the width; a four-digit year maximum gives 6.
			return String.valueOf(max).length() + 2;
		}
	}
}
