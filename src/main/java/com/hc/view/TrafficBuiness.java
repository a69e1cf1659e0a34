/*
 * Shows the list of six traffic services and sends each tap to its handler. getData2 builds the
 * rows in a fixed order, and the click switch relies on that same order: positions 0 and 1 open
 * DialogConfig's login-aware service dialog with codes 3 and 4. Positions 2 to 4 only show a
 * "coming soon" toast. Position 5 checks the login state kept in the "EachInfo" preferences and
 * either opens BuinessSelect or asks the user to log in. The back key opens an exit dialog instead
 * of closing the screen.
 */
package com.hc.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.hc.adapter.TrafficBuinessAdapter;
import com.hc.domain.DialogConfig;
import com.hc.domain.ExitApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrafficBuiness extends Activity {

	private ListView mListView;
	DialogConfig dc;
	SharedPreferences sp, user;
	SharedPreferences.Editor user_editor;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.buiness);
		ExitApp.getInstance().addActivity(this);
		dc = new DialogConfig(this);
		sp = this.getSharedPreferences("EachInfo", MODE_PRIVATE);
		user = this.getSharedPreferences("Users", MODE_PRIVATE);
		user_editor = user.edit();
		mListView = (ListView) findViewById(R.id.traffic_listView);
		// The list must be built before the adapter is created, because the adapter receives this
		// same list and each row's index becomes the position in the click switch.
		mlist = getData2();
		TrafficBuinessAdapter adapter = new TrafficBuinessAdapter(this, mlist);
		mListView.setAdapter(adapter);
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						switch (position) {
						case 0:
							dc.showBuinessAboutLogin(3);
							break;
						case 1:
							dc.showBuinessAboutLogin(4);
							break;
						case 2:
							Toast.makeText(getApplicationContext(), "敬请期待", Toast.LENGTH_SHORT).show();
							break;
						case 3:
							Toast.makeText(getApplicationContext(), "敬请期待", Toast.LENGTH_SHORT).show();
							break;
						case 4:
							Toast.makeText(getApplicationContext(), "敬请期待", Toast.LENGTH_SHORT).show();
							break;
						case 5:
							// A missing "Status" key reads as 1, which counts as logged out; only
							// values above 1 count as logged in. After UserPay's logout clears
							// "EachInfo", this read returns 1.
							int loginStatus = sp.getInt("Status", 1);
							if (loginStatus > 1) {
								// A "SubmitBuiness" flag of "1" is set back to "0" before
								// BuinessSelect opens. When the key is absent, the empty default
								// fails the check and nothing is written.
								if (user.getString("SubmitBuiness", "").equals(
										"1")) {
									user_editor.putString("SubmitBuiness", "0");
									user_editor.commit();
								}
								startActivity(new Intent(TrafficBuiness.this,
										BuinessSelect.class));

							} else {
								new DialogConfig(TrafficBuiness.this)
										.showDialogLogin().show();
							}
							break;
						default:
							break;
						}

					}

				});
	}

	protected void onResume() {
		super.onResume();

	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A back-key press is consumed (returns true) and shows the exit dialog. Every other key goes
	 * to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			dc.showInfoExit();
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	List<Map<String, Object>> mlist;
	/**
	 * The map field is reassigned to a new HashMap for each row, so the list ends up holding six
	 * separate maps rather than one shared map.
	 */
	HashMap<String, Object> map;

	/**
	 * Each row map has the keys "image", "text_zhcn" and "text_english". The three "coming soon"
	 * rows carry inline HTML font tags in their Chinese text. Positions 0 to 5 here must stay in
	 * step with the cases in the click listener.
	 */
	public List<Map<String, Object>> getData2() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		map = new HashMap<String, Object>();
		map.put("image", R.drawable.yw_pic_3);
		map.put("text_zhcn", getResources().getString(R.string.ChangeVehiclesOwnersContactInformation));
		map.put("text_english", "Change Vehicle's Owner's Contact Information ");
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("image", R.drawable.yw_pic_4);
		map.put("text_zhcn", getResources().getString(R.string.ChangeDriversContactInformation));
		map.put("text_english", "Change Driver's Contact Information ");
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("image", R.drawable.yw_pic_1);
		map.put("text_zhcn", "补换号牌/行驶证<font color='#ff8300'>(敬请期待)</font>");
		map.put("text_english",
				"Replace Lost or Expired Vehicle Plate/Registration");
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("image", R.drawable.yw_pic_2);
		map.put("text_zhcn", "补换驾驶证<font color='#ff8300'>(敬请期待)</font>");
		map.put("text_english", "Replace Lost or Expired Driver License");
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("image", R.drawable.yw_pic_5);
		map.put("text_zhcn", "补换车辆检验合格证<font color='#ff8300'>(敬请期待)</font>");
		map.put("text_english", "Replace Lost or Expired Vehicle Inspection");
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("image", R.drawable.yw_pic_6);
		map.put("text_zhcn", "办理进度查询");
		map.put("text_english", "Service Progress");
		list.add(map);

		return list;
	}

}
