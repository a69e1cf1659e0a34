/*
 * Builds the home screen of the app and keeps it filled with traffic, weather and advert data. A
 * traffic page is inflated into a one-page ViewPager and first filled from the "TodayInfo" JSON
 * cached in the "EachInfo" preferences. Worker threads then fetch fresh data (at start, after a
 * location fix, and after a city is chosen) and post the JSON string to InitDataHandler, which
 * parses it on the UI thread, caches successful results and updates the traffic list and weather
 * labels. The advert gallery follows the same cache-then-network pattern and is rotated by a
 * Timer. The stored login status decides the header text and where header clicks lead, and two
 * stored vehicle dates are checked at start to post expiry notifications.
 */
package com.hc.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.hc.adapter.AllViewPagerAdapter;
import com.hc.adapter.IndexGalleryAdapter;
import com.hc.adapter.MyIllegalAdapter;
import com.hc.adapter.MyInforAdapter;
import com.hc.adapter.MyTrafficAdapter;
import com.hc.common.FinalVarible;
import com.hc.controller.AESInfo;
import com.hc.controller.InitLicenseInfo;
import com.hc.controller.WebServiceUtil;
import com.hc.pojo.WeatherInfo;
import com.hc.domain.ConnectService;
import com.hc.domain.DialogConfig;
import com.hc.domain.ExitApp;
import com.hc.domain.FileService;
import com.hc.tools.comm.CheckUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener only for the illProcess view; the header, settings and address views
 * use the separate anonymous listeners declared as fields.
 */
public class Index extends Activity implements View.OnClickListener {
	Dialog loginDialog, payDialog;
	Button header_button_set;
	TextView header_textView_login;
	ImageButton login_image;
	TextView header_textView_title;
	TextView addressTextView;
	ImageButton weifachuli_imageButton;
	LinearLayout mainLinearLayout;
	LinearLayout indexLinearLayout;
	LinearLayout visitorLinearLayout;
	LinearLayout addressLayout;
	LayoutInflater inflater;
	private ArrayList<View> pageViews;
	MyInforAdapter inforAdapter;
	MyIllegalAdapter illegalAdapter;
	LinearLayout illProcess;
	ListView infor_list, illegal_list;
	/**
	 * Static, so it always points to the pager of the most recently created instance.
	 */
	public static ViewPager viewPager;
	View traffic, illegal;
	String illCurrentUser = "", msgCurrentUser = "";
	SharedPreferences username, user, infoSP, publicShare;
	SharedPreferences.Editor user_editor, editor;
	List<Map<String, Object>> illData = null;
	int currentPageIndex = 0;
	WebServiceUtil wsu;
	DialogConfig dc, ed;
	String methodName;
	ProgressDialog mProgressDialog;
	int tag = 0, foot = 0;
	private ViewGroup main;
	EditText ip1, ip2;
	TextView main_traffic_address, main_traffic_temperature,
			main_traffic_wash_car, traffic_text_time, traffic_text_week,
			illegal_text_number, illegal_text_driver, illegal_text_brand,
			traffic_text_weather;
	/**
	 * Ad rotation timer; it is replaced each time advert data arrives and cancelled in onDestroy.
	 */
	Timer timer = null;
	Gallery imageGallery;
	ImageSwitcher imageSwitcher;
	ImageView main_traffic_weather_image_one;
	Bitmap bmp_scale_one, bmp_one;
	Bitmap bmp_scale_two, bmp_two;
	ListView traffic_list;
	WeatherInfo tw;
	/**
	 * Non-null from the start of the first load until InitDataHandler handles a message and clears
	 * it.
	 */
	AsyncTaskInitData atd;
	RelativeLayout loginRelativeLayout;
	SharedPreferences sp;
	MyTrafficAdapter trafficAdapter;
	FileService fs;
	LinearLayout tempLy;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView below, because window features cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// "EachInfo" holds the login "Status", the encrypted "UserInfo" and the cached "TodayInfo"
		// response that this class reads and writes.
		sp = getSharedPreferences("EachInfo", Activity.MODE_PRIVATE);
		publicShare = getSharedPreferences("public_info",
				Activity.MODE_PRIVATE);
		inflater = getLayoutInflater();
		traffic = inflater.inflate(R.layout.main_page_traffic, null);
		pageViews = new ArrayList<View>();
		indexLinearLayout = (LinearLayout) traffic
				.findViewById(R.id.indexLinearLayout);
		visitorLinearLayout = (LinearLayout) traffic
				.findViewById(R.id.visitorLinearLayout);
		tempLy = (LinearLayout) traffic.findViewById(R.id.tempLy);

