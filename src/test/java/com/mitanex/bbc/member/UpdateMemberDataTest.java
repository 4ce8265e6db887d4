/*
 * Logs buyer01 in and changes the nickname, e-mail and mobile, each on its own screen. Each screen
 * is built from an explicit Intent, as another screen would start it. After each save the test
 * checks the success toast, the app's AppConf copy and member record 1 in MemberStore. A second
 * test shows that a wrong old mobile number is refused and leaves the store unchanged.
 */
package com.mitanex.bbc.member;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.ui.CenterManageActivity;
import com.mitanex.bbc.ui.UpdateEmailActivity;
import com.mitanex.bbc.ui.UpdateMobileActivity;
import com.mitanex.bbc.ui.UpdateUserNameActivity;
import com.mitanex.mallserver.MemberStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Nickname, e-mail and mobile changed on their screens (started by their Intents) reach the shop and the member's data. */
@RunWith(RobolectricTestRunner.class)
public class UpdateMemberDataTest extends MemberTestBase {
	/**
	 * Builds the screen from an Intent that names the screen itself, with the Robolectric
	 * application as its context.
	 */
	private static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/**
	 * The toast is checked only after the screen finishes, once the save has come back.
	 */
	private static void save(Activity a, int button) throws InterruptedException {
		click(a, button);
		until(a::isFinishing);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changesNameEmailAndMobile() throws Exception {
		login();
		UpdateUserNameActivity name = start(UpdateUserNameActivity.class);
		type(name, R.id.edt_updateName, "buyer01new");
		save(name, R.id.btn_updateUsername_confirm);
		assertEquals("buyer01new", AppConf.member_info.getM_name());
		assertEquals("buyer01new", MemberStore.member("1").get("m_name").getAsString());

		UpdateEmailActivity email = start(UpdateEmailActivity.class);
		// Before anything is typed, the screen shows the fixture's current address.
		assertEquals("buyer01@example.com", text(email.getWindow().getDecorView(), R.id.txt_oldEmail));
		type(email, R.id.edt_newEmail, "new01@example.com");
		save(email, R.id.btn_updateEmail_confirm);
		assertEquals("new01@example.com", AppConf.member_info.getM_email());
		assertEquals("new01@example.com", MemberStore.member("1").get("m_email").getAsString());

		UpdateMobileActivity mobile = start(UpdateMobileActivity.class);
		// The old number must match the stored one, 13800138001; the refusal test below types a
		// different one.
		type(mobile, R.id.edt_oldMobile, "13800138001");
		type(mobile, R.id.edt_newMobile, "13912345678");
		save(mobile, R.id.btn_updateMobile_confirm);
		assertEquals("13912345678", MemberStore.member("1").get("m_mobile").getAsString());
		// The mobile is not read from AppConf here; instead the manage screen must load and show
		// the new number.
		CenterManageActivity manage = start(CenterManageActivity.class);
		until(() -> "13912345678".equals(text(manage.getWindow().getDecorView(), R.id.txt_manage_my_mobile)));
	}

	@Test
	public void wrongOldMobileIsRefused() throws Exception {
		login();
		UpdateMobileActivity mobile = start(UpdateMobileActivity.class);
		type(mobile, R.id.edt_oldMobile, "13800138009");
		type(mobile, R.id.edt_newMobile, "13912345678");
		click(mobile, R.id.btn_updateMobile_confirm);
		until(() -> "原手机号码错误！".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the stored number is still the one from the fixture.
		assertEquals("13800138001", MemberStore.member("1").get("m_mobile").getAsString());
	}
}
