/*
 * Robolectric tests of the partner home tab, the 4S brand and shop lists, the shop detail and the
 * news screen. Each test builds a screen, waits for the test server's replies to fill its rows,
 * then taps rows or buttons and follows the started intent into the next screen built from it. The
 * server's news and companies data is edited before building to test a gallery with no news and a
 * long list that mixes promoted and plain shops. The row helper finds a brand row among the
 * visible children of the brand list by its name.
 */
package com.hc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hc.view.FourServiceDetail;
import com.hc.view.FourServiceListActivity;
import com.hc.view.FourServiceNews;
import com.hc.view.FriendsHome;
import com.hc.view.NewFourService;
import com.hc.view.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The shared app, server, waitFor, toast and settle come from AppTestBase.
 */
public class PartnerShopTest extends AppTestBase {

	/** Job 19: the SN01 gallery and SN03 sale rows each open the news screen, which shows SN02; the four buttons open their screens. */
	@Test
	public void galleryAndSaleRowsOpenNews() throws Exception {
		// The controller is kept so that the screen can be closed at the end of the test.
		ActivityController<FriendsHome> c = Robolectric.buildActivity(FriendsHome.class).setup();
		final FriendsHome home = c.get();
		final LinearLayout sale = (LinearLayout) home.findViewById(R.id.sale_ly);
		final Gallery gallery = (Gallery) home.findViewById(R.id.gallery);
		// The sale rows and the gallery come from separate replies, so the test waits for both.
		assertTrue(waitFor(() -> sale.getChildCount() == 2 && gallery.getAdapter() != null));
		assertEquals("全新奥迪A4L到店品鉴", ((TextView) home.findViewById(R.id.gallery_text)).getText().toString());
		final TextView num = (TextView) home.findViewById(R.id.gallery_num);
		// The counter shows the current news out of the two gallery news.
		assertEquals("1/2", num.getText().toString());
		((ViewGroup) gallery.getSelectedView()).getChildAt(0).performClick();
		Intent news = shadowOf(home).getNextStartedActivity();
		assertEquals(FourServiceNews.class.getName(), news.getComponent().getClassName());
		assertEquals(1, news.getIntExtra("NewsID", 0));
		// The gallery turns on its own, so the test waits until the counter reaches the second
		// item.
		assertTrue(waitFor(() -> num.getText().toString().equals("2/2")));
		assertEquals("冬季车辆免费检测周", ((TextView) home.findViewById(R.id.gallery_text)).getText().toString());

		// The sale rows are built with a title view of id 2, so that view is looked up by that
		// number.
		assertEquals("雪地胎团购", ((TextView) sale.getChildAt(0).findViewById(2)).getText().toString());
		sale.getChildAt(1).performClick();
		news = shadowOf(home).getNextStartedActivity();
		assertEquals(4, news.getIntExtra("NewsID", 0));
		final FourServiceNews screen = Robolectric.buildActivity(FourServiceNews.class, news).setup().get();
		final TextView title = (TextView) screen.findViewById(R.id.newsTitle);
		assertTrue(waitFor(() -> title.getText().length() > 0));
		assertEquals("驾校冬季班报名", title.getText().toString());
		assertEquals("作者：天山驾校", ((TextView) screen.findViewById(R.id.author)).getText().toString());
		assertEquals("首页活动", ((TextView) screen.findViewById(R.id.four_service_title)).getText().toString());
		// The news body is loaded into the WebView with a base URL, so that is the load that is
		// read.
		assertTrue(shadowOf((WebView) screen.findViewById(R.id.newsContent)).getLastLoadDataWithBaseURL().data.contains("学费九折"));

		home.findViewById(R.id.to_new_fourservice).performClick();
		assertEquals(NewFourService.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The three buttons open the same list screen with data "2", "3" and "4" in button order.
		int[] buttons = { R.id.to_maintain, R.id.to_drivingschool, R.id.to_rentcar };
		for (int i = 0; i < 3; i++) {
			home.findViewById(buttons[i]).performClick();
			Intent list = shadowOf(home).getNextStartedActivity();
			assertEquals(FourServiceListActivity.class.getName(), list.getComponent().getClassName());
			assertEquals(String.valueOf(i + 2), list.getStringExtra("data"));
		}

		// The counter is recorded before closing, so any later turn would change it.
		String at = num.getText().toString();
		c.pause().stop().destroy(); // closed: the gallery turns no more
		settle(70, Duration.ZERO); // past its next turn, 3 s on
		assertEquals(at, num.getText().toString());
	}

	/** No news for the gallery: the tab shows its sale rows all the same. */
	@Test
	public void galleryWithoutNews() throws Exception {
		// asList is a live view of the JSON array, so removeIf deletes the gallery's Type "1" news
		// from the server data.
		server.data().getAsJsonArray("news").asList().removeIf(n -> n.getAsJsonObject().get("Type").getAsString().equals("1"));
		FriendsHome home = Robolectric.buildActivity(FriendsHome.class).setup().get();
		final LinearLayout sale = (LinearLayout) home.findViewById(R.id.sale_ly);
		// SN01 in public_info marks that the gallery reply has arrived.
		assertTrue(waitFor(() -> sale.getChildCount() == 2 && app.getSharedPreferences("public_info", 0).contains("SN01")));
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle(); // its answer, stored before it is handed on, is handled
		// With no gallery news, no adapter is set and the caption stays empty.
		assertNull(((Gallery) home.findViewById(R.id.gallery)).getAdapter());
		assertEquals("", ((TextView) home.findViewById(R.id.gallery_text)).getText().toString());
	}

	/** Job 20: a brand opens its 4S shops (SD01, promoted row), a shop its detail (SD02), a product its news. */
	@Test
	public void brandToShopToDetailToNews() throws Exception {
		NewFourService brands = Robolectric.buildActivity(NewFourService.class).setup().get();
		final ExpandableListView lv = (ExpandableListView) brands.findViewById(R.id.four_service_car_item_group_lv);
		assertTrue(waitFor(() -> row(lv, "奥迪") != null));
		row(lv, "奥迪").performClick();
		Intent next = shadowOf(brands).getNextStartedActivity();
		// The brand row passes its name as the data extra.
		assertEquals("奥迪", next.getStringExtra("data"));

		FourServiceListActivity shops = Robolectric.buildActivity(FourServiceListActivity.class, next).setup().get();
		final ListView list = (ListView) shops.findViewById(R.id.lv);
		assertTrue(waitFor(() -> list.getChildCount() == 1));
		// The promoted shop row carries a sale view with its offer.
		assertEquals("奥迪Q5年末特惠", ((TextView) list.getChildAt(0).findViewById(R.id.sale)).getText().toString());
		shadowOf(list).performItemClick(0);
		next = shadowOf(shops).getNextStartedActivity();
		assertEquals("1", next.getStringExtra("CompanyID"));

		FourServiceDetail detail = Robolectric.buildActivity(FourServiceDetail.class, next).setup().get();
		final LinearLayout products = (LinearLayout) detail.findViewById(R.id.lv_ly);
		assertTrue(waitFor(() -> products.getChildCount() == 1));
		assertEquals("新疆奥龙奥迪4S店", ((TextView) detail.findViewById(R.id.four_service_name)).getText().toString());
		assertEquals("乌鲁木齐市高新区长春南路266号", ((TextView) detail.findViewById(R.id.address)).getText().toString());
		TextView summary = (TextView) detail.findViewById(R.id.summary);
		// The summary starts cut short with "..." and shows its full text after a tap.
		assertEquals("奥迪授权经销商，集整车销售...", summary.getText().toString());
		summary.performClick();
		assertTrue(summary.getText().toString().endsWith("信息反馈于一体。"));
		detail.findViewById(R.id.totel).performClick();
		next = shadowOf(detail).getNextStartedActivity();
		// The detail's phone button opens the dialer with ACTION_DIAL rather than calling.
		assertEquals(Intent.ACTION_DIAL, next.getAction());
		assertEquals("tel:0991-3661234", next.getDataString());
		products.getChildAt(0).performClick();
		next = shadowOf(detail).getNextStartedActivity();
		assertEquals(FourServiceNews.class.getName(), next.getComponent().getClassName());
		assertEquals(5, next.getIntExtra("NewsID", 0));
	}

	/** Job 20: in a long list of promoted and plain shops every row keeps its own layout while the list scrolls. */
	@Test
	public void scrolledShopRowsKeepTheirLayout() throws Exception {
		// Twelve copies of the first company are added. Even i gives a plain 普通 name with
		// OrderFlag 1, odd i a promoted 推荐 name with OrderFlag 5, for 13 rows in all.
		JsonArray shops = server.data().getAsJsonArray("companies");
		for (int i = 0; i < 12; i++) {
			JsonObject c = shops.get(0).getAsJsonObject().deepCopy();
			c.addProperty("CompanyName", (i % 2 == 0 ? "普通" : "推荐") + i);
			c.addProperty("OrderFlag", i % 2 == 0 ? 1 : 5);
			shops.add(c);
		}
		FourServiceListActivity screen = Robolectric.buildActivity(FourServiceListActivity.class, new Intent().putExtra("data", "奥迪")).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.lv);
		assertTrue(waitFor(() -> list.getCount() == 13 && list.getChildCount() > 0));
		for (int k = 0; k < 8; k++) {
			// Scrolling one row height at a time, eight times, makes recycled row views pass
			// between the two kinds.
			list.scrollListBy(list.getChildAt(0).getHeight());
			for (int i = 0; i < list.getChildCount(); i++) {
				String name = ((TextView) list.getChildAt(i).findViewById(R.id.CompanyName)).getText().toString();
				// Only rows named 普通 must lack the sale view, and the name is the assert message.
				assertEquals(name, !name.startsWith("普通"), list.getChildAt(i).findViewById(R.id.sale) != null);
			}
		}
	}

