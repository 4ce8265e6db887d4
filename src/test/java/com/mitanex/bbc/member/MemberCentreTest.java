/*
 * Drives the member-centre tab of MainActivity. While logged out it checks that the login button
 * shows and the member panel is hidden. It then taps login, fills in the LoginActivity that the
 * tap started, and pauses and resumes MainActivity so the tab reloads. Last, it checks the
 * member's details and the goods slots against MallServer's store.
 */
package com.mitanex.bbc.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.mitanex.bbc.R;
import com.mitanex.bbc.sys.MainActivity;
import com.google.gson.JsonArray;
import com.mitanex.mallserver.MallServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The member centre tab, first logged out, then after logging in from it. */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest extends MemberTestBase {
	@Test
	public void showsLoginEntryThenTheMembersSummary() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		click(main.get(), R.id.rdb_main_center);
		// The tab's views exist only after the click is handled, so the test waits for the login
		// button before looking it up.
		until(() -> main.get().findViewById(R.id.center_login_button) != null);
		View centre = main.get().findViewById(R.id.center_login_button).getRootView();
		assertEquals(View.VISIBLE, centre.findViewById(R.id.center_login_button).getVisibility());
		assertEquals(View.GONE, centre.findViewById(R.id.center_member_info_lay).getVisibility());

		centre.findViewById(R.id.center_login_button).performClick();
		// The tap only records the intent; getNextStartedActivity takes it, so login builds the
		// login screen from it.
		login(shadowOf(main.get()).getNextStartedActivity(), "buyer01", "buyer123");
		main.pause().resume();
		// The test also waits for the progress bar to go, so the checks below do not run while the
		// data is still loading.
		until(() -> "200".equals(text(centre, R.id.center_member_info_points)) && centre.findViewById(R.id.center_progressBar).getVisibility() == View.GONE);
		assertEquals(View.GONE, centre.findViewById(R.id.center_login_button).getVisibility());
		assertEquals("buyer01", text(centre, R.id.center_member_name));
		assertEquals("普通会员", text(centre, R.id.center_member_other_info));
		assertEquals("500.00", text(centre, R.id.center_member_info_amount));
		assertEquals("10.00", text(centre, R.id.txt_center_redbao));
		// "you may like": the shop's first goods in the five slots
		JsonArray goods = MallServer.store().data.getAsJsonArray("goods");
		// Slot 1 shows goods 0 and slot 3 shows goods 2 with a ￥ prefix, so the expected texts
		// follow the fixture instead of being fixed.
		assertEquals(goods.get(0).getAsJsonObject().get("g_name").getAsString(), text(centre, R.id.txt_my_footpring_textName_1));
		assertEquals("￥" + goods.get(2).getAsJsonObject().get("g_price").getAsString(), text(centre, R.id.txt_my_footpring_salesPrice_3));
	}
}
