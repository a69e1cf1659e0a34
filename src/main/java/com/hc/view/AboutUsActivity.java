/*
 * Shows the app's version name, read from the package manager, on a screen without a title bar.
 */
package com.hc.view;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.hc.domain.ExitApp;

/**
 * 关于我们：应用名称和版本
 */
public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which fixes the window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_us);
		ExitApp.getInstance().addActivity(this);
		try {
			// If the package lookup fails, the text keeps its value from the layout.
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.text)).setText("版本：" + version);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
