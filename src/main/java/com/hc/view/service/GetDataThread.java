/*
 * Refreshes the signed-in user's account, driving-licence and vehicle data from the server, caches
 * them encrypted in the "EachInfo" preferences, then closes the calling Activity. The constructor
 * shows a progress dialog on the given Context, which the handler later casts to Activity in order
 * to finish it. run re-runs a login check with the stored credentials. It then queries licence and
 * car info when the cached user has the needed identifiers, and signals initHandler with 0 when
 * done or 1 on any exception. initHandler dismisses the dialog and records "ispush" in
 * "public_info" according to whether car info exists. If the car has a plate number, it restarts
 * NotifService with a request built from the user's vehicle fields.
 */
package com.hc.view.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hc.common.FinalVarible;
import com.hc.controller.AESInfo;
import com.hc.controller.DateFormat;
import com.hc.tools.comm.CheckUtil;
import com.hc.domain.ConnectService;
import com.hc.domain.FetchSystemInfo;
import com.hc.domain.InitData;
import com.hc.domain.InitPojo;
import com.hc.domain.WebConnectService;
import com.hc.pojo.CarInfo;
import com.hc.pojo.UserFullInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDataThread implements Runnable {
	Context mContext;
	SharedPreferences shareName;
	SharedPreferences.Editor shareEditor;
	Gson gson;
	WebConnectService wcs;
	ProgressDialog initDataDialog;
	
	/**
	 * The dialog is shown as soon as the object is built and stays up until initHandler cancels
	 * it.
	 */
	public GetDataThread(Context context) {
		mContext = context;
		shareName = mContext.getSharedPreferences("EachInfo", Context.MODE_PRIVATE);
		shareEditor = shareName.edit();
		gson = new Gson();
		wcs = new WebConnectService(mContext);
		initDataDialog = new ProgressDialog(mContext);
		initDataDialog.setCanceledOnTouchOutside(false);
		initDataDialog.setMessage("正在初始化驾驶证/车辆信息...");
		initDataDialog.show();
	}

	/**
	 * Built during construction, so a Handler made with no arguments delivers on the constructing
	 * thread's looper. what 1 means run failed and adds an error toast before the same finishing
	 * steps.
	 */
	public final Handler initHandler = new Handler() {
		public void handleMessage(Message msg) {
			initDataDialog.cancel();
			if (msg.what == 1) {
				Toast.makeText(mContext, "获取驾驶证/车辆信息数据异常...", Toast.LENGTH_SHORT).show();
			}
			
			CarInfo carInfo = InitPojo.getCarInfo(mContext);
			SharedPreferences publicShare = mContext.getSharedPreferences("public_info", Context.MODE_PRIVATE);
			if (carInfo != null) {
				publicShare.edit().putBoolean("ispush", true).commit();
				
				String hphm = carInfo.getHPHM();
				// When no plate is stored (null, the text "null" or empty), this branch does
				// nothing and no push service is started.
				if (hphm == null || hphm.equals("null") || hphm.equals("")) {
				} else {
					AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {

						@Override
						protected String doInBackground(String... arg0) {
							UserFullInfo ufi = InitPojo.getUserFullInfo(mContext);

							JSONObject data = new JSONObject();
							JSONObject jsonObject = InitData.getInstance().getGeneralJSON(mContext);
							try {
								data.put("Hpzl", ufi.getHpzl());
								data.put("Hphm", ufi.getHphm());
								data.put("Clsbdh", ufi.getClsbdh());
								jsonObject.put("Data", data);
								
								Intent intent = new Intent(mContext,NotifService.class);
								intent.putExtra("json", jsonObject.toString());
								
								// Stopping a running NotifService before starting it again means
								// the service is started fresh with this json extra, which its
								// onStart reads.
								if (CheckUtil.isServiceRunning(mContext, "com.hc.view.service.NotifService")) {
									mContext.stopService(intent);
								}
								mContext.startService(intent);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							return null;
						}

					};
					task.execute("");
				}
			} else {
				publicShare.edit().putBoolean("ispush", false).commit();				
			}
			((Activity) mContext).finish();
		}
	};

	public void run() {
		try {
			JSONObject jsonObject = InitData.getInstance().getGeneralJSON(mContext);
			JSONObject dataJson = new JSONObject();

			JSONObject jsonObj = InitData.getInstance().getGeneralJSON(mContext);
			JSONObject jsonData = new JSONObject();

			// The cached user info is AES-encrypted JSON; it is decrypted and mapped to
			// UserFullInfo to rebuild the login request.
			String userInfo = AESInfo.decrypt(shareName.getString("UserInfo", ""));
			UserFullInfo ufi = gson.fromJson(userInfo, UserFullInfo.class);
			
			JSONObject user = new JSONObject();
			user.put("Account", ufi.getAccount());
			user.put("PhoneNO", ufi.getPhoneNO());
			user.put("Password", ufi.getPassword());
			user.put("UserID", FetchSystemInfo.getUserId(mContext));
			user.put("VerifyCode", FetchSystemInfo.getVerifyCode(mContext));
			user.put("VersionInfo", FetchSystemInfo.getSystemVersion(mContext));
			user.put("CurrentTime", DateFormat.LocalTime2GreenwishTime());
			user.put("Data", "");
			
			ConnectService conn = new ConnectService(mContext);
			String response = conn.getDataFromService(user.toString(), "UserLoginCheck");
			JSONObject jsonResp = new JSONObject(response);
			
			// Result 1 is success. The returned UserInfo replaces the cached one but keeps the
			// locally stored password, and the new VerifyCode and login status are saved.
			if (jsonResp.getInt("Result") == 1) {
				JSONObject respUserInfo = jsonResp.getJSONObject("Data");
				respUserInfo = respUserInfo.getJSONObject("UserInfo");
				if (respUserInfo != null && !respUserInfo.equals("null")) {
					user = respUserInfo;
					user.put("PhoneNO", respUserInfo.getString("PhoneNO"));
					user.put("Password", ufi.getPassword());
					user.put("UserID", respUserInfo.getString("UserId"));
					user.put("Account", respUserInfo.getString("Account"));
					shareEditor.putString("UserInfo", AESInfo.encrypt(user.toString()));
				}
				shareEditor.putString("VerifyCode", jsonResp.getString("VerifyCode"));//获取新的VerifyCode
				shareEditor.putInt("Status", FinalVarible.LOGINSTATUS);
				shareEditor.commit();
			}
			
			// Reads the cache again, so the queries below use the user info the login check just
			// refreshed, or the earlier one if that check did not succeed.
			UserFullInfo ufi1 = gson.fromJson(AESInfo.decrypt(shareName.getString("UserInfo", "")), UserFullInfo.class);
			// The licence query needs all three identity fields. If any is null the handler is
			// signalled here, and the car query below still runs.
			if (ufi1.getSfzmmc() != null && ufi1.getSfzmhm() != null && ufi1.getDabh() != null) {
				dataJson.put("SFZMMC", ufi1.getSfzmmc());
				dataJson.put("SFZMHM", ufi1.getSfzmhm());
				dataJson.put("DABH", ufi1.getDabh());
				jsonObject.put("Data", dataJson);

				String licenseInfoString = wcs.getDataFromService(jsonObject.toString(), "QueryDrivingLicenseInfo");
				JSONObject licenseInfoJsonObject = new JSONObject(licenseInfoString);
				String licenseInfoResult = licenseInfoJsonObject.getString("Result");
				if (licenseInfoResult.equals("1")) {
					shareEditor.putString("DrivingLicense", AESInfo.encrypt(licenseInfoJsonObject.getString("Data")));

					JSONObject userInfoJson = new JSONObject(AESInfo.decrypt(shareName.getString("UserInfo", "")));
					// A non-empty Data object supplies DABH, which is copied into the cached user
					// info as Dabh, and the status is set to BINDSTATUS.
					if (!licenseInfoJsonObject.getString("Data").equals("")) {
						userInfoJson.put("Dabh", licenseInfoJsonObject.getJSONObject("Data").getString("DABH"));
						shareEditor.putString("UserInfo", AESInfo.encrypt(userInfoJson.toString()));
						shareEditor.commit();
						shareName.edit().putInt("Status", FinalVarible.BINDSTATUS).commit();
					}
				}
			} else {
				initHandler.sendEmptyMessage(0);
			}

			// The vehicle query follows the same pattern: it needs HPZL, HPHM and CLSBDH, and on
			// Result "1" it caches the encrypted Data under "Car".
			if (ufi1.getHpzl() != null && ufi1.getHphm() != null && ufi1.getClsbdh() != null) {
				jsonData.put("HPZL", ufi1.getHpzl());
				jsonData.put("HPHM", ufi1.getHphm());
				jsonData.put("CLSBDH", ufi1.getClsbdh());
				jsonObj.put("Data", jsonData);

				String carInfoString = wcs.getDataFromService(jsonObj.toString(), "QueryCarInfo");
				JSONObject carInfoJsonObject = new JSONObject(carInfoString);

				String carInfoResult = carInfoJsonObject.getString("Result");
				if (carInfoResult.equals("1")) {
					shareEditor.putString("Car", AESInfo.encrypt(carInfoJsonObject.getString("Data")));

					shareEditor.commit();
					shareName.edit().putInt("Status", FinalVarible.BINDSTATUS).commit();
				}
				initHandler.sendEmptyMessage(0);
			} else {
				initHandler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			// Any exception, whether from the network, JSON or the cached data, sends what 1 so
			// the dialog closes with an error toast.
			e.printStackTrace();
			initHandler.sendEmptyMessage(1);
		}
	}
}
