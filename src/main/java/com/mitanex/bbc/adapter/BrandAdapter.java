/*
 * Shows brand names, one per row, and opens the item list filtered by brand when a name is tapped.
 * A name longer than 14 characters is cut to its first five characters plus "...", and that row
 * gets no click listener. getItemId returns the position. Navigation passes the brand id and name
 * to ItemListSlidingActivity as intent extras.
 */
package com.mitanex.bbc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.fragment.ItemListSlidingActivity;
import com.mitanex.bbc.model.BrandModel;
import com.mitanex.bbc.util.ZsUtils;

import java.util.List;

/**
 * 品牌 列表 适配器
 * 
 */
public class BrandAdapter extends BaseAdapter {

	private List<BrandModel> listData;
	private Context mContext;

	public BrandAdapter(List<BrandModel> listData, Context mContext) {
		super();
		this.listData = listData;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return 0;
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply row positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater;
		ViewHolder viewHolder;
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_list_brand, null);

			viewHolder.txtBrandName = (TextView) convertView.findViewById(R.id.txt_brand_name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// No null check on the list is needed to reach here, since getCount reports zero rows for
		// a null list.
		final BrandModel brand = listData.get(position);

		// For example, a 20-character name shows characters 0 to 4 plus "...", eight characters in
		// all, while a 14-character name is shown in full.
		if (brand.getGb_name().length() > 14) {
			String name = brand.getGb_name().substring(0, 5);
			viewHolder.txtBrandName.setText(name + "...");
			viewHolder.txtBrandName.setTextSize(14);
			// Clearing the listener matters for recycled views that previously held a short-name
			// brand's click handler.
			viewHolder.txtBrandName.setOnClickListener(null);
		} else {
			viewHolder.txtBrandName.setText(brand.getGb_name());
			viewHolder.txtBrandName.setTextSize(14);
			// brand is final so this listener can capture the exact brand bound to this row.
			viewHolder.txtBrandName.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					jumpToItemList(brand.getGb_id(),brand.getGb_name());
				}
			});
		}
		
		return convertView;
	}

	/**
	 * 商品列表
	 */
	private void jumpToItemList(String categoryId,String categoryName) {
		// The extras are keyed as "seachType", "typeParams" and "itemListTopMenuTv". The last two
		// are added only when the value is non-empty, so the receiving screen finds them absent
		// otherwise.
		Intent itemListActivity = new Intent(mContext,ItemListSlidingActivity.class);
		itemListActivity.putExtra("seachType", "cate_brand");
		if(ZsUtils.isNotEmpty(categoryId)){
			itemListActivity.putExtra("typeParams", categoryId);
		}
		if(ZsUtils.isNotEmpty(categoryName)){
			itemListActivity.putExtra("itemListTopMenuTv", categoryName);	
		}
		mContext.startActivity(itemListActivity);
	}

	/**
	 * Caches the name view so findViewById runs only once per inflated row.
	 */
	class ViewHolder {
		public TextView txtBrandName;
	}

}
