/*
 * Binds after-sale records to list rows. Each row shows a refund or return number, the creation
 * date, the item count, a status text and the first item's picture. getView inflates the row only
 * when no view is passed in and keeps its views in a holder stored as the view's tag. On each call
 * it rebinds every field, so recycled rows carry over no text or image. The picture is reset to a
 * default drawable before an optional remote load through WebCachImagePlugin. During binding only
 * NumberFormatException is caught; it is logged, and the row is returned.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.AfterSaleGoodsInfo;
import com.mitanex.bbc.model.AfterSaleModel;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.List;

/**
 * 我的售后Adapter
 */
public class MySaleAdapter extends BaseAdapter {
	/**
	 * The log tag comes from the runtime class's simple name.
	 */
	private	final String TAG = this.getClass().getSimpleName();

	private List<AfterSaleModel> listData;
	private Context mContext;

	public MySaleAdapter(List<AfterSaleModel> listData, Context context) {
		this.listData = listData;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int positoin) {
		// Returns null for a null list or a position at or past the end.
		return (listData != null && listData.size() > positoin) ? listData
				.get(positoin) : null;
	}

	@Override
	public long getItemId(int positoin) {
		return positoin;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		try {
			if (convertView == null) {
				viewHolder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The cast relies on the root of item_list_my_sale being a RelativeLayout.
				convertView = (RelativeLayout) inflater.inflate(
						R.layout.item_list_my_sale, null);
				viewHolder.my_sale_list_item_no = (TextView) convertView
						.findViewById(R.id.txt_my_sale_list_item_no);
				viewHolder.my_sale_list_item_createDate = (TextView) convertView
						.findViewById(R.id.txt_my_sale_list_item_createDate);
				viewHolder.my_sale_list_item_left_image = (ImageView) convertView
						.findViewById(R.id.img_my_sale_list_item_left);

				viewHolder.my_sale_list_item_statusValue = (TextView) convertView
						.findViewById(R.id.txt_my_sale_list_item_statusValue);
				viewHolder.my_sale_list_item_num = (TextView) convertView
						.findViewById(R.id.txt_my_sale_list_item_num);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (listData != null && listData.size() > 0) {
				AfterSaleModel entityButtonSale = listData.get(position);
				
				if(ZsUtils.isNotEmpty(entityButtonSale)) {
					// Both values start empty, so a record with neither status shows a bare number
					// label and a blank status.
					String statusPrefix = "";
					String statusValue = "";
					if(ZsUtils.isNotEmpty(entityButtonSale.getRefund_status())) {
						statusValue = entityButtonSale.getRefund_status();
						statusPrefix = "退款";
					}
					// This is checked after the refund status, so a return-goods status wins when
					// both are set. For example, refund "A" with goods status "B" gives the return
					// prefix and status "B".
					if(ZsUtils.isNotEmpty(entityButtonSale.getRefund_goods_status())) {
						statusValue = entityButtonSale.getRefund_goods_status();
						statusPrefix = "退货";
					}
					viewHolder.my_sale_list_item_no.setText(statusPrefix + "单号：" + entityButtonSale.getOr_return_sn());
					viewHolder.my_sale_list_item_createDate
							.setText(entityButtonSale.getOr_create_time());
					// The count is the size of the goods list, or 0 when ZsUtils.isNotEmpty
					// rejects that list.
					int pdtNum = 0;
					if(ZsUtils.isNotEmpty(entityButtonSale.getListAfterSaleGoodsInfo())) {
						pdtNum = entityButtonSale.getListAfterSaleGoodsInfo().size();
					}
					// Appending "" turns the int into text; setText(int) would instead treat the
					// number as a string resource id.
					viewHolder.my_sale_list_item_num.setText(pdtNum + "");
					viewHolder.my_sale_list_item_statusValue.setText(statusValue);
	
					// The default picture is set first, so a recycled row never keeps the previous
					// record's image when this record has no goods or no picture URL.
					viewHolder.my_sale_list_item_left_image
							.setImageResource(R.drawable.default_picture);
					
					if(ZsUtils.isNotEmpty(entityButtonSale.getListAfterSaleGoodsInfo())) {
						// Only the first goods entry's picture is shown in the row.
						String imageUrlFull = ((AfterSaleGoodsInfo) entityButtonSale
								.getListAfterSaleGoodsInfo().get(0)).getOi_pic();
						if(ZsUtils.isNotEmpty(imageUrlFull)) {
							WebCachImagePlugin.displayImage(
									viewHolder.my_sale_list_item_left_image,
									imageUrlFull);
						}
					} 
				}
			}
		} catch (NumberFormatException ex) {
			Log.e(TAG, "getView()：" + ex.getMessage());
		}
		return convertView;
	}

	class ViewHolder {
		public TextView my_sale_list_item_no;
		public TextView my_sale_list_item_createDate;
		public ImageView my_sale_list_item_left_image;
		public TextView my_sale_list_item_statusValue;
		public TextView my_sale_list_item_num;
	}
}
