/*
 * Base class for the screens that host fragments. Each instance creates its own progress dialog
 * when created. It registers itself with ActivityCollector in onCreate and unregisters in
 * onDestroy, so ActivityCollector.finishAll only sees activities that are still alive.
 */
package com.mitanex.bbc.sys;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.mitanex.bbc.util.ActivityCollector;
import com.mitanex.bbc.util.CustomProgress;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 承载Fragment的Activity的基类
 */
public class BaseFragmentActivity extends FragmentActivity {

	protected CustomProgress progressDialog;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new CustomProgress(this);
		ActivityCollector.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.removeActivity(this);
		super.onDestroy();
	}
}
