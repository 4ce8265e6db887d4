/*
 * Shows the cart rows held in the shared static list AppConf.listOrderItem and turns taps on them
 * into cart actions on the owning ShoppingCarFragment. The adapter keeps no copy: getCount,
 * getItem, getView and all listeners read that list directly, so whoever changes it must call
 * dataIsChange or notifyDataSetChanged afterwards. getView binds each recycled row through a
 * ViewHolder, styling gift items, joining neighbouring items that share an fc_id and flagging
 * counts above stock. The plus and minus listeners send a new count to the fragment, the checkbox
 * listener toggles selection and reloads, and dataIsChange swaps the empty and filled layouts and
 * redraws.
 */
package com.mitanex.bbc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.fragment.ShoppingCarFragment;
import com.mitanex.bbc.model.AryPriceData;
import com.mitanex.bbc.model.CarGoodsInfoModel;
import com.mitanex.bbc.util.PictureManage;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

/**
 * 购物车数据Adapter
 * 
 */
public class ShoppingCarItemAdapter extends BaseAdapter {

	/**
	 * Context used to inflate rows, start the goods detail screen and show toasts.
	 */
	private Context mContext;
	/**
	 * Written by both quantity listeners on each click just before it is parsed, so it holds only
	 * the last clicked item's pdt_min_num.
	 */
	private String min_num;
	/**
	 * Shown when the cart list is empty and hidden otherwise; dataIsChange is the only code here
	 * that switches it and the filled layout below.
	 */
	private LinearLayout shoppingCar_content_lay_empty;
	private LinearLayout shoppingCar_content_lay_haveGoods;
	/**
	 * Owning fragment: supplies the tasks that edit and reload the cart, the gift clearing, the
	 * bottom bar update and the activity used for the slide transition.
	 */
	private ShoppingCarFragment shoppingCarActivity;

	public ShoppingCarItemAdapter(Context mContext,
			ShoppingCarFragment shoppingCarActivity,
			LinearLayout shoppingCar_content_lay_empty,
			LinearLayout shoppingCar_content_lay_haveGoods) {
		this.mContext = mContext;
		this.shoppingCarActivity = shoppingCarActivity;
		this.shoppingCar_content_lay_empty = shoppingCar_content_lay_empty;
		this.shoppingCar_content_lay_haveGoods = shoppingCar_content_lay_haveGoods;
	}

	@Override
	public int getCount() {
		// Counts the static list at call time, so a null or empty list yields zero rows.
		return AppConf.listOrderItem != null ? AppConf.listOrderItem.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end of the list return null instead of throwing.
		return AppConf.listOrderItem != null
				&& AppConf.listOrderItem.size() > position ? AppConf.listOrderItem
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; nothing in this adapter reads item ids.
		return 0;
	}

	@Override
	@SuppressLint({ "InflateParams", "ResourceAsColor" })
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A fresh row is inflated and its child views looked up once; a recycled row gets the same
		// holder back from its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = (LinearLayout) ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.item_list_shopping_car, null);

			viewHolder.shopping_car_list_item_shopTitle = (RelativeLayout) convertView
					.findViewById(R.id.rl_shopping_car_list_item_shopTitle);

			viewHolder.shopping_car_list_item_shopTitle_imageBtn = (ImageView) convertView
					.findViewById(R.id.img_shopping_car_list_item_shopTitle_imageBtn);

			viewHolder.shopping_car_list_item_itemInfo = (RelativeLayout) convertView
					.findViewById(R.id.rl_shopping_car_list_item_itemInfo);

			viewHolder.shopping_car_list_item_itemInfo_imageBtn = (ImageView) convertView
					.findViewById(R.id.img_shopping_car_list_item_itemInfo_imageBtn);

			viewHolder.shopping_car_list_item_shopName = (TextView) convertView
					.findViewById(R.id.txt_shopping_car_list_item_shopName);

			viewHolder.shopping_car_standard = (TextView) convertView
					.findViewById(R.id.txt_shopping_car_standard);

			viewHolder.shopping_car_left_image = (ImageView) convertView
					.findViewById(R.id.img_shopping_car_left);

