/*
 * Lists goods records as rows, each with picture, name and sale price, from a list of
 * GoodsInfoEntity held by reference. Rows are inflated once and recycled through a holder kept as
 * the view's tag. Binding first resets the picture to a placeholder, then loads the record's image
 * through WebCachImagePlugin. clearData empties that same list and notifies the list view.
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
import com.mitanex.bbc.ormlite.GoodsInfoEntity;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.List;

public class MyFootpringAdapter extends BaseAdapter {
	private Context mContext;
	private List<GoodsInfoEntity> listData;

	public MyFootpringAdapter(Context context, List<GoodsInfoEntity> list) {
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

	/**
	 * Rows are inflated without a parent view, which is what this lint suppression covers.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int positoin, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// 填充视图布局
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The cast requires the layout's root to be a RelativeLayout.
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
		// Any exception while binding is logged, and the row's name and price are cleared so they
		// do not show what it had bound before.
		try {
			if (listData != null && listData.size() > 0) {
				// A position past the end throws here, and the handler below blanks the texts.
				GoodsInfoEntity goodsInfoEntity = listData.get(positoin);
				if (ZsUtils.isNotEmpty(goodsInfoEntity)) {
					// The placeholder is set before any load, so a recycled row never shows the
					// previous record's image and keeps the placeholder when there is no picture.
					viewHolder.myFootpringImage
							.setImageResource(R.drawable.default_picture);
					String picture = goodsInfoEntity.getG_picture();
					if (ZsUtils.isNotEmpty(picture)) {
						String imageUrlFull = picture;
						WebCachImagePlugin.displayImage(
								viewHolder.myFootpringImage, imageUrlFull);
					}
					viewHolder.myFootpringTextName.setText(goodsInfoEntity
							.getG_name());

					// Shows ¥ followed by what ZsUtils.isNumberTow returns for the sale price.
					viewHolder.myFootpringSalesPrice.setText("￥"
							+ ZsUtils.isNumberTow(goodsInfoEntity
									.getPdt_sale_price()));
				}
			}
		} catch (Exception e) {
			Log.e("MyFootpringAdapter", "Failed to bind row " + positoin, e);
			viewHolder.myFootpringTextName.setText("");
			viewHolder.myFootpringSalesPrice.setText("");
		}
		return convertView;
	}

	/**
	 * 清空数据
	 */
	public void clearData() {
		// This clears the list passed to the constructor, so the caller's list empties too. A null
		// list throws here.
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
