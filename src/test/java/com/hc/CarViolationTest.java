/*
 * Drives the car-and-licence tab (LicenseInfor), the violation page it opens
 * (IllegalProcessCommit), and the push and reminder services under Robolectric, against the data
 * held by the base class's server. Each test builds activities or services, acts on their views,
 * then checks view text, started or stopped intents, toasts, notifications and the "public_info"
 * and "EachInfo" shared preferences. Services are reached by taking the next started service
 * intent and building the service from it, with the main looper advanced in virtual time to fire
 * its timed checks. Tests needing a user call login before building the page they inspect.
 */
package com.hc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hc.controller.AESInfo;
import com.hc.view.BottomMenu;
import com.hc.view.IllegalProcessCommit;
import com.hc.view.LicenseInfor;
import com.hc.view.PersonalInfor;
import com.hc.view.R;
import com.hc.view.UserDataBinding;
import com.hc.view.service.NotifService;
import com.hc.view.service.TimingRemindService;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 12-15: the car and licence tab, a car's violations, the violation push and the reminders. */
public class CarViolationTest extends AppTestBase {

	/**
	 * Builds a fresh tab, types the plate and the frame number and taps the add button. Callers
	 * read the returned activity's next started activity or the latest toast; a refused input
	 * leaves no started activity.
	 */
	private LicenseInfor query(String plate, String frame) {
		LicenseInfor form = Robolectric.buildActivity(LicenseInfor.class).setup().get();
		((EditText) form.findViewById(R.id.hphm)).setText(plate);
		((EditText) form.findViewById(R.id.clsbdh)).setText(frame);
		form.findViewById(R.id.insert_car).performClick();
		return form;
	}

	/** the next service the app starts, waiting for the app's threads */
	private Intent nextService() throws Exception {
		// A one-element array lets the lambda store what it found, since a lambda may only capture
		// effectively final locals.
		final Intent[] next = new Intent[1];
		// Robolectric removes the intent it returns from its queue, so the polled value is kept
		// here rather than read again after waiting.
		assertTrue(waitFor(() -> (next[0] = shadowOf(app).getNextStartedService()) != null));
		return next[0];
	}

	/** the car tab's page 4 lists the stored reminders */
	private void assertRemindersListed() {
		// A new tab is built so that its list reads the reminders the service has just stored.
		LicenseInfor tab = Robolectric.buildActivity(LicenseInfor.class).setup().get();
		((ViewPager) tab.findViewById(R.id.driver_pagers)).setCurrentItem(3);
		ListView list = (ListView) tab.findViewById(R.id.infoList);
		assertTrue(list.getAdapter().getCount() > 0);
		// Only the first row is inflated (null convertView) and checked for the reminder phrase.
		assertTrue(text(list.getAdapter().getView(0, null, list), R.id.main_infor_list_text).contains("请及时处理"));
	}

