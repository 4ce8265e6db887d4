/*
 * Supplies a list view with one row per merchant shop, showing logo, name, address and distance.
 * Each row is inflated once and its child views are cached in a holder kept as the row's tag.
 * Recycled rows are then rebound from the shared list for the requested position. Binding errors
 * are printed, and the row is returned as it stands.
 */
package com.mitanex.bbc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.shop.MerchantShopModel;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.List;

public class MerchantShopListAdapter extends BaseAdapter {

	/**
	 * The caller's list is held by reference, not copied, so later getView calls read whatever
	 * that list holds; a null list counts as empty.
	 */
	private List<MerchantShopModel> listData;
	private Context mContext;

	public MerchantShopListAdapter(List<MerchantShopModel> listData,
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
		// Positions at or past the end give null instead of throwing.
		return listData != null && listData.size() > position ? listData
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when earlier items are inserted
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no row can be recycled, so a new row is inflated and its
		// children looked up once. A recycled row must carry a ViewHolder tag, or the cast below
		// throws.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_list_merchant_shop,
					null);
			viewHolder.imgForShopLogo = (ImageView) convertView
					.findViewById(R.id.img_for_shop_logo);
			viewHolder.txtForShopName = (TextView) convertView
					.findViewById(R.id.txt_for_shop_name);
			viewHolder.txtForShopComments = (TextView) convertView
					.findViewById(R.id.txt_for_shop_comments);
			viewHolder.txtForShopAddress = (TextView) convertView
					.findViewById(R.id.txt_for_shop_address);
			viewHolder.txtForShopDistance = (TextView) convertView
					.findViewById(R.id.txt_for_shop_distance);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			if (listData != null && listData.size() > 0) {

				// A position past the end throws here; the catch below leaves the row showing its
				// previous content.
				MerchantShopModel shopList = listData.get(position);
				if (ZsUtils.isNotEmpty(shopList)) {

					// 处理图片
					WebCachImagePlugin.displayImage(viewHolder.imgForShopLogo,
							shopList.getMer_logo());

					viewHolder.txtForShopName.setText(shopList.mer_name);
					viewHolder.txtForShopAddress.setText(shopList.mer_address);
					// The distance is followed directly by KM, so 2.5 shows as 2.5KM.
					viewHolder.txtForShopDistance.setText(new StringBuilder()
							.append(shopList.distance).append("KM").toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView imgForShopLogo;
		public TextView txtForShopName;
		public TextView txtForShopComments;
		public TextView txtForShopAddress;
		public TextView txtForShopDistance;
	}
}
