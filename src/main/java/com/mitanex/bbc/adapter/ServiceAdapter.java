/*
 * Fills a list view with customer-service contacts, one row per ServiceModel, showing each
 * contact's name and QQ number. The adapter keeps a reference to the caller's list rather than a
 * copy, so each redraw reads whatever that list holds at that moment. Rows are recycled, and a
 * ViewHolder stored in each row's tag saves looking the two text views up again.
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
import com.mitanex.bbc.model.ServiceModel;
import com.mitanex.bbc.util.ZsUtils;

import java.util.List;

/**
 * 联系客服 适配器
 */
public class ServiceAdapter extends BaseAdapter {
	private List<ServiceModel> listData;
	private Context mContext;

	public ServiceAdapter(List<ServiceModel> listData, Context mContext) {
		this.listData = listData;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end of the list gives null instead of throwing.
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
			// The row is inflated without a parent, so the root layout parameters of the item
			// layout are not applied; the lint warning for this is suppressed above.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_service, null);
			viewHolder.txtServiceName = (TextView) convertView.findViewById(R.id.txt_service_name);
			viewHolder.txtServiceQq = (TextView) convertView.findViewById(R.id.txt_service_qq);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ServiceModel service = listData.get(position);
		// When ZsUtils.isNotEmpty rejects the item, both texts are left unchanged, so a recycled
		// row keeps the previous row's name and QQ.
		if (ZsUtils.isNotEmpty(service)) {
			viewHolder.txtServiceName.setText(service.getO_name());
			viewHolder.txtServiceQq.setText("QQ：" + service.getO_qq());
		}
		return convertView;
	}

	class ViewHolder {
		public TextView txtServiceName;
		public TextView txtServiceQq;
	}
}
