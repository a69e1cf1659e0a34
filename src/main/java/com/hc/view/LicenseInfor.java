/*
 * An Android activity with a four-page ViewPager: page 0 holds a saved-car list and an entry form,
 * pages 1 and 2 show fields from the maps returned by InitLicenseInfo, and page 3 holds an info
 * list with a push toggle. onCreate inflates the pages, wires them and builds one indicator dot
 * per page. onResume re-applies the "ispush" flag from the public_info preferences, restarting
 * NotifService in a background task when it is set, and fills the two detail pages only when
 * EachInfo's "Status" equals FinalVarible.BINDSTATUS. The saved cars live as a JSON array string
 * under "my_cars_" plus the user id in public_info. refreshCars redraws that list, the insert_car
 * click appends to it, and a long press removes from it.
 */
package com.hc.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.InputFilter;
import android.text.InputFilter.AllCaps;
import android.text.Selection;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.adapter.AllViewPagerAdapter;
import com.hc.adapter.MyInforAdapter;
import com.hc.common.FinalVarible;
import com.hc.controller.InitLicenseInfo;
import com.hc.controller.StatusMapUtil;
import com.hc.tools.comm.CheckUtil;
import com.hc.controller.Validator;
import com.hc.domain.DialogConfig;
import com.hc.domain.ExitApp;
import com.hc.domain.FetchSystemInfo;
import com.hc.domain.FileService;
import com.hc.domain.InitData;
import com.hc.domain.InitPojo;
import com.hc.domain.ParseJSON;
import com.hc.listener.MyOnClickListener;
import com.hc.pojo.CarInfo;
import com.hc.pojo.UserFullInfo;
import com.hc.view.service.NotifService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the insert_car button on page 0 and the msgpush button on
 * page 3; onClick tells them apart by view id.
 */
public class LicenseInfor extends Activity implements android.view.View.OnClickListener {

	TextView head_text;

	/**
	 * Kept as a field so the anonymous AsyncTask and the service calls in onResume can reach the
	 * activity.
	 */
	private Context mContext = this;

	private ViewPager mPager;// 页卡内容
	private List<View> listViews; // Tab页面列表
	/**
	 * One dot per page, created in initImage and recoloured in onPageSelected, so its length
	 * equals the size of listViews.
	 */
	ImageView[] imageViews;
	/**
	 * The inner layouts of the car and licence pages; onPageSelected hides them while their data
	 * map is null.
	 */
	LinearLayout car_layout;
	ScrollView license_layout;

	// 页卡1
	private TextView licenseNumber;
	private TextView carType;
	private TextView accumulatedPoints;
	private TextView clearDate;
	private TextView mode;
	private TextView changeDate;
	private TextView periodStart;
	private TextView periodEnd;
	private TextView periodGXSJ;
	// 页卡2
	private TextView registrationDate;
	private TextView reviewDate;
	private TextView effectiveDate;
	private TextView retirementDate;
	private TextView terminationDate;
	private TextView carGXSJ;
	// 页卡3
	ListView info_list;

	FileService fs;
	DialogConfig ed;
	TextView msg;

	/**
	 * Read from EachInfo's "Status" key in onResume, with 1 as the default.
	 */
	int status;
	SharedPreferences sp;
	SharedPreferences publicShare;
	SharedPreferences publicsp;

	/**
	 * The yyyy-MM-dd pattern is used both to parse YXQS and to format the computed clear date.
	 */
	SimpleDateFormat sdf;
	ParseJSON parse;
	View ill_view;
	LinearLayout ill_view_layout;
	View license_view_license;
	View license_view_car;
	View info;
	/**
	 * Supplies the licence and car maps; it is queried in onResume and again on every visit to
	 * pages 1 and 2.
	 */
	InitLicenseInfo ili;

	// 原始数据
	Map<String, String> jiazhao_map, car_map;

	LinearLayout mycars_ly;
	SimpleAdapter car_adapter, jiazhao_adapter;
	ListView license_info_car, license_info_jiazhao;
	EditText hphm, clsbdh;
	Spinner hpzl;
	Button msgpush;

