/*
 * Screen for changing the account password. submit checks the form on the main thread, then starts
 * a single PasswdThread. That thread checks connectivity, calls UpdatePasswdUtil and posts a
 * "Result" string back to passwdHandler. The handler dismisses the progress dialog, clears the pt
 * guard and turns the result code into a toast, finishing the screen on success. The form values
 * are passed from submit to the background thread through the text_two, text_three and text_four
 * fields.
 */
package com.hc.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.controller.UpdatePasswdUtil;
import com.hc.controller.Validator;
import com.hc.domain.DialogConfig;
import com.hc.domain.ExitApp;
import com.hc.tools.comm.CheckUtil;

public class UpdatePasswd extends Activity {
	SharedPreferences sp, user;
	SharedPreferences.Editor user_editor;
	TextView passwd_text_two, passwd_text_three, passwd_text_four;
	Button passwd_submit;
	UpdatePasswdUtil upu;
	String text_two, text_three, text_four;
	PasswdThread pt;
	DialogConfig dc;
	ProgressDialog mProgressDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passwd);
		ExitApp.getInstance().addActivity(this);
		sp = this.getSharedPreferences("EachInfo", MODE_PRIVATE);
		user = this.getSharedPreferences("Users", MODE_PRIVATE);
		user_editor = user.edit();
		upu = new UpdatePasswdUtil(this);
		dc = new DialogConfig(this);
		mProgressDialog = dc.getProgressDialog();
		passwd_submit = (Button) findViewById(R.id.passwd_submit);
		passwd_text_two = (TextView) findViewById(R.id.passwd_edit_two);
		passwd_text_three = (TextView) findViewById(R.id.passwd_edit_three);
		passwd_text_four = (TextView) findViewById(R.id.passwd_edit_four);
		passwd_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				submit();
			}
		});
	}

	public void submit() {
		text_two = passwd_text_two.getText().toString();
		text_three = passwd_text_three.getText().toString();
		text_four = passwd_text_four.getText().toString();
		if (text_two.equals("")) {
			Toast.makeText(UpdatePasswd.this, "用户原密码不可为空!",
					Toast.LENGTH_SHORT).show();
		} else if (!Validator.validate("^[^\\s]{6,16}$", text_three)) {
			Toast.makeText(UpdatePasswd.this, "用户新密码格式有误!",
					Toast.LENGTH_SHORT).show();
		} else if (!text_three.equals(text_four)) {
			Toast.makeText(UpdatePasswd.this, "两次密码不一致!",
					Toast.LENGTH_SHORT).show();
		} else {
			// The non-null pt guard blocks a second request while one is pending. The handler and
			// onPause set it back to null so the next submit can start a new one.
			if (pt == null) {
				mProgressDialog.show();
				pt = new PasswdThread();
				new Thread(pt).start();
			}
		}
	}

	/**
	 * The Handler is created on the UI thread, so handleMessage runs there. That allows it to
	 * dismiss the dialog, show toasts and call finish.
	 */
	Handler passwdHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgressDialog.dismiss();
			if (pt != null) {
				new Thread(pt).interrupt();
				pt = null;
			}
			String temp = msg.getData().getString("Result");
			// The result codes are: "3" means no network, "1" means success and "" means a generic
			// failure. Any other string is shown to the user as the server's message.
			if (temp.equals("3")) {
				Toast.makeText(UpdatePasswd.this, "请检查网络", Toast.LENGTH_LONG)
						.show();

			} else if (temp.equals("1")) {
				Toast.makeText(UpdatePasswd.this, "修改密码成功", Toast.LENGTH_SHORT)
						.show();
				finish();
			} else if (temp.equals("")) {
				Toast.makeText(UpdatePasswd.this, "修改密码失败", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(UpdatePasswd.this, temp, Toast.LENGTH_SHORT)
						.show();
			}
		}

	};

	class PasswdThread implements Runnable {
		public void run() {

			boolean connected = CheckUtil.checkNet();
			Message msg = new Message();
			Bundle bundle = new Bundle();
			// When offline, the thread reuses code "3", so the handler shows the same network
			// message it shows for a failed connection check.
			if (connected) {
				// The network call runs off the UI thread. It reads the field values captured in
				// submit, which are not changed until the next submit.
				String temp = upu.submitUpdatePasswd(text_two, text_three,
						text_four);
				bundle.putString("Result", temp);
				msg.setData(bundle);

			} else {
				bundle.putString("Result", "3");
				msg.setData(bundle);
			}

			passwdHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing pt when the screen pauses lets a later submit start a fresh request.
		if (pt != null) {
			new Thread(pt).interrupt();
			pt = null;
		}
	}
}
