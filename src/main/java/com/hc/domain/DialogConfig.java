/*
 * Builds the app's common dialogs and login checks for one Context. These are a login gate before
 * opening Apply, prompts that lead to login, profile completion or location settings, a
 * double-press exit and a data-loading progress dialog. Login state is read from the Status
 * integer in the EachInfo preferences. The double-press exit stops the two background services
 * before calling ExitApp.
 */
package com.hc.domain;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.Toast;

import com.hc.view.Apply;
import com.hc.view.Index;
import com.hc.view.PersonalInfor;
import com.hc.view.R;
import com.hc.view.UserPay;
import com.hc.view.service.ServiceListener;
import com.hc.view.service.TimingRemindService;

public class DialogConfig {

	private Context context;
	/**
	 * touchTime holds when the last unconfirmed back press happened, and waitTime is the window in
	 * milliseconds for the confirming second press.
	 */
	long waitTime = 2000;
	long touchTime = 0;
	SharedPreferences sp;
	String name = "";
	SharedPreferences.Editor editor;

	public DialogConfig(Context context) {
		this.context = context;
		sp = context.getSharedPreferences("EachInfo", Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	// 已登录则进入业务页面,否则提示是否登录
	public void showBuinessAboutLogin(int value) {
		// A Status above 1 (the login or binding level in Status) opens Apply with value passed as
		// the extra "value"; a missing Status counts as 1, meaning not logged in.
		if (sp.getInt("Status", 1) > 1) {
			Intent mIntent = new Intent();
			mIntent.putExtra("value", value);
			mIntent.setClass(context, Apply.class);
			context.startActivity(mIntent);

		} else {
			showDialogLogin().show();
		}

	}

	// 设置登录的时候显示
	public Dialog showDialogLogin() {
		return new AlertDialog.Builder(context)
				.setIcon(R.drawable.icon)
				.setTitle("温馨提示：")
				.setMessage("您还没有登录，是否登录")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						context.startActivity(new Intent(context,
								PersonalInfor.class));
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
	}

	public void showInfoExit() {
		long currentTime = System.currentTimeMillis();
		// touchTime starts at 0, so the first press always shows the toast. Example: a first press
		// at 5000 sets touchTime to 5000. A second press at 6500 is 1500 later, within 2000, so
		// the services stop and the app exits. A second press at 7500 would only toast again and
		// restart the window.
		if ((currentTime - touchTime) > waitTime) {
			Toast.makeText(context, "再按一次退出", Toast.LENGTH_LONG)
					.show();
			touchTime = currentTime;
		} else {
			Intent intent = new Intent();
			intent.setClass(context, ServiceListener.class);
			context.stopService(intent);
			intent.setClass(context, TimingRemindService.class);
			context.stopService(intent);

			ExitApp.getInstance().exit();

		}
	}

	// 完善个人信息
	public Dialog showDialogPay() {
		return new AlertDialog.Builder(context)
				.setIcon(R.drawable.icon)
				.setTitle("提示：")
				.setMessage("您还没完善信息，是否完善?")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(context,
								UserPay.class));
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling also moves the shared Index pager back to its first page, not
						// just closing the dialog.
						Index.viewPager.setCurrentItem(0);
					}
				}).create();
	}

	/**
	 * 无线网络定位开关
	 */
	public Dialog getLocationDialog() {

		return new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("无线网络定位已关闭，是否打开？").setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								Intent intent = new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								context.startActivity(intent);
								// Both buttons end the app; OK first opens the system location
								// settings.
								ExitApp.getInstance().exit();
							}
						}).setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								ExitApp.getInstance().exit();
							}
						}).create();
	}

	public ProgressDialog getProgressDialog() {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("获取数据中……");
		// Only outside touches are blocked; the back key can still cancel it by default, otherwise
		// the caller must dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

}
