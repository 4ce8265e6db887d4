/*
 * Walks the combo flow. The combo entry on a product detail opens the combo list. Ticking a
 * companion goods, choosing its spec and buying puts the main and companion skus into the cart as
 * lines sharing one combo id, then closes the list.
 */
package com.mitanex.bbc.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.mitanex.bbc.R;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.ui.FavorableCollocationActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Buying a product's combo. */
@RunWith(RobolectricTestRunner.class)
public class ComboTest extends ProductTestBase {
	@Test
	public void tickedComboGoodsGoToTheCartTogether() throws Exception {
		login();
		ItemInfoSlidingActivity a = openDetail("801");
		click(a.findViewById(R.id.ll_itemInfo_dapei));
		FavorableCollocationActivity c = next(a, FavorableCollocationActivity.class);
		ListView list = c.findViewById(R.id.lst_fc_fragment);
		assertEquals(3, list.getAdapter().getCount());
		// The row is built through the adapter, so the checks and clicks below act on that
		// inflated view.
		View hat = list.getAdapter().getView(2, null, list);
		assertEquals("棒球帽", ((TextView) hat.findViewById(R.id.txt_fc_item_name)).getText().toString());
		assertEquals("￥35.00", ((TextView) hat.findViewById(R.id.txt_fc_item_price)).getText().toString());
		assertEquals("黑色  ", ((TextView) hat.findViewById(R.id.txt_fc_item_skus)).getText().toString());
		// Before anything is ticked the total is the main goods alone.
		assertEquals("￥69.00", text(c, R.id.txt_fc_fragment_amunot));
		// the main goods alone is no combo
		click(c.findViewById(R.id.btn_fc_fragment_buy));
		// With no companion ticked, buying is refused and the cart keeps its three lines.
		assertEquals("请选择组合商品！", ShadowToast.getTextOfLatestToast());
		assertEquals("9011 x 2, 9021 x 1, 101 x 2", cart());
		click(hat.findViewById(R.id.img_fc_item_check));
		// Ticking the hat adds its price: 69.00 + 35.00 = 104.00.
		assertEquals("￥104.00", text(c, R.id.txt_fc_fragment_amunot));
		// the hat in red
		click(hat.findViewById(R.id.txt_fc_item_skus));
		// The hat's spec chooser is taken as the application's latest popup window.
		PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(find(chooser.getContentView(), "红色"));
		click(chooser.getContentView().findViewById(R.id.btn_itemInfo_guige_dialog_confirm));
		click(c.findViewById(R.id.btn_fc_fragment_buy));
		assertEquals("加入购物车成功！", ShadowToast.getTextOfLatestToast());
		// Both lines carry combo id 1, and the red hat goes in as sku 80302.
		assertEquals("9011 x 2, 9021 x 1, 101 x 2, 80101 x 1 fc 1, 80302 x 1 fc 1", cart());
		// After a successful buy the combo screen finishes.
		assertTrue(c.isFinishing());
	}
}
