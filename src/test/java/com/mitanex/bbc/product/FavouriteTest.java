/*
 * Checks the favourite button on the product detail. After each tap it compares the shop's stored
 * collects with the app's AppConf.listItemCollect. It also covers the guest redirect to login and
 * the shop refusing a goods that is already favoured.
 */
package com.mitanex.bbc.product;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.model.ItemCollect;
import com.mitanex.bbc.ui.LoginActivity;
import com.mitanex.mallserver.MallServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Favouring and un-favouring a product from its detail. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest extends ProductTestBase {
	/**
	 * Builds "[shop ids] app [app ids]" so that one assertion covers both lists, which keep
	 * different orders.
	 */
	static String favourites() {
		List<String> ids = new ArrayList<String>();
		MallServer.store().data.getAsJsonArray("collects").forEach(c -> ids.add(c.getAsJsonObject().get("g_id").getAsString()));
		List<String> app = new ArrayList<String>();
		for (ItemCollect c : AppConf.listItemCollect) app.add(c.getG_id());
		return ids + " app " + app;
	}

	@Test
	public void favourAndUnfavour() throws Exception {
		login();
		ItemInfoSlidingActivity a = openDetail("801");
		Button button = a.findViewById(R.id.btn_itemInfo_shoucang);
		assertEquals("收藏", button.getText().toString());
		click(button);
		assertEquals("已收藏", button.getText().toString());
		// buyer01 starts with 803 and 1 favoured; 801 is appended on the shop side and put first
		// in the app list.
		assertEquals("[803, 1, 801] app [801, 1, 803]", favourites());
		// a favourite shows as such when opened again
		assertEquals("已收藏", ((Button) openDetail("803").findViewById(R.id.btn_itemInfo_shoucang)).getText().toString());
		// Tapping the same button again removes 801 from both lists.
		click(button);
		assertEquals("收藏", button.getText().toString());
		assertEquals("[803, 1] app [1, 803]", favourites());
	}

	@Test
	public void guestGoesToLoginAndShopRefusesTwice() throws Exception {
		ItemInfoSlidingActivity a = openDetail("801");
		// Without a login the tap starts LoginActivity.
		click(a.findViewById(R.id.btn_itemInfo_shoucang));
		next(a, LoginActivity.class);
		// favoured meanwhile elsewhere: the shop refuses to favour it again
		login();
		a = openDetail("801");
		// 801 is favoured on the shop after the detail loaded it as not favoured, so the tap tries
		// to add it and the shop answers that it is already favoured.
		new com.mitanex.bbc.base.DataServiceImpl().itemCollectAdd("1", "801");
		click(a.findViewById(R.id.btn_itemInfo_shoucang));
		assertEquals("该商品已收藏！", ShadowToast.getTextOfLatestToast());
	}
}
