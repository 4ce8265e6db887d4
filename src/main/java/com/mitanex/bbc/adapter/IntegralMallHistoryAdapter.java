/*
 * Binds points-exchange history records to rows that show the goods picture and name, the quantity
 * exchanged and the points spent. The rows reuse recycled views through a view holder.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.IntegralMallHistory;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.List;

/**
 * 积分兑换记录 适配器
 */
public class IntegralMallHistoryAdapter extends BaseAdapter {
	private List<IntegralMallHistory> listData;
	private Context mContext;

	public IntegralMallHistoryAdapter(Context mContext, List<IntegralMallHistory> listData) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_integral_mall_history, null);
			viewHolder.imgHistory = (ImageView) convertView.findViewById(R.id.img_integral_mall_history);
			viewHolder.txtHistoryName = (TextView) convertView.findViewById(R.id.txt_integral_mall_history_name);
			viewHolder.txtHistoryNums = (TextView) convertView.findViewById(R.id.txt_integral_mall_history_nums);
			viewHolder.txtHistoryPoint = (TextView) convertView.findViewById(R.id.txt_integral_mall_history_point);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		IntegralMallHistory history = listData.get(position);
		if (ZsUtils.isNotEmpty(history)) {
			// The placeholder is set first so a recycled row never shows another record's picture.
			viewHolder.imgHistory.setImageResource(R.drawable.default_picture);
			if (ZsUtils.isNotEmpty(history.getG_picture())) {
				WebCachImagePlugin.displayImage(viewHolder.imgHistory, history.getG_picture());
			}
			// The name comes from the order item (oi_g_name), not from the goods record.
			viewHolder.txtHistoryName.setText(history.getOi_g_name());
			viewHolder.txtHistoryNums.setText("数量：" + history.getOi_nums());
			// Quantity and points are shown with fixed labels; for example, 2 and 400 give "数量：2"
			// and "消耗积分：400".
			viewHolder.txtHistoryPoint.setText("消耗积分：" + history.getOi_point());
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView imgHistory;
		public TextView txtHistoryName;
		public TextView txtHistoryNums;
		public TextView txtHistoryPoint;
	}
}
