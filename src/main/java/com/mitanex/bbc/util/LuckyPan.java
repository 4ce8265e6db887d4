/*
 * Draws a six-sector wheel on a SurfaceView and animates it on the UI thread, re-posting itself as
 * a Runnable every 30 ms. luckyStart fixes the target sector and spins at a steady 30 degrees per
 * frame. luckyEnd sets a stop angle at least two turns ahead, after which run slows the wheel in
 * step with the remaining distance until it lands there. Frames are drawn only while the surface
 * exists, as tracked by surfaceCreated and surfaceDestroyed.
 */
package com.mitanex.bbc.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 抽奖转盘：luckyStart(扇区)开始转动，luckyEnd()后减速并停在该扇区(指针在正上方)
 */
public class LuckyPan extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	private static final int COUNT = 6; // 扇区数
	/**
	 * 60 degrees per sector.
	 */
	private static final float SWEEP = 360f / COUNT;
	private static final int[] COLORS = { Color.parseColor("#FFC300"), Color.parseColor("#F17E01") };
	private SurfaceHolder holder;
	private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Grows without bound while spinning; for drawing, only its value modulo 360 matters.
	 */
	private double startAngle = 0; // 第0扇区的起始角度
	private double speed = 0;
	private double endAngle; // luckyEnd后要停下的起始角度
	private int targetIndex;
	private boolean isShouldEnd = false;
	private boolean isSurfaceReady = false;

	public LuckyPan(Context context) {
		this(context, null);
	}

	public LuckyPan(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = getHolder();
		holder.addCallback(this);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * 开始转动，最终停在sectorIndex(从0开始)
	 */
	public void luckyStart(int sectorIndex) {
		// Wraps any int into 0..5; -1 becomes 5 and 7 becomes 1.
		targetIndex = ((sectorIndex % COUNT) + COUNT) % COUNT;
		speed = 30;
		isShouldEnd = false;
		// Drops any pending frame, so a restart never runs two animation loops at once.
		removeCallbacks(this);
		post(this);
	}

	/**
	 * 开始减速，停在luckyStart给定的扇区
	 */
	public void luckyEnd() {
		// 扇区中心转到270度(正上方)时的起始角度，再多转两圈
		double stop = 270 - (targetIndex + 0.5) * SWEEP;
		// Adds two full turns plus the forward distance to the stop angle modulo 360, kept
		// non-negative. Example: target 0 gives stop 240. At startAngle 1000, the distance is
		// ((240-1000)%360+360)%360 = 320, so endAngle = 2040, which is 240 modulo 360.
		endAngle = startAngle + 720 + (((stop - startAngle) % 360) + 360) % 360;
		isShouldEnd = true;
	}

	/**
	 * False before the first spin, and again once run lands on endAngle and sets speed to 0.
	 */
	public boolean isRuning() {
		return speed != 0;
	}

	public boolean isShoundEnd() {
		return isShouldEnd;
	}

	@Override
	public void run() {
		if (isShouldEnd) {
			// Speed is capped at one twelfth of the remaining angle but never drops below 1, so
			// the wheel eases out; with 120 degrees left it moves at most 10 per frame.
			speed = Math.min(speed, Math.max(1, (endAngle - startAngle) / 12));
			// When the rest fits in one step, the wheel snaps exactly to endAngle and stops, so it
			// never overshoots.
			if (endAngle - startAngle <= speed) {
				startAngle = endAngle;
				speed = 0;
			}
		}
		startAngle += speed;
		draw();
		// The loop ends simply by not re-posting once speed is 0.
		if (speed != 0) {
			postDelayed(this, 30);
		}
	}

	private void draw() {
		// lockCanvas is tried only while the surface exists; a null canvas skips the frame.
		Canvas canvas = isSurfaceReady ? holder.lockCanvas() : null;
		if (canvas == null) {
			return;
		}
		try {
			int size = Math.min(getWidth(), getHeight());
			// Uses a square of the shorter side, centred in the view.
			RectF rect = new RectF((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
			canvas.drawColor(Color.WHITE);
			for (int i = 0; i < COUNT; i++) {
				// Canvas angles start at the right and grow clockwise, so 270 points straight up,
				// where luckyEnd aims the target sector's centre.
				float angle = (float) (startAngle + i * SWEEP);
				arcPaint.setColor(COLORS[i % 2]);
				canvas.drawArc(rect, angle, SWEEP, true, arcPaint);
				double middle = Math.toRadians(angle + SWEEP / 2);
				// Labels 1 to 6 sit one third of the size out from the centre, along each sector's
				// middle angle.
				canvas.drawText(String.valueOf(i + 1), (float) (rect.centerX() + size / 3 * Math.cos(middle)),
						(float) (rect.centerY() + size / 3 * Math.sin(middle)), textPaint);
			}
		} finally {
			// Posting from finally releases the canvas even when drawing throws.
			holder.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		isSurfaceReady = true;
		// Draws the current angle at once, so the wheel is visible before any spin.
		draw();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		draw();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		isSurfaceReady = false;
	}
}
