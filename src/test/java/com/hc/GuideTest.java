/*
 * Robolectric tests that build the guide, 4S-shop and rescue screens, wait until their lists are
 * filled, then click rows and check the texts shown, the intents started and the results returned.
 * Most screens load from the test server in the background, so each test polls with the inherited
 * waitFor until the adapter or the rows appear. The screens read from raw resources or from cached
 * preferences are filled on setup() or after one idle of the main looper, so those tests need no
 * polling. openGroup expands or collapses a group the way a tap does, and assertCall pops the next
 * started activity and checks it is an ACTION_CALL to the given number.
 */
package com.hc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.hc.domain.GetCarMap;
import com.hc.domain.InitData;
import com.hc.view.BsznActivity;
import com.hc.view.BsznDetailActivity;
import com.hc.view.ChangeCar;
import com.hc.view.EmergencyRescue;
import com.hc.view.FourService;
import com.hc.view.FourServiceBrandList;
import com.hc.view.FourServiceCarList;
import com.hc.view.FourServiceDetail;
import com.hc.view.MaintainActivity;
import com.hc.view.NewFourService;
import com.hc.view.R;
import com.hc.view.RentVel;
import com.hc.view.RepairVel;
import com.hc.view.ResuceHelp;
import com.hc.view.VelInsurance;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Job 21: the guide, shop and rescue screens started by intent. */
public class GuideTest extends AppTestBase {

	/** CMSPage lists: FourService (c4sd) and EmergencyRescue (the given category) show each entry's details and call its number. */
	@Test
	public void cmsListsShowEntriesAndCall() throws Exception {
		FourService shops = Robolectric.buildActivity(FourService.class).setup().get();
		final ExpandableListView lv = (ExpandableListView) shops.findViewById(R.id.ExpandableListView01);
		// The adapter is set only once the reply arrives. With every group collapsed, each visible
		// child is a group header, so two children mean two shops are listed.
		assertTrue(waitFor(() -> lv.getExpandableListAdapter() != null && lv.getChildCount() == 2));
		assertEquals("新疆广汇大众4S店", ((TextView) lv.getChildAt(1).findViewById(R.id.four_service_name)).getText().toString());
		// Expanding group 0 puts its detail row directly after its header, so the detail becomes
		// child 1 and the second header moves to child 2.
		openGroup(lv, 0);
		View child = lv.getChildAt(1);
		assertEquals("www.aolong-audi.example", ((TextView) child.findViewById(R.id.four_service_url)).getText().toString());
		LinearLayout info = (LinearLayout) child.findViewById(R.id.four_service_infoList);
		// The info list of the first shop holds two rows. The next check reads the second view of
		// the second row.
		assertEquals(2, info.getChildCount());
		assertEquals("保养八折", ((TextView) ((LinearLayout) info.getChildAt(1)).getChildAt(1)).getText().toString());
		// The call button starts a call intent directly, and assertCall takes it off the
		// started-activity queue.
		child.findViewById(R.id.child_call).performClick();
		assertCall(shops, "tel:0991-3661234");

		// The methodName extra picks the category the screen asks for, and title fills its header.
		Intent i = new Intent(app, EmergencyRescue.class).putExtra("methodName", "jjjy").putExtra("title", "紧急救援");
		EmergencyRescue rescue = Robolectric.buildActivity(EmergencyRescue.class, i).setup().get();
		final ExpandableListView elv = (ExpandableListView) rescue.findViewById(R.id.ExpandableListView02);
		assertTrue(waitFor(() -> elv.getExpandableListAdapter() != null && elv.getChildCount() == 2));
		assertEquals("天山道路救援", ((TextView) elv.getChildAt(1).findViewById(R.id.group_title)).getText().toString());
		openGroup(elv, 1);
		// With group 1 open the children are header 0, header 1 and then group 1's detail, so the
		// detail is child 2.
		child = elv.getChildAt(2);
		assertEquals("0991-4567000", ((TextView) child.findViewById(R.id.child_phone)).getText().toString());
		child.findViewById(R.id.child_btn).performClick();
		assertCall(rescue, "tel:0991-4567000");
	}

