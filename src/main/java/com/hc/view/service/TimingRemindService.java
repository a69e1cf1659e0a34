/*
 * Background service that, on each start, runs one remind check on a worker thread and hands the
 * outcome to a handler created on the service's main thread. The worker calls RemindServiceUtil
 * for warning data when the network check passes, or uses the code "3" otherwise. It posts the
 * result with a delay of FinalVarible.PERIODIC_EVENT_TIMEOUT. The handler shows a toast for "3" or
 * a notification for "1", then clears the task field; nothing in the handler schedules another
 * check.
 */
package com.hc.view.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.hc.common.FinalVarible;
import com.hc.controller.RemindServiceUtil;
import com.hc.tools.comm.CheckUtil;
import com.hc.view.NotificationExtrends;

/**
 * 
 * @ClassName: TimingRemindService 
 * @Description: 定时查询预警、提醒信息
 *
 */
public class TimingRemindService extends Service{
	
	private Handler mPeriodicEventHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);	
			// The "Result" key must match the one DoPeriodicTask.run puts into the bundle.
			String result = msg.getData().getString("Result");
			if(result.equals("3")){ //无网络
				Toast.makeText(TimingRemindService.this, "请检查网络", Toast.LENGTH_LONG).show();
			}else if(result.equals("1")){ //有预警、提醒信息
				NotificationExtrends ne = new NotificationExtrends(TimingRemindService.this);
				ne.showNotification();
			}
			
			if (doPeriodicTask!=null){
				new Thread(doPeriodicTask).interrupt();
				doPeriodicTask=null;   
			} 
		}
	};
	DoPeriodicTask doPeriodicTask;
	RemindServiceUtil rsu;
	String packageName;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// rsu is built here because onCreate runs before onStart, so the worker thread can use it.
		rsu = new RemindServiceUtil(this);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Every start builds a new task and thread, so repeated starts run several checks side by
		// side.
		doPeriodicTask = new DoPeriodicTask();
		new Thread(doPeriodicTask).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();		
		if (doPeriodicTask!=null)
			     {
				         new Thread(doPeriodicTask).interrupt();
				         doPeriodicTask=null;    
			     }

	}
	
	class DoPeriodicTask implements Runnable{

		@Override
		public void run() {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			String result = null;
			if(CheckUtil.checkNet()){
				result = rsu.getWarningData();
				bundle.putString("Result", result);
				msg.setData(bundle);
			}else{
				bundle.putString("Result", "3");
				msg.setData(bundle);
			}
			// Even the no-network code reaches the handler only after the PERIODIC_EVENT_TIMEOUT
			// delay, in milliseconds.
			mPeriodicEventHandler.sendMessageDelayed(msg, FinalVarible.PERIODIC_EVENT_TIMEOUT);
		}
		
	}

}
