/*
 * Fills a list view with crowdfunding support options, one row per Support item, showing its name,
 * amount, reward text and backer count. The caller's list is held by reference, so each redraw
 * reads whatever that list holds at that moment. Rows are recycled, and a ViewHolder kept in each
 * row's tag holds the four text views.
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
import com.mitanex.bbc.model.Support;
import com.mitanex.bbc.util.ZsUtils;

import java.util.List;

/**
 * 众筹支持 适配器
 */
public class SupportAdapter extends BaseAdapter {
	private List<Support> listData;
	private Context mContext;

	public SupportAdapter(List<Support> listData, Context mContext) {
		this.listData = listData;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position past the end of the list gives null instead of throwing.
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_support, null);
			viewHolder.txtSupportName = (TextView) convertView.findViewById(R.id.txt_support_name);
			viewHolder.txtSupportMoney = (TextView) convertView.findViewById(R.id.txt_support_money);
			viewHolder.txtSupportRewards = (TextView) convertView.findViewById(R.id.txt_support_rewards);
			viewHolder.txtSupportPerson = (TextView) convertView.findViewById(R.id.txt_support_person);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Support support = listData.get(position);
		// If the item fails ZsUtils.isNotEmpty, all four texts keep the values last shown in the
		// recycled row.
		if (ZsUtils.isNotEmpty(support)) {
			viewHolder.txtSupportName.setText(support.getS_name());
			// The amount goes through ZsUtils.isNumberTow before ￥ is put in front of it; the
			// backer count is placed unparsed between 已支持 and 人.
			viewHolder.txtSupportMoney.setText("￥" + ZsUtils.isNumberTow(support.getS_money()));
			viewHolder.txtSupportRewards.setText(support.getS_rewards());
			viewHolder.txtSupportPerson.setText("已支持" + support.getS_cur_person() + "人");
		}
		return convertView;
	}

	class ViewHolder {
		public TextView txtSupportName;
		public TextView txtSupportMoney;
		public TextView txtSupportRewards;
		public TextView txtSupportPerson;
	}
}
