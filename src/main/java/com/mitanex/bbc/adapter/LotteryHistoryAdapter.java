/*
 * Shows lottery wins, one row per LotteryHistory with the winner's name, prize type, activity
 * title and confirm time, each prefixed with a fixed label.
 */
package com.mitanex.bbc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.LotteryHistory;

import java.util.List;

/**
 * Unlike the order adapters, it reads the list without a null check in getCount and getItem, so
 * the list passed in must be non-null.
 */
public class LotteryHistoryAdapter extends BaseAdapter{
	private Context mContext;
	private List<LotteryHistory> listData;
	public LotteryHistoryAdapter(Context context, List<LotteryHistory> list){
		mContext = context;
		listData = list;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;  
		// Inflates the row once per new view and caches its four TextViews in a ViewHolder kept as
		// the view's tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_list_lottery, null);
			viewHolder.txtLotteryName = (TextView) convertView.findViewById(R.id.txt_lottery_name);
			viewHolder.txtLotteryTitle = (TextView) convertView.findViewById(R.id.txt_lottery_title);
			viewHolder.txtLotteryType = (TextView) convertView.findViewById(R.id.txt_lottery_money);
			viewHolder.txtLotteryTime = (TextView) convertView.findViewById(R.id.txt_lottery_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			if(listData != null && listData.size() > 0){
				LotteryHistory info = listData.get(position);
				viewHolder.txtLotteryName.setText("中奖人:" + info.getM_name());
				// ul_type 1 and 2 select the red-envelope and mystery-prize labels and any other
				// number sets no type text; a null or non-numeric value throws
				// NumberFormatException into the catch, so time and title are not set for that
				// row.
				if(Integer.valueOf(info.getUl_type()) == 1){
					viewHolder.txtLotteryType.setText("中奖类型:" + "红包");
				}
				if(Integer.valueOf(info.getUl_type()) == 2){
					viewHolder.txtLotteryType.setText("中奖类型:" + "神秘大奖");
				}
				viewHolder.txtLotteryTime.setText("中奖时间:" + info.getUl_confirm_time());
				viewHolder.txtLotteryTitle.setText("活动标题:" + info.getUl_title());
			}
		} catch (Exception e){
			// Errors are only printed, and the row is still returned with whatever text was set
			// before the failure.
			e.printStackTrace();
		}
		return convertView;
	}
	
	class ViewHolder {
		public TextView txtLotteryName;
		public TextView txtLotteryTitle;
		public TextView txtLotteryType;
		public TextView txtLotteryTime;
	}
}