	/** Search: empty and unknown names say so, a known one scrolls to its row, as the letter bar does; a brand without shops shows nodata. */
	@Test
	public void searchLetterBarAndEmptyShopList() throws Exception {
		NewFourService brands = Robolectric.buildActivity(NewFourService.class).setup().get();
		final ExpandableListView lv = (ExpandableListView) brands.findViewById(R.id.four_service_car_item_group_lv);
		assertTrue(waitFor(() -> row(lv, "奥迪") != null));
		// 丰田 is not among the rows shown at first.
		assertNull(row(lv, "丰田"));
		EditText search = (EditText) brands.findViewById(R.id.search_et);
		View go = brands.findViewById(R.id.search_btn);
		go.performClick();
		assertEquals("查询不能为空", toast());
		search.setText("一汽");
		go.performClick();
		assertEquals("无查询数据", toast());
		// A successful search shows no toast, so the toast count must not change.
		int shown = ShadowToast.shownToastCount();
		search.setText("丰田");
		go.performClick();
		assertEquals(shown, ShadowToast.shownToastCount());
		// After the search the list holds 丰田 and no longer shows 奥迪.
		assertTrue(waitFor(() -> row(lv, "丰田") != null && row(lv, "奥迪") == null));

		View bar = brands.findViewById(R.id.four_service_assortView);
		// A tap near the top of the letter bar brings the full brand list back, so 奥迪 shows again.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() / 52f, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, bar.getHeight() / 52f, 0));
		assertTrue(waitFor(() -> row(lv, "奥迪") != null));

		search.setText("丰田");
		go.performClick();
		assertTrue(waitFor(() -> row(lv, "丰田") != null));
		row(lv, "丰田").performClick();
		FourServiceListActivity shops = Robolectric.buildActivity(FourServiceListActivity.class, shadowOf(brands).getNextStartedActivity()).setup().get();
		final View nodata = shops.findViewById(R.id.nodata);
		// This brand's shop list is empty, so the nodata view is shown.
		assertTrue(waitFor(() -> nodata.getVisibility() == View.VISIBLE));
	}

	/**
	 * Visible children without the name view are skipped, and null is returned when no visible row
	 * shows the name.
	 */
	private static View row(ExpandableListView lv, String name) {
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView tv = (TextView) lv.getChildAt(i).findViewById(R.id.four_service_car_item_group_tv2);
			if (tv != null && tv.getText().toString().equals(name)) return lv.getChildAt(i);
		}
		return null;
	}
}
