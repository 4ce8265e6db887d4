/*
 * Checks MainActivity's stores tab against the server's shop data for a location set through the
 * "baidu.location" system property: ordering by distance, paging through the footer, narrowing by
 * the type menu and opening a store's detail page. The static helpers read the list and menu views
 * directly: row and footer address HeaderViewListAdapter positions, names collects shop names from
 * the wrapped adapter, and tab and all search the view tree. MemberStoreTest reuses names, tab and
 * all.
 */
package com.mitanex.bbc.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.mitanex.bbc.R;
import com.mitanex.bbc.member.MemberTestBase;
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.bbc.ui.shop.MerchantShopDetailedActivity;
import com.mitanex.bbc.util.XListView;
import com.talsato.dropdownmenu.view.SingleMenuView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stores tab lists the stores nearest the location first; the type menu narrows it; more pages load; a store opens its page. */
@RunWith(RobolectricTestRunner.class)
public class NearbyStoresTest extends MemberTestBase {
	@After
	public void forgetLocation() {
		System.clearProperty("baidu.location");
	}

	@Test
	public void listsNearestFirstNarrowsPagesAndOpensAStore() throws Exception {
		System.setProperty("baidu.location", "31.2304,121.4737");	// People's Square, Shanghai
		// "isShowIndex" of "2" opens the stores tab.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isShowIndex", "2")).setup().get();
		// The list view exists only once the tab is built, so it is checked before names() reads
		// the rows.
		until(() -> main.findViewById(R.id.xlst_museum_list) != null && names(main).size() == 10);
		XListView list = (XListView) main.findViewById(R.id.xlst_museum_list);
		assertEquals("上海徐汇店", names(main).get(0));
		assertEquals("上海浦东店", names(main).get(1));
		// Distance is shown in kilometres with two decimals and a "KM" suffix.
		assertEquals("5.52KM", text(row(list, 0), R.id.txt_for_shop_distance));

		footer(list).performClick();	// "查看更多": page 2 holds the eleventh store
		// Advances the main looper's clock so delayed work posted by the footer click runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		until(() -> names(main).size() == 11);

		View menu = main.findViewById(R.id.menu_dropDownMenu);
		tab(menu, "全部").performClick();
		ListView types = (ListView) all(menu, SingleMenuView.class).get(1).findViewById(com.talsato.dropdownmenu.R.id.listView);
		types.performItemClick(null, 2, 2);	// 保养维修
		// The narrowed result holds four stores, replacing the paged list rather than adding to
		// it.
		until(() -> names(main).size() == 4);
		assertEquals("[无锡梁溪店, 常州天宁店, 杭州西湖店, 南京鼓楼店]", names(main).toString());
		// Exactly one tab title must now read the chosen type, showing the tab label was replaced.
		assertEquals(1, all(menu, TextView.class).stream().filter(t -> "保养维修".equals(t.getText().toString()) && t.getId() == com.talsato.dropdownmenu.R.id.tab_menu_txt).count());

		// Position 2 is the second store, after the header at 0.
		list.performItemClick(null, 2, 2);	// 常州天宁店
		MerchantShopDetailedActivity shop = next(main, MerchantShopDetailedActivity.class);
		until(() -> "常州天宁店".equals(text(shop.getWindow().getDecorView(), R.id.txt_merchant_shop_name)));
		assertEquals("天宁区延陵西路20号", text(shop.getWindow().getDecorView(), R.id.txt_merchant_shop_address));
		assertEquals("0519-86600002", text(shop.getWindow().getDecorView(), R.id.txt_merchant_shop_mobile));
		assertEquals("保养、维修", text(shop.getWindow().getDecorView(), R.id.txt_merchant_shop_service));
	}

	@Test
	public void storesFoundAfterAnEmptyFirstLoadAreShown() throws Exception {
		System.setProperty("baidu.location", "31.2304,121.4737");
		com.google.gson.JsonArray shops = com.mitanex.mallserver.MallServer.store().data.getAsJsonArray("shops");
		// A deep copy keeps the shops while the live array is emptied in place, so the first load
		// finds no stores.
		com.google.gson.JsonArray saved = shops.deepCopy();
		while (shops.size() > 0) shops.remove(0);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isShowIndex", "2")).setup().get();
		until(() -> main.findViewById(R.id.ll_museum_noData) != null && main.findViewById(R.id.ll_museum_noData).getVisibility() == View.VISIBLE);
		// Restoring into the same array object lets the next request see the stores without
		// reopening the screen.
		shops.addAll(saved);
		View menu = main.findViewById(R.id.menu_dropDownMenu);
		// The type menu is the second SingleMenuView, so the check holds until more than one
		// exists.
		until(() -> all(menu, SingleMenuView.class).size() > 1);
		tab(menu, "全部").performClick();
		ListView types = (ListView) all(menu, SingleMenuView.class).get(1).findViewById(com.talsato.dropdownmenu.R.id.listView);
		types.performItemClick(null, 2, 2);	// 保养维修
		until(() -> names(main).size() == 4);
		// The list must become visible again after the empty state hid it.
		assertEquals(View.VISIBLE, main.findViewById(R.id.xlst_museum_list).getVisibility());
	}

	static View row(ListView list, int i) {
		// Skips the header at adapter position 0; getView builds a new row view on each call.
		return list.getAdapter().getView(i + 1, null, list);
	}

	static View footer(ListView list) {
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		// The last adapter position is the footer, and its first child is the view that takes the
		// click.
		return ((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0);
	}

	static List<String> names(android.app.Activity a) {
		List<String> names = new ArrayList<String>();
		ListView list = (ListView) a.findViewById(R.id.xlst_museum_list);
		// Returns an empty list while the list view is missing or not yet wrapped with headers, so
		// polling callers get an empty list instead of an exception.
		if (list == null || !(list.getAdapter() instanceof HeaderViewListAdapter)) return names;
		// Counts only the wrapped adapter's rows, leaving out header and footer.
		for (int i = 0; i < ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount(); i++) names.add(text(row(list, i), R.id.txt_for_shop_name));
		return names;
	}

	static View tab(View menu, String text) {
		// Matches the library's tab_menu_txt id and exact text, and returns the parent because the
		// clickable tab is the text's container.
		for (TextView t : all(menu, TextView.class)) if (t.getId() == com.talsato.dropdownmenu.R.id.tab_menu_txt && text.equals(t.getText().toString())) return (View) t.getParent();
		throw new AssertionError("no tab " + text);
	}

	static <T extends View> List<T> all(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Pre-order depth-first walk: the root itself is added when it matches, then each child
		// subtree in order.
		if (type.isInstance(root)) found.add(type.cast(root));
		if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), type));
		return found;
	}
}