			viewHolder.shopping_car_itemTextName = (TextView) convertView
					.findViewById(R.id.txt_shopping_car_itemTextName);

			viewHolder.shopping_car_itemTextPrice = (TextView) convertView
					.findViewById(R.id.txt_shopping_car_itemTextPrice);

			viewHolder.shopping_car_itemTextNum = (TextView) convertView
					.findViewById(R.id.txt_shopping_car_itemTextNum);

			viewHolder.shopping_car_list_item_numJian = (ImageView) convertView
					.findViewById(R.id.img_shopping_car_list_item_numJian);

			viewHolder.shopping_car_list_item_numJia = (ImageView) convertView
					.findViewById(R.id.img_shopping_car_list_item_numJia);

			viewHolder.shopping_car_list_item_bottom_image = (ImageView) convertView
					.findViewById(R.id.img_shopping_car_list_item_bottom);

			viewHolder.shopping_car_rule_name = (TextView) convertView
					.findViewById(R.id.txt_shopping_car_rule_name);

			viewHolder.shopping_car_list_item_numLay = (LinearLayout) convertView
					.findViewById(R.id.ll_shopping_car_list_item_numLay);

			viewHolder.shopping_car_list_item_line = (ImageView) convertView
					.findViewById(R.id.img_shopping_car_list_item_line);

			viewHolder.shopping_car_list_item_blank = (ImageView) convertView
					.findViewById(R.id.img_shopping_car_list_item_blank);

