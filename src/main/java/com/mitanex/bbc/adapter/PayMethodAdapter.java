/*
 * Shows payment methods as single-text rows inside a dialog, using the search-history row layout.
 * Tapping a row writes that method's pc_id into the tag of the caller's TextView and its custom
 * name into the text, then dismisses the dialog. Callers therefore read the chosen id back from
 * the view's tag.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.OrdersPayments;

import java.util.List;

public class PayMethodAdapter extends BaseAdapter {
	private List<OrdersPayments> listData;
	private Context mContext;
	private Dialog payMethodDialog;
	private TextView edt_paymethod;

	public PayMethodAdapter(Context context, List<OrdersPayments> listData, Dialog payMethodDialog, TextView edt_paymethod) {
		this.listData = listData;
		this.mContext = context;
		this.payMethodDialog = payMethodDialog;
		this.edt_paymethod = edt_paymethod;
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int positoin) {
		// Returns null for a null list or a position at or past the end.
		return (listData != null && listData.size() > positoin) ? listData.get(positoin) : null;
	}

	@Override
	public long getItemId(int positoin) {
		return positoin;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Only the single text view of the reused search-history row is bound.
			convertView = (RelativeLayout) inflater.inflate(R.layout.item_list_seach_history, null);
			viewHolder.province_list_item_name = (TextView) convertView.findViewById(R.id.txt_seach_history_list_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (listData != null && listData.size() > 0) {
			viewHolder.province_list_item_name.setText(listData.get(position).getPc_custom_name());
			// Each bind sets a new listener that replaces the old one, so a recycled row always
			// acts on the position captured in the final parameter.
			viewHolder.province_list_item_name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The tag carries the id and the text carries the visible name, so the two are
					// updated together before the dialog closes.
					edt_paymethod.setTag(listData.get(position).getPc_id());
					edt_paymethod.setText(listData.get(position).getPc_custom_name());
					payMethodDialog.dismiss();
				}
			});
		}

		return convertView;
	}

	private static class ViewHolder {
		public TextView province_list_item_name;
	}

}
