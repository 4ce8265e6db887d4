/*
 * Opens the picture-and-text page from a product detail and checks its header, the description
 * HTML, the parameters tab and the buying bar. The buying bar adds the sku and quantity chosen on
 * the detail.
 */
package com.mitanex.bbc.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.mitanex.bbc.R;
import com.mitanex.bbc.fragment.ItemInfoFragmentPageDetail;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The picture-and-text description and the parameters, with the buying bar under them. */
@RunWith(RobolectricTestRunner.class)
public class DescriptionTest extends ProductTestBase {
	@Test
	public void descriptionAndParametersShow() throws Exception {
		login();
		ItemInfoSlidingActivity a = openDetail("801");
		((EditText) a.findViewById(R.id.edt_itemInfo_itemTextNum)).setText("2");
		// The quantity of 2 typed just before is carried to the page this tap opens.
		click(a.findViewById(R.id.btn_itemInfo_griphic));
		ItemInfoFragmentPageDetail d = next(a, ItemInfoFragmentPageDetail.class);
		assertEquals("纯棉短袖T恤", text(d, R.id.txt_itemPageDetail_top_goodsName));
		assertEquals("￥79.00", text(d, R.id.txt_itemPageDetail_top_cuXiaoJia));
		WebView page = d.findViewById(R.id.wv_griphic);
		// The description reaches the WebView through loadDataWithBaseURL, so the shadow's last
		// data is searched for a phrase from it.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("100%精梳棉"));
		click(d.findViewById(R.id.rdb_itemDetail_basicintroduce));
		// The parameters tab moves the pager to its second page, index 1.
		assertEquals(1, ((ViewPager) d.findViewById(R.id.ViewPager_pagerDetail)).getCurrentItem());
		// The parameters text is the layout's second child, with entries separated by "\r\n\n".
		TextView params = (TextView) ((android.view.ViewGroup) d.findViewById(R.id.ll_basicIntroduce)).getChildAt(1);
		assertTrue(params.getText().toString().contains("材质:纯棉\r\n\n产地:浙江杭州"));
		// the bar under them adds the sku and quantity of the detail
		click(d.findViewById(R.id.btn_itemdetail_toShopcar));
		assertEquals("加入购物车成功！", ShadowToast.getTextOfLatestToast());
		// The detail's selected sku 80101 is added with the quantity 2 typed on the detail.
		assertEquals("9011 x 2, 9021 x 1, 101 x 2, 80101 x 2", cart());
		click(d.findViewById(R.id.btn_itemdetail_shoucang));
		// Favouring from this page changes its own button to the favoured label.
		assertEquals("已收藏", text(d, R.id.btn_itemdetail_shoucang));
	}
}
