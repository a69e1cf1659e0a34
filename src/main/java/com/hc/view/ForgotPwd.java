/*
 * Runs a two-step password reset on one screen. The first press of the commit button sends the
 * account, sfzmhm and mobilephone fields to VerifyAccountForResetPassword, and on success the
 * screen switches to the new-password panel. Later presses send those same three values plus both
 * new passwords to ResetPassword, and close the activity on success. Each step builds its JSON on
 * a worker thread, which posts the raw reply to a Handler made on the UI thread; there the
 * progress dialog is dismissed and the reply's Result and Msg are read. The flag field decides
 * which step a press runs.
 */
package com.hc.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.hc.controller.DateFormat;
import com.hc.domain.ConnectService;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPwd extends Activity {

	private EditText account, sfzmhm, mobilephone;
	private EditText pwd1, pwd2;
	/**
	 * 1 while the account is being verified, 2 once verification has succeeded; it becomes 2 only
	 * in the verify reply handler, after pwd1 and pwd2 have been looked up, so the reset branch
	 * never sees them unset.
	 */
	private int flag = 1;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgotpwd);
		// The same dialog is shown before each request and dismissed when its reply arrives.
		pd = new ProgressDialog(this);
		pd.setMessage("处理中...");
		pd.setCanceledOnTouchOutside(false);
		init();
		findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag == 1) {// 检测数据
					if (!account.getText().toString().equals("")
							&& !sfzmhm.getText().toString().equals("")
							&& !mobilephone.getText().toString().equals("")) {
						pd.show();
						final Handler handler = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								pd.dismiss();
								try {
									// An empty response was already reported by ConnectService;
									// any other unreadable one is reported below.
									JSONObject jObj = new JSONObject(String.valueOf(msg.obj));
									// Only Result 1 moves on; any other Result shows the server's
									// Msg and leaves flag at 1 so the user can try again.
									if (jObj.getInt("Result") == 1) {
										Toast.makeText(ForgotPwd.this, jObj.getString("Msg"), Toast.LENGTH_SHORT).show();
										pwd1 = (EditText) findViewById(R.id.pwd1);
										pwd2 = (EditText) findViewById(R.id.pwd2);
										// The password panel is shown and the verification panel
										// hidden.
										findViewById(R.id.forgot_ly1).setVisibility(View.VISIBLE);
										findViewById(R.id.forgot_ly2).setVisibility(View.GONE);
										flag = 2;
									} else {
										Toast.makeText(ForgotPwd.this, jObj.getString("Msg"), Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									if (!"".equals(msg.obj)) {
										Toast.makeText(ForgotPwd.this, "验证失败，请稍后重试", Toast.LENGTH_SHORT).show();
									}
								}

							}
						};
						new Thread() {
							@Override
							public void run() {
								ConnectService cs = new ConnectService(
										ForgotPwd.this);
								// The top level carries blank or fixed placeholder fields plus
								// CurrentTime, and the user's input goes in the nested Data
								// object.
								JSONObject jObj = new JSONObject();// 主参数
								JSONObject dObj = new JSONObject();// data参数
								try {
									jObj.put("Account", "");
									jObj.put("PhoneNO", "");
									jObj.put("Password", "");
									jObj.put("UserID", 0);
									jObj.put("VerifyCode", "");
									jObj.put("VersionInfo", 1);
									jObj.put("CurrentTime",
											DateFormat.LocalTime2GreenwishTime());
									dObj.put("Account", account.getText()
											.toString());
									dObj.put("Sfzmhm", sfzmhm.getText()
											.toString());
									dObj.put("MobilePhone", mobilephone
											.getText().toString());

									jObj.put("Data", dObj);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// A JSONException while building only prints its trace, so the
								// request is still sent with whatever fields were put before the
								// failure.
								String result = cs.getDataFromService(
										jObj.toString(), "VerifyAccountForResetPassword");
								Message msg = handler.obtainMessage();
								msg.obj = result;
								handler.sendMessage(msg);
							}
						}.start();
					} else {
						Toast.makeText(ForgotPwd.this, "请填入完整数据", Toast.LENGTH_SHORT)
								.show();
					}

				} else {// 找回密码
					// Accepts 6 to 16 characters with no whitespace: "abc123" passes, "abc12" is
					// too short and "abc 1234" fails on the space.
					Pattern pattern = Pattern
							.compile("^[^\\s]{6,16}$");
					// Only pwd1 is matched against the pattern; pwd2 must equal it, so it ends up
					// meeting the same rule.
					if (pattern.matcher(pwd1.getText().toString()).matches()) {
						if (!pwd1.getText().toString().equals("")
								&& !pwd2.getText().toString().equals("")) {
							if (pwd1.getText().toString()
									.equals(pwd2.getText().toString())) {// 数据填写完整
								pd.show();
								final Handler handler = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										pd.dismiss();
										try {
											JSONObject jObj = new JSONObject(
													String.valueOf(msg.obj));
											if (jObj.getInt("Result") == 1) {
												Toast.makeText(
														ForgotPwd.this,
														jObj.getString("Msg"),
														Toast.LENGTH_SHORT).show();
												// A successful reset closes the screen; a failed one
												// keeps it open with both passwords still filled in.
												finish();
											} else {
												Toast.makeText(
														ForgotPwd.this,
														jObj.getString("Msg"),
														Toast.LENGTH_SHORT)
														.show();
											}
										} catch (JSONException e) {
											e.printStackTrace();
											if (!"".equals(msg.obj)) {
												Toast.makeText(ForgotPwd.this, "密码重置失败，请稍后重试", Toast.LENGTH_SHORT).show();
											}
										}
									}
								};
								new Thread() {
									@Override
									public void run() {
										ConnectService cs = new ConnectService(
												ForgotPwd.this);
										JSONObject jObj = new JSONObject();// 主参数
										JSONObject dObj = new JSONObject();// data参数
										try {
											jObj.put("Account", "");
											jObj.put("PhoneNO", "");
											jObj.put("Password", "");
											jObj.put("UserID", 0);
											jObj.put("VerifyCode", "");
											jObj.put("VersionInfo", 1);
											jObj.put("CurrentTime",
													DateFormat.LocalTime2GreenwishTime());
											// The account details are read again from their fields
											// at this point, so any edits made to them after
											// verification are what the reset request carries.
											dObj.put("Account", account
													.getText().toString());
											dObj.put("Sfzmhm",
													sfzmhm.getText()
															.toString());
											dObj.put("MobilePhone",
													mobilephone.getText()
															.toString());
											dObj.put("NewPassword", pwd1
													.getText().toString());
											dObj.put("NewPassword2", pwd2
													.getText().toString());

											jObj.put("Data", dObj);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										String result = cs.getDataFromService(
												jObj.toString(),
												"ResetPassword");
										Message msg = handler.obtainMessage();
										msg.obj = result;
										handler.sendMessage(msg);
									}
								}.start();
							} else {
								Toast.makeText(ForgotPwd.this, "密码填入有误",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(ForgotPwd.this, "密码填入有误",
									Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(ForgotPwd.this, "密码长度应为6-16位",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * Must run before the commit button is pressed, since the verify branch reads these three
	 * fields directly.
	 */
	private void init() {
		account = (EditText) findViewById(R.id.account);
		sfzmhm = (EditText) findViewById(R.id.sfzmhm);
		mobilephone = (EditText) findViewById(R.id.mobilephone);

	}

}
