/*
 * Shows three guide pages and a start button. Each page is a centred TextView for one slogan,
 * built on demand by an inline PagerAdapter. Tapping start records the guide as seen through
 * MyPreferences under this class's simple name, opens MainActivity and finishes with a fade.
 */
package com.mitanex.bbc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.bbc.util.MyPreferences;

/**
 * 引导界面：首次运行（或版本更新后）显示，看完后记下已引导，进入主界面
 */
public class GuideActivity extends BaseActivity {
	/**
	 * The page count is this array's length, so adding a string adds a page.
	 */
	private static final String[] GUIDE_TEXTS = { "海量好货 轻松选购", "附近门店 到店服务", "积分红包 会员专享" };
	private ViewPager vp_guide;
	private Button btn_guide_start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		vp_guide = (ViewPager) findViewById(R.id.vp_guide);
		btn_guide_start = (Button) findViewById(R.id.btn_guide_start);
		vp_guide.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return GUIDE_TEXTS.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is the TextView itself, so an identity comparison matches
				// the view to its key.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(GuideActivity.this);
				page.setText(GUIDE_TEXTS[position]);
				page.setTextSize(22);
				page.setGravity(Gravity.CENTER);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removing the view here stops the ViewPager from keeping pages that have scrolled
				// out of range.
				container.removeView((View) object);
			}
		});
		btn_guide_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored key is the class's simple name, so renaming the class changes the key
				// that is written.
				MyPreferences.setIsGuided(GuideActivity.this, GuideActivity.class.getSimpleName());
				startActivity(new Intent(GuideActivity.this, MainActivity.class));
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
	}
}
