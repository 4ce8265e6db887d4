/*
 * Exercises account flows against the server state in MallServer.store(): password login, a
 * stopped member, third-party sign-in, mobile binding, two kinds of registration, password reset,
 * logout and merchant sign-up. Screens are chained as the app chains them: a click records a
 * started intent, next() takes and checks it, and start() builds the activity it names with its
 * extras. Outcomes are read from AppConf.member_info for who is logged in, the latest toast, and
 * the server's members, sms_codes and sms data, while logsIn checks a credential through
 * DataServiceImpl without the UI. Refusals made on the client are asserted at once, server replies
 * through until.
 */
package com.mitanex.bbc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.MallTestBase;
import com.mitanex.bbc.Navigation.HomeNaviBarUtil;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.bbc.wxapi.WXEntryActivity;
import com.mitanex.mallserver.MallServer;
import com.zbar.lib.CaptureActivity;
import java.io.File;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Account: log in, third-party sign-in, bind a mobile, register, reset the password, log out, merchant sign-up. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends MallTestBase {

	// ---- helpers ----

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
		// The class comes from the intent's component name, so the activity built is exactly the
		// one the previous screen started, and it receives that intent's extras.
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	private static Intent next(Activity from, Class<?> expected) {
		// getNextStartedActivity removes the intent from the queue, so each started screen can be
		// taken only once; a null intent fails on getComponent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		// performClick runs the view's listener synchronously on the test thread.
		a.findViewById(id).performClick();
	}

	private static void toastUntil(String text) throws InterruptedException {
		// Server-backed steps answer later, so their toasts are polled rather than read at once.
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static JsonObject member(String field, String value) {
		return MallServer.store().find("members", field, value);
	}

	/** Clicks the screen's code button and returns the code the stand-in texted to the mobile. */
	private static String requestCode(Activity a, int mobileId, int buttonId, String mobile) throws InterruptedException {
		type(a, mobileId, mobile);
		click(a, buttonId);
		toastUntil("验证码发送成功！");
		// The code is read from the server's sms_codes map, keyed by the mobile it was sent to.
		return MallServer.store().get("sms_codes").get(mobile).getAsString();
	}

	private static boolean logsIn(String name, String password) {
		// True only when the returned map holds a "SUCCESS" entry.
		return new DataServiceImpl().memberLogin(name, password).containsKey("SUCCESS");
	}

	// ---- log in ----

	@Test
	public void logInFromMemberCentre() throws Exception {
		// The controller is kept so the centre can be paused and resumed after logging in.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isShowIndex", "4")).setup();
		View loginButton = main.get().findViewById(R.id.center_login_button);
		assertEquals(View.VISIBLE, loginButton.getVisibility());
		loginButton.performClick();
		LoginActivity login = start(next(main.get(), LoginActivity.class));

		type(login, R.id.edt_login_userName, "buyer01");
		click(login, R.id.btn_login);
		// An empty password is refused before any request, so the toast is already there.
		assertEquals("请填写密码！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edt_login_password, "buyer124");
		click(login, R.id.btn_login);
		toastUntil("密码错误");
		// A wrong password leaves no member id in AppConf.
		assertNull(AppConf.member_info.getM_id());

		type(login, R.id.edt_login_password, "buyer123");
		click(login, R.id.btn_login);
		until(login::isFinishing);
		assertEquals("1", AppConf.member_info.getM_id());
		// The balance comes from the server record, with two decimals.
		assertEquals("500.00", AppConf.member_info.getM_balance());

		// Pausing and resuming makes the member centre read the new login state.
		main.pause().resume();
		TextView name = main.get().findViewById(R.id.center_member_name);
		until(() -> "buyer01".equals(name.getText().toString()));
		// The login button reference taken before logging in is now hidden.
		assertEquals(View.GONE, loginButton.getVisibility());
		assertEquals("普通会员", ((TextView) main.get().findViewById(R.id.center_member_other_info)).getText().toString());
	}

	@Test
	public void stoppedMemberIsRefused() throws Exception {
		// m_status "0" marks the member as stopped on the server.
		member("m_name", "buyer01").addProperty("m_status", "0");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edt_login_userName, "buyer01");
		type(login, R.id.edt_login_password, "buyer123");
		click(login, R.id.btn_login);
		toastUntil("该用户已停用，请重新登录！");
		assertNull(AppConf.member_info.getM_id());
		// The login screen stays open after the refusal.
		assertFalse(login.isFinishing());
	}

	// ---- third-party sign-in ----

	@Test
	public void thirdPartySignIn() throws Exception {
		// WeChat answers its callback screen with a refused sign-in: nobody signed in, the screen closes
		WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
		assertTrue(wx.isFinishing());
		assertNull(AppConf.member_info.getM_id());

		// an open id bound to a member logs that member in and closes the login screen
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// thirdLoginAsyncTask is an inner class, so it is created on the login instance; the
		// nickname and open id given here reappear as the binding screen's extras in the unbound
		// case.
		login.new thirdLoginAsyncTask("buyer", "wx-union-buyer01", "token", "2", "http://127.0.0.1/head.png").execute();
		until(login::isFinishing);
		assertEquals("1", AppConf.member_info.getM_id());

		// an open id not bound yet goes on to binding a mobile
		MainApplication.destroyData();
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.new thirdLoginAsyncTask("新用户", "wx-union-new", "token", "2", "http://127.0.0.1/new.png").execute();
		// Copied into an effectively final local so the lambda can read it.
		LoginActivity l = login;
		until(() -> shadowOf(l).peekNextStartedActivity() != null);
		Intent bind = next(login, BinDingMobileActivity.class);
		assertEquals("wx-union-new", bind.getStringExtra("open_id"));
		assertEquals("新用户", bind.getStringExtra("m_nickname"));
		// Binding is still pending, so nobody is logged in yet.
		assertNull(AppConf.member_info.getM_id());
	}

	// ---- bind a mobile ----

	@Test
	public void bindMobileToThirdPartyAccount() throws Exception {
		// Mounted external storage lets the login history be written after binding.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The extras carry the third-party identity that binding attaches to a mobile number.
		Intent intent = new Intent(MainApplication.thisApplication, BinDingMobileActivity.class).putExtra("open_id", "wx-union-new")
				.putExtra("m_type", "2").putExtra("m_nickname", "新用户").putExtra("m_picture", "http://127.0.0.1/new.png");
		BinDingMobileActivity taken = start(intent);
		type(taken, R.id.edt_binding_msgCode, requestCode(taken, R.id.edt_binding_mobile, R.id.btn_binding_msgcode, "13800138001"));
		type(taken, R.id.edt_binding_password, "secret1");
		click(taken, R.id.btn_binding_next);
		// 13800138001 already belongs to a member, so binding it is refused.
		toastUntil("此号码已被绑定，请换个号码在试试！");
		assertNull(AppConf.member_info.getM_id());

		// A fresh screen from the same intent, now with an unused number.
		BinDingMobileActivity bind = start(intent);
		type(bind, R.id.edt_binding_msgCode, requestCode(bind, R.id.edt_binding_mobile, R.id.btn_binding_msgcode, "13900139002"));
		type(bind, R.id.edt_binding_password, "secret1");
		click(bind, R.id.btn_binding_next);
		until(bind::isFinishing);
		JsonObject m = member("m_mobile", "13900139002");
		assertEquals("wx-union-new", m.get("open_id").getAsString());
		assertEquals(m.get("m_id").getAsString(), AppConf.member_info.getM_id());
		// The history file holds mobile and password joined by "@;@", read back as two entries.
		until(() -> ZsUtils.getSdCard("loginNameHistory.txt", "@;@").equals(Arrays.asList("13900139002", "secret1")));
		// No copy of the history file may sit at that path under the external storage root.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "com.mitanex.bbc/loginNameHistory.txt").exists());	// not where other apps read
		// The password chosen while binding becomes the new member's login password.
		assertTrue(logsIn("13900139002", "secret1"));
	}

	// ---- register ----

	@Test
	public void registerThenLogIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btn_login_toRegister);
		RegisterIdentifyActivity reg = start(next(login, RegisterIdentifyActivity.class));
		click(reg, R.id.txt_registerIdentify_protocol);
		// Tapping the protocol link fetches the agreement text into AppConf.
		until(() -> ZsUtils.isNotEmpty(AppConf.member_info.getAgreementHtml()));
		assertTrue(AppConf.member_info.getAgreementHtml().contains("用户注册协议"));

		type(reg, R.id.edt_regis_identfy_mobile, "13900139001");
		type(reg, R.id.edt_regis_identfy_password, "newpass1");
		type(reg, R.id.edt_regis_identfy_password2, "newpass2");
		type(reg, R.id.edt_email, "new@example.com");
		click(reg, R.id.btn_register_rightnow);
		// Mismatched passwords are caught on the client before anything is sent.
		assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.edt_regis_identfy_password2, "newpass1");
		// The agreement box starts ticked: this tap clears it so the next submit is refused, and
		// the tap after that ticks it again.
		click(reg, R.id.img_registerIdentify_gou);
		click(reg, R.id.btn_register_rightnow);
		assertEquals("请阅读并接受服务协议！", ShadowToast.getTextOfLatestToast());
		click(reg, R.id.img_registerIdentify_gou);
		click(reg, R.id.btn_register_rightnow);
		toastUntil("注册成功！");
		assertTrue(reg.isFinishing());
		// The member record, found by mobile, carries the email typed at sign-up.
		assertEquals("new@example.com", member("m_mobile", "13900139001").get("m_email").getAsString());
		assertTrue(logsIn("13900139001", "newpass1"));

		// The login screen is still open, so registration is started from it again.
		click(login, R.id.btn_login_toRegister);
		RegisterIdentifyActivity again = start(next(login, RegisterIdentifyActivity.class));
		type(again, R.id.edt_regis_identfy_mobile, "13800138001");
		type(again, R.id.edt_regis_identfy_password, "newpass1");
		type(again, R.id.edt_regis_identfy_password2, "newpass1");
		type(again, R.id.edt_email, "x@example.com");
		click(again, R.id.btn_register_rightnow);
		// A mobile already held by a member is refused by the server, and the screen stays.
		toastUntil("该手机号已被注册！");
		assertFalse(again.isFinishing());
	}

	@Test
	public void registerSendsTheMobileWithoutTheSpacesTypedAroundIt() throws Exception {
		RegisterIdentifyActivity reg = Robolectric.buildActivity(RegisterIdentifyActivity.class).setup().get();
		// Spaces around the number; the record must be found under the trimmed mobile.
		type(reg, R.id.edt_regis_identfy_mobile, " 13900139001 ");
		type(reg, R.id.edt_regis_identfy_password, "newpass1");
		type(reg, R.id.edt_regis_identfy_password2, "newpass1");
		type(reg, R.id.edt_email, "new@example.com");
		click(reg, R.id.btn_register_rightnow);
		toastUntil("注册成功！");
		assertEquals("new@example.com", member("m_mobile", "13900139001").get("m_email").getAsString());
	}

	// ---- register with an SMS code ----

	@Test
	public void registerWithSmsCode() throws Exception {
		SmsRegisterActivity reg = Robolectric.buildActivity(SmsRegisterActivity.class).setup().get();
		String code = requestCode(reg, R.id.edt_regis_mobile, R.id.btn_regis_msgcode, "13700137001");
		type(reg, R.id.edt_regis_inPassword1, "smspass1");
		type(reg, R.id.edt_regis_inPassword2, "smspass1");
		// Picks a six-digit code that cannot match: 999999, or 100000 when the real code happens
		// to be 999999.
		type(reg, R.id.edt_regis_msgCode, code.equals("999999") ? "100000" : "999999");
		click(reg, R.id.btn_register_next);
		// The wrong code is refused at once, without waiting for a server reply.
		assertEquals("验证码输入不正确！", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.edt_regis_msgCode, code);
		click(reg, R.id.btn_register_next);
		toastUntil("注册成功！");
		assertTrue(reg.isFinishing());
		// The stored m_email field must not equal the SMS code.
		assertNotEquals(code, member("m_mobile", "13700137001").get("m_email").getAsString());
		assertTrue(logsIn("13700137001", "smspass1"));
	}

	// ---- reset the password ----

	@Test
	public void resetForgottenPassword() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btn_login_forget_toPassword);
		FindPasswordActivity find = start(next(login, FindPasswordActivity.class));
		// The code read from the server is typed straight back, so the reset goes through.
		type(find, R.id.edt_find_password_msgCode, requestCode(find, R.id.edt_find_password_mobile, R.id.btn_find_password_msgcode, "13800138001"));
		click(find, R.id.btn_find_password_next);
		toastUntil("新密码已通过短信发送到您的手机");
		assertTrue(find.isFinishing());
		JsonArray sms = MallServer.store().data.getAsJsonArray("sms");
		String text = sms.get(sms.size() - 1).getAsJsonObject().get("text").getAsString();
		// The new password is taken as the last six characters of the latest SMS text.
		String password = text.substring(text.length() - 6);
		assertTrue(logsIn("buyer01", password));
		// The old password stops working after the reset.
		assertFalse(logsIn("buyer01", "buyer123"));
	}

	/** A code typed twice (twelve digits) is refused as wrong; the screen stays. */
	@Test
	public void resetWithCodeTypedTwiceIsRefused() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btn_login_forget_toPassword);
		FindPasswordActivity find = start(next(login, FindPasswordActivity.class));
		String code = requestCode(find, R.id.edt_find_password_mobile, R.id.btn_find_password_msgcode, "13800138001");
		// Twelve characters: the six-digit code written twice.
		type(find, R.id.edt_find_password_msgCode, code + code);
		click(find, R.id.btn_find_password_next);
		assertEquals("验证码输入不正确！", ShadowToast.getTextOfLatestToast());
		assertFalse(find.isFinishing());
	}

	// ---- log out ----

	@Test
	public void logOut() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Logs in through the service directly, skipping the login screen.
		AppConf.member_info = new DataServiceImpl().memberLogin("buyer01", "buyer123").get("SUCCESS");
		// Writes name and password joined by "@;@", the form the history file is read in.
		MainApplication.thisApplication.writeOptToSDCard("buyer01@;@buyer123", "loginNameHistory.txt", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isShowIndex", "4")).setup().get();
		click(main, R.id.center_set);
		CenterSetActivity set = start(next(main, CenterSetActivity.class));
		click(set, R.id.btn_center_set_exit);
		Intent exitIntent = next(set, ExitSystemBottomActivity.class);
		ExitSystemBottomActivity exit = start(exitIntent);
		click(exit, R.id.btn_exit_system_ok);
		assertTrue(exit.isFinishing());
		// Hands the confirm screen's result to settings, which performs the logout.
		shadowOf(set).receiveResult(exitIntent, shadowOf(exit).getResultCode(), shadowOf(exit).getResultIntent());

		assertNull(AppConf.member_info.getM_id());
		// Logout keeps the name in the history but drops the password.
		assertEquals(Arrays.asList("buyer01"), ZsUtils.getSdCard("loginNameHistory.txt", "@;@"));
		// Both the settings screen and the main screen are closed.
		assertTrue(set.isFinishing() && main.isFinishing());
		Intent home = next(set, MainActivity.class);
		// "0" reopens the main screen on its first tab.
		assertEquals("0", home.getStringExtra("isShowIndex"));
		MainActivity again = start(home);
		click(again, R.id.rdb_main_center);
		// The member centre is built only once its tab is chosen.
		until(() -> again.findViewById(R.id.center_login_button) != null);
		assertEquals(View.VISIBLE, again.findViewById(R.id.center_login_button).getVisibility());
	}

	// ---- merchant sign-up ----

	@Test
	public void merchantSignUp() throws Exception {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		// The "平台入驻" route opens merchant registration from a plain activity.
		HomeNaviBarUtil.homeNavigationRoute(home, "navigation", "平台入驻");
		B2bRegistActivity reg = start(next(home, B2bRegistActivity.class));
		click(reg, R.id.img_scan);
		// The scan button starts the capture screen, naming its caller in the activityType extra.
		assertEquals("B2bRegistActivity", next(reg, CaptureActivity.class).getStringExtra("activityType"));
		click(reg, R.id.txt_b2bregisterIdentify_protocol);
		until(() -> ZsUtils.isNotEmpty(AppConf.member_info.getAgreementHtml()));

		type(reg, R.id.edt_b2bregist_username, "shop01");
		type(reg, R.id.edt_b2bregist_password, "shoppass");
		type(reg, R.id.edt_b2bregist_password2, "shoppass");
		type(reg, R.id.edt_b2bregist_store_name, "一号小店");
		type(reg, R.id.edt_b2bregist_contact_number, "13600136001");
		type(reg, R.id.edt_b2bregist_contact_address, "北京市朝阳区1号");
		type(reg, R.id.edt_b2bregist_business_license, "91110000123456789X");
		click(reg, R.id.btn_b2bregister_rightnow);
		// Here the agreement box starts unticked, so the first submit is refused.
		assertEquals("请阅读并接受服务!", ShadowToast.getTextOfLatestToast());
		click(reg, R.id.img_b2bregisterIdentify_gou);
		click(reg, R.id.btn_b2bregister_rightnow);
		// Success sends the user on to the login screen.
		toastUntil("注册成功，请登录");
		next(reg, LoginActivity.class);
		JsonObject m = member("m_name", "shop01");
		// The new member is stored with m_value_type "3" and the licence id typed.
		assertEquals("3", m.get("m_value_type").getAsString());
		assertEquals("91110000123456789X", m.get("business_licence_id").getAsString());
		assertTrue(logsIn("shop01", "shoppass"));
	}
}
