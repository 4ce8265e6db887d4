/*
 * Tests buyer01's orders and after-sale requests, from the screens through to MallServer's store.
 * Each test logs in without the UI. It opens screens either by tapping an entry on the
 * member-centre tab or by building OrderDetailActivity with an o_id, and it follows each started
 * screen with next, which takes the recorded intent. List rows are drawn by asking adapters for
 * views, so their buttons and texts can be used without scrolling; the order list has a header
 * row, which row and rows account for. After each action the test checks both what the screen
 * shows and the order, comment or refund record that changed.
 */
package com.mitanex.bbc.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.member.MemberTestBase;
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.bbc.ui.AfterSaleCredentialsActivity;
import com.mitanex.bbc.ui.AfterSaleDetailActivity;
import com.mitanex.bbc.ui.AfterSaleListActivity;
import com.mitanex.bbc.ui.ApplyForAfterSaleActivity;
import com.mitanex.bbc.ui.CenterMyOrderActivity;
import com.mitanex.bbc.ui.CommentsActivity;
import com.mitanex.bbc.ui.OrderDetailActivity;
import com.mitanex.mallserver.MallServer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Orders and after-sale for buyer01, whose starting orders are 201 unpaid, 202 paid, 203 shipped, 204 received. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends MemberTestBase {
	@Before
	public void logIn() {
		// memberLogin returns a map whose SUCCESS entry is the member; putting it in AppConf makes
		// the screens act as logged in.
		AppConf.member_info = new DataServiceImpl().memberLogin("buyer01", "buyer123").get("SUCCESS");
	}

	// Each order in the tab of its state; a row opens its detail
	@Test
	public void myOrdersByState() throws Exception {
		CenterMyOrderActivity orders = fromCentre(R.id.center_myorder, CenterMyOrderActivity.class);
		// The default tab lists the orders newest first and leaves out 204, which appears only
		// under the finished tab.
		until(() -> rows(orders).equals(Arrays.asList("订单号：203 待收货", "订单号：202 待发货", "订单号：201 待付款")));
		// Index 2 is order 201, the unpaid one; index 0 is 203, which is shipped and so offers
		// confirm receipt instead of cancel.
		View unpaid = row(orders, 2);
		assertEquals(View.VISIBLE, unpaid.findViewById(R.id.btn_myOrder_cancel).getVisibility());
		assertEquals(View.GONE, row(orders, 0).findViewById(R.id.btn_myOrder_cancel).getVisibility());
		assertEquals(View.VISIBLE, row(orders, 0).findViewById(R.id.btn_myOrder_confirmGoods).getVisibility());
		// The list position counts the header, so position 2 is row 1, which is order 202.
		list(orders).performItemClick(null, 2, 0);
		assertEquals("202", next(orders, OrderDetailActivity.class).getIntent().getStringExtra("o_id"));
		tab(orders, R.id.rdb_workup);
		until(() -> rows(orders).equals(Arrays.asList("订单号：204 已收货")));
		// Nothing has been cancelled yet, so the cancelled tab shows its empty view.
		tab(orders, R.id.rdb_cancel);
		until(() -> orders.findViewById(R.id.ll_myOrderAll_noData).getVisibility() == View.VISIBLE);
	}

	// Cancel the unpaid order after confirming; it moves to the cancelled tab
	@Test
	public void cancelUnpaidOrder() throws Exception {
		CenterMyOrderActivity orders = fromCentre(R.id.center_myorder, CenterMyOrderActivity.class);
		until(() -> rows(orders).size() == 3);
		row(orders, 2).findViewById(R.id.btn_myOrder_cancel).performClick();
		// confirm returns the dialog's message after pressing OK, so the cancel request has
		// already been made when the message is compared.
		assertEquals("确定取消该订单？", confirm());
		// The row keeps its place in the current tab; only its state text changes.
		until(() -> rows(orders).get(2).equals("订单号：201 已取消"));
		// The store marks a cancelled order with status 2; in the next test a confirmed receipt
		// gives 5.
		assertEquals("2", order("201").get("o_status").getAsString());
		tab(orders, R.id.rdb_cancel);
		until(() -> rows(orders).equals(Arrays.asList("订单号：201 已取消")));
	}

	// Confirm receipt of the shipped order after the warning; it moves to the finished tab
	@Test
	public void confirmReceipt() throws Exception {
		CenterMyOrderActivity orders = fromCentre(R.id.center_myorder, CenterMyOrderActivity.class);
		until(() -> rows(orders).size() == 3);
		row(orders, 0).findViewById(R.id.btn_myOrder_confirmGoods).performClick();
		assertEquals("请先确认收到货后再确认收货操作，否则可能钱货两空！", confirm());
		until(() -> rows(orders).get(0).equals("订单号：203 已收货"));
		assertEquals("5", order("203").get("o_status").getAsString());
		tab(orders, R.id.rdb_workup);
		// The finished tab now lists 203 ahead of 204.
		until(() -> rows(orders).equals(Arrays.asList("订单号：203 已收货", "订单号：204 已收货")));
	}

	// The received order's detail: address, payment, goods, its after-sale state, review but no refund; a goods row opens its product
	@Test
	public void orderDetail() throws Exception {
		OrderDetailActivity detail = detail("204");
		View v = detail.getWindow().getDecorView();
		// Joining six fields with slashes makes one assertion, and its failure message shows all
		// of them together.
		assertEquals("张三/上海 上海市 浦东新区/世纪大道100号/13800138001/预存款支付/188.00", text(v, R.id.txt_orderDetail_o_receiver_name) + "/" + text(v, R.id.txt_orderDetail_address) + "/"
				+ text(v, R.id.txt_orderDetail_addressDetail) + "/" + text(v, R.id.txt_orderDetail_o_receiver_mobile) + "/" + text(v, R.id.txt_orderDetail_payment_name) + "/" + text(v, R.id.txt_orderDetail_o_total_price));
		// The refund line shows the state of the return record that already exists for 204, the
		// same record that afterSaleRecords opens.
		assertEquals("退货完成", text(v, R.id.txt_order_detail_refund));
		assertEquals(View.VISIBLE, v.findViewById(R.id.btn_order_detail_evaluate).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.btn_order_detail_refund).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.btn_order_detail_after_sale).getVisibility());
		// texts collects the text of every TextView under the goods section, depth first.
		List<String> texts = texts(detail.findViewById(R.id.ll_OrderDetail_dynamic), new ArrayList<String>());
		// The leading spaces are part of the displayed text, so they must stay in the expected
		// strings.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList(" BBC商城", "顺丰速运", " (SF1000000204)", "男士纯棉T恤", "男士休闲裤", "已收货")));
		// Each goods row carries its goods id as its tag; tapping goods 2 starts the product
		// screen with g_id 2.
		detail.findViewById(R.id.ll_OrderDetail_dynamic).findViewWithTag("2").performClick();
		Intent product = shadowOf(detail).getNextStartedActivity();
		assertEquals(ItemInfoSlidingActivity.class.getName() + " 2", product.getComponent().getClassName() + " " + product.getStringExtra("g_id"));
		// a paid, unshipped order offers a refund only
		View paid = detail("202").getWindow().getDecorView();
		assertEquals(View.VISIBLE, paid.findViewById(R.id.btn_order_detail_refund).getVisibility());
		assertEquals(View.GONE, paid.findViewById(R.id.btn_order_detail_evaluate).getVisibility());
	}

	// Review each item of the received order, then follow a review up; the reviews are the product's
	@Test
	public void reviewGoods() throws Exception {
		OrderDetailActivity detail = detail("204");
		click(detail, R.id.btn_order_detail_evaluate);
		CommentsActivity comments = next(detail, CommentsActivity.class);
		ListView lv = comments.findViewById(R.id.lst_comments);
		// Calling getView with no view to reuse builds a fresh row whose listeners act on the
		// adapter's data, so no scrolling or layout is needed.
		View first = lv.getAdapter().getView(0, null, lv);
		first.findViewById(R.id.btn_comments_list_goods_submit).performClick();
		// Empty content is refused at once, so the toast is checked without waiting.
		assertEquals("请输入对该商品的评论！", ShadowToast.getTextOfLatestToast());
		((TextView) first.findViewById(R.id.edt_comments_list)).setText("很舒服");
		((RatingBar) first.findViewById(R.id.ratingbar_comments_list)).setRating(4);
		first.findViewById(R.id.btn_comments_list_goods_submit).performClick();
		until(() -> "评价成功！".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject review = comment("1");
		assertEquals("buyer01 204 很舒服 4.0", review.get("gcom_mbname").getAsString() + " " + review.get("o_id").getAsString() + " " + review.get("gcom_content").getAsString() + " " + review.get("gcom_star_score").getAsString());
		assertEquals("1", line(order("204"), 0).get("is_have_comment").getAsString());
		// The same row view now offers a follow-up review, which the second submit uses.
		assertEquals("追加评论", text(first, R.id.btn_comments_list_goods_submit));

		// Clearing the toasts stops the next wait from passing on the first review's success
		// toast.
		ShadowToast.reset();
		((TextView) first.findViewById(R.id.edt_comments_list)).setText("洗过不缩水");
		first.findViewById(R.id.btn_comments_list_goods_submit).performClick();
		until(() -> "评价成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The follow-up goes into the recomment array of the existing review.
		JsonArray more = comment("1").getAsJsonArray("recomment");
		assertEquals("洗过不缩水", more.get(0).getAsJsonObject().get("gcom_content").getAsString());
		// Exactly one comment record exists for goods 1, so the follow-up did not add a new
		// top-level review.
		assertEquals(1, MallServer.store().data.getAsJsonArray("comments").asList().stream().filter(c -> c.getAsJsonObject().get("g_id").getAsString().equals("1")).count());
	}

	// Ask for a refund of the paid order and a return of the shipped one; an amount over what was paid is refused
	@Test
	public void refundAndReturn() throws Exception {
		ApplyForAfterSaleActivity refund = apply("202", R.id.btn_order_detail_refund);
		// The refund screen opens with the amount already filled in as 91.00.
		assertEquals("申请退款/91.00", text(refund.getWindow().getDecorView(), R.id.txt_apply_for_after_sale_title) + "/" + text(refund.getWindow().getDecorView(), R.id.edt_apply_for_after_sale_money));
		click(refund, R.id.btn_apply_for_after_sale_submit);
		// Submitting with no reason chosen is refused at once.
		assertEquals("请选择原因！", ShadowToast.getTextOfLatestToast());
		reason(refund, "拍错了/多拍了");
		type(refund, R.id.edt_apply_for_after_sale_memo, "买重复了");
		click(refund, R.id.btn_apply_for_after_sale_submit);
		until(refund::isFinishing);
		// The new refund is expected at index 1 of the refunds array. Read in order, it holds:
		// order 202, type 1, 91.00, the reason and memo, the pending state, both radios at 0, and
		// goods 301 with quantity 2.
		JsonObject r = refunds().get(1).getAsJsonObject();
		assertEquals("202 1 91.00 拍错了/多拍了 买重复了 待审核 0/0 301:2", r.get("o_id").getAsString() + " " + r.get("or_refund_type").getAsString() + " " + r.get("or_money").getAsString() + " "
				+ r.get("or_reason").getAsString() + " " + r.get("or_buyer_memo").getAsString() + " " + r.get("refund_status").getAsString() + " " + r.get("sh_radio").getAsString() + "/"
				+ r.get("th_radio").getAsString() + " " + goods(r));
		// When reopened, the detail shows the pending state and no longer offers a refund.
		View after = detail("202").getWindow().getDecorView();
		assertEquals("待审核", text(after, R.id.txt_order_detail_refund));
		assertEquals(View.GONE, after.findViewById(R.id.btn_order_detail_refund).getVisibility());

		ApplyForAfterSaleActivity ret = apply("203", R.id.btn_order_detail_after_sale);
		assertEquals("申请退货", text(ret.getWindow().getDecorView(), R.id.txt_apply_for_after_sale_title));
		reason(ret, "商品质量问题");
		// The screen refuses 200 because it is above what was paid; 129 is accepted next.
		type(ret, R.id.edt_apply_for_after_sale_money, "200");
		click(ret, R.id.btn_apply_for_after_sale_submit);
		until(() -> "退款金额不能大于实付金额".equals(ShadowToast.getTextOfLatestToast()));
		type(ret, R.id.edt_apply_for_after_sale_money, "129");
		type(ret, R.id.edt_apply_for_after_sale_logi_no, "SF3000000001");
		click(ret, R.id.btn_apply_for_after_sale_submit);
		until(ret::isFinishing);
		// The return lands at index 2 with type 2, a logistics number, both radios at 1, and goods
		// 201 with quantity 1.
		r = refunds().get(2).getAsJsonObject();
		assertEquals("203 2 129.00 待审核 SF3000000001 1/1 201:1", r.get("o_id").getAsString() + " " + r.get("or_refund_type").getAsString() + " " + r.get("or_money").getAsString() + " "
				+ r.get("refund_goods_status").getAsString() + " " + r.get("od_logi_no").getAsString() + " " + r.get("sh_radio").getAsString() + "/" + r.get("th_radio").getAsString() + " " + goods(r));
	}

	// goods the user unticks stay unticked when the row is drawn again (as on scrolling) and are left out of the return
	@Test
	public void untickedGoodsStaysOutOfReturn() throws Exception {
		ApplyForAfterSaleActivity ret = apply("203", R.id.btn_order_detail_after_sale);
		reason(ret, "商品质量问题");
		ListView lv = ret.findViewById(R.id.lst_apply_for_after_sale_goods);
		// Row 0 is drawn, unticked through its image, and then drawn again into the same view, as
		// ListView does when it reuses a row while scrolling.
		View row = lv.getAdapter().getView(0, null, lv);
		row.findViewById(R.id.img_after_sale_adapter_item_itemInfo).performClick();
		lv.getAdapter().getView(0, row, lv);
		click(ret, R.id.btn_apply_for_after_sale_submit);
		// The unticked goods are not counted, so the submit asks for goods to be chosen.
		assertEquals("请选择商品！", ShadowToast.getTextOfLatestToast());
	}

	// The after-sale records from the member centre, a record's detail and its proof picture
	@Test
	public void afterSaleRecords() throws Exception {
		AfterSaleListActivity list = fromCentre(R.id.center_after_sale, AfterSaleListActivity.class);
		ListView lv = list.findViewById(R.id.lst_after_sale_listView);
		// The list loads later, so the test waits for more than two rows before it draws and opens
		// row 1.
		until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("退货单号：R202402250001/退货完成/1", text(row, R.id.txt_my_sale_list_item_no) + "/" + text(row, R.id.txt_my_sale_list_item_statusValue) + "/" + text(row, R.id.txt_my_sale_list_item_num));
		lv.performItemClick(row, 1, 0);
		AfterSaleDetailActivity detail = next(list, AfterSaleDetailActivity.class);
		View v = detail.getWindow().getDecorView();
		assertEquals("退货单详情/204/商品质量问题/¥59.00/同意退货", text(v, R.id.txt_apply_for_detail_title) + "/" + text(v, R.id.txt_after_sale_detail_oid) + "/"
				+ text(v, R.id.txt_after_sale_detail_or_reason) + "/" + text(v, R.id.txt_after_sale_detail_or_money) + "/" + text(v, R.id.txt_after_sale_detail_or_seller_memo));
		click(detail, R.id.btn_applyFor_detail_query);
		// The proof button passes the picture path to the credentials screen as its picture extra.
		assertEquals("upload/refund/1.jpg", next(detail, AfterSaleCredentialsActivity.class).getIntent().getStringExtra("picture"));
	}

	/** Opens the member centre tab and taps the entry. */
	private static <T extends Activity> T fromCentre(int entry, Class<T> type) {
		// isShowIndex 4 opens MainActivity on the member-centre tab, whose entries start the
		// wanted screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isShowIndex", "4")).setup().get();
		click(main, entry);
		return next(main, type);
	}

	private static OrderDetailActivity detail(String oId) throws InterruptedException {
		OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("o_id", oId)).setup().get();
		// Waiting until the shown o_id matches makes sure the detail for this order has loaded.
		until(() -> oId.equals(text(d.getWindow().getDecorView(), R.id.txt_orderDetail_o_id)));
		return d;
	}

	private static ApplyForAfterSaleActivity apply(String oId, int button) throws InterruptedException {
		OrderDetailActivity d = detail(oId);
		click(d, button);
		return next(d, ApplyForAfterSaleActivity.class);
	}

	/** Picks the reason in the reasons dialog, once the reasons are in. */
	private static void reason(ApplyForAfterSaleActivity a, String reason) throws InterruptedException {
		click(a, R.id.btn_apply_for_after_sale_reason);
		// The reasons dialog's content view holds the ListView as its first child; the reasons
		// arrive later, hence the wait.
		ListView lv = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		until(() -> lv.getAdapter().getCount() > 0);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			// Every row whose text matches is tapped; if none matches, the button keeps its old
			// text and the assertion below fails.
			if (reason.equals(text(row, R.id.txt_refund_reason_itemTextName))) row.findViewById(R.id.rl_refund_reason_list_item_itemInfo).performClick();
		}
		assertEquals(reason, text(a.getWindow().getDecorView(), R.id.btn_apply_for_after_sale_reason));
	}

	/** Taps OK in the order row's dialog and gives its message. */
	private static String confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The message is read before OK closes the dialog.
		String message = text(dialog.getWindow().getDecorView(), R.id.txt_public_help_dialog_content);
		dialog.findViewById(R.id.txt_public_help_dialog_ok).performClick();
		return message;
	}

	private static void tab(CenterMyOrderActivity a, int id) {
		click(a, id);
		// Idling the main looper runs the work that the tab switch posted before the rows are
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static ListView list(CenterMyOrderActivity a) {
		return a.findViewById(R.id.lst_myOrderAll);
	}

	private static View row(CenterMyOrderActivity a, int i) {
		ListAdapter adapter = list(a).getAdapter();
		// So row(a, 0) draws adapter position 1.
		return adapter.getView(i + 1, null, list(a));	// after the list's header
	}

	/** "订单号：o_id state" of each row the current tab shows. */
	private static List<String> rows(CenterMyOrderActivity a) {
		List<String> rows = new ArrayList<String>();
		// Before the list or its adapter exists this returns an empty list, so a waiting caller
		// keeps waiting instead of failing.
		ListAdapter adapter = list(a) == null ? null : list(a).getAdapter();
		// Positions whose item is null are skipped; position i is drawn through row(a, i - 1), so
		// position 1 becomes row 0.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			if (adapter.getItem(i) != null) rows.add(text(row(a, i - 1), R.id.txt_myOrder_shopName) + " " + text(row(a, i - 1), R.id.txt_myOrder_orderStatus));
		return rows;
	}

	private static List<String> texts(View v, List<String> out) {
		// Pre-order: a view's own text comes before its children's texts.
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	private static JsonObject order(String oId) {
		return MallServer.store().find("orders", "o_id", oId);
	}

	private static JsonObject line(JsonObject order, int i) {
		return order.getAsJsonArray("goods_data").get(i).getAsJsonObject();
	}

	private static JsonObject comment(String gId) {
		return MallServer.store().find("comments", "g_id", gId);
	}

	private static JsonArray refunds() {
		return MallServer.store().data.getAsJsonArray("refunds");
	}

	private static String goods(JsonObject refund) {
		JsonObject g = refund.getAsJsonArray("goods_info").get(0).getAsJsonObject();
		// Returns pdt_id:oi_nums of the first returned goods, for example 301:2.
		return g.get("pdt_id").getAsString() + ":" + g.get("oi_nums").getAsString();
	}
}
