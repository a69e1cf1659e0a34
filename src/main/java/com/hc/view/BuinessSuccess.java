/*
 * Shows a fixed confirmation screen after a business transaction is completed. It registers with
 * ExitApp like the other screens, and its one button finishes the activity, returning to the
 * screen below it.
 */
package com.hc.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.hc.domain.ExitApp;

/**
 * 业务办理成功之后的信息界面
 *
 */

public class BuinessSuccess extends Activity{
	TextView title_text;//标题
	Button mButton;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.buiness_success);
		ExitApp.getInstance().addActivity(this);
		title_text=(TextView) findViewById(R.id.success_two);
		mButton=(Button) findViewById(R.id.success_button);
		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				BuinessSuccess.this.finish();
			}
		});
		
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
}
