/*
 * Lists GoodsInfo records with the same row layout and view ids as the footprint list, showing
 * picture, name and price. Rows are inflated once and recycled through a holder kept as the view's
 * tag. Each bind blanks the texts, resets the picture to a placeholder and then loads the record's
 * image. clearData empties the caller's list and notifies the list view.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.GoodsInfo;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.List;

public class MyLikeGoodsAdapter extends BaseAdapter {
	private Context mContext;
	private List<GoodsInfo>  listData;

	public MyLikeGoodsAdapter(Context context,List<GoodsInfo> list) {
		mContext = context;
		listData = list;
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null instead of throwing.
		return listData != null && listData.size() > position ? listData
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int positoin, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// 填充视图布局
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The cast requires the shared layout's root to be a RelativeLayout.
			convertView = (RelativeLayout) inflater.inflate(
					R.layout.item_list_my_footpring, null);

			viewHolder.myFootpringImage = (ImageView) convertView
					.findViewById(R.id.img_my_footpring);

			viewHolder.myFootpringTextName = (TextView) convertView
					.findViewById(R.id.txt_my_footpring_textName);

			viewHolder.myFootpringSalesPrice = (TextView) convertView
					.findViewById(R.id.txt_my_footpring_salesPrice);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding is logged. The texts are cleared first, so the row never
		// keeps the text it had bound before.
		viewHolder.myFootpringTextName.setText("");
		viewHolder.myFootpringSalesPrice.setText("");
		try {
			if (listData != null && listData.size() > 0) {
				// A position past the end throws here; the texts stay blank because they were
				// cleared above.
				GoodsInfo goodsInfo =  listData.get(positoin);
				if (ZsUtils.isNotEmpty(goodsInfo)) {
					// The placeholder is set before loading, so a recycled row shows it rather
					// than the previous record's image, and keeps it when there is no picture.
					viewHolder.myFootpringImage
							.setImageResource(R.drawable.default_picture);
					String picture =goodsInfo.getG_picture();
					if (ZsUtils.isNotEmpty(picture)) {
						String imageUrlFull = picture;
						WebCachImagePlugin.displayImage(
								viewHolder.myFootpringImage, imageUrlFull);
					}
					viewHolder.myFootpringTextName.setText(goodsInfo
							.getG_name());

					// This row uses the record's g_price, passed through ZsUtils.isNumberTow,
					// after ¥.
					viewHolder.myFootpringSalesPrice.setText("￥"
							+ ZsUtils.isNumberTow(goodsInfo.getG_price()));
				}
			}
		} catch (Exception e) {
			Log.e("MyLikeGoodsAdapter", "bind failed at position " + positoin, e);
		}
		return convertView;
	}

	/**
	 * 清空数据
	 */
	public void clearData() {
		// This empties the very list given to the constructor. A null list throws here.
		listData.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Caches the row's image and text views so that rebinding skips findViewById.
	 */
	class ViewHolder {
		public ImageView myFootpringImage;
		public TextView myFootpringTextName;
		public TextView myFootpringSalesPrice;

	}
}
