/*
 * Shows product categories as rows, each with a name and an icon. getView inflates a row only when
 * no view is passed in, using the inflater built in the constructor, and keeps the views in a
 * tag-stored holder. Each call rebinds the category at that position. Two special category ids get
 * fixed local drawables. Other categories show a default picture that WebCachImagePlugin may
 * replace from the category's picture URL. Binding errors are swallowed, and the row is returned.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.mitanex.bbc.R;
import com.mitanex.bbc.model.CategoryModel;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Pro_type_adapter extends BaseAdapter {
	private List<CategoryModel> listCategoryDetail;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Position of the last bound row.
	 */
	private int lastPosition = -1;

	public Pro_type_adapter(Context context,
			List<CategoryModel> listCategoryDetail) {
		// The inflater is built once from the context and reused for every row.
		this.mInflater = LayoutInflater.from(context);
		this.listCategoryDetail = listCategoryDetail;
		this.context = context;
		lastPosition = -1;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		if (listCategoryDetail == null || listCategoryDetail.size() <= 0) {
			return 0;
		}
		return listCategoryDetail.size();
	}

	@Override
	public Object getItem(int position) {
		// Reads straight from the list, so callers must pass a position below getCount() on a
		// non-null list.
		return listCategoryDetail.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_list_pro_rype, null);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.img_typeicon);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.txt_typename);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		try {
			// Binding runs on every call, even when getView gets the same position twice in a
			// row, so the returned view always shows this position's name and icon.
			if (ZsUtils.isNotEmpty(listCategoryDetail)) {
				lastPosition=position;
				CategoryModel itemCategoryDetail = listCategoryDetail.get(position);
				viewHolder.name.setText(itemCategoryDetail.getCname());
				//设置分类的图片
				if("-101".equals(itemCategoryDetail.getCid())){
					viewHolder.icon.setImageResource(R.drawable.tuangou_bg);
				}else if("-102".equals(itemCategoryDetail.getCid())){
					viewHolder.icon.setImageResource(R.drawable.miaosha_bg);
				}else{
					// The default is set before the load, so a recycled row does not show another
					// category's icon while loading or when the URL is empty.
					viewHolder.icon.setImageResource(R.drawable.default_picture);
					String picture = itemCategoryDetail.getGc_pic_url();
					if (ZsUtils.isNotEmpty(picture)) {
						WebCachImagePlugin.displayImage(viewHolder.icon,picture);
					}
				}
			}
		} catch (Exception e) {
		}
		return convertView;
	}

	/**
	 * An image-loading listener that fades an image in over 500 ms the first time its URI
	 * completes with a bitmap. Later completions of the same URI are shown without animation.
	 */
	private class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Holds each URI that has already faded in, for the lifetime of this listener. A
		 * synchronized wrapper makes each single contains or add call atomic.
		 */
		private List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	private class ViewHolder {
		private TextView name;
		private ImageView icon;
	}
}
