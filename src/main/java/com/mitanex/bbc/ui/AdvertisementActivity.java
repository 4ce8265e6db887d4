/*
 * Shows the splash layout, then after 2000 ms starts MainActivity, finishes itself and fades
 * across. The delayed runnable is posted in onCreate and removed in onDestroy.
 */
package com.mitanex.bbc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.mitanex.bbc.R;
import com.mitanex.bbc.sys.MainActivity;

/**
 * 启动广告界面：显示启动图片 2 秒后进入主界面
 */
public class AdvertisementActivity extends BaseActivity {
	private Handler mHandler = new Handler();
	private Runnable jumpToMain = new Runnable() {
		@Override
		public void run() {
			startActivity(new Intent(AdvertisementActivity.this, MainActivity.class));
			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertisement);
		mHandler.postDelayed(jumpToMain, 2000);
	}

	@Override
	protected void onDestroy() {
		// Removing the pending runnable means that leaving this screen early, for example with
		// back, does not later open MainActivity from a destroyed activity.
		mHandler.removeCallbacks(jumpToMain);
		super.onDestroy();
	}
}
