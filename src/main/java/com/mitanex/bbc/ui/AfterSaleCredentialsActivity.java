/*
 * Shows one after-sale credential image in full screen. initData takes the image reference from
 * the "picture" intent extra, which AfterSaleDetailActivity supplies, and passes it to
 * WebCachImagePlugin.displayImage. initUI binds the image view and the back button.
 */
package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import com.mitanex.bbc.R;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

public class AfterSaleCredentialsActivity extends BaseActivity {
	private ImageView imageAftersaleCredentials;
	private ImageView imageAftersaleCredentialsBack;
	/**
	 * The swipe container gets colours but no refresh listener.
	 */
	private SwipeRefreshLayout swipeLayout;
	private String picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_after_sale_credentials);
		initUI();
		initData();
	}

	/**
	 * 初始化控件
	 */
	public void initUI() {
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.srl_after_sale_credentials_container);
		swipeLayout.setColorSchemeResources(R.color.mblack, R.color.mblack, R.color.mblack, R.color.mblack);
		imageAftersaleCredentials = (ImageView) findViewById(R.id.img_after_sale_credentials);
		imageAftersaleCredentialsBack = (ImageView) findViewById(R.id.img_after_sale_credentials_back);
		imageAftersaleCredentialsBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * 初始化数据
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initData() {
		// The value is null if the caller set no "picture" extra; it goes to the plugin unchecked.
		picture = getIntent().getStringExtra("picture");
		WebCachImagePlugin.displayImage(imageAftersaleCredentials, picture);
	}

	@Override
	public void finish() {
		super.finish();
		// The same slide-out animation is used as on the other screens.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.finish();
		super.onRestoreInstanceState(savedInstanceState);
	}
}
