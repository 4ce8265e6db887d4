/*
 * Robolectric tests of app start-up and the main screen's tabs. Before each test, device marks
 * external storage mounted and reports a connected Wi-Fi network. Each test then writes saved
 * files or preferences, builds activities, and follows the Intents they start. launch drives the
 * welcome screen until it hands over. next checks which activity an Intent names. shownTab reads
 * the visible fragment in the main tab container. All tests share the app-wide AppConf and
 * MainApplication state, and the first test calls MainApplication.destroyData between its two
 * launches.
 */
package com.mitanex.bbc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.MallTestBase;
import com.mitanex.bbc.R;
import com.mitanex.bbc.fragment.CategoryFragment;
import com.mitanex.bbc.fragment.HomeFragment;
import com.mitanex.bbc.fragment.PersonFragment;
import com.mitanex.bbc.fragment.ShopListFragment;
import com.mitanex.bbc.fragment.ShoppingCarFragment;
import com.mitanex.bbc.model.BrandModel;
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.MyPreferences;
import com.mitanex.bbc.util.ZsUtils;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Start from the launcher, and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends MallTestBase {
	/**
	 * Fragment classes in the order of rdg_main's children, so index i is the fragment child i
	 * shows. The isShowIndex numbers used in callersTabNumbersLandOnTheTabTheyName follow a
	 * different order, with 1 for category and 2 for stores.
	 */
	private static final List<Class<?>> TABS = Arrays.asList(HomeFragment.class, ShopListFragment.class, CategoryFragment.class, ShoppingCarFragment.class, PersonFragment.class);

	@Before
	public void device() {
		// The SD-card files these tests write and read (login history, help) are used with the
		// card reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		online(true);
	}

	private static void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With on true the shadow reports a connected Wi-Fi network; with false the active network
		// is null, which is the offline case.
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Starts the launcher screen; returns the screen it goes on to once its loading is done. */
	private static Intent launch() throws InterruptedException {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals("欢迎来到BBC！", ((TextView) welcome.findViewById(R.id.txt_welcome)).getText().toString());
		// The welcome text is checked first, then the test waits until the welcome screen has
		// started another activity.
		until(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		assertTrue(welcome.isFinishing());
		// getNextStartedActivity, unlike peek, takes the Intent off the shadow's queue, so later
		// checks see only newer starts.
		return shadowOf(welcome).getNextStartedActivity();
	}

	private static Intent next(Activity from, Class<?> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Compares class names so a failure shows both names; if nothing was started, next is null
		// and this line throws NullPointerException.
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	private static Fragment shownTab(MainActivity main) {
		Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.fl_main_tabcontent);
		// The fragment in fl_main_tabcontent must also be visible, so a tab that was added but
		// hidden fails here.
		assertTrue(f.isVisible());
		return f;
	}

	@Test
	public void firstRunThroughGuideLaterRunThroughAdvertisementWithSavedMember() throws Exception {
		// A saved login is written before the first run; the first launch is expected to empty
		// this file.
		MainApplication.thisApplication.writeOptToSDCard("buyer01@;@buyer123", "loginNameHistory.txt", true);
		Intent guide = launch();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals("", MainApplication.thisApplication.readOptFromSDCard("loginNameHistory.txt"));	// first run: saved logins dropped
		assertNull(AppConf.member_info.getM_id());
		assertTrue(AppConf.member_info.getHomePageHtml().contains("runAndroidMethod('navigation','分类')"));
		// Brand names are compared in list order, so the order of listItemBrand matters as well as
		// its contents.
		assertEquals(Arrays.asList("雅衣", "星辰数码", "田园"), AppConf.listItemBrand.stream().map(BrandModel::getGb_name).collect(Collectors.toList()));
		assertEquals(3, AppConf.member_info.getLuckyCount());

		GuideActivity g = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
		g.findViewById(R.id.btn_guide_start).performClick();
		// MainActivity is built from the very Intent the guide's start button started.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next(g, MainActivity.class)).setup().get();
		assertTrue(MyPreferences.activityIsGuided(g, GuideActivity.class.getSimpleName()));
		assertEquals("10", MainApplication.thisApplication.readOptFromSDCard("help.txt"));	// version 1.0 seen
		WebView home = main.findViewById(R.id.webview_home);
		// The home WebView must be loaded with the same HTML the launch put into member_info.
		assertEquals(AppConf.member_info.getHomePageHtml(), shadowOf(home).getLastLoadDataWithBaseURL().data);

		// the member logs in (LoginActivity saves name and password), leaves, and starts the app again
		MainApplication.thisApplication.writeOptToSDCard("buyer01@;@buyer123", "loginNameHistory.txt", true);
		// The guide was marked seen and help.txt written above, so this second launch is expected
		// to go to the advertisement rather than the guide.
		MainApplication.destroyData();
		Intent ad = launch();
		assertEquals(AdvertisementActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("buyer01", AppConf.member_info.getM_name());
		assertEquals("江苏省 南京市 玄武区", AppConf.member_info.getMemberAddress().get(0).getCountry_province_city_district());
		assertEquals("9011", AppConf.member_info.getCarGoodsInfo().get(0).getPdt_id());
		assertEquals("1", AppConf.listItemCollect.get(0).getG_id());
		assertEquals("2", AppConf.member_info.getMessageCount());
		assertEquals("buyer01@;@buyer123", MainApplication.thisApplication.readOptFromSDCard("loginNameHistory.txt"));

		Activity a = Robolectric.buildActivity(AdvertisementActivity.class, ad).setup().get();
		// The advertisement hands over after a delay; 2000 ms of looper time runs it without a
		// real wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		next(a, MainActivity.class);
		assertTrue(a.isFinishing());
	}

	@Test
	public void offlineLaterRunGoesOnAfterAPauseWithoutLoggingIn() throws Exception {
		// This sets up the state the first test ends in (guide seen, help version written, a saved
		// login), so the launch skips the guide.
		MyPreferences.setIsGuided(RuntimeEnvironment.getApplication(), GuideActivity.class.getSimpleName());
		MainApplication.thisApplication.writeOptToSDCard("10", "help.txt", true);
		MainApplication.thisApplication.writeOptToSDCard("buyer01@;@buyer123", "loginNameHistory.txt", true);
		online(false);
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Nothing has started at 1400 ms of looper time, but something has by 1600 ms, which
		// brackets the welcome delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertNull(shadowOf(welcome).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		next(welcome, AdvertisementActivity.class);
		// Offline, the saved login is not applied: either no member is loaded or the member has no
		// id.
		assertTrue(ZsUtils.isEmpty(AppConf.member_info) || ZsUtils.isEmpty(AppConf.member_info.getM_id()));
	}

	@Test
	public void eachTabButtonShowsItsFragmentAndBackTwiceLeaves() throws Exception {
		// Built without an Intent, so there is no isShowIndex extra, and the home tab shows first.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(shownTab(main) instanceof HomeFragment);
		RadioGroup tabs = main.findViewById(R.id.rdg_main);
		// Children are clicked from last to first, so each click changes the tab and the loop ends
		// back on home.
		for (int i : new int[] { 4, 3, 2, 1, 0 }) {
			tabs.getChildAt(i).performClick();
			// Idling lets the fragment transaction the click posted run before the check.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(TABS.get(i), shownTab(main).getClass());
		}
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first Back only shows the hint toast and keeps the activity open.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("连续按两次返回键退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		Thread.sleep(1100);	// more than a second: the first press is forgotten
		// After the pause, this press counts as a first press again; the one straight after it
		// finishes the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void callersTabNumbersLandOnTheTabTheyName() {
		// NavigationUtil / ItemListRightMenuFragment / ItemListFragment / UpdatePasswordActivity: 0 home, 1 category, 2 stores, 3 cart, 4 member centre
		List<Class<?>> named = Arrays.asList(HomeFragment.class, CategoryFragment.class, ShopListFragment.class, ShoppingCarFragment.class, PersonFragment.class);
		for (int n = 0; n < named.size(); n++) {
			// The tab number goes in as its decimal text, "0" to "4".
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("isShowIndex", String.valueOf(n));
			MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
			assertEquals(named.get(n), shownTab(main).getClass());
			if (n == 2) {	// opened over the main screen (the home page's stores link): one Back closes it
				main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				assertTrue(main.isFinishing());
			}
		}
	}
}
