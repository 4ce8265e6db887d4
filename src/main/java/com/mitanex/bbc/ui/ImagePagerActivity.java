/*
 * Full-screen pager over a goods item's detail pictures. onCreate copies the non-empty picture
 * URLs from the "goodsInfo" extra into listPicture. An inline adapter builds one ImageView per
 * page, sets the default picture, hands the URL to WebCachImagePlugin and closes the screen when
 * tapped. The pager then jumps to the "index" extra.
 */
package com.mitanex.bbc.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitanex.bbc.R;
import com.mitanex.bbc.model.GoodsInfo;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图片全屏浏览，extras："goodsInfo"（GoodsInfo）与 "index"（起始图片）；点击图片关闭
 */
public class ImagePagerActivity extends BaseActivity {
	private ViewPager vp_image_pager;
	private List<String> listPicture = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager);
		vp_image_pager = (ViewPager) findViewById(R.id.vp_image_pager);
		GoodsInfo goodsInfo = (GoodsInfo) getIntent().getSerializableExtra("goodsInfo");
		// 与商品详情的图片轮播一致：只取非空的图片地址
		if (goodsInfo != null && ZsUtils.isNotEmpty(goodsInfo.getDetailPictures())) {
			for (String picture : goodsInfo.getDetailPictures()) {
				if (ZsUtils.isNotEmpty(picture)) {
					listPicture.add(picture);
				}
			}
		}
		vp_image_pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return listPicture.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(ImagePagerActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// The default picture is set before the load call, so the page is not blank while
				// the image loads.
				imageView.setImageResource(R.drawable.default_picture);
				WebCachImagePlugin.displayImage(imageView, listPicture.get(position));
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				// Each page adds its own view to the container and returns it as its key, which
				// isViewFromObject compares by identity.
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// index defaults to 0. Filtered-out empty URLs shift positions: with pictures ["a", "",
		// "c"], index 2 targets a list of size 2, and ViewPager moves to the last valid page
		// instead.
		vp_image_pager.setCurrentItem(getIntent().getIntExtra("index", 0));
	}

	@Override
	public void finish() {
		super.finish();
		// Fades out on every finish, including the tap-to-close on an image.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
