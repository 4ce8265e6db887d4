/*
 * Lists item categories for search. Each row shows a fixed icon, the category name, and a line
 * built from the names of its sub-categories. getView reads the category at the row's position
 * from the list given at construction. Rows are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.ItemCategory;
import com.mitanex.bbc.model.ItemCategoryDetail;

import java.util.List;

public class SeachListCategoryItemAdapter extends BaseAdapter{
	private List<ItemCategory> listData;
	private Context mContext;
	public SeachListCategoryItemAdapter(Context context,List<ItemCategory> listData){
		mContext=context;
		this.listData=listData;
	}
	@Override
	public int getCount() {

		// A null list counts as empty.
		return listData!=null?listData.size():0;
	}

	@Override
	public Object getItem(int position) {
		return listData!=null&&listData.size()> position?listData.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=(RelativeLayout)((LayoutInflater)mContext.getSystemService(
					mContext.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_list_seach_category, null);
			viewHolder.seach_left_image=(ImageView)convertView.findViewById(R.id.img_seach_left);
			viewHolder.seach_itemTextTitle=(TextView)convertView.findViewById(R.id.txt_seach_itemTextTitle);
			viewHolder.seach_itemTextContext=(TextView)convertView.findViewById(R.id.txt_seach_itemTextContext);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// Any exception while binding is caught and dropped, and the row is returned as far as it
		// was filled.
		try{
			if(listData!=null && listData.size() > 0){
				ItemCategory itemCategory=listData.get(position);
				if(itemCategory!=null){
					// Every row gets the same icon, whatever its category.
					viewHolder.seach_left_image.setImageResource(R.drawable.item_list_right_menu_head);
					viewHolder.seach_itemTextTitle.setText(itemCategory.getCname());
					StringBuffer sb = new StringBuffer("");
					// Each sub-category name that is non-null and not "" is appended with two
					// trailing spaces, so names "Tea", "" and "Coffee" give "Tea  Coffee  ". With
					// no details, the line is set to an empty string.
					if(itemCategory.getListCategoryDetail()!=null && itemCategory.getListCategoryDetail().size() > 0 ){
						for(ItemCategoryDetail d : itemCategory.getListCategoryDetail()){
							if(d != null && d.getCname() != null && !"".equals(d.getCname())){
								sb.append(d.getCname()+"  ");
							}
						}
					}
					viewHolder.seach_itemTextContext.setText(sb.toString());
				}
			}
		}catch(Exception e){
		}
		return convertView;
	}
	/**
	 * Caches one row's three views for reuse when the row is recycled.
	 */
	class ViewHolder{
		public ImageView seach_left_image;
		public TextView seach_itemTextTitle;
		public TextView seach_itemTextContext;
	}
}
