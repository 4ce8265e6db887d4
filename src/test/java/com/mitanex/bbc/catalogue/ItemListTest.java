/*
 * Tests ItemListSlidingActivity. Each of its four sort tabs has its own ListView, a footer loads
 * the next page, and a row click opens goods details. It also covers a tab left before its answer
 * arrives, the no-data view for an unmatched keyword, and each case of the row's add-to-cart icon.
 * list() builds the extras, and names reads the name column from a list. addIcon renders one row
 * of the sales list and returns its cart icon.
 */
package com.mitanex.bbc.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import com.google.gson.JsonObject;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.fragment.ItemListSlidingActivity;
import com.mitanex.bbc.ui.LoginActivity;
import com.mitanex.mallserver.MallServer;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ItemListTest extends CatalogueTest {
	/** The product list of a category as the category tab opens it, or of a keyword as the search does. */
	static ItemListSlidingActivity list(String seachType, String typeParams) {
		// seachType chooses between category ("cate") and keyword ("goodsName") search, and
		// typeParams carries the category id or keyword. The same value is also passed as the
		// title.
		return start(ItemListSlidingActivity.class, new Intent().putExtra("seachType", seachType).putExtra("typeParams", typeParams).putExtra("itemListTopMenuTv", typeParams));
	}

	static List<String> names(ItemListSlidingActivity list, int listId, int min) throws InterruptedException {
		return rows(list, listId, R.id.txt_seach_detail_itemTextName, min);
	}

	@Test
	public void sortTabsAndPagingListTheCategorysGoods() throws Exception {
		ItemListSlidingActivity list = list("cate", "11");
		// The first page of the sales-ordered list holds 10 goods.
		assertEquals(Arrays.asList("女士连衣裙", "女士T恤", "男士纯棉T恤", "女士牛仔裤", "男士衬衫", "女士半身裙", "男士休闲裤", "女士针织衫", "女士风衣", "男士夹克"),
				names(list, R.id.xlst_sale_num_list, 1));
		list.findViewById(R.id.rdb_price).performClick();
		// Only the first three of the price list are compared.
		assertEquals(Arrays.asList("女士风衣", "男士夹克", "男士运动鞋"), names(list, R.id.xlst_price_list, 1).subList(0, 3));
		list.findViewById(R.id.rdb_discount).performClick();
		assertEquals(Arrays.asList("男士运动鞋", "男士衬衫", "女士半身裙"), names(list, R.id.xlst_discount_list, 1).subList(0, 3));
		list.findViewById(R.id.rdb_shangjiashijian).performClick();
		assertEquals(Arrays.asList("女士风衣", "男士夹克", "女士连衣裙"), names(list, R.id.xlst_shelves_time_list, 1).subList(0, 3));

		list.findViewById(R.id.rdb_sale_num).performClick();
		// Waits for all 10 first-page rows so that the footer's page follows them.
		names(list, R.id.xlst_sale_num_list, 10);
		ListView sales = list.findViewById(R.id.xlst_sale_num_list);
		more(sales);
		// The footer's load brings the 11th goods item, at index 10.
		assertEquals("男士运动鞋", names(list, R.id.xlst_sale_num_list, 11).get(10));
		// performItemClick counts positions in the HeaderViewListAdapter, including the views it
		// wraps around the rows, so a position need not equal the index names returns.
		sales.performItemClick(null, 1, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(ItemInfoSlidingActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("6", detail.getStringExtra("g_id"));
	}

	@Test
	public void aSortTabLeftBeforeItsListLoadsDoesNotStopTheScreen() throws Exception {
		ItemListSlidingActivity list = list("cate", "11");
		names(list, R.id.xlst_sale_num_list, 1);
		// Leaving the price tab at once means its answer comes back while another tab is showing.
		list.findViewById(R.id.rdb_price).performClick();
		list.findViewById(R.id.rdb_discount).performClick();
		assertEquals(Arrays.asList("男士运动鞋", "男士衬衫", "女士半身裙"), names(list, R.id.xlst_discount_list, 1).subList(0, 3));
		Thread.sleep(500); // the price list's answer arrives after its tab was left
		// Runs the late answer on the main looper. The test fails if handling it throws.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void noMatchingGoodsShowsTheNoDataView() throws Exception {
		ItemListSlidingActivity none = list("goodsName", "手表");
		// The keyword "手表" matches no goods, so the no-data view shows and the list is hidden.
		until(() -> none.findViewById(R.id.ll_sale_num_list_noData).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, none.findViewById(R.id.xlst_sale_num_list).getVisibility());
	}

	/** The "+cart" icon of a row of the sales-ordered list. */
	static View addIcon(ItemListSlidingActivity list, int row) throws InterruptedException {
		// Waits for row + 1 rows so that the requested row exists.
		names(list, R.id.xlst_sale_num_list, row + 1);
		ListView sales = list.findViewById(R.id.xlst_sale_num_list);
		// The row is rendered fresh through the wrapped adapter, so the icon carries the listener
		// that getView attached.
		return ((HeaderViewListAdapter) sales.getAdapter()).getWrappedAdapter().getView(row, null, sales).findViewById(R.id.img_seach_detail_addCar);
	}

	@Test
	public void rowAddsOneToTheCartWhenItHasOneSpec() throws Exception {
		addIcon(list("goodsName", "运动鞋"), 0).performClick();
		// The sneakers are out of stock, so nothing is added and a toast says so.
		assertEquals("库存不足，不能加入购物车", ShadowToast.getTextOfLatestToast());

		ItemListSlidingActivity digital = list("goodsName", "星辰"); // the phone has two specs, the earphones one
		addIcon(digital, 1).performClick();
		// Logged out, the icon sends the user to log in first.
		assertEquals(LoginActivity.class.getName(), nextScreen(digital));
		login();
		addIcon(digital, 0).performClick();
		// The phone, row 0, has two specs, so the icon opens the details screen to pick one.
		assertEquals(ItemInfoSlidingActivity.class.getName(), nextScreen(digital));
		addIcon(digital, 1).performClick();
		until(() -> "加入购物车成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The earphones, product 1301, go into the store's carts for member 1 with a quantity of
		// 1.
		JsonObject line = MallServer.store().find("carts", "pdt_id", "1301");
		assertEquals("1", line.get("m_id").getAsString());
		assertEquals("1", line.get("pdt_nums").getAsString());
		// The local cart list gains the same line.
		assertTrue(AppConf.listOrderItem.stream().anyMatch(c -> "1301".equals(c.getPdt_id()) && "星辰蓝牙耳机".equals(c.getG_name())));
	}
}
