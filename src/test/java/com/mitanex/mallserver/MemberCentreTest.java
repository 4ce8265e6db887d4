/*
 * Robolectric tests of the member-centre screens, run against the data Centre exposes. Each test
 * logs in buyer01 through DataServiceImpl, which stores the returned member in
 * AppConf.member_info. It then opens a screen with start, waits for its list adapter, and reads
 * fresh row views through the rows, row and text helpers. Effects on the data are checked with
 * Centre lookups of tables such as lottery_history, point_logs, coupons and messages. Network loss
 * is simulated by setting the shadow ConnectivityManager's active network to null and then back.
 * Expected counts include rows present before a test adds its own; for example,
 * favouritesListTheFavouritedGoods adds two favourites and expects three rows.
 */
package com.mitanex.mallserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.MallTestBase;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.ormlite.GoodsInfoDao;
import com.mitanex.bbc.ormlite.GoodsInfoEntity;
import com.mitanex.bbc.ui.AmountLogActivity;
import com.mitanex.bbc.ui.CenterMyCouponActivity;
import com.mitanex.bbc.ui.CleanCacheBottomActivity;
import com.mitanex.bbc.ui.CollectActivity;
import com.mitanex.bbc.ui.FootPrinActivity;
import com.mitanex.bbc.ui.IntegralMallActivity;
import com.mitanex.bbc.ui.IntegralMallDetailActivity;
import com.mitanex.bbc.ui.IntegralMallHistoryActivity;
import com.mitanex.bbc.ui.LuckyActivity;
import com.mitanex.bbc.ui.LuckyHistoryActivity;
import com.mitanex.bbc.ui.MemberMessageActivity;
import com.mitanex.bbc.ui.MessageActivity;
import com.mitanex.bbc.ui.PointLogActivity;
import com.mitanex.bbc.ui.RedBoundsActivity;
import com.mitanex.bbc.util.LuckyPan;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Member centre screens, each started where the member centre (or its Intent) starts it. */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest extends MallTestBase {
	/** The goods favourited (as the product detail does) are listed newest first; a row opens its product. */
	@Test
	public void favouritesListTheFavouritedGoods() throws Exception {
		login();
		// Favourites goods 1 and 2 for member 1; goods 2, added last, is expected in row 0.
		new DataServiceImpl().itemCollectAdd("1", "1");
		new DataServiceImpl().itemCollectAdd("1", "2");
		CollectActivity a = start(CollectActivity.class);
		ListView list = a.findViewById(R.id.lst_collect_xListView);
		// The adapter is set only once the load completes; until then rows returns null.
		until(() -> rows(list) != null);
		assertEquals(3, rows(list).getCount());
		assertEquals("男士休闲裤", text(row(list, 0), R.id.txt_collect_item_name));
		assertEquals("￥159.00", text(row(list, 0), R.id.txt_collect_item_price));
		assertEquals("男士纯棉T恤", text(row(list, 1), R.id.txt_collect_item_name));
		// Row 0 is the first data row, because tap adds the header count to the position.
		tap(list, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ItemInfoSlidingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("g_id"));
	}

	/** A load-more of the favourites tried offline skips no page once the network is back. */
	@Test
	public void favouritesLoadMoreTriedOfflineSkipsNoPage() throws Exception {
		login();
		for (int g = 2; g <= 10; g++) new DataServiceImpl().itemCollectAdd("1", String.valueOf(g));	// 11 in all
		CollectActivity a = start(CollectActivity.class);
		ListView list = a.findViewById(R.id.lst_collect_xListView);
		until(() -> rows(list) != null);
		// A page holds ten rows, so the eleventh favourite waits for a load-more.
		assertEquals(10, rows(list).getCount());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The connected network is kept so it can be restored after the offline attempt.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		a.onLoadMore();
		// 250 ms of looper time lets the posted work of the load-more run before the toast is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals("很抱歉，当前您的网络请求超时！", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(network);
		// The retry must fetch page two rather than a later page, so exactly the eleventh row is
		// added and the count reaches 11.
		a.onLoadMore();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		until(() -> rows(list).getCount() == 11);
	}

	/** The products the product detail recorded, newest first; "清除缓存" empties them. */
	@Test
	public void footprintListsViewedProductsUntilCleared() throws Exception {
		login();
		GoodsInfoDao dao = new GoodsInfoDao(RuntimeEnvironment.getApplication());
		// Two products recorded for member 1; the water bottle is recorded second and is expected
		// first.
		dao.add(new GoodsInfoEntity("1", "1", "纯棉T恤", "", "10", "59.00", "79.00"));
		dao.add(new GoodsInfoEntity("1", "2", "运动水壶", "", "5", "35.00", "45.00"));
		FootPrinActivity a = start(FootPrinActivity.class);
		ListView list = a.findViewById(R.id.xlst_printfoot_list);
		until(() -> rows(list) != null);
		assertEquals(2, rows(list).getCount());
		assertEquals("运动水壶", text(row(list, 0), R.id.txt_my_footpring_textName));
		assertEquals("￥35.00", text(row(list, 0), R.id.txt_my_footpring_salesPrice));
		tap(list, 1);
		// Row 1 is the earlier record, so it opens goods 1.
		assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("g_id"));

		CleanCacheBottomActivity clean = start(CleanCacheBottomActivity.class);
		// The OK button of the cleaning screen removes the recorded products and closes the
		// screen; afterwards the dao holds none.
		clean.findViewById(R.id.btn_clean_cache_ok).performClick();
		assertTrue(clean.isFinishing());
		assertEquals(0, dao.queryAll().size());
		FootPrinActivity again = start(FootPrinActivity.class);
		// With nothing recorded, the footprint screen shows the no-more toast and never sets an
		// adapter.
		until(() -> "暂无更多足迹!".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(rows((ListView) again.findViewById(R.id.xlst_printfoot_list)));
	}

	/** Points history, newest first with each entry's type label; the page after the last says so. */
	@Test
	public void pointsHistoryIsPagedWithTypeLabels() throws Exception {
		login();
		PointLogActivity a = start(PointLogActivity.class);
		ListView list = a.findViewById(R.id.xlst_point_log_list);
		until(() -> rows(list) != null);
		assertEquals(3, rows(list).getCount());
		assertEquals("下单抵扣", text(row(list, 0), R.id.txt_point_log_list_item_TextName));
		assertEquals("-50", text(row(list, 0), R.id.txt_point_log_list_item_pdt_point));
		assertEquals("购物赠送", text(row(list, 1), R.id.txt_point_log_list_item_TextName));
		assertEquals("注册赠送", text(row(list, 2), R.id.txt_point_log_list_item_TextName));
		assertEquals("+100", text(row(list, 2), R.id.txt_point_log_list_item_pdt_point));
		// Asking for the page after the last one shows the no-more toast and leaves the three rows
		// as they were.
		a.onLoadMore();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		until(() -> "没有更多信息！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, rows(list).getCount());
	}

	/** A pull to refresh made offline keeps a list that can still be laid out. */
	@Test
	public void pointsHistoryRefreshedOfflineStaysUsable() throws Exception {
		login();
		PointLogActivity a = start(PointLogActivity.class);
		ListView list = a.findViewById(R.id.xlst_point_log_list);
		until(() -> rows(list) != null);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// Refresh is called directly, as a pull-down would call it, while the network is off.
		a.onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals("很抱歉，当前您的网络请求超时！", ShadowToast.getTextOfLatestToast());
		// The layout call is the check: it must complete without throwing after the failed
		// refresh.
		list.layout(0, 0, 480, 800);
	}

	/** Balance history, newest first: a balance payment (as paying from the balance records it) above the top-up. */
	@Test
	public void balanceHistoryShowsPaymentsAndTopUps() throws Exception {
		login();
		// Adds a balance entry of -120.00 for member 1 with an order number; it must sort above
		// the existing 500.00 top-up.
		Centre.balanceLog("1", "-120.00", "2", "O20240601001", "订单支付");
		AmountLogActivity a = start(AmountLogActivity.class);
		ListView list = a.findViewById(R.id.xlst_amount_log_list);
		until(() -> rows(list) != null);
		assertEquals(2, rows(list).getCount());
		assertEquals("消费", text(row(list, 0), R.id.txt_amount_log_list_item_type));
		// The amount is shown with ￥ in front and its minus sign kept.
		assertEquals("￥-120.00", text(row(list, 0), R.id.txt_amount_log_list_item_pdt_point));
		assertEquals("订单号：O20240601001", text(row(list, 0), R.id.txt_amount_log_list_item_tradeno));
		assertEquals("充值", text(row(list, 1), R.id.txt_amount_log_list_item_type));
		assertEquals("￥500.00", text(row(list, 1), R.id.txt_amount_log_list_item_pdt_point));
	}

	/** The member's red packets. */
	@Test
	public void redPacketsAreListed() throws Exception {
		login();
		RedBoundsActivity a = start(RedBoundsActivity.class);
		ListView list = a.findViewById(R.id.xlst_redpackge_list);
		until(() -> rows(list) != null);
		assertEquals(1, rows(list).getCount());
		assertEquals("注册红包", text(row(list, 0), R.id.txt_redbounds_type));
		assertEquals("+10.00", text(row(list, 0), R.id.txt_redbounds_price));
	}

	/** My coupons, with the used and expired stamps the adapter judges. */
	@Test
	public void myCouponsShowUsedAndExpiredState() throws Exception {
		login();
		ListView list = start(CenterMyCouponActivity.class).findViewById(R.id.lst_myCoupon);
		until(() -> rows(list) != null);
		assertEquals(2, rows(list).getCount());
		// Row 0 holds the used coupon and row 1 the expired one.
		View used = row(list, 0), expired = row(list, 1);
		assertEquals("折扣券", text(used, R.id.txt_coupon_list_item_name));
		assertEquals("8.5折", text(used, R.id.txt_coupon_list_item_price));
		assertEquals("订单满200使用", text(used, R.id.txt_coupon_list_item_condition));
		// stamp gives the drawable resource id, so the used and expired marks are compared as
		// R.drawable ids.
		assertEquals(R.drawable.used_sign, stamp(used));
		assertEquals("现金券", text(expired, R.id.txt_coupon_list_item_name));
		assertEquals("无门槛使用", text(expired, R.id.txt_coupon_list_item_condition));
		assertEquals(R.drawable.passed_sign, stamp(expired));
	}

	/** A claimed coupon shows in my coupons; one already claimed up gets the server's "已领取完". */
	@Test
	public void claimedCouponShowsInMyCoupons() throws Exception {
		login();
		CenterMyCouponActivity a = start(CenterMyCouponActivity.class);
		// The shop-coupon tab shows the claimable list, so that list is looked up only after the
		// tab has been clicked.
		a.findViewById(R.id.rdb_shop_coupon).performClick();
		until(() -> a.findViewById(R.id.lst_center_canGetCoupon) != null && rows(a.findViewById(R.id.lst_center_canGetCoupon)) != null);
		ListView list = a.findViewById(R.id.lst_center_canGetCoupon);
		assertEquals(4, rows(list).getCount());
		// Claiming row 0 succeeds, and the same row, drawn again, carries the already_get stamp.
		claim(list, 0);
		until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.already_get, stamp(row(list, 0)));
		claim(list, 1);
		until(() -> "已领取完".equals(ShadowToast.getTextOfLatestToast()));
		// After the refused claim, the coupons table still has a single row named XJ50.
		assertEquals(1, Centre.rows("coupons", "c_name", "XJ50").size());

		ListView mine = start(CenterMyCouponActivity.class).findViewById(R.id.lst_myCoupon);
		until(() -> rows(mine) != null);
		// A fresh screen lists three coupons: the two from before plus the one just claimed, which
		// shows ￥10 for orders over 100 in row 0.
		assertEquals(3, rows(mine).getCount());
		assertEquals("￥10", text(row(mine, 0), R.id.txt_coupon_list_item_price));
		assertEquals("订单满100使用", text(row(mine, 0), R.id.txt_coupon_list_item_condition));
	}

	/** A coupon already received, drawn on a row that showed a claimable one, offers no claim. */
	@Test
	public void receivedCouponOnAReusedRowOffersNoClaim() throws Exception {
		login();
		CenterMyCouponActivity a = start(CenterMyCouponActivity.class);
		a.findViewById(R.id.rdb_shop_coupon).performClick();
		until(() -> a.findViewById(R.id.lst_center_canGetCoupon) != null && rows(a.findViewById(R.id.lst_center_canGetCoupon)) != null);
		ListView list = a.findViewById(R.id.lst_center_canGetCoupon);
		// Passing row 0's view as convertView makes the adapter redraw it for item 3, as a
		// scrolling list would; item 3 is a coupon the member already holds.
		View reused = rows(list).getView(3, row(list, 0), list);
		assertEquals(R.drawable.already_get, stamp(reused));
		Dialog before = ShadowDialog.getLatestDialog();
		reused.findViewById(R.id.ll_coupon_list_item_left_out).performClick();
		// The same latest dialog as before the tap means no claim dialog was opened.
		assertEquals(before, ShadowDialog.getLatestDialog());
	}

	/** A spin stops on the prize the stand-in drew for the member who spun, a won red packet raises the member's total; the fourth of a day is refused. */
	@Test
	public void luckyWheelStopsOnTheDrawnPrize() throws Exception {
		login();
		LuckyActivity a = start(LuckyActivity.class);
		// The wheel area becomes visible once the lottery has loaded.
		until(() -> a.findViewById(R.id.ll_hava_lucky).getVisibility() == View.VISIBLE);
		JsonArray prizes = Centre.lotteryOf("2").getAsJsonArray("prizes");
		// The member's bonus total is expected to start at 10 and to grow only with red-packet
		// wins.
		double bonus = 10;
		for (int spin = 1; spin <= 3; spin++) {
			LuckyPan pan = spin(a);
			String info = ShadowToast.getTextOfLatestToast();
			// targetIndex is read by reflection; it is the prize index the wheel was sent to.
			int target = ReflectionHelpers.getField(pan, "targetIndex");
			JsonObject prize = prizes.get(target).getAsJsonObject();
			assertEquals("恭喜您抽中" + prize.get("name").getAsString() + "！", info);
			// The pointer sits at 270 degrees, and the double modulo brings 270 minus startAngle
			// into 0..360. Dividing by 60 then gives one of six sectors. For startAngle 150: 120 /
			// 60 = sector 2. For startAngle 300: -30 % 360 = -30, plus 360 gives 330, and 330 / 60
			// = sector 5.
			double top = ((270 - ReflectionHelpers.<Double>getField(pan, "startAngle")) % 360 + 360) % 360;
			assertEquals(target, (int) (top / 60));
			// The newest history row of member 1 is the win just drawn, and its bonus money must
			// match the prize.
			JsonObject win = Centre.newest(Centre.rows("lottery_history", "m_id", "1")).get(0);
			assertEquals(prize.get("money").getAsString(), win.get("ul_bonus_money").getAsString());
			// Only prizes with ul_type 1 add their money to the expected total; other prizes leave
			// it unchanged.
			if ("1".equals(prize.get("ul_type").getAsString())) bonus += prize.get("money").getAsDouble();
			// The total is compared as text in the format Cart.money gives.
			assertEquals(Cart.money(bonus), Centre.member("1").get("m_bonus").getAsString());
		}
		// After the three spins the history table holds five rows.
		assertEquals(5, Centre.rows("lottery_history", null, null).size());
		a.findViewById(R.id.id_start_btn).performClick();
		until(() -> "今日已达抽奖次数,每天限抽3次！".equals(ShadowToast.getTextOfLatestToast()));
		// The refused fourth spin adds no row.
		assertEquals(5, Centre.rows("lottery_history", null, null).size());
	}

	/** A second tap on the lucky wheel before the first draw's answer does not draw again. */
	@Test
	public void luckyWheelDoubleTapDrawsOnce() throws Exception {
		login();
		LuckyActivity a = start(LuckyActivity.class);
		until(() -> a.findViewById(R.id.ll_hava_lucky).getVisibility() == View.VISIBLE);
		int before = Centre.rows("lottery_history", null, null).size();
		// The second tap comes straight after the first, before the wheel is seen running.
		a.findViewById(R.id.id_start_btn).performClick();
		a.findViewById(R.id.id_start_btn).performClick();
		LuckyPan pan = a.findViewById(R.id.id_luckypan);
		until(pan::isRuning);
		CountDownLatch drained = new CountDownLatch(1); // runs after every draw task already queued
		AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
		assertTrue(drained.await(30, TimeUnit.SECONDS));
		// Once the queue has drained, the two taps must have added exactly one history row.
		assertEquals(before + 1, Centre.rows("lottery_history", null, null).size());
	}

	/** My lottery wins only, newest first. */
	@Test
	public void lotteryWinsAreTheMembersOwn() throws Exception {
		login();
		// Draws once for member 1 in lottery 2, so the list shows a fresh win at the top.
		new DataServiceImpl().getLottery("1", "2");
		ListView list = start(LuckyHistoryActivity.class).findViewById(R.id.xlst_lucky_history_list);
		until(() -> rows(list) != null);
		assertEquals(2, rows(list).getCount());
		assertEquals("中奖人:buyer01", text(row(list, 0), R.id.txt_lottery_name));
		assertEquals("活动标题:幸运大转盘", text(row(list, 0), R.id.txt_lottery_title));
		assertEquals("中奖类型:神秘大奖", text(row(list, 1), R.id.txt_lottery_money));
		// The time text comes from the row's stored create time, prefixed with its label.
		assertEquals("中奖时间:2024-05-01 12:00:00", text(row(list, 1), R.id.txt_lottery_time));
	}

	/** Points mall → detail → exchange lowers the points and shows in the history; too few points are refused. */
	@Test
	public void pointsMallExchangeLowersPointsAndShowsInHistory() throws Exception {
		login();
		IntegralMallActivity mall = start(IntegralMallActivity.class);
		TextView points = mall.findViewById(R.id.txt_integral_mall_num);
		GridView grid = ((PullToRefreshGridView) mall.findViewById(R.id.gv_integral_mall_detail)).getRefreshableView();
		// The check waits until both the points total of 200 and the grid adapter are in place.
		until(() -> "200".equals(points.getText().toString()) && grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());

		// Goods 1 in the grid needs more points than the member's 200, so the exchange is refused
		// with a toast without waiting for a reply.
		IntegralMallDetailActivity speaker = detail(mall, grid, 1);
		speaker.findViewById(R.id.btn_integral_mall_detail_exchange).performClick();
		assertEquals("积分不足！", ShadowToast.getTextOfLatestToast());

		IntegralMallDetailActivity cup = detail(mall, grid, 0);
		assertEquals("所需积分:150", ((TextView) cup.findViewById(R.id.txt_integral_mall_detail_num)).getText().toString());
		WebView griphic = cup.findViewById(R.id.wv_griphic);
		assertTrue(shadowOf(griphic).getLastLoadDataWithBaseURL().data.contains("保温杯"));
		cup.findViewById(R.id.btn_integral_mall_detail_exchange).performClick();
		// 150 of 200 points spent leaves 50, both in member_info and on the member's record.
		until(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()) && "50".equals(AppConf.member_info.getPoints()));
		assertEquals("50", Centre.member("1").get("total_point").getAsString());
		// The newest point log of member 1 records the exchange with type 5.
		assertEquals("5", Centre.newest(Centre.rows("point_logs", "m_id", "1")).get(0).get("type").getAsString());

		mall.findViewById(R.id.ll_integral_mall_history).performClick();
		// The history screen is built from the Intent that the history link started.
		ListView history = Robolectric.buildActivity(IntegralMallHistoryActivity.class, shadowOf(mall).getNextStartedActivity()).setup().get()
				.findViewById(R.id.xlst_integral_mall_history_list);
		until(() -> rows(history) != null);
		assertEquals(1, rows(history).getCount());
		assertEquals("保温杯", text(row(history, 0), R.id.txt_integral_mall_history_name));
		assertEquals("消耗积分：150", text(row(history, 0), R.id.txt_integral_mall_history_point));
	}

	/** A pull up adds the next page of the points mall to the first; one tried offline stops and skips no page. */
	@Test
	public void pointsMallPullUpAddsTheNextPage() throws Exception {
		login();
		// Ten more goods, with g_id values from string concatenation: "30" + 1 is 301 and "30" +
		// 10 is 3010.
		for (int g = 1; g <= 10; g++) Centre.add("integral_goods", Centre.obj("g_id", "30" + g, "g_name", "礼品" + g, "point", "10", "g_picture", ""));
		IntegralMallActivity mall = start(IntegralMallActivity.class);
		PullToRefreshGridView pull = mall.findViewById(R.id.gv_integral_mall_detail);
		GridView grid = pull.getRefreshableView();
		until(() -> grid.getAdapter() != null);
		// The first page shows ten of the twelve goods.
		assertEquals(10, grid.getAdapter().getCount());
		// The grid's refresh listener is a private field of PullToRefreshBase, read by reflection
		// so its pull-up callback can be called directly.
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		listener.setAccessible(true);
		@SuppressWarnings("unchecked")
		PullToRefreshBase.OnRefreshListener2<GridView> release = (PullToRefreshBase.OnRefreshListener2<GridView>) listener.get(pull);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		pull.setRefreshing(false);	// a pull up released: refreshing, then its listener called
		release.onPullUpToRefresh(pull);
		// Offline, the pull-up ends the refreshing state without loading anything.
		assertFalse(pull.isRefreshing());
		shadowOf(cm).setActiveNetworkInfo(network);
		pull.setRefreshing(false);
		release.onPullUpToRefresh(pull);
		// Back online, the pull-up must fetch page two and add its two goods, making 12.
		until(() -> grid.getAdapter().getCount() == 12);
	}

	/** Messages come a page at a time; loading more adds the next page once. */
	@Test
	public void messagesLoadMoreAddsTheNextPage() throws Exception {
		login();
		// Ten more messages for member 1, with ids 4 to 13 and all marked read; together with the
		// three existing ones this makes 13.
		for (int i = 4; i <= 13; i++) Centre.add("messages", Centre.obj("sl_id", String.valueOf(i), "m_id", "1", "sl_title", "通知" + i, "sl_content", "",
				"from_name", "系统", "rsl_is_look", "1", "sl_create_time", "2024-02-01 10:00:00"));
		MessageActivity a = start(MessageActivity.class);
		ListView list = a.findViewById(R.id.xlst_message_list);
		until(() -> rows(list) != null);
		assertEquals(10, rows(list).getCount());
		a.onLoadMore();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		// Page two adds three rows, and the count must reach 13 exactly, so the page is added
		// once.
		until(() -> rows(list).getCount() == 13);
	}

	/** A tapped message is shown and marked read, and the unread count follows; MemberMessageActivity lists the same. */
	@Test
	public void readingAMessageMarksItRead() throws Exception {
		login();
		// Two messages are unread before any is opened; the SUCCESS entry holds the count as text.
		assertEquals("2", new DataServiceImpl().getMessageCount("1").get("SUCCESS"));
		ListView list = start(MessageActivity.class).findViewById(R.id.xlst_message_list);
		until(() -> rows(list) != null);
		assertEquals(3, rows(list).getCount());
		assertEquals("标题:【订单发货】", text(row(list, 0), R.id.tv_title));
		tap(list, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog title uses a full-width colon, while the list row uses an ASCII one.
		assertEquals("标题：【订单发货】", text(dialog.getWindow().getDecorView(), R.id.txt_message_dialog_title));
		// Opening the message marks message 3 as read for member 1, which drops the unread count
		// to 1.
		until(() -> "1".equals(Centre.mine("messages", "1", "sl_id", "3").get("rsl_is_look").getAsString()));
		assertEquals("1", new DataServiceImpl().getMessageCount("1").get("SUCCESS"));
		tap(list, 1);	// the other unread one
		until(() -> "1".equals(Centre.mine("messages", "1", "sl_id", "2").get("rsl_is_look").getAsString()));
		// After the second unread message is opened, member_info's unread count reaches 0.
		until(() -> "0".equals(AppConf.member_info.getMessageCount()));

		ListView same = start(MemberMessageActivity.class).findViewById(R.id.member_message_list);
		until(() -> same.getAdapter() != null && same.getAdapter().getCount() == 3);
		// A new row view is drawn from the adapter, which getAdapter returns directly here.
		assertEquals("标题：【订单发货】", text(same.getAdapter().getView(0, null, same), R.id.txt_message_sl_title));
	}

	private static void login() {
		// The SUCCESS entry of memberLogin's result becomes AppConf.member_info, which every test
		// sets before it opens a screen.
		AppConf.member_info = new DataServiceImpl().memberLogin("buyer01", "buyer123").get("SUCCESS");
	}

	private static <T extends Activity> T start(Class<T> screen) {
		// setup takes the screen through create, start and resume before it is returned.
		return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/** The list's own adapter (inside the header/footer wrapper), or null before it is set. */
	private static ListAdapter rows(AdapterView<?> list) {
		Object a = list.getAdapter();
		// A ListView with header or footer views wraps its adapter; unwrapping it makes positions
		// count from the first data row.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : (ListAdapter) a;
	}

	private static View row(AdapterView<?> list, int i) {
		// A null convertView makes the adapter build a new row each call, detached from the list.
		return rows(list).getView(i, null, list);
	}

	private static void tap(ListView list, int i) {
		// performItemClick counts header rows in its positions, so the header count is added; the
		// view is null and the id is 0.
		list.performItemClick(null, i + list.getHeaderViewsCount(), 0);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static int stamp(View couponRow) {
		ImageView image = couponRow.findViewById(R.id.img_coupon_list_item);
		// Returns 0 when no image is set; otherwise it returns the resource the drawable was
		// created from.
		return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/** Taps a coupon to claim and confirms the dialog. */
	private static void claim(ListView list, int i) {
		row(list, i).findViewById(R.id.ll_coupon_list_item_left_out).performClick();
		// Confirms the claim in the help dialog that the tap opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_public_help_dialog_ok).performClick();
	}

	/** Start, wait for the draw, stop, let the wheel come to rest. */
	private static LuckyPan spin(LuckyActivity a) throws InterruptedException {
		LuckyPan pan = a.findViewById(R.id.id_luckypan);
		// The first tap starts the wheel and the draw; once the wheel is running, the second tap
		// stops it.
		a.findViewById(R.id.id_start_btn).performClick();
		until(pan::isRuning);
		a.findViewById(R.id.id_start_btn).performClick();
		// 60 s of looper time lets the wheel slow down and come to rest before its fields are
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(!pan.isRuning());
		return pan;
	}

	/** Taps a points-mall goods and opens the detail its Intent names. */
	private static IntegralMallDetailActivity detail(Activity mall, GridView grid, int i) throws InterruptedException {
		grid.performItemClick(null, i, 0);
		IntegralMallDetailActivity d = Robolectric.buildActivity(IntegralMallDetailActivity.class, shadowOf(mall).getNextStartedActivity()).setup().get();
		// The check waits until member_info has points again before the detail is used.
		until(() -> AppConf.member_info.getPoints() != null);
		return d;
	}
}
