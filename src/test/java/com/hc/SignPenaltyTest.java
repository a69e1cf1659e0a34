/*
 * Robolectric tests that run the app's seal, online-penalty, countdown and crash-handling code
 * against the test server's JSON data, and check the toasts, dialogs, started intents and stored
 * records that result. The seal test plays the camera itself: it reads the capture intent's
 * EXTRA_OUTPUT path, writes a JPEG there and returns RESULT_OK, then reopens the screen twice to
 * see what is shown and what is submitted. The penalty test calls the page bridge's methods by
 * reflection, as page script would, and reads back the javascript: URLs the WebView loads. It then
 * follows the started intents from the page to Bank and on to a bank link. The seal test deletes
 * the /sdcard photo before it starts, and the crash test sets the default uncaught-exception
 * handler back to null when it ends.
 */
package com.hc;

import static com.hc.CarViolationTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hc.dao.CaughtHandler;
import com.hc.view.Bank;
import com.hc.view.IllegalChuliSubActivity;
import com.hc.view.IllegalProcess;
import com.hc.view.OneTwoThreeActivity;
import com.hc.view.R;
import com.hc.view.SetSignActivity;
import com.hc.view.UILApplication;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

/** Jobs 22-24: the signature seal, online handling of a violation up to the bank links, and the crash handler. */
public class SignPenaltyTest extends AppTestBase {

	/**
	 * Returns the first entry in the server's "signets" array whose Account matches, or null when
	 * there is none; the mismatch test relies on that null to show nothing was stored.
	 */
	private JsonObject signet(String account) {
		for (com.google.gson.JsonElement e : server.data().getAsJsonArray("signets"))
			if (e.getAsJsonObject().get("Account").getAsString().equals(account))
				return e.getAsJsonObject();
		return null;
	}

	/** the device's media store: the framework has a file:// camera target scanned before the camera starts (targetSdk < 30) */
	public static class MediaStoreScan extends ContentProvider {
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		public boolean onCreate() { return true; }
		/**
		 * The other provider operations do nothing: query, getType and insert give null, and
		 * delete and update report 0 rows.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Both fields take the given values unchanged, so a caller passes two different strings to
	 * test a mismatch.
	 */
	private void typePasswords(Activity a, String p1, String p2) {
		((EditText) a.findViewById(R.id.pwd1)).setText(p1);
		((EditText) a.findViewById(R.id.pwd2)).setText(p2);
		a.findViewById(R.id.commit).performClick();
	}

