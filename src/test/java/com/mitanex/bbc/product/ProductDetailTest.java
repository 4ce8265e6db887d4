/*
 * Checks what the product detail shows to a member and to a guest: name, prices, stock, default
 * spec, rating and combo entry. Each opening writes a footprint row to the local GoodsInfoDao
 * table. The picture pager opens a full-size gallery at the tapped picture.
 */
package com.mitanex.bbc.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RatingBar;
import com.mitanex.bbc.R;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.ormlite.GoodsInfoDao;
import com.mitanex.bbc.ormlite.GoodsInfoEntity;
import com.mitanex.bbc.ui.ImagePagerActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A product's detail. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest extends ProductTestBase {
	@Test
	public void detailShowsTheProductAndRecordsTheVisit() throws Exception {
		login();
		ItemInfoSlidingActivity a = openDetail("801");
		assertEquals("纯棉短袖T恤", text(a, R.id.txt_item_info_goodsName));
		assertEquals("￥79.00", text(a, R.id.txt_item_info_cuxiaojia));
		assertEquals("￥129.00", text(a, R.id.txt_item_info_shichangjia));
		// The saving is market price minus promotion price: 129.00 - 79.00 = 50.00.
		assertEquals("￥50.00", text(a, R.id.txt_item_info_jiesheng));
		assertEquals("20", text(a, R.id.txt_item_info_kucun));
		assertEquals("白色  M  ", text(a, R.id.btn_itemInfo_page_guige));
		assertEquals(4.5f, ((RatingBar) a.findViewById(R.id.ratingBar_itemInfo)).getRating(), 0.01);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_itemInfo_dapei).getVisibility());
		// the visit is in the footprint table
		List<GoodsInfoEntity> seen = new GoodsInfoDao(a).queryAll();
		// One opening gives one footprint row, carrying buyer01's member id "1".
		assertEquals(1, seen.size());
		assertEquals("801", seen.get(0).getG_id());
		assertEquals("1", seen.get(0).getM_id());
		// the second picture opens the picture pager at it
		ViewPager pager = a.findViewById(R.id.viewpager_itemInfo);
		assertEquals(3, pager.getAdapter().getCount());
		View second = null;
		// Pages are picked by view id; the test relies on each page carrying its position as id,
		// so id 1 is the second picture.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getId() == 1) second = pager.getChildAt(i);
		second.performClick();
		ImagePagerActivity pictures = next(a, ImagePagerActivity.class);
		ViewPager big = pictures.findViewById(R.id.vp_image_pager);
		assertEquals(3, big.getAdapter().getCount());
		// The gallery holds the same three pictures and starts at the tapped index 1.
		assertEquals(1, big.getCurrentItem());
	}

	@Test
	public void guestSeesMarketPriceAndNoComboWithoutOne() throws Exception {
		ItemInfoSlidingActivity a = openDetail("802");
		assertEquals("陶瓷马克杯", text(a, R.id.txt_item_info_goodsName));
		// For a guest the member price block is hidden, and the retail price and stock show in the
		// second block.
		assertEquals(View.GONE, a.findViewById(R.id.ll_one).getVisibility());
		assertEquals("￥39.00", text(a, R.id.txt_item_info_lingshoujia_two));
		assertEquals("30", text(a, R.id.txt_item_info_kucun_two));
		// 802 has no combo, so the combo entry is gone.
		assertEquals(View.GONE, a.findViewById(R.id.ll_itemInfo_dapei).getVisibility());
		// A guest visit is still recorded, with member id "0".
		assertEquals("0", new GoodsInfoDao(a).queryAll().get(0).getM_id());
		// Loading the detail shows no toast.
		assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == null);
	}
}
