/*
 * Shows the given strings as a one-column list and highlights the row at selectedPosition. A tap
 * moves the highlight there and reports the position and text to the listener set through
 * setOnSelectListener. The anonymous adapter reads items and selectedPosition straight from the
 * enclosing view, so the click handler only has to update the field and call notifyDataSetChanged
 * for the rows to redraw.
 */
package com.talsato.dropdownmenu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talsato.dropdownmenu.R;

/**
 * 单列菜单：点击一项后标记为选中并回调OnSelectListener
 */
public class SingleMenuView extends LinearLayout implements ViewBaseAction {
	private String[] items;
	/**
	 * Starts at 0, so the first row is drawn highlighted before any tap.
	 */
	private int selectedPosition = 0;
	private OnSelectListener onSelectListener;

	public SingleMenuView(Context context, String[] items) {
		super(context);
		this.items = items;
		LayoutInflater.from(context).inflate(R.layout.view_single_menu, this, true);
		ListView listView = (ListView) findViewById(R.id.listView);
		final BaseAdapter adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return SingleMenuView.this.items.length;
			}

			@Override
			public Object getItem(int position) {
				return SingleMenuView.this.items[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is cast straight to TextView, so choose_item's root has to be a
				// TextView or the cast throws.
				TextView tv = (TextView) (convertView != null ? convertView
						: LayoutInflater.from(getContext()).inflate(R.layout.choose_item, parent, false));
				tv.setText(SingleMenuView.this.items[position]);
				boolean selected = position == selectedPosition;
				// Background and text colour are both set on every bind, because a recycled row
				// may still carry the other state.
				tv.setBackgroundResource(selected ? R.drawable.choose_item_selected : R.drawable.choose_level_two_menu_item_selector);
				tv.setTextColor(getResources().getColor(selected ? R.color.drop_down_selected : R.color.txt_color));
				return tv;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedPosition = position;
				// Redraws before the listener runs, so the old highlight is already gone when it
				// is called.
				adapter.notifyDataSetChanged();
				// The listener is optional; with none set, a tap still moves the highlight.
				if (onSelectListener != null) {
					onSelectListener.getValue(position, SingleMenuView.this.items[position]);
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	public interface OnSelectListener {
		public void getValue(int position, String showText);
	}
}
