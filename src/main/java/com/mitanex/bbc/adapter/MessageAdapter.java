/*
 * Supplies one row per message, showing title, sender and a shortened content preview. Title and
 * sender are coloured by the read flag. Rows are inflated once and rebound through a holder stored
 * in the view's tag. Any binding error is printed, and the row keeps what it showed before.
 */
package com.mitanex.bbc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.Message;
import com.mitanex.bbc.util.ZsUtils;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private List<Message> listData;
	private Context mContext;

	public MessageAdapter(List<Message> listData, Context context) {
		this.listData = listData;
		this.mContext = context;

	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int positoin) {
		// Positions at or past the end give null instead of throwing.
		return listData != null && listData.size() > positoin ? listData
				.get(positoin) : null;
	}

	@Override
	public long getItemId(int positoin) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int positoin, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when nothing can be recycled; otherwise the cached holder in
		// the tag is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_list_message, null);
			viewHolder.txtMessageTitle = (TextView) convertView
					.findViewById(R.id.tv_title);

			viewHolder.txtMessageContent = (TextView) convertView
					.findViewById(R.id.tv_content);

			viewHolder.txtMessageFromName = (TextView) convertView
					.findViewById(R.id.tv_sendName);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			if (listData != null && listData.size() > 0) {
				// A position past the end throws here and is caught below.
				Message message = listData.get(positoin);
				if (ZsUtils.isNotEmpty(message)) {
					viewHolder.txtMessageTitle.setText("标题:【"
							+ message.getSl_title() + "】");
					viewHolder.txtMessageFromName.setText("发件人:（"
							+ message.getFrom_name() + "）");

					// Content longer than 10 characters is cut to its first 9 plus "...", so 12
					// characters show as 9 then the ellipsis. Content of 10 characters or fewer,
					// or empty, is shown whole.
					if (ZsUtils.isNotEmpty(message.getSl_content())
							&& message.getSl_content().length() > 10) {
						String str = message.getSl_content().substring(0, 9);
						viewHolder.txtMessageContent.setText(str + "...");
					} else {
						viewHolder.txtMessageContent.setText(message
								.getSl_content());
					}

					// 根据是否阅读来设置字体颜色
					if ("0".equals(message.getRsl_is_look())) {
						viewHolder.txtMessageTitle.setTextColor(Color
								.parseColor("#E06F0F"));
						viewHolder.txtMessageFromName.setTextColor(Color
								.parseColor("#E06F0F"));
					} else {
						// Any read flag other than "0", null included, lands here. Both branches
						// set both colours, so a recycled row never keeps the previous message's
						// colouring.
						viewHolder.txtMessageTitle.setTextColor(Color
								.parseColor("#494949"));
						viewHolder.txtMessageFromName.setTextColor(Color
								.parseColor("#696969"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Caches the row's text views so that rebinding skips findViewById.
	 */
	class ViewHolder {
		public TextView txtMessageTitle;
		public TextView txtMessageContent;
		public TextView txtMessageFromName;

	}
}
