/*
 * Robolectric tests of the launch screen, the two update services, the home tab, city choice, the
 * ad gallery, the IP dialog, date notices and the back-to-exit flow. Most tests build an activity,
 * let it call the inherited test server, and poll with waitFor until a started intent, a toast or
 * a text appears. The server's JSON is edited before the activity is built to select a case, such
 * as a newer version, missing fields or fewer ads. The private helpers wait for started intents,
 * read view text, tap city rows, open the IP dialog, collect its fields, read downloaded files and
 * store an encrypted car record with dates counted from today.
 */
package com.hc;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hc.controller.AESInfo;
import com.hc.view.BottomMenu;
import com.hc.view.ChangeCityActivity;
import com.hc.view.CitySelectActivity;
import com.hc.view.Config;
import com.hc.view.Index;
import com.hc.view.OneTwoThreeActivity;
import com.hc.view.PalmtopVehManageActivity;
import com.hc.view.R;
import com.hc.view.service.AppUpdateService;
import com.hc.view.service.ServiceListener;
import com.hc.view.service.TimingRemindService;
import com.hc.view.service.UpdateVersionService;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1-4: launch, update, home tab, exit. */
public class LaunchHomeTest extends AppTestBase {
	/**
	 * The server's package file holds this prefix followed by its version and a newline, so
	 * version 2 reads back as APK + "2\n".
	 */
	static final String APK = "stand-in package PalmtopVehManage.apk, version ";

