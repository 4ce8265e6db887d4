/*
 * Backs the goods list on the after-sale application screen. Each row shows a goods item's
 * picture, name, price and quantity, plus a check image drawn from that item's selected flag.
 * Selection is stored on the GoodsInfo objects themselves. The constructor, resetData, the per-row
 * toggle listeners and getView therefore all read and write the same list that getData hands back.
 * Tapping the picture opens the item detail screen for the goods id kept in the view's tag.
 * Tapping the check image flips the flag, but only when the request type is not "refund".
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.model.GoodsInfo;
import com.mitanex.bbc.ui.ApplyForAfterSaleActivity;
import com.mitanex.bbc.util.PictureManage;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.List;

/**
 * 售后申请 商品列表 适配器
 * 
 */
public class AfterSaleItemAdapter extends BaseAdapter {

	/**
	 * Typed as the activity rather than a plain Context because the picture click calls
	 * startActivity and overridePendingTransition on it.
	 */
	private ApplyForAfterSaleActivity mContext;
	/**
	 * Shared with the caller; selection flags are written straight into these objects, not into a
	 * separate set.
	 */
	private List<GoodsInfo> listGoodsInfo;
	/**
	 * Only compared against "refund"; any other value, null included, gives every row a toggle,
	 * since "refund".equals(null) is false.
	 */
	private String requestType;

