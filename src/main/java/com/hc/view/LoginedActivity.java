/*
 * Shows the signed-in user's stored profile and offers sign-out and a link to the update screen.
 * onCreate binds the views and click handlers. onResume opens the "EachInfo" preferences, decrypts
 * the "UserInfo" entry with AESInfo, parses it with Gson into UserFullInfo and copies its fields
 * into the text views. The sign-out handler uses the editor that onResume creates, so it relies on
 * onResume having run, which the activity lifecycle ensures before the user can tap. Sign-out then
 * clears five preference files, removes notifications and returns to BottomMenu.
 */
package com.hc.view;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hc.controller.AESInfo;
import com.hc.pojo.UserFullInfo;

public class LoginedActivity extends Activity {
	TextView text_one, text_two, text_three, text_four, text_five, text_six,
			text_seven, user_name, user_dabh;
	Button exit_login, update_info;
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	private Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.logined_info);
		text_one = (TextView) findViewById(R.id.user_phone);
		text_two = (TextView) findViewById(R.id.user_car_number);
		text_three = (TextView) findViewById(R.id.user_frame_number);
		text_four = (TextView) findViewById(R.id.user_license_number);
		text_five = (TextView) findViewById(R.id.user_files_number);
		text_six = (TextView) findViewById(R.id.user_id);
		text_seven = (TextView) findViewById(R.id.user_send_number);
		user_name = (TextView) findViewById(R.id.userName);
		exit_login = (Button) findViewById(R.id.login_exit);
		update_info = (Button) findViewById(R.id.login_update_info);
		gson = new Gson();
		exit_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// editor belongs to the "EachInfo" preferences and is set in onResume, not in
				// onCreate.
				editor.putInt("Status", 1);
				editor.commit();

				getSharedPreferences("Users", Context.MODE_PRIVATE).edit()
						.clear().commit();
				getSharedPreferences("Car", Context.MODE_PRIVATE).edit()
						.clear().commit();
				getSharedPreferences("DrivingLicense", Context.MODE_PRIVATE)
						.edit().clear().commit();
				getSharedPreferences("EachInfo", Context.MODE_PRIVATE).edit()
						.clear().commit();
				getSharedPreferences("UserVioInfo", Context.MODE_PRIVATE)
						.edit().clear().commit();

				// cancelAll removes every notification this app has posted, including the one that
				// NotificationExtrends shows.
				NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				nm.cancelAll();
				
				task.execute("");
				// Returns to BottomMenu with a fade transition, and finishing means Back cannot
				// come back to this profile screen.
				startActivity(new Intent(LoginedActivity.this, BottomMenu.class));
				overridePendingTransition(R.anim.alpha_enter,
						R.anim.alpha_exit);
				finish();
			}
		});
		update_info.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The update button opens UserPay and leaves this screen on the back stack.
				startActivity(new Intent(LoginedActivity.this, UserPay.class));
			}
		});
	}
	AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {
		@Override
		protected String doInBackground(String... params) {

			return "";
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// The preferences are re-read on every resume, so changes saved on another screen show up
		// when the user returns here.
		sp = getSharedPreferences("EachInfo", Context.MODE_PRIVATE);
		editor = sp.edit();
		// Any exception from decrypting or parsing is only printed, and the views keep the text
		// they had before.
		try {
			String temp = AESInfo.decrypt(sp.getString("UserInfo", ""));
			UserFullInfo ufi = gson.fromJson(temp, UserFullInfo.class);
			// An empty decrypted string skips every field update.
			if (!temp.equals("")) {
				temp = ufi.getPhoneNO();
				// The literal text "null" counts as missing, so the view is blanked instead of
				// showing that word.
				if (temp != null && !temp.equals("null")) {
					text_one.setText(temp);
				} else {
					text_one.setText("");
				}
				temp = ufi.getHphm();
				if (temp != null && !temp.equals("null")) {
					text_two.setText(temp);
				} else {
					text_two.setText("");
				}
				temp = ufi.getClsbdh();
				if (temp != null && !temp.equals("null")) {
					text_three.setText(temp);
				} else {
					text_three.setText("");
				}
				temp = ufi.getSfzmhm();
				if (temp != null && !temp.equals("null")) {
					text_four.setText(temp);
				} else {
					text_four.setText("");
				}
				temp = ufi.getDabh();
				if (temp != null && !temp.equals("null")) {
					text_five.setText(temp);
				} else {
					text_five.setText("");
				}
				temp = ufi.getSfzmhm();
				if (temp != null && !temp.equals("null")) {
					text_six.setText(temp);
				} else {
					text_six.setText("");
				}
				temp = ufi.getZipCode();
				if (temp != null && !temp.equals("null")) {
					text_seven.setText(temp);
				} else {
					text_seven.setText("");
				}
				temp = ufi.getRealName();
				if (temp != null && !temp.equals("null")) {
					user_name.setText(temp);
				} else {
					user_name.setText("");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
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

	private class MyClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {

		}

	}

}
