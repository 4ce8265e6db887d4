/*
 * Drives checkout against the mall server. Most tests log buyer01 in, open the cart with its three
 * lines, tick them all and open OrderActivity, waiting until the payable sum shows. They then tap
 * the form's rows, work the dialogs, popup windows and child activities those open, and check both
 * the form's figures and what the server's tables hold afterwards. The worked figures follow one
 * rule: the payable sum is the 301.50 goods total plus 12.00 freight, minus any coupon, points and
 * red packet.
 */
package com.mitanex.bbc.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.google.gson.JsonObject;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.MemberAddressModel;
import com.mitanex.bbc.pay.PayListActivity;
import com.mitanex.bbc.ui.AddressListActivity;
import com.mitanex.bbc.ui.OrderActivity;
import com.mitanex.bbc.ui.shop.NearbyShopListActivity;
import com.mitanex.mallserver.MallServer;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderTest extends CartTestBase {
	/** The form shows the default address, the ticked lines, their goods total, the first delivery's freight and the sum. */
	@Test
	public void checkoutShowsTheTickedLinesPriced() throws Exception {
		login();
		// 301.50 for the goods plus 12.00 freight gives 313.50.
		OrderActivity order = checkout(openCart(3), "￥313.50").get();
		View form = order.getWindow().getDecorView();
		assertEquals("张三", text(form, R.id.txt_order_add_name));
		assertEquals("江苏省 南京市 玄武区", text(form, R.id.txt_order_add_address));
		assertEquals("￥301.50", text(form, R.id.txt_order_goodsTotalPrice));
		assertEquals("￥12.00", text(form, R.id.txt_order_freight));
		assertEquals(7, ((LinearLayout) order.findViewById(R.id.LinearLayoutId)).getChildCount());
	}

	/** An address picked in the address list and a store picked among the nearby ones (made the default) show on the form. */
	@Test
	public void addressAndStoreChosenShowOnTheForm() throws Exception {
		login();
		ActivityController<OrderActivity> controller = checkout(openCart(3), "￥313.50");
		OrderActivity order = controller.get();
		order.findViewById(R.id.txt_receiveAddress).performClick();
		// The address list is built from the intent the form started, since Robolectric does not
		// launch it by itself.
		AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
		ListView list = addresses.findViewById(R.id.lst_center_address);
		settle(() -> list.getChildCount() == 2);
		// Picks the second of the member's two addresses; that finishes the list.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(addresses.isFinishing());
		// Pausing and resuming lets the form re-read the address chosen while it was in the
		// background.
		controller.pause().resume();
		settle(() -> "李四".equals(text(order.getWindow().getDecorView(), R.id.txt_order_add_name)));
		assertEquals("湖塘镇1号", text(order.getWindow().getDecorView(), R.id.txt_order_add_detailAddress));

		order.findViewById(R.id.ll_select_service_shop).performClick();
		// The store list is started for a result, and the same intent is passed back with the
		// result further down.
		Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
		NearbyShopListActivity shops = Robolectric.buildActivity(NearbyShopListActivity.class, pick).setup().get();
		ListView shopList = shops.findViewById(R.id.xlst_museum_list);
		// Waits until the adapter holds ten shops plus any header and footer rows, since the
		// list's count includes them.
		settle(() -> shopList.getAdapter() != null && shopList.getAdapter().getCount() == 10 + shopList.getHeaderViewsCount() + shopList.getFooterViewsCount());
		// Header rows come first in the positions, so the second shop sits one past them.
		int second = shopList.getHeaderViewsCount() + 1;
		shopList.performItemClick(null, second, second);
		// Picking a store sets the member's mer_id on the server, here to "2".
		settle(() -> MallServer.store().find("members", "m_id", "1").has("mer_id"));
		assertEquals("2", MallServer.store().find("members", "m_id", "1").get("mer_id").getAsString());
		assertEquals(301, shadowOf(shops).getResultCode());
		// Hands the store list's result back to the form by hand, as Robolectric does not deliver
		// it.
		shadowOf(order).receiveResult(pick, 301, shadowOf(shops).getResultIntent());
		assertEquals("常州天宁店", text(order.getWindow().getDecorView(), R.id.txt_user_selected_shop));
	}

	/** A coupon, points and a red packet each re-price the order; points above what the member holds are refused. */
	@Test
	public void couponPointsAndRedPacketRepriceTheOrder() throws Exception {
		login();
		// The member claims the coupon before checkout, so the coupon dialog lists it.
		new DataServiceImpl().collectCouponDoit("1", "XJ10");	// a 10-off coupon for orders from 100, claimed as the coupon centre does
		OrderActivity order = checkout(openCart(3), "￥313.50").get();
		View form = order.getWindow().getDecorView();
		order.findViewById(R.id.ll_coupons).performClick();
		ListView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.lst_log_coupons);
		settle(() -> coupons.getChildCount() == 1);
		coupons.getChildAt(0).findViewById(R.id.txt_seach_history_list_item).performClick();
		// The 10.00 coupon applies because 313.50 is over 100: 313.50 − 10.00 = 303.50.
		settle(() -> "￥303.50".equals(text(form, R.id.txt_order_priceSum_two)));
		assertEquals("￥10.00", text(form, R.id.txt_order_coupon_money));
		assertEquals("10元 (现金券)", text(form, R.id.txt_coupons_two));

		order.findViewById(R.id.ll_points).performClick();
		Dialog points = ShadowDialog.getLatestDialog();
		EditText entry = points.findViewById(R.id.edt_points_dialog);
		entry.setText("300");
		// Text of 300 points is cleared on entry, because it is above what the member holds.
		assertEquals("", entry.getText().toString());
		entry.setText("100");
		points.findViewById(R.id.btn_point_dialog_confirm).performClick();
		// 100 points give 1.00: 303.50 − 1.00 = 302.50.
		settle(() -> "￥302.50".equals(text(form, R.id.txt_order_priceSum_two)));
		assertEquals("￥1.00", text(form, R.id.txt_order_point_money));
		assertEquals("100", text(form, R.id.txt_points_two));

		order.findViewById(R.id.ll_bonus).performClick();
		Dialog redbag = ShadowDialog.getLatestDialog();
		((EditText) redbag.findViewById(R.id.edt_redbag)).setText("5");
		redbag.findViewById(R.id.btn_redbag_dialog_confirm).performClick();
		// A 5.00 red packet: 302.50 − 5.00 = 297.50.
		settle(() -> "￥297.50".equals(text(form, R.id.txt_order_priceSum_two)));
		assertEquals("￥5.00", text(form, R.id.txt_order_redbag_money));
	}

	/** A red packet typed and then cancelled is not used; a confirmed one stays when a coupon is picked after it. */
	@Test
	public void redPacketCancelledIsNotUsedAndAConfirmedOneStaysWithACoupon() throws Exception {
		login();
		new DataServiceImpl().collectCouponDoit("1", "XJ10");
		OrderActivity order = checkout(openCart(3), "￥313.50").get();
		View form = order.getWindow().getDecorView();
		order.findViewById(R.id.ll_bonus).performClick();
		Dialog redbag = ShadowDialog.getLatestDialog();
		((EditText) redbag.findViewById(R.id.edt_redbag)).setText("5");
		redbag.findViewById(R.id.btn_redbag_dialog_cancel).performClick();
		// Cancelling only closes the dialog; the sum stays at 313.50 and the red packet at 0.00.
		settle(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("￥313.50", text(form, R.id.txt_order_priceSum_two));
		assertEquals("￥0.00", text(form, R.id.txt_order_redbag_money));

		// Uses the earlier Dialog reference again, so this relies on the tap reshowing the same
		// dialog.
		order.findViewById(R.id.ll_bonus).performClick();
		((EditText) redbag.findViewById(R.id.edt_redbag)).setText("5");
		redbag.findViewById(R.id.btn_redbag_dialog_confirm).performClick();
		// The confirmed 5.00 red packet: 313.50 − 5.00 = 308.50.
		settle(() -> "￥308.50".equals(text(form, R.id.txt_order_priceSum_two)));
		order.findViewById(R.id.ll_coupons).performClick();
		ListView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.lst_log_coupons);
		settle(() -> coupons.getChildCount() == 1);
		coupons.getChildAt(0).findViewById(R.id.txt_seach_history_list_item).performClick();
		settle(() -> "￥10.00".equals(text(form, R.id.txt_order_coupon_money)));
		// The coupon comes off on top of the red packet: 308.50 − 10.00 = 298.50, and the 5.00 red
		// packet stays.
		assertEquals("￥298.50", text(form, R.id.txt_order_priceSum_two));
		assertEquals("￥5.00", text(form, R.id.txt_order_redbag_money));
	}

	/** With no payment offered the form still opens, and a coupon asks for a payment first. */
	@Test
	public void formWithNoPaymentOfferedAsksForOne() throws Exception {
		while (table("payments").size() > 0) table("payments").remove(0);
		login();
		// With no payments on the server, the sum stays at the 301.50 goods total with no freight
		// added.
		OrderActivity order = checkout(openCart(3), "￥301.50").get();
		order.findViewById(R.id.ll_coupons).performClick();
		assertEquals("请选择支付方式！", ShadowToast.getTextOfLatestToast());
	}

	/** A submit tried offline can be made again; without a store chosen the shop's message says so. */
	@Test
	public void submitTriedOfflineOrWithoutAStoreSaysWhy() throws Exception {
		login();
		OrderActivity order = checkout(openCart(3), "￥313.50").get();
		ConnectivityManager cm = (ConnectivityManager) order.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, the submit stops at once with the timeout message.
		shadowOf(cm).setActiveNetworkInfo(null);
		order.findViewById(R.id.btn_orderOk_ok).performClick();
		assertEquals("很抱歉，当前您的网络请求超时！", ShadowToast.getTextOfLatestToast());
		// The saved network info is put back so the second submit reaches the server.
		shadowOf(cm).setActiveNetworkInfo(network);
		order.findViewById(R.id.btn_orderOk_ok).performClick();
		settle(() -> "请选择服务门店".equals(ShadowToast.getTextOfLatestToast()));
		// Four orders is the seeded count, so neither submit made an order.
		assertEquals(4, table("orders").size());
	}

	/**
	 * The first delivery is taken (the form offers no other), a pick-up time, an invoice (personal, with a chosen
	 * content) and a buyer's note show on the form, and all but the pick-up time (the code sends it as "") go with the order.
	 */
	@Test
	public void deliveryTimeInvoiceAndNoteGoWithTheOrder() throws Exception {
		// Giving the member a store up front lets the submit get past the store check.
		MallServer.store().find("members", "m_id", "1").addProperty("mer_id", "1");
		login();
		OrderActivity order = checkout(openCart(3), "￥313.50").get();
		View form = order.getWindow().getDecorView();
		// the pick-up time row shows only for a delivery named after the shop's own; its tap opens the time picker
		assertEquals(View.GONE, order.findViewById(R.id.ll_ziTiTime).getVisibility());
		order.findViewById(R.id.ll_ziTiTime).performClick();
		View confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_select_time_dialog_confirm);
		confirm.performClick();
		// The confirm view's tag holds the chosen time, which the form shows as its text.
		assertEquals(confirm.getTag(), text(form, R.id.txt_ziTiTime));

		order.findViewById(R.id.ll_invoice).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_invoice_general).performClick();
		Dialog invoice = ShadowDialog.getLatestDialog();
		((LinearLayout) invoice.findViewById(R.id.ll_pop_invoice_select_content)).findViewWithTag("办公用品").performClick();
		((EditText) invoice.findViewById(R.id.edt_invoice_nameInput)).setText("张三");
		invoice.findViewById(R.id.txt_invoic_select_ok).performClick();
		assertEquals("普通发票(个人)", text(form, R.id.txt_invoic));
		LinearLayout lines = order.findViewById(R.id.LinearLayoutId);
		((EditText) lines.getChildAt(lines.getChildCount() - 1)).setText("请周末送货");

		order.findViewById(R.id.btn_orderOk_ok).performClick();
		// The form finishes once the order is made.
		settle(() -> order.isFinishing());
		JsonObject made = table("orders").get(table("orders").size() - 1).getAsJsonObject();
		// lt_id "1" is the first delivery, whose freight is 12.00.
		assertEquals("1", made.get("lt_id").getAsString());
		assertEquals("12.00", made.get("o_cost_freight").getAsString());
		assertEquals("1", made.get("is_invoice").getAsString());
		assertEquals("张三", made.get("invoice_name").getAsString());
		assertEquals("办公用品", made.get("invoice_content").getAsString());
		assertEquals("请周末送货", made.get("o_buyer_comments").getAsString());
	}

	/** Without an address submitting stops with the code's message; with the default address and store the order is made from the lines, they leave the cart, and the pay screen shows its number and amount. */
	@Test
	public void submitMakesTheOrderAndOpensPayment() throws Exception {
		MallServer.store().find("members", "m_id", "1").addProperty("mer_id", "1");
		login();
		List<MemberAddressModel> addresses = AppConf.member_info.getMemberAddress();
		// Takes the addresses away to hit the address check; the list is saved so it can be
		// restored later.
		AppConf.member_info.setMemberAddress(null);
		View cart = openCart(3);
		// Without an address, the sum shows 301.50 with no freight.
		OrderActivity order = checkout(cart, "￥301.50").get();
		// The store comes from the member's mer_id "1" set on the server.
		assertEquals("常州新北店", text(order.getWindow().getDecorView(), R.id.txt_user_selected_shop));
		order.findViewById(R.id.btn_orderOk_ok).performClick();
		assertEquals("请选择收货地址！", ShadowToast.getTextOfLatestToast());
		// Still four orders, so nothing was sent.
		assertEquals(4, table("orders").size());

		AppConf.member_info.setMemberAddress(addresses);
		// Opens a fresh form from the same cart now that the addresses are back; freight now
		// brings the sum to 313.50.
		order = order(cart, "￥313.50").get();
		order.findViewById(R.id.btn_orderOk_ok).performClick();
		// A final copy so the lambda below can read it.
		OrderActivity submitted = order;
		settle(() -> submitted.isFinishing());
		JsonObject made = table("orders").get(table("orders").size() - 1).getAsJsonObject();
		assertEquals("313.50", made.get("o_all_price").getAsString());
		assertEquals("1", made.get("mer_id").getAsString());
		assertEquals("1", made.get("o_payment").getAsString());
		assertEquals(3, made.getAsJsonArray("goods_data").size());
		// All three ordered lines have left the cart.
		assertEquals(0, table("carts").size());
		// Placing the order has lowered the first SKU of goods 901 on the server to 18.
		assertEquals("18", MallServer.store().find("goods", "g_id", "901").getAsJsonArray("listSkus").get(0).getAsJsonObject().get("quantity").getAsString());

		PayListActivity pay = Robolectric.buildActivity(PayListActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
		// The pay screen shows the number the server gave the new order.
		assertEquals(made.get("o_id").getAsString(), text(pay.getWindow().getDecorView(), R.id.txt_commitOrder_orderCode));
		assertEquals("313.50", text(pay.getWindow().getDecorView(), R.id.txt_commitOrder_orderPrice));
	}

	/** With no line ticked, or a ticked line the server disables, checkout stops with the code's message. */
	@Test
	public void checkoutStopsWithoutLinesOrWithADisabledOne() throws Exception {
		// Marking goods 902 "instock" makes the server treat that line as disabled at checkout.
		MallServer.store().find("goods", "g_id", "902").addProperty("approve_status", "instock");
		login();
		View cart = openCart(3);
		cart.findViewById(R.id.btn_shoppingCar_confirm).performClick();
		// Nothing is ticked yet, so checkout stops with this message.
		assertEquals("请选择商品！", ShadowToast.getTextOfLatestToast());
		cart.findViewById(R.id.img_shopping_car_title_right).performClick();
		settle(() -> text(cart, R.id.txt_shoppingCar_count).equals("301.50"));
		cart.findViewById(R.id.btn_shoppingCar_confirm).performClick();
		assertEquals("帆布袋，该商品已下架！", ShadowToast.getTextOfLatestToast());
		// Neither refused attempt started the order form.
		assertNull(shadowOf((Activity) cart.getContext()).getNextStartedActivity());
	}
}