	public AfterSaleItemAdapter(ApplyForAfterSaleActivity mContext,
			List<GoodsInfo> listGoodsInfo, String requestType) {
		super();
		this.mContext = mContext;
		this.listGoodsInfo = listGoodsInfo;
		this.requestType = requestType;
		// Every item starts selected; getView then shows each item's own selection.
		if(ZsUtils.isNotEmpty(listGoodsInfo)){
			for (GoodsInfo goodsInfo : listGoodsInfo) {
				if(ZsUtils.isNotEmpty(goodsInfo)){
					goodsInfo.setSelected(true);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return listGoodsInfo != null ? listGoodsInfo.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end yields null instead of throwing.
		return listGoodsInfo != null && listGoodsInfo.size() > position? listGoodsInfo.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * 获取 商品 数据
	 * 
	 * @return
	 */
	public List<GoodsInfo> getData() {
		// Returns the live list itself, so the flags read from it reflect every tap so far; when
		// ZsUtils.isNotEmpty rejects the list, the result is null.
		return ZsUtils.isNotEmpty(listGoodsInfo)? listGoodsInfo : null;
	}
	/**
	 * 重置所有数据的 选中状态
	 */
	public void resetData(){
		if(ZsUtils.isNotEmpty(listGoodsInfo)){
			for (GoodsInfo goodsInfo : listGoodsInfo) {
				if(ZsUtils.isNotEmpty(goodsInfo)){
					goodsInfo.setSelected(false);
				}
			}
			// Forces visible rows to redraw with the cleared image. In a "refund" adapter, getView
			// sets each redrawn row back to selected.
			notifyDataSetChanged();
		}
	} 

	/**
	 * 加载 商品 数据
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		LayoutInflater inflater;
		// Inflate and look up views only for a new row; a recycled row gets its cached holder back
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = (LinearLayout) inflater.inflate(R.layout.item_list_after_sale_adapter,
					null);

			viewHolder.afterSaleAdapterItem = (RelativeLayout) convertView
					.findViewById(R.id.rl_after_sale_adapter_item_itemInfo);
			viewHolder.afterSaleAdapterItemImageBtn = (ImageView) convertView
					.findViewById(R.id.img_after_sale_adapter_item_itemInfo);
			viewHolder.afterSaleLeftImage = (ImageView) convertView
					.findViewById(R.id.img_after_sale_left);
			viewHolder.afterSaleItemTextName = (TextView) convertView
					.findViewById(R.id.txt_after_sale_itemTextName);
			viewHolder.afterSaleItemTextPrice = (TextView) convertView
					.findViewById(R.id.txt_after_sale_itemTextPrice);
			viewHolder.afterSaleNum = (TextView) convertView
					.findViewById(R.id.txt_after_sale_num);
			

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Binding is skipped when the list is empty or the item is null, leaving a recycled row
		// showing its previous content.
		if (listGoodsInfo != null && listGoodsInfo.size() > 0) {
			GoodsInfo goodsInfo = listGoodsInfo.get(position);
			if (goodsInfo != null) {

				// Set the placeholder first so a recycled row never shows the previous item's
				// picture while the new one loads or when this item has no picture.
				viewHolder.afterSaleLeftImage.setImageResource(R.drawable.default_picture);
				String picture = goodsInfo.getG_picture();
				if (ZsUtils.isNotEmpty(picture)) {
					String imageUrlFull = picture;
					WebCachImagePlugin.displayImage(viewHolder.afterSaleLeftImage, imageUrlFull);					
				}
				// The price goes through ZsUtils.isNumberTow before the currency sign is
				// prepended.
				viewHolder.afterSaleItemTextPrice.setText("￥"+ZsUtils.isNumberTow(goodsInfo.getOi_price()));
				viewHolder.afterSaleItemTextName.setText(goodsInfo.getOi_g_name());
				viewHolder.afterSaleNum.setText("数量："+goodsInfo.getOi_nums());
				// The goods id is kept on the image so the click listener below can read it back
				// with v.getTag().
				viewHolder.afterSaleLeftImage.setTag(goodsInfo.getG_id());
				viewHolder.afterSaleLeftImage.setOnTouchListener(PictureManage.VIEW_TOUCH_DARK);
				
				// A fresh listener per bind is harmless here because it only reads the id from the
				// tag, not from captured row data.
				viewHolder.afterSaleLeftImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent itemInfoActivity = new Intent(mContext, ItemInfoSlidingActivity.class);
						itemInfoActivity.putExtra("g_id", v.getTag().toString());
						mContext.startActivity(itemInfoActivity);
						mContext.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
					}
				});
				// A "refund" row is always marked selected; other rows show the item's own
				// selection and get a toggle listener.
				if("refund".equals(requestType)){
					goodsInfo.setSelected(true);
					viewHolder.afterSaleAdapterItemImageBtn.setImageResource(R.drawable.gou);
				}else{
					viewHolder.afterSaleAdapterItemImageBtn.setImageResource(goodsInfo.isSelected() ? R.drawable.gou : R.drawable.gouhei);
					// A new listener bound to this row's item and image replaces whatever a
					// recycled view carried, so a tap never toggles an earlier item.
					viewHolder.afterSaleAdapterItemImageBtn.setOnClickListener(new ItemRightImageOnclick(goodsInfo,viewHolder.afterSaleAdapterItemImageBtn));
				}
			}

		}
		return convertView;
	}

	/**
	 * Toggles one item's flag and swaps its check image in place, so only this row changes and
	 * notifyDataSetChanged is not needed.
	 */
	class ItemRightImageOnclick implements View.OnClickListener{
		private GoodsInfo item;
		private ImageView imageView;
		public ItemRightImageOnclick(GoodsInfo item,ImageView imageView) {
			super();
			this.item = item;
			this.imageView=imageView;
		}
		@Override
		public void onClick(View v) {
			// For example, a selected item switches to the gouhei image and becomes unselected;
			// anything else switches to gou and becomes selected.
			if(ZsUtils.isNotEmpty(item) && item.isSelected()){
				imageView.setImageResource(R.drawable.gouhei);
				item.setSelected(false);
			}else{
				imageView.setImageResource(R.drawable.gou);
				item.setSelected(true);
			}
		}
	}
	

	/**
	 * Caches the looked-up child views so findViewById runs only once per inflated row.
	 */
	class ViewHolder {
		public ImageView afterSaleAdapterItemImageBtn;
		public RelativeLayout afterSaleAdapterItem;
		public ImageView afterSaleLeftImage;
		public TextView afterSaleItemTextName;
		public TextView afterSaleItemTextPrice;
		private TextView afterSaleNum;
	}

	
}
