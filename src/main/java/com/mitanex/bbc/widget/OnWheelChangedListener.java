/*
 * Callback telling a listener that a WheelView's value changed from old to new.
 */
package com.mitanex.bbc.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
