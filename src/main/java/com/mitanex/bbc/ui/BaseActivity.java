/*
 * Base class for the app's plain activities. Like BaseFragmentActivity, it creates a
 * CustomProgress bound to this activity and registers with ActivityCollector in onCreate,
 * unregisters in onDestroy, and adds $ as a findViewById shortcut.
 */
package com.mitanex.bbc.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mitanex.bbc.util.ActivityCollector;
import com.mitanex.bbc.util.CustomProgress;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 所有Activity的基类
 */
public class BaseActivity extends Activity {

	protected CustomProgress progressDialog;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses must call super.onCreate before using progressDialog, because it is null
		// until this line runs.
		progressDialog = new CustomProgress(this);
		ActivityCollector.addActivity(this);
	}

	/**
	 * findViewById 的简写
	 */
	protected View $(int id) {
		return findViewById(id);
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.removeActivity(this);
		super.onDestroy();
	}
}
