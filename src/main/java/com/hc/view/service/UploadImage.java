/*
 * Service that runs one image upload on a worker thread, shows the result in a toast and stops
 * itself. onCreate builds the WebServiceUtil, and onStart starts an Upload runnable only when none
 * is pending. The runnable sends the upload result, or "3" when there is no network, to
 * uploadHandler. The handler clears the pending runnable, shows text for "3", "1" or any other
 * non-empty result, and calls stopSelf.
 */
package com.hc.view.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.hc.controller.WebServiceUtil;
import com.hc.tools.comm.CheckUtil;

/**
 * 
 * @ClassName: UploadImage 
 * @Description: 图片上传服务
 *
 */
public class UploadImage extends Service{

	WebServiceUtil wsu;
	Upload upload;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		wsu = new WebServiceUtil(this);
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Prevents a second upload while one is still pending.
		if(upload == null){
			upload = new Upload();
			new Thread(upload).start();
		}	
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (upload!=null){
			new Thread(upload).interrupt();
			upload=null;    
		} 
	}

	class Upload implements Runnable{

		@Override
		public void run() {
    		Message msg = new Message();
        	Bundle bundle = new Bundle();
        	String result = null;
        	
        	if (CheckUtil.checkNet()){
        		result = wsu.uploadImageToService();
		    	bundle.putString("Result", result);
        		msg.setData(bundle);
        	}else{
        		bundle.putString("Result", "3");
        		msg.setData(bundle);
        	}

        	// Sent without delay, so the toast follows as soon as the upload returns.
        	uploadHandler.sendMessage(msg);
		}
		
	}
	
	private Handler uploadHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
    		
			// Clearing upload lets a later start launch a fresh upload.
			if (upload!=null){
				new Thread(upload).interrupt();
				upload=null;   
			} 
			
			String result = msg.getData().getString("Result");
			if(result.equals("3")){
				Toast.makeText(UploadImage.this, "请检查网络", Toast.LENGTH_LONG).show();
			}else if(result.equals("1")){
				Toast.makeText(UploadImage.this, "图片上传完成", Toast.LENGTH_LONG).show();
			}else if(!result.equals("")){
				Toast.makeText(UploadImage.this, result, Toast.LENGTH_LONG).show();
			}
			stopSelf();
		}
		
	};
	
}
