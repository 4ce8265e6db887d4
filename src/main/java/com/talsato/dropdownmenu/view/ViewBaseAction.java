/*
 * Declares show() and hide() for views whose visibility callers switch.
 */
package com.talsato.dropdownmenu.view;

public interface ViewBaseAction {
	/**
	 * 显示view
	 */
	public void show();

	/**
	 * 隐藏view
	 */
	public void hide();

}
