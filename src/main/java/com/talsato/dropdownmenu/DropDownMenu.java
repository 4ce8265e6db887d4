/*
 * Lays out a row of tabs, a one-pixel underline, and a container that stacks the content, a mask
 * and a popup frame in that drawing order. The open menu therefore sits above the mask, and the
 * mask above the content. setDropDownMenu must run before any tab is tapped; it builds the tabs
 * with dividers between them and puts one popup per tab in the frame. Tapping a tab calls
 * switchMenu, which shows the matching popup and the mask, and closeMenu hides both.
 * current_tab_position holds the open tab's child index in the tab row, or -1.
 */
package com.talsato.dropdownmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉筛选菜单：顶部一排标签，点击标签在内容上方展开对应的菜单视图，并用遮罩盖住内容
 */
public class DropDownMenu extends LinearLayout {
	private LinearLayout tabMenuView;
	private FrameLayout containerView;
	private FrameLayout popupMenuViews;
	private View maskView;
	/**
	 * Index among the tab row's children, dividers included, so the second tab is 2; -1 means
	 * closed.
	 */
	private int current_tab_position = -1;
	private int dividerColor;
	private int textSelectedColor;
	private int textUnselectedColor;
	private int maskColor;
	private float menuTextSize;
	private int menuSelectedIcon;
	private int menuUnselectedIcon;
	private boolean isUsePopMenuHeightPercent;
	private float popMenuHeightPercent;

	public DropDownMenu(Context context) {
		this(context, null);
	}

	public DropDownMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
		// The defaults apply to any attribute not set in the layout.
		int underlineColor = a.getColor(R.styleable.DropDownMenu_ddunderlineColor, 0xffcccccc);
		dividerColor = a.getColor(R.styleable.DropDownMenu_dddividerColor, 0xffcccccc);
		textSelectedColor = a.getColor(R.styleable.DropDownMenu_ddtextSelectedColor, getResources().getColor(R.color.drop_down_selected));
		textUnselectedColor = a.getColor(R.styleable.DropDownMenu_ddtextUnselectedColor, getResources().getColor(R.color.drop_down_unselected));
		int menuBackgroundColor = a.getColor(R.styleable.DropDownMenu_ddmenuBackgroundColor, 0xffffffff);
		maskColor = a.getColor(R.styleable.DropDownMenu_ddmaskColor, getResources().getColor(R.color.mask_color));
		menuTextSize = a.getDimension(R.styleable.DropDownMenu_ddmenuTextSize, getResources().getDimension(R.dimen.txt_size));
		menuSelectedIcon = a.getResourceId(R.styleable.DropDownMenu_ddmenuSelectedIcon, 0);
		menuUnselectedIcon = a.getResourceId(R.styleable.DropDownMenu_ddmenuUnselectedIcon, 0);
		isUsePopMenuHeightPercent = a.getBoolean(R.styleable.DropDownMenu_ddIsUsePopMenuHeightPercent, false);
		popMenuHeightPercent = a.getFloat(R.styleable.DropDownMenu_ddpopMenuHeightPercent, 0.5f);
		a.recycle();