	@Test
	public void sealPhotoAndPasswordAreSubmittedAndShown() throws Exception {
		// The provider has to be registered before the screen starts, so the media-store call made
		// for the camera target reaches MediaStoreScan.
		Robolectric.setupContentProvider(MediaStoreScan.class, MediaStore.AUTHORITY);
		new File("/sdcard/image_positive.jpg").delete(); // a fresh device holds no photo of an earlier run
		login("zhangsan01", "123456");
		// The controller is kept so the screen can later be paused, stopped and destroyed, which
		// is when its photo is expected to go.
		ActivityController<SetSignActivity> c = Robolectric.buildActivity(SetSignActivity.class).setup();
		final SetSignActivity sign = c.get();
		assertTrue(waitFor(() -> "请设置签章图片和签章密码".equals(toast())));

		// the camera writes its picture where the screen asked
		sign.findViewById(R.id.upLoadPlus).performClick();
		// Clicking must start an image-capture intent, and its EXTRA_OUTPUT Uri names the file the
		// test then writes as the camera would.
		Intent capture = shadowOf(sign).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs(); // /sdcard, as on the device
		// A plain 120×80 RGB JPEG is enough here; only a decodable image at that path matters.
		ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		// No data Intent is returned, so the screen has to use the file it named in EXTRA_OUTPUT.
		shadowOf(sign).receiveResult(capture, Activity.RESULT_OK, null);

		typePasswords(sign, "112233", "112233");
		// Success shows as the screen finishing, after which the server's record must hold the
		// typed password and a non-empty picture.
		assertTrue(waitFor(() -> sign.isFinishing()));
		assertEquals("签章信息提交成功", toast());
		JsonObject stored = signet("zhangsan01");
		assertEquals("112233", stored.get("Password").getAsString());
		assertFalse(stored.get("SignetPic").getAsString().isEmpty());
		c.pause().stop().destroy();
		assertFalse(photo.exists()); // the screen removes its photo when it closes

		// With invalid image data refused, decoding a missing or broken file gives no bitmap,
		// unlike Robolectric's default of a made-up one.
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no file, no picture
		final SetSignActivity again = Robolectric.buildActivity(SetSignActivity.class).setup().get();
		final ViewGroup shown = (ViewGroup) again.findViewById(R.id.sign_ly);
		// The status area is awaited until it holds exactly two children: the seal image first,
		// then the status text.
		assertTrue(waitFor(() -> shown.getChildCount() == 2 && shown.getChildAt(1) instanceof TextView));
		assertTrue(shown.getChildAt(0) instanceof ImageView);
		assertTrue(((TextView) shown.getChildAt(1)).getText().toString().startsWith("签章状态：已设置"));
		typePasswords(again, "778899", "778899"); // no photo this visit: the last one's path is not sent again
		assertEquals("请拍摄签章图片", toast());
		assertFalse(again.isFinishing());

		// a photo already there (the business screens use the same file) is the one submitted
		ImageIO.write(new BufferedImage(90, 60, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		final SetSignActivity third = Robolectric.buildActivity(SetSignActivity.class).setup().get();
		typePasswords(third, "445566", "445566");
		assertTrue(waitFor(() -> third.isFinishing()));
		assertEquals("445566", signet("zhangsan01").get("Password").getAsString());
	}

	@Test
	public void sealPasswordMismatchIsRefused() throws Exception {
		login("zhangsan01", "123456");
		SetSignActivity sign = Robolectric.buildActivity(SetSignActivity.class).setup().get();
		// 112233 and 112234 differ in their last digit, so the screen must refuse, stay open and
		// send nothing to the server.
		typePasswords(sign, "112233", "112234");
		assertEquals("密码填写有误", toast());
		assertFalse(sign.isFinishing());
		assertNull(signet("zhangsan01"));
	}

	/** calls a method of the page's "android" object as the page's script would: only methods the WebView exposes */
	private static void callFromPage(WebView web, String name) throws Exception {
		Object bridge = shadowOf(web).getJavascriptInterface("android");
		// getMethod finds only public methods with no parameters; the annotation check follows
		// because WebView exposes only annotated methods to page script.
		Method m = bridge.getClass().getMethod(name);
		assertNotNull(name + " is not exposed to the page", m.getAnnotation(JavascriptInterface.class));
		// Reflection refuses to call a public method of a class that is not itself public unless
		// access is opened first.
		m.setAccessible(true);
		m.invoke(bridge);
	}

	@Test
	public void penaltyBridgeLeadsToBankAndItsLinks() throws Exception {
		login("zhangsan01", "123456");
		// The "Data" extra carries the violation number that the later setInfo payload must echo.
		IllegalProcess page = Robolectric.buildActivity(IllegalProcess.class,
				new Intent().putExtra("Data", "6501001300101")).setup().get();
		final WebView web = (WebView) page.findViewById(R.id.webview);

		callFromPage(web, "getIllInfo");
		// The bridge answers by loading a javascript:setInfo(...) URL, so the reply is read from
		// the WebView's last loaded URL.
		assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:setInfo(")));
		String info = shadowOf(web).getLastLoadedUrl();
		assertTrue(info, info.contains("6501001300101") && info.contains("WFTIME") && info.contains("张三"));

		callFromPage(web, "getUserAgreement");
		assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:setUserAgreement(")));
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("用户在线认罚协议"));

		callFromPage(web, "closePage");
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "签章完成，正在进行违法处理，请稍后查询处理结果。".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
		// By the time the dialog appears, the server's first violation must already have RFZT "2".
		assertEquals("2", server.data().getAsJsonArray("violations").get(0).getAsJsonObject().get("RFZT").getAsString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the click, so the page has finished and
		// Bank has been started before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(Bank.class.getName(), next.getComponent().getClassName());

		// Bank is built from the very Intent the page started, and it opens by asking whether to
		// pay.
		Bank bank = Robolectric.buildActivity(Bank.class, next).setup().get();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("违法处理完成，是否缴款?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Choosing this bank starts OneTwoThreeActivity, whose WebView must have loaded that
		// bank's mobile site.
		bank.findViewById(R.id.bank_icbc).performClick();
		Intent link = shadowOf(bank).getNextStartedActivity();
		assertEquals(OneTwoThreeActivity.class.getName(), link.getComponent().getClassName());
		OneTwoThreeActivity view = Robolectric.buildActivity(OneTwoThreeActivity.class, link).setup().get();
		assertEquals("http://wap.icbc.com.cn", shadowOf((WebView) view.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void handlingScreenCountsDown() throws Exception {
		final IllegalChuliSubActivity a = Robolectric.buildActivity(IllegalChuliSubActivity.class).setup().get();
		assertTrue(text(a, R.id.countDown).matches("倒计时:1[01]")); // 11, then 10 at the timer's first tick
		// Waiting for 9 and then 8 in turn checks that the count steps down one at a time.
		assertTrue(waitFor(() -> text(a, R.id.countDown).equals("倒计时:9")));
		assertTrue(waitFor(() -> text(a, R.id.countDown).equals("倒计时:8")));
	}

	@Test
	public void crashIsRecordedAndHandedOn() throws Exception {
		assertTrue(app instanceof UILApplication); // the application the manifest registers
		// Before anything else, the application must already have installed CaughtHandler as the
		// default handler.
		assertSame(CaughtHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		final List<Throwable> handedOn = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler previous = new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				handedOn.add(e);
			}
		};
		// A recording handler is put in place first, so the second onCreate has a previous handler
		// to chain to.
		Thread.setDefaultUncaughtExceptionHandler(previous);
		try {
			app.onCreate(); // the application installs its handler in front of the one in place
			assertSame(CaughtHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
			Thread t = new Thread(new Runnable() {
				public void run() {
					throw new IllegalStateException("boom");
				}
			}, "worker-1");
			t.start();
			// Joining ensures the worker's crash has been handled before the checks; exactly one
			// throwable must reach the previous handler.
			t.join();
			assertEquals(1, handedOn.size());
			assertEquals("boom", handedOn.get(0).getMessage());
			// The crash log sits in the app's files directory and is read as UTF-8; it must name
			// the thread and give the exception line.
			String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "crash.log").toPath()), StandardCharsets.UTF_8);
			assertTrue(log, log.contains("thread worker-1") && log.contains("java.lang.IllegalStateException: boom"));
		} finally {
			// Clearing the default handler keeps CaughtHandler and the recording handler from
			// staying active after this test.
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}
}
