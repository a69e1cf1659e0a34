/*
 * Screen explaining how to change contact details, for either a vehicle owner or a driver, chosen
 * by the integer "value" extra (default 1). setTv picks the text once in onCreate. The apply
 * button either closes the screen or, for values 3 and 4, opens ExchangeCardOwnerAndDriver with a
 * 0 or 1 extra and then closes.
 */
package com.hc.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.hc.domain.ExitApp;

public class Apply extends Activity
	{
		TextView tv, titleTextView;
		int value;
		Button back_Button, apply_Button;

		@Override
		protected void onCreate(Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.apply);
				ExitApp.getInstance().addActivity(this);
				tv = (TextView) this.findViewById(R.id.apply_tv);
				titleTextView = (TextView) this.findViewById(R.id.title);
				// Read before setTv, which branches on it; a missing extra behaves as 1.
				value = this.getIntent().getIntExtra("value", 1);
				setTv();
				back_Button = (Button) findViewById(R.id.ec_button1);
				apply_Button = (Button) findViewById(R.id.apply_button_apply);
				back_Button.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
							{
								finish();
							}
					});
				apply_Button.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
							{
								// Only 3 and 4 lead onward: 3 passes value 0 and 4 passes value 1.
								// Values 1, 2 and 5 just close the screen, and any other value
								// does nothing.
								switch (value)
									{
										case 1:
											finish();
											break;

										case 2:
											finish();
											break;

										case 3:
											Intent it = new Intent();
											it.setClass(Apply.this,
													ExchangeCardOwnerAndDriver.class);
											it.putExtra("value", 0);
											startActivity(it);
											finish();
											break;

										case 4:
											Intent it1 = new Intent();
											it1.setClass(Apply.this,
													ExchangeCardOwnerAndDriver.class);
											it1.putExtra("value", 1);
											startActivity(it1);
											finish();
											break;

										case 5:
											finish();
											break;

										default:
											break;
									}
							}
					});

			}

		private void setTv()
			{
				// This tag is prefixed to each of the four resource strings so Html.fromHtml
				// places them as separate paragraphs.
				String pString = "<p  style='line-height:10px;'>";
				if (value == 3)
					{ // 车主联系人
						titleTextView.setText("车主联系信息变更说明");
						tv.setText(Html.fromHtml(pString
								+ getResources().getString(R.string.car_one) + pString
								+ getResources().getString(R.string.car_two) + pString
								+ getResources().getString(R.string.car_three) + pString
								+ getResources().getString(R.string.car_four)));
					} else
					{ // 驾驶人
						// Any value other than 3, including 4, shows the driver text.
						titleTextView.setText("驾驶人联系信息变更说明");
						tv.setText(Html.fromHtml(pString
								+ getResources().getString(R.string.driver_one) + pString
								+ getResources().getString(R.string.driver_two) + pString
								+ getResources().getString(R.string.driver_three)
								+ pString + getResources().getString(R.string.driver_four)));
					}

			}
	}
