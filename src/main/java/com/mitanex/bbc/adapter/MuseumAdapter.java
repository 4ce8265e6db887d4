/*
 * Binds experience-store records to rows that show the name, the full address and the phone
 * number. The rows reuse recycled views through a view holder.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.ShopListModel;
import com.mitanex.bbc.util.ZsUtils;

import java.util.List;

/**
 * 体验馆 适配器
 */
public class MuseumAdapter extends BaseAdapter {
	private List<ShopListModel> listData;
	private Context mContext;

	public MuseumAdapter(List<ShopListModel> listData, Context mContext) {
		this.listData = listData;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// A null list is shown as zero rows.
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position past the end gives null instead of throwing.
		return listData != null && listData.size() > position ? listData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_museum, null);
			viewHolder.txtMuseumName = (TextView) convertView.findViewById(R.id.txt_museum_name);
			viewHolder.txtMuseumAddress = (TextView) convertView.findViewById(R.id.txt_museum_address);
			viewHolder.txtMuseumPhone = (TextView) convertView.findViewById(R.id.txt_museum_phone);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ShopListModel shop = listData.get(position);
		if (ZsUtils.isNotEmpty(shop)) {
			viewHolder.txtMuseumName.setText(shop.getE_name());
			// The address is the province, city, area and street concatenated in that order with
			// no separators.
			viewHolder.txtMuseumAddress.setText(shop.getE_province() + shop.getE_city() + shop.getE_area() + shop.getE_address());
			viewHolder.txtMuseumPhone.setText(shop.getE_phone());
		}
		return convertView;
	}

	class ViewHolder {
		public TextView txtMuseumName;
		public TextView txtMuseumAddress;
		public TextView txtMuseumPhone;
	}
}
