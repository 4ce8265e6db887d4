/*
 * Tests paying unpaid order 201 with each payment choice on PayListActivity. checkout builds the
 * intent the order screen starts. payWith waits for the five payments, picks one by pc_id, presses
 * pay and confirms the dialog. Each test then follows the started screen with next and checks the
 * screen and MallServer's store: the member's balance, the order's o_pay_status, a log array and
 * profit shares. The AppConf payment fields and UpPayManager.dUPPay_tn are static and shared
 * across tests, so tests that wait on them clear them first.
 */
package com.mitanex.bbc.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.MallTestBase;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.model.OrderConfirmResult;
import com.mitanex.bbc.model.OrderDetailModel;
import com.mitanex.bbc.model.OrdersPayments;
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.bbc.ui.AlipayActivity;
import com.mitanex.bbc.ui.CenterMyOrderActivity;
import com.mitanex.bbc.ui.UnipayActivity;
import com.mitanex.bbc.wxapi.WXPayEntryActivity;
import com.mitanex.mallserver.MallServer;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Payment: unpaid order 201 (128.00) of buyer01, who holds 500.00. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest extends MallTestBase {
	@Before
	public void login() {
		// Logs in without the UI, so the payment screens act for member 1.
		AppConf.member_info = new DataServiceImpl().memberLogin("buyer01", "buyer123").get("SUCCESS");
	}

	@Test
	public void balancePaysTheOrder() throws Exception {
		// pc_id 1 pays from the balance.
		PayListActivity pay = payWith(checkout(), "1");
		until(pay::isFinishing);
		PayResultActivity result = next(pay, PayResultActivity.class);
		assertEquals("恭喜您，付款成功！", text(result, R.id.txt_parResult));
		assertEquals("128.00", text(result, R.id.txt_pay_result_tradePrice));
		// 500.00 minus 128.00 leaves 372.00.
		assertEquals("372.00", MallServer.store().find("members", "m_id", "1").get("m_balance").getAsString());
		assertEquals("1", order().get("o_pay_status").getAsString());
		JsonArray log = MallServer.store().data.getAsJsonArray("vjyktzdmx");
		// The last entry of the vjyktzdmx array is the one this payment added: the amount, type
		// code 2, and the order id as the trade number.
		JsonObject line = log.get(log.size() - 1).getAsJsonObject();
		assertEquals("128.00 2 201", line.get("money").getAsString() + " " + line.get("type_code").getAsString() + " " + line.get("tradeno").getAsString());
	}

	@Test
	public void balanceTooSmallIsRefused() throws Exception {
		// The balance is set to 100.00, below the 128.00 due, before the pay screen opens.
		MallServer.store().find("members", "m_id", "1").addProperty("m_balance", "100.00");
		PayListActivity pay = payWith(checkout(), "1");
		until(() -> "账户余额不足！".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the pay screen stays open and neither the balance nor the order
		// changes.
		assertTrue(!pay.isFinishing());
		assertEquals("100.00", MallServer.store().find("members", "m_id", "1").get("m_balance").getAsString());
		assertEquals("0", order().get("o_pay_status").getAsString());
	}

	@Test
	public void alipayPageReturnsUnpaid() throws Exception {
		PayListActivity pay = payWith(checkout(), "9");
		until(pay::isFinishing);
		AlipayActivity alipay = next(pay, AlipayActivity.class);
		WebView web = alipay.findViewById(R.id.webview_alipay);
		// The screen loads its page as data with a base URL, and the shadow keeps the last such
		// load.
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("订单号：201") && page.contains("未付款"));
		// the user follows the page's link back to the shop
		Matcher link = Pattern.compile("href='([^']+)'").matcher(page);
		assertTrue(page, link.find());
		// Calling the WebViewClient directly stands in for the WebView following the link.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
		until(alipay::isFinishing);
		PayResultActivity result = next(alipay, PayResultActivity.class);
		assertEquals("很遗憾，支付失败！", text(result, R.id.txt_parResult));
		// On failure the amount row is hidden.
		assertEquals(View.GONE, result.findViewById(R.id.ll_cost).getVisibility());
		assertEquals("0", order().get("o_pay_status").getAsString());
	}

	@Test
	public void weChatAnswersUnpaid() throws Exception {
		// Cleared first, so the wait below needs this payment's prepay id rather than one left by
		// an earlier test.
		AppConf.WX_PREPAY_ID = null;
		payWith(checkout(), "19");
		until(() -> AppConf.WX_PREPAY_ID != null);
		assertEquals("201", AppConf.PAYMENT_ORDER_ID);
		// WeChat answers at <package>.wxapi.WXPayEntryActivity with its PayResp
		PayResp resp = new PayResp();
		// ERR_COMM is the SDK's general failure code.
		resp.errCode = BaseResp.ErrCode.ERR_COMM;
		resp.prepayId = AppConf.WX_PREPAY_ID;
		Bundle b = new Bundle();
		// toBundle writes the response into the bundle as extras, as the WeChat app would send
		// them.
		resp.toBundle(b);
		String content = "weixin://sendresp", wx = "com.tencent.mm";
		// The other extras carry the message content, an SDK version number and the sender
		// package, and the checksum is computed from those same three values.
		Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(b)
				.putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
				.putExtra("_mmessage_sdkVersion", 638058496).putExtra("_mmessage_appPackage", wx)
				.putExtra("_mmessage_checksum", a.a(content, 638058496, wx));
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		// The entry screen shows the failure toast and finishes during setup.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		PayResultActivity result = next(entry, PayResultActivity.class);
		// The result screen fills in its text later, hence the wait.
		until(() -> "很遗憾，支付失败！".equals(text(result, R.id.txt_parResult)));
		assertEquals("128.00", text(result, R.id.txt_pay_result_tradePrice));
		assertEquals("0", order().get("o_pay_status").getAsString());
	}

	@Test
	public void unionPayPageLeftUnpaid() throws Exception {
		PayListActivity pay = payWith(checkout(), "20");
		// peek leaves the intent recorded, so next can still take it.
		until(() -> shadowOf(pay).peekNextStartedActivity() != null);
		UnipayActivity unipay = next(pay, UnipayActivity.class);
		String page = shadowOf((WebView) unipay.findViewById(R.id.webview_alipay)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("银联在线支付") && page.contains("订单号：201") && page.contains("金额：￥128.00"));
		// Backing out finishes the screen without paying.
		unipay.findViewById(R.id.img_alipay_back).performClick();
		assertTrue(unipay.isFinishing());
		assertEquals("0", order().get("o_pay_status").getAsString());
	}

	@Test
	public void unionPayControlAnswersUnpaid() throws Exception {
		// Cleared so that the wait needs this run's trade number, TN201.
		UpPayManager.dUPPay_tn = null;
		PayListActivity pay = payWith(checkout(), "23");
		until(() -> "TN201".equals(UpPayManager.dUPPay_tn));
		until(() -> true);
		// the control's "fail" answer: no result screen, no message, the order stays unpaid
		assertNull(shadowOf(pay).peekNextStartedActivity());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(!pay.isFinishing());
		assertEquals("0", order().get("o_pay_status").getAsString());
	}

	@Test
	public void resultScreenSharesProfitAndGoesOn() throws Exception {
		// The store marks 201 as paid first, because here the result screen is started directly
		// rather than by a payment.
		order().addProperty("o_pay_status", "1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class)
				.putExtra("tradePrice", "128.00").putExtra("state", "2").putExtra("orderId", "201");
		PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
		// Opening the result screen records a profit share for the order, owned by member 1.
		until(() -> MallServer.store().find("profit_shares", "o_id", "201") != null);
		assertEquals("1", MallServer.store().find("profit_shares", "o_id", "201").get("m_id").getAsString());
		result.findViewById(R.id.btn_payResult_checkOrder).performClick();
		// Check order starts the order list; back to store starts MainActivity with isShowIndex 0.
		assertEquals(CenterMyOrderActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		result.findViewById(R.id.btn_payResult_backToStore).performClick();
		Intent home = shadowOf(result).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("0", home.getStringExtra("isShowIndex"));
	}

	@Test
	public void resultScreenCheckedWithTheServerSharesProfitOfThatOrder() throws Exception {
		order().addProperty("o_pay_status", "1");	// WeChat paid order 201
		AppConf.WX_PREPAY_ID = "WX201";
		AppConf.PAYMENT_ORDER_ID = "201";
		AppConf.PAYMENT_ORDER_AMOUNT = "128.00";
		// The intent carries only EXTRA_FROM_RESOURCE, so the order id and amount are not in it;
		// the AppConf fields above are set as a WeChat payment would leave them.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class).putExtra(PayResultActivity.EXTRA_FROM_RESOURCE, 1);
		PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
		until(() -> "恭喜您，付款成功！".equals(text(result, R.id.txt_parResult)));
		until(() -> MallServer.store().find("profit_shares", "o_id", "201") != null);
		assertEquals("1", MallServer.store().find("profit_shares", "o_id", "201").get("m_id").getAsString());
	}

	@Test
	public void unpaidOrderPaidFromTheOrderList() throws Exception {
		CenterMyOrderActivity orders = Robolectric.buildActivity(CenterMyOrderActivity.class).setup().get();
		// Waits until order 201's row is drawn and shows its pay-now button.
		until(() -> nowBuy(orders) != null && nowBuy(orders).getVisibility() == View.VISIBLE);
		nowBuy(orders).performClick();
		confirm();
		Intent intent = shadowOf(orders).getNextStartedActivity();
		// The started intent carries an OrderConfirmResult with order 201, payment 1 and 128.00.
		OrderConfirmResult model = (OrderConfirmResult) intent.getSerializableExtra("orderConfirmResult");
		assertEquals("201 1 128.00", model.getPo_id() + " " + model.getPayment_id() + " " + model.getTotal_sale_price());
		// the order's payment (balance) is already chosen: pay at once
		PayListActivity pay = payWith(intent, null);
		until(pay::isFinishing);
		assertEquals("恭喜您，付款成功！", text(next(pay, PayResultActivity.class), R.id.txt_parResult));
		assertEquals("1", order().get("o_pay_status").getAsString());
		// A fresh list reloads the orders, which now show 201 as paid.
		CenterMyOrderActivity again = Robolectric.buildActivity(CenterMyOrderActivity.class).setup().get();
		until(() -> nowBuy(again) != null);
		assertEquals(View.GONE, nowBuy(again).getVisibility());
		assertEquals("待发货", ((TextView) row201(again).findViewById(R.id.txt_myOrder_orderStatus)).getText().toString());
	}

	/** The Intent OrderActivity builds after the order is submitted. */
	private static Intent checkout() {
		OrderConfirmResult r = new OrderConfirmResult();
		r.setPo_id("201");
		r.setTotal_sale_price("128.00");
		Bundle bundle = new Bundle();
		bundle.putSerializable("orderConfirmResult", r);
		return new Intent(RuntimeEnvironment.getApplication(), PayListActivity.class).putExtras(bundle).putExtra("name2", "立即购买");
	}

	/** Opens PayListActivity, picks the payment pcId (none: keeps the order's), presses pay and confirms. */
	private static PayListActivity payWith(Intent intent, String pcId) throws InterruptedException {
		PayListActivity pay = Robolectric.buildActivity(PayListActivity.class, intent).setup().get();
		ListView list = pay.findViewById(R.id.xlst_payment_list);
		// The payment list fills in later, so the helper waits for its five rows before reading
		// the order code and price.
		until(() -> list.getAdapter().getCount() == 5);
		assertEquals("201", text(pay, R.id.txt_commitOrder_orderCode));
		assertEquals("128.00", text(pay, R.id.txt_commitOrder_orderPrice));
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((OrdersPayments) list.getAdapter().getItem(i)).getPc_id().equals(pcId)) list.performItemClick(null, i, i);
		pay.findViewById(R.id.btn_commiteOrder_payNow).performClick();
		confirm();
		return pay;
	}

	private static void confirm() {
		// Presses OK on the latest dialog without reading its message.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_public_help_dialog_ok).performClick();
	}

	/** The row of order 201 in the list of orders in progress, as its adapter draws it. */
	private static View row201(Activity a) {
		ListView list = a.findViewById(R.id.lst_myOrderAll);
		// Only OrderDetailModel items are checked, so other row types are passed over. The result
		// is null while the list or adapter is missing, or when 201 is not in the list.
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof OrderDetailModel && "201".equals(((OrderDetailModel) list.getAdapter().getItem(i)).getO_id()))
				return list.getAdapter().getView(i, null, list);
		return null;
	}

	private static View nowBuy(Activity a) {
		View row = row201(a);
		return row == null ? null : row.findViewById(R.id.btn_myOrder_nowBuy);
	}

	private static JsonObject order() {
		return MallServer.store().find("orders", "o_id", "201");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Unlike next in MemberTestBase, a wrong screen fails here through assertEquals.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
