/*
 * Popup that lets the user pick one value per product specification and shows the price and stock
 * of the matching SKU. The constructor builds a title and a horizontal row of value chips for each
 * specification, seeding selectedValues from each preselected value or first value. A chip click
 * stores its value, restyles its row and calls updateSelection. That method rebuilds the confirm
 * button's tag and searches skus for the entry whose properties_name holds every "name:value"
 * pair. Confirm and cancel clicks go to the caller's listener, which reads the tag and
 * curSelectSkuIndex.
 */
package com.mitanex.bbc.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.GoodsStandard;
import com.mitanex.bbc.model.GoodsStandardDetail;
import com.mitanex.lib.Plugin.WebCachImagePlugin;
import com.mitanex.bbc.fragment.productDetailFragmentPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格选择。确定按钮的tag是所选规格List<String[]>{规格名, 规格值}；curSelectSkuIndex是与所选规格相符的sku在skus中的下标
 */
public class ItemInfoGuiGePopupWindow extends PopupWindow {
	/**
	 * Keeps its initial 0 when skus is null. Otherwise updateSelection sets it to the matching
	 * index, or to -1 when no SKU matches.
	 */
	public int curSelectSkuIndex = 0;
	private List<GoodsStandard> standards;
	private List<GoodsStandardDetail> skus;
	/**
	 * Holds one chosen value per specification, parallel to standards by index. A specification
	 * with no values gets an empty string.
	 */
	private String[] selectedValues;
	private View confirm;
	private TextView txtPrice;
	private TextView txtStock;
	private Activity context;

	public ItemInfoGuiGePopupWindow(Activity context, View.OnClickListener itemsOnClick, List<GoodsStandard> standards,
			String picture, String name, List<GoodsStandardDetail> skus, boolean isShowPrice, String unused1, String unused2) {
		super(LayoutInflater.from(context).inflate(R.layout.iteminfo_guige_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.context = context;
		// Null standards becomes an empty list, so the array sizing and every loop over standards
		// still work.
		this.standards = standards != null ? standards : new ArrayList<GoodsStandard>();
		this.skus = skus;
		View view = getContentView();
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		WebCachImagePlugin.displayImage((ImageView) view.findViewById(R.id.img_itemInfo_guige_dialog_pic), picture);
		((TextView) view.findViewById(R.id.txt_itemInfo_guige_dialog_name)).setText(name);
		txtPrice = (TextView) view.findViewById(R.id.txt_itemInfo_guige_dialog_price);
		txtPrice.setVisibility(isShowPrice ? View.VISIBLE : View.GONE);
		txtStock = (TextView) view.findViewById(R.id.txt_itemInfo_guige_dialog_stock);
		confirm = view.findViewById(R.id.btn_itemInfo_guige_dialog_confirm);
		confirm.setOnClickListener(itemsOnClick);
		view.findViewById(R.id.img_itemInfo_guige_dialog_cancel).setOnClickListener(itemsOnClick);

		LinearLayout specs = (LinearLayout) view.findViewById(R.id.ll_itemInfo_guige_dialog_specs);
		selectedValues = new String[this.standards.size()];
		for (int i = 0; i < this.standards.size(); i++) {
			GoodsStandard gs = this.standards.get(i);
			List<String> values = new ArrayList<String>();
			// valueArr takes priority over sku_value. Null entries in valueArr are dropped, while
			// sku_value entries are copied as they are.
			if (gs.getValueArr() != null) {
				for (String value : gs.getValueArr()) {
					if (value != null) {
						values.add(value);
					}
				}
			} else if (gs.getSku_value() != null) {
				values.addAll(gs.getSku_value());
			}
			// A preselected value wins even when it is not among the listed values; in that case
			// no chip in the row shows as selected.
			selectedValues[i] = gs.getSelectedValue() != null ? gs.getSelectedValue() : values.isEmpty() ? "" : values.get(0);
			TextView title = new TextView(context);
			title.setText(gs.getSku_name());
			title.setPadding(0, 16, 0, 8);
			specs.addView(title);
			HorizontalScrollView scroll = new HorizontalScrollView(context);
			LinearLayout row = new LinearLayout(context);
			scroll.addView(row);
			specs.addView(scroll);
			for (String value : values) {
				row.addView(createValueView(row, i, value));
			}
		}
		// Runs once after all rows exist, so the tag, price and stock match the initial choice
		// before any click.
		updateSelection();
	}

	private TextView createValueView(final LinearLayout row, final int standardIndex, final String value) {
		TextView tv = new TextView(context);
		tv.setText(value);
		// The tag holds the value so the click handler can tell which sibling chip to highlight.
		tv.setTag(value);
		tv.setPadding(24, 12, 24, 12);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.rightMargin = 16;
		tv.setLayoutParams(lp);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the clicked row is restyled; chips of other specifications keep their look.
				selectedValues[standardIndex] = value;
				for (int j = 0; j < row.getChildCount(); j++) {
					setSelected((TextView) row.getChildAt(j), value.equals(row.getChildAt(j).getTag()));
				}
				updateSelection();
			}
		});
		// The initial look follows selectedValues, which the constructor filled for this index
		// before creating the row's chips.
		setSelected(tv, value.equals(selectedValues[standardIndex]));
		return tv;
	}

	private void setSelected(TextView tv, boolean selected) {
		tv.setBackgroundResource(selected ? R.drawable.widgets_spec_selected : R.drawable.widgets_spec_normal);
		tv.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
	}

	/**
	 * 更新确定按钮的tag，并找出所选规格对应的sku(同商品详情的匹配规则：properties_name包含每个"规格名:规格值"，取最后一个)
	 */
	private void updateSelection() {
		List<String[]> listParams = new ArrayList<String[]>();
		for (int i = 0; i < standards.size(); i++) {
			// Pairs follow the order of standards, each as {specification name, chosen value}.
			listParams.add(new String[] { standards.get(i).getSku_name(), selectedValues[i] });
		}
		confirm.setTag(listParams);
		// Without skus only the tag is updated. The price and stock text stay as they are.
		if (skus == null) {
			return;
		}
		// Reset before the search, so a selection with no match ends with blank price and stock.
		curSelectSkuIndex = -1;
		for (int i = 0; i < skus.size(); i++) {
			boolean isMatching = skus.get(i) != null && skus.get(i).getProperties_name() != null;
			// Every specification must match, and the first miss ends the inner loop. With no
			// standards, every non-null SKU that has a properties_name matches.
			for (int j = 0; isMatching && j < standards.size(); j++) {
				isMatching = productDetailFragmentPage.hasSkuProp(skus.get(i).getProperties_name(), standards.get(j).getSku_name() + ":" + selectedValues[j]);
			}
			if (isMatching) {
				// There is no break, so the latest match overwrites earlier ones; matches at 1 and
				// 4 give 4.
				curSelectSkuIndex = i;
			}
		}
		if (curSelectSkuIndex >= 0 && curSelectSkuIndex < skus.size()) {
			// Price gets a yuan-sign prefix and stock a label prefix, both read from the chosen
			// SKU.
			txtPrice.setText("￥" + skus.get(curSelectSkuIndex).getPrice());
			txtStock.setText("库存：" + skus.get(curSelectSkuIndex).getQuantity());
		} else {
			txtPrice.setText("");
			txtStock.setText("");
		}
	}
}
