/*
 * Lists service companies for the category passed in the launching Intent and opens a detail
 * screen for the one tapped. initData builds the general request JSON from InitData, adds an
 * update code, the marker SD01 and the "flag" extra as Data, then hands it to MHandler for the
 * "PowerShop" service with a callback. The callback turns the reply's Data array into list, sets a
 * fresh adapter and registers this activity as the item listener. onItemClick reads that same list
 * and passes the company fields and the title on to FourServiceDetail.
 */
package com.hc.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.hc.adapter.FourServiceListAdapter;
import com.hc.domain.InitData;
import com.hc.tools.MHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaintainActivity extends Activity implements OnItemClickListener {
	ListView lv;
	/**
	 * Each row is a map holding CompanyName, CompanyID, BInfo and OrderFlag, filled by the reply
	 * callback and read by onItemClick.
	 */
	List<Map<String, Object>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.four_service_list_activity);
		initWidget();
	}

	private void initWidget() {
		((TextView) findViewById(R.id.four_service_list_title)).setText(getIntent()
				.getStringExtra("title"));
		lv = (ListView) findViewById(R.id.lv);
		initData();
	}


	private void initData() {
		list = new ArrayList<Map<String, Object>>();
		JSONObject json = InitData.getInstance().getGeneralJSON(this);
		try {
			json.put("UpdateCode", "123");
			json.put("Marker", "SD01");// 维修服务
			json.put("Data", getIntent().getStringExtra("flag"));
			// The last argument joins the marker and the flag extra; for a flag of "4s" it would
			// be "SD01_4s".
			new MHandler(this, json.toString(), "PowerShop", 1,
					new MHandler.DataCallBack() {
						@Override
						public void dataLoaded(String data) {
							try {
								// An unreadable reply leaves the list shown before; a key missing
								// from an entry is left empty there.
								JSONArray jary = new JSONObject(data)
										.getJSONArray("Data");
								list.clear();
								for (int i = 0; i < jary.length(); i++) {
									Map<String, Object> map = new HashMap<String, Object>();
									JSONObject jObj = jary.getJSONObject(i);
									map.put("CompanyName",
											jObj.optString("CompanyName"));
									map.put("CompanyID", jObj.optString("CompanyID"));
									map.put("BInfo", jObj.optString("BInfo"));
									map.put("OrderFlag", jObj.optString("OrderFlag"));
									list.add(map);
								}
								FourServiceListAdapter adapter = new FourServiceListAdapter(
										MaintainActivity.this, list);
								// A new adapter is built on every reply instead of refreshing an
								// existing one.
								lv.setAdapter(adapter);
								// The item listener is attached only after a reply has filled
								// list.
								lv.setOnItemClickListener(MaintainActivity.this);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, "SD01_" + getIntent().getStringExtra("flag"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(MaintainActivity.this,
				FourServiceDetail.class);
		// The tapped row's position indexes list directly.
		i.putExtra("CompanyName", String.valueOf(list.get(position)
				.get("CompanyName")));
		i.putExtra("CompanyID", String.valueOf(list.get(position)
				.get("CompanyID")));
		i.putExtra("OrderFlag", String.valueOf(list.get(position).get("OrderFlag")));
		// The title extra is passed on unchanged, so the detail screen shows the same heading as
		// this list.
		i.putExtra("title", getIntent().getStringExtra("title"));
		startActivity(i);
	}
}
