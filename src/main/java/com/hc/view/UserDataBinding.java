/*
 * Hosts one binding form chosen by the "currentItem" extra: 0 for identity, 1 for car, 2 for
 * driving licence and 3 for contact details. It places the matching fragment in the
 * userbindcontent container and sets the header title to match. UserPay starts it with these
 * indexes.
 */
package com.hc.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.hc.fragment.BindCarFragment;
import com.hc.fragment.ContactFragment;
import com.hc.fragment.IdentityFragment;
import com.hc.fragment.LicenseFragment;

/**
 * 用户绑定
 */
public class UserDataBinding extends FragmentActivity {

	TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userdatabinding);
		init();
	}

	/**
	 * titleText must be looked up before initFragment runs, because every case writes to it.
	 */
	private void init() {
		titleText = (TextView) findViewById(R.id.titleText);
		initFragment();
	}

	private void initFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Without the extra the index defaults to 0, so the identity form is shown.
		int currentItem = getIntent().getIntExtra("currentItem", 0);
		switch (currentItem) {
		case 0:
			ft.replace(R.id.userbindcontent, new IdentityFragment());
			titleText.setText("身份信息");
			break;
		case 1:
			ft.replace(R.id.userbindcontent, new BindCarFragment());
			titleText.setText("车辆信息");
			break;
		case 2:
			ft.replace(R.id.userbindcontent, new LicenseFragment());
			titleText.setText("驾驶证信息");
			break;
		case 3:
			ft.replace(R.id.userbindcontent, new ContactFragment());
			titleText.setText("联系方式");
			break;
		// Any other index commits an empty transaction and leaves the title as set by the layout.
		default:
			break;
		}
		ft.commit();
	}

}
