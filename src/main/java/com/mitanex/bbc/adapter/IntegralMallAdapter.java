/*
 * Binds points-mall goods to rows that show a picture, the name and the point cost. The rows reuse
 * recycled views through a view holder.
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
import com.mitanex.bbc.model.IntegralMall;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.List;

/**
 * 积分商城 适配器
 */
public class IntegralMallAdapter extends BaseAdapter {
	private List<IntegralMall> listData;
	private Context mContext;

	public IntegralMallAdapter(List<IntegralMall> listData, Context mContext) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_integral_mall, null);
			viewHolder.imgIntegralMall = (ImageView) convertView.findViewById(R.id.img_integral_mall);
			viewHolder.txtIntegralMallName = (TextView) convertView.findViewById(R.id.txt_integral_mall_name);
			viewHolder.txtIntegralMallPoint = (TextView) convertView.findViewById(R.id.txt_integral_mall_point);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		IntegralMall integralMall = listData.get(position);
		if (ZsUtils.isNotEmpty(integralMall)) {
			// The placeholder is set first so a recycled row never shows another item's picture.
			viewHolder.imgIntegralMall.setImageResource(R.drawable.default_picture);
			if (ZsUtils.isNotEmpty(integralMall.getG_picture())) {
				WebCachImagePlugin.displayImage(viewHolder.imgIntegralMall, integralMall.getG_picture());
			}
			viewHolder.txtIntegralMallName.setText(integralMall.getG_name());
			// The point value is shown as given, followed by 积分; for example, 200 gives "200积分".
			viewHolder.txtIntegralMallPoint.setText(integralMall.getPoint() + "积分");
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView imgIntegralMall;
		public TextView txtIntegralMallName;
		public TextView txtIntegralMallPoint;
	}
}