	/**
	 * Sets up the preferences, helpers and all four page views before the pager adapter and the
	 * dots are created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.license);
		ExitApp.getInstance().addActivity(LicenseInfor.this);
		ed = new DialogConfig(this);

		sp = getSharedPreferences("EachInfo", Context.MODE_PRIVATE);
		publicShare = getSharedPreferences("public_info", Context.MODE_PRIVATE);
		parse = new ParseJSON();
		ili = new InitLicenseInfo(this);
		fs = new FileService(this);
		mPager = (ViewPager) findViewById(R.id.driver_pagers);
		listViews = new ArrayList<View>();
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		LayoutInflater mInflater = getLayoutInflater();
		license_view_license = mInflater.inflate(
				R.layout.license_jiazhao_config, null);
		license_view_car = mInflater.inflate(R.layout.license_car_config, null);
		info = mInflater.inflate(R.layout.main_page_infor, null);
		
		// msgpush lives inside the inflated info page, so it is looked up on that view rather than
		// on the activity.
		msgpush = (Button) info.findViewById(R.id.msgpush);
		msgpush.setOnClickListener(this);
		
		info_list = (ListView) info.findViewById(R.id.infoList);
		info_list.setAdapter(new MyInforAdapter(this));

		ill_view = mInflater.inflate(R.layout.main_page_illegal, null);

		// The order of these adds fixes positions 0 to 3, which onPageSelected switches on and
		// which index the dots in initImage.
		listViews.add(ill_view);
		listViews.add(license_view_license);
		listViews.add(license_view_car);
		listViews.add(info);

		// This must run after sp and publicShare are assigned, because refreshCars inside it reads
		// both.
		initill_view();

		car_layout = (LinearLayout) license_view_car
				.findViewById(R.id.car_layout2);
		license_layout = (ScrollView) license_view_license
				.findViewById(R.id.jiazhao_layout);
		InitTextView();
		mPager.setAdapter(new AllViewPagerAdapter(this, listViews));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());

		initImage();
	}

	/**
	 * Adds a 19x19 dot with 15 px side margins to circle_images for each page. Dot 0 starts as
	 * guider_trans to mark the first page, and the rest start as guider. Each dot's
	 * MyOnClickListener gets mPager and its index, so mPager must already be set.
	 */
	public void initImage() {
		imageViews = new ImageView[listViews.size()];
		ViewGroup viewPoints = (ViewGroup) findViewById(R.id.circle_images);
		for (int i = 0; i < listViews.size(); i++) {

			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(19, 19);
			lp.setMargins(15, 0, 15, 0);
			imageView.setLayoutParams(lp);
			imageView.setOnClickListener(new MyOnClickListener(mPager, i));
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.guider_trans);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.guider);
			}

			viewPoints.addView(imageViews[i]);
		}

	}

	/**
	 * The detail views are searched in the inflated page views, not the activity layout. Only
	 * head_text is looked up on the activity itself.
	 */
	private void InitTextView() {

		head_text = (TextView) findViewById(R.id.head_text);
		licenseNumber = (TextView) license_view_license
				.findViewById(R.id.licenseNumber);
		carType = (TextView) license_view_license.findViewById(R.id.carType);
		accumulatedPoints = (TextView) license_view_license
				.findViewById(R.id.accumulatedPoints);
		clearDate = (TextView) license_view_license
				.findViewById(R.id.clearDate);
		mode = (TextView) license_view_license.findViewById(R.id.mystatus);
		changeDate = (TextView) license_view_license
				.findViewById(R.id.changeDate);
		periodStart = (TextView) license_view_license
				.findViewById(R.id.periodStart);
		periodEnd = (TextView) license_view_license
				.findViewById(R.id.periodEnd);
		// Both detail pages use the id gxsj, so each lookup is scoped to its own page view.
		periodGXSJ = (TextView) license_view_license.findViewById(R.id.gxsj);

		registrationDate = (TextView) license_view_car
				.findViewById(R.id.registrationDate);
		reviewDate = (TextView) license_view_car.findViewById(R.id.reviewDate);
		effectiveDate = (TextView) license_view_car
				.findViewById(R.id.effectiveDate);
		retirementDate = (TextView) license_view_car
				.findViewById(R.id.retirementDate);
		terminationDate = (TextView) license_view_car
				.findViewById(R.id.terminationDate);
		carGXSJ = (TextView) license_view_car.findViewById(R.id.gxsj);
	}

	/**
	 * Runs on every return to the front, so the push state and the shown data follow changes made
	 * in other screens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		//消息推送按钮 状态控制
		if (publicShare.getBoolean("ispush", false)) {
			// When ispush is set, the button shows as on, and with a stored car whose hphm is
			// usable, NotifService is restarted with freshly built JSON.
			msgpush.setBackgroundResource(R.drawable.btn_on);
			//如果开启则触发服务
			CarInfo ct = InitPojo.getCarInfo(mContext);
			if (ct!=null) {
				String hphm = ct.getHPHM();
				// The "null" string is checked because the stored plate number can hold the
				// literal text. The == null test comes first, so a real null is caught too.
				if (hphm == null || hphm.equals("null") || hphm.equals("")) {
					
				}else{
					// doInBackground reads the user info and the general JSON, nests a Data object
					// holding Hpzl, Hphm and Clsbdh, and passes the whole string to the service as
					// the "json" extra.
					new AsyncTask<String, Integer, String>() {
						@Override
						protected String doInBackground(String... params) {
							UserFullInfo ufi = InitPojo.getUserFullInfo(mContext);
							JSONObject data = new JSONObject();
							JSONObject jObj = InitData.getInstance().getGeneralJSON(mContext);
							try {
								data.put("Hpzl",ufi.getHpzl());
								data.put("Hphm",ufi.getHphm());
								data.put("Clsbdh",ufi.getClsbdh());
								jObj.put("Data", data);
								
								Intent intent = new Intent(mContext, NotifService.class);
								intent.putExtra("json", jObj.toString());
								// A running service is stopped before startService, so each resume
								// restarts it with the extra built here.
								if (CheckUtil.isServiceRunning(mContext,"com.hc.view.service.NotifService")) {
									mContext.stopService(intent);
								}
								mContext.startService(intent);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							return null;
						}
					}.execute("");
				}
			}
		}else {
			// With push off, the service is only stopped if it is running; nothing is started.
			msgpush.setBackgroundResource(R.drawable.btn_off);
			Intent intent = new Intent(mContext, NotifService.class);
			if (CheckUtil.isServiceRunning(mContext,"com.hc.view.service.NotifService")) {
				mContext.stopService(intent);
			}
		}
		// The detail pages are filled only when this equals FinalVarible.BINDSTATUS; otherwise
		// they keep whatever text they already had.
		status = sp.getInt("Status", 1);
		if (status == FinalVarible.BINDSTATUS) {
			// 驾照
			jiazhao_map = ili.getLicenseDataInfo();
			if (jiazhao_map != null) {

				String s = jiazhao_map.get("YXQZ");
				String YXQS = jiazhao_map.get("YXQS");
				try {
					// YXQS must parse as yyyy-MM-dd. On a ParseException every remaining licence
					// field in this try is skipped, but the car block below still runs.
					Date dTime = sdf.parse(YXQS);
					Calendar qfca = Calendar.getInstance();
					qfca.setTime(dTime);
					qfca.add(Calendar.YEAR, 1);
					String qfrq = sdf.format(qfca.getTime());
					Calendar hzca = Calendar.getInstance();
					hzca.setTime(dTime);
					hzca.add(Calendar.YEAR, 6);

					// The masking keeps the first four and last four characters of SFZMHM and
					// stars the rest. For example, an 18-character value shows 4 characters, then
					// 10 stars, then 4 characters. A value shorter than 8 characters makes
					// substring throw.
					String sfzmhm = jiazhao_map.get("SFZMHM");
					StringBuffer startSb = new StringBuffer();
					String temp = sfzmhm.substring(4,
							sfzmhm.length() - 4);
					for (int i = 0; i < temp.length(); i++) {
						startSb.append("*");
					}
					licenseNumber.setText(sfzmhm.replace(temp,
							startSb.toString()));
					carType.setText(jiazhao_map.get("ZJCX"));
					accumulatedPoints.setText(jiazhao_map.get("LJJF"));
					
					// The clear date is the next YXQS month and day from today on. For example, a
					// YXQS of 2010-05-01 is pushed a year at a time until it is no longer in the past.
					Date qfrqDate = sdf.parse(YXQS);
					while(qfrqDate.before(new Date()))
						qfrqDate.setYear(qfrqDate.getYear()+1);
						
					clearDate.setText(sdf.format(qfrqDate));
					
					// ZT is mapped through StatusMapUtil. A code absent from that map yields null,
					// which a TextView shows as empty text.
					mode.setText(StatusMapUtil.getInstance().getMapForStatus()
							.get(jiazhao_map.get("ZT")));
					// Each date is set only when its key is present, so a missing key leaves the
					// text from an earlier resume in place.
					if (jiazhao_map.get("YXQZ") != null) {
						changeDate.setText(jiazhao_map.get("YXQZ"));
					}
					if (jiazhao_map.get("YXQS") != null) {
						periodStart.setText(jiazhao_map.get("YXQS"));
					}
					if (jiazhao_map.get("YXQZ") != null) {
						periodEnd.setText(jiazhao_map.get("YXQZ"));
					}
					if (jiazhao_map.get("GXSJ") != null) {
						periodGXSJ.setText("更新时间："
								+ jiazhao_map.get("GXSJ"));
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				// This toast appears on every resume while the licence map is null, alongside the
				// placeholder that page 1 shows.
				Toast.makeText(LicenseInfor.this, "请先完善驾驶证基本信息", 1000)
						.show();
			}

			// 车辆信息
			car_map = ili.getCarDataInfo();
			// The car fields are filled independently of the licence block, even when that block
			// failed or had no data.
			if (car_map != null) {
				registrationDate.setText(car_map.get("CCDJRQ"));
				reviewDate.setText(car_map.get("DJRQ"));
				effectiveDate.setText(car_map.get("YXQZ"));
				retirementDate.setText(car_map.get("QZBFQZ"));
				terminationDate.setText(car_map.get("BXZZRQ"));
				// The car page's update time comes from the licence map's GXSJ, so it stays
				// unchanged when the licence map is null.
				if (jiazhao_map != null) {
					if (jiazhao_map.get("GXSJ") != null) {
						carGXSJ.setText("更新时间：" + jiazhao_map.get("GXSJ"));
					}
				}

			} else {
				Toast.makeText(LicenseInfor.this, "请先完善车辆基本信息", 1000)
						.show();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the down event of Back is consumed, opening ed's exit dialog. The up event and
			// all other keys fall through to the default handling.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				ed.showInfoExit();
				result = true;
			} else
				result = super.onKeyDown(keyCode, event);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	/**
	 * Wires page 0: the insert_car button, the hpzl spinner, and the upper-case hphm and clsbdh
	 * fields. It then draws the saved cars and may prefill the form from the stored CarInfo.
	 */
	private void initill_view() {
		mycars_ly = (LinearLayout) ill_view.findViewById(R.id.mycars_ly);
		publicShare = getSharedPreferences("public_info", Context.MODE_PRIVATE);

		ill_view.findViewById(R.id.insert_car).setOnClickListener(this);
		hpzl = (Spinner) ill_view.findViewById(R.id.hpzl);

		msg = (TextView) ill_view.findViewById(R.id.msg);
		// Index 1 is the initial spinner choice. onClick sends the item text before its first
		// colon as hpzl.
		hpzl.setSelection(1);
		hphm = (EditText) ill_view.findViewById(R.id.hphm);
		clsbdh = (EditText) ill_view.findViewById(R.id.clsbdh);
		// AllCaps turns typed letters into upper case, in line with the [A-Z0-9] patterns that
		// onClick checks.
		InputFilter[] FilterArray = { new AllCaps() };
		hphm.setFilters(FilterArray);
		clsbdh.setFilters(FilterArray);

		// Drawn before the prefill check, so the list shows even when no CarInfo is stored.
		refreshCars();
		CarInfo ci = InitPojo.getCarInfo(LicenseInfor.this);
		if (ci != null) {
			// Prefill is considered only when the saved list is non-empty; with no saved cars the
			// fields stay blank.
			if (publicShare.getString(
					"my_cars_" + FetchSystemInfo.getUserId(LicenseInfor.this), "")
					.equals("") == false) {
				try {
					JSONArray jary = new JSONArray(publicShare.getString(
							"my_cars_"
									+ FetchSystemInfo
											.getUserId(LicenseInfor.this), ""));
					boolean flag = true;
					// Each saved hphm, minus its first character, is compared with CarInfo's HPHM.
					// Any match clears flag, meaning the stored car is already listed.
					for (int i = 0; i < jary.length(); i++) {
						JSONObject jobj = jary.getJSONObject(i);
						if (jobj
								.getString("hphm")
								.substring(1,
										jobj.getString("hphm").length())
								.equals(ci.getHPHM())) {
							flag = false;
						}
					}

					// With no match, hphm becomes 新 followed by HPHM, and clsbdh gets the last six
					// characters of CLSBDH, which must be at least six long. Otherwise the cursor
					// is moved to the end of hphm's text.
					if (flag) {
						hphm.setText("新" + ci.getHPHM());
						clsbdh.setText(ci.getCLSBDH().substring(ci.getCLSBDH().length() - 6));
					} else {
						Selection.setSelection(hphm.getEditableText(), hphm
								.getText().toString().trim().length());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.insert_car:
			// The hphm pattern needs one CJK character and then six upper-case letters or digits,
			// such as 新A12345. If it fails, nothing further happens here.
			if (Validator.checkIsCorrect(this, hphm, "^[\\u4e00-\\u9fa5]{1}[A-Z0-9]{6}$",
					"车牌号")) {
				if (Validator.checkIsCorrect(this, clsbdh, "[A-Z0-9]{6}$",
						"车架号后6位")) {
					// With Status 1, which is also the default, the entry goes straight to
					// IllegalProcessCommit without being saved. Any other status saves it to the
					// list first.
					if (sp.getInt("Status", 1) == 1) {

						JSONObject jObj = new JSONObject();
						try {
							// hpzl is the selected spinner text up to its first colon.
							jObj.put("hpzl", hpzl.getSelectedItem().toString()
									.split(":")[0]);
							jObj.put("hphm", hphm.getText().toString().trim());
							jObj.put("clsbdh", clsbdh.getText().toString());

							startActivity(new Intent(this,
									IllegalProcessCommit.class).putExtra("data",
									jObj.toString()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {

						JSONArray jAry = null;
						// The list is read fresh from the preferences each time; an empty stored
						// string starts a new array.
						if (publicShare.getString(
								"my_cars_"
										+ FetchSystemInfo
												.getUserId(LicenseInfor.this),
								"").equals("")) {
							jAry = new JSONArray();
						} else {

							try {
								jAry = new JSONArray(publicShare.getString(
										"my_cars_"
												+ FetchSystemInfo
														.getUserId(LicenseInfor.this),
										""));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Adding proceeds only while fewer than three cars are saved. An exact
						// hphm match with an entry already saved stops the add with a toast.
						if (jAry.length() < 3) {
							int flag = 0;
							for (int i = 0; i < jAry.length(); i++) {
								try {
									if (jAry.getJSONObject(i)
											.getString("hphm")
											.equals(hphm.getText().toString()
													.trim())) {
										Toast.makeText(this, "不能重复添加同一车牌号",
												Toast.LENGTH_SHORT).show();
										flag = 1;
										break;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							if (flag != 1) {
								JSONObject jObj = new JSONObject();
								try {
									jObj.put("hpzl", hpzl.getSelectedItem()
											.toString().split(":")[0]);
									jObj.put("hphm", hphm.getText().toString()
											.trim());
									jObj.put("clsbdh", clsbdh.getText()
											.toString());

									// The entry is appended, committed under the user's key,
									// redrawn through refreshCars, and then opened in
									// IllegalProcessCommit as the same JSON object.
									jAry.put(jObj);
									publicShare
											.edit()
											.putString("my_cars_"
													+ FetchSystemInfo
															.getUserId(LicenseInfor.this),
													jAry.toString()).commit();
									refreshCars();

									startActivity(new Intent(this,
											IllegalProcessCommit.class)
											.putExtra("data", jObj.toString()));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						} else {
							Toast.makeText(this, "最多允许添加3辆车",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(this, "请输入正确格式的车驾号码后6位",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.msgpush:
			// Toggling needs a stored CarInfo. It only flips the stored ispush flag and the button
			// image; the service itself is started or stopped in the next onResume.
			if (InitPojo.getCarInfo(LicenseInfor.this)==null) {
				Toast.makeText(getApplicationContext(), "尚未完善车辆信息，请先完善。", Toast.LENGTH_SHORT).show();
				return;
			}
			if (publicShare.getBoolean("ispush", false)) {
				publicShare.edit().putBoolean("ispush", false).commit();
				msgpush.setBackgroundResource(R.drawable.btn_off);
			}else {
				publicShare.edit().putBoolean("ispush", true).commit();
				msgpush.setBackgroundResource(R.drawable.btn_on);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds page 0's car rows from the my_cars_ JSON and is called at setup, after an add and
	 * after a delete. msg is visible only when Status is 1.
	 */
	private void refreshCars() {
		if (sp.getInt("Status", 1) == 1) {
			msg.setVisibility(View.VISIBLE);
		} else {
			msg.setVisibility(View.GONE);
		}

		JSONArray jAry = null;
		if (publicShare.getString(
				"my_cars_" + FetchSystemInfo.getUserId(LicenseInfor.this), "")
				.equals("")) {
			jAry = new JSONArray();
		} else {
			try {
				jAry = new JSONArray(publicShare.getString("my_cars_"
						+ FetchSystemInfo.getUserId(LicenseInfor.this), ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The old rows are cleared first, so repeated calls don't duplicate them. The block is
		// hidden when the array is empty.
		mycars_ly.removeAllViews();
		if (jAry.length() == 0) {
			mycars_ly.setVisibility(View.GONE);
		} else {
			mycars_ly.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < jAry.length(); i++) {
			try {
				JSONObject jObj = jAry.getJSONObject(i);
				// Each row holds an 80x80 icon, the hphm text with weight 4 and an arrow cell with
				// weight 1, so the text takes four fifths of the width left after the icon.
				LinearLayout ll = new LinearLayout(this);
				ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setBackgroundResource(R.color.white);
				ll.setGravity(Gravity.CENTER_VERTICAL);
				ll.setClickable(true);

				// A 1-pixel grey divider, added only between rows and never after the last one.
				LinearLayout line = new LinearLayout(this);
				line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
				line.setBackgroundResource(R.color.grey2);

				ImageView iv = new ImageView(this);
				iv.setLayoutParams(new LayoutParams(80, 80));
				iv.setImageResource(R.drawable.image);
				iv.setPadding(20, 0, 0, 0);

				TextView tv = new TextView(this);
				MarginLayoutParams mlp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,
						4.0f);
				mlp.setMargins(20, 0, 0, 0);
				tv.setLayoutParams(mlp);// 设置布局和左边距
				tv.setTextColor(getResources().getColor(R.color.black));
				tv.setTextSize(18);
				tv.setText(jObj.getString("hphm"));

				LinearLayout ll2 = new LinearLayout(this);
				ll2.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
				ll2.setGravity(Gravity.CENTER);
				ImageView iv2 = new ImageView(this);
				iv2.setImageResource(R.drawable.arrow_right);
				ll2.addView(iv2);

				ll.addView(iv);
				ll.addView(tv);
				ll.addView(ll2);
				// The row's JSON object is stored in its tag, so the click and long-click handlers
				// act on that row's entry.
				ll.setTag(jObj);

				mycars_ly.addView(ll);
				if (i != jAry.length() - 1) {
					mycars_ly.addView(line);
				}

				// A plain click opens IllegalProcessCommit with the tagged entry, the same "data"
				// extra that onClick sends.
				ll.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						JSONObject jObj = (JSONObject) v.getTag();
						startActivity(new Intent(LicenseInfor.this,
								IllegalProcessCommit.class).putExtra("data",
								jObj.toString()));
					}
				});

				// A long press asks before deleting. Returning true consumes it, so the plain
				// click does not fire as well.
				ll.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(final View v) {
						Builder builder = new AlertDialog.Builder(
								LicenseInfor.this);
						try {
							builder.setMessage("确定删除"
									+ ((JSONObject) v.getTag())
											.getString("hphm") + "吗?");
							builder.setTitle("提示");
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											try {
												// The list is read again at confirm time. Every
												// entry whose hphm equals this row's is dropped, and
												// the rest is saved and redrawn.
												JSONArray jary = new JSONArray(
														publicShare
																.getString(
																		"my_cars_"
																				+ FetchSystemInfo.getUserId(LicenseInfor.this),
																		""));
												JSONArray newAry = new JSONArray();
												for (int i = 0; i < jary
														.length(); i++) {
													if (!jary
															.getJSONObject(i)
															.getString("hphm")
															.equals(((JSONObject) v
																	.getTag())
																	.getString("hphm"))) {
														newAry.put(jary
																.getJSONObject(i));
													}
												}
												publicShare
														.edit()
														.putString(
																"my_cars_"
																		+ FetchSystemInfo
																				.getUserId(LicenseInfor.this),
																newAry.toString())
														.commit();
												refreshCars();
											} catch (JSONException e) {
												e.printStackTrace();
											}

										}
									});
							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});

							builder.create().show();
						} catch (JSONException e) {
							e.printStackTrace();
						}

						return true;
					}
				});

			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Keeps the header text, the empty-data placeholders and the indicator dots in step with the
	 * selected page.
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		/**
		 * Position numbers follow the order in which onCreate added the pages to listViews.
		 */
		public void onPageSelected(int position) {

			switch (position) {
			case 0:
				head_text.setText("违法查询");
				break;
			case 1:
				head_text.setText("驾驶证信息");
				// Each visit while the data is missing swaps the placeholder TextView kept in the tag
				// for a new one, which is removed once the data is there.
				if (ili.getLicenseDataInfo() == null) {
					license_layout.setVisibility(View.GONE);
					TextView tv = new TextView(getApplicationContext());
					tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					tv.setTextColor(getResources().getColor(
							R.color.friends_home_text_color));
					tv.setGravity(Gravity.CENTER);
					tv.setText("请先完善驾驶证基本信息");
					// The cast assumes the root of the inflated licence page is a LinearLayout.
					LinearLayout ll = (LinearLayout) license_view_license;
					ll.removeView((TextView) ll.getTag());
					ll.addView(tv);
					license_view_license.setTag(tv);
				} else {
					license_layout.setVisibility(View.VISIBLE);
					LinearLayout ll = (LinearLayout) license_view_license;
					if (ll.getTag() != null) {
						ll.removeView((TextView) ll.getTag());
					}
				}

				break;
			case 2:
				head_text.setText("车辆信息");
				// Same placeholder handling as page 1, applied to the car page with its own tag.
				if (ili.getCarDataInfo() == null) {
					car_layout.setVisibility(View.GONE);
					TextView tv = new TextView(getApplicationContext());
					tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					tv.setTextColor(getResources().getColor(
							R.color.friends_home_text_color));
					tv.setGravity(Gravity.CENTER);
					tv.setText("请先完善车辆基本信息");
					LinearLayout ll = (LinearLayout) license_view_car;
					ll.removeView((TextView) ll.getTag());
					ll.addView(tv);
					license_view_car.setTag(tv);
				} else {
					car_layout.setVisibility(View.VISIBLE);
					LinearLayout ll = (LinearLayout) license_view_car;
					if (ll.getTag() != null) {
						ll.removeView((TextView) ll.getTag());
					}
				}
				break;
			case 3:
				head_text.setText("信息提醒");
				break;
			default:
				break;
			}

			// The selected dot becomes guider_trans and every other dot becomes guider.
			for (int a = 0; a < imageViews.length; a++) {
				imageViews[position].setBackgroundResource(R.drawable.guider_trans);
				if (position != a) {
					imageViews[a].setBackgroundResource(R.drawable.guider);
				}
			}

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	}
}
