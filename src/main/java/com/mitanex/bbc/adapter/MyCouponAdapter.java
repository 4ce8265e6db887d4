/*
 * Renders one row per coupon: a name and value chosen by type, a minimum-order condition, a
 * validity range and a status stamp. Each bind first applies the usable backgrounds. It then swaps
 * in greyed backgrounds and a stamp when the coupon is used, or when it is unused and
 * ZsUtils.isBeforeNowDate returns true for its end time. The whole method, inflation included,
 * runs inside one try, so any failure is printed and logged under TAG. The row is then returned as
 * far as binding got.
 */
package com.mitanex.bbc.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.CouponResponseModel;
import com.mitanex.bbc.util.ZsUtils;

import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponAdapter extends BaseAdapter {
	/**
	 * Simple class name, used as the log tag.
	 */
	private final String TAG = getClass().getSimpleName();
	private Context mContext;
	private List<CouponResponseModel.CouponModel> listData = null;

	public MyCouponAdapter(List<CouponResponseModel.CouponModel> listData, Context context) {
		this.listData = listData;
		this.mContext = context;
	}

	/**
	 * 获取数据行数
	 */
	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	/**
	 * 获取数据
	 */
	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null instead of throwing.
		return listData != null && listData.size() > position ? listData
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取数据
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		try {
			if (convertView == null) {
				viewHolder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The cast requires the layout's root to be a RelativeLayout; any other root
				// throws and is caught below.
				convertView = (RelativeLayout) inflater.inflate(
						R.layout.item_list_my_coupon, null);
				
				viewHolder.couponListItemLeftLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_coupon_list_item_left);
				
				viewHolder.couponListItemName = (TextView) convertView
						.findViewById(R.id.txt_coupon_list_item_name);
				
				viewHolder.couponListItemUseTime = (TextView) convertView
						.findViewById(R.id.txt_coupon_list_item_useTime);
				
				viewHolder.couponListItemRightLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_coupon_list_item_right);
				
				viewHolder.couponListItemPrice = (TextView) convertView
						.findViewById(R.id.txt_coupon_list_item_price);
				
				viewHolder.couponListItemCondition = (TextView) convertView
						.findViewById(R.id.txt_coupon_list_item_condition);
				
				viewHolder.couponListItemImage = (ImageView) convertView
						.findViewById(R.id.img_coupon_list_item);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (listData != null && listData.size() > 0) {
				// A position past the end throws here and is caught below.
				CouponResponseModel.CouponModel coupon = listData.get(position);
				if (ZsUtils.isNotEmpty(coupon)) {
					// 根据C_type判断优惠券种类：现金券或者折扣券
					if (ZsUtils.isNotEmpty(coupon.getC_type())
							&& "0".equals(coupon.getC_type())) {
						// Type "0" is a cash coupon: ¥ followed by the money value as stored.
						viewHolder.couponListItemName.setText("现金券");
						viewHolder.couponListItemPrice.setText("￥"
								+ coupon.getC_money());
					} else if (ZsUtils.isNotEmpty(coupon.getC_type())
							&& "1".equals(coupon.getC_type())) {
						// Type "1" is a discount coupon whose money value is multiplied by 10, so
						// "0.8" shows 8.0折 and an empty value shows 0.0折. A non-numeric value
						// throws and is caught below. Any other type leaves the name and price
						// text unchanged.
						viewHolder.couponListItemName.setText("折扣券");
						double zhekou = 0;
						if (ZsUtils.isNotEmpty(coupon.getC_money())) {
							zhekou =  Double.valueOf(coupon.getC_money())*10;
						}
						viewHolder.couponListItemPrice.setText(zhekou+"折");
					}

					// 设置优惠券的可用背景图等
					viewHolder.couponListItemLeftLayout
							.setBackgroundResource(R.drawable.coupon_platform_unused_bg2);
					// These usable backgrounds are reapplied on every bind, before the status
					// checks, so a recycled row that last showed a used or expired coupon starts
					// from them.
					viewHolder.couponListItemRightLayout
							.setBackgroundResource(R.drawable.coupon_platform_unused_bg);
					// A condition above zero, such as "100", shows 订单满100使用; an empty, zero or
					// negative value shows the no-threshold text. A non-numeric value throws and
					// is caught below.
					if (ZsUtils.isNotEmpty(coupon.getC_condition_money())
							&& Double.valueOf(coupon.getC_condition_money()) > 0) {
						viewHolder.couponListItemCondition.setText("订单满"
								+ coupon.getC_condition_money() + "使用");
					} else {
						viewHolder.couponListItemCondition.setText("无门槛使用");
					}
					// Start and end times are joined with a hyphen, exactly as stored.
					viewHolder.couponListItemUseTime.setText("使用期限："
							+ coupon.getC_start_time() + "-"
							+ coupon.getC_end_time());
					// 是否可用
					if (ZsUtils.isNotEmpty(coupon.getC_is_use())) {
						/*
						 * C_is_use：0未使用，1已使用
						 * 判断是否已超过使用期限 C_end_time：使用期限
						 */
						if ("0".equals(coupon.getC_is_use())) {
							// An unused coupon gets the greyed backgrounds and the expired stamp
							// only when isBeforeNowDate returns true for its end time; otherwise
							// the stamp is cleared.
							boolean b = ZsUtils.isBeforeNowDate(coupon
									.getC_end_time());
							if (b) {
								// 过期
								viewHolder.couponListItemLeftLayout
										.setBackgroundResource(R.drawable.coupon_unused_bg);
								viewHolder.couponListItemRightLayout
										.setBackgroundResource(R.drawable.coupon_use_bg);
								viewHolder.couponListItemImage
										.setImageResource(R.drawable.passed_sign);

							} else {
								// 未过期
								viewHolder.couponListItemImage
										.setImageDrawable(null);
							}
						} else if ("1".equals(coupon.getC_is_use())) {
							// 已使用(不可以使用)
							viewHolder.couponListItemLeftLayout
									.setBackgroundResource(R.drawable.coupon_unused_bg);
							viewHolder.couponListItemRightLayout
									.setBackgroundResource(R.drawable.coupon_use_bg);

							// A used coupon shares the greyed backgrounds of an expired one but
							// gets the used stamp.
							viewHolder.couponListItemImage
									.setImageResource(R.drawable.used_sign);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Writes the exception message to the log as well as printing the stack trace.
			Log.e(TAG, "getView()：" + e.getMessage());
		}
		return convertView;
	}

	// holder 包含items的成员
	class ViewHolder {
		public LinearLayout couponListItemLeftLayout;
		public TextView couponListItemName;
		public TextView couponListItemUseTime;
		public RelativeLayout couponListItemRightLayout;
		public TextView couponListItemPrice;
		public TextView couponListItemCondition;
		public ImageView couponListItemImage;
	}

}