			// Saves the rule label's colours as the layout defines them, before any bind changes
			// them, so each bind can undo a red out of stock label left on a recycled row.
			viewHolder.shopping_car_rule_name_color = viewHolder.shopping_car_rule_name
					.getTextColors();

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Any exception while binding, such as a non-numeric min count, stock, count or g_id, is
		// caught and dropped, so the row is returned with only the steps done before it.
		try {
			if (ZsUtils.isNotEmpty(AppConf.listOrderItem)) {

				// Only the last row shows the bottom image: with 3 items, position 2 shows it and
				// positions 0 and 1 hide it.
				if ((AppConf.listOrderItem.size() - 1) == position) {
					viewHolder.shopping_car_list_item_bottom_image
							.setVisibility(View.VISIBLE);
				} else {
					viewHolder.shopping_car_list_item_bottom_image
							.setVisibility(View.GONE);
				}

				// 获取购物车对象
				CarGoodsInfoModel item = AppConf.listOrderItem.get(position);
				if (item != null) {

					// 设置图片
					viewHolder.shopping_car_left_image
							.setImageResource(R.drawable.default_picture);
					// The default picture is set first so a recycled row never keeps the previous
					// item's image when this item has no picture.
					String picture = item.getG_picture();
					if (ZsUtils.isNotEmpty(picture)) {
						String imageUrlFull = picture;
						WebCachImagePlugin.displayImage(
								viewHolder.shopping_car_left_image,
								imageUrlFull);
					}

					// Goods type "2" is treated as a gift: its checkbox is hidden, its name is red
					// and its minus, count and plus views are removed. Other items get all of
					// these back, which a recycled row that last showed a gift needs.
					if ("2".equals(item.getGoodsType())) {

						viewHolder.shopping_car_list_item_itemInfo_imageBtn
						.setVisibility(View.INVISIBLE);

						// 赠品，固定为红色的字体
						viewHolder.shopping_car_itemTextName
								.setTextColor(Color.parseColor("#E45A5B"));

						viewHolder.shopping_car_list_item_numJian
								.setVisibility(View.GONE);
						viewHolder.shopping_car_itemTextNum
								.setVisibility(View.GONE);
						viewHolder.shopping_car_list_item_numJia
								.setVisibility(View.GONE);

					} else {

						viewHolder.shopping_car_list_item_itemInfo_imageBtn
						.setVisibility(View.VISIBLE);

						viewHolder.shopping_car_itemTextName
								.setTextColor(Color.parseColor("#494949"));
						viewHolder.shopping_car_list_item_numJian
								.setVisibility(View.VISIBLE);
						viewHolder.shopping_car_itemTextNum
								.setVisibility(View.VISIBLE);
						viewHolder.shopping_car_list_item_numJia
								.setVisibility(View.VISIBLE);

					}
					
					// 购物车产品绑定
					if (ZsUtils.isNotEmpty(item.getFc_id())) {
						// Items with an fc_id form a bundle: the quantity controls are hidden and
						// neighbours with the same fc_id are joined. The spacer goes when the next
						// item shares the fc_id; the line and checkbox go and the name turns grey
						// when the previous one does, so only a bundle's first row keeps a
						// checkbox. E.g. [A fc 7, B fc 7, C none]: A hides its spacer, B hides its
						// line and checkbox and greys its name, C shows everything.
						viewHolder.shopping_car_list_item_numLay
								.setVisibility(View.GONE);
						viewHolder.shopping_car_list_item_blank
								.setVisibility(View.VISIBLE);
						viewHolder.shopping_car_list_item_line
								.setVisibility(View.VISIBLE);
						// 判断下一个数据是否绑定
						if (position + 1 + 1 <= AppConf.listOrderItem.size()) {
							// position + 2 <= size means a next item exists, so the last row skips
							// this check.
							CarGoodsInfoModel carGoodsInfoModel_next = AppConf.listOrderItem
									.get(position + 1);
							if (ZsUtils.isNotEmpty(carGoodsInfoModel_next
									.getFc_id())
									&& item.getFc_id().equals(
											carGoodsInfoModel_next.getFc_id())) {
								viewHolder.shopping_car_list_item_blank
										.setVisibility(View.GONE);
							}
						}
						// 判断上一个数据是否绑定
						if (position > 0) {
							CarGoodsInfoModel carGoodsInfoModel_last = AppConf.listOrderItem
									.get(position - 1);
							if (ZsUtils.isNotEmpty(carGoodsInfoModel_last
									.getFc_id())
									&& item.getFc_id().equals(
											carGoodsInfoModel_last.getFc_id())) {
								viewHolder.shopping_car_itemTextName.setTextColor(Color.parseColor("#696969"));
								viewHolder.shopping_car_list_item_itemInfo_imageBtn.setVisibility(View.INVISIBLE);
								viewHolder.shopping_car_list_item_line
										.setVisibility(View.GONE);
							}
						}
					} else {
						viewHolder.shopping_car_list_item_numLay
								.setVisibility(View.VISIBLE);
						viewHolder.shopping_car_list_item_blank
								.setVisibility(View.VISIBLE);
						viewHolder.shopping_car_list_item_line
								.setVisibility(View.VISIBLE);
					}

					// 默认规格
					viewHolder.shopping_car_standard.setText(item.getPdt_spec());

					// 名称
					viewHolder.shopping_car_itemTextName.setText(item
							.getG_name());

					// 价格
					viewHolder.shopping_car_itemTextPrice.setText("￥"
							+ ZsUtils.isNumberTow(item.getF_price()));

					// 购物车中数据的数量
					viewHolder.shopping_car_itemTextNum.setText(item
							.getPdt_nums());

					// 显示规则名称
					viewHolder.shopping_car_rule_name
							.setTextColor(viewHolder.shopping_car_rule_name_color);
					// A rule name of one or two characters is padded with three spaces on each
					// side, so "新" becomes "   新   "; an empty rule name hides the label and
					// clears its text.
					if (ZsUtils.isNotEmpty(item.getPdt_rule_name())) {
						String rule_name = item.getPdt_rule_name();
						if (rule_name.length() <= 2) {
							rule_name = "   " + rule_name + "   ";
						}

						viewHolder.shopping_car_rule_name
								.setVisibility(View.VISIBLE);
						viewHolder.shopping_car_rule_name.setText(rule_name);
					} else {
						viewHolder.shopping_car_rule_name
								.setVisibility(View.GONE);
						viewHolder.shopping_car_rule_name.setText("");
					}

					// [min_num]等于0时以1作为基数
					int minNum = Integer.valueOf(item.getPdt_min_num());
					// A min count of 0 is used as 1, as in the quantity listeners. E.g. min 0 with
					// count 1 shows the jian1 minus icon, and count 2 shows jian2.
					if (minNum == 0) {
						minNum = 1;
					}

					if (ZsUtils.isNotEmpty(item.getPdt_nums())) {

						// 根据 规则minnum判断 减按钮是否恢复原样
						if (Integer.valueOf(item.getPdt_nums()) > minNum) {
							viewHolder.shopping_car_list_item_numJian
									.setImageResource(R.drawable.jian2);
						} else {
							viewHolder.shopping_car_list_item_numJian
									.setImageResource(R.drawable.jian1);
						}

						// 判断库存
						if (Integer.valueOf(item.getPdt_nums()) > Integer
								.valueOf(item.getPdt_stock())) {
							// 设置文字颜色、文字
							viewHolder.shopping_car_rule_name
									.setVisibility(View.VISIBLE);
							// A count above pdt_stock replaces the label with red 库存不足. A rule
							// name of at most two characters is appended with padding, and a
							// longer one is left off. E.g. count 7, stock 5, rule "新" shows "库存不足
							// 新   ".
							viewHolder.shopping_car_rule_name
									.setTextColor(Color.parseColor("#ff0000"));
							String rule_name = "库存不足";
							if (ZsUtils.isNotEmpty(item.getPdt_rule_name())) {
								String rule = item.getPdt_rule_name();
								if (rule.length() <= 2) {
									rule_name = rule_name + "   " + rule + "   ";
								}
							}
							viewHolder.shopping_car_rule_name.setText(rule_name);
						}
					}

					// 购物车中去商品详情方法
					viewHolder.shopping_car_list_item_itemInfo.setId(Integer
							.valueOf(item.getG_id()));

					// g_id was just stored as this view's id; onClick below reads it back as the
					// g_id extra, so the handler needs no reference to the item.
					viewHolder.shopping_car_list_item_itemInfo
							.setOnTouchListener(PictureManage.VIEW_TOUCH_DARK);

					viewHolder.shopping_car_list_item_itemInfo
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent itemInfoActivity = new Intent(
											mContext,
											ItemInfoSlidingActivity.class);
									itemInfoActivity.putExtra("g_id",
											String.valueOf(view.getId()));
									mContext.startActivity(itemInfoActivity);
									
									// The slide animation is set on the fragment's activity right
									// after startActivity, so the detail screen opens with
									// slide_left_in and slide_left_out.
									shoppingCarActivity
											.getActivity()
											.overridePendingTransition(
													R.anim.slide_left_in,
													R.anim.slide_left_out);
								}
							});

