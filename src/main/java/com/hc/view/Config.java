/*
 * A settings menu with four rows. The "Status" int in the "EachInfo" preferences, read with a
 * default of 1, decides where the first two rows lead. Above 1 they open UserPay and UpdatePasswd;
 * otherwise both go to PersonalInfor, the second also showing a login prompt. The update row runs
 * VersionUpdate, and the third row opens AboutUsActivity.
 */
package com.hc.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.domain.DialogConfig;
import com.hc.domain.ExitApp;
import com.hc.tools.VersionUpdate;

import java.util.List;
import java.util.Map;

/**
 * 配置
 * 
 */
public class Config extends Activity implements View.OnClickListener {
	TextView tv1, tv2, tv3, update;// 每一行的内容
	List<Map<String, Object>> mData;
	SharedPreferences sp;
	DialogConfig dc;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.config);
		ExitApp.getInstance().addActivity(this);
		
		sp=getSharedPreferences("EachInfo", MODE_PRIVATE);//用户状态
		dc=new DialogConfig(this);
		// sp and dc are set before the listeners are attached, so every click sees them ready.
		initWidget();
	}

	/**
	 * 进行初始化控件
	 */
	private void initWidget() {
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		update=(TextView) findViewById(R.id.update);
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		update.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv1:
			// Status is read again on every click, so a change saved by another screen takes
			// effect without recreating this one. A missing value counts as 1, which takes the
			// not-logged-in branch.
			if (sp.getInt("Status", 1) >1) {
				startActivity(new Intent(this, UserPay.class));
			}else {
				startActivity(new Intent(this, PersonalInfor.class));
			}
			break;
		case R.id.tv2:
			if (sp.getInt("Status", 1) >1) {
				startActivity(new Intent(this, UpdatePasswd.class));
			}else {
				Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, PersonalInfor.class));
			}
			break;
		case R.id.update:
			// VersionUpdate receives this activity twice together with this class; the update work
			// happens inside startUpdate.
			new VersionUpdate(Config.this,Config.this,Config.class).startUpdate();
			break;
		case R.id.tv3:
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		default:
			break;
		}
	}
}