	/** BsznActivity lists the andrzn guides; a guide opens BsznDetailActivity, which shows its CMSContent. */
	@Test
	public void guideListOpensGuide() throws Exception {
		BsznActivity guides = Robolectric.buildActivity(BsznActivity.class).setup().get();
		final ListView lv = (ListView) guides.findViewById(R.id.bszn_lv);
		// Three rows mean the guide list reply has been bound.
		assertTrue(waitFor(() -> lv.getChildCount() == 3));
		shadowOf(lv).performItemClick(1);
		// getNextStartedActivity pops the intent, and the detail screen is then built from that
		// same intent so its title extra carries through.
		Intent next = shadowOf(guides).getNextStartedActivity();
		assertEquals("补换领驾驶证办理指南", next.getStringExtra("title"));
		BsznDetailActivity guide = Robolectric.buildActivity(BsznDetailActivity.class, next).setup().get();
		final WebView web = (WebView) guide.findViewById(R.id.bszn_summary);
		// The WebView is filled after the detail reply, so the test polls until loadData has been
		// called at least once.
		assertTrue(waitFor(() -> shadowOf(web).getLastLoadData() != null));
		assertTrue(shadowOf(web).getLastLoadData().data.contains("驾驶证有效期满前90日内可申请换证"));
		assertEquals("补换领驾驶证办理指南", ((TextView) guide.findViewById(R.id.main_header_title)).getText().toString());
	}

	/** FourServiceBrandList shows the brands NewFourService cached; a brand opens FourServiceCarList, which asks SB03 for its cars. */
	@Test
	public void cachedBrandsOpenCarList() throws Exception {
		// NewFourService is started only so that it fetches the brands and caches them under
		// CAR_ITEM in public_info. FourServiceBrandList reads that cache, so the brand list must
		// not be built before the key exists.
		Robolectric.buildActivity(NewFourService.class).setup();
		assertTrue(waitFor(() -> app.getSharedPreferences("public_info", 0).contains("CAR_ITEM")));
		FourServiceBrandList brands = Robolectric.buildActivity(FourServiceBrandList.class).setup().get();
		ExpandableListView lv = (ExpandableListView) brands.findViewById(R.id.four_service_car_item_group_lv);
		// The brand list reads the cache without a network call, so one idle of the main looper is
		// enough to lay out its rows.
		shadowOf(Looper.getMainLooper()).idle();
		View audi = lv.getChildAt(1);
		assertEquals("奥迪", ((TextView) audi.findViewById(R.id.four_service_car_item_group_tv2)).getText().toString());
		audi.performClick();
		Intent next = shadowOf(brands).getNextStartedActivity();
		// The car list is built from the intent the brand click started, which carries the brand
		// used for its header and its SB03 request.
		FourServiceCarList cars = Robolectric.buildActivity(FourServiceCarList.class, next).setup().get();
		assertEquals("奥迪", ((TextView) cars.findViewById(R.id.main_header_title)).getText().toString());
		final ListView list = (ListView) cars.findViewById(R.id.lv);
		// The adapter count becomes 2 only when the SB03 reply is bound, and its items are plain
		// strings.
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		assertEquals("奥迪Q5", list.getAdapter().getItem(1));
	}

	/** MaintainActivity lists the companies of its flag and opens one's FourServiceDetail, which reads the OrderFlag passed. */
	@Test
	public void maintainListOpensDetail() throws Exception {
		// The flag extra selects which companies the screen lists, and title fills its header.
		Intent i = new Intent(app, MaintainActivity.class).putExtra("flag", "2").putExtra("title", "维修保养");
		MaintainActivity list = Robolectric.buildActivity(MaintainActivity.class, i).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.lv);
		assertTrue(waitFor(() -> lv.getChildCount() == 1));
		shadowOf(lv).performItemClick(0);
		Intent next = shadowOf(list).getNextStartedActivity();
		// The company row passes its OrderFlag on as a string extra, and the detail screen reads
		// it.
		assertEquals("1", next.getStringExtra("OrderFlag"));
		FourServiceDetail detail = Robolectric.buildActivity(FourServiceDetail.class, next).setup().get();
		final TextView summary = (TextView) detail.findViewById(R.id.summary);
		assertTrue(waitFor(() -> summary.getText().length() > 0));
		assertEquals("一类汽车维修企业，钣金喷漆、快修快保。", summary.getText().toString());
		assertEquals("0991-4567890", ((TextView) detail.findViewById(R.id.tel)).getText().toString());
		// For this company the product section stays hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.lv_ly).getVisibility());

		// another flag lists its own companies only, not those of the flag opened before
		i = new Intent(app, MaintainActivity.class).putExtra("flag", "3").putExtra("title", "驾校");
		final ListView schools = (ListView) Robolectric.buildActivity(MaintainActivity.class, i).setup().get().findViewById(R.id.lv);
		// The test waits until the last visible row names the school, so the count check below
		// runs on the list for flag 3 and not on rows from flag 2.
		assertTrue(waitFor(() -> schools.getChildCount() > 0
				&& "天山驾驶员培训学校".equals(((TextView) schools.getChildAt(schools.getChildCount() - 1).findViewById(R.id.CompanyName)).getText().toString())));
		// One row in the adapter shows that nothing from the flag 2 list was carried over.
		assertEquals(1, schools.getAdapter().getCount());

