/*
 * Tests the home tab: the served HTML page, its pull-down refresh with the unread badge, and links
 * handled by the WebViewClient and by the JavaScript interface registered as "android". It also
 * checks the scan and search entry points on home and on the category tab. home() logs in, stores
 * home page "0" in the member info and resets the message-count time before starting MainActivity.
 * shown reads the HTML last passed to loadDataWithBaseURL. follow finds a link's runAndroidMethod
 * arguments in that HTML and calls the interface with them, as the page's onclick would.
 */
package com.mitanex.bbc.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.fragment.HomeFragment;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.B2bRegistActivity;
import com.mitanex.bbc.ui.LoginActivity;
import com.mitanex.bbc.ui.LuckyActivity;
import com.mitanex.bbc.ui.SeachEditActivity;
import com.mitanex.bbc.util.SwipeRefreshLayout;
import com.mitanex.mallserver.MallServer;
import com.zbar.lib.CaptureActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends CatalogueTest {
	/** Starts the main screen on its home tab with the page the launcher loaded, logged in. */
	MainActivity home() {
		login();
		// The home fragment shows the page kept in member info, so it is fetched and stored before
		// the screen starts.
		AppConf.member_info.setHomePageHtml(new DataServiceImpl().getHomePageHtml("0").get("SUCCESS"));
		AppConf.lastQueryMsgCountStrTime = null; // no count asked yet in this run of the app
		return start(MainActivity.class, new Intent());
	}

	/**
	 * The shadow records the last loadDataWithBaseURL call, and data is its HTML. If nothing has
	 * been loaded yet the call yields null and this throws.
	 */
	static String shown(WebView web) {
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void homePageShowsAndRefreshesWithUnreadBadge() throws Exception {
		MainActivity main = home();
		WebView web = main.findViewById(R.id.webview_home);
		// Home shows page "0" exactly as the store holds it.
		assertEquals(MallServer.store().get("home_pages").get("0").getAsString(), shown(web));
		// The unread count arrives after a background request, so the test waits for the badge to
		// become visible before reading "2".
		until(() -> AppConf.home_mStayEvaluateBadge.getVisibility() == View.VISIBLE);
		assertEquals("2", AppConf.home_mStayEvaluateBadge.getText().toString());

		// Changing page "0" in the store lets the refresh be told apart from the first load.
		MallServer.store().get("home_pages").addProperty("0", "<html><body>新品到货</body></html>");
		SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_container);
		// The refresh listener sits in a private field named listener, so it is read by
		// reflection. Renaming that field makes this throw NoSuchFieldException.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("listener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh(); // as a pull down does
		// Runs main-looper tasks posted up to 3 s ahead, which covers delayed steps of the
		// refresh.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		until(() -> shown(web).contains("新品到货"));
		assertEquals("刷新成功", ((TextView) main.findViewById(R.id.txt_hint)).getText().toString());
	}

	/** A link to another site opens in the browser, not in the page that offers the app's interface. */
	@Test
	public void aLinkToAnotherSiteOpensInTheBrowser() throws Exception {
		MainActivity main = home();
		WebView web = main.findViewById(R.id.webview_home);
		// The client is called directly with an outside URL.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/news.html");
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://www.example.com/news.html", browser.getDataString());
		// A null last-loaded URL shows the WebView did not load the link itself.
		assertNull(shadowOf(web).getLastLoadedUrl());
	}

	/** Follows the shown page's link labelled label: calls android.runAndroidMethod(type, id) as its onclick does. */
	static void follow(WebView web, String label) {
		// Captures the two single-quoted arguments of a runAndroidMethod call that directly
		// precedes the link's text. For `runAndroidMethod('a','b')">X</a>` with label X, group 1
		// is a and group 2 is b. label goes into the pattern unescaped.
		Matcher link = Pattern.compile("runAndroidMethod\\('([^']*)','([^']*)'\\)\">" + label + "</a>").matcher(shown(web));
		// Fails with the label as message when the page has no such link.
		assertTrue(label, link.find());
		((HomeFragment.JavaScripdtObject) shadowOf(web).getJavascriptInterface("android")).runAndroidMethod(link.group(1), link.group(2));
	}

	/** Each link of the served page opens a screen; those that list goods list the shop's. */
	@Test
	public void homePageLinksOpenTheScreensTheyName() throws Exception {
		MainActivity main = home();
		WebView web = main.findViewById(R.id.webview_home);
		// Matches the text of every anchor in the page.
		Matcher links = Pattern.compile(">([^<>]+)</a>").matcher(shown(web));
		while (links.find()) {
			follow(web, links.group(1));
			// getNextStartedActivity also removes the intent. So each check sees only the screen
			// its own link started, and the later checks start with an empty queue.
			assertNotNull(links.group(1), shadowOf(main).getNextStartedActivity());
		}

		follow(web, "女装");
		assertEquals(Arrays.asList("女士连衣裙", "女士T恤", "女士牛仔裤", "女士半身裙", "女士针织衫", "女士风衣"), rows(startNext(main), R.id.xlst_sale_num_list, R.id.txt_seach_detail_itemTextName, 1));
		follow(web, "星辰数码");
		assertEquals(Arrays.asList("星辰手机X1", "星辰蓝牙耳机"), rows(startNext(main), R.id.xlst_sale_num_list, R.id.txt_seach_detail_itemTextName, 1));
		follow(web, "星辰手机X1");
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ItemInfoSlidingActivity.class.getName(), detail.getComponent().getClassName());
		// The product link passes the goods id, 12 for the phone.
		assertEquals("12", detail.getStringExtra("g_id"));
		follow(web, "T恤");
		assertEquals(Arrays.asList("女士T恤", "男士纯棉T恤", "纯棉短袖T恤"), rows(startNext(main), R.id.xlst_sale_num_list, R.id.txt_seach_detail_itemTextName, 1));
		follow(web, "新品上市");
		// Only the first row is compared, the newest product on the new-arrivals list.
		assertEquals("女士风衣", rows(startNext(main), R.id.xlst_hot_goods, R.id.txt_hot_goods_name, 1).get(0));
		follow(web, "限时团购");
		assertEquals(Arrays.asList("女士连衣裙限时团购"), rows(startNext(main), R.id.xlst_start_list, R.id.txt_sales_promotion_itemTextName, 1));
		follow(web, "抽奖");
		assertEquals(LuckyActivity.class.getName(), nextScreen(main));
		follow(web, "体验馆");
		// The showroom link is checked by its isShowIndex extra, "2", not by screen class.
		assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("isShowIndex"));

		MainApplication.destroyData(); // logged out: coupons and orders ask to log in first, sign-up opens
		follow(web, "优惠券");
		// nextScreen waits for the start, so a screen started after a delay still counts.
		assertEquals(LoginActivity.class.getName(), nextScreen(main));
		follow(web, "平台入驻");
		assertEquals(B2bRegistActivity.class.getName(), nextScreen(main));
	}

	/** The scanner stand-in scans nothing; home and the category tab stay usable after it. */
	@Test
	public void scanOpensTheScannerAndTheScreenStaysUsable() throws Exception {
		MainActivity main = home();
		main.findViewById(R.id.ll_home_title_left).performClick();
		// startNext really creates the scanner, and finishing it returns control to main.
		Activity scanner = startNext(main);
		assertEquals(CaptureActivity.class, scanner.getClass());
		scanner.finish();
		main.findViewById(R.id.edt_home_seach).performClick();
		assertEquals(SeachEditActivity.class.getName(), nextScreen(main));

		main.findViewById(R.id.rdb_main_search).performClick();
		// The category tab's title bar is built after the tab loads, so the test waits for the
		// view and for its click listener.
		until(() -> main.findViewById(R.id.ll_seach_title_left) != null && main.findViewById(R.id.ll_seach_title_left).hasOnClickListeners());
		main.findViewById(R.id.ll_seach_title_left).performClick();
		assertEquals(CaptureActivity.class.getName(), nextScreen(main));
		main.findViewById(R.id.edt_seach_seach).performClick();
		assertEquals(SeachEditActivity.class.getName(), nextScreen(main));
	}
}
