/*
 * Drives the logged-in member's store screens under Robolectric and checks both the views and the
 * records held by MallServer.store(). fromCentre and pickStore are shared steps: the first logs in
 * and opens a member-centre entry, the second completes a store pick on NearbyShopListActivity and
 * hands its result back by hand, because Robolectric does not deliver activity results on its own.
 * The default-store and booking tests keep a fixed order: open the picker with a click, call
 * pickStore, then read the caller's updated views. The offline test switches the shadow
 * ConnectivityManager's active network off for the store list's first load and back on afterwards.
 */
package com.mitanex.bbc.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanex.bbc.R;
import com.mitanex.bbc.member.MemberTestBase;
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.bbc.ui.shop.AddNewAppointmentActivity;
import com.mitanex.bbc.ui.shop.CenterMyAppointmentActivity;
import com.mitanex.bbc.ui.shop.CenterMyDefaultShopActivity;
import com.mitanex.bbc.ui.shop.NearbyShopListActivity;
import com.mitanex.bbc.widget.WheelView;
import com.mitanex.mallserver.MallServer;
import com.talsato.dropdownmenu.view.SingleMenuView;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My default store, my appointments, booking a service: the logged-in member's stores. */
@RunWith(RobolectricTestRunner.class)
public class MemberStoreTest extends MemberTestBase {
	/** Logs in, opens the member centre tab and taps the entry given. */
	static Activity fromCentre(int entry, Class<? extends Activity> screen) throws Exception {
		// login() runs first so the member centre renders the entries for a logged-in member
		// rather than its login button.
		login();
		// The "isShowIndex" extra of "4" selects the member centre tab, and setup() takes the
		// activity through create, start and resume.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isShowIndex", "4")).setup().get();
		// The entry view exists only once the tab's content is in place, so clicking before this
		// check could hit a null view.
		until(() -> main.findViewById(entry) != null);
		click(main, entry);
		return next(main, screen);
	}

	/** Picks the store of the given row on the store list the screen opened for a result, as the user taps it. */
	static void pickStore(Activity from, int row) throws Exception {
		// peekNextStartedActivity leaves the intent in the queue, so next() can still take it
		// while this copy is kept as the request to answer.
		Intent asked = shadowOf(from).peekNextStartedActivity();
		NearbyShopListActivity nearby = next(from, NearbyShopListActivity.class);
		ListView list = (ListView) nearby.findViewById(R.id.xlst_museum_list);
		// Ten names is the first page; picking before the list fills would hit the wrong row or
		// none.
		until(() -> NearbyStoresTest.names(nearby).size() == 10);
		// Adapter position 0 is the list's header, so data row r sits at position r + 1; row 0 is
		// clicked at position 1.
		list.performItemClick(null, row + 1, row + 1);
		assertTrue(nearby.isFinishing());
		// Feeds the list's result code and data to the caller's onActivityResult under the
		// original request intent; without this the caller never learns the chosen store.
		shadowOf(from).receiveResult(asked, shadowOf(nearby).getResultCode(), shadowOf(nearby).getResultIntent());
	}

	/**
	 * Looks up the record with m_id "1" in the server's members table;
	 * booksAServiceAtTheDefaultStore edits it in place to change the default store.
	 */
	static JsonObject member() {
		return MallServer.store().find("members", "m_id", "1");
	}

	@Test
	public void choosesAndSavesTheDefaultStore() throws Exception {
		Activity shop = fromCentre(R.id.center_my_default_shop, CenterMyDefaultShopActivity.class);
		// The first toast comes from the initial load and reports that no default store is set
		// yet.
		until(() -> "您还没有设置默认门店".equals(ShadowToast.getTextOfLatestToast()));
		click(shop, R.id.txt_save_default_shop);
		// Saving with nothing chosen is refused on the client at once, so the toast is checked
		// without waiting.
		assertEquals("请选择一家分店", ShadowToast.getTextOfLatestToast());

		click(shop, R.id.ll_select_default_shop);
		pickStore(shop, 0);	// the nearest to the location stand-in's default fix
		assertEquals("常州钟楼店", text(shop.getWindow().getDecorView(), R.id.txt_for_default_shop_name));
		click(shop, R.id.txt_save_default_shop);
		// A successful save closes the screen, and only then are the toast and the member's mer_id
		// checked.
		until(shop::isFinishing);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// mer_id "3" is the id the server holds for the store at row 0, now saved on member 1.
		assertEquals("3", member().get("mer_id").getAsString());

		// A fresh screen loads the default from the server, showing the store was persisted and
		// not just held by the first screen.
		Activity again = Robolectric.buildActivity(CenterMyDefaultShopActivity.class).setup().get();
		until(() -> "常州钟楼店".equals(text(again.getWindow().getDecorView(), R.id.txt_for_default_shop_name)));
	}