		tabMenuView = new LinearLayout(context);
		tabMenuView.setOrientation(HORIZONTAL);
		tabMenuView.setBackgroundColor(menuBackgroundColor);
		addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		View underLine = new View(context);
		underLine.setBackgroundColor(underlineColor);
		addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
		containerView = new FrameLayout(context);
		addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * tabTexts与popupViews按位置一一对应；可以重复调用，替换原有的标签和菜单
	 */
	public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
		tabMenuView.removeAllViews();
		containerView.removeAllViews();
		// Resetting to closed is needed because the old tabs and popups were just removed.
		current_tab_position = -1;
		for (int i = 0; i < tabTexts.size(); i++) {
			// A divider goes before every tab but the first, so tab children sit at even indices
			// 0, 2, 4.
			if (i > 0) {
				View divider = new View(getContext());
				divider.setBackgroundColor(dividerColor);
				LayoutParams lp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
				// Leaves a 10 dp gap above and below each divider.
				lp.topMargin = lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
				tabMenuView.addView(divider, lp);
			}
			final View tab = LayoutInflater.from(getContext()).inflate(R.layout.tab_menu_ly, tabMenuView, false);
			TextView tabText = (TextView) tab.findViewById(R.id.tab_menu_txt);
			tabText.setText(tabTexts.get(i));
			tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					switchMenu(tab);
				}
			});
			tabMenuView.addView(tab);
			setTabSelected(tab, false);
		}
		// A view can have only one parent, and addView would throw if this one were still attached
		// elsewhere.
		if (contentView.getParent() != null) {
			((ViewGroup) contentView.getParent()).removeView(contentView);
		}
		containerView.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		maskView = new View(getContext());
		maskView.setBackgroundColor(maskColor);
		maskView.setVisibility(GONE);
		maskView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenu();
			}
		});
		containerView.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		popupMenuViews = new FrameLayout(getContext());
		popupMenuViews.setVisibility(GONE);
		// Percent mode takes a share of the screen height, e.g. 0.5 of 1920 px gives 960 px;
		// otherwise the frame wraps its content.
		int height = isUsePopMenuHeightPercent
				? (int) (getResources().getDisplayMetrics().heightPixels * popMenuHeightPercent) : FrameLayout.LayoutParams.WRAP_CONTENT;
		containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
		// There must be at least as many popups as tabs, in the same order, since switchMenu pairs
		// the n-th tab with the n-th popup.
		for (View popupView : popupViews) {
			if (popupView.getParent() != null) {
				((ViewGroup) popupView.getParent()).removeView(popupView);
			}
			popupView.setVisibility(GONE);
			popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * 改变当前展开的标签的文字
	 */
	public void setTabText(String text) {
		// Uses the child index directly, which works because current_tab_position counts dividers
		// too.
		if (current_tab_position != -1) {
			((TextView) tabMenuView.getChildAt(current_tab_position).findViewById(R.id.tab_menu_txt)).setText(text);
		}
	}

	public void closeMenu() {
		if (current_tab_position != -1) {
			// Restores the tab's unselected color and icon before hiding the popup and the mask.
			setTabSelected(tabMenuView.getChildAt(current_tab_position), false);
			popupMenuViews.setVisibility(GONE);
			popupMenuViews.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
			maskView.setVisibility(GONE);
			maskView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
			current_tab_position = -1;
		}
	}

	private void switchMenu(View target) {
		int index = tabMenuView.indexOfChild(target);
		// Tapping the open tab closes it.
		if (index == current_tab_position) {
			closeMenu();
			return;
		}
		// The mask and frame animate in only when no menu was open; moving between tabs just swaps
		// popups.
		if (current_tab_position == -1) {
			popupMenuViews.setVisibility(VISIBLE);
			popupMenuViews.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
			maskView.setVisibility(VISIBLE);
			maskView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
		}
		int popupIndex = 0;
		for (int i = 0; i < tabMenuView.getChildCount(); i++) {
			View tab = tabMenuView.getChildAt(i);
			// Dividers lack tab_menu_txt and only tabs advance popupIndex, so child 4 (the third
			// tab) maps to popup 2.
			if (tab.findViewById(R.id.tab_menu_txt) == null) {
				continue; // 分隔线
			}
			setTabSelected(tab, i == index);
			popupMenuViews.getChildAt(popupIndex++).setVisibility(i == index ? VISIBLE : GONE);
		}
		current_tab_position = index;
	}

	private void setTabSelected(View tab, boolean selected) {
		((TextView) tab.findViewById(R.id.tab_menu_txt)).setTextColor(selected ? textSelectedColor : textUnselectedColor);
		ImageView icon = (ImageView) tab.findViewById(R.id.tab_menu_img);
		int iconRes = selected ? menuSelectedIcon : menuUnselectedIcon;
		// Resource 0 means no icon was given, so the image is hidden; the tab layout must contain
		// both tab_menu_txt and tab_menu_img.
		if (iconRes != 0) {
			icon.setImageResource(iconRes);
		}
		icon.setVisibility(iconRes != 0 ? VISIBLE : GONE);
	}
}
