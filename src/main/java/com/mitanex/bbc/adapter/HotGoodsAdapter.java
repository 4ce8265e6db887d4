/*
 * Binds hot or new goods to rows that show a picture, the name, the price and the sold count. The
 * picture is reset to a placeholder before each remote load.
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
import com.mitanex.bbc.model.HotGoods;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.List;

/**
 * 热推商品/新品上市 适配器
 */
public class HotGoodsAdapter extends BaseAdapter {
	private List<HotGoods> listData;
	private Context mContext;

	public HotGoodsAdapter(List<HotGoods> listData, Context mContext) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_hot_goods, null);
			viewHolder.imgHotGoods = (ImageView) convertView.findViewById(R.id.img_hot_goods);
			viewHolder.txtHotGoodsName = (TextView) convertView.findViewById(R.id.txt_hot_goods_name);
			viewHolder.txtHotGoodsPrice = (TextView) convertView.findViewById(R.id.txt_hot_goods_price);
			viewHolder.txtHotGoodsSalenum = (TextView) convertView.findViewById(R.id.txt_hot_goods_salenum);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HotGoods hotGoods = listData.get(position);
		if (ZsUtils.isNotEmpty(hotGoods)) {
			// The placeholder is set first so a recycled row does not keep the previous goods'
			// picture while the new one loads or when there is no picture.
			viewHolder.imgHotGoods.setImageResource(R.drawable.default_picture);
			if (ZsUtils.isNotEmpty(hotGoods.getG_picture())) {
				WebCachImagePlugin.displayImage(viewHolder.imgHotGoods, hotGoods.getG_picture());
			}
			viewHolder.txtHotGoodsName.setText(hotGoods.getG_name());
			// The raw price string is passed through ZsUtils.isNumberTow before the currency sign
			// is added.
			viewHolder.txtHotGoodsPrice.setText("￥" + ZsUtils.isNumberTow(hotGoods.getG_price()));
			// An empty sales count is shown as "已售0" instead of an empty suffix.
			viewHolder.txtHotGoodsSalenum.setText("已售" + (ZsUtils.isNotEmpty(hotGoods.getG_salenum()) ? hotGoods.getG_salenum() : "0"));
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView imgHotGoods;
		public TextView txtHotGoodsName;
		public TextView txtHotGoodsPrice;
		public TextView txtHotGoodsSalenum;
	}
}
