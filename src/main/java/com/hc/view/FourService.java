/*
 * Loads one page of "c4sd" CMS entries and shows each one as an expandable group with a name and a
 * logo. Each group's single child row holds an address, a URL, a phone number, a call button and a
 * list of dated info lines. onCreate shows a progress dialog and requests CMSPage on a worker
 * thread. The UI-thread Handler stores the reply's Data.DataList string in data and calls init,
 * which parses that same string twice, once for groups and once for children, and binds both to a
 * MyExpandableListAdapter. The ViewBinder builds the info rows and wires the call button by hand.
 */
package com.hc.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.adapter.MyExpandableListAdapter;
import com.hc.domain.ConnectService;
import com.hc.domain.ExitApp;
import com.hc.domain.InitData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FourService extends Activity {
	ExpandableListView elv;
	ProgressDialog pd;
	/**
	 * Raw JSON array text from Data.DataList; it is null until the reply arrives, and init may
	 * only run after it is set.
	 */
	String data;
	List<Map<String, Object>> groupData;
	List<List<Map<String, Object>>> childData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ExitApp.getInstance().addActivity(this);
		setContentView(R.layout.four_service);

		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage(getResources().getString(R.string.loading));
		pd.show();
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				pd.cancel();
				// 获得后台返回的数据
				try {
					JSONObject jObj = new JSONObject(String.valueOf(msg.obj));
					// Throws if Data or DataList is missing, which skips init and leaves the list
					// without an adapter.
					data = jObj.getJSONObject("Data").getString("DataList");
					init();
				} catch (JSONException e) {
					e.printStackTrace();
					// An empty reply was already reported by ConnectService.
					if (!"".equals(msg.obj)) {
						Toast.makeText(FourService.this, "数据获取失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		new Thread() {
			@Override
			public void run() {
				ConnectService cs = new ConnectService(FourService.this);
				// 合成参数
				JSONObject json = InitData.getInstance().getGeneralJSON(
						FourService.this);
				// The shared base request from InitData gets its category and paging in a nested
				// Data object: page 1, up to 20 entries.
				JSONObject jData = new JSONObject();
				try {
					jData.put("CategoryEnName", "c4sd");// 4S店
					jData.put("PageIndex", 1);
					jData.put("PageSize", 20);
					json.put("Data", jData);
					// 访问后台
					Message msg = handler.obtainMessage();
					// Sending sits inside the try, so if building the request throws, no message
					// is posted and the handler never runs.
					msg.obj = cs.getDataFromService(json.toString(), "CMSPage");
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	private void init() {
		elv = (ExpandableListView) findViewById(R.id.ExpandableListView01);
		elv.setGroupIndicator(null);
		// The from and to arrays pair by index; Phone appears twice so the same number fills the
		// phone text and also reaches the call button's binding.
		final MyExpandableListAdapter adapter = new MyExpandableListAdapter(
				FourService.this, initGroupData(),
				R.layout.four_service_group, new String[] { "name", "logo" },

				new int[] { R.id.four_service_name, R.id.four_service_logo },

				initChildData(), R.layout.four_service_child, new String[] {
						"Address", "Url", "Phone", "Phone", "InfoList" },

				new int[] { R.id.four_service_address, R.id.four_service_url,
						R.id.four_service_phone, R.id.child_call,
						R.id.four_service_infoList });
		adapter.setViewBinder(new MyExpandableListAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, final Object data,
					String textRepresentation) {
				switch (view.getId()) {
				case R.id.four_service_infoList: {
					LinearLayout container = (LinearLayout) view;
					// A recycled container still holds the rows of the store it showed before, so
					// it is emptied and filled with this store's rows.
					container.removeAllViews();
					if (container.getChildCount() == 0) {
						try {
							// InfoList comes from optString in initChildData, so a missing list
							// arrives as an empty string, fails to parse, and leaves the container
							// with no rows.
							JSONArray jAry = new JSONArray(String.valueOf(data));
							for (int i = 0; i < jAry.length(); i++) {
								JSONObject jObj = jAry.getJSONObject(i);
								LinearLayout ll = new LinearLayout(
										FourService.this);
								ll.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
								ll.setOrientation(LinearLayout.HORIZONTAL);
								ll.setGravity(Gravity.CENTER_VERTICAL);
								// Each row reads as "InfoDate:" in black followed by InfoContent
								// in red.
								ll.setPadding(0, 5, 0, 0);
								TextView tv_time = new TextView(
										FourService.this);
								tv_time.setTextColor(getResources().getColor(R.color.black));
								tv_time.setText(jObj.getString("InfoDate")
										+ ":");
								TextView tv_content = new TextView(
										FourService.this);
								tv_content.setTextColor(getResources().getColor(R.color.red));
								tv_content.setText(jObj
										.getString("InfoContent"));
								ll.addView(tv_time);
								ll.addView(tv_content);
								container.addView(ll);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				}
				case R.id.child_call: {
					if (view instanceof Button) {
						Button button = (Button) view;
						button.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// ACTION_CALL places the call directly rather than opening the
								// dialer; with Phone "12345" the URI is tel:12345.
								startActivity(new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:" + data)));
							}
						});

						// true is returned only for a Button bound to child_call; every other
						// view, including the filled infoList container, falls through to false.
						return true;
					}

				}
				}

				return false;
			}

		});

		elv.setAdapter(adapter);
	}

	private List<Map<String, Object>> initGroupData() {
		groupData = new ArrayList<Map<String, Object>>();
		try {
			JSONArray jAry = new JSONArray(data);// data是解析后的json
			for (int i = 0; i < jAry.length(); i++) {
				// Each Summary value is itself JSON text, so it is parsed a second time; a failure
				// stops the loop and keeps the groups read so far.
				JSONObject jObj = new JSONObject(jAry.getJSONObject(i)
						.getString("Summary"));
				Map<String, Object> map = new HashMap<String, Object>();
				// Every group uses the same drawable as its logo.
				map.put("logo", R.drawable.audi);
				map.put("name", jObj.getString("Name"));
				groupData.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return groupData;
	}

	private List<List<Map<String, Object>>> initChildData() {
		childData = new ArrayList<List<Map<String, Object>>>();
		try {
			JSONArray jAry = new JSONArray(data);// data是解析后的json
			for (int i = 0; i < jAry.length(); i++) {
				JSONObject jObj = new JSONObject(jAry.getJSONObject(i)
						.getString("Summary"));
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				Map<String, Object> map = new HashMap<String, Object>();

				// 解析jObj的属性，并放到下面的Map中
				map.put("Address", jObj.optString("Address"));
				map.put("Url", jObj.optString("Url"));
				map.put("Phone", jObj.optString("Phone"));
				map.put("InfoList", jObj.optString("InfoList"));
				// One child per group, and a missing field is left empty, so this loop stops
				// only at a Summary the group loop can't read either: every group has its child.
				list.add(map);
				childData.add(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return childData;
	}
}
