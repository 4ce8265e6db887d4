/*
 * Tests the search screen. An empty keyword only shows a toast. A keyword is saved to the history
 * file with its space removed, opens the goods whose names contain it, and becomes the list's
 * title. The history screen then reopens it.
 */
package com.mitanex.bbc.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.mitanex.bbc.R;
import com.mitanex.bbc.ui.SeachEditActivity;
import com.mitanex.bbc.ui.SeachHistoryActivity;
import com.mitanex.bbc.util.ZsUtils;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends CatalogueTest {
	@Test
	public void keywordIsKeptInHistoryAndListsTheGoodsNamedSo() throws Exception {
		// Reports external storage as mounted for the history file in seachHistory.txt.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SeachEditActivity search = start(SeachEditActivity.class, new Intent());
		search.findViewById(R.id.btn_seach_edit_Search).performClick();
		assertEquals("请输入商品名称！", ShadowToast.getTextOfLatestToast());
		// With no keyword, no screen is started.
		assertNull(shadowOf(search).getNextStartedActivity());

		((EditText) search.findViewById(R.id.seach_edit_edit)).setText("T 恤");
		search.findViewById(R.id.btn_seach_edit_Search).performClick();
		// "T 恤" is saved as "T恤", so the keyword loses its space before it is stored.
		assertEquals(Arrays.asList("T恤"), ZsUtils.getSdCard("seachHistory.txt"));
		Activity list = startNext(search);
		assertEquals(Arrays.asList("女士T恤", "男士纯棉T恤", "纯棉短袖T恤"), rows(list, R.id.xlst_sale_num_list, R.id.txt_seach_detail_itemTextName, 1));
		assertEquals("T恤", ((TextView) list.findViewById(R.id.txt_seachItemList_topMenu)).getText().toString());

		SeachHistoryActivity historyTab = start(SeachHistoryActivity.class, new Intent());
		ListView history = historyTab.findViewById(R.id.lst_seach_history);
		assertEquals(1, history.getCount());
		history.performItemClick(null, 0, 0);
		// A history entry reopens the list with the keyword as typeParams.
		assertEquals("T恤", shadowOf(historyTab).getNextStartedActivity().getStringExtra("typeParams"));
	}
}

