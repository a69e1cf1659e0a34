/*
 * Shows car brands grouped by their initial letter in an always-expanded list, with a letter index
 * bar and a name search, and opens FourServiceListActivity for a tapped brand. initListView's
 * Handler parses every brand reply. It is first given the copy cached under CAR_ITEM in
 * "public_info", if there is one, and then a worker thread posts a fresh server reply. The cached
 * list therefore appears at once and is rebuilt when the server answers. groupData and childData
 * are parallel lists, with group i's brands held in childData at index i, and the adapter, the
 * index bar and the search button all read them.
 */
package com.hc.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.Toast;

import com.hc.adapter.MyExpandableListAdapter;
import com.hc.controller.DateFormat;
import com.hc.domain.ConnectService;
import com.hc.domain.InitData;
import com.hc.widget.AssortView;
import com.hc.widget.AssortView.OnTouchAssortListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 
* class NewFourService
*4S店服务
* 
*/

public class NewFourService extends Activity implements OnClickListener {
	private ExpandableListView four_service_car_item_group_lv;
	private MyExpandableListAdapter adapter;
	private List<Map<String, String>> groupData;
	private List<List<Map<String, String>>> childData;
	private AssortView four_service_assortView;
	private ConnectService cs;
	private SharedPreferences sp;
	private AutoCompleteTextView search_et;
	/**
	 * Brand names offered by the autocomplete box, built once from the first successful reply.
	 */
	private String[]strs=null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.four_service_new);
		initWidget();
		initData();
	}
	/**
	* @Description Q:初始化控件
	*/
	private void initWidget() {
		sp = getSharedPreferences("public_info", Context.MODE_PRIVATE);
		groupData = new ArrayList<Map<String, String>>();
		childData = new ArrayList<List<Map<String, String>>>();
		cs = new ConnectService(NewFourService.this);
		//自动补全的输入框
		search_et = (AutoCompleteTextView) findViewById(R.id.search_et);
		four_service_car_item_group_lv = (ExpandableListView) findViewById(R.id.four_service_car_item_group_lv);
		four_service_car_item_group_lv.setGroupIndicator(null);
		four_service_assortView = (AssortView) findViewById(R.id.four_service_assortView);
		four_service_assortView.setOnTouchAssortListener(new OnTouchAssortListener() {
			
			@Override
			public void onTouchAssortUP() {
				
			}
			
			@Override
			public void onTouchAssortListener(String str) {
				for (int i = 0; i < groupData.size(); i++) {
					// Compares the touched letter with each group's letter in upper case. Every
					// match selects its group in turn, so the last match stays selected.
					if(groupData.get(i).get("content").toUpperCase().equals(str))
					{
						four_service_car_item_group_lv.setSelectedGroup(i);
					}
				}
			}
		});
		findViewById(R.id.delete_et).setOnClickListener(this);
		findViewById(R.id.search_btn).setOnClickListener(this);
	}

	/**
	* @Description Q:初始化listview数据
	*/
	private void initData() {
		initListView();
	}
	/**
	* @Description Q:设置listview样式
	*/
	private void initlv() {
		// Expands every group, and because the group click listener returns true, taps on a group
		// header are consumed and the group never collapses.
		for (int i = 0; i < groupData.size(); i++) {
			four_service_car_item_group_lv.expandGroup(i);
		}
		four_service_car_item_group_lv.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});

		// The child_ly view is bound to the second "CName" mapping, so data is the brand name, and
		// a tap opens the list with that name as both data and title and the flag "4s".
		adapter.setViewBinder(new MyExpandableListAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				switch (view.getId()) {
				case R.id.child_ly:
					// The value is copied into a final local so the anonymous click listener can
					// capture it.
					final Object data_final = data;
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(NewFourService.this,
									FourServiceListActivity.class).putExtra(
									"data", String.valueOf(data_final))
									.putExtra("title",
											String.valueOf(data_final))// 标题
									.putExtra("flag", "4s"));
						}
					});
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	/**
	* @Description Q:加载并解析车辆品牌数据
	*/
	private void initListView() {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				JSONObject jObj;
				try {
					jObj = new JSONObject(String.valueOf(msg.obj));
					// A Result of 1 means success; any other value shows the reply's Msg as a
					// toast.
					if (jObj.getInt("Result") == 1) {
						// The earlier rows are cleared before the new reply is parsed, so the
						// server reply replaces the cached list instead of adding to it.
						if (adapter != null) {
							groupData.clear();
							childData.clear();
							adapter.notifyDataSetChanged();
						}
						four_service_car_item_group_lv.removeAllViewsInLayout();
						// 成功获取数据
						sp.edit().putString("CAR_ITEM", String.valueOf(msg.obj)).commit();// 保存车辆信息请求数据
						JSONArray jary = jObj.getJSONArray("Data");
						for (int i = 0; i < jary.length(); i++) {
							JSONObject mjobj = jary.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							// getString throws when OLetter, BrandItems, CName or Ico is missing,
							// and that path falls through to the failure toast.
							map.put("content", mjobj.getString("OLetter"));
							groupData.add(map);
							JSONArray mjary = mjobj
									.getJSONArray("BrandItems");
							List<Map<String, String>> child = new ArrayList<Map<String, String>>();
							for (int j = 0; j < mjary.length(); j++) {
								JSONObject mobj = mjary.getJSONObject(j);
								Map<String, String> map1 = new HashMap<String, String>();
								map1.put("CName",
										mobj.getString("CName"));
								map1.put("Ico", mobj.getString("Ico"));
								child.add(map1);
							}
							childData.add(child);
						}
						// Suggestions are built only when the box has no adapter yet, so later
						// replies do not refresh them.
						if(search_et.getAdapter()==null)
						{
							List<String> strlist=new ArrayList<String>();
							for (int i = 0; i < childData.size(); i++) {
								List<Map<String, String>> mlist = childData.get(i);
								for (int j = 0;j< mlist.size(); j++) {
									strlist.add(mlist.get(j).get("CName"));
								}
							}
							strs=new String[strlist.size()];
							for (int i = 0; i < strlist.size(); i++) {
								strs[i]=strlist.get(i);
							}
							ArrayAdapter<String> autoStrAdapter = new ArrayAdapter<String>(NewFourService.this, android.R.layout.simple_dropdown_item_1line, strs);  
							search_et.setAdapter(autoStrAdapter);
						}
						
						// The adapter is created on the first reply over groupData and childData;
						// later replies refill those same lists and only notify it. Group
						// "content" fills the letter view, and each child's "CName" fills both its
						// text view and child_ly, while "Ico" fills its image view.
						if (adapter == null) {
							adapter = new MyExpandableListAdapter(
									NewFourService.this,
									groupData,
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
							four_service_car_item_group_lv.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						// Runs after every successful reply, so groups are expanded again and the
						// listeners are set again.
						initlv();
					} else {
						Toast.makeText(NewFourService.this,
								jObj.getString("Msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// An empty reply was already reported by ConnectService.
					if (!"".equals(msg.obj)) {
						Toast.makeText(NewFourService.this, "数据获取失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		// The cached reply is replayed through the same handler before the network request goes
		// out.
		if (!sp.getString("CAR_ITEM", "").equals("")) {
			Message msg = handler.obtainMessage();
			msg.obj = sp.getString("CAR_ITEM", "");
			handler.sendMessage(msg);
		}
		new Thread() {
			@Override
			public void run() {
				JSONObject jObj = InitData.getInstance().getGeneralJSON(
						NewFourService.this);
				try {
					// The cached reply's UpdateCode is sent so the server can compare versions. If
					// that field is missing, getString throws and no request is sent.
					if (!sp.getString("CAR_ITEM", "").equals("")) {
						JSONObject tempJSON = new JSONObject(sp.getString(
								"CAR_ITEM", ""));
						jObj.put("UpdateCode",
								tempJSON == null ? "" : tempJSON
										.getString("UpdateCode"));
					} else {
						jObj.put("UpdateCode", "");
					}
					jObj.put("Marker", "SB01");
					jObj.put("UpdateTime", DateFormat.GetLocalTime());
					jObj.put("Data", "");
					Message msg = handler.obtainMessage();
					// getDataFromService blocks, so it runs on this worker thread, and its result
					// is posted to the handler to be parsed on the UI thread.
					msg.obj = cs.getDataFromService(jObj.toString(),
							"PowerShop");
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.delete_et:
				search_et.setText("");
				break;
			case R.id.search_btn:
				// The search uses an exact, case-sensitive match of the typed text against each
				// brand's CName.
				if(search_et.getText().toString().length()>0)
				{
					int i = 0;
					boolean flag=false;
					for (i=0;i < childData.size(); i++) {
						List<Map<String, String>> list = childData.get(i);
						int j=0;
						for (j = 0; j < list.size(); j++) {
							if(list.get(j).get("CName").equals(search_et.getText().toString()))
							{
								flag=true;
								four_service_car_item_group_lv.setSelectedChild(i, j, false);
								// break leaves only the inner loop, so the outer loop goes on, and
								// a later group with the same name would take the selection.
								break;
							}
							
						}
					}
					if(!flag)
					{
						Toast.makeText(getApplicationContext(), "无查询数据" , Toast.LENGTH_SHORT).show();
					}
				}else
				{
					Toast.makeText(getApplicationContext(), "查询不能为空" , Toast.LENGTH_SHORT).show();
				}
			break;
			default:
				break;
		}
	}
}
