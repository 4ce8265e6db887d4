/*
 * Binds goods comments to rows that show the author, time, star rating and content. A single extra
 * line combines the merchant's reply and the first follow-up comment, and that line is hidden when
 * there is neither.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.GoodsComment;
import com.mitanex.bbc.util.ZsUtils;

import java.util.List;

/**
 * 商品评价列表 适配器
 */
public class CommentAdapter extends BaseAdapter {
	private Context mContext;
	private List<GoodsComment> listData;

	public CommentAdapter(Context mContext, List<GoodsComment> listData) {
		this.mContext = mContext;
		this.listData = listData;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_goods_comment, null);
			viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_goods_comment_name);
			viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_goods_comment_time);
			viewHolder.rbStar = (RatingBar) convertView.findViewById(R.id.rb_goods_comment_star);
			viewHolder.txtContent = (TextView) convertView.findViewById(R.id.txt_goods_comment_content);
			viewHolder.txtReply = (TextView) convertView.findViewById(R.id.txt_goods_comment_reply);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GoodsComment comment = listData.get(position);
		if (ZsUtils.isNotEmpty(comment)) {
			viewHolder.txtName.setText(comment.getGcom_mbname());
			viewHolder.txtTime.setText(comment.getGcom_create_time());
			// The score is parsed from text. For example, "4.5" gives 4.5 stars, while a null or
			// non-numeric score throws inside Float.valueOf and the rating falls back to 0.
			try {
				viewHolder.rbStar.setRating(Float.valueOf(comment.getGcom_star_score()));
			} catch (Exception e) {
				viewHolder.rbStar.setRating(0);
			}
			viewHolder.txtContent.setText(comment.getGcom_content());
			// Example: a reply alone gives "商家回复：…"; a reply and a follow-up give both parts
			// joined by a newline; neither leaves sb empty, so the view is hidden.
			StringBuffer sb = new StringBuffer("");
			if (ZsUtils.isNotEmpty(comment.getReplyData())) {
				sb.append("商家回复：" + comment.getReplyData().getGcom_content());
			}
			if (ZsUtils.isNotEmpty(comment.getListRecomment())) {
				if (sb.length() > 0) sb.append("\n");
				// Only the first follow-up comment is shown, even when there are more.
				sb.append("追加评论：" + comment.getListRecomment().get(0).getGcom_content());
			}
			viewHolder.txtReply.setText(sb.toString());
			viewHolder.txtReply.setVisibility(sb.length() > 0 ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		public TextView txtName;
		public TextView txtTime;
		public RatingBar rbStar;
		public TextView txtContent;
		public TextView txtReply;
	}
}
