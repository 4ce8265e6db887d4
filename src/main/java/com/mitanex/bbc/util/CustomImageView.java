/*
 * Clips an ImageView's drawing to a circle so the image shows round.
 */
package com.mitanex.bbc.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像
 */
public class CustomImageView extends ImageView {

	private final Path path = new Path();

	public CustomImageView(Context context) {
		super(context);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		// The circle is centred in the view with a radius of half the shorter side; a 200x120 view
		// gives radius 60. The path is reused and reset on each draw.
		path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// Clipping must happen before super.onDraw so the image is drawn inside the circle.
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
