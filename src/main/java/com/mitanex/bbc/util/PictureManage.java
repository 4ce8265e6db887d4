/*
 * Image helpers: a touch listener that darkens an ImageView while pressed, a blocking HTTP
 * download into a Bitmap, PNG saving into a folder on external storage, Drawable-to-JPEG
 * conversion, and recursive deletion of that folder. Errors in download and save are printed and
 * swallowed, and download reports them as null.
 */
package com.mitanex.bbc.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载、保存、缓存清理
 */
public class PictureManage {

	/** 图片缓存目录 */
	private static final String IMAGE_DIR = "com.mitanex.bbc" + File.separator + "images";

	/** 按下时图片变暗 */
	public static final View.OnTouchListener VIEW_TOUCH_DARK = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (v instanceof ImageView) {
				// Down applies a translucent black filter (alpha 80 of 255); up or cancel removes
				// it.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					((ImageView) v).setColorFilter(Color.argb(80, 0, 0, 0));
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					((ImageView) v).clearColorFilter();
				}
			}
			// Returning false leaves the event unconsumed, so the view's own click handling still
			// runs.
			return false;
		}
	};

	public PictureManage() {
	}

	/**
	 * 下载图片，失败返回 null
	 */
	public Bitmap loadImages(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Timeouts of 15 s to connect and 30 s to read bound how long a stalled server can
			// block the calling thread.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			in = conn.getInputStream();
			// decodeStream gives null for data it cannot decode, and that null is passed straight
			// to the caller.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Cleanup in finally releases the stream and connection on success and on failure.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (conn != null) conn.disconnect();
		}
	}

	private static File imageDir() {
		return new File(Environment.getExternalStorageDirectory(), IMAGE_DIR);
	}

	/**
	 * 保存图片到SD卡缓存目录
	 */
	public static void saveImage(Bitmap bitmap, String name) {
		try {
			// Does nothing when external storage is not mounted.
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return;
			File dir = imageDir();
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			// PNG is lossless, so the quality 100 has no effect. An existing file with the same
			// name is overwritten.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static byte[] drawableToByte(Drawable drawable) {
		Bitmap bitmap;
		// A BitmapDrawable's own bitmap is used directly; any other drawable is rendered into a
		// new ARGB bitmap.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			// Sizes are clamped to at least 1, because drawables without an intrinsic size report
			// -1 and createBitmap rejects sizes below 1.
			bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG has no alpha channel, so transparent areas lose their transparency.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	/**
	 * 删除缓存的全部图片
	 */
	public static void deleteAllFile() {
		deleteFile(imageDir());
	}

	/**
	 * 删除文件或目录
	 */
	public static void deleteFile(File file) {
		// A null or missing path returns quietly.
		if (file == null || !file.exists()) return;
		// listFiles gives null for a plain file, so only directories recurse. Children are deleted
		// first because a directory must be empty to be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) deleteFile(child);
		}
		file.delete();
	}
}