	@Test
	public void launchLandsOnBottomMenuWithHomeFilledFromServer() throws Exception {
		PalmtopVehManageActivity launch = Robolectric.buildActivity(PalmtopVehManageActivity.class).setup().get();
		// The launch screen moves on after its background checks, so the next started activity is
		// polled for.
		Intent next = nextStarted(launch);
		assertEquals(BottomMenu.class.getName(), next.getComponent().getClassName());
		// Connect is written true once the server has answered.
		assertTrue(app.getSharedPreferences("Users", 0).getBoolean("Connect", false));
		// The two services are popped in the order they were started.
		assertEquals(ServiceListener.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(TimingRemindService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		BottomMenu menu = Robolectric.buildActivity(BottomMenu.class, next).setup().get();
		assertEquals("ONE", menu.getTabHost().getCurrentTabTag());
		assertTrue(BottomMenu.radio0.isChecked());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) BottomMenu.radio1.getBackground()).getColor());
		// home waits until the address shows the city, which is the point at which the home data
		// has loaded.
		Index index = home("乌鲁木齐");
		assertEquals("-12℃~-4℃", text(index, R.id.temperature));
		assertEquals(3, ((ListView) index.findViewById(R.id.main_traffic_listView)).getAdapter().getCount());
	}

	@Test
	public void newerVersionIsOfferedAndUpdateDownloadsTheServersFile() throws Exception {
		// Raising LastVersion to 2 makes the reply newer than the installed version, so the launch
		// screen offers an update.
		server.data().getAsJsonObject("version").addProperty("LastVersion", 2);
		PalmtopVehManageActivity launch = Robolectric.buildActivity(PalmtopVehManageActivity.class).setup().get();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("小秘书有新版本了，是否更新？", shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(BottomMenu.class.getName(), nextStarted(launch).getComponent().getClassName());
		Intent[] update = new Intent[1];
		// Other started services are popped and skipped until AppUpdateService appears. The
		// one-slot array holds it because a lambda can only assign through an effectively final
		// reference.
		assertTrue(waitFor(() -> {
			Intent i = shadowOf(app).getNextStartedService();
			if (i != null && i.getComponent().getClassName().equals(AppUpdateService.class.getName()))
				update[0] = i;
			return update[0] != null;
		}));
		assertEquals(server.url("/apk/PalmtopVehManage.apk"), update[0].getStringExtra("url"));
		// The service starts with flags 0 and start id 1.
		Robolectric.buildService(AppUpdateService.class, update[0]).create().startCommand(0, 1);
		assertTrue(waitFor(() -> "下载完成".equals(toast())));
		// The downloaded body must be the version 2 package, saved under PalmtopVehManager5 on
		// external storage.
		assertEquals(APK + "2\n", read("PalmtopVehManager5/PalmtopVehManage.apk"));
		// After the download the service starts an install view typed as an Android package
		// archive.
		assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
	}

	@Test
	public void versionReplyWithoutItsNumberStillLandsOnBottomMenu() throws Exception {
		// With LastVersion missing, no offer is shown and the launch still moves on.
		server.data().getAsJsonObject("version").remove("LastVersion");
		PalmtopVehManageActivity launch = Robolectric.buildActivity(PalmtopVehManageActivity.class).setup().get();
		assertEquals(BottomMenu.class.getName(), nextStarted(launch).getComponent().getClassName());
	}

	@Test
	public void updateWithoutContentLengthStillInstalls() throws Exception {
		// Port 0 lets the system choose a free port, which the intent below reads back.
		HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		chunked.createContext("/", x -> {
			x.sendResponseHeaders(200, 0); // chunked transfer: no Content-Length
			x.getResponseBody().write("chunked package\n".getBytes(UTF_8));
			x.close();
		});
		chunked.start();
		try {
			Intent i = new Intent(app, AppUpdateService.class).putExtra("fileName", "PalmtopVehManage.apk")
					.putExtra("url", "http://127.0.0.1:" + chunked.getAddress().getPort() + "/PalmtopVehManage.apk");
			Robolectric.buildService(AppUpdateService.class, i).create().startCommand(0, 1);
			assertTrue(waitFor(() -> "下载完成".equals(toast())));
			assertEquals("chunked package\n", read("PalmtopVehManager5/PalmtopVehManage.apk"));
			assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
		} finally {
			// The server is stopped in finally so that a failed assert does not leave its port
			// open.
			chunked.stop(0);
		}
	}

	@Test
	public void updateVersionServiceStartedByIntentDownloads() throws Exception {
		Robolectric.buildActivity(PalmtopVehManageActivity.class).setup(); // the launch screen, resumed, shows the progress
		// Here the download URL is passed directly in downloadUrl.
		Intent i = new Intent(app, UpdateVersionService.class).putExtra("downloadUrl", server.url("/apk/PalmtopVehManage.apk"));
		Robolectric.buildService(UpdateVersionService.class, i).create().startCommand(0, 1);
		assertTrue(waitFor(() -> "下载成功".equals(toast())));
		assertEquals(APK + "1\n", read("PalmtopVehManager5/PalmtopVehManage.apk"));
		// Progress is broadcast under com.get.progress, and the launch screen shows it in its
		// progress dialog.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(b -> b.getAction().equals("com.get.progress")));
		assertTrue(((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress() > 0);
	}

	@Test
	public void configUpdateSaysCurrentWhenLatest() throws Exception {
		Config config = Robolectric.buildActivity(Config.class).setup().get();
		config.findViewById(R.id.update).performClick();
		assertTrue(waitFor(() -> "当前已是最新版本，无需更新".equals(toast())));
		// When the version is current, no download or install activity is started.
		assertNull(shadowOf(config).getNextStartedActivity());
	}

	@Test
	public void pickedCityReloadsHome() throws Exception {
		Index index = home("乌鲁木齐");
		index.findViewById(R.id.addressLayout).performClick();
		// The address tap starts the province list for a result, and that list starts the city
		// list the same way.
		IntentForResult toProvinces = shadowOf(index).getNextStartedActivityForResult();
		ChangeCityActivity provinces = Robolectric.buildActivity(ChangeCityActivity.class, toProvinces.intent).setup().get();
		pick(provinces, "新疆");
		IntentForResult toCities = shadowOf(provinces).getNextStartedActivityForResult();
		CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class, toCities.intent).setup().get();
		pick(cities, "昌吉");
		assertTrue(cities.isFinishing());
		// Results are delivered by hand from the inner screen out: the cities' result goes to the
		// provinces, which then finishes with its own result for Index.
		shadowOf(provinces).receiveResult(toCities.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		assertTrue(provinces.isFinishing());
		shadowOf(index).receiveResult(toProvinces.intent, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
		assertTrue(waitFor(() -> "昌吉".equals(text(index, R.id.address))));
		assertEquals("-15℃~-6℃", text(index, R.id.temperature));
		assertEquals(1, ((ListView) index.findViewById(R.id.main_traffic_listView)).getAdapter().getCount());
		// The picked short name 昌吉 is stored as CurrentAddress.
		assertEquals("昌吉", app.getSharedPreferences("address", 0).getString("CurrentAddress", ""));
	}

	@Test
	public void locationFixReloadsHomeForThatCity() throws Exception {
		// The location code reads this property as its city fix. It is cleared in finally so later
		// tests get no fix.
		System.setProperty("baidu.location.city", "昌吉市");
		try {
			Index index = home("乌鲁木齐");
			// Advancing the clock one second runs the delayed location callback.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertTrue(waitFor(() -> "昌吉".equals(text(index, R.id.address))));
			assertEquals("-15℃~-6℃", text(index, R.id.temperature));
			// The stored address keeps the full fix 昌吉市, while the header shows 昌吉.
			assertEquals("昌吉市", app.getSharedPreferences("address", 0).getString("CurrentAddress", ""));
		} finally {
			System.clearProperty("baidu.location.city");
		}
	}

	@Test
	public void adTapOpensItsLink() throws Exception {
		Index index = Robolectric.buildActivity(Index.class).setup().get();
		Gallery gallery = index.findViewById(R.id.imageGallery);
		assertTrue(waitFor(() -> gallery.getAdapter() != null));
		gallery.performItemClick(null, 4, 4); // the gallery repeats its 3 ads: the 5th item is ad 2
		assertEquals(server.url("/ad/2"), shadowOf(index).getNextStartedActivity().getStringExtra("LinkUrl"));
		gallery.performItemClick(null, 2, 2); // the ad beside the centred one
		Intent ad = shadowOf(index).getNextStartedActivity();
		assertEquals(OneTwoThreeActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals(server.url("/ad/3"), ad.getStringExtra("LinkUrl"));
		OneTwoThreeActivity page = Robolectric.buildActivity(OneTwoThreeActivity.class, ad).setup().get();
		// The ad page loads its LinkUrl into its WebView.
		assertEquals(server.url("/ad/3"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void aSingleAdFollowsTheFinger() throws Exception {
		// Removing index 2 before index 1 keeps the second index valid. Only the first ad remains.
		server.data().getAsJsonArray("ads").remove(2);
		server.data().getAsJsonArray("ads").remove(1);
		Index index = Robolectric.buildActivity(Index.class).setup().get();
		Gallery gallery = index.findViewById(R.id.imageGallery);
		assertTrue(waitFor(() -> gallery.getAdapter() != null));
		// The finger goes down at x 250 and moves to x 150, which is 100 pixels to the left.
		gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 50, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 150, 50, 0));
		// dragged left, the ad moves with the finger and its repeat comes in beside it
		assertTrue(gallery.getChildAt(0).getLeft() < 0);
		assertTrue(gallery.getChildAt(1).getLeft() > 0);
	}

	@Test
	public void changeIpNeedsBothFields() throws Exception {
		Index index = Robolectric.buildActivity(Index.class).setup().get();
		String host = "127.0.0.1:" + server.port();
		// Each ipDialog call opens a new dialog, so the second attempt starts with empty fields.
		AlertDialog d = ipDialog(index);
		edits(d)[0].setText(host);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With only the first field filled, the dialog warns and stores nothing.
		assertEquals("请输入完整信息", toast());
		d = ipDialog(index);
		edits(d)[0].setText(host);
		edits(d)[1].setText(host);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("IP更改成功", toast());
		// ip2 is stored as the full service URL on the entered host.
		assertEquals(server.url("/services/androidservice.asmx"), app.getSharedPreferences("ipaddress", 0).getString("ip2", ""));
	}

	@Test
	public void carDatesWithin90DaysPostNotices() throws Exception {
		// The insurance date is 30 days out and the YXQZ date is 200 days out, so only the first
		// falls within 90 days.
		storeCar("{\"HPHM\":\"A12345\",\"BXZZRQ\":\"" + day(30) + "\",\"YXQZ\":\"" + day(200) + "\"}");
		Robolectric.buildActivity(Index.class).setup();
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		Notification insurance = shadowOf(nm).getNotification(5);
		assertTrue(insurance.extras.getString(Notification.EXTRA_TEXT).startsWith("离车辆保险到期时间还有"));
		// Notice 6 is absent because 200 days is past the 90-day window.
		assertNull(shadowOf(nm).getNotification(6));
	}

	@Test
	public void carWithoutDatesPostsNoNotice() throws Exception {
		storeCar("{\"HPHM\":\"A12345\"}");
		Robolectric.buildActivity(Index.class).setup();
		// A car record with no dates leaves the notification manager empty.
		assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
	}

	@Test
	public void backTwiceOnATabExits() throws Exception {
		// BottomMenu is built first so that the second back press on Index can finish it too.
		BottomMenu menu = Robolectric.buildActivity(BottomMenu.class).setup().get();
		Index index = Robolectric.buildActivity(Index.class).setup().get();
		index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press only warns and keeps the menu open.
		assertEquals("再按一次退出", toast());
		assertFalse(menu.isFinishing());
		index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(menu.isFinishing() && index.isFinishing());
		// DialogConfig reuses one Intent for both stops, so both records end up naming the last service.
		assertNotNull(shadowOf(app).getNextStoppedService());
		assertEquals(TimingRemindService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void withoutNetworkLaunchGoesOnAndHomeSaysCheckNetwork() throws Exception {
		// With the server stopped, the launch screen's check fails.
		server.stop();
		PalmtopVehManageActivity launch = Robolectric.buildActivity(PalmtopVehManageActivity.class).setup().get();
		assertEquals(BottomMenu.class.getName(), nextStarted(launch).getComponent().getClassName());
		assertEquals("请检查您的网络连接", toast());
		// The default here is true, so reading false proves that Connect was written false.
		assertFalse(app.getSharedPreferences("Users", 0).getBoolean("Connect", true));
		Robolectric.buildActivity(Index.class).setup();
		assertTrue(waitFor(() -> "请检查网络".equals(toast())));
	}

	private Intent nextStarted(Activity a) throws Exception {
		Intent[] next = new Intent[1];
		// Each poll pops one intent, and the lambda stores it so that the first non-null one is
		// returned.
		assertTrue(waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
		return next[0];
	}

	private Index home(String city) throws Exception {
		Index index = Robolectric.buildActivity(Index.class).setup().get();
		assertTrue(waitFor(() -> city.equals(text(index, R.id.address))));
		return index;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** taps the row of the city list showing name */
	private static void pick(Activity a, String name) {
		// The row is found by its adapter item's name key. A fresh row view is then built with
		// getView and its own click listener is fired.
		ListView lv = a.findViewById(R.id.changecity_listview);
		ListAdapter ad = lv.getAdapter();
		for (int i = 0; i < ad.getCount(); i++)
			if (name.equals(((Map<?, ?>) ad.getItem(i)).get("name"))) {
				ad.getView(i, null, lv).performClick();
				return;
			}
		throw new AssertionError(name + " not listed");
	}

	private static AlertDialog ipDialog(Index index) {
		// The menu is filled by the activity itself, and clicking the item with Menu.FIRST opens
		// the IP dialog.
		Menu menu = new RoboMenu(index);
		index.onCreateOptionsMenu(menu);
		((RoboMenuItem) menu.findItem(Menu.FIRST)).click();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static EditText[] edits(AlertDialog d) {
		List<EditText> found = new ArrayList<EditText>();
		// The decor view is walked depth first, so the fields come back in layout order and index
		// 0 is the first field.
		collect(d.getWindow().getDecorView(), found);
		return found.toArray(new EditText[0]);
	}

	private static void collect(View v, List<EditText> found) {
		if (v instanceof EditText) found.add((EditText) v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), found);
	}

	private static String read(String path) throws Exception {
		// Downloads are read from the external storage directory the services write to.
		return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), path).toPath()), UTF_8);
	}

	private void storeCar(String json) throws Exception {
		// The car JSON is stored encrypted with AESInfo under EachInfo/Car.
		app.getSharedPreferences("EachInfo", 0).edit().putString("Car", AESInfo.encrypt(json)).commit();
	}

	private static String day(int fromNow) {
		// The product is computed as a long: for 30 days 30 × 86400000 = 2,592,000,000 ms, which
		// would overflow an int.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromNow * 86400000L));
	}
}
