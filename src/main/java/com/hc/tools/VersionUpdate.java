/*
 * Checks a remote service for a newer app version and then sends the user to a given activity
 * class. startUpdate runs a background thread that puts its result in a Bundle and hands it to a
 * Handler built with the thread object. The result is "3" when CheckUtil reports no network, or
 * the service reply otherwise. The handler compares LastVersion with the installed version from
 * FetchSystemInfo and, if newer, offers a dialog whose buttons start AppUpdateService or skip it,
 * then jump. Otherwise it calls jumpTOBefore. The exception is an up-to-date result when the
 * target class is Config, which only shows a toast.
 */
package com.hc.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hc.domain.ConnectService;
import com.hc.domain.FetchSystemInfo;
import com.hc.tools.comm.CheckUtil;
import com.hc.view.Config;
import com.hc.view.R;
import com.hc.view.service.AppUpdateService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现客户端的版本更新功能
 */
public class VersionUpdate {

	private Context beforeContext;
	private Activity beforeActivity;
	private Class toClass;

	/**
	 * Static, so it is shared by all instances. Starting a new check interrupts the previous
	 * thread, and that thread's run then skips posting its result if it sees the interrupt flag.
	 */
	static VersionUpdateThread update;

	public VersionUpdate(Context mContext, Activity mActivity, Class mClass) {
		this.beforeContext = mContext;
		this.beforeActivity = mActivity;
		this.toClass = mClass;
	}

	public void startUpdate() {
		if (update != null) {
			update.interrupt();
			update = null;
		}
		update = new VersionUpdateThread();
		update.start();
	}

	class VersionUpdateThread extends Thread {
		/**
		 * The field initializer runs when the thread object is built, on the thread that calls
		 * startUpdate. The handler is bound to that thread's looper, so handleMessage runs there,
		 * not on the background thread.
		 */
		Handler versionHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (update != null) {
					update.interrupt();
					update = null;
				}
				String result = msg.getData().getString("Result");
				// "3" is run's marker for no network. An empty reply, a Result other than "1" or
				// an empty Data also lead straight to the target screen.
				if (result.equals("3")) {
					Toast.makeText(beforeContext, "请检查您的网络连接", Toast.LENGTH_LONG).show();
					jumpTOBefore(beforeContext, beforeActivity, toClass);
				} else if (!result.equals("")) {
					try {
						JSONObject json = new JSONObject(result);
						String Result = json.getString("Result");
						if (Result.equals("1")) {
							String temp = json.getString("Data");
							if (!temp.equals("")) {
								JSONObject json1 = new JSONObject(temp);
								int LastVersion = json1.getInt("LastVersion");
								int SystemVersion = FetchSystemInfo
										.getSystemVersion(beforeContext);
								// Example: LastVersion 12 against an installed 11 shows the
								// dialog, while 11 against 11 counts as current.
								if (LastVersion > SystemVersion) {
									versionDialog(json1.getString("DownloadUrl"), json1.getString("FileName"));
								} else {
									// When the target is Config, the user stays on the current
									// screen and sees a toast instead of being sent on.
									if (toClass.equals(Config.class)) {
										Toast.makeText(beforeContext,
												"当前已是最新版本，无需更新",
												Toast.LENGTH_SHORT).show();
									} else {
										jumpTOBefore(beforeContext,
												beforeActivity, toClass);
									}
								}

							} else {
								jumpTOBefore(beforeContext, beforeActivity,
										toClass);
							}
						} else {
							jumpTOBefore(beforeContext, beforeActivity, toClass);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						jumpTOBefore(beforeContext, beforeActivity, toClass);
					}
				} else {
					jumpTOBefore(beforeContext, beforeActivity, toClass);
				}
			}

			// 提示是否更新版本的Dialog
			public void versionDialog(final String downloadUrl,
					final String fileName) {
				new AlertDialog.Builder(beforeContext)
						.setIcon(R.drawable.icon)
						.setTitle("提示：")
						.setMessage("小秘书有新版本了，是否更新？")
						.setPositiveButton(
								"更新",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The service is started inside doInBackground. The jump
										// below runs at once without waiting for the task.
										AsyncTask<String, Integer, String> task=new AsyncTask<String, Integer, String>() {
											
											protected String doInBackground(
													String... params) {
												Intent i = new Intent(beforeContext, AppUpdateService.class);
												i.putExtra("url", downloadUrl);
												i.putExtra("fileName", fileName);
												beforeContext.startService(i);
												return null;
											}
										};
										task.execute("");
										jumpTOBefore(beforeContext, beforeActivity, toClass);
									}
								})
						.setNegativeButton("稍后更新",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										jumpTOBefore(beforeContext,
												beforeActivity, toClass);
									}
								}).show();
			}

		};

		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			Bundle bundle = new Bundle();
			String result = "";
			boolean flag = CheckUtil.checkNet();
			if (flag) {
				ConnectService cs = new ConnectService(beforeContext);
				result = cs.getDataFromService();
			} else {
				result = "3";
			}
			bundle.putString("Result", result);
			msg.setData(bundle);
			// Skips posting when startUpdate has interrupted this thread in the meantime, so only
			// the newest check reaches the handler.
			if (!isInterrupted()) {
				versionHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Starts mClass with a fade transition and finishes mActivity, so the screen that called the
	 * check is closed.
	 */
	public void jumpTOBefore(Context mContext, Activity mActivity, Class mClass) {
		Intent mIntent = new Intent();
		mIntent.setClass(mContext, mClass);
		mContext.startActivity(mIntent);
		mActivity.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		mActivity.finish();
	}
}
