/*
 * Tests two kinds of goods lists: the offer lists that ItemListSlidingActivity shows for
 * typeParams -101 and -102, and HotGoodListActivity's hot and new-arrival lists. offers() walks
 * one offer list through its title, the started tab, an offer page with its price and timer label,
 * and then the not-started tab. The hot list is paged until the server has no more, and a row
 * opens its goods.
 */
package com.mitanex.bbc.catalogue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.mitanex.bbc.R;
import com.mitanex.bbc.fragment.ItemListSlidingActivity;
import com.mitanex.bbc.ui.HotGoodListActivity;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OffersTest extends CatalogueTest {
	/**
	 * Throws ClassCastException if the view with that id is not a TextView.
	 */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The offer list a home link opens (typeParams -101 group-buy, -102 flash sale): started, not started, and a started one's page. */
	static void offers(String typeParams, String title, String started, String notStarted, String price) throws Exception {
		// No seachType is given, and typeParams alone selects the offer list.
		ItemListSlidingActivity list = start(ItemListSlidingActivity.class, new Intent().putExtra("itemListTopMenuTv", title).putExtra("typeParams", typeParams));
		assertEquals(title, text(list, R.id.txt_seachItemList_topMenu));
		assertEquals(Arrays.asList(started), rows(list, R.id.xlst_start_list, R.id.txt_sales_promotion_itemTextName, 1));
		((ListView) list.findViewById(R.id.xlst_start_list)).performItemClick(null, 1, 0);
		Activity offer = startNext(list);
		assertEquals(started, text(offer, R.id.txt_sales_promotion_page_title));
		assertEquals(price, text(offer, R.id.txt_sales_promotion_page_price));
		// A started offer counts down to its end.
		assertEquals("距结束：", text(offer, R.id.txt_sales_promotion_page_timer_label));

		// The not-started tab fills its own list.
		list.findViewById(R.id.rdb_no_start).performClick();
		assertEquals(Arrays.asList(notStarted), rows(list, R.id.xlst_no_start_list, R.id.txt_sales_promotion_itemTextName, 1));
	}

	@Test
	public void groupBuyAndFlashSaleListsOpenTheirOffers() throws Exception {
		offers("-101", "限时团购", "女士连衣裙限时团购", "有机大米团购", "团购价：￥169.00");
		offers("-102", "限时秒杀", "星辰手机X1秒杀", "蓝牙耳机秒杀", "秒杀价：￥2399.00");
	}

	@Test
	public void hotAndNewGoodsListsPageAndOpenTheirGoods() throws Exception {
		HotGoodListActivity hot = start(HotGoodListActivity.class, new Intent().putExtra("type", "热推商品"));
		assertEquals("热推商品", text(hot, R.id.txt_hot_goods_title));
		// The hot list's first page holds 7 goods.
		assertEquals(Arrays.asList("田园有机大米", "星辰手机X1", "女士连衣裙", "女士T恤", "男士纯棉T恤", "女士牛仔裤", "男士衬衫"), rows(hot, R.id.xlst_hot_goods, R.id.txt_hot_goods_name, 1));
		ListView list = hot.findViewById(R.id.xlst_hot_goods);
		more(list);
		// The footer's request returns nothing new, so the screen shows this toast.
		until(() -> "没有更多信息！".equals(ShadowToast.getTextOfLatestToast()));
		// The adapter wraps two extra views around the rows, the footer being the last, so 7 rows
		// remain.
		assertEquals(7, list.getAdapter().getCount() - 2);
		list.performItemClick(null, 2, 0);
		// Position 2 reaches 星辰手机X1, whose goods id is 12 as on the home page link.
		assertEquals("12", shadowOf(hot).getNextStartedActivity().getStringExtra("g_id"));

		// The type extra sets both the list shown and its title.
		HotGoodListActivity fresh = start(HotGoodListActivity.class, new Intent().putExtra("type", "新品上市"));
		assertEquals(Arrays.asList("女士风衣", "男士夹克", "星辰手机X1", "女士连衣裙", "男士休闲裤"), rows(fresh, R.id.xlst_hot_goods, R.id.txt_hot_goods_name, 1));
	}
}