					// 减方法
					viewHolder.shopping_car_list_item_numJian.setTag(item
							.getPdt_id());
					// Both quantity buttons carry the item's pdt_id as their tag, which the
					// listeners send to the edit task as the product to change. A new listener is
					// attached on each bind, so a recycled row always acts on its current item.
					viewHolder.shopping_car_list_item_numJian
							.setOnClickListener(new NumJianListener(
									viewHolder, item));

					// 加方法
					viewHolder.shopping_car_list_item_numJia.setTag(item
							.getPdt_id());
					viewHolder.shopping_car_list_item_numJia
							.setOnClickListener(new NumJiaListener(viewHolder,
									item));

					// The listener keeps the position from this bind and toggles whatever item is
					// at that index when clicked.
					viewHolder.shopping_car_list_item_itemInfo_imageBtn
							.setOnClickListener(new itemInfoContentImageBtnListener(
									position));

					// gou2 marks a selected item and gouhei2 an unselected one.
					if (item.isContentSelected()) {
						viewHolder.shopping_car_list_item_itemInfo_imageBtn
								.setImageResource(R.drawable.gou2);
					} else {
						viewHolder.shopping_car_list_item_itemInfo_imageBtn
								.setImageResource(R.drawable.gouhei2);
					}

					// Only rows flagged as first item update the shop title checkbox; other rows
					// leave its image as it was.
					if (item.isFirstItem()) {

						if (item.isTitleSelected()) {
							viewHolder.shopping_car_list_item_shopTitle_imageBtn
									.setImageResource(R.drawable.gou2);
						} else {
							viewHolder.shopping_car_list_item_shopTitle_imageBtn
									.setImageResource(R.drawable.gouhei2);
						}
					}

				}
			}

		} catch (Exception e) {
		}

		return convertView;
	}

	/**
	 * Caches one row's child views so recycled rows skip the findViewById lookups; one holder is
	 * made per inflated row and kept in its tag.
	 */
	class ViewHolder {
		// 购物车项的标题，暂时没用
		public RelativeLayout shopping_car_list_item_shopTitle;
		public ImageView shopping_car_list_item_shopTitle_imageBtn;
		// 购物车项目信息
		public RelativeLayout shopping_car_list_item_itemInfo;
		public ImageView shopping_car_list_item_itemInfo_imageBtn;
		public TextView shopping_car_list_item_shopName;

		private TextView shopping_car_standard;
		public ImageView shopping_car_left_image;
		public TextView shopping_car_itemTextName;
		public TextView shopping_car_itemTextPrice;
		public TextView shopping_car_itemTextPrice_right;
		public TextView shopping_car_itemTextNum;
		public ImageView shopping_car_list_item_numJian;
		public ImageView shopping_car_list_item_numJia;

		private ImageView shopping_car_list_item_bottom_image;

		private TextView shopping_car_rule_name;
		private LinearLayout shopping_car_list_item_numLay;
		private ImageView shopping_car_list_item_line;
		private ImageView shopping_car_list_item_blank;
		private ColorStateList shopping_car_rule_name_color;
	}

	/**
	 * Toggles the selection of the item at the captured position and copies the new state to every
	 * item sharing its fc_id, so a bundle is selected or cleared as a whole.
	 */
	class itemInfoContentImageBtnListener implements
			android.view.View.OnClickListener {

		private int position;

		public itemInfoContentImageBtnListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {

			try {
				if (ZsUtils.isNotEmpty(AppConf.listOrderItem)) {
					CarGoodsInfoModel carGoodsInfo = AppConf.listOrderItem
							.get(position);

					if (carGoodsInfo.isContentSelected()) {
						carGoodsInfo.setContentSelected(false);

						// 选中商品为绑定的其中一个，则整个绑定都同步选中状态
						if (ZsUtils.isNotEmpty(carGoodsInfo.getFc_id())) {
							for (CarGoodsInfoModel item : AppConf.listOrderItem) {
								if (carGoodsInfo.getFc_id()
										.equals(item.getFc_id())) {
									item.setContentSelected(false);
								}
							}
						}
					} else {
						carGoodsInfo.setContentSelected(true);

						if (ZsUtils.isNotEmpty(carGoodsInfo.getFc_id())) {
							for (CarGoodsInfoModel item : AppConf.listOrderItem) {
								if (carGoodsInfo.getFc_id()
										.equals(item.getFc_id())) {
									item.setContentSelected(true);
								}
							}
						}
					}

					// 重新加载数据
					String sgp = ZsUtils.getSeletedByCar();
					// When ZsUtils.getSeletedByCar returns something non-empty the cart is queried
					// again through the fragment; otherwise the fragment's cleanCarZp runs and the
					// rows are redrawn with no price data.
					if (ZsUtils.isNotEmpty(sgp)) {
						shoppingCarActivity.loadQueryCarAsyncTask();
					} else {
						shoppingCarActivity.cleanCarZp();
						dataIsChange(null);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 控制大购物车项目小加号
	 */
	class NumJiaListener implements View.OnClickListener {

		/**
		 * Row holder and item captured when the row was bound.
		 */
		private ViewHolder viewHolder;
		private CarGoodsInfoModel item;

		public NumJiaListener(ViewHolder viewHolder, CarGoodsInfoModel item) {
			this.viewHolder = viewHolder;
			this.item = item;
		}

		@Override
		public void onClick(View view) {
			// The current count is read from the text view, not from the model. The step is
			// min_num, with 0 treated as 1. Adding is allowed only while the new count stays
			// within pdt_stock: count 4, step 2, stock 10 sends 6.
			try {
				String num = viewHolder.shopping_car_itemTextNum.getText()
						.toString();
				// [min_num]等于0时以1作为基数
				min_num = item.getPdt_min_num();
				int minNum = Integer.valueOf(min_num);
				if (minNum == 0) {
					minNum = 1;
				}
				// An empty count text sends nothing.
				if (ZsUtils.isNotEmpty(num)) {
					int numInt = ZsUtils.parseInt(num);

					// 加 库存判断 ，大于库存数不能加
					if (ZsUtils.isNotEmpty(item)
							&& numInt + minNum <= Integer.valueOf(item.getPdt_stock())) {
						// Only the request is started here; this listener does not change the
						// count text on screen.
						numInt += minNum;
						// 编辑购物车中指定产品数量
						shoppingCarActivity.loadEditGoodsInfoToCarAsyncTask(
								view.getTag().toString(), String.valueOf(numInt));
					} else {
						// Shown both when the item fails ZsUtils.isNotEmpty and when one more step
						// would pass stock, e.g. count 9, step 2, stock 10. A non-numeric stock
						// throws instead, so no message appears.
						Toast.makeText(mContext, "库存不足！", Toast.LENGTH_SHORT)
								.show();
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 控制大购物车项目小减号
	 */
	class NumJianListener implements View.OnClickListener {

		private ViewHolder viewHolder;
		private CarGoodsInfoModel item;

		public NumJianListener(ViewHolder viewHolder, CarGoodsInfoModel item) {
			this.viewHolder = viewHolder;
			this.item = item;
		}

		@Override
		public void onClick(View view) {
			// One step is subtracted only while the count is above it: count 6, step 2 sends 4,
			// while count 2 does nothing and shows no message. A count above pdt_stock drops to
			// pdt_stock, which the shop accepts: count 7, stock 5 sends 5.
			try {
				String num = viewHolder.shopping_car_itemTextNum.getText()
						.toString();
				// [min_num]等于0时以1作为基数
				min_num = item.getPdt_min_num();
				int minNum = Integer.valueOf(min_num);
				if (minNum == 0) {
					minNum = 1;
				}

				// An empty count text leaves the cart unchanged.
				if (ZsUtils.isNotEmpty(num)) {
					int buyNumInt = ZsUtils.parseInt(num);

					// 减：最小购买数判断；超出库存时减到库存数
					if (buyNumInt > minNum) {
						// When the count minus one step is still within stock, the subtraction
						// result is sent as is: count 4, step 1, stock 5 sends 3.
						int countNum = Math.min(buyNumInt - minNum,
								Integer.valueOf(item.getPdt_stock()));
						// 编辑购物车中指定产品数量
						shoppingCarActivity.loadEditGoodsInfoToCarAsyncTask(
								view.getTag().toString(),
								String.valueOf(countNum));
					}

				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Shows the filled layout when the static list has items and the empty layout otherwise,
	 * touching each layout only if ZsUtils.isNotEmpty accepts it. It then hands aryPriceData,
	 * which may be null as in the deselect path, to the fragment's bottom bar and redraws every
	 * row through notifyDataSetChanged.
	 */
	public void dataIsChange(AryPriceData aryPriceData) {
		try {
			if (ZsUtils.isNotEmpty(AppConf.listOrderItem)) {
				if (ZsUtils.isNotEmpty(shoppingCar_content_lay_empty)) {
					shoppingCar_content_lay_empty.setVisibility(View.GONE);
				}

				if (ZsUtils.isNotEmpty(shoppingCar_content_lay_haveGoods)) {
					shoppingCar_content_lay_haveGoods
							.setVisibility(View.VISIBLE);
				}
			} else {
				if (ZsUtils.isNotEmpty(shoppingCar_content_lay_empty)) {
					shoppingCar_content_lay_empty.setVisibility(View.VISIBLE);
				}

				if (ZsUtils.isNotEmpty(shoppingCar_content_lay_haveGoods)) {
					shoppingCar_content_lay_haveGoods.setVisibility(View.GONE);
				}
			}

			if (ZsUtils.isNotEmpty(shoppingCarActivity)) {
				shoppingCarActivity.isShowOrHideBottomLay(aryPriceData);
			}

			this.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}
}
