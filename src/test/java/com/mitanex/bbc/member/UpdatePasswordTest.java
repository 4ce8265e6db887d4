/*
 * Opens the password screen from the manage screen and submits a wrong old password, which is
 * refused. The right one then saves, clears the logged-in member and starts MainActivity. The test
 * checks that the old password no longer logs in through DataServiceImpl and that the new one does
 * through the login screen.
 */
package com.mitanex.bbc.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.bbc.ui.CenterManageActivity;
import com.mitanex.bbc.ui.UpdatePasswordActivity;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A wrong old password is refused by the shop; the right one changes it, logs the member out, and the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordTest extends MemberTestBase {
	@Test
	public void changesPasswordAndLogsOut() throws Exception {
		login();
		CenterManageActivity manage = Robolectric.buildActivity(CenterManageActivity.class).setup().get();
		click(manage, R.id.ll_manage_update_password);
		UpdatePasswordActivity update = next(manage, UpdatePasswordActivity.class);
		// The new and confirm fields match, so only the old password can make this attempt fail.
		type(update, R.id.edt_oldPassword, "buyer999");
		type(update, R.id.edt_newPassword, "newpass1");
		type(update, R.id.edt_confirm_password, "newpass1");
		click(update, R.id.btn_updatePassword_confirm);
		until(() -> "原密码错误！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(loggedIn());

		// Only the old password is typed again; the new and confirm texts stay from the first
		// attempt.
		type(update, R.id.edt_oldPassword, "buyer123");
		click(update, R.id.btn_updatePassword_confirm);
		until(update::isFinishing);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(loggedIn());
		Intent home = shadowOf(update).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// 4 is the same isShowIndex value that OrderJobsTest uses to open the member-centre tab.
		assertEquals("4", home.getStringExtra("isShowIndex"));
		// With the old password, the only key in the result map is the error text, not SUCCESS.
		assertEquals(Collections.singleton("密码错误"), new DataServiceImpl().memberLogin("buyer01", "buyer123").keySet());
		login(null, "buyer01", "newpass1");
		assertTrue(loggedIn());
	}
}
