/*
 * Adds no behaviour: a SlideViewTwo subclass with the same constructors, so it slides and is
 * driven the same way.
 */
package com.mitanex.bbc.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 收货地址的滑动删除行，与SlideViewTwo相同
 */
public class SlideView extends SlideViewTwo {

	public SlideView(Context context) {
		super(context);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
