/*
 * Scales sizes from a 720x1280 design to the real screen once setWidthPixelsHeightPixels stores
 * its pixels. Until then, sizes pass through unchanged.
 */
package com.mitanex.bbc.util;

/**
 * 按屏幕分辨率换算设计尺寸（设计稿 720x1280）
 */
public class ResolutionHelper {

	private static final float DESIGN_WIDTH = 720f;
	private static final float DESIGN_HEIGHT = 1280f;

	private static int widthPixels = (int) DESIGN_WIDTH;
	private static int heightPixels = (int) DESIGN_HEIGHT;

	public static void setWidthPixelsHeightPixels(int w, int h) {
		widthPixels = w;
		heightPixels = h;
	}

	public static int rTgetWidth(int designPx) {
		// Example: 100 on a 1080-pixel-wide screen gives round(100*1080/720) = 150.
		return Math.round(designPx * widthPixels / DESIGN_WIDTH);
	}

	public static int rTgetHeight(int designPx) {
		return Math.round(designPx * heightPixels / DESIGN_HEIGHT);
	}
}
