/*
 * Unbound background service that starts TimingRemindService once every PERIODIC_EVENT_TIMEOUT,
 * through a self-reposting Runnable on its Handler, until the service is destroyed.
 */
package com.hc.view.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.hc.common.FinalVarible;

/**
 * 服务守护：每隔FinalVarible.PERIODIC_EVENT_TIMEOUT启动一次TimingRemindService，定时查询预警、提醒信息；
 * 退出客户端时随TimingRemindService一起停止
 */
public class ServiceListener extends Service {

	private Handler handler = new Handler();
	private Runnable remind = new Runnable() {
		public void run() {
			startService(new Intent(ServiceListener.this, TimingRemindService.class));
			// Reposting itself keeps the chain going; the first start comes one period after
			// onCreate, not at once.
			handler.postDelayed(this, FinalVarible.PERIODIC_EVENT_TIMEOUT);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler.postDelayed(remind, FinalVarible.PERIODIC_EVENT_TIMEOUT);
	}

	@Override
	public void onDestroy() {
		// Removing the pending Runnable ends the chain; without it, starts would continue after
		// destroy.
		handler.removeCallbacks(remind);
		super.onDestroy();
	}
}
