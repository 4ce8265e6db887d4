/*
 * A red, rounded TextView badge laid over a corner of a target view. The constructor styles it,
 * hides it and places it top-right. When the target has a ViewGroup parent, it puts a FrameLayout
 * into the target's slot, holding the target at full size with the badge on top. toggle flips
 * visibility, while setIsShow only changes the flag that toggle works from.
 */
package com.mitanex.bbc.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：盖在目标控件的角上显示数字
 */
public class BadgeView extends TextView {

	/** 当前是否显示，toggle 时取反 */
	private boolean isShow = false;

	/**
	 * 用 FrameLayout 替换目标控件在父布局中的位置，把目标和角标放在里面
	 */
	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		// 4 dp in pixels; for example, density 2 gives 8 px of padding and a 24 px corner radius.
		int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, 0, pad, 0);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.RED);
		bg.setCornerRadius(pad * 3);
		setBackgroundDrawable(bg);
		// Starts hidden, matching isShow being false.
		setVisibility(View.GONE);
		// FrameLayout params must be set here, because setBadgePosition casts getLayoutParams to
		// that type.
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setBadgePosition(2);
		// Without a ViewGroup parent the badge is not attached to any layout, and the caller must
		// add it.
		if (target != null && target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout container = new FrameLayout(context);
			// The container takes the target's old index and layout params, so the surrounding
			// layout is unchanged.
			parent.addView(container, index, lp);
			container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Added last, so the badge draws above the target.
			container.addView(this);
		}
	}

	/**
	 * 1左上 2右上 3左下 4右下 5居中
	 */
	public void setBadgePosition(int position) {
		int[] gravity = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT, Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER };
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		// 1 to 5 map to array indexes 0 to 4, so 4 gives bottom-right. Any other value falls back
		// to index 1, which is top-right.
		lp.gravity = gravity[position >= 1 && position <= 5 ? position - 1 : 1];
		setLayoutParams(lp);
	}

	/**
	 * Visibility is not changed here; setIsShow(true) followed by toggle hides the badge.
	 */
	public void setIsShow(boolean isShow) {
		this.isShow = isShow;
	}

	/**
	 * 显示则隐藏，隐藏则显示
	 */
	public void toggle() {
		// The flag and the visibility change together here, so after toggle they agree.
		isShow = !isShow;
		setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
}
