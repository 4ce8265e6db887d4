/*
 * Shows balance log entries, one row per AmountLogModel. The document number and order number are
 * each drawn as HTML with a grey label followed by a darker value. The type code is turned into
 * display text by ZsUtils.getAmountType, and the row also shows the creation time and the amount
 * after a currency sign. Rows are recycled through a ViewHolder stored in the view tag, and no
 * click handling is attached.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.AmountLogModel;
import com.mitanex.bbc.util.ZsUtils;

import java.util.List;

public class AmountLogListItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<AmountLogModel> listData;

	public AmountLogListItemAdapter(Context mContext,
			List<AmountLogModel> listData) {
		super();
		this.mContext = mContext;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end yields null instead of throwing.
		return listData != null && listData.size() > position? listData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater;
		ViewHolder viewHolder;
		// Only a new row is inflated and has its text views looked up; a recycled row reuses the
		// holder kept in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = (RelativeLayout) inflater.inflate(R.layout.item_list_amount_log, null);
			viewHolder.amountLogListItemNo = (TextView) convertView.findViewById(R.id.txt_amount_log_list_item_no);
			viewHolder.amountLogListItemTradeno = (TextView) convertView
					.findViewById(R.id.txt_amount_log_list_item_tradeno);
			viewHolder.amountLogListItemType = (TextView) convertView
					.findViewById(R.id.txt_amount_log_list_item_type);
			viewHolder.amountLogListItemCreate = (TextView) convertView
					.findViewById(R.id.txt_amount_log_list_item_create);
			viewHolder.amountLogListItemPdtPoint = (TextView) convertView
					.findViewById(R.id.txt_amount_log_list_item_pdt_point);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		try {
			if (listData != null && listData.size() > 0) {
				AmountLogModel amountLog = listData.get(position);
				if (amountLog != null) {
					// One buffer is reused for both HTML labels; Html.fromHtml turns the font tags
					// into colored spans.
					StringBuffer sb = new StringBuffer("");
					
					sb.append("<font color='#797979'>单据编号：</font>");
					sb.append("<font color='#494949'>" + amountLog.getDjbh()
							+ "</font>");
					viewHolder.amountLogListItemNo
							.setText(Html.fromHtml(sb.toString()));
					
					// Clearing is required here, otherwise the order-number label would start with
					// the whole document-number markup.
					sb.setLength(0);
					sb.append("<font color='#797979'>订单号：</font>");
					sb.append("<font color='#494949'>" + amountLog.getTradeno()
							+ "</font>");
					viewHolder.amountLogListItemTradeno.setText(Html
							.fromHtml(sb.toString()));
					sb.setLength(0);
					viewHolder.amountLogListItemType.setText(ZsUtils
										.getAmountType(amountLog.getType_code()));
					viewHolder.amountLogListItemCreate.setText(amountLog
							.getCreate_time());
					// The money value is appended as returned, with no decimal formatting.
					viewHolder.amountLogListItemPdtPoint.setText("￥"+amountLog.getMoney());
				}
			}
		} catch (Exception e) {

		}

		return convertView;
	}

	class ViewHolder {
		public TextView amountLogListItemNo;
		public TextView amountLogListItemTradeno;
		public TextView amountLogListItemType;
		public TextView amountLogListItemCreate;
		public TextView amountLogListItemPdtPoint;
	}

}
