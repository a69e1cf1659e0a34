/*
 * Shows a countdown caption that a Timer lowers by one each second, from 11 down to 0.
 */
package com.hc.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class IllegalChuliSubActivity extends Activity{
	TextView countDown;
	/**
	 * Starts at 11. The first task run happens at once and shows 10, so 0 appears about ten
	 * seconds later.
	 */
	int time=11;
	Timer timer;
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			countDown.setText("倒计时:"+msg.what);
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.illegal_chuli_sub);
		countDown=(TextView)findViewById(R.id.countDown);
		countDown.setText("倒计时:"+time);
		new countDownThread().start();
	}
	class countDownThread extends Thread{
		public void run() {
			super.run();
			timer=new Timer();
			// Runs myTask right away and then every 1000 ms.
			timer.schedule(new myTask(), 0, 1000);
		};
	}
	class myTask extends TimerTask{
		@Override
		public void run() {
			handler.sendEmptyMessage(--time);
			// The timer is cancelled once 0 has been sent, so the count never goes negative.
			if(time==0){
				timer.cancel();
			}
		}
	}
}
