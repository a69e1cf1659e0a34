/*
 * Shows a list of guide titles fetched from the server and opens the detail screen for a tapped
 * item. initData shows a progress dialog, then a background thread sends a CMSPage request through
 * ConnectService and posts the raw reply to a Handler on the UI thread. The handler parses the
 * reply into list, binds it to the ListView and closes the dialog. onItemClick reads title and
 * Contentid back out of list.
 */
package com.hc.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.hc.domain.ConnectService;
import com.hc.domain.InitData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BsznActivity extends Activity implements AdapterView.OnItemClickListener
	{
		private ListView bszn_lv;
		/**
		 * Stays null until the first reply is handled; rows, and so clicks, exist only after that.
		 */
		private List<Map<String, Object>> list;
		private ProgressDialog pd;

		@Override
		protected void onCreate(Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);
				setContentView(R.layout.bszn);
				bszn_lv = (ListView) findViewById(R.id.bszn_lv);
				initData();
			}

		private void initData()
			{
				pd = new ProgressDialog(this);
				pd.setCanceledOnTouchOutside(false);
				pd.setMessage(getResources().getString(R.string.loading));
				pd.show();
				bszn_lv.setOnItemClickListener(this);

				final Handler dataHandler = new Handler()
					{
						// The Handler is created in initData on the UI thread, so this runs there
						// and may touch views.
						public void handleMessage(android.os.Message msg)
							{
								list = new ArrayList<Map<String, Object>>();
								try
									{
										// Expects
										// {"Data":{"DataList":[{"Title":...,"Contentid":...}]}}; a
										// parse failure partway through leaves list with the rows
										// read so far and no adapter set.
										JSONArray jary = new JSONObject(String.valueOf(msg.obj))
												.getJSONObject("Data").getJSONArray(
														"DataList");
										for (int i = 0; i < jary.length(); i++)
											{
												JSONObject jObj = (JSONObject) jary.get(i);
												Map<String, Object> map = new HashMap<String, Object>();
												map.put("title", jObj.getString("Title"));
												map.put("Contentid", jObj.getInt("Contentid"));
												list.add(map);
											}
										SimpleAdapter adapter = new SimpleAdapter(
												BsznActivity.this, list, R.layout.bszn_item,
												new String[]
													{"title"},
												new int[]
													{R.id.bszn_title});
										bszn_lv.setAdapter(adapter);
									} catch (JSONException e)
									{
										e.printStackTrace();
									}
								// Runs whether or not parsing succeeded, so a bad reply still
								// closes the dialog.
								pd.cancel();
							}
					};

				new Thread()
					{
						public void run()
							{
								JSONObject json = InitData.getInstance().getGeneralJSON(
										BsznActivity.this);
								JSONObject jData = new JSONObject();
								try
									{
										jData.put("CategoryEnName", "andrzn");
										// Requests only the first page of 20 items; no further
										// pages are loaded.
										jData.put("PageIndex", 1);
										jData.put("PageSize", 20);
										json.put("Data", jData);
										Message msg = dataHandler.obtainMessage();
										ConnectService cs = new ConnectService(BsznActivity.this);
										msg.obj = cs.getDataFromService(json.toString(),
												"CMSPage");
										dataHandler.sendMessage(msg);
									} catch (JSONException e)
									{
										e.printStackTrace();
									}
							}
					}.start();
			}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Contentid goes through String.valueOf and parseInt because the map stores it as
				// Object.
				startActivity(new Intent(this, BsznDetailActivity.class).putExtra("title",
						String.valueOf(list.get(position).get("title"))).putExtra("Contentid",
						Integer.parseInt(String.valueOf(list.get(position).get("Contentid")))));
			}
	}
