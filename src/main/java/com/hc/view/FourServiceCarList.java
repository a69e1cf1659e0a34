/*
 * Shows a brand name as the screen title and lists the car names returned for it. init builds a
 * request from the shared InitData JSON with the brand as Data and hands it to MHandler along with
 * "PowerShop" and "SB03". The callback then fills the ListView with each entry's CarName.
 */
package com.hc.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hc.controller.DateFormat;
import com.hc.domain.InitData;
import com.hc.tools.MHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FourServiceCarList extends Activity {

	TextView main_header_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.four_service_car_list_item);
		init();
	}

	/**
	 * Shows the brand name passed as "data" and lists the names of its cars from PowerShop SB03.
	 */
	private void init() {
		// This is null if the extra is absent; FourServiceBrandList puts a brand's CName here.
		String brandName = getIntent().getStringExtra("data");
		main_header_title = (TextView) findViewById(R.id.main_header_title);
		main_header_title.setText(brandName);
		JSONObject json = InitData.getInstance().getGeneralJSON(this);
		try {
			json.put("UpdateCode", "");
			json.put("Marker", "SB03");
			json.put("UpdateTime", DateFormat.GetLocalTime());
			json.put("Data", brandName);
			new MHandler(FourServiceCarList.this,
					json.toString(),
					"PowerShop", 1, new MHandler.DataCallBack() {

				@Override
				public void dataLoaded(String data) {
					// On a parse failure the names read before it are still shown, and an
					// unreadable reply gives an empty list.
					List<String> names = new ArrayList<String>();
					try {
						JSONArray jary = new JSONObject(data).getJSONArray("Data");
						for (int i = 0; i < jary.length(); i++)
							names.add(jary.getJSONObject(i).getString("CarName"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					((ListView) findViewById(R.id.lv)).setAdapter(new ArrayAdapter<String>(
							FourServiceCarList.this, android.R.layout.simple_list_item_1, names));
				}
			}, "SB03");

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