		// a failed call on a later visit leaves the cached list shown, and its rows still open
		app.getSharedPreferences("ipaddress", 0).edit().putString("ip1", server.url(StandInServer.WCS_PATH)).commit();
		// putExtra changes the same intent, so the flag goes back to 2 while the title stays 驾校.
		list = Robolectric.buildActivity(MaintainActivity.class, i.putExtra("flag", "2")).setup().get();
		final ListView cached = (ListView) list.findViewById(R.id.lv);
		assertTrue(waitFor(() -> ShadowToast.showedToast("连接异常，请稍后重试")));
		// settle gives late posts from the failed call a chance to change the list before it is
		// checked.
		settle(4, Duration.ofMillis(100));
		// One row is still shown, which is the list cached from the first flag 2 visit.
		assertEquals(1, cached.getChildCount());
		shadowOf(cached).performItemClick(0);
		assertEquals("1", shadowOf(list).getNextStartedActivity().getStringExtra("OrderFlag"));
	}

	/** The rescue lists read raw emergencyrescue; one group is open at a time and its dial button calls the number. */
	@Test
	public void rescueListOpensOneGroupAndDials() throws Exception {
		// ResuceHelp fills its list from a raw resource during setup, so its headers can be read
		// without waiting.
		ResuceHelp help = Robolectric.buildActivity(ResuceHelp.class).setup().get();
		ExpandableListView lv = (ExpandableListView) help.findViewById(R.id.ExpandableListView06);
		assertEquals("交通事故报警", ((TextView) lv.getChildAt(0).findViewById(R.id.tree_group)).getText().toString());
		openGroup(lv, 0);
		// Opening group 2 while group 0 is open collapses group 0, which the next two asserts
		// check.
		openGroup(lv, 2);
		assertFalse(lv.isGroupExpanded(0));
		assertTrue(lv.isGroupExpanded(2));
		// With only group 2 open, the children are headers 0, 1 and 2 followed by group 2's
		// detail, so the detail is child 3.
		View child = lv.getChildAt(3);
		assertEquals("地址：乌鲁木齐市新市区北京南路", ((TextView) child.findViewById(R.id.address)).getText().toString());
		child.findViewById(R.id.dial).performClick();
		assertCall(help, "tel:0991-3801122");
		// Tapping an open header again collapses it.
		openGroup(lv, 2);
		assertFalse(lv.isGroupExpanded(2));

		// The screens and list ids are paired by index, so each screen is checked against its own
		// list.
		Class<?>[] others = { RentVel.class, RepairVel.class, VelInsurance.class };
		int[] lists = { R.id.ExpandableListView04, R.id.ExpandableListView05, R.id.ExpandableListView03 };
		for (int k = 0; k < 3; k++) {
			// asSubclass gives buildActivity a Class of an Activity subtype, which its generic
			// bound requires.
			Activity a = Robolectric.buildActivity(others[k].asSubclass(Activity.class)).setup().get();
			assertEquals(6, ((ExpandableListView) a.findViewById(lists[k])).getExpandableListAdapter().getGroupCount());
		}
	}

	/** The driving tip of the day (GETARTICLE): its title and content. */
	@Test
	public void drivingTipHasTitleAndContent() throws Exception {
		// The map is keyed by the string resource ids of the title and the content.
		Map<Object, String> tip = InitData.getInstance().initDriverSkillArticleData(app);
		String articles = server.data().getAsJsonArray("articles").toString();
		// Matching TITLE and CONTENT as one adjacent pair in the server's JSON proves that both
		// come from the same article.
		assertTrue(articles.contains("\"TITLE\":\"" + tip.get(R.string.title) + "\",\"CONTENT\":\"" + tip.get(R.string.content) + "\""));
	}

	/** FourService: a reused detail row shows only its own shop's news; a shop that gives no web address or news still has its row. */
	@Test
	public void fourServiceRowsFollowTheirShop() throws Exception {
		// Gson's parser accepts these unquoted keys and single quotes. The added shop has an empty
		// Description and no web address or news.
		server.data().getAsJsonArray("cms").add(JsonParser.parseString("{Contentid:13,Category:'c4sd',Title:'天山快修',ShowDate:'2026-11-03',"
				+ "Description:'',Summary:{Name:'天山快修',Address:'乌鲁木齐市西虹东路8号',Phone:'0991-4567111'}}"));
		FourService shops = Robolectric.buildActivity(FourService.class).setup().get();
		final ExpandableListView lv = (ExpandableListView) shops.findViewById(R.id.ExpandableListView01);
		// Three collapsed headers now include the added shop.
		assertTrue(waitFor(() -> lv.getExpandableListAdapter() != null && lv.getChildCount() == 3));
		openGroup(lv, 0);
		View row = lv.getChildAt(1);
		LinearLayout info = (LinearLayout) row.findViewById(R.id.four_service_infoList);
		assertEquals(2, info.getChildCount());
		// Calling getChildView with the open row as convertView simulates recycling. The info list
		// drops to one row, so the first shop's news rows are removed and not left behind.
		lv.getExpandableListAdapter().getChildView(1, 0, true, row, lv); // the list hands the row back for the next shop
		assertEquals(1, info.getChildCount());
		// Collapsing group 0 first keeps the children of the list to three headers plus group 2's
		// detail, which is then child 3.
		openGroup(lv, 0);
		openGroup(lv, 2);
		assertEquals("乌鲁木齐市西虹东路8号", ((TextView) lv.getChildAt(3).findViewById(R.id.four_service_address)).getText().toString());
	}

	/** Leaving EmergencyRescue while its list loads closes its dialog with it; the late reply finds it closed. */
	@Test
	public void rescueDialogClosesWithScreen() throws Exception {
		Intent i = new Intent(app, EmergencyRescue.class).putExtra("methodName", "jjjy").putExtra("title", "紧急救援");
		// Only create() runs, so the loading dialog opened during creation is still showing while
		// the list request is pending.
		ActivityController<EmergencyRescue> c = Robolectric.buildActivity(EmergencyRescue.class, i).create();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		c.destroy();
		assertFalse(loading.isShowing());
		final ExpandableListView elv = (ExpandableListView) c.get().findViewById(R.id.ExpandableListView02);
		// The test waits for the late reply to reach the destroyed screen's list, then checks that
		// the dialog was not shown again.
		assertTrue(waitFor(() -> elv.getExpandableListAdapter() != null));
		assertFalse(loading.isShowing());
	}

	/** ChangeCar lists the brands sorted by pinyin under their initials and returns the picked one as CARNAME. */
	@Test
	public void changeCarReturnsPickedBrand() throws Exception {
		ChangeCar pick = Robolectric.buildActivity(ChangeCar.class).setup().get();
		ListView lv = (ListView) pick.findViewById(R.id.listInfo);
		String[] names = new String[4];
		for (int k = 0; k < 4; k++)
			names[k] = ((TextView) lv.getChildAt(k).findViewById(R.id.text_website_name)).getText().toString();
		assertEquals("奥迪 宝马 本田 别克", String.join(" ", names));
		// Row 1 is the first brand under its initial, so it shows the letter hint. Row 2 shares
		// that initial, so its hint is gone.
		assertEquals("B", ((TextView) lv.getChildAt(1).findViewById(R.id.text_first_char_hint)).getText().toString());
		assertEquals(View.GONE, lv.getChildAt(2).findViewById(R.id.text_first_char_hint).getVisibility());
		shadowOf(lv).performItemClick(2);
		assertTrue(pick.isFinishing());
		// The picked brand is returned with result code 1 and the name in CARNAME.
		assertEquals(1, shadowOf(pick).getResultCode());
		assertEquals("本田", shadowOf(pick).getResultIntent().getStringExtra("CARNAME"));

		// two brands of the same initials (bt) each keep their own row and name
		GetCarMap.getCarIconMap().put("奔腾", (long) R.drawable.honda);
		ChangeCar both = Robolectric.buildActivity(ChangeCar.class).setup().get();
		lv = (ListView) both.findViewById(R.id.listInfo);
		// The sort puts 奔腾 at row 2 and 本田 at row 3, and clicking row 2 must return 奔腾 and not the
		// other bt brand.
		assertEquals("奔腾", ((TextView) lv.getChildAt(2).findViewById(R.id.text_website_name)).getText().toString());
		assertEquals("本田", ((TextView) lv.getChildAt(3).findViewById(R.id.text_website_name)).getText().toString());
		shadowOf(lv).performItemClick(2);
		assertEquals("奔腾", shadowOf(both).getResultIntent().getStringExtra("CARNAME"));
		GetCarMap.getCarIconMap().remove("奔腾");
	}

	/**
	 * The helper converts the group to its flat list position and clicks the view at that position
	 * less the first visible one, as a tap would. It then idles the main looper so that the expand
	 * or collapse is laid out before the caller reads children.
	 */
	private static void openGroup(ExpandableListView lv, int group) {
		int pos = lv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		lv.performItemClick(lv.getChildAt(pos - lv.getFirstVisiblePosition()), pos, group);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertCall(Activity a, String tel) {
		// getNextStartedActivity removes the intent it returns, so each call checks a fresh one.
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(tel, call.getDataString());
	}
}