	/**
	 * Searching from the decor view lets the same helper serve any activity as well as a detached
	 * row view.
	 */
	static String text(android.app.Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * Throws if the id is missing (null) or names a view that is not a TextView.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void queryCarWithViolationsWithoutLogin() throws Exception {
		// The plate is typed with a lower-case letter.
		LicenseInfor form = query("新a12345", "184843"); // the form upper-cases what is typed
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(IllegalProcessCommit.class.getName(), next.getComponent().getClassName());
		// The empty default shows that nothing was stored under this key.
		assertEquals("", app.getSharedPreferences("public_info", 0).getString("my_cars_0", "")); // not saved when logged out

		// Building the page from the started intent hands it the query extras, as the real start
		// would.
		final IllegalProcessCommit page = Robolectric.buildActivity(IllegalProcessCommit.class, next).setup().get();
		final ListView list = (ListView) page.findViewById(R.id.ill_lv);
		// The adapter is set only after the request returns on another thread, so the test polls
		// for it.
		assertTrue(waitFor(() -> list.getAdapter() != null));
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("3次", text(page, R.id.wfcs));
		// Passing a null convertView inflates a fresh row for position 0.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("2026年11月03日08时42分,乌鲁木齐市北京南路与友好北路交叉口,机动车违反禁令标志指示的", text(row, R.id.ill_action));
		assertEquals("记3分,罚款200元。", text(row, R.id.ill_num));
		assertEquals("状态：无状态", text(row, R.id.ill_rfzt));
		assertEquals("决定书编号:650100500012301", text(row, R.id.ill_wfbh));

		TextView button = (TextView) page.findViewById(R.id.to_auth);
		assertEquals("登录/注册", button.getText().toString());
		// Logged out, the button leads to the personal page rather than to binding.
		button.performClick();
		assertEquals(PersonalInfor.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		// all three dealt with: the page opened again shows none, and its cache no longer holds them
		assertTrue(app.getSharedPreferences("public_info", 0).getAll().toString().contains("WFXW"));
		// An empty list on the server makes the next request return no records.
		server.data().add("violations", new JsonArray());
		// The same intent is reused so the second page queries the same car.
		final IllegalProcessCommit again = Robolectric.buildActivity(IllegalProcessCommit.class, next).setup().get();
		assertTrue(waitFor(() -> text(again, R.id.hintTv).equals("恭喜你，当前没有违法记录！")));
		ListView none = (ListView) again.findViewById(R.id.ill_lv);
		// Either no adapter or an empty one counts as an empty list.
		assertTrue(none.getAdapter() == null || none.getAdapter().getCount() == 0);
		// The cached records are dropped once the empty result arrives.
		assertFalse(app.getSharedPreferences("public_info", 0).getAll().toString().contains("WFXW"));
	}

	@Test
	public void cleanCarOfAnotherUserLeadsToBinding() throws Exception {
		login("zhangsan01", "123456");
		// This plate is not the logged-in user's bound car, so the page treats it as uncertified.
		LicenseInfor form = query("新AB6789", "123456");
		final IllegalProcessCommit page = Robolectric.buildActivity(IllegalProcessCommit.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		// Waiting for any hint text and then comparing exactly makes a failure report the text
		// actually shown.
		assertTrue(waitFor(() -> text(page, R.id.hintTv).length() > 0));
		assertEquals("恭喜你，当前没有违法记录！", text(page, R.id.hintTv));
		assertEquals("0次", text(page, R.id.wfcs));
		assertEquals("未认证", text(page, R.id.isCertification));
		assertEquals("我要认证", text(page, R.id.to_auth));
		page.findViewById(R.id.to_auth).performClick();
		Intent bind = shadowOf(page).getNextStartedActivity();
		assertEquals(UserDataBinding.class.getName(), bind.getComponent().getClassName());
		// The -1 default tells a missing extra apart from page index 1.
		assertEquals(1, bind.getIntExtra("currentItem", -1));
		assertEquals("新AB6789", bind.getStringExtra("hphm"));
		assertEquals("123456", bind.getStringExtra("clsbdh"));
	}

	@Test
	public void formRefusesBadInput() throws Exception {
		// A plate without the leading province character is refused before any page opens.
		LicenseInfor form = query("A123456", "184843");
		assertEquals("请输入正确的车牌号", toast());
		assertNull(shadowOf(form).getNextStartedActivity());
		// A frame number of five characters instead of six is refused.
		form = query("新A12345", "18484");
		assertEquals("请输入正确格式的车驾号码后6位", toast());
		assertNull(shadowOf(form).getNextStartedActivity());
		((ViewPager) form.findViewById(R.id.driver_pagers)).setCurrentItem(3);
		// Turning push on from page 4 with no stored car is refused, and ispush stays unset.
		form.findViewById(R.id.msgpush).performClick();
		assertEquals("尚未完善车辆信息，请先完善。", toast());
		assertFalse(app.getSharedPreferences("public_info", 0).getBoolean("ispush", false));
	}

	@Test
	public void savedCarsAtMostThreeAndLongPressDeletes() throws Exception {
		login("zhangsan01", "123456");
		// The first car is saved to the user's list as the query runs.
		LicenseInfor form = query("新AB6789", "123456");
		((Spinner) form.findViewById(R.id.hpzl)).setSelection(0);
		((EditText) form.findViewById(R.id.hphm)).setText("新B80808");
		((EditText) form.findViewById(R.id.clsbdh)).setText("A00123");
		// A second car with another plate and type index 0 becomes the second saved entry.
		form.findViewById(R.id.insert_car).performClick();
		((EditText) form.findViewById(R.id.hphm)).setText("新AB6789");
		// Typing the first plate again is refused as a duplicate, so the list still holds two.
		form.findViewById(R.id.insert_car).performClick();
		assertEquals("不能重复添加同一车牌号", toast());

		// the tab opened again offers the user's own car, which is not saved yet
		form = Robolectric.buildActivity(LicenseInfor.class).setup().get();
		// A fresh tab fills the form with the user's own car.
		assertEquals("新A12345", text(form, R.id.hphm));
		assertEquals("184843", text(form, R.id.clsbdh));
		// Adding the own car saves it as the third entry and opens its violation page.
		form.findViewById(R.id.insert_car).performClick();
		final IllegalProcessCommit own = Robolectric.buildActivity(IllegalProcessCommit.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		assertEquals("已认证", text(own, R.id.isCertification));
		own.findViewById(R.id.to_auth).performClick();
		// For a certified car the button only shows a toast instead of starting another page.
		assertEquals("敬请期待", toast());

		((EditText) form.findViewById(R.id.hphm)).setText("新C11111");
		// A fourth car is refused once three are stored.
		form.findViewById(R.id.insert_car).performClick();
		assertEquals("最多允许添加3辆车", toast());
		String saved = app.getSharedPreferences("public_info", 0).getString("my_cars_1001", "");
		// The saved value is a JSON array, so its length counts the stored cars.
		assertEquals(3, new org.json.JSONArray(saved).length());

		ViewGroup cars = (ViewGroup) form.findViewById(R.id.mycars_ly);
		assertEquals(5, cars.getChildCount()); // three rows and two separators
		// performLongClick returns true only when the long press is consumed.
		assertTrue(cars.getChildAt(0).performLongClick()); // consumed: the tap does not also open the car
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除新AB6789吗?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The delete runs through the main looper, so it is idled before the rows are counted.
		shadowOf(Looper.getMainLooper()).idle();
		// Deleting one car removes its row and one separator, so 5 children become 3.
		assertEquals(3, cars.getChildCount());
		saved = app.getSharedPreferences("public_info", 0).getString("my_cars_1001", "");
		assertFalse(saved.contains("AB6789"));
		assertEquals(2, new org.json.JSONArray(saved).length());
	}

	@Test
	public void licenceAndVehiclePagesAfterLogin() throws Exception {
		LicenseInfor before = Robolectric.buildActivity(LicenseInfor.class).setup().get();
		ViewPager pages = (ViewPager) before.findViewById(R.id.driver_pagers);
		pages.setCurrentItem(1);
		// Logged out, the licence layout stays hidden.
		assertEquals(View.GONE, before.findViewById(R.id.jiazhao_layout).getVisibility());
		ViewGroup licencePage = (ViewGroup) before.findViewById(R.id.jiazhao_layout).getParent();
		ViewGroup carPage = (ViewGroup) before.findViewById(R.id.car_layout2).getParent();
		// Visiting the pages again before login must not add further hints.
		for (int page : new int[] { 2, 1, 2 }) // pages visited again with no data: one hint each
			pages.setCurrentItem(page);
		// Each page holds its layout plus a single hint.
		assertEquals(2, licencePage.getChildCount());
		assertEquals(2, carPage.getChildCount());

		login("zhangsan01", "123456");
		LicenseInfor tab = Robolectric.buildActivity(LicenseInfor.class).setup().get();
		((ViewPager) tab.findViewById(R.id.driver_pagers)).setCurrentItem(1);
		assertEquals("驾驶证信息", text(tab, R.id.head_text));
		View licence = tab.findViewById(R.id.jiazhao_layout);
		assertEquals(View.VISIBLE, licence.getVisibility());
		assertEquals("6501**********1234", text(licence, R.id.licenseNumber));
		assertEquals("C1", text(licence, R.id.carType));
		assertEquals("3", text(licence, R.id.accumulatedPoints));
		assertEquals("正常", text(licence, R.id.mystatus));
		assertEquals("2021-06-20", text(licence, R.id.periodStart));
		assertEquals("2031-06-20", text(licence, R.id.periodEnd));
		// The clear date is this year's 06-20 unless that is not after today, in which case it is
		// next year's; on 06-20 itself isAfter is false, so next year is expected.
		LocalDate clear = LocalDate.now().withMonth(6).withDayOfMonth(20); // the next 06-20 after today
		assertEquals((clear.isAfter(LocalDate.now()) ? clear : clear.plusYears(1)).toString(), text(licence, R.id.clearDate));

		((ViewPager) tab.findViewById(R.id.driver_pagers)).setCurrentItem(2);
		assertEquals("车辆信息", text(tab, R.id.head_text));
		View car = tab.findViewById(R.id.car_layout2);
		assertEquals(View.VISIBLE, car.getVisibility());
		assertEquals("2012-05-10", text(car, R.id.registrationDate));
		assertEquals("2027-05-31", text(car, R.id.effectiveDate));
		assertEquals("2027-05-10", text(car, R.id.retirementDate));
		assertEquals("2027-02-20", text(car, R.id.terminationDate));

		// the pages opened before the login drop their hints once the data is there
		pages.setCurrentItem(1);
		pages.setCurrentItem(2);
		// With data present, revisiting the old pages removes the hint, leaving only the layout.
		assertEquals(1, licencePage.getChildCount());
		assertEquals(1, carPage.getChildCount());
	}

	@Test
	public void storedCarWithoutPlateOpensTheTabAndAViolationPage() throws Exception {
		app.getSharedPreferences("public_info", 0).edit().putBoolean("ispush", true).commit();
		// Status 3 with a stored car that has a type but no plate; the car is stored encrypted
		// with AESInfo.
		app.getSharedPreferences("EachInfo", 0).edit().putInt("Status", 3).putString("Car", AESInfo.encrypt("{\"HPZL\":\"02\"}")).commit();
		Robolectric.buildActivity(LicenseInfor.class).setup();
		// Without a plate, the tab starts no push service even though ispush is true.
		assertNull(shadowOf(app).getNextStartedService()); // no plate: no push to start
		IllegalProcessCommit page = Robolectric.buildActivity(IllegalProcessCommit.class,
				new Intent().putExtra("data", "{\"hpzl\":\"02\",\"hphm\":\"新A12345\",\"clsbdh\":\"184843\"}")).setup().get();
		assertEquals("未认证", text(page, R.id.isCertification));
	}

	@Test
	public void pushToggleStartsAndStopsNotifService() throws Exception {
		login("zhangsan01", "123456");
		assertTrue(app.getSharedPreferences("public_info", 0).getBoolean("ispush", false)); // a bound car turns push on
		// The first started service comes from the login's data thread and is discarded so the
		// tab's own start is read next.
		nextService(); // GetDataThread's
		ActivityController<LicenseInfor> c = Robolectric.buildActivity(LicenseInfor.class).setup();
		Intent started = nextService();
		assertEquals(NotifService.class.getName(), started.getComponent().getClassName());
		// The json extra carries the plate without its province character.
		assertTrue(started.getStringExtra("json").contains("\"Hphm\":\"A12345\""));

		((ViewPager) c.get().findViewById(R.id.driver_pagers)).setCurrentItem(3);
		c.get().findViewById(R.id.msgpush).performClick();
		// The toggle clears ispush, and the default of true makes the check fail if the key is
		// missing.
		assertFalse(app.getSharedPreferences("public_info", 0).getBoolean("ispush", true));
		// the host keeps no list of running services: report the started one as the system would
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, NotifService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		// Pausing and resuming lets the tab see the cleared flag and the running service, which it
		// then stops.
		c.pause().resume();
		assertEquals(NotifService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void pushNoticesNewViolationAndChangedState() throws Exception {
		login("zhangsan01", "123456");
		Intent start = nextService(); // GetDataThread starts the push for the bound car
		assertEquals(NotifService.class.getName(), start.getComponent().getClassName());
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The service is built from the started intent so it watches the bound car.
		Robolectric.buildService(NotifService.class, start).create().startCommand(0, 1);
		assertTrue(waitFor(() -> shadowOf(nm).getNotification(1) != null));
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals("您有新的信息提醒,请注意查看。", n.tickerText.toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(BottomMenu.class.getName(), open.getComponent().getClassName());
		// flag 1 tells BottomMenu which tab to open when the notice is tapped.
		assertEquals(1, open.getIntExtra("flag", 0));

		// an hour later nothing has changed: no notice
		nm.cancelAll();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
		// settle lets the service's request finish after the virtual hour has passed.
		settle(20, Duration.ZERO);
		assertNull(shadowOf(nm).getNotification(1));

		// a new violation is recorded
		JsonObject w = server.data().getAsJsonArray("violations").get(0).getAsJsonObject().deepCopy();
		w.addProperty("WFBH", "6501001300199");
		server.data().getAsJsonArray("violations").add(w);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
		assertTrue(waitFor(() -> shadowOf(nm).getNotification(1) != null));
		assertEquals("您有新的信息提醒,请注意查看。", shadowOf(nm).getNotification(1).tickerText.toString());

		// a record's payment state changes
		nm.cancelAll();
		// w is the element stored in the server's array, so changing its RJZT changes the server's
		// data.
		w.addProperty("RJZT", "1");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
		assertTrue(waitFor(() -> shadowOf(nm).getNotification(1) != null));
		assertEquals("您有新的认罚状态改变,点击查看。", shadowOf(nm).getNotification(1).tickerText.toString());

		// the notice opens the car tab once: a tab the user picks then stays when the screen comes back
		ActivityController<BottomMenu> menu = Robolectric.buildActivity(BottomMenu.class, open).setup();
		assertEquals("THREE", menu.get().getTabHost().getCurrentTabTag());
		// Opening BottomMenu from the notice cancels notification 1.
		assertNull(shadowOf(nm).getNotification(1));
		BottomMenu.radio0.performClick();
		// After the user picks tab ONE, pause and resume keep it, so the notice's tab choice is
		// used once.
		menu.pause().resume();
		assertEquals("ONE", menu.get().getTabHost().getCurrentTabTag());
	}

	@Test
	public void reminderIsSilentWithNothingToRemind() throws Exception {
		// This user has no bound car, so there is nothing to remind.
		login("wangwu_88", "888888"); // nothing bound
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Robolectric.buildService(TimingRemindService.class).create().startCommand(0, 1);
		// Settling covers the server round trip and then the service's five-minute delay.
		settle(20, Duration.ofMinutes(5)); // the round trip, then the service's 5 minutes
		assertNull(shadowOf(nm).getNotification(2));
		// With nothing to remind, no warning text is stored.
		assertEquals("", app.getSharedPreferences("EachInfo", 0).getString("GetWarnInfo", ""));
	}

	@Test
	public void reminderPostsNotification() throws Exception {
		login("zhangsan01", "123456");
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Robolectric.buildService(TimingRemindService.class).create().startCommand(0, 1);
		// Each poll advances the main looper five virtual minutes so the service's timer can fire.
		assertTrue(waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
			return shadowOf(nm).getNotification(2) != null;
		}));
		Notification n = shadowOf(nm).getNotification(2);
		assertEquals(BottomMenu.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// The stored warning text must contain the violation reminder heading.
		assertTrue(app.getSharedPreferences("EachInfo", 0).getString("GetWarnInfo", "").contains("违法提醒"));
		assertRemindersListed();
	}

	@Test
	public void remindersOfALoggedOutUserAreListed() throws Exception {
		// Only a user name is stored, with no login, and the service must still fetch and store
		// reminders.
		app.getSharedPreferences("Users", 0).edit().putString("User", "zhangsan01").commit(); // a stored name, Status 1
		Robolectric.buildService(TimingRemindService.class).create().startCommand(0, 1);
		// The service records its reminders under this key, so the test waits for the key to
		// appear.
		assertTrue(waitFor(() -> app.getSharedPreferences("EachInfo", 0).contains("WarningInfoNoCheck")));
		assertRemindersListed();
	}
}
