/*
 * Tests the category tab of the main screen and the brand grid beside it. A top category shows its
 * sub-category grid, a sub-category opens a goods list, and a brand opens the goods of that brand.
 * categoryTab starts MainActivity, switches to the tab and waits for the top-category strip to
 * fill. subs then finds the pager page for a top category, and texts reads one text view from each
 * cell the grid's adapter renders.
 */
package com.mitanex.bbc.catalogue;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.fragment.Fragment_pro_type;
import com.mitanex.bbc.model.BrandModel;
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.mallserver.MallServer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest extends CatalogueTest {
	/** The main screen on its category tab once the categories came. */
	MainActivity categoryTab() throws InterruptedException {
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.rdb_main_search).performClick();
		// The strip is filled after a background load, so an empty ll_tools means the categories
		// have not arrived yet.
		until(() -> main.findViewById(R.id.ll_tools) != null && ((LinearLayout) main.findViewById(R.id.ll_tools)).getChildCount() > 0);
		return main;
	}

	/**
	 * Each cell is rendered fresh with no recycled view, and parent must be a GridView or the cast
	 * fails.
	 */
	static List<String> texts(ListAdapter cells, View parent, int textId) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < cells.getCount(); i++) texts.add(((TextView) cells.getView(i, null, (GridView) parent).findViewById(textId)).getText().toString());
		return texts;
	}

	@Test
	public void subCategoryOpensItsGoods() throws Exception {
		MainActivity main = categoryTab();
		LinearLayout tops = main.findViewById(R.id.ll_tools);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < tops.getChildCount(); i++) names.add(((TextView) tops.getChildAt(i).findViewById(R.id.txt)).getText().toString());
		// The top categories appear in the order the server lists them.
		assertEquals(Arrays.asList("服饰", "数码", "食品"), names);

		// Child 1 is "数码", the second entry asserted above.
		tops.getChildAt(1).performClick();
		// The pager builds the page for 数码 later, and subs returns null until that fragment exists
		// and has a view.
		until(() -> subs(main, "数码") != null);
		GridView grid = subs(main, "数码");
		assertEquals(Arrays.asList("手机", "耳机"), texts(grid.getAdapter(), grid, R.id.txt_typename));
		// Position 0 of the sub-category grid is "手机". No row view is needed to fire the grid's
		// item listener.
		grid.performItemClick(null, 0, 0);
		// startNext launches the goods list that the click asked for, and only one product belongs
		// to 手机.
		assertEquals(Arrays.asList("星辰手机X1"), rows(startNext(main), R.id.xlst_sale_num_list, R.id.txt_seach_detail_itemTextName, 1));
	}

	/** The sub-category grid of the top category's page, once the pager made it. */
	static GridView subs(MainActivity main, String top) {
		// Searches two levels of fragments: the activity's tabs, then each tab's child fragments.
		// It matches the page whose master menu name equals top and whose view is already built.
		for (Fragment tab : main.getSupportFragmentManager().getFragments())
		for (Fragment f : tab.getChildFragmentManager().getFragments())
			if (f instanceof Fragment_pro_type && top.equals(((Fragment_pro_type) f).masterMenuData.getCname()) && f.getView() != null) return f.getView().findViewById(R.id.listView);
		return null;
	}

	@Test
	public void brandOpensItsGoods() throws Exception {
		AppConf.listItemBrand.clear(); // the brands the launcher loaded
		for (JsonElement e : MallServer.store().data.getAsJsonArray("brands")) {
			BrandModel brand = new BrandModel();
			brand.setGb_id(((JsonObject) e).get("gb_id").getAsString());
			brand.setGb_name(((JsonObject) e).get("gb_name").getAsString());
			// The brand grid reads AppConf.listItemBrand, so it is rebuilt here from the store's
			// "brands" array. That makes the grid show exactly those three brands whatever an
			// earlier test left in it.
			AppConf.listItemBrand.add(brand);
		}
		MainActivity main = categoryTab();
		main.findViewById(R.id.rdb_brand).performClick();
		GridView brands = main.findViewById(R.id.glst_seach_brand);
		// Tapping rdb_brand swaps the category strip for the brand grid.
		assertEquals(View.VISIBLE, brands.getVisibility());
		assertEquals(Arrays.asList("雅衣", "星辰数码", "田园"), texts(brands.getAdapter(), brands, R.id.txt_brand_name));
		// Index 1 is "星辰数码". The tap goes to the cell's name text view, not through
		// performItemClick.
		brands.getAdapter().getView(1, null, brands).findViewById(R.id.txt_brand_name).performClick();
		assertEquals(Arrays.asList("星辰手机X1", "星辰蓝牙耳机"), rows(startNext(main), R.id.xlst_sale_num_list, R.id.txt_seach_detail_itemTextName, 1));
	}
}
