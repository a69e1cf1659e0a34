/*
 * Screen offering two bank links after asking, in a non-cancelable dialog, whether to pay now.
 * Tapping either bank logo opens OneTwoThreeActivity with that bank's mobile site in the "LinkUrl"
 * extra. Choosing cancel in the dialog closes the screen instead.
 */
package com.hc.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.hc.domain.ExitApp;

public class Bank extends Activity
	{
		ImageView bank_icbc, bank_ccb;

		@Override
		protected void onCreate(Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.bank);
				ExitApp.getInstance().addActivity(this);
				bank_icbc = (ImageView) this.findViewById(R.id.bank_icbc);
				bank_ccb = (ImageView) this.findViewById(R.id.bank_ccb);
				bank_icbc.setOnClickListener(new MyClickListener());
				bank_ccb.setOnClickListener(new MyClickListener());

				// Shown as soon as the screen is created; setCancelable(false) means back cannot
				// dismiss it, so the user must pick one of the two buttons.
				AlertDialog.Builder builder = new AlertDialog.Builder(Bank.this);
				builder.setTitle("").setMessage("违法处理完成，是否缴款?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener()
							{
								// Confirm only dismisses the dialog, leaving the bank choices
								// visible.
								public void onClick(DialogInterface dialog, int which)
									{

									}
							}).setNeutralButton("取消", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
									{
										Bank.this.finish();
									}
							});
				builder.setCancelable(false);
				builder.create().show();

			}

		class MyClickListener implements View.OnClickListener
			{

				@Override
				public void onClick(View v)
					{
						// One intent is built per click; only the two bank IDs start it, and any
						// other view is ignored.
						Intent i = new Intent(Bank.this, OneTwoThreeActivity.class);
						switch (v.getId())
							{
								case R.id.bank_icbc:
									i.putExtra("LinkUrl", "http://wap.icbc.com.cn");
									startActivity(i);
									break;
								case R.id.bank_ccb:
									i.putExtra("LinkUrl", "http://wap.ccb.com");
									startActivity(i);
									break;
								default:
									break;
							}
					}

			}
	}
