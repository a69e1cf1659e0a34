/*
 * Service that downloads an update package from the start intent's "downloadUrl" into a file from
 * FileUtil. It reports progress in status-bar notification 1 and through "com.get.progress"
 * broadcasts. onStartCommand prepares the file and notification, then starts an
 * UpdateVersionRunnable thread if none is pending. The runnable turns the outcome into a code and
 * sends it to updateVersionHandler on the main thread. The codes are 1 for bytes received, 2 for
 * an exception, 3 for no network and 0 for an empty download. On codes 1 to 3 the handler updates
 * the notification, launches the installer after a success and stops the service.
 */
package com.hc.view.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.hc.tools.comm.CheckUtil;
import com.hc.tools.comm.FileUtil;
import com.hc.view.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * @ClassName: UpdateVersionService 
 * @Description: 下载更新文件服务
 *
 */
public class UpdateVersionService extends Service {

	String titleName, downUrl;
	File updateFile;
	NotificationManager nm;
	Notification notification = new Notification();
	Intent mIntent;
	PendingIntent pi;
	UpdateVersionRunnable uvr;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		titleName = "PalmtopVehManage";
		// The name is fixed, so each download writes to the same file.
		updateFile = FileUtil.createFile(titleName);
		downUrl = intent.getStringExtra("downloadUrl");
		// nm must be set before createNotification, which posts through it.
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);	
		createNotification();
		// uvr stays set until the handler clears it, so a restart during a download reuses the
		// running thread instead of starting a second one.
		if (uvr == null){
			uvr = new UpdateVersionRunnable();
			new Thread(uvr).start();
		}
		// Restarted after its process was killed, the service gets its intent (downloadUrl) again
		return START_REDELIVER_INTENT;
	}

	Handler updateVersionHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if (uvr!=null){
				new Thread(uvr).interrupt();
				uvr=null;   
			} 
			// getInt yields 0 when no "Result" was put, matching no case below.
			int result = msg.getData().getInt("Result");
			switch (result){
			case 1: Toast.makeText(UpdateVersionService.this, "下载成功", Toast.LENGTH_LONG).show();
					// Only the success case adds the default sound.
					notification.defaults = Notification.DEFAULT_SOUND;
                	notification.setLatestEventInfo(UpdateVersionService.this, "交通小秘书", "下载完成", pi);
                	nm.notify(1, notification);
                	installApk();
                	stopSelf();
                	break;
			case 2: Toast.makeText(UpdateVersionService.this, "下载失败", Toast.LENGTH_LONG).show();
					notification.setLatestEventInfo(UpdateVersionService.this, "交通小秘书", "下载失败", pi);
	            	nm.notify(1, notification);
	            	stopSelf();
					break;
			case 3: Toast.makeText(UpdateVersionService.this, "请检查网络", Toast.LENGTH_LONG).show();
					notification.setLatestEventInfo(UpdateVersionService.this, "交通小秘书", "下载失败", pi);
	            	nm.notify(1, notification);
	            	stopSelf();
					break;
			}
		}
	};
	
	class UpdateVersionRunnable implements Runnable {

		@Override
		public void run() {
			Message msg = new Message();
        	Bundle bundle = new Bundle();
        	// If the download returns 0 bytes, result stays 0.
        	long lResult = 0;
        	int result = 0;

			if (CheckUtil.checkNet()){
				try {
					lResult = downloadUpdateFile(downUrl, updateFile);
					if (lResult > 0){
						result = 1;
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = 2;
				}
			}else{
				result = 3;
			}		
			
			bundle.putInt("Result", result);
        	msg.setData(bundle);
        	updateVersionHandler.sendMessage(msg);
		}	
	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service rather than
	 * an activity context.
	 */
	public void installApk() {
		Uri uri = Uri.fromFile(updateFile);
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(installIntent);
	}

	/**
	 * Returns the number of bytes written to saveFile. It throws on a 404 response or any I/O
	 * error, which the runnable maps to code 2.
	 */
	public long downloadUpdateFile(String downloadUrl, File saveFile) throws Exception{
		int downloadCount = 0;
		int currentSize = 0;
		long totalSize = 0;
		int updateTotalSize = 0;
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(downloadUrl);
			httpConnection = (HttpURLConnection)url.openConnection();
			httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			if (currentSize > 0) {
				httpConnection.setRequestProperty("RANGE", "bytes=" + currentSize + "-");
			}
			httpConnection.setConnectTimeout(10000);
			httpConnection.setReadTimeout(20000);
			updateTotalSize = httpConnection.getContentLength();
			if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new Exception("fail!");
			}
			is = httpConnection.getInputStream();
			// false opens the file to overwrite, not append, so a leftover file from an earlier
			// attempt is replaced.
			fos = new FileOutputStream(saveFile, false);
			byte buffer[] = new byte[4096];
			int readsize = 0;
			while ((readsize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readsize);
				totalSize += readsize;

				// report progress in steps of 5 percent
				if ((downloadCount == 0) || (int) (totalSize * 100 / updateTotalSize) - 5 > downloadCount){
					downloadCount += 5;
					Intent intent = new Intent("com.get.progress");
					intent.putExtra("Progress", downloadCount + 5);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					sendBroadcast(intent);
					notification.setLatestEventInfo(UpdateVersionService.this, "交通小秘书", "%" + downloadCount, pi);
					nm.notify(1, notification);
				}
			}
		}finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		return totalSize;
	}
	
	//创建状态栏通知
	public void createNotification(){
		notification.icon = R.drawable.icon;
		Uri uri = Uri.fromFile(updateFile);
		Intent mIntent = new Intent(Intent.ACTION_VIEW);
		mIntent.setDataAndType(uri, "application/vnd.android.package-archive");
		pi = PendingIntent.getActivity(UpdateVersionService.this, 0, mIntent, 0);			
                
		// Shows the starting progress before the download thread begins.
		notification.setLatestEventInfo(this, "交通小秘书", "%0", pi);
		nm.notify(1, notification);
	}
	
	
}