		addressLayout = (LinearLayout) traffic
				.findViewById(R.id.addressLayout);
		addressLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Index.this,
						ChangeCityActivity.class);
				intent.putExtra("flag", 0);
				Index.this.stopLocate();
				startActivityForResult(intent,
						FinalVarible.WEATHER_REQUESTCODE);
			}
		});
		// The traffic view is the only page added, so the pager shows a single page.
		pageViews.add(traffic);

		main = (ViewGroup) inflater.inflate(R.layout.main, null);
		mainLinearLayout = (LinearLayout) main.findViewById(R.id.popupWindow);
		viewPager = (ViewPager) main.findViewById(R.id.guidePages);
		setContentView(main);
		ExitApp.getInstance().addActivity(this);

		ed = new DialogConfig(this);
		fs = new FileService(this);
		tw = new WeatherInfo();
		wsu = new WebServiceUtil(this);

		username = getSharedPreferences("UserName", Activity.MODE_PRIVATE);

		cityPreferences = getSharedPreferences("address",
				Activity.MODE_PRIVATE);

		user = this.getSharedPreferences("Users", Activity.MODE_PRIVATE);
		user_editor = user.edit();
		// Incremented on every creation, so a stored value of 1 marks the first launch;
		// InitDataHandler checks for exactly that value.
		int value = user.getInt("LoginCount", 0) + 1;
		user_editor.putInt("LoginCount", value);
		user_editor.commit();

		dc = new DialogConfig(this);
		mProgressDialog = dc.getProgressDialog();

		// Starts the background load once; its messages may arrive before the rest of onCreate
		// finishes, but they are handled on the UI thread after onCreate returns.
		if (atd == null) {
			Toast.makeText(this, "正在获取今日信息快报...", Toast.LENGTH_SHORT).show();
			atd = new AsyncTaskInitData();
			new Thread(atd).start();
		}
		traffic_list = (ListView) traffic
				.findViewById(R.id.main_traffic_listView);

		traffic.findViewById(R.id.illProcess).setOnClickListener(this);

		loginRelativeLayout = (RelativeLayout) findViewById(R.id.loginRelativeLayout);
		loginRelativeLayout.setOnClickListener(clickListener);

		header_textView_login = (TextView) findViewById(R.id.main_header_login);
		login_image = (ImageButton) findViewById(R.id.main_header_image);
		header_textView_login.setOnClickListener(clickListener);
		login_image.setOnClickListener(clickListener);

		// Needs main to be the content view already, since it looks its views up through the
		// activity rather than through the inflated layout.
		initGuider();

		addressTextView = (TextView) traffic.findViewById(R.id.address);

		initAdView();

		main_traffic_weather_image_one = (ImageView) traffic
				.findViewById(R.id.weather);
		main_traffic_temperature = (TextView) traffic
				.findViewById(R.id.temperature);
		traffic_text_weather = (TextView) traffic
				.findViewById(R.id.about_weather);

		viewPager.setAdapter(new AllViewPagerAdapter(this, pageViews));
		viewPager.setCurrentItem(0);

		// Location starts first, then the cached traffic list is drawn at once so the screen is
		// not empty while the network requests run.
		locating();// 初始化定位服务
		// 先加载主页交通动态数据
		initTrafficData();

		// Notification ids 5 and 6 differ, so an insurance and an inspection notice can both be
		// shown at the same time.
		checkBX("BXZZRQ", 5);
		checkBX("YXQZ", 6);
	}

	// 执行初始化数据异步任务
	class AsyncTaskInitData implements Runnable {
		@Override
		public void run() {
			boolean hasNet = CheckUtil.checkNet();
			Message msg = InitDataHandler.obtainMessage();
			Bundle bundle = new Bundle();
			// The cached copy is sent before the network call so stale data shows immediately; the
			// fresh response arrives later and overwrites the display.
			if (sp.contains("TodayInfo")) {
				Message msg1 = InitDataHandler.obtainMessage();
				bundle.putString("data", sp.getString("TodayInfo", ""));
				msg1.setData(bundle);
				InitDataHandler.sendMessage(msg1);
				bundle = new Bundle(); // the cached message keeps its own
			}
			if (hasNet) {
				// Passes no city, unlike the city-selection path in onActivityResult, which passes
				// the chosen city name.
				String temp = wsu.getInitData(Index.this, "TodayInfo", null);
				bundle.putString("data", temp);
				msg.setData(bundle);
			} else {
				// With no network the bundle gets "Result" 3; without cached "data" the handler
				// then only shows the network hint.
				bundle.putString("Result", "3");
				msg.setData(bundle);
			}
			InitDataHandler.sendMessage(msg);
		}
	}

	/**
	 * Turns each traffic item into a map of icon resource id and content text for
	 * MyTrafficAdapter, replacing the list's adapter on every call.
	 */
	public void initTraffic(JSONArray jArray) {
		RelativeLayout rl = (RelativeLayout) traffic
				.findViewById(R.id.traffic_ly);
		// Removes the loading placeholder from the traffic layout now that real data is about to
		// be shown.
		rl.removeView(traffic.findViewById(R.id.bottom_loading));
		Map<String, String> map = new HashMap<String, String>();
		map.put("施工", "index_gg_ico1");
		map.put("管制", "index_gg_ico2");
		map.put("限行", "index_gg_ico3");

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < jArray.length(); i++) {
			try {
				JSONObject jObj = jArray.getJSONObject(i);
				Map<String, Object> dMap = new HashMap<String, Object>();

				// 按信息类型名反射取得对应图标的资源id
				Class<R.drawable> c = R.drawable.class;
				// An InfoTypeName missing from the map gives a null field name, so getField
				// throws, and the catch below skips only that item. For example "管制" gives
				// "index_gg_ico2", whose int value is the drawable's resource id.
				String tempInfoTypeName = map.get(jObj.get("InfoTypeName"));
				Field tempField = c.getField(tempInfoTypeName);
				// R.drawable fields are static, so reflection ignores the instance passed here.
				dMap.put("image", tempField.getInt(new R.drawable()));
				dMap.put("content", jObj.get("InfoContent"));
				list.add(dMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		trafficAdapter = new MyTrafficAdapter(this, list);
		traffic_list.setAdapter(trafficAdapter);
	}

	// 初始胡标题栏
	public void initGuider() {
		header_button_set = (Button) findViewById(R.id.main_header_set);
		header_button_set.setOnClickListener(listener);

		header_textView_title = (TextView) findViewById(R.id.main_header_title);
		header_textView_title.setText(getResources().getString(
				R.string.traffic_text_title));
	}

	/**
	 * Settings button in the header; it always opens Config.
	 */
	android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent i = new Intent(Index.this, Config.class);
			startActivity(i);
		}
	};

	/**
	 * Acts only on a started client: it unregisters the listener, stops the client and the map
	 * manager, and clears the reference so that later calls do nothing. It is called before
	 * opening city selection and in onDestroy.
	 */
	private void stopLocate() {
		if (mLocationClient != null) {
			if (mLocationClient.isStarted()) {
				if (myListener != null) {
					mLocationClient.unRegisterLocationListener(myListener);
				}
				mLocationClient.stop();
				mLocationClient = null;
				mBMapManager.stop();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so login changes made in other activities show up
		// in the header, and the pager goes back to its first page.
		setPageContent();

		viewPager.setCurrentItem(0);
	}

	/**
	 * A "Status" above the default of 1 counts as logged in: the header shows the decrypted
	 * RealName, falling back to "用户中心", and otherwise shows "未登录".
	 */
	public void setPageContent() {
		int status = sp.getInt("Status", 1);
		if (status > 1) {
			inforAdapter = new MyInforAdapter(this);
			String yhzm = getUserName();
			if (!yhzm.equals("") && !yhzm.equals("null") && yhzm != null) {
				header_textView_login.setText(yhzm);
			} else {
				header_textView_login.setText("用户中心");
			}
			if (currentPageIndex == 1) {

			} else if (currentPageIndex == 2) {
				// The payment dialog is shown only when the status equals FinalVarible.LOGINSTATUS
				// and the page index is 2.
				if (status == FinalVarible.LOGINSTATUS) {
					payDialog = ed.showDialogPay();
					payDialog.show();
				}
			}
		} else {
			if (currentPageIndex == 0 || currentPageIndex == 1) {

			} else {
				Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
			}
			header_textView_login.setText("未登录");
		}
	}

	/**
	 * Decrypts the stored "UserInfo" JSON and returns its "RealName"; a decrypt failure, bad JSON
	 * or a missing field all end in the catch and return "".
	 */
	public String getUserName() {
		try {
			String temp = AESInfo.decrypt(sp.getString("UserInfo", ""));
			if (temp.equals("")) {
				return "";
			} else {
				JSONObject jObj = new JSONObject(temp);
				return jObj.getString("RealName");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * On each non-null fix, a worker thread stores the city under "CurrentAddress" in the
	 * "address" preferences and then posts a fresh TodayInfo response to InitDataHandler.
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(final BDLocation location) {
			if (location != null) {
				new Thread() {
					public void run() {
						final String cityName = location.getCity();
						// Reuses the shared editor field; the commit below writes synchronously on
						// this worker thread.
						editor = cityPreferences.edit();
						editor.putString("CurrentAddress", cityName);
						editor.commit();
						Message msg = InitDataHandler.obtainMessage();
						Bundle bundle = new Bundle();
						String temp = wsu.getInitData(Index.this,
								"TodayInfo", null);
						bundle.putString("data", temp);
						msg.setData(bundle);
						InitDataHandler.sendMessage(msg);
					};
				}.start();
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (atd != null) {
			new Thread(atd).interrupt();
			atd = null;
		}
	}

	/**
	 * Cancelling the timer stops the ad TimerTask from posting to the gallery after the views are
	 * gone, and stopLocate releases the location client.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loginDialog != null) {
			loginDialog = null;
		}
		if (payDialog != null) {
			payDialog = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		stopLocate();
		finish();
	}

	/**
	 * Back is consumed and shows the exit prompt from DialogConfig instead of closing the
	 * activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			ed.showInfoExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The dialog's two EditTexts are kept in the ip1 and ip2 fields so that menuClickListener
		// can read them when OK is pressed.
		menu.add(Menu.FIRST, Menu.FIRST, 1, "更改IP").setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						LinearLayout ll = new LinearLayout(Index.this);
						ll.setOrientation(LinearLayout.VERTICAL);
						ip1 = new EditText(Index.this);
						ip1.setHint("IP1,如:192.168.0.49:82");
						ip2 = new EditText(Index.this);
						ip2.setHint("IP2,如:192.168.0.49:83");
						ll.addView(ip1);
						ll.addView(ip2);
						new AlertDialog.Builder(Index.this)
								.setTitle("请输入IP地址")
								.setIcon(android.R.drawable.ic_dialog_map)
								.setView(ll)
								.setPositiveButton("确定",
										new menuClickListener())
								.setNegativeButton("取消", null).show();
						// Returning false leaves the click unconsumed, so the normal menu handling
						// still runs.
						return false;
					}
				});
		return super.onCreateOptionsMenu(menu);
	}

	class menuClickListener implements android.content.DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Both fields must be non-empty; otherwise nothing is saved and a hint is shown.
			if (ip1.getText().length() > 0 && ip2.getText().length() > 0) {
				// This local sp shadows the "EachInfo" field of the same name.
				SharedPreferences sp = getSharedPreferences("ipaddress",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("ip1",
						"http://" + ip1.getText().toString()
								+ "/webservice/androidservice.asmx");
				editor.putString("ip2",
						"http://" + ip2.getText().toString()
								+ "/services/androidservice.asmx");
				editor.commit();
				Toast.makeText(Index.this, "IP更改成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(Index.this, "请输入完整信息", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Only request code 4569 with RESULT_OK is handled; the returned "cityName" has "市"
			// removed (for example "XX市" becomes "XX") before the TodayInfo request on a worker
			// thread.
			switch (requestCode) {
			// 天气通知
			case 4569:
				Toast.makeText(this, "正在更新天预报 ", Toast.LENGTH_SHORT).show();
				new Thread() {
					public void run() {
						Message msg = InitDataHandler.obtainMessage();
						Bundle bundle = new Bundle();
						bundle.putString("data", wsu.getInitData(Index.this,
								"TodayInfo",
								data.getStringExtra("cityName").replace("市",
										"")));
						msg.setData(bundle);
						InitDataHandler.sendMessage(msg);
					};
				}.start();
				break;

			}
		}
	}

	/**
	 * Created during construction on the main thread, so every message from the worker threads is
	 * handled on the UI thread. A "Result" of "1" is cached and shown, "3" shows the network hint,
	 * and other values change nothing.
	 */
	Handler InitDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The first handled message of any kind clears atd.
			if (atd != null) {
				new Thread(atd).interrupt();
				atd = null;
			}
			Bundle bundle = msg.getData();
			try {
				if (bundle.containsKey("data")) {
					JSONObject jData = new JSONObject(bundle.getString("data"));

					// A response without "Result" or with invalid JSON ends in the JSONException
					// catch, and the screen is left unchanged.
					String temp = jData.getString("Result");
					if (temp.equals("3")) {
						// On first launch only, the raw init resource is read whole and decoded as
						// GBK before the network hint is shown.
						if (user.getInt("LoginCount", 0) == 1) {
							InputStream in = getResources().openRawResource(
									R.raw.init);
							try {
								int length = in.available();
								byte[] buffer = new byte[length];
								in.read(buffer);
								EncodingUtils.getString(buffer, "gbk");
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						Toast.makeText(Index.this, "请检查网络", Toast.LENGTH_LONG)
								.show();
					} else if (temp.equals("1")) {
						// 先从服务器获取最新数据后，将数据缓存
						sp.edit().putString("TodayInfo", bundle.getString("data"))
								.commit();
						initTraffic(jData.getJSONObject("Data").getJSONArray(
								"TrafficData"));
						JSONObject weatherObj = jData.getJSONObject("Data")
								.getJSONObject("TodayWeatherInfo");
						// The server sends the text "null" when there is no weather, which is
						// shown as "无天气信息" and "0℃".
						if (weatherObj.getString("Temperature").equals("null")) {
							addressTextView.setText("无天气信息");
							main_traffic_temperature.setText("0℃");
						} else {
							addressTextView.setText(weatherObj
									.getString("CityName"));
							main_traffic_temperature.setText(weatherObj
									.getString("Temperature"));
						}
					}
				} else if ("3".equals(bundle.getString("Result"))) {
					Toast.makeText(Index.this, "请检查网络", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	};

	/**
	 * Sets up the advert gallery: the handler parses a JSON array of ImgUrl and LinkUrl pairs,
	 * installs the adapter and click handling, and restarts the rotation timer each time data
	 * arrives.
	 */
	private void initAdView() {
		imageGallery = (Gallery) traffic.findViewById(R.id.imageGallery);// 使用Gallery控件
		final Handler handler = new Handler() {
			final String IMGURL = "ImgUrl", LINKURL = "LinkUrl";
			String[] imgs;
			String[] links;

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				JSONArray jAry;
				try {
					jAry = new JSONArray(String.valueOf(msg.obj));
					imgs = new String[jAry.length()];
					links = new String[jAry.length()];
					for (int i = 0; i < jAry.length(); i++) {
						JSONObject jObj = jAry.getJSONObject(i);
						imgs[i] = jObj.getString(IMGURL);
						links[i] = jObj.getString(LINKURL);
					}
					IndexGalleryAdapter ga = new IndexGalleryAdapter(Index.this,
							imgs, links);
					imageGallery.removeAllViewsInLayout();
					imageGallery.setAdapter(ga);
					imageGallery
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// An empty link opens nothing.
									if (!links[position % links.length]
											.equals("")) {
										startActivity(new Intent(Index.this,
												OneTwoThreeActivity.class)
												.putExtra(
														"LinkUrl",
														links[position % links.length]));
									}
								}
							});

					final Handler galleryHandler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							imageGallery.setSelection(msg.what);
						}
					};
					// Runs on the timer thread, so it only works out the next index and leaves
					// setSelection to galleryHandler on the UI thread. With 3 links and selection
					// 1 the result is 1%3+1=2; from selection 2 it becomes 3 and wraps to 0.
					TimerTask tt = new TimerTask() {
						@Override
						public void run() {
							int position = imageGallery
									.getSelectedItemPosition()
									% links.length + 1;
							if (position == links.length) {
								position = 0;
							}
							galleryHandler.sendEmptyMessage(position);
						}
					};
					// The handler runs once for the cache and again for the network, so the old
					// timer is cancelled to avoid two timers driving the gallery.
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					// 没有广告时不启动轮播
					if (links.length > 0) {
						timer = new Timer();
						// First switch after 3 seconds, then one every 3 seconds.
						timer.schedule(tt, 3000, 3000);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// 首先判断缓存中是否有数据，如果有就先加载数据后，再开启异步线程重新加载数据
		SharedPreferences sp = getSharedPreferences("public_info",
				Activity.MODE_PRIVATE);
		String cacheStr = sp.getString("GetAdHtml", "");
		// The cached data is handled synchronously on the UI thread, before the network thread
		// starts.
		if (!cacheStr.equals("")) {
			Message msg = handler.obtainMessage();
			msg.obj = cacheStr;
			handler.handleMessage(msg);
		}

		new Thread() {
			public void run() {
				Message msg = handler.obtainMessage();
				// The fetched text is cached before it is parsed, so the next start shows whatever
				// was last fetched; text that is not a JSON array ends in the handler's catch.
				msg.obj = new ConnectService(getApplicationContext())
						.getDataFromService2("", "GetAdHtml");
				getSharedPreferences("public_info", Activity.MODE_PRIVATE)
						.edit().putString("GetAdHtml", String.valueOf(msg.obj))
						.commit();
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Draws only the traffic list from the cache; the weather labels wait for InitDataHandler.
	 */
	private void initTrafficData() {
		String cacheData = sp.getString("TodayInfo", "");
		if (!cacheData.equals("")) {
			try {
				JSONObject jData = new JSONObject(cacheData);
				initTraffic(jData.getJSONObject("Data").getJSONArray(
						"TrafficData"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	LocationClient mLocationClient;
	SharedPreferences cityPreferences;
	BDLocationListener myListener;
	BMapManager mBMapManager;
	// 进行百度一次定位
	private void locating() {
		// 百度地图初始化
		mBMapManager = UILApplication.getInstance().mBMapManager;
		myListener = new MyLocationListener();
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(false); // 不打开gps
		option.setPriority(LocationClientOption.NetWorkFirst); // 设置优先级
		option.setAddrType("all"); // 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);

		mLocationClient.start();
		// 当不需要定位时，需要调用stop()方法
		if (mLocationClient != null && mLocationClient.isStarted())
			mLocationClient.requestLocation();// 一次定位

	}

	/**
	 * 点击事件监听
	 */
	android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int status = sp.getInt("Status", 1);
			if (status > 1) {
				Intent i = new Intent(Index.this, UserPay.class);
				startActivity(i);
			} else {
				Intent intent = new Intent(Index.this, PersonalInfor.class);
				startActivity(intent);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Switches the bottom tab host to the tab tagged "THREE" and highlights only radio2; this
		// relies on BottomMenu's static host and radio fields being set.
		case R.id.illProcess:
			int transparent = getResources().getColor(R.color.transparent);
			BottomMenu.mHost.setCurrentTab(2);
			BottomMenu.mHost.setCurrentTabByTag("THREE");
			BottomMenu.radio0.setBackgroundColor(transparent);
			BottomMenu.radio1.setBackgroundColor(transparent);
			BottomMenu.radio2.setBackgroundResource(R.drawable.menu);
			BottomMenu.radio3.setBackgroundColor(transparent);
			break;

		default:
			break;
		}
	}

	/**
	 * 检测保险、检验是否到期
	 */
	private void checkBX(String mapkey, int flag) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		InitLicenseInfo ili = new InitLicenseInfo(this);
		Map<String, String> carDataInfo = ili.getCarDataInfo();
		try {
			if (carDataInfo != null) {
				// Date strings must be in yyyy-MM-dd form; text that cannot be parsed, or no date,
				// ends in the catch and no notice is shown.
				Date d1 = sdf.parse(carDataInfo.get(mapkey));
				Date d2 = new Date();
				NotificationManager manager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
				String message = "";
				if (d1.after(d2)) {
					long days = (d1.getTime() - d2.getTime()) / (24 * 3600 * 1000);
					// Only dates within 90 days set the message; later dates leave it empty and
					// post nothing.
					if (days <= 90) {
						if (mapkey.equals("BXZZRQ")) {
							message = "离车辆保险到期时间还有" + days + "天,请及时续费。";
						} else if (mapkey.equals("YXQZ")) {
							message = "离车辆检验有效期到期时间还有" + days + "天,请及时检验。";
						}
					}
				} else {
					if (mapkey.equals("BXZZRQ")) {
						message = "车辆保险已到期,请及时续费。";
					} else if (mapkey.equals("YXQZ")) {
						message = "离车辆检验有效期已到期,请及时检验。";
					}
				}
				// The empty Intent with FLAG_ONE_SHOT gives the notification a content intent that
				// opens no particular screen.
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_ONE_SHOT);
				Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.icon).setTicker(message)
						.setContentTitle("").setContentText(message).setContentIntent(pendingIntent).build();
				// Reusing the id flag replaces an earlier notice for the same key instead of
				// adding another one.
				if (message.length() > 0)
					manager.notify(flag, notification);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
