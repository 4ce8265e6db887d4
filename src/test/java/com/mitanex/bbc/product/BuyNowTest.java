/*
 * Drives the detail screen's buy-now path under Robolectric. buyNow types a quantity, taps the
 * button, confirms the spec chooser if one is showing and returns the Intent of the activity
 * started next. The test then checks that the order screen gets only the bought sku while the
 * shop's cart is updated.
 */
package com.mitanex.bbc.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.ui.OrderActivity;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Buying a product now from its detail. */
@RunWith(RobolectricTestRunner.class)
public class BuyNowTest extends ProductTestBase {
	/**
	 * The returned Intent is null when the taps start nothing; the last call in the test ignores
	 * the result.
	 */
	static Intent buyNow(ItemInfoSlidingActivity a, String num) throws InterruptedException {
		((EditText) a.findViewById(R.id.edt_itemInfo_itemTextNum)).setText(num);
		click(a.findViewById(R.id.btn_itemInfo_nowBuy));
		PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The latest popup may be left over from an earlier screen, so the confirm is clicked only
		// while it is still showing; the preselected spec is kept and no values are picked.
		if (chooser != null && chooser.isShowing()) click(chooser.getContentView().findViewById(R.id.btn_itemInfo_guige_dialog_confirm));
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void buyNowSetsTheLineAndChecksOutJustIt() throws Exception {
		login();
		// Seeds 80101 x 1 and 80301 x 2 for member "1" before buying, next to the three lines the
		// cart already holds.
		DataServiceImpl ds = new DataServiceImpl();
		ds.addCarGoodsInfo("1", "80101", "1", null, null);
		ds.addCarGoodsInfo("1", "80301", "2", null, null);
		// the sku already in the cart gets the quantity bought
		Intent order = buyNow(openDetail("801"), "3");
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		// Buying 3 of a sku already in the cart sets its line to 3 instead of 1 + 3 = 4, and only
		// 80101 goes to checkout while 80301 stays in the cart.
		assertEquals(Arrays.asList("80101"), AppConf.confirmListOrderItem);
		assertEquals("9011 x 2, 9021 x 1, 101 x 2, 80101 x 3, 80301 x 2", cart());
		// one not in the cart is added
		order = buyNow(openDetail("802"), "2");
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(Arrays.asList("80201"), AppConf.confirmListOrderItem);
		// A sku not yet in the cart is appended as a new line, 80201 x 2.
		assertEquals("9011 x 2, 9021 x 1, 101 x 2, 80101 x 3, 80301 x 2, 80201 x 2", cart());
		// buying more than the stock is refused
		buyNow(openDetail("802"), "31");
		assertEquals("库存不足！", ShadowToast.getTextOfLatestToast());
	}
}
