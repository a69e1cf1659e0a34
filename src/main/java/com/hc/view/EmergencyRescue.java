/*
 * Loads the first page of server entries for the category named by the "methodName" extra and
 * shows them as an expandable list: each entry's title is a group, with one child showing address,
 * phone and a call button. initData shows a progress dialog and starts a thread that builds the
 * request from InitData's general JSON plus a Data object, sends it as "CMSPage" through
 * ConnectService, and posts the reply string to dataHandler. The handler runs on the main thread,
 * closes the dialog, parses the reply into two index-aligned lists and builds the adapter.
 */
package com.hc.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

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

public class EmergencyRescue extends Activity {
	
	/**
	 * Only page 1 is requested, with this size.
	 */
	private static int PAGESIZE = 20;
	
	/** 父节点列表 */
    private List<Map<String, Object>> _GroupList;
    /** 子节点列表 */
    private List<List<Map<String, Object>>> _ChildList;
    
    ExpandableListView expandableList;
    
    private TextView main_header_title;
	
	private ConnectService connectService;
	
	private String methodName;
    
    ProgressDialog pd;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.emergency_rescue);
		ExitApp.getInstance().addActivity(this);
		
		main_header_title = (TextView) findViewById(R.id.main_header_title);
		// Read before initData, because the background thread puts it in the request.
		methodName = getIntent().getStringExtra("methodName");
		main_header_title.setText(getIntent().getStringExtra("title"));
       
        connectService = new ConnectService(this);
        
        expandableList = (ExpandableListView)findViewById(R.id.ExpandableListView02);
        
        initData();
	}
	
	
	private void initData() {
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage(getResources().getString(R.string.loading));
		pd.show();
		new Thread() {

			@Override
			public void run() {
				// The shared base request; this thread adds only the "Data" field to it.
				JSONObject json = InitData.getInstance().getGeneralJSON(EmergencyRescue.this);
				JSONObject jData = new JSONObject();
				try {
					jData.put("CategoryEnName", methodName);
					jData.put("PageIndex", 1);
					jData.put("PageSize", PAGESIZE);
					json.put("Data", jData);
					// msg.obj carries the raw reply string, which the handler casts back to
					// String.
					Message msg = new Message();
					msg.obj = connectService.getDataFromService(json.toString(),"CMSPage");
					dataHandler.sendMessage(msg);
				} catch (JSONException e) {
					// If building the request throws, no message is posted and the handler does
					// not run.
					e.printStackTrace();
				}
			}

		}.start();
	}
	
	/**
	 * Created in a field initializer on the main thread, so handleMessage runs there and may touch
	 * views and the dialog.
	 */
	private Handler dataHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The dialog is cancelled before parsing, so it closes even when the reply cannot be
			// parsed.
			pd.cancel();
			// Both lists are rebuilt from scratch on each reply.
			_GroupList = new ArrayList<Map<String, Object>>();
	        _ChildList = new ArrayList<List<Map<String, Object>>>();
	        try {
	        	JSONObject jobj = new JSONObject((String)msg.obj);
				JSONObject data = jobj.getJSONObject("Data");
				JSONArray jArray = data.getJSONArray("DataList");
				//循环添加
	            for(int i =0;i<jArray.length();i++){   
	                Map<String,Object> gMap = new HashMap<String,Object>();
	                Map<String,Object> cMap = new HashMap<String,Object>();
	                List<Map<String, Object>> cList = new ArrayList<Map<String, Object>>();
	            	JSONObject dataObj = (JSONObject) jArray.get(i);
					String title = dataObj.getString("Title");
					// "Summary" holds JSON as a string, so it is parsed a second time, e.g.
					// "{\"Address\":\"...\",\"Phone\":\"...\"}" gives the address and phone
					// fields.
					JSONObject summary = new JSONObject(dataObj.getString("Summary"));
					String address = summary.getString("Address");
					String Phone = summary.getString("Phone");
					gMap.put("title", title);
					cMap.put("address", address);
					cMap.put("Phone", Phone);
					
					cList.add(cMap);

					// Group i and child list i are added together, so _ChildList.get(i) always
					// belongs to _GroupList.get(i), and each group has exactly one child.
					_GroupList.add(gMap);
	                _ChildList.add(cList);
	            }
	            
	            //生成一个适配器
	            MyExpandableListAdapter mAdapter = new MyExpandableListAdapter(
	                    EmergencyRescue.this,
	                    _GroupList,//组列表数据源
	                    R.layout.emergency_groups,//组视图XML文件
	                    new String[]{"title"},//组列表Map中对应内容的key
	                    new int[]{R.id.group_title},//view中显示组数据的组件id
	                    _ChildList,//子列表数据源
	                    R.layout.emergency_childs,//子列表视图XML文件
	                    new String[]{"address","Phone","Phone"},//子列表Map中对应内容的key
	                    new int[]{R.id.child_address,R.id.child_phone,R.id.child_btn}//view中子数据显示组件id
	                    
	                    );
	            // The "Phone" key is listed twice, so the same number reaches both the phone text
	            // view and the call button. This binder returns true only for the button, where it
	            // attaches the dial action; other ids return false and are left to the adapter.
	            mAdapter.setViewBinder(new MyExpandableListAdapter.ViewBinder() {
					
					@Override
					public boolean setViewValue(View view, final Object data,
							String textRepresentation) {
						boolean _isSet = false;
						
						switch (view.getId()) {
						case R.id.child_btn:
							if (view instanceof Button) {
								Button _view = (Button) view;
								// ACTION_CALL dials "tel:" plus the bound number at once, without
								// a confirming dialer screen, and needs the CALL_PHONE permission.
								_view.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										//用intent启动拨打电话  
						                startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+data)));
									}
								});
							}
							_isSet = true;
							break;						
						default:
							break;
						}
						
						return _isSet;
					}
				});
	            expandableList.setAdapter(mAdapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog goes with the screen; a reply that comes later finds it already closed.
		pd.dismiss();
	}
}
