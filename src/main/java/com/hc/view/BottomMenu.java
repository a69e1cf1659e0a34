/*
 * Hosts the app's four main screens as tabs under a row of radio buttons, and routes the back key
 * to an exit prompt. onCreate builds tabs ONE to FOUR and selects the one named by the "page"
 * extra. TabClickListener then switches tabs on each button click and moves the highlight drawable
 * to the clicked button. The third tab is gated on a login status read from the "EachInfo"
 * preferences, and onResume can jump straight to it when launched with a flag extra. The host and
 * buttons are public static fields, so code outside this activity can reach them.
 */
package com.hc.view;

import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.hc.domain.DialogConfig;
import com.hc.domain.ExitApp;

/**
 * 主标签
 */
public class BottomMenu extends TabActivity implements RadioGroup.OnCheckedChangeListener
	{
		/**
		 * Because these are static, each BottomMenu that runs onCreate overwrites them with its
		 * own views.
		 */
		public static TabHost mHost;
		public static RadioButton radio1, radio2, radio3, radio0;
		Intent intent;
		/**
		 * Cached copy of the "Status" preference; it is re-read before each use so it reflects the
		 * latest login state.
		 */
		int status;
		SharedPreferences sp;
		DialogConfig dc;
		@Override
		public void onCreate(Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.tab);
				sp = getSharedPreferences("EachInfo", MODE_PRIVATE);
				ExitApp.getInstance().addActivity(this);
				// 用于切换标签
				radio0 = (RadioButton) findViewById(R.id.radio_button0);
				radio1 = (RadioButton) findViewById(R.id.radio_button1);
				radio2 = (RadioButton) findViewById(R.id.radio_button2);
				radio3 = (RadioButton) findViewById(R.id.radio_button3);
				radio0.setOnClickListener(new TabClickListener());
				radio1.setOnClickListener(new TabClickListener());
				radio2.setOnClickListener(new TabClickListener());
				radio3.setOnClickListener(new TabClickListener());
				// Kept for the back-key exit prompt; the login prompt in TabClickListener builds
				// its own DialogConfig.
				dc = new DialogConfig(BottomMenu.this);

				mHost = getTabHost();
				// Tab order fixes the indices 0 to 3 used by the "page" extra; the tags ONE to
				// FOUR are what the click and resume paths switch by.
				mHost.addTab(mHost.newTabSpec("ONE").setIndicator("ONE")
						.setContent(new Intent(this, Index.class)));
				mHost.addTab(mHost
						.newTabSpec("TWO")
						.setIndicator("TWO")
						.setContent(
								new Intent(this, TrafficBuiness.class)));
				mHost.addTab(mHost.newTabSpec("THREE").setIndicator("THREE")
						.setContent(new Intent(this, LicenseInfor.class)));
				mHost.addTab(mHost.newTabSpec("FOUR").setIndicator("FOUR")
						.setContent(new Intent(this, FriendsHome.class)));

				radioGroup = (RadioGroup) findViewById(R.id.main_radio);
				radioGroup.setOnCheckedChangeListener(this);
				// A missing extra opens the first tab; a value outside 0 to 3 reaches the default
				// branch, so no button is highlighted or checked here.
				int value = getIntent().getIntExtra("page", 0);
				mHost.setCurrentTab(value);
				switch (value)
					{// 首页
						// Each branch paints the chosen button with the menu drawable and clears
						// the other three to transparent, matching what TabClickListener does on
						// clicks.
						case 0:
							radio0.setBackgroundResource(R.drawable.menu);
							radio1.setBackgroundColor(getResources().getColor(R.color.transparent));
							radio2.setBackgroundColor(getResources().getColor(R.color.transparent));
							radio3.setBackgroundColor(getResources().getColor(R.color.transparent));
							radio0.setChecked(true);
							break;

						case 1:
							radio1.setBackgroundResource(R.drawable.menu);
							radio0.setBackgroundColor(getResources().getColor(R.color.transparent));
							radio2.setBackgroundColor(getResources().getColor(R.color.transparent));
							radio3.setBackgroundColor(getResources().getColor(R.color.transparent));
							radio1.setChecked(true);
							break;
						// The tab was already switched by setCurrentTab above; the status check
						// here only decides whether the third button appears checked, with Status
						// 1 or less (or unset) leaving it unchecked.
						case 2:
							radio2.setBackgroundResource(R.drawable.menu);
							radio1.setBackgroundColor(getResources().getColor(R.color.transparent));
							radio0.setBackgroundColor(getResources().getColor(R.color.transparent));
							radio3.setBackgroundColor(getResources().getColor(R.color.transparent));
							status = sp.getInt("Status",1);
							if (status > 1)
								{
									radio2.setChecked(true);
								} else
								{
									radio2.setChecked(false);
								}
							break;
						case 3:
							radio3.setBackgroundResource(R.drawable.menu);
							radio1.setBackgroundColor(getResources().getColor(R.color.transparent));
							radio2.setBackgroundColor(getResources().getColor(R.color.transparent));
							radio0.setBackgroundColor(getResources().getColor(R.color.transparent));
							radio3.setChecked(true);
							break;
						default:
							break;
					}

			}

		/**
		 * Reads the launching intent's extras on every resume, not just the first.
		 */
		@Override
		protected void onResume()
			{
				super.onResume();
				Bundle bundle1 = this.getIntent().getExtras();
				if (bundle1 != null)
					{
						// A flag of 1 clears all notifications and jumps to the third tab without
						// the Status check done elsewhere, once: the flag is then dropped.
						int value = bundle1.getInt("flag", 0);
						if (value == 1)
							{
								getIntent().removeExtra("flag");
								NotificationManager mn = (NotificationManager) this
										.getSystemService(NOTIFICATION_SERVICE);
								mn.cancelAll();
								mHost.setCurrentTabByTag("THREE");
								radio0.setBackgroundColor(getResources().getColor(R.color.transparent));
								radio1.setBackgroundColor(getResources().getColor(R.color.transparent));
								radio2.setBackgroundResource(R.drawable.menu);
								radio3.setBackgroundColor(getResources().getColor(R.color.transparent));
							}
					}
			}

		/**
		 * Switches tabs by tag and repaints the highlights on plain clicks; the RadioGroup
		 * checked-change callback is empty, so tab changes happen here.
		 */
		class TabClickListener implements View.OnClickListener
			{

				@Override
				public void onClick(View v)
					{
						switch (v.getId())
							{
								case R.id.radio_button0:
									mHost.setCurrentTabByTag("ONE");
									radio0.setBackgroundResource(R.drawable.menu);
									radio1.setBackgroundColor(getResources().getColor(R.color.transparent));
									radio2.setBackgroundColor(getResources().getColor(R.color.transparent));
									radio3.setBackgroundColor(getResources().getColor(R.color.transparent));
									break;
								case R.id.radio_button1:
									mHost.setCurrentTabByTag("TWO");
									radio1.setBackgroundResource(R.drawable.menu);
									radio0.setBackgroundColor(getResources().getColor(R.color.transparent));
									radio2.setBackgroundColor(getResources().getColor(R.color.transparent));
									radio3.setBackgroundColor(getResources().getColor(R.color.transparent));
									break;
								// Example: Status 2 shows the third tab. Status 1 or a missing key
								// keeps the current tab, shows the login dialog and unchecks the
								// button, so the highlight stays on the previous tab.
								case R.id.radio_button2:
									status = sp.getInt("Status", 1);
									if (status > 1)
										{
											mHost.setCurrentTabByTag("THREE");
											radio2.setBackgroundResource(R.drawable.menu);
											radio1.setBackgroundColor(getResources().getColor(R.color.transparent));
											radio0.setBackgroundColor(getResources().getColor(R.color.transparent));
											radio3.setBackgroundColor(getResources().getColor(R.color.transparent));
										} else
										{
											DialogConfig dc = new DialogConfig(
													BottomMenu.this);
											dc.showDialogLogin().show();
											radio2.setChecked(false);
										}
									break;
								case R.id.radio_button3:
									mHost.setCurrentTabByTag("FOUR");
									radio3.setBackgroundResource(R.drawable.menu);
									radio1.setBackgroundColor(getResources().getColor(R.color.transparent));
									radio2.setBackgroundColor(getResources().getColor(R.color.transparent));
									radio0.setBackgroundColor(getResources().getColor(R.color.transparent));
									break;
								default:
									break;
							}

					}

			}

		private RadioGroup radioGroup;

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
			{
			}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
			{
				// Only the back key's down event is consumed, showing the exit prompt instead of
				// finishing; every other key gets the default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN)
					{
						dc.showInfoExit();
						return true;
					} else
					{
						return super.onKeyDown(keyCode, event);
					}
			}


	}
