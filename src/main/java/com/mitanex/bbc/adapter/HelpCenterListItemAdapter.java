/*
 * Binds help-center articles to rows that show only each article's title. The rows reuse recycled
 * views through a view holder.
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
import com.mitanex.bbc.model.ArticleModel;
import com.mitanex.bbc.util.ZsUtils;

import java.util.List;

/**
 * 帮助中心 文章列表 适配器
 */
public class HelpCenterListItemAdapter extends BaseAdapter {
	private List<ArticleModel> listData;
	private Context mContext;

	public HelpCenterListItemAdapter(Context mContext, List<ArticleModel> listData) {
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
		// A new row is inflated and its title view looked up only when there is no recycled view;
		// otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_help_center, null);
			viewHolder.txtHelpCenterTitle = (TextView) convertView.findViewById(R.id.txt_help_center_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ArticleModel article = listData.get(position);
		// A null article leaves the recycled row's old title in place.
		if (ZsUtils.isNotEmpty(article)) {
			viewHolder.txtHelpCenterTitle.setText(article.getA_title());
		}
		return convertView;
	}

	class ViewHolder {
		public TextView txtHelpCenterTitle;
	}
}
