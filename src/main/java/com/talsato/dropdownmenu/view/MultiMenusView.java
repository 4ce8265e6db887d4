/*
 * Inflates the view_multi_menu layout into itself and gives show and hide empty bodies, so showing
 * or hiding it changes nothing of its own.
 */
package com.talsato.dropdownmenu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talsato.dropdownmenu.R;

/**
 * 两级菜单(左一级、右二级列表)；应用里只声明了这个类型的字段
 */
public class MultiMenusView extends LinearLayout implements ViewBaseAction {

	public MultiMenusView(Context context) {
		super(context);
		// Passing this with true attaches the inflated layout as this LinearLayout's child.
		LayoutInflater.from(context).inflate(R.layout.view_multi_menu, this, true);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}
