/*
 * Robolectric tests of the business screens: contact changes for an owner or a driver with ID
 * photos and their upload, a licence replacement, a certificate reissue, and the progress list
 * with its QR code. Each test logs in, walks the screens by tapping list rows and buttons and
 * following the intents they start, then reads what the server recorded in its applications array.
 * The test plays the camera, writing a JPEG to the output path and answering the result, and a
 * content provider under the MediaStore authority answers the scan request that follows.
 */
package com.hc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hc.view.Apply;
import com.hc.view.BuinessInfo;
import com.hc.view.BuinessSelect;
import com.hc.view.BuinessSuccess;
import com.hc.view.DialogList;
import com.hc.view.ExchangeCardFiveLast;
import com.hc.view.ExchangeCardOwnerAndDriver;
import com.hc.view.ExchangeCardTwoLast;
import com.hc.view.GalleryActivity;
import com.hc.view.ImageZoom;
import com.hc.view.PersonalInfor;
import com.hc.view.R;
import com.hc.view.TrafficBuiness;
import com.hc.view.UserPay;
import com.hc.view.service.UploadImage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

/** Jobs 16-18: contact changes with ID photos and their upload, a replacement, the progress list and its QR code. */
public class BusinessTest extends AppTestBase {
	/**
	 * The fixed paths the screens save the front and back ID photos to; tests decode them and
	 * compare their sizes with the upload.
	 */
	static final File FRONT = new File("/sdcard/image_positive.jpg"), BACK = new File("/sdcard/image_opposite.jpg");

	/** the device's media scanner, which the framework asks (targetSdk 17) to scan a camera's output file: it answers with the file's uri */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Answers the scan call with the file's uri under EXTRA_STREAM; the other methods give
		 * empty answers.
		 */
		@Override public Bundle call(String method, String path, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return b;
		}
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void mediaScanner() {
		// Registered before each test so the provider is in place when a photo result arrives.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
	}

	/**
	 * Runs before and after each test so a leftover photo cannot change whether a button opens the
	 * camera or the action list.
	 */
	@Before
	@After
	public void removePhotos() {
		FRONT.delete();
		BACK.delete();
	}

