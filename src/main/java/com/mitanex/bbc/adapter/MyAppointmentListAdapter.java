/*
 * Supplies one row per appointment, showing shop name, user name, phone, booking time and arrival
 * time. Each value after the shop name gets a fixed label and a colon. Rows are inflated once and
 * rebound through a holder kept as the view's tag. Binding errors are printed and leave the row as
 * it was.
 */
package com.mitanex.bbc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.shop.MyAppointmentModel;
import com.mitanex.bbc.util.ZsUtils;

import java.util.List;

public class MyAppointmentListAdapter extends BaseAdapter {
	/**
	 * Held by reference from the caller; null counts as an empty list.
	 */
	private List<MyAppointmentModel>  listData;
	private Context mContext;

	public MyAppointmentListAdapter(List<MyAppointmentModel>  listData,
			Context context) {
		this.mContext = context;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listData != null && listData.size() > position ? listData
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when no recycled view is passed in. A recycled view must
		// carry the ViewHolder tag set below.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_list_my_appointment,
					null);
			viewHolder.txtForShopName = (TextView) convertView
					.findViewById(R.id.txt_for_shop_name);
			viewHolder.txtForShopComments = (TextView) convertView
					.findViewById(R.id.txt_for_shop_comments);
			viewHolder.txtForShopAddress = (TextView) convertView
					.findViewById(R.id.txt_for_shop_address);
			viewHolder.txtForBookTime = (TextView) convertView
					.findViewById(R.id.txt_for_book_time);
			viewHolder.txtForArrivalTime = (TextView) convertView
					.findViewById(R.id.txt_for_arrival_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			if (listData != null && listData.size() > 0) {

				// A position past the end throws here and is caught below.
				MyAppointmentModel shopList=  listData.get(position);
				if (ZsUtils.isNotEmpty(shopList)) {					
					viewHolder.txtForShopName.setText(shopList.mer_name);
					// Labels are joined by string concatenation, so a null field shows as the text
					// null after its label.
					viewHolder.txtForShopComments.setText("用户名称"+":"+shopList.name);
					viewHolder.txtForShopAddress.setText("联系电话"+":"+shopList.telephone);
					viewHolder.txtForBookTime.setText("预约时间"+":"+shopList.t_book_time);
					viewHolder.txtForArrivalTime.setText("到店时间"+":"+shopList.time);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Caches the five text views of a row so that rebinding skips findViewById.
	 */
	class ViewHolder {
		public TextView txtForShopName;
		public TextView txtForShopComments;
		public TextView txtForShopAddress;
		public TextView txtForBookTime;
		public TextView txtForArrivalTime;
	}
}