	@Test
	public void listsMyAppointments() throws Exception {
		Activity list = fromCentre(R.id.center_my_appointment, CenterMyAppointmentActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.xlst_my_appointment);
		until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);	// header, one appointment, footer
		// Position 1 is the single appointment, just after the header.
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("常州天宁店", text(row, R.id.txt_for_shop_name));
		assertEquals("用户名称:张三", text(row, R.id.txt_for_shop_comments));
		assertEquals("联系电话:13800138001", text(row, R.id.txt_for_shop_address));
		assertEquals("预约时间:2024-03-01 10:00:00", text(row, R.id.txt_for_book_time));
		assertEquals("到店时间:2024-03-05 09:30", text(row, R.id.txt_for_arrival_time));
	}

	@Test
	public void booksAServiceAtTheDefaultStore() throws Exception {
		login();
		// Setting mer_id on the server record makes the booking screen load this store as its
		// default when it opens.
		member().addProperty("mer_id", "4");	// 常州武进店 takes no appointments
		AddNewAppointmentActivity book = Robolectric.buildActivity(AddNewAppointmentActivity.class, new Intent()).setup().get();
		until(() -> "常州武进店".equals(text(book.getWindow().getDecorView(), R.id.txt_user_selected_shop)));
		click(book, R.id.txt_submit_appointment);
		// Required fields are checked on the client in order: the name first, and the service type
		// only after every text field is filled.
		assertEquals("请输入用户名称", ShadowToast.getTextOfLatestToast());
		type(book, R.id.edt_for_member_name, "李四");
		type(book, R.id.edt_for_member_phone_num, "13900139000");
		type(book, R.id.edt_for_member_car_type, "丰田卡罗拉");
		type(book, R.id.edt_for_member_car_number, "苏D54321");
		click(book, R.id.txt_submit_appointment);
		assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());

		// the time: 40 days on, 10:30, turned on the picker's wheels (its years start with this one)
		Calendar day = Calendar.getInstance();
		// The current year is read before adding days, because the year wheel's index counts from
		// this year.
		int year = day.get(Calendar.YEAR);
		day.add(Calendar.DAY_OF_MONTH, 40);
		click(book, R.id.ll_set_booking_time);
		Dialog picker = ShadowDialog.getLatestDialog();
		int[] wheels = { R.id.wheel_custom_date_picker_year, R.id.wheel_custom_date_picker_month, R.id.wheel_custom_date_picker_day,
				R.id.wheel_custom_date_picker_hour, R.id.wheel_custom_date_picker_minute };
		// Wheel indices are the year offset from this year, Calendar's zero-based month, the day
		// minus one because the day wheel starts at 1, then 10 and 30 for hour and minute; from 25
		// January of a non-leap year, 40 days on is 6 March, giving 0, 2, 5, 10, 30.
		int[] items = { day.get(Calendar.YEAR) - year, day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH) - 1, 10, 30 };
		for (int i = 0; i < wheels.length; i++) ((WheelView) picker.findViewById(wheels[i])).setCurrentItem(items[i]);
		picker.findViewById(R.id.txt_custom_date_picker_confirm).performClick();
		// %tF formats the date as year-month-day, and the fixed 10:30 is appended to match the
		// picked wheels.
		String time = String.format("%tF 10:30", day);
		assertEquals(time, text(book.getWindow().getDecorView(), R.id.txt_for_booking_time));

		click(book, R.id.txt_for_select_service_type);
		// The service-type menu is a PopupWindow, reached through the application shadow's latest
		// popup rather than through the activity's views.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.txt_btn_washing).performClick();
		menu.findViewById(R.id.txt_btn_confirm).performClick();
		assertEquals("洗车", text(book.getWindow().getDecorView(), R.id.txt_for_select_service_type));
		type(book, R.id.edt_for_member_message, "下午取车");

		click(book, R.id.txt_submit_appointment);
		// With the default store refusing appointments, the server rejects the submission and the
		// screen stays open.
		until(() -> "该门店暂不接受预约".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(book.isFinishing());

		click(book, R.id.ll_select_service_shop);
		// Picking row 0 replaces the refusing store with one that accepts bookings.
		pickStore(book, 0);
		assertEquals("常州钟楼店", text(book.getWindow().getDecorView(), R.id.txt_user_selected_shop));
		click(book, R.id.txt_submit_appointment);
		until(book::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		JsonArray all = MallServer.store().data.getAsJsonArray("appointments");
		// The newest appointment is the array's last element.
		JsonObject saved = all.get(all.size() - 1).getAsJsonObject();
		// Fields are read in a fixed order and joined by List.toString, so one comparison covers
		// them all; t_type "1" is what choosing the washing service yields.
		assertEquals("[1, 3, 李四, 13900139000, 丰田卡罗拉, 苏D54321, 1, 下午取车, " + time + "]",
				List.of("m_id", "mer_id", "name", "telephone", "t_car", "t_car_id", "t_type", "t_mono", "time").stream().map(f -> saved.get(f).getAsString()).toList().toString());

		// my appointments then show it first
		Activity list = Robolectric.buildActivity(CenterMyAppointmentActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.xlst_my_appointment);
		// Four adapter items now: header, the new appointment, the earlier one and the footer.
		until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
		assertEquals("常州钟楼店", text(rows.getAdapter().getView(1, null, rows), R.id.txt_for_shop_name));
		// The arrival time shown is the same string built from the picked wheels.
		assertEquals("到店时间:" + time, text(rows.getAdapter().getView(1, null, rows), R.id.txt_for_arrival_time));
	}

	@Test
	public void storeListOpenedOfflineLoadsWhenATypeIsPicked() throws Exception {
		// The original NetworkInfo is kept so connectivity can be restored after the offline open.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);	// offline when the store list opens
		NearbyShopListActivity nearby = Robolectric.buildActivity(NearbyShopListActivity.class).setup().get();
		// The failed first load reports a timeout toast.
		until(() -> "很抱歉，当前您的网络请求超时！".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(cm).setActiveNetworkInfo(online);	// back online, the user picks the type 全部
		View menu = nearby.findViewById(R.id.menu_dropDownMenu);
		// Opening the 全部 tab shows the menus; index 1 of the SingleMenuView list holds the type
		// list.
		NearbyStoresTest.tab(menu, "全部").performClick();
		ListView types = (ListView) NearbyStoresTest.all(menu, SingleMenuView.class).get(1).findViewById(com.talsato.dropdownmenu.R.id.listView);
		// Position 0 is the first type; choosing it must start a fresh load now the network is
		// back, filling the first page of ten.
		types.performItemClick(null, 0, 0);
		until(() -> NearbyStoresTest.names(nearby).size() == 10);
	}
}
