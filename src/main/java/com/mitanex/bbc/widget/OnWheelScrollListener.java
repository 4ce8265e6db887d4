/*
 * Callback telling a listener when a WheelView starts and finishes scrolling.
 */
package com.mitanex.bbc.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);
	
	void onScrollingFinished(WheelView wheel);
}