	private static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private static Intent clickRow(Activity a, int listId, int row) {
		ListView lv = (ListView) a.findViewById(listId);
		// Clicking a freshly built row view runs the list's item listener; the result is null when
		// the click started no activity, as when a dialog opens instead.
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
		return shadowOf(a).getNextStartedActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** TrafficBuiness row 0 (owner) or 1 (driver) → Apply → the contact change screen, its handling unit loaded */
	private ExchangeCardOwnerAndDriver openContactChange(int row) throws Exception {
		// Row 0 is the owner change and row 1 the driver change.
		Intent i = clickRow(start(TrafficBuiness.class, null), R.id.traffic_listView, row);
		assertEquals(Apply.class.getName(), i.getComponent().getClassName());
		Apply apply = start(Apply.class, i);
		apply.findViewById(R.id.apply_button_apply).performClick();
		ExchangeCardOwnerAndDriver ex = start(ExchangeCardOwnerAndDriver.class, shadowOf(apply).getNextStartedActivity());
		final Spinner cbdw = (Spinner) ex.findViewById(R.id.chengbandanwei_spinner);
		// The spinner gets its tag, the unit code, only once the handling-unit answer has arrived.
		assertTrue(waitFor(() -> cbdw.getTag() != null));
		return ex;
	}

	/** taps a photo button with no photo yet: the camera is asked to write the file, which it does, and answers OK */
	private static void takePhoto(Activity a, int button) throws Exception {
		a.findViewById(button).performClick();
		// Takes the camera request off the queue, so the next check sees only later starts.
		Intent cam = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
		File f = new File(((Uri) cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		f.getParentFile().mkdirs();
		// A blank 960 x 1600 JPEG; the screen scales it by 480 / 960 = 0.5 to 480 x 800 and crops
		// it to 640 high.
		ImageIO.write(new BufferedImage(960, 1600, BufferedImage.TYPE_INT_RGB), "jpg", f);
		shadowOf(a).receiveResult(cam, Activity.RESULT_OK, new Intent());
	}

	private JsonArray applications() {
		return server.data().getAsJsonArray("applications");
	}

	@Test
	public void ownerContactChangeShowsInProgressListWithQr() throws Exception {
		login("zhangsan01", "123456");
		final ExchangeCardOwnerAndDriver ex = openContactChange(0);
		// The form is prefilled from the profile: plate with prefix, the VIN's last six digits, ID
		// number and postcode.
		assertEquals("新A12345", text(ex, R.id.hphm_edit));
		assertEquals("184843", text(ex, R.id.clsbdh_edit));
		assertEquals("650102198001011234", text(ex, R.id.zjhm_edit));
		assertEquals("830000", text(ex, R.id.yzbm_edit));
		Spinner cbdw = (Spinner) ex.findViewById(R.id.chengbandanwei_spinner);
		// The selected unit and its code come from the server's unit list.
		assertEquals("650100000400", cbdw.getTag());
		assertEquals("乌鲁木齐市公安局交通警察支队车辆管理所", cbdw.getSelectedItem());
		((EditText) ex.findViewById(R.id.current_telephone_edit)).setText("13912345678");
		ex.findViewById(R.id.commit).performClick();
		// Finishing marks the server's acceptance, after which BuinessSuccess is started.
		assertTrue(waitFor(() -> ex.isFinishing()));
		assertEquals(BuinessSuccess.class.getName(), shadowOf(ex).getNextStartedActivity().getComponent().getClassName());
		// The server is started afresh for each test, so index 0 is this test's application.
		JsonObject y = applications().get(0).getAsJsonObject();
		assertEquals("CreateYwsq_CLLXFS", y.get("Method").getAsString());
		assertEquals("13912345678", y.getAsJsonObject("Form").get("LXDH").getAsString());
		String lsh = y.get("Lsh").getAsString();

		// Row 5 of the business list opens the progress list.
		final BuinessSelect sel = start(BuinessSelect.class, clickRow(start(TrafficBuiness.class, null), R.id.traffic_listView, 5));
		final ListView lv = (ListView) sel.findViewById(R.id.select_listView);
		// The adapter is set only when the list answer arrives.
		assertTrue(waitFor(() -> lv.getAdapter() != null));
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("变更机动车联系方式", ((TextView) row.findViewById(R.id.select_text_one)).getText().toString());
		assertEquals("申请", ((TextView) row.findViewById(R.id.select_text_two)).getText().toString());
		assertEquals(lsh, ((TextView) row.findViewById(R.id.select_text_three)).getText().toString());
		String sqsj = y.get("Sqsj").getAsString(); // the time applied, at the server's +0800
		// substring skips the first six characters and stops at '+', leaving epoch milliseconds,
		// which are formatted at UTC+8 as the row must show them.
		assertEquals(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.ofHours(8)).format(Instant.ofEpochMilli(
				Long.parseLong(sqsj.substring(6, sqsj.indexOf('+'))))), ((TextView) row.findViewById(R.id.select_text_four)).getText().toString());
		row.performClick();
		BuinessInfo info = start(BuinessInfo.class, shadowOf(sel).getNextStartedActivity());
		final ImageView qr = (ImageView) info.findViewById(R.id.buiness_info_image);
		final Drawable placeholder = qr.getDrawable();
		// The QR code replaces the placeholder drawable once loaded; the check compares identity,
		// not pixels.
		assertTrue(waitFor(() -> qr.getDrawable() != placeholder));
		assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);
		assertFalse(info.isFinishing());
	}

	@Test
	public void idPhotoIsTakenViewedInGalleryAndDeleted() throws Exception {
		login("zhangsan01", "123456");
		ExchangeCardOwnerAndDriver ex = openContactChange(0);
		takePhoto(ex, R.id.upLoadPlus);
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		// inJustDecodeBounds reads only the size, without decoding pixels.
		BitmapFactory.decodeFile(FRONT.getPath(), o);
		assertEquals(480, o.outWidth); // scaled to 480 wide, cropped to 640 high
		assertEquals(640, o.outHeight);

		ex.findViewById(R.id.upLoadPlus).performClick(); // a photo exists: its action list opens
		Intent i = shadowOf(ex).getNextStartedActivity();
		assertEquals(DialogList.class.getName(), i.getComponent().getClassName());
		DialogList menu = start(DialogList.class, i);
		// Row 1 of the action list opens the gallery on this photo's file name.
		Intent g = clickRow(menu, R.id.config_listview, 1);
		assertEquals("image_positive.jpg", g.getStringExtra("ImageName"));
		Gallery gallery = (Gallery) start(GalleryActivity.class, g).findViewById(R.id.gallery);
		// Only the front photo exists, so the gallery holds one image.
		assertEquals(1, gallery.getAdapter().getCount());
		assertTrue(((ImageView) gallery.getAdapter().getView(0, null, gallery)).getDrawable() instanceof BitmapDrawable);

		ex.findViewById(R.id.upLoadPlus_bj).performClick();
		i = shadowOf(ex).getNextStartedActivity();
		// The demo button asks ImageZoom for the front example.
		assertEquals("PHOTO_ONE", i.getStringExtra("IMAGE_NAME"));
		assertTrue(((ImageView) start(ImageZoom.class, i).findViewById(R.id.image)).getDrawable() != null);

		ex.findViewById(R.id.upLoadPlus).performClick(); // retake: confirm, and the camera's thumbnail is saved
		menu = start(DialogList.class, shadowOf(ex).getNextStartedActivity());
		clickRow(menu, R.id.config_listview, 0);
		// The retake must be confirmed before the camera is asked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the dialog click left on the main looper before the camera request is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent cam = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
		// The camera returns a 120 x 160 bitmap in data; the screen writes it over the front
		// photo, so its width then reads 120.
		shadowOf(menu).receiveResult(cam, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)));
		assertTrue(menu.isFinishing());
		// o still has inJustDecodeBounds set, so only the new size is read.
		BitmapFactory.decodeFile(FRONT.getPath(), o);
		assertEquals(120, o.outWidth);

