/*
 * Shows a set of combination goods. The user ticks the extra goods and picks each one's
 * specification in a popup, and the total of the ticked goods is written to amountView. An item's
 * price is its chosen SKU's combination price when one is set, and otherwise its base combination
 * price. The root goods stays ticked. Picking a specification matches the chosen values against
 * the goods' SKUs, stores the matching SKU's price and id on the goods object, and then redraws
 * the rows and the total. The CustomProgress argument of the constructor is accepted but not
 * stored.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.CollGoods;
import com.mitanex.bbc.model.GoodsStandard;
import com.mitanex.bbc.model.GoodsStandardDetail;
import com.mitanex.bbc.util.CustomProgress;
import com.mitanex.bbc.util.ItemInfoGuiGePopupWindow;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;
import com.mitanex.bbc.fragment.productDetailFragmentPage;

import java.util.List;

/**
 * 组合商品 适配器：勾选商品、选择规格并合计总价
 */
public class FcItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<CollGoods> listData;
	/**
	 * parentView anchors the specification popup, amountView receives the total, and
	 * skusChoiceLayout is shown only while the popup is open.
	 */
	private RelativeLayout parentView;
	private TextView amountView;
	private LinearLayout skusChoiceLayout;
	/**
	 * menuWindow holds the popup that is currently open, so its click listener can dismiss it.
	 */
	private ItemInfoGuiGePopupWindow menuWindow;

	public FcItemAdapter(Context mContext, List<CollGoods> listData, RelativeLayout parentView, TextView amountView,
			CustomProgress progressDialog, LinearLayout skusChoiceLayout) {
		this.mContext = mContext;
		this.listData = listData;
		this.parentView = parentView;
		this.amountView = amountView;
		this.skusChoiceLayout = skusChoiceLayout;
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_fc, null);
			viewHolder.imgCheck = (ImageView) convertView.findViewById(R.id.img_fc_item_check);
			viewHolder.imgPicture = (ImageView) convertView.findViewById(R.id.img_fc_item);
			viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_fc_item_name);
			viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txt_fc_item_price);
			viewHolder.txtSkus = (TextView) convertView.findViewById(R.id.txt_fc_item_skus);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final CollGoods collGoods = listData.get(position);
		if (ZsUtils.isNotEmpty(collGoods)) {
			viewHolder.imgCheck.setImageResource(collGoods.isSelected() ? R.drawable.gou : R.drawable.gouhei);
			viewHolder.imgPicture.setImageResource(R.drawable.default_picture);
			if (ZsUtils.isNotEmpty(collGoods.getGpic())) {
				WebCachImagePlugin.displayImage(viewHolder.imgPicture, collGoods.getGpic());
			}
			viewHolder.txtName.setText(collGoods.getGname());
			// The chosen SKU price takes precedence over the base combination price, so after a
			// specification is picked the row shows that price.
			viewHolder.txtPrice.setText("￥" + ZsUtils.isNumberTow(ZsUtils.isNotEmpty(collGoods.getSelectedSkusPrice())
					? collGoods.getSelectedSkusPrice() : collGoods.getGcoll_price()));
			viewHolder.txtSkus.setText(collGoods.getInitShowSkus());
			// 原始商品始终选中
			viewHolder.imgCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps on the root goods are ignored, so it can never be unticked.
					if (!collGoods.isRootGoods()) {
						collGoods.setSelected(!collGoods.isSelected());
						notifyDataSetChanged();
						showAmount();
					}
				}
			});
			viewHolder.txtSkus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showGuige(collGoods);
				}
			});
		}
		return convertView;
	}

	/**
	 * 合计选中商品的价格
	 */
	private void showAmount() {
		// Example: ticked A with no SKU price and base price "99", ticked B with SKU price "20.5",
		// and unticked C at "10" give a sum of 119.5, which is then passed through
		// ZsUtils.isNumberTow for display. Prices must be numeric strings for Double.valueOf to
		// parse them.
		double sum = 0;
		for (CollGoods collGoods : listData) {
			String price = ZsUtils.isNotEmpty(collGoods.getSelectedSkusPrice())
					? collGoods.getSelectedSkusPrice() : collGoods.getGcoll_price();
			if (collGoods.isSelected() && ZsUtils.isNotEmpty(price)) {
				sum += Double.valueOf(price);
			}
		}
		amountView.setText("￥" + ZsUtils.isNumberTow(sum + ""));
	}

	/**
	 * 规格选择
	 */
	private void showGuige(final CollGoods collGoods) {
		// Goods without any specification list open no popup.
		if (ZsUtils.isEmpty(collGoods.getListGoodsStandard())) {
			return;
		}
		skusChoiceLayout.setVisibility(View.VISIBLE);
		menuWindow = new ItemInfoGuiGePopupWindow((Activity) mContext, new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View view) {
				// Only the confirm button applies the choice; every click, confirm or not,
				// dismisses the popup below.
				if (view.getId() == R.id.btn_itemInfo_guige_dialog_confirm) {
					// The tag holds [name, value] pairs. Each standard whose trimmed sku_name
					// equals a pair's trimmed name takes that pair's trimmed value; for example, a
					// pair "Color", "Red" sets the standard named "Color" to "Red".
					List<String[]> listParams = (List<String[]>) view.getTag();
					if (listParams != null) {
						for (GoodsStandard goodsStandard : collGoods.getListGoodsStandard()) {
							for (String[] strArr : listParams) {
								if (ZsUtils.isNotEmpty(goodsStandard.getSku_name())
										&& goodsStandard.getSku_name().trim().equals(strArr[0].trim())) {
									goodsStandard.setSelectedValue(strArr[1].trim());
								}
							}
						}
						selectSku(collGoods);
					}
				}
				menuWindow.dismiss();
			}
		}, collGoods.getListGoodsStandard(), collGoods.getGpic(), collGoods.getGname(), collGoods.getListSkus(), false, null, null);
		// The popup opens at the bottom of parentView, and its dismiss listener hides the overlay
		// layout again.
		menuWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				skusChoiceLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 按选中的规格值找到对应的SKU，更新价格与显示
	 */
	private void selectSku(CollGoods collGoods) {
		// The chosen values are joined with two spaces each, including a trailing pair; for
		// example, "Red" and "XL" give "Red  XL  ".
		StringBuffer sb = new StringBuffer("");
		for (GoodsStandard goodsStandard : collGoods.getListGoodsStandard()) {
			sb.append(goodsStandard.getSelectedValue() + "  ");
		}
		collGoods.setInitShowSkus(sb.toString());
		if (ZsUtils.isNotEmpty(collGoods.getListSkus())) {
			for (GoodsStandardDetail sku : collGoods.getListSkus()) {
				// A SKU matches only if hasSkuProp finds every "name:value" pair of the current
				// choice in its properties_name.
				boolean isMach = true;
				for (GoodsStandard goodsStandard : collGoods.getListGoodsStandard()) {
					if (!productDetailFragmentPage.hasSkuProp(sku.getProperties_name(), goodsStandard.getSku_name() + ":" + goodsStandard.getSelectedValue())) {
						isMach = false;
						break;
					}
				}
				// The last matching SKU with a real price wins, and the text "null" counts as no
				// price. If nothing matches, the previously chosen price and id are kept.
				if (isMach && ZsUtils.isNotEmpty(sku.getPdt_collocation_price()) && !"null".equals(sku.getPdt_collocation_price())) {
					collGoods.setSelectedSkusPrice(sku.getPdt_collocation_price());
					collGoods.setSelectedSkusId(sku.getSku_id());
				}
			}
		}
		notifyDataSetChanged();
		showAmount();
	}

	class ViewHolder {
		public ImageView imgCheck;
		public ImageView imgPicture;
		public TextView txtName;
		public TextView txtPrice;
		public TextView txtSkus;
	}
}
