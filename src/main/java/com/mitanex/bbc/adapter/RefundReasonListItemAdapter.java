/*
 * Shows the refund reasons in a dialog list. Each row displays its reason text and a selected or
 * unselected mark. Tapping a row copies that reason onto the button passed in and dismisses the
 * dialog. The reason list, dialog, button and preset reason are all fixed at construction. getView
 * reuses recycled rows through a ViewHolder stored in each row's tag.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.ui.ApplyForAfterSaleActivity;
import com.mitanex.bbc.util.ZsUtils;

import java.util.List;

/**
 * 商品退款原因列表适配器
 */
public class RefundReasonListItemAdapter extends BaseAdapter{
	/**
	 * Backing reason list; getCount and getItem treat null as an empty list.
	 */
	private List<String> listData;
	private ApplyForAfterSaleActivity mContext;
	/** 退款原因 **/
	private String refundReason;
	/** 对话框 **/
	private Dialog refund_dialog;
	/** Button控件 **/
    private Button applyFor_afterSale_reason ;
	/**
	 * 
	 * @param mContext 上下文环境
	 * @param listData 退款原因列表
	 * @param refundReason 退款原因(默认)
	 * @param refund_dialog 对话框 
	 * @param applyFor_afterSale_reason Button控件
	 */
	public RefundReasonListItemAdapter( ApplyForAfterSaleActivity mContext,List<String> listData,String refundReason,
			Dialog refund_dialog,Button applyFor_afterSale_reason){
		this.mContext=mContext;
		this.listData=listData;
		this.refundReason=refundReason;
		this.refund_dialog = refund_dialog;
		this.applyFor_afterSale_reason = applyFor_afterSale_reason;
	}
	@Override
	public int getCount() {
		return listData!=null?listData.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when the list is null or the position is at or past its
		// end.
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
		// A row is inflated and its three views looked up only once; recycled rows get the same
		// views back from the tag set here.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=(LinearLayout)((LayoutInflater)mContext.getSystemService(
					mContext.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_list_refund_reason, null);
			viewHolder.after_sale_list_item_itemInfo=(RelativeLayout)convertView.findViewById(R.id.rl_refund_reason_list_item_itemInfo);
			viewHolder.after_sale_list_item_itemInfo_imageBtn=(ImageView)convertView.findViewById(R.id.img_refund_reason_list_item_itemInfo);
			viewHolder.refund_reason_itemTextName=(TextView)convertView.findViewById(R.id.txt_refund_reason_itemTextName);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		if(listData!=null && listData.size() > 0){
			final String reason =listData.get(position);
			// Only a non-empty reason is bound; otherwise the row is returned showing whatever it
			// already held.
			if(ZsUtils.isNotEmpty(reason)){
				viewHolder.refund_reason_itemTextName.setText(reason);
				// The click listener reads the reason back from this tag on the clicked view.
				viewHolder.after_sale_list_item_itemInfo.setTag(reason);
				viewHolder.after_sale_list_item_itemInfo.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Writes the tapped reason onto the caller's button, then closes the
						// dialog; the adapter's own refundReason is not changed.
						applyFor_afterSale_reason.setText(v.getTag().toString());
						refund_dialog.dismiss();
					}
				});
				
				// The mark compares against the reason given at construction: a preset of X marks
				// only the row whose text equals X, and an empty preset leaves every row
				// unselected.
				if(ZsUtils.isNotEmpty(refundReason) && refundReason.equals(reason)){
					 viewHolder.after_sale_list_item_itemInfo_imageBtn.setImageResource(R.drawable.list_selected_true);
				}else{
					viewHolder.after_sale_list_item_itemInfo_imageBtn.setImageResource(R.drawable.list_selected_false);
				}
			}
		}
		return convertView;
	}
	/**
	 * Holds one row's views so recycled rows skip repeated findViewById lookups.
	 */
	class ViewHolder{
		/** 整个RelativeLayout控件 **/
		public RelativeLayout after_sale_list_item_itemInfo;
		/** 右侧默认选择ImageView控件 **/
		public ImageView after_sale_list_item_itemInfo_imageBtn;
		/** 退款原因TextView控件 **/
		public TextView refund_reason_itemTextName;
	}
}
