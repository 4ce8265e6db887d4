/*
 * Bottom sheet offering camera, gallery or cancel. Camera and gallery results come back to
 * onActivityResult, where a picked gallery URI is sent on to the system crop action. The cropped
 * image or the camera bitmap is then placed into the shared AppConf.manage_my_picture_image view,
 * and the sheet returns RESULT_OK. Request codes 1 to 3 tell the three kinds of result apart.
 */
package com.mitanex.bbc.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.io.IOException;
import java.io.InputStream;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;

/**
 * 底部弹出：拍照或从相册选择头像并裁剪。成功时把图片放入 AppConf.manage_my_picture_image，返回 RESULT_OK
 */
public class SelectCropPicBottomActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = getClass().getSimpleName();
	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;
	private static final int CROP_PHOTO = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_crop_pic_bottom);
		((Button) findViewById(R.id.btn_select_pic_take_photo)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_select_pic_pick_photo)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_select_pic_cancel)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// If no app handles the intent, log the error and close the sheet.
		try {
			if (v.getId() == R.id.btn_select_pic_take_photo) {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
			} else if (v.getId() == R.id.btn_select_pic_pick_photo) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_PHOTO);
			} else {
				finish();
			}
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, e.getMessage());
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result does nothing and leaves the sheet open.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// A bitmap is expected in the "data" extra, which is where cropIntent asks for it through
		// "return-data".
		Bitmap bitmap = data.getParcelableExtra("data");
		// A gallery pick goes to cropping first, and return waits for the CROP_PHOTO result. If no
		// crop app exists, it falls through and uses the picked image uncropped.
		if (requestCode == PICK_PHOTO && data.getData() != null) {
			try {
				startActivityForResult(cropIntent(data.getData()), CROP_PHOTO);
				return;
			} catch (ActivityNotFoundException e) {
				Log.e(TAG, "no crop：" + e.getMessage());
			}
		}
		// Fallback: decode the image from the result URI when no inline bitmap came back. The
		// stream is closed in finally even if decoding throws.
		if (bitmap == null && data.getData() != null) {
			InputStream in = null;
			try {
				in = getContentResolver().openInputStream(data.getData());
				bitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						Log.e(TAG, e.getMessage());
					}
				}
			}
		}
		// If there is no bitmap or no target view, the sheet stays open and no result is set.
		if (bitmap != null && AppConf.manage_my_picture_image != null) {
			AppConf.manage_my_picture_image.setImageBitmap(bitmap);
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Asks for a square 1:1 crop scaled to 200 by 200 pixels and returned inline rather than
	 * written to a file.
	 */
	private Intent cropIntent(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		return intent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点击按钮以外的区域关闭
		finish();
		return super.onTouchEvent(event);
	}
}
