/*
 * Robolectric tests that drive the account screens as a user would, typing into fields, tapping
 * views and following the intents each screen starts, against the server from AppTestBase. Results
 * are checked three ways: the toast shown, the server's account records via account(), and the
 * app's SharedPreferences, where EachInfo holds a Status number and the encrypted UserInfo JSON.
 * Checks that fail locally are read with toast() at once, while answers that come back from app
 * threads are polled with toastIs or waitFor.
 */
package com.hc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hc.controller.AESInfo;
import com.hc.view.AboutUsActivity;
import com.hc.view.BottomMenu;
import com.hc.view.Config;
import com.hc.view.ForgotPwd;
import com.hc.view.IPAddressManager;
import com.hc.view.LoginedActivity;
import com.hc.view.PersonalInfor;
import com.hc.view.R;
import com.hc.view.UpdatePasswd;
import com.hc.view.UserDataBinding;
import com.hc.view.UserPay;
import com.hc.view.service.NotifService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Jobs 5-11: login, register, forgot and change password, settings, profile and binding, logout, LoginedActivity, IPAddressManager. */
public class AccountTest extends AppTestBase {

	// ---- helpers: the screens as a user reaches them ----

	private <T extends Activity> T open(Class<T> c, Intent i) {
		// setup runs the launch lifecycle through resume and visible, so views exist and onResume
		// work is done.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** the activity a started, checked to be of class c */
	private Intent started(Activity a, Class<?> c) {
		// The shadow hands out each started intent once, so a later call sees the next one.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull("nothing started from " + a.getClass().getSimpleName(), i);
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	private void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private boolean toastIs(String s) throws Exception {
		// Polls because server answers are toasted from app threads; returns false after waitFor's
		// limit instead of throwing.
		return waitFor(() -> s.equals(toast()));
	}

	private SharedPreferences each() {
		return app.getSharedPreferences("EachInfo", 0);
	}

	private JSONObject userInfo() throws Exception {
		// UserInfo is stored AES-encrypted, so it is decrypted before parsing as JSON.
		return new JSONObject(AESInfo.decrypt(each().getString("UserInfo", "")));
	}

	private JsonObject account(String name) {
		for (var e : server.data().getAsJsonArray("accounts"))
			if (e.getAsJsonObject().get("Account").getAsString().equals(name))
				return e.getAsJsonObject();
		// Null lets tests assert that an account was never created.
		return null;
	}

	/** taps a Config row and returns the screen it starts */
	private Intent configRow(int id, Class<?> expected) {
		// A fresh Config each time, so the row follows the current login: logged out it starts
		// PersonalInfor, logged in UserPay.
		Config config = open(Config.class, null);
		click(config, id);
		return started(config, expected);
	}

	private String scale(Activity a) {
		return ((TextView) a.findViewById(R.id.scale)).getText().toString();
	}

	private boolean ticked(Activity a, int id) {
		// Index 2 is the right-hand drawable; any drawable there counts as the tick.
		return ((TextView) a.findViewById(id)).getCompoundDrawables()[2] != null;
	}

	/** taps a UserPay row and returns the binding screen it opens on the right fragment */
	private UserDataBinding row(UserPay pay, int id, String title) {
		click(pay, id);
		// Robolectric does not launch the started intent, so a new UserDataBinding is built from
		// it; the title shows which form it opened on.
		UserDataBinding b = open(UserDataBinding.class, started(pay, UserDataBinding.class));
		assertEquals(title, ((TextView) b.findViewById(R.id.titleText)).getText().toString());
		return b;
	}

	/** submits a binding fragment and waits until the refresh (GetDataThread) closed it */
	private void submit(UserDataBinding b) throws Exception {
		click(b, R.id.submit);
		// A refused submit never finishes, so waitFor returns false and the assert fails instead
		// of hanging.
		assertTrue(waitFor(() -> b.isFinishing()));
	}

	// ---- job 5: login ----

	@Test
	public void loginOfABoundUserFetchesLicenceAndCarAndStartsPush() throws Exception {
		login("zhangsan01", "123456");
		assertEquals("登录成功！", toast());
		// 3 is the status seen after a login whose account has a licence and a car bound; a login
		// with nothing bound gives 2.
		assertEquals(3, each().getInt("Status", 0));
		JSONObject u = userInfo();
		assertEquals("zhangsan01", u.getString("Account"));
		assertEquals("650100100001", u.getString("Dabh"));
		assertTrue(each().contains("DrivingLicense") && each().contains("Car"));
		assertEquals("zhangsan01", app.getSharedPreferences("Users", 0).getString("User", ""));
		// a thread of an earlier test may still start a service: look for this car's push
		assertTrue(waitFor(() -> {
			// Each call removes one service from the queue, so unrelated starts are passed over
			// until the push service for this car turns up.
			Intent s = shadowOf(app).getNextStartedService();
			return s != null && s.getComponent().getClassName().equals(NotifService.class.getName())
					&& s.getStringExtra("json").contains("LSVAM4187C2184843");
		}));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		PersonalInfor p = tryLogin("zhangsan01", "1234567");
		assertTrue(toastIs("登录失败,请检查用户名或密码是否正确。"));
		// A refused login clears the password field and leaves the screen open.
		assertEquals("", ((EditText) p.findViewById(R.id.login_edit_passwd)).getText().toString());
		assertFalse(p.isFinishing());
		// Default 1 makes an absent Status pass as well as a stored 1.
		assertEquals(1, each().getInt("Status", 1));
	}

	@Test
	public void aFailedCallSaysSoAndTheLoginEnds() throws Exception {
		// an address that answers the network check but faults every call
		app.getSharedPreferences("ipaddress", 0).edit().putString("ip1", server.url(StandInServer.WCS_PATH)).commit();
		PersonalInfor p = tryLogin("zhangsan01", "123456");
		assertTrue(toastIs("登录失败,请检查用户名或密码是否正确。"));
		// showedToast searches every toast shown, not just the latest, so the connection error is
		// found under the login message.
		assertTrue(ShadowToast.showedToast("连接异常，请稍后重试"));
		assertFalse(p.isFinishing());
	}

	@Test
	public void loginFormatChecks() throws Exception {
		PersonalInfor p = open(PersonalInfor.class, null);
		// The cases follow the screen's checks: empty name, empty password, an uppercase name, a
		// five-character password and one with a space, each producing its message without a
		// network call.
		String[][] cases = { { "", "123456", "用户名不可为空！" }, { "zhangsan01", "", "用户密码不可为空！" },
				{ "ZhangSan", "123456", "6-25位小写字母、数字、_下划线组合" }, { "zhangsan01", "12345", "密码长度应为6-16位" },
				{ "zhangsan01", "123 456", "密码长度应为6-16位" } };
		for (String[] c : cases) {
			type(p, R.id.login_edit_user, c[0]);
			type(p, R.id.login_edit_passwd, c[1]);
			click(p, R.id.login_button_register);
			assertEquals(c[2], toast());
		}
		// No case reached the server, so nothing was saved.
		assertFalse(each().contains("UserInfo"));
	}

	// ---- job 6: register ----

	@Test
	public void registerThenLogin() throws Exception {
		PersonalInfor p = open(PersonalInfor.class, null);
		click(p, R.id.person_register);
		// The register form is page 1 of the pager; success returns to page 0 with the new name
		// filled in.
		assertEquals(1, ((ViewPager) p.findViewById(R.id.person_pagers)).getCurrentItem());
		type(p, R.id.register_edit_one, "zhaoliu_2024");
		type(p, R.id.register_edit_two, "liu12345");
		type(p, R.id.register_edit_three, "liu12345");
		click(p, R.id.register_button);
		assertTrue(toastIs("注册成功，请登录..."));
		assertNotNull(account("zhaoliu_2024"));
		assertEquals(0, ((ViewPager) p.findViewById(R.id.person_pagers)).getCurrentItem());
		assertEquals("zhaoliu_2024", ((EditText) p.findViewById(R.id.login_edit_user)).getText().toString());
		// registering logs in: the profile page opens on the new account (it reads UserInfo's PhoneNO)
		UserPay pay = open(UserPay.class, configRow(R.id.tv1, UserPay.class));
		assertEquals("zhaoliu_2024", ((TextView) pay.findViewById(R.id.userName)).getText().toString());

		type(p, R.id.login_edit_passwd, "liu12345");
		click(p, R.id.login_button_register);
		assertTrue(waitFor(() -> p.isFinishing()));
		// Status 2 follows a login with nothing bound, so no Car is stored and push stays off;
		// default true makes a missing ispush fail.
		assertEquals(2, each().getInt("Status", 0));
		// The server's UserId and UserInfo's UserID hold the same number under different key
		// spellings.
		assertEquals(account("zhaoliu_2024").get("UserId").getAsLong(), userInfo().getLong("UserID"));
		assertFalse(each().contains("Car"));
		assertFalse(app.getSharedPreferences("public_info", 0).getBoolean("ispush", true));
	}

	@Test
	public void registerChecksAndTakenName() throws Exception {
		PersonalInfor p = open(PersonalInfor.class, null);
		String[][] cases = { { "", "abc123", "abc123", "用户名不可为空！" }, { "newuser_1", "", "abc123", "用户密码不可为空！" },
				{ "newuser_1", "abc123", "", "确认密码不可为空！" }, { "newuser_1", "abc123", "abc124", "两次密码不一致！" } };
		for (String[] c : cases) {
			type(p, R.id.register_edit_one, c[0]);
			type(p, R.id.register_edit_two, c[1]);
			type(p, R.id.register_edit_three, c[2]);
			click(p, R.id.register_button);
			assertEquals(c[3], toast());
		}
		// These messages are polled with toastIs; the last case reuses a name that is already
		// registered.
		String[][] checked = { { "New-User", "abc123", "用户名应为6-25位小写字母、数字、下划线组成..." },
				{ "newuser_1", "abc12", "密码长度应为6-16位,不能有空格" }, { "lisi_2013", "abc123", "此用户名已被注册" } };
		// Counting before and after proves that none of the refused forms added an account.
		int accounts = server.data().getAsJsonArray("accounts").size();
		for (String[] c : checked) {
			type(p, R.id.register_edit_one, c[0]);
			type(p, R.id.register_edit_two, c[1]);
			type(p, R.id.register_edit_three, c[1]);
			click(p, R.id.register_button);
			assertTrue(c[2], toastIs(c[2]));
		}
		assertEquals(accounts, server.data().getAsJsonArray("accounts").size());
		// The taken name's stored password stays unchanged.
		assertEquals("abc12345", account("lisi_2013").get("Password").getAsString());
	}

	@Test
	public void withoutNetworkLoginAndRegisterAskToCheckIt() throws Exception {
		// Port 1 on the loopback refuses connections, so the network check fails before any login
		// or register call.
		app.getSharedPreferences("ipaddress", 0).edit().putString("ip1", "http://127.0.0.1:1" + StandInServer.CS_PATH).commit();
		PersonalInfor p = tryLogin("zhangsan01", "123456");
		assertTrue(toastIs("请检查网络"));
		// Unlike a refused login, the password is kept.
		assertEquals("123456", ((EditText) p.findViewById(R.id.login_edit_passwd)).getText().toString());
		// Clearing toasts first, or toastIs below would match the earlier message at once.
		ShadowToast.reset();
		type(p, R.id.register_edit_one, "zhaoliu_2024");
		type(p, R.id.register_edit_two, "liu12345");
		type(p, R.id.register_edit_three, "liu12345");
		click(p, R.id.register_button);
		assertTrue(toastIs("请检查网络"));
		assertNull(account("zhaoliu_2024"));
	}

	// ---- job 7: forgot password ----

	@Test
	public void forgotPasswordThenLoginWithTheNewOne() throws Exception {
		PersonalInfor p = open(PersonalInfor.class, null);
		click(p, R.id.login_button_fetch_passwd);
		ForgotPwd f = open(ForgotPwd.class, started(p, ForgotPwd.class));
		type(f, R.id.account, "lisi_2013");
		type(f, R.id.sfzmhm, "650103198505052345");
		type(f, R.id.mobilephone, "13999112233");
		click(f, R.id.commit);
		// Account, ID number and phone are checked together against the server's record.
		assertTrue(toastIs("验证成功，请设置新密码"));
		// Success shows forgot_ly1 and hides forgot_ly2.
		assertEquals(View.VISIBLE, f.findViewById(R.id.forgot_ly1).getVisibility());
		assertEquals(View.GONE, f.findViewById(R.id.forgot_ly2).getVisibility());
		type(f, R.id.pwd1, "newpass99");
		type(f, R.id.pwd2, "newpass98");
		click(f, R.id.commit);
		// Mismatched passwords are refused on the device, so the toast is read at once.
		assertEquals("密码填入有误", toast());
		type(f, R.id.pwd2, "newpass99");
		click(f, R.id.commit);
		assertTrue(toastIs("密码已重置，请用新密码登录"));
		assertTrue(f.isFinishing());
		assertEquals("newpass99", account("lisi_2013").get("Password").getAsString());
		// Logging in with the new password proves the server kept it.
		login("lisi_2013", "newpass99");
	}

	@Test
	public void forgotPasswordRefusesAWrongAccount() throws Exception {
		ForgotPwd f = open(ForgotPwd.class, null);
		type(f, R.id.account, "lisi_2013");
		click(f, R.id.commit);
		// Missing ID and phone are caught before any call.
		assertEquals("请填入完整数据", toast());
		type(f, R.id.sfzmhm, "650102198001011234");
		type(f, R.id.mobilephone, "13999112233");
		click(f, R.id.commit);
		assertTrue(toastIs("账号、证件号码或手机号码不正确"));
		// A refusal keeps forgot_ly2 showing and the screen open.
		assertEquals(View.VISIBLE, f.findViewById(R.id.forgot_ly2).getVisibility());
		assertFalse(f.isFinishing());
	}

	// ---- job 8: change password ----

	@Test
	public void changePasswordThenLoginWithIt() throws Exception {
		login("lisi_2013", "abc12345");
		// Logged in, the tv2 row opens UpdatePasswd.
		UpdatePasswd u = open(UpdatePasswd.class, configRow(R.id.tv2, UpdatePasswd.class));
		type(u, R.id.passwd_edit_two, "abc12345");
		type(u, R.id.passwd_edit_three, "xyz67890");
		type(u, R.id.passwd_edit_four, "xyz67890");
		click(u, R.id.passwd_submit);
		assertTrue(toastIs("修改密码成功"));
		assertTrue(u.isFinishing());
		assertEquals("xyz67890", account("lisi_2013").get("Password").getAsString());
		// The cached UserInfo gets the new password too, not just the server.
		assertEquals("xyz67890", userInfo().getString("Password"));
		login("lisi_2013", "xyz67890");
	}

	@Test
	public void changePasswordChecks() throws Exception {
		login("lisi_2013", "abc12345");
		UpdatePasswd u = open(UpdatePasswd.class, null);
		String[][] cases = { { "", "xyz67890", "xyz67890", "用户原密码不可为空!" }, { "abc12345", "xyz", "xyz", "用户新密码格式有误!" },
				{ "abc12345", "xyz67890", "xyz67891", "两次密码不一致!" } };
		for (String[] c : cases) {
			type(u, R.id.passwd_edit_two, c[0]);
			type(u, R.id.passwd_edit_three, c[1]);
			type(u, R.id.passwd_edit_four, c[2]);
			click(u, R.id.passwd_submit);
			assertEquals(c[3], toast());
		}
		// The new-password field still holds xyz67890 from the last case and the confirm is reset
		// to match it, so only the old password is wrong.
		type(u, R.id.passwd_edit_two, "wrong123");
		type(u, R.id.passwd_edit_four, "xyz67890");
		click(u, R.id.passwd_submit);
		assertTrue(toastIs("原密码不正确"));
		// The server's password stays as it was.
		assertEquals("abc12345", account("lisi_2013").get("Password").getAsString());
	}

	// ---- job 9: settings and about ----

	@Test
	public void configRowsAndAbout() throws Exception {
		Config c = open(Config.class, null);
		click(c, R.id.tv2);
		// Logged out, tv2 asks for a login and starts PersonalInfor.
		assertEquals("请先登录！", toast());
		started(c, PersonalInfor.class);
		click(c, R.id.tv3);
		AboutUsActivity about = open(AboutUsActivity.class, started(c, AboutUsActivity.class));
		// The version text comes from the package's versionName.
		assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.text)).getText().toString());
		click(c, R.id.update);
		assertTrue(toastIs("当前已是最新版本，无需更新"));
		login("wangwu_88", "888888");
		// Once logged in, the profile row opens UserPay.
		configRow(R.id.tv1, UserPay.class);
	}

	// ---- job 10: profile, binding, logout ----

	@Test
	public void bindCar() throws Exception {
		login("wangwu_88", "888888");
		// The controller is kept so pause and resume can re-run onResume and refresh the
		// percentage and ticks after each binding.
		ActivityController<UserPay> ctrl = Robolectric.buildActivity(UserPay.class, configRow(R.id.tv1, UserPay.class)).setup();
		UserPay pay = ctrl.get();
		assertEquals("0%", scale(pay));
		assertFalse(ticked(pay, R.id.bindCar));
		UserDataBinding b = row(pay, R.id.bindCar, "车辆信息");
		// The plate field starts out holding its prefix character.
		assertEquals("新", ((EditText) b.findViewById(R.id.hphm)).getText().toString());
		// A lowercase plate and only the last six VIN digits are typed; the server's record shows
		// the plate uppercased without its prefix and the full VIN.
		type(b, R.id.hphm, "新ab6789");
		type(b, R.id.clsbdh, "123456");
		submit(b);
		JsonObject a = account("wangwu_88");
		assertEquals("AB6789", a.get("Hphm").getAsString());
		assertEquals("LGBH52E05DY123456", a.get("Clsbdh").getAsString());
		// GetDataThread closes the screen once it finds no licence to fetch, then fetches the car
		assertTrue(waitFor(() -> each().getInt("Status", 0) == 3 && each().contains("Car")));
		ctrl.pause().resume();
		// The tests show 25% per bound item: one item 25%, two 50%, all four 100%.
		assertEquals("25%", scale(pay));
		assertTrue(ticked(pay, R.id.bindCar));
	}

	@Test
	public void bindIdentityThenLicence() throws Exception {
		login("wangwu_88", "888888");
		ActivityController<UserPay> ctrl = Robolectric.buildActivity(UserPay.class, configRow(R.id.tv1, UserPay.class)).setup();
		UserPay pay = ctrl.get();
		UserDataBinding b = row(pay, R.id.bindIdentity, "身份信息");
		type(b, R.id.sfzmhm, "650103198505052345");
		submit(b);
		assertEquals("650103198505052345", account("wangwu_88").get("Sfzmhm").getAsString());
		// Binding the ID number also stores its type code.
		assertEquals("A", account("wangwu_88").get("Sfzmmc").getAsString());
		ctrl.pause().resume();
		assertEquals("25%", scale(pay));
		assertTrue(ticked(pay, R.id.bindIdentity));
		assertFalse(ticked(pay, R.id.bindLicense));

		b = row(pay, R.id.bindLicense, "驾驶证信息");
		type(b, R.id.dabh, "650100100002");
		submit(b);
		assertEquals("650100100002", account("wangwu_88").get("Dabh").getAsString());
		// Binding the file number lets the licence be fetched.
		assertTrue(each().contains("DrivingLicense"));
		ctrl.pause().resume();
		assertEquals("50%", scale(pay));
		assertTrue(ticked(pay, R.id.bindLicense));
	}

	@Test
	public void bindContact() throws Exception {
		login("wangwu_88", "888888");
		ActivityController<UserPay> ctrl = Robolectric.buildActivity(UserPay.class, configRow(R.id.tv1, UserPay.class)).setup();
		UserPay pay = ctrl.get();
		UserDataBinding b = row(pay, R.id.bindIdentity, "身份信息");
		type(b, R.id.sfzmhm, "650103198505052345");
		submit(b);
		b = row(pay, R.id.bindContact, "联系方式");
		type(b, R.id.lxdz, "昌吉市延安北路5号");
		type(b, R.id.yzbm, "831100");
		type(b, R.id.dzyx, "wangwu@example.com");
		type(b, R.id.dhhm, "13912345678");
		submit(b);
		JsonObject a = account("wangwu_88");
		// The phone typed goes to PhoneNO on the server and the email into the cached UserInfo.
		assertEquals("13912345678", a.get("PhoneNO").getAsString());
		assertEquals("831100", a.get("ZipCode").getAsString());
		assertEquals("wangwu@example.com", userInfo().getString("Email"));
		ctrl.pause().resume();
		assertEquals("50%", scale(pay));
		assertTrue(ticked(pay, R.id.bindContact));

		// the identity and phone bound here are those a forgotten password is verified by
		ForgotPwd f = open(ForgotPwd.class, null);
		type(f, R.id.account, "wangwu_88");
		type(f, R.id.sfzmhm, "650103198505052345");
		type(f, R.id.mobilephone, "13912345678");
		click(f, R.id.commit);
		assertTrue(toastIs("验证成功，请设置新密码"));
	}

	@Test
	public void bindingChecksAndRefusals() throws Exception {
		login("wangwu_88", "888888");
		UserPay pay = open(UserPay.class, null);
		UserDataBinding b = row(pay, R.id.bindCar, "车辆信息");
		type(b, R.id.hphm, "");
		click(b, R.id.submit);
		assertEquals("请输入车牌号", toast());
		// Five characters after the prefix are refused by the local format check.
		type(b, R.id.hphm, "新AB678");
		click(b, R.id.submit);
		assertEquals("请输入正确的车牌号,如:新A12345", toast());
		type(b, R.id.hphm, "新AB6789");
		type(b, R.id.clsbdh, "654321");
		click(b, R.id.submit);
		// A wrong VIN tail is refused by the server and the form stays open.
		assertTrue(toastIs("车辆信息不符，请核对号牌号码和车架号"));
		assertFalse(b.isFinishing());

		b = row(pay, R.id.bindIdentity, "身份信息");
		click(b, R.id.submit);
		assertEquals("请输入证件号码", toast());

		b = row(pay, R.id.bindLicense, "驾驶证信息");
		// With no ID number bound, the licence file number is refused.
		type(b, R.id.dabh, "650100100002");
		click(b, R.id.submit);
		assertTrue(toastIs("档案编号与证件号码不符"));

		b = row(pay, R.id.bindContact, "联系方式");
		type(b, R.id.lxdz, "昌吉市延安北路5号");
		// A postcode starting with 0 is refused locally.
		type(b, R.id.yzbm, "031100");
		click(b, R.id.submit);
		assertEquals("请输入正确的邮政编码", toast());
		// None of the refused forms stored a plate or a file number.
		assertNull(account("wangwu_88").get("Hphm"));
		assertNull(account("wangwu_88").get("Dabh"));
	}

	@Test
	public void logoutClearsTheLoginAndReturnsToBottomMenu() throws Exception {
		login("zhangsan01", "123456");
		UserPay pay = open(UserPay.class, configRow(R.id.tv1, UserPay.class));
		// A fully bound account shows 100%.
		assertEquals("100%", scale(pay));
		click(pay, R.id.login_exit);
		started(pay, BottomMenu.class);
		assertTrue(pay.isFinishing());
		// Logout removes UserInfo, resets Status and forgets the saved user name.
		assertFalse(each().contains("UserInfo"));
		assertEquals(1, each().getInt("Status", 1));
		assertFalse(app.getSharedPreferences("Users", 0).contains("User"));
		// Logged out again, the profile row leads to login.
		configRow(R.id.tv1, PersonalInfor.class);
	}

	// ---- job 11: screens started by intent ----

	@Test
	public void loginedActivityShowsTheProfileAndLogsOut() throws Exception {
		login("zhangsan01", "123456");
		Activity l = open(LoginedActivity.class, null);
		// ids and shown are paired by index; the plate is shown without its prefix.
		int[] ids = { R.id.userName, R.id.user_phone, R.id.user_car_number, R.id.user_frame_number, R.id.user_license_number,
				R.id.user_files_number, R.id.user_send_number };
		String[] shown = { "张三", "13899001122", "A12345", "LSVAM4187C2184843", "650102198001011234", "650100100001", "830000" };
		for (int i = 0; i < ids.length; i++)
			assertEquals(shown[i], ((TextView) l.findViewById(ids[i])).getText().toString());
		click(l, R.id.login_update_info);
		started(l, UserPay.class);
		click(l, R.id.login_exit);
		started(l, BottomMenu.class);
		assertTrue(l.isFinishing());
		assertFalse(each().contains("UserInfo"));
	}

	@Test
	public void ipAddressManagerPicksTheServer() throws Exception {
		SharedPreferences users = app.getSharedPreferences("Users", 0);
		// The screen must open even before a URL is saved.
		open(IPAddressManager.class, null); // no URL stored yet: opens all the same
		users.edit().putString("URL", app.getString(R.string.service_one)).commit();
		String[] servers = app.getResources().getStringArray(R.array.service_address_select);
		Activity m = open(IPAddressManager.class, null);
		Spinner s = (Spinner) m.findViewById(R.id.server_edit);
		// A stored URL equal to the first server string preselects index 0.
		assertEquals(0, s.getSelectedItemPosition());
		s.setSelection(1);
		click(m, R.id.cancelButton);
		assertTrue(m.isFinishing());
		// Cancel closes without saving the new choice.
		assertEquals(servers[0], users.getString("URL", ""));
		m = open(IPAddressManager.class, null);
		((Spinner) m.findViewById(R.id.server_edit)).setSelection(1);
		click(m, R.id.okButton);
		assertTrue(m.isFinishing());
		// OK saves the string at the selected index.
		assertEquals(servers[1], users.getString("URL", ""));
	}
}