		ex.findViewById(R.id.upLoadPlus).performClick();
		menu = start(DialogList.class, shadowOf(ex).getNextStartedActivity());
		// Row 2 deletes the photo and closes the menu.
		clickRow(menu, R.id.config_listview, 2);
		assertFalse(FRONT.exists());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void driverContactChangeUploadsPhotosWithItsLsh() throws Exception {
		login("zhangsan01", "123456");
		final ExchangeCardOwnerAndDriver ex = openContactChange(1);
		// The driver form shows the licence file number from the profile.
		assertEquals("650100100001", text(ex, R.id.dabh_edit));
		takePhoto(ex, R.id.upLoadPlus);
		// The second button takes the back photo.
		takePhoto(ex, R.id.upLoad);
		ex.findViewById(R.id.commit).performClick();
		assertTrue(waitFor(() -> ex.isFinishing()));
		JsonObject y = applications().get(0).getAsJsonObject();
		assertEquals("CreateYwsq_JZLXFS", y.get("Method").getAsString());

		Intent service;
		do // past NotifService, which the login started
			service = shadowOf(app).getNextStartedService();
		while (!UploadImage.class.getName().equals(service.getComponent().getClassName()));
		// Robolectric does not run started services, so UploadImage is built from the captured
		// intent and given one start command.
		Robolectric.buildService(UploadImage.class, service).create().startCommand(0, 1);
		assertTrue(waitFor(() -> "图片上传完成".equals(toast())));
		// The upload records the application's serial, tying the photos to it.
		assertEquals(y.get("Lsh").getAsString(), app.getSharedPreferences("Users", 0).getString("CurrentLsh", ""));
		JsonObject pics = y.getAsJsonObject("Pics");
		// The MIME decoder accepts line breaks in the Base64; equal lengths show each file was
		// sent whole.
		assertEquals(FRONT.length(), Base64.getMimeDecoder().decode(pics.get("B1").getAsString()).length);
		assertEquals(BACK.length(), Base64.getMimeDecoder().decode(pics.get("B2").getAsString()).length);
	}

