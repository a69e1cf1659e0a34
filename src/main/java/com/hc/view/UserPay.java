/*
 * Account screen that shows the user's name, a completion bar and a tick beside each item already
 * bound. Every onResume recomputes these from InitData and InitPojo, so returning from
 * UserDataBinding refreshes them. The four bind rows open UserDataBinding with indexes 0 to 3.
 * Logout sets the login status to 1, clears the stored user, car, licence, contact and violation
 * preferences, cancels every notification and returns to BottomMenu.
 */
package com.hc.view;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.domain.InitData;
import com.hc.domain.InitPojo;
import com.hc.pojo.ContactInfo;
import com.hc.pojo.UserFullInfo;

public class UserPay extends Activity implements View.OnClickListener {
	// 初始化一个空的SpecView
	public static int w = View.MeasureSpec.makeMeasureSpec(0,
			View.MeasureSpec.UNSPECIFIED);
	public static int h = View.MeasureSpec.makeMeasureSpec(0,
			View.MeasureSpec.UNSPECIFIED);
	TextView user_name;
	TextView scale;
	ImageView progressbar_all;
	ImageView progressbar_scale;
	Button exit_login;
	Drawable rightDrawable; // 打勾的icon
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_user_pay);
		init();
	}

	private void init() {
		scale = (TextView) findViewById(R.id.scale);
		user_name = (TextView) findViewById(R.id.userName);
		progressbar_all = (ImageView) findViewById(R.id.progressbar_all);
		progressbar_scale = (ImageView) findViewById(R.id.progressbar_scale);
		exit_login = (Button) findViewById(R.id.login_exit);

		// 测量ImageView
		progressbar_all.measure(w, h);
		/*
		 * 设置打勾时候的图标
		 */
		rightDrawable = getResources().getDrawable(R.drawable.tick);
		// setCompoundDrawables draws with the drawable's existing bounds. Without these bounds the
		// tick would have zero size and not appear.
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
				rightDrawable.getMinimumHeight());

		editor = getSharedPreferences("EachInfo", MODE_PRIVATE).edit();

		findViewById(R.id.bindIdentity).setOnClickListener(this);
		findViewById(R.id.bindCar).setOnClickListener(this);
		findViewById(R.id.bindLicense).setOnClickListener(this);
		findViewById(R.id.bindContact).setOnClickListener(this);
		exit_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.login_exit:
			// 初始用户登录状态为未登录状态
			editor.putInt("Status", 1);
			editor.commit();
			// 清楚用户登录信息
			SharedPreferences userInfo = getSharedPreferences("Users",
					MODE_PRIVATE);
			userInfo.edit().clear().commit();
			// 清除车辆信息
			SharedPreferences car = getSharedPreferences("Car", MODE_PRIVATE);
			car.edit().clear().commit();
			// 清除驾照信息
			SharedPreferences driving = getSharedPreferences("DrivingLicense",
					MODE_PRIVATE);
			driving.edit().clear().commit();
			// 清理联系信息
			SharedPreferences contact = getSharedPreferences("EachInfo",
					MODE_PRIVATE);
			contact.edit().clear().commit();
			// 清理车违章信息
			SharedPreferences userViopref = getSharedPreferences(
					"UserVioInfo", MODE_PRIVATE);
			userViopref.edit().clear().commit();

			// 清除所有的推送
			NotificationManager manger = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Every notification posted by this app is removed, so none outlives the logout.
			manger.cancelAll();
			// BottomMenu is opened with a fade transition, and this screen is finished so it is
			// not left on the back stack.
			Intent intent = new Intent(this, BottomMenu.class);
			startActivity(intent);
			overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_exit);
			finish();
			break;
		case R.id.bindIdentity:
			startActivity(new Intent(this, UserDataBinding.class).putExtra(
					"currentItem", 0));
			break;
		case R.id.bindCar:
			startActivity(new Intent(this, UserDataBinding.class).putExtra(
					"currentItem", 1));
			break;
		case R.id.bindLicense:
			startActivity(new Intent(this, UserDataBinding.class).putExtra(
					"currentItem", 2));
			break;
		case R.id.bindContact:
			startActivity(new Intent(this, UserDataBinding.class).putExtra(
					"currentItem", 3));
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		float mscale = InitData.getScale(this);
		// The scale bar's width is the unfinished share of the full bar. For example, a measured
		// width of 300 and a scale of 0.4 give 300 - (int) 120 = 180.
		progressbar_scale.getLayoutParams().width = progressbar_all.getMeasuredWidth()
				- (int) (progressbar_all.getMeasuredWidth() * mscale);
		// The percentage is truncated, not rounded: 0.457 shows as 45%.
		scale.setText("当前进度：" + (int) (mscale * 100) + "%");
		// 用户信息
		UserFullInfo ufi = InitPojo.getUserFullInfo(this);
		if (ufi != null) {
			user_name.setText(ufi.getAccount()); // 用户昵称
		}
		// The identity tick needs both a stored user and a non-null ID number. Ticks are only ever
		// added here, never removed.
		if (ufi != null && ufi.getSfzmhm() != null) {
			// 显示勾标签
			((TextView) findViewById(R.id.bindIdentity)).setCompoundDrawables(
					null, null, rightDrawable, null);
		}
		// 车辆信息
		if (InitPojo.getCarInfo(this) != null) {
			((TextView) findViewById(R.id.bindCar)).setCompoundDrawables(null,
					null, rightDrawable, null);
		}
		// 驾照信息
		if (InitPojo.getDrivingLicenseInfo(this) != null) {
			((TextView) findViewById(R.id.bindLicense)).setCompoundDrawables(
					null, null, rightDrawable, null);
		}
		// 联系方式
		ContactInfo contact = InitPojo.getContactInfo(this);
		if (contact != null) {
			// The contact tick appears only when a phone number is stored and is not the empty
			// string.
			if (!contact.getPhoneNO().equals("")) {
				((TextView) findViewById(R.id.bindContact))
						.setCompoundDrawables(null, null, rightDrawable, null);
			}
		}
		// The width is computed again with the same values. The label below then replaces the
		// "当前进度" text with the bare percentage.
		progressbar_scale.getLayoutParams().width = progressbar_all.getMeasuredWidth()
				- (int) (progressbar_all.getMeasuredWidth() * mscale);
		scale.setText((int) (mscale * 100) + "%");

	}
}
