/*
 * Shows car brands grouped under letters, read from a reply cached in SharedPreferences under
 * CAR_ITEM. Each group is an OLetter, and its children are the BrandItems with their CName and
 * Ico. Tapping a brand row opens FourServiceCarList with that brand's CName as the "data" extra.
 * init builds a Handler that parses a reply, rewrites the cache and fills the adapter, then feeds
 * it the cached string as a message; with nothing cached the list stays empty. Groups are expanded
 * when filled and can't be collapsed.
 */
package com.hc.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.hc.adapter.MyExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FourServiceBrandList extends Activity {

	private SharedPreferences sp;
	private MyExpandableListAdapter adapter;
	private ExpandableListView four_service_car_item_group_lv;
	private List<Map<String, String>> groupData;
	private List<List<Map<String, String>>> childData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.four_service_brand_list);
		init();
	}

	private void init() {
		four_service_car_item_group_lv = (ExpandableListView) findViewById(R.id.four_service_car_item_group_lv);
		four_service_car_item_group_lv.setGroupIndicator(null);
		sp = getSharedPreferences("public_info", MODE_PRIVATE);
		groupData = new ArrayList<Map<String, String>>();
		childData = new ArrayList<List<Map<String, String>>>();
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 获取数据
				try {
					JSONObject jObj = new JSONObject(String.valueOf(msg.obj));
					if (jObj.getInt("Result") == 1) {
						// On a later reply the existing lists are cleared and reused, and the
						// adapter is created only on the first one.
						if (adapter != null) {
							groupData.clear();
							childData.clear();
							adapter.notifyDataSetChanged();
						}
						four_service_car_item_group_lv.removeAllViewsInLayout();
						// The reply is stored only when Result is 1, so a failing reply never
						// replaces the cache.
						sp.edit()
								.putString("CAR_ITEM", String.valueOf(msg.obj))
								.commit();
						JSONArray jary = jObj.getJSONArray("Data");
						for (int i = 0; i < jary.length(); i++) {
							JSONObject mjobj = jary.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("content", mjobj.getString("OLetter"));
							groupData.add(map);
							// 获取子数据
							JSONArray mjary = mjobj.getJSONArray("BrandItems");
							List<Map<String, String>> child = new ArrayList<Map<String, String>>();
							for (int j = 0; j < mjary.length(); j++) {
								JSONObject mobj = mjary.getJSONObject(j);
								Map<String, String> map1 = new HashMap<String, String>();
								map1.put("CName", mobj.getString("CName"));
								map1.put("Ico", mobj.getString("Ico"));
								child.add(map1);
							}
							childData.add(child);
						}
						if (adapter == null) {
							// CName is bound twice: once as the row text and once to child_ly,
							// where the binder turns it into the click target's extra.
							adapter = new MyExpandableListAdapter(
									FourServiceBrandList.this, groupData,
									R.layout.four_service_car_item_group,
									new String[] { "content" },
									new int[] { R.id.four_service_car_item_group_tv },
									childData,
									R.layout.four_service_car_item_child,
									new String[] { "CName", "CName", "Ico" },
									new int[] {
											R.id.four_service_car_item_group_tv2,
											R.id.child_ly,
											R.id.four_service_car_item_group_iv });
							four_service_car_item_group_lv
									.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						initlv();
					} else {
						Toast.makeText(FourServiceBrandList.this,
								jObj.getString("Msg"), Toast.LENGTH_SHORT)
								.show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		if (!sp.getString("CAR_ITEM", "").equals("")) {
			// 加载缓存
			Message msg = handler.obtainMessage();
			// sendMessage posts to this thread's queue, so the cached reply is handled after
			// onCreate has returned, not inside init.
			msg.obj = sp.getString("CAR_ITEM", "");
			handler.sendMessage(msg);
		}

	}

	private void initlv() {
		for (int i = 0; i < groupData.size(); i++) {
			four_service_car_item_group_lv.expandGroup(i);
		}
		four_service_car_item_group_lv
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Returning true consumes the click, which keeps the expanded groups from
						// collapsing.
						return true;
					}
				});

		// The binder is set after setAdapter and again on every reply; it only wires child_ly and
		// returns false for all views.
		adapter.setViewBinder(new MyExpandableListAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view,
					final Object data, String textRepresentation) {
				switch (view.getId()) {
				case R.id.child_ly:
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(FourServiceBrandList.this,
									FourServiceCarList.class).putExtra("data",
									String.valueOf(data)));
						}
					});
					break;
				}
				return false;
			}

		});
	}
}
