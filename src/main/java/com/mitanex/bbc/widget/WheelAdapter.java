/*
 * Supplies a wheel's item count, its item text by index and its maximum length.
 */
package com.mitanex.bbc.widget;

public interface WheelAdapter {

	int getItemsCount();
	
	String getItem(int index);
	
	int getMaximumLength();
}
