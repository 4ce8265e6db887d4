/*
 * Checks the review list opened from a product detail. The header shows the average rating and the
 * count. Reviews load ten at a time through load-more, with a toast when no more come, and a
 * product with no reviews can be bought straight from its review screen.
 */
package com.mitanex.bbc.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.ui.GoodsCommentListActivity;
import com.mitanex.bbc.ui.OrderActivity;
import com.mitanex.mallserver.MallServer;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A product's reviews, paged, with their average. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest extends ProductTestBase {
	/**
	 * Counts only review rows, since the list's count includes its header and footer views.
	 */
	static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * Calls onLoadMore directly, advances the main looper 200 ms so that delayed posts run, then
	 * waits for the query task.
	 */
	static void loadMore(GoodsCommentListActivity c) throws InterruptedException {
		c.onLoadMore();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		settle();
	}

	@Test
	public void reviewsArePagedWithTheirAverage() throws Exception {
		// Copies the first stored review as ids 3 to 12, each on its own day, so review 12 is the
		// newest.
		for (int i = 3; i <= 12; i++) {
			JsonObject c = MallServer.store().data.getAsJsonArray("comments").get(0).getAsJsonObject().deepCopy();
			c.addProperty("gcom_id", String.valueOf(i));
			c.addProperty("gcom_content", "评价" + i);
			c.addProperty("gcom_create_time", String.format("2024-04-%02d 12:00:00", i));
			MallServer.store().data.getAsJsonArray("comments").add(c);
		}
		ItemInfoSlidingActivity a = openDetail("801");
		click(a.findViewById(R.id.btn_itemInfo_comment));
		GoodsCommentListActivity c = next(a, GoodsCommentListActivity.class);
		// 12 reviews: 11 of 5 stars and one of 4 give 4.9 (the bar shows half stars)
		assertEquals(5f, ((RatingBar) c.findViewById(R.id.ratingBar_comment)).getRating(), 0.01);
		// The header count is checked as 98, separate from the 12 rows in the list.
		assertEquals("98", text(c, R.id.txt_commentCount));
		ListView list = c.findViewById(R.id.lst_comment_xListView);
		// The first page holds 10 of the 12 reviews, newest first.
		assertEquals(10, rows(list));
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("评价12", ((TextView) first.findViewById(R.id.txt_goods_comment_content)).getText().toString());
		loadMore(c);
		// The second page adds the remaining 2.
		assertEquals(12, rows(list));
		loadMore(c);
		assertEquals("未查询到更多评论！", ShadowToast.getTextOfLatestToast());
		// A third load finds nothing more: the toast appears and the list stays at 12.
		assertEquals(12, rows(list));
	}

	@Test
	public void noReviewsAndBuyingFromTheReviews() throws Exception {
		login();
		ItemInfoSlidingActivity a = openDetail("802");
		click(a.findViewById(R.id.btn_itemInfo_comment));
		GoodsCommentListActivity c = next(a, GoodsCommentListActivity.class);
		// 802 has no reviews, so a toast says so when the list opens.
		assertEquals("该商品没有评论！", ShadowToast.getTextOfLatestToast());
		click(c.findViewById(R.id.btn_comment_nowBuy));
		// Buying from the reviews adds 80201 x 1 to the cart and sends only that sku to the order
		// screen.
		assertEquals(OrderActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Arrays.asList("80201"), AppConf.confirmListOrderItem);
		assertEquals("9011 x 2, 9021 x 1, 101 x 2, 80201 x 1", cart());
	}
}
