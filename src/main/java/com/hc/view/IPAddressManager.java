/*
 * Dialog screen for choosing a server address from a spinner and saving it as "URL" in the "Users"
 * preferences.
 */
package com.hc.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Spinner;

import com.hc.domain.ExitApp;

public class IPAddressManager extends Activity {
	Spinner address;
	Button service_button_cancel, service_button_ok;
	SharedPreferences sp;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_address);
		// Registers this screen with the ExitApp singleton.
		ExitApp.getInstance().addActivity(this);
		sp = getSharedPreferences("Users", Context.MODE_PRIVATE);
		editor = sp.edit();
		address = (Spinner) findViewById(R.id.server_edit);
		service_button_ok = (Button) findViewById(R.id.okButton);
		service_button_cancel = (Button) findViewById(R.id.cancelButton);
		String url = sp.getString("URL", null);
		// Selects the spinner item equal to the saved URL; if several match, the last one stays
		// selected. With no saved value, equals(null) never matches and the spinner keeps its
		// default item.
		for (int i = 0; i < address.getCount(); i++) {
			String temp = address.getItemAtPosition(i).toString();
			if (temp.equals(url)) {
				address.setSelection(i);
			}
		}
		service_button_ok.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// OK stores the selected item's text and commits before closing. Cancel closes
				// without writing anything.
				String temp = address.getSelectedItem().toString();
				editor.putString("URL", temp);
				editor.commit();
				finish();
			}
		});
		service_button_cancel.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