	@Test
	public void licenceReplacementIsStored() throws Exception {
		login("zhangsan01", "123456");
		// value and title are the extras the screen reads for the replacement kind and its header.
		Intent i = new Intent(app, ExchangeCardTwoLast.class).putExtra("value", 1).putExtra("title", "补换驾驶证");
		final ExchangeCardTwoLast ex = start(ExchangeCardTwoLast.class, i);
		assertEquals("补换驾驶证", text(ex, R.id.traffic_header_title));
		assertEquals("张三", text(ex, R.id.lianxi_geren_edit));
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: an empty file holds no picture
		ex.findViewById(R.id.upLoadPlus).performClick(); // the camera answers OK but wrote nothing
		// The camera request is answered OK while nothing was written to the file.
		shadowOf(ex).receiveResult(shadowOf(ex).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		assertEquals(0, FRONT.length()); // nor did the screen
		ex.findViewById(R.id.commit).performClick();
		// A missing mailing address is refused before any call.
		assertEquals("请输入邮寄地址", toast());
		((EditText) ex.findViewById(R.id.youji_address_edit)).setText("乌鲁木齐市天山区解放北路1号");
		ex.findViewById(R.id.commit).performClick();
		assertTrue(waitFor(() -> ex.isFinishing()));
		assertEquals(BuinessSuccess.class.getName(), shadowOf(ex).getNextStartedActivity().getComponent().getClassName());
		JsonObject y = applications().get(0).getAsJsonObject();
		assertEquals("CreateYwsq_JSZ", y.get("Method").getAsString());
		assertEquals("D", y.get("Ywfl").getAsString());
		assertEquals("A", y.get("Ywyy").getAsString()); // 有效期满换证
		// The handling unit sent is the same default unit seen on the contact form.
		assertEquals("650100000400", y.getAsJsonObject("Form").get("GLBM").getAsString());
		// The business type is also saved in the Buiness preferences.
		assertEquals("K", app.getSharedPreferences("Buiness", 0).getString("YWLX", ""));
	}

	/** The certificate screen opened for a reissue (value 2), by an owner with an old 15-digit ID and no real name on file. */
	@Test
	public void certificateReissueWithOldIdNumber() throws Exception {
		JsonObject owner = server.data().getAsJsonArray("accounts").get(0).getAsJsonObject();
		// Changed in the server data before login, so the profile carries it; getCsrq turns
		// 650102800101123 into 19 + 800101 = 19800101, sent as 1980-01-01.
		owner.addProperty("Sfzmhm", "650102800101123");
		// Without a real name, the contact person field starts empty.
		owner.remove("RealName");
		login("zhangsan01", "123456");
		// value 2 opens the screen for a reissue.
		Intent i = new Intent(app, ExchangeCardFiveLast.class).putExtra("value", 2).putExtra("title", "补领合格证");
		final ExchangeCardFiveLast ex = start(ExchangeCardFiveLast.class, i);
		assertEquals("", text(ex, R.id.lianxi_geren_edit));
		((EditText) ex.findViewById(R.id.youji_address_edit)).setText("乌鲁木齐市天山区解放北路1号");
		ex.findViewById(R.id.commit).performClick();
		assertTrue(waitFor(() -> ex.isFinishing()));
		JsonObject y = applications().get(0).getAsJsonObject();
		assertEquals("CreateYwsq_JYHGZ", y.get("Method").getAsString());
		assertEquals("H", y.get("Ywyy").getAsString()); // 补领合格证
		assertEquals("1980-01-01", y.getAsJsonObject("Form").get("CSRQ").getAsString());
	}

	@Test
	public void contactFieldsAreCheckedBeforeSending() throws Exception {
		login("zhangsan01", "123456");
		ExchangeCardOwnerAndDriver ex = openContactChange(0);
		Object[][] cases = { { R.id.current_telephone_edit, "", "请输入电话号码" }, { R.id.current_telephone_edit, "0991123", "请输入正确的电话号码" },
				{ R.id.email_edit, "zhangsan@", "请输入正确的电子邮件" }, { R.id.yzbm_edit, "083000", "请输入正确的邮政编码" },
				{ R.id.address_edit, "", "请输入联系地址" } };
		for (Object[] c : cases) {
			EditText e = (EditText) ex.findViewById((Integer) c[0]);
			String keep = e.getText().toString();
			// Each case spoils one field, reads the local toast and restores the field, so the
			// next case fails only on its own field.
			e.setText((String) c[1]);
			ex.findViewById(R.id.commit).performClick();
			assertEquals(c[2], toast());
			e.setText(keep);
		}
		assertFalse(ex.isFinishing());
		// Local refusals sent nothing to the server.
		assertEquals(0, applications().size());

		((EditText) ex.findViewById(R.id.hphm_edit)).setText("新A99999"); // not the user's car: the server's Msg is shown
		ex.findViewById(R.id.commit).performClick();
		// This message comes from the server, so it is polled, and no application is stored.
		assertTrue(waitFor(() -> "车辆信息不符，请核对号牌号码和车架号".equals(toast())));
		assertEquals(0, applications().size());
	}

	@Test
	public void withoutLoginOrProfileOrApplications() throws Exception {
		TrafficBuiness tb = start(TrafficBuiness.class, null);
		// Logged out, the row starts nothing and asks for a login instead.
		assertNull(clickRow(tb, R.id.traffic_listView, 0));
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还没有登录，是否登录", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles so the positive button's work runs before the start is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PersonalInfor.class.getName(), shadowOf(tb).getNextStartedActivity().getComponent().getClassName());

		login("wangwu_88", "888888"); // nothing bound
		ExchangeCardOwnerAndDriver ex = openContactChange(1);
		d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// With nothing bound, the contact form asks the user to complete the profile.
		assertEquals("请先完善个人基本信息", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming opens UserPay and closes the form.
		assertEquals(UserPay.class.getName(), shadowOf(ex).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ex.isFinishing());

		login("lisi_2013", "abc12345"); // no applications yet
		Intent select = clickRow(start(TrafficBuiness.class, null), R.id.traffic_listView, 5);
		int shown = ShadowToast.shownToastCount();
		Robolectric.buildActivity(BuinessSelect.class, select).create().destroy(); // left before the answer: it shows nothing
		// Forty rounds of 50 ms give about 2 s without moving the clock, time for any late answer
		// to show a toast.
		settle(40, Duration.ZERO); // well past its answer
		assertEquals(shown, ShadowToast.shownToastCount());
		start(BuinessSelect.class, select);
		// A screen that stays open gets the answer and reports that there are no applications.
		assertTrue(waitFor(() -> "无办理业务".equals(toast())));
	}
}
