/*
 * Tests the cart tab against the member's three seeded lines. Ticking lines updates the total and
 * the checkout count. Quantity buttons change what the server holds. Deleting ticked lines takes
 * them off the server. The quantity is capped at the stock. Each step waits through settle for the
 * main looper and the held-back background work, then checks the screen and the server's tables.
 */
package com.mitanex.bbc.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import com.mitanex.bbc.R;
import com.mitanex.mallserver.MallServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartTest extends CartTestBase {
	/** The member's lines; ticking one, then "select all", shows their total and count. */
	@Test
	public void cartListsLinesAndTotalsTheTicked() throws Exception {
		login();
		View cart = openCart(3);
		assertEquals("保温杯", text(row(cart, 0), R.id.txt_shopping_car_itemTextName));
		assertEquals("￥25.50", text(row(cart, 1), R.id.txt_shopping_car_itemTextPrice));
		// The bottom bar stays hidden while no line is ticked.
		assertEquals(View.GONE, cart.findViewById(R.id.ll_shopping_car_bottom).getVisibility());

		row(cart, 0).findViewById(R.id.img_shopping_car_list_item_itemInfo_imageBtn).performClick();
		settle(() -> text(cart, R.id.txt_shoppingCar_count).equals("118.00"));
		assertEquals("去结算(2)", text(cart, R.id.btn_shoppingCar_confirm));
		assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_shopping_car_bottom).getVisibility());

		cart.findViewById(R.id.img_shopping_car_title_right).performClick();
		settle(() -> text(cart, R.id.txt_shoppingCar_count).equals("301.50"));
		assertEquals("去结算(5)", text(cart, R.id.btn_shoppingCar_confirm));
	}

	/** +/- change the held quantity and the total follows; deleting the ticked lines (after the confirm dialog) leaves the empty cart. */
	@Test
	public void quantitiesChangeAndDeletedLinesGo() throws Exception {
		login();
		View cart = openCart(3);
		row(cart, 0).findViewById(R.id.img_shopping_car_list_item_itemInfo_imageBtn).performClick();
		settle(() -> text(cart, R.id.txt_shoppingCar_count).equals("118.00"));
		row(cart, 0).findViewById(R.id.img_shopping_car_list_item_numJia).performClick();
		// One more of the 59.00 item: 3 × 59.00 = 177.00, and the server now holds 3.
		settle(() -> text(cart, R.id.txt_shoppingCar_count).equals("177.00"));
		assertEquals("3", held("9011"));
		row(cart, 1).findViewById(R.id.img_shopping_car_list_item_numJia).performClick();
		settle(() -> text(row(cart, 1), R.id.txt_shopping_car_itemTextNum).equals("2"));
		assertEquals("2", held("9021"));
		row(cart, 0).findViewById(R.id.img_shopping_car_list_item_numJian).performClick();
		settle(() -> text(cart, R.id.txt_shoppingCar_count).equals("118.00"));
		assertEquals("2", held("9011"));

		cart.findViewById(R.id.img_shopping_car_title_right).performClick();
		settle(() -> text(cart, R.id.txt_shoppingCar_count).equals("327.00"));
		cart.findViewById(R.id.btn_shoppingCar_goods_delete).performClick();
		// Deletion only happens after the confirm dialog's OK.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_public_help_dialog_ok).performClick();
		settle(() -> cart.findViewById(R.id.ll_shoppingCar_content_empty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, cart.findViewById(R.id.ll_shoppingCar_content_haveGoods).getVisibility());
		assertNull(held("9011"));
		// All three lines are gone from the server.
		assertEquals(0, table("carts").size());
	}

	/** A ticked line already gone from the shop (deleted on another device) is reported, and the other ticked lines still go. */
	@Test
	public void lineGoneMeanwhileIsReportedAndTheRestGo() throws Exception {
		login();
		View cart = openCart(3);
		cart.findViewById(R.id.img_shopping_car_title_right).performClick();
		settle(() -> text(cart, R.id.txt_shoppingCar_count).equals("301.50"));
		// Index 1 in the server's carts table is 9021, which is removed while the app still lists
		// it as ticked.
		table("carts").remove(1);	// 9021
		cart.findViewById(R.id.btn_shoppingCar_goods_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_public_help_dialog_ok).performClick();
		// Waits for any toast, then checks its text.
		settle(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("购物车中没有该商品", ShadowToast.getTextOfLatestToast());
		// The lines still on the server were deleted despite the missing one.
		assertEquals(0, table("carts").size());
		assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_shoppingCar_content_empty).getVisibility());
	}

	/** "+" stops at the stock with the code's message, and nothing is sent. */
	@Test
	public void plusStopsAtTheStock() throws Exception {
		// Set before login so the cart loads holding 5, which is the stock this test caps at.
		MallServer.store().find("carts", "pdt_id", "9021").addProperty("pdt_nums", "5");
		login();
		View cart = openCart(3);
		row(cart, 1).findViewById(R.id.img_shopping_car_list_item_numJia).performClick();
		// The toast is checked right after the click, so the refusal happens without any
		// background round trip.
		assertEquals("库存不足！", ShadowToast.getTextOfLatestToast());
		// Drains the main looper once before checking that the server still holds 5.
		settle(() -> true);
		assertEquals("5", held("9021"));
	}

	/** A line held above the stock is lowered to the stock. */
	@Test
	public void minusLowersALineHeldAboveTheStockToIt() throws Exception {
		// Holds 7, above the stock of 5 that the minus button lowers it to.
		MallServer.store().find("carts", "pdt_id", "9021").addProperty("pdt_nums", "7");
		login();
		View cart = openCart(2);	// its red stock note makes the rows taller: two show
		row(cart, 1).findViewById(R.id.img_shopping_car_list_item_numJian).performClick();
		settle(() -> "5".equals(held("9021")));
	}
}
