/*
 * Covers the settings entries and other screens under Robolectric: help articles, calling service,
 * clearing caches, version offers, experience stores with their map, service contacts,
 * crowdfunding lists and the comment screen. Each test first sets up state (server data through
 * store(), AppConf fields, files under appDir), then opens screens with start(), settings() or
 * host() and reads list rows with loaded, rows and text, which skip headers and footers.
 * Bottom-sheet screens pass their answer back through receiveResult on the caller. device() mounts
 * external storage before each test, and noOffer() resets the update flag after.
 */
package com.mitanex.bbc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.MallTestBase;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.ormlite.GoodsInfoDao;
import com.mitanex.bbc.ormlite.GoodsInfoEntity;
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.mallserver.MallServer;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings, customer service and the remaining screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsServiceTest extends MallTestBase {
	/**
	 * The app's folder on external storage, where pictures, the update package and history files
	 * are expected.
	 */
	private final File appDir = new File(Environment.getExternalStorageDirectory(), "com.mitanex.bbc");

	@Before
	public void device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Creates the folder so files can be written into it before any screen does.
		appDir.mkdirs();
	}

	/** No update offer left for later tests' home screens. */
	@After
	public void noOffer() {
		AppConf.isVersionDowload = false;
	}

	@Test
	public void helpCentreListsArticlesAndShowsOne() throws Exception {
		// Opens help with the intent the ll_help click started.
		HelpCenterActivity help = start(HelpCenterActivity.class, clickStarts(settings(), R.id.ll_help));
		ListView list = loaded(help, R.id.lst_help_center_xListView);
		assertEquals(3, rows(list));
		assertEquals("支付方式", text(list, 0, R.id.txt_help_center_title));	// newest first
		assertEquals("如何注册会员", text(list, 2, R.id.txt_help_center_title));
		// The article clicked is the second row, one past the first data position.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		Dialog article = dialogWith(R.id.webview_help_center);
		assertEquals("退换货说明", ((TextView) article.findViewById(R.id.txt_help_center_dialog_title)).getText().toString());
		WebView web = article.findViewById(R.id.webview_help_center);
		// The article body arrives later through loadDataWithBaseURL.
		until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("签收后七天内可在订单详情申请售后"));
	}

	@Test
	public void callServiceDialsTheShopPhone() {
		// Loads the shared info from the service so the settings flow has a service phone.
		AppConf.commonInfo = new DataServiceImpl().getCommonInfo().get("SUCCESS");
		CenterSetActivity set = settings();
		Intent ask = clickStarts(set, R.id.ll_link_esc);
		CallServiceBottomActivity call = start(CallServiceBottomActivity.class, ask);
		assertEquals("400-800-1234", ((TextView) call.findViewById(R.id.btn_call_service_ok)).getText().toString());
		call.findViewById(R.id.btn_call_service_ok).performClick();
		assertTrue(call.isFinishing());
		// Only the result code is passed; no data intent is needed.
		shadowOf(set).receiveResult(ask, shadowOf(call).getResultCode(), null);
		Intent dial = shadowOf(set).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		// The dialled number drops the dashes shown on the button: 400-800-1234 becomes
		// tel:4008001234.
		assertEquals("tel:4008001234", dial.getDataString());
	}

	@Test
	public void callServiceWithoutAPhoneSaysSo() {
		// With no shared info at all, the screen has no number to show.
		AppConf.commonInfo = null;
		CenterSetActivity set = settings();
		Intent ask = clickStarts(set, R.id.ll_link_esc);
		CallServiceBottomActivity call = start(CallServiceBottomActivity.class, ask);
		assertEquals("暂无客服电话!", ((TextView) call.findViewById(R.id.btn_call_service_ok)).getText().toString());
		call.findViewById(R.id.btn_call_service_ok).performClick();
		shadowOf(set).receiveResult(ask, shadowOf(call).getResultCode(), null);
		assertEquals("很抱歉，当前没有客服电话！", ShadowToast.getTextOfLatestToast());
		// No call is started when there is no number.
		assertNull(shadowOf(set).getNextStartedActivity());
	}

	@Test
	public void clearCacheRemovesFootprintsHistoryPicturesAndUpdate() throws Exception {
		MainApplication.thisApplication.writeOptToSDCard("手机,耳机", "seachHistory.txt", true);
		// The update package's file name comes from the UPDATE_SAVENAME string resource.
		File picture = new File(appDir, "images/1.jpg"), update = new File(appDir, settings().getString(R.string.UPDATE_SAVENAME));
		picture.getParentFile().mkdirs();
		Files.write(picture.toPath(), new byte[] { 1 });
		Files.write(update.toPath(), new byte[] { 2 });
		GoodsInfoDao footprints = new GoodsInfoDao(MainApplication.thisApplication);
		// One browsing footprint is stored locally so clearing has something to remove.
		footprints.add(new GoodsInfoEntity("1", "10", "蓝牙耳机", "", "3", "99.00", "129.00"));
		assertEquals(1, footprints.queryAll().size());

		CenterSetActivity set = settings();
		Intent ask = clickStarts(set, R.id.ll_delete_cache);
		CleanCacheBottomActivity clean = start(CleanCacheBottomActivity.class, ask);
		clean.findViewById(R.id.btn_clean_cache_ok).performClick();
		// Footprints are gone as soon as confirm is tapped, before the result reaches settings.
		assertEquals(0, footprints.queryAll().size());
		shadowOf(set).receiveResult(ask, shadowOf(clean).getResultCode(), null);
		// Files and history are cleared once settings gets the result, reported by toast.
		until(() -> "清理成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(picture.exists());
		assertFalse(update.exists());
		// The search history file reads back as an empty string.
		assertEquals("", MainApplication.thisApplication.readOptFromSDCard("seachHistory.txt"));
	}

	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		((JsonObject) store("app_version")).addProperty("version", "1.1");	// the shop publishes a newer one
		welcome();
		// welcome() compared the versions and stored the offer in AppConf.
		assertTrue(AppConf.isVersionDowload);
		assertEquals("1.1", AppConf.versionNewCode);
		// The download URL is API_URL followed by the package path.
		assertEquals(AppConf.API_URL + "app/bbc_update.apk", AppConf.versionDowloadUrl);

		MainActivity main = start(MainActivity.class, new Intent().putExtra("isShowIndex", "0"));
		Dialog offer = dialogWith(R.id.txt_version_dialog_ok);
		// The dialog text shows both the current and the new version.
		assertEquals("当前版本号：（V1.0），检测到新版本：（V1.1），是否更新！", ((TextView) offer.findViewById(R.id.txt_versionDialogTv)).getText().toString());
		offer.findViewById(R.id.txt_version_dialog_ok).performClick();
		assertEquals(AppConf.versionDowloadUrl, shadowOf(main).getNextStartedActivity().getDataString());	// the browser
		File apk = new File(appDir, main.getString(R.string.UPDATE_SAVENAME));
		Intent[] install = new Intent[1];	// other screens started meanwhile (the start's own) are passed over
		// Drains started intents until one with the package-archive MIME type turns up.
		until(() -> {
			Intent next = shadowOf(main).getNextStartedActivity();
			if (next != null && "application/vnd.android.package-archive".equals(next.getType())) install[0] = next;
			return install[0] != null;
		});
		// The install intent points at the file written into appDir.
		assertEquals(apk.getPath(), install[0].getData().getPath());
		// The downloaded bytes must read back as the text the server serves.
		assertEquals("BBC update package (stand-in)", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

		settings().findViewById(R.id.ll_currentversion).performClick();	// the settings screen offers it too
		// The settings version entry shows the update dialog with the release notes.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("1. 新增帮助中心；2. 修复已知问题。", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_versionDialogTv_content)).getText().toString());
	}

	@Test
	public void equalVersionIsNotOffered() throws Exception {
		welcome();	// the shop holds the version the app is
		assertEquals("1.0", AppConf.versionNewCode);
		assertFalse(AppConf.isVersionDowload);
		settings().findViewById(R.id.ll_currentversion).performClick();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertEquals("版本号：V1.0", ((TextView) shown.findViewById(R.id.txt_setDialogVersionCodeTv)).getText().toString());
		// No confirm button means the plain version dialog, not an update offer.
		assertNull(shown.findViewById(R.id.txt_version_dialog_ok));
	}

	@Test
	public void experienceStoresListDialAndMap() throws Exception {
		// MuseumActivity is a Fragment, so it is added to a plain FragmentActivity.
		FragmentActivity host = host(new MuseumActivity());
		ListView list = loaded(host, R.id.xlst_museum_list);
		assertEquals(10, rows(list));	// the first page
		assertEquals("体验馆01", text(list, 0, R.id.txt_museum_name));
		// The second row is clicked; its dialog shows that store's address and phone.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		Dialog shop = dialogWith(R.id.btn_experience_to_tel);
		assertEquals("江苏省常州市体验路2号", ((TextView) shop.findViewById(R.id.txt_experience_shop_address)).getText().toString());
		shop.findViewById(R.id.btn_experience_to_tel).performClick();
		Intent dial = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dialler gets the number as shown, dashes kept.
		assertEquals("tel:0519-88000002", dial.getDataString());

		((MuseumActivity) host.getSupportFragmentManager().getFragments().get(0)).onLoadMore();
		// After onLoadMore is called directly on the fragment, advancing the main looper's clock
		// runs the delayed page load.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// Sixteen rows: the first ten and six more.
		until(() -> rows(list) == 16);

		host.findViewById(R.id.img_em_set).performClick();
		// The map screen is built from the intent the icon click started.
		MapActivity map = start(MapActivity.class, shadowOf(host).getNextStartedActivity());
		List<Marker> markers = ((MapView) map.findViewById(R.id.mapView)).getMap().getMarkers();
		JsonArray stores = (JsonArray) store("experience_stores");
		assertEquals(stores.size(), markers.size());	// one marker per store
		// Markers follow the store order, and each latitude must match to within 1e-9.
		for (int i = 0; i < stores.size(); i++)
			assertEquals(stores.get(i).getAsJsonObject().get("e_lat").getAsDouble(), markers.get(i).getPosition().latitude, 1e-9);
	}

	@Test
	public void serviceListHandsTheQqLinkToTheSystem() throws Exception {
		ServiceListActivity services = start(ServiceListActivity.class, null);
		ListView list = loaded(services, R.id.xlst_service_list);
		assertEquals(2, rows(list));	// the disabled one is not listed
		assertEquals("QQ：800054321", text(list, 1, R.id.txt_service_qq));
		// The first data row, right after the headers.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		// Without the chat app's package installed, the tap only shows a toast.
		assertEquals("请先安装qq!", ShadowToast.getTextOfLatestToast());
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		// Registers a package under that name with the shadow package manager, so the install
		// check passes.
		shadowOf(services.getPackageManager()).installPackage(qq);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent chat = shadowOf(services).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, chat.getAction());
		// The link carries the uin of the first row.
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", chat.getDataString());
	}

	@Test
	public void crowdfundingProjectAndBackersShow() throws Exception {
		// The crowdfunding id is read from AppConf.member_info.
		AppConf.member_info.setC_id("1");
		ListView news = loaded(host(new SupportBasicActivity()), R.id.lst_support_basic);
		assertEquals(2, rows(news));
		assertEquals("众筹进度过半，感谢各位支持！", text(news, 1, R.id.txt_support_basic_detail));
		// The backers screen takes its id from the crowdfun_id extra.
		ListView backers = loaded(start(SupportContentActivity.class, new Intent().putExtra("crowdfun_id", "1")), R.id.lst_support_content_list);
		assertEquals(2, rows(backers));
		assertEquals("首发体验", text(backers, 1, R.id.txt_support_name));
		// Row 0's backer count reads 37.
		assertEquals("已支持37人", text(backers, 0, R.id.txt_support_person));
	}

	@Test
	public void crowdfundingWithoutRecordsShowsNoData() throws Exception {
		// Id "2" has no news and no backers, so both screens show their empty views.
		AppConf.member_info.setC_id("2");
		View basic = host(new SupportBasicActivity()).findViewById(R.id.ll_support_basic_noData);
		until(() -> basic.getVisibility() == View.VISIBLE);
		View content = start(SupportContentActivity.class, new Intent().putExtra("crowdfun_id", "2")).findViewById(R.id.ll_support_content_noData);
		until(() -> content.getVisibility() == View.VISIBLE);
	}

	@Test
	public void writeCommentOpensAndItsPublishButtonDoesNothing() {
		WriteCommentActivity write = start(WriteCommentActivity.class, null);
		((TextView) write.findViewById(R.id.edt_comment_input)).setText("很好用");
		// Publishing neither closes the screen nor starts another.
		write.findViewById(R.id.txt_comment_issue).performClick();
		assertFalse(write.isFinishing());
		assertNull(shadowOf(write).getNextStartedActivity());
		write.findViewById(R.id.img_writeComment_back).performClick();
		assertTrue(write.isFinishing());
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static CenterSetActivity settings() {
		return start(CenterSetActivity.class, null);
	}

	/** Runs the launcher screen until it has loaded and moved on. */
	private static void welcome() throws InterruptedException {
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		// The launcher counts as done once it has started its next screen.
		until(() -> shadowOf(welcome).peekNextStartedActivity() != null);
	}

	private static FragmentActivity host(Fragment fragment) {
		FragmentActivity host = start(FragmentActivity.class, null);
		// commitNow attaches the fragment at once, so its views exist when this returns.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return host;
	}

	private static Intent clickStarts(Activity from, int id) {
		from.findViewById(id).performClick();
		// Null when the click started nothing.
		return shadowOf(from).getNextStartedActivity();
	}

	private static ListView loaded(Activity screen, int id) throws InterruptedException {
		ListView list = screen.findViewById(id);
		// Ready once the adapter is set and holds at least one data row.
		until(() -> list.getAdapter() != null && rows(list) > 0);
		return list;
	}

	private static int rows(ListView list) {
		// Data rows only: headers and footers are subtracted from the adapter count.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String text(ListView list, int row, int id) {
		// Row indices count from the first data row, past the headers.
		View v = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static Dialog dialogWith(int id) {
		// Searches from the newest dialog back, so the latest one holding that view is returned.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).findViewById(id) != null) return shown.get(i);
		throw new AssertionError("no dialog shown with that view");
	}

	private static Object store(String key) {
		// Returns the raw JSON element; callers cast it to the type they expect.
		return MallServer.store().data.get(key);
	}
}
