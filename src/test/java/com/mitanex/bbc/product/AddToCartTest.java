package com.mitanex.bbc.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.PopupWindow;
import com.google.gson.JsonObject;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.ui.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Adding a product to the cart from its detail. */
@RunWith(RobolectricTestRunner.class)
public class AddToCartTest extends ProductTestBase {
	/** Types the quantity, taps "加入购物车" and, for goods with specs, in the chooser picks the values and confirms. */
	static void add(ItemInfoSlidingActivity a, String num, String... values) throws InterruptedException {
		((EditText) a.findViewById(R.id.edt_itemInfo_itemTextNum)).setText(num);
		click(a.findViewById(R.id.btn_itemInfo_addGoodsByCar));
		PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (chooser == null || !chooser.isShowing()) return;
		for (String v : values) click(find(chooser.getContentView(), v));
		click(chooser.getContentView().findViewById(R.id.btn_itemInfo_guige_dialog_confirm));
	}

	@Test
	public void chosenSpecAndQuantityGoToTheCart() throws Exception {
		login();
		ItemInfoSlidingActivity a = openDetail("801");
		add(a, "2", "黑色", "L");
		assertEquals("加入购物车成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("9011 x 2, 9021 x 1, 101 x 2, 80104 x 2", cart());
		assertEquals("黑色  L  ", text(a, R.id.btn_itemInfo_page_guige));
		assertEquals("5", text(a, R.id.txt_item_info_kucun));
		// the same line again: the cart adds up
		add(a, "1");
		assertEquals("9011 x 2, 9021 x 1, 101 x 2, 80104 x 3", cart());
		assertEquals("3", AppConf.listOrderItem.stream().filter(c -> "80104".equals(c.getPdt_id())).findFirst().get().getPdt_nums());
	}

	@Test
	public void aSpecWithNoSkuAddsNothing() throws Exception {
		login();
		goods("801").getAsJsonArray("listSkus").remove(2);	// 801 has no 黑色 M now
		ItemInfoSlidingActivity a = openDetail("801");
		String before = cart();
		((EditText) a.findViewById(R.id.edt_itemInfo_itemTextNum)).setText("1");
		click(a.findViewById(R.id.btn_itemInfo_addGoodsByCar));
		PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(find(chooser.getContentView(), "黑色"));	// 黑色 with M: no sku
		chooser.dismiss();	// the user taps outside the chooser
		settle();
		assertEquals(before, cart());
	}

	@Test
	public void sizeThatBeginsAnotherSizeShowsAndBuysItsOwnSku() throws Exception {
		// the shoes in sizes 42 and 42.5
		JsonObject size42 = goods("5").getAsJsonArray("listSkus").get(0).getAsJsonObject();
		size42.addProperty("quantity", "5");
		JsonObject size425 = size42.deepCopy();
		size425.addProperty("sku_id", "502");
		size425.addProperty("properties_name", "尺码:42.5");
		size425.addProperty("price", "279.00");
		size425.addProperty("quantity", "3");
		goods("5").getAsJsonArray("listSkus").add(size425);
		goods("5").addProperty("g_stock", "8");
		login();
		ItemInfoSlidingActivity a = openDetail("5");
		assertEquals("￥269.00", text(a, R.id.txt_item_info_cuxiaojia));
		assertEquals("5", text(a, R.id.txt_item_info_kucun));
		add(a, "1", "42");
		assertEquals("加入购物车成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("9011 x 2, 9021 x 1, 101 x 2, 501 x 1", cart());
	}

	@Test
	public void checksBeforeAdding() throws Exception {
		// a guest goes to the login screen
		ItemInfoSlidingActivity a = openDetail("802");
		add(a, "1");
		next(a, LoginActivity.class);
		login();
		a = openDetail("802");
		add(a, "0");
		assertEquals("商品数量不能小于1！", ShadowToast.getTextOfLatestToast());
		// stock counts what the cart holds: 28 of 30 there, 3 more refused without asking the shop
		new DataServiceImpl().addCarGoodsInfo("1", "80201", "28", null, null);
		add(a, "3");
		assertEquals("库存不足！", ShadowToast.getTextOfLatestToast());
		assertEquals("9011 x 2, 9021 x 1, 101 x 2, 80201 x 28", cart());
		// the shop refuses too when the app does not know the cart yet
		AppConf.listOrderItem.clear();
		add(a, "3");
		assertEquals("库存不足！", ShadowToast.getTextOfLatestToast());
		assertEquals("9011 x 2, 9021 x 1, 101 x 2, 80201 x 28", cart());
		// off the shelf, not sold in the app, under the minimum quantity
		goods("802").addProperty("approve_status", "instock");
		add(openDetail("802"), "1");
		assertEquals("该商品已下架，无法购买！", ShadowToast.getTextOfLatestToast());
		goods("802").addProperty("approve_status", "onsale");
		goods("802").addProperty("mobile_show", "0");
		add(openDetail("802"), "1");
		assertEquals("该商品无法在app上购买！", ShadowToast.getTextOfLatestToast());
		goods("802").addProperty("mobile_show", "1");
		goods("802").addProperty("pdt_min_num", "2");
		a = openDetail("802");
		assertEquals("2", text(a, R.id.edt_itemInfo_itemTextNum));
		add(a, "1");
		assertEquals("该商品最小起拍数为2", ShadowToast.getTextOfLatestToast());
		assertEquals("9011 x 2, 9021 x 1, 101 x 2, 80201 x 28", cart());
	}
}
