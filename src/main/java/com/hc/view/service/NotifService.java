/*
 * Polls the server every hour for one vehicle's violation records and posts a notification when
 * new records or changed payment states appear. onStart keeps the JSON request from the intent and
 * posts runnable on a Handler. runnable runs an AsyncTask for the query and reschedules itself
 * after time ms, until onDestroy removes it. On a non-empty reply, saveVioInfo asks checkVioInfo
 * which records are new compared with the "UserVioInfo" preferences, then notifies and stores
 * them. checkVioInfo itself notifies and updates the stored state when a known record's RJZT
 * differs.
 */
package com.hc.view.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import com.hc.domain.WebConnectService;
import com.hc.view.BottomMenu;
import com.hc.view.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送Service
 */
public class NotifService extends Service {
	String json;
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	SharedPreferences sp2;
	Thread t;
	boolean flag = true;
	/**
	 * 3600000 ms is 60 × 60 × 1000, one hour between polls.
	 */
	long time = 3600000;//设置为一小时遍历一次违章信息
	AsyncTask<String, Integer, String> task;

	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		sp2 = getSharedPreferences("Users", MODE_PRIVATE);
		if (intent != null) {
			json = intent.getExtras().getString("json");
			// Posting without delay makes the first query run right away.
			getWarnViolationInfoHandler.post(runnable);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing pending callbacks ends the hourly chain; a query already running still
		// completes.
		getWarnViolationInfoHandler.removeCallbacks(runnable);
	}

	private Handler getWarnViolationInfoHandler = new Handler();
	private Runnable runnable = new Runnable() {
		public void run() {

			task = new AsyncTask<String, Integer, String>() {

				@Override
				protected String doInBackground(String... arg0) {
					WebConnectService wcs = new WebConnectService(NotifService.this);
					// Runs off the main thread; the reply string is passed to onPostExecute on the
					// main thread.
					return wcs.getDataFromService(json, "QueryViolationInfoByCar");
				}

				protected void onPostExecute(String data) {
					if (!data.equals("")) {
						try {
							JSONObject jsonData = new JSONObject(data);
							// Data must be non-empty and not "null"; getJSONArray throws
							// JSONException if it is not an array, and that is caught below.
							if (!jsonData.getString("Data").equals("") && jsonData.getString("Data") != null && !jsonData.getString("Data").equals("null")) {
								// 通知数据数据
								JSONArray violationList = jsonData.getJSONArray("Data");
								int vioLength = violationList.length();
								if (vioLength > 0) {
									saveVioInfo(violationList.toString());
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

			};
			task.execute("");

			// Reschedules whatever the query returns, so polling goes on after failures.
			getWarnViolationInfoHandler.postDelayed(this, time);
		}
	};

	/**
	 * 添加通知
	 * 
	 * @param intent
	 * @param message
	 */
	private void addNotificaction(Intent intent, String message) {
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// cancelAll clears earlier notifications so only the newest message shows, and id 1 is
		// reused each time.
		notificationManager.cancelAll();
		Notification notification = new Notification();
		// 指定图标
		notification.icon = R.drawable.icon;
		// 指定通知的标题内容
		notification.tickerText = message;
		// FLAG_ONE_SHOT lets the pending intent fire only once.
		PendingIntent contentIntent = PendingIntent.getActivity(NotifService.this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
		notification.setLatestEventInfo(this, "", message, contentIntent);
		notificationManager.notify(1, notification);
	}

	private void saveVioInfo(String json) {

		JSONArray jsonArray = checkVioInfo(json);
		if (jsonArray != null && jsonArray.length() != 0) {
			Intent intent = new Intent(NotifService.this, BottomMenu.class);
			intent.putExtra("flag", 1);
			addNotificaction(intent, "您有新的信息提醒,请注意查看。");
			// sp is assigned in checkVioInfo, which this method has already called, so it is set
			// here.
			editor = sp.edit();
			try {
				int vioLength = jsonArray.length();
				if (vioLength > 0) {
					for (int i = 0; i < vioLength; i++) {
						String wfbh = jsonArray.getJSONObject(i).getString("WFBH");
						String rjzt = jsonArray.getJSONObject(i).getString("RJZT");
						// The WFBH is stored as its own key so checkVioInfo can test presence with
						// contains, and RJZT is kept under WFBH + "_rjzt". For example, record
						// "A1" with state "0" stores A1→A1 and A1_rjzt→0.
						editor.putString(wfbh, wfbh);
						editor.putString(wfbh + "_rjzt", rjzt);
					}
					editor.commit();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private JSONArray checkVioInfo(String json) {
		sp = getSharedPreferences("UserVioInfo", MODE_PRIVATE);
		JSONArray arr = new JSONArray();

		try {
			JSONArray jArr = new JSONArray(json);
			int jArrLength = jArr.length();
			for (int i = 0; i < jArrLength; i++) {
				String wfbh = jArr.getJSONObject(i).getString("WFBH");
				String rjzt = jArr.getJSONObject(i).getString("RJZT");
				// 不存在此记录
				if (!sp.contains(wfbh)) {
					JSONObject obj = new JSONObject();
					obj.put("WFBH", wfbh);
					obj.put("RJZT", rjzt);
					arr.put(obj);
				} else {
					String current_rjzt = sp.getString(wfbh + "_rjzt", "");
					// 罚缴状态改变
					if (!current_rjzt.equals(rjzt)) {
						Intent intent = new Intent(NotifService.this, BottomMenu.class);
						intent.putExtra("flag", 1);
						addNotificaction(intent, "您有新的认罚状态改变,点击查看。");
						sp.edit().putString(wfbh + "_rjzt", rjzt).commit();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// On a JSON error, arr holds whatever records were collected before the failure.
		return arr;
	}
}
