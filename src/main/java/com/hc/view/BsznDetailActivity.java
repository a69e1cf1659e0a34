/*
 * Shows one guide entry. The title comes straight from the launching intent, while the HTML body
 * is fetched by a background thread with a CMSContent request keyed by the Contentid extra. The
 * reply is posted to a Handler created on the UI thread, which loads the Description field into a
 * WebView and then closes the progress dialog.
 */
package com.hc.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;
import android.webkit.WebView;
import android.widget.TextView;

import com.hc.domain.ConnectService;
import com.hc.domain.InitData;

import org.json.JSONException;
import org.json.JSONObject;

public class BsznDetailActivity extends Activity
	{

		private TextView main_header_title;
		private WebView bszn_summary;

		@Override
		protected void onCreate(Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);
				setContentView(R.layout.bszn_detail);
				initData();
			}

		private void initData()
			{
				final ProgressDialog pd = new ProgressDialog(this);
				pd.setMessage(getResources().getString(R.string.loading));
				pd.show();
				main_header_title = (TextView) findViewById(R.id.main_header_title);
				bszn_summary = (WebView) findViewById(R.id.bszn_summary);
				bszn_summary.setVerticalScrollBarEnabled(true);
				// Using UTF-8 here and in loadData keeps the returned HTML's non-ASCII text from
				// being decoded with another charset.
				bszn_summary.getSettings().setDefaultTextEncodingName(
						Xml.Encoding.UTF_8.toString());
				Intent i = getIntent();
				main_header_title.setText(i.getStringExtra("title"));
				final Handler handler = new Handler()
					{
						@Override
						public void handleMessage(android.os.Message msg)
							{
								super.handleMessage(msg);
								try
									{
										// Expects {"Data":{"Description":"<html...>"}}; a missing
										// field is caught and the WebView stays empty.
										JSONObject jObj = new JSONObject(String.valueOf(msg.obj))
												.getJSONObject("Data");
										bszn_summary.loadData(jObj.getString("Description"),
												"text/html; charset=UTF-8", Xml.Encoding.UTF_8
														.toString());
									} catch (JSONException e)
									{
										e.printStackTrace();
									}
								pd.cancel();
							}
					};
				new Thread()
					{
						public void run()
							{
								ConnectService cs = new ConnectService(
										BsznDetailActivity.this);
								JSONObject json = InitData.getInstance().getGeneralJSON(
										BsznDetailActivity.this);
								try
									{
										// Data is the bare Contentid number, not an object; a
										// missing extra requests entry 1.
										json.put("Data", getIntent().getIntExtra("Contentid", 1));
										Message msg = handler.obtainMessage();
										msg.obj = cs.getDataFromService(json.toString(),
												"CMSContent");
										handler.sendMessage(msg);
									} catch (JSONException e)
									{
										e.printStackTrace();
									}
							};
					}.start();

			}

	}
