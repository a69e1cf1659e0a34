/*
 * Downloads a file from a URL given in the starting intent into a folder on external storage. It
 * shows progress in a notification and opens the package installer when the name ends in .apk.
 * onStart passes url and fileName to toUpdate, which stores them in fields, builds the handler and
 * runs an AsyncTask that builds the notification and starts a DownloadThread. That thread starts a
 * once-per-second timer and then runs startDownload. The copy loop updates currentSize, while the
 * timer turns currentSize/maxSize into the percentage in len and posts it to the handler. When len
 * reaches 100 the timer stops and the handler opens the installer and clears the notification.
 */
package com.hc.view.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.hc.view.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 软件更新Service
 */
public class AppUpdateService extends Service {
	String address;
	String fileName;
	Handler handler;
	/**
	 * Last computed download percentage from 0 to 100, written by the timer task and read by the
	 * handler when it redraws the notification.
	 */
	int len = 0;
	/**
	 * Expected size from the Content-Length header; HttpURLConnection reports -1 when the header
	 * is absent.
	 */
	long maxSize = 0;
	long currentSize = 0;
	Timer timer;
	NotificationManager nManager = null;
	Notification notf = null;
	File file = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Bundle bundle = intent.getExtras();
		String url = bundle.getString("url");
		String fileName = bundle.getString("fileName");
		toUpdate(url, fileName);
	}

	private void toUpdate(final String url, final String fileName) {
		AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {

			@Override
			protected String doInBackground(String... arg0) {
				Intent i = new Intent();
				// The empty intent gives the notification a tap target that opens no particular
				// screen.
				PendingIntent pI = PendingIntent.getActivity(AppUpdateService.this, 0, i, 0);
				nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				notf = new Notification();
				notf.icon = R.drawable.icon;
				notf.tickerText = "正在下载：交通小秘书";
				notf.contentView = new RemoteViews(getPackageName(), R.layout.notifupdate);
				notf.contentIntent = pI;
				new DownloadThread().start();// 开始下载
				return null;
			}
		};
		address = url;
		this.fileName = fileName;
		// The handler is created on the thread that runs onStart, so handleMessage runs there.
		// what 0 redraws the percent text and progress bar; what 1 handles completion.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					notf.contentView.setTextViewText(R.id.content_view_text1, len + "%");
					notf.contentView.setProgressBar(R.id.content_view_progress, 100, len, false);
					nManager.notify(0, notf);
					break;
				case 1:
					Toast.makeText(AppUpdateService.this, "下载完成", 1000).show();
					// 如果下载完成,那么则调用系统的安装器进行安装
					System.out.println("下载完成，路径:" + file.getAbsolutePath() + ",大小：" + file.length());
					// Takes the text from the last dot onward; for example, "app.apk" gives
					// ".apk".
					String fileExtension = fileName.substring(fileName.lastIndexOf("."),fileName.length());
					if (fileExtension.equals(".apk")) {
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setAction(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
						startActivity(intent);
					}
					else
						System.out.println("不是apk文件");
					// Id 0 is the same notification the progress updates use, so this removes the
					// progress display.
					nManager.cancel(0);
					break;
				default:
					break;
				}
			}
		};
		task.execute("");
	}

	private void startDownload() {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(address);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.connect();
			is = conn.getInputStream();
			maxSize = conn.getContentLength();
			System.out.println("responseCode:" + conn.getResponseCode());
			// file first holds the target directory, so the directory can be created and its
			// canonical path compared below.
			file = new File(Environment.getExternalStorageDirectory() + "/PalmtopVehManager5/");
			if (!file.exists())
				file.mkdirs();
			File target = new File(Environment.getExternalStorageDirectory() + "/PalmtopVehManager5/" + fileName);
			// Rejects names that resolve outside the directory, such as "../x.apk". Appending the
			// separator also rejects a sibling folder whose name starts with the same text.
			if (!target.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator))
				throw new IOException("Invalid file name: " + fileName);
			file = target;
			if (!file.exists())
				file.createNewFile();
			fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int readsize = 0;
			nManager.notify(0, notf);
			while ((readsize = is.read(buffer)) != -1) {
				fos.write(buffer, 0, readsize);
				// currentSize is read from the file length on disk rather than counted; the timer
				// thread reads it to compute len.
				currentSize = file.length();
			}
			// Without a content length (e.g. chunked transfer) maxSize is -1; the size read is the
			// total, so the timer reaches 100% and starts the install.
			maxSize = currentSize;
		} catch (Exception e) {
			e.printStackTrace();
			/*
			 * 产生异常：服务器维护，只需把timer 取消 和 nManager 取消即可
			 */
			timer.cancel();
			nManager.cancel(0);
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(AppUpdateService.this, "更新服务器暂时无法响应", 1000).show();
					stopSelf();
				}
			});
		} finally {
			try {
				if (fos != null)
					fos.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null)
				conn.disconnect();
		}
	}

	class DownloadThread extends Thread {

		public void run() {
			super.run();
			timer = new Timer();
			// Delay 0 and period 1000 ms give a first tick at once, then one tick per second until
			// the timer is cancelled.
			timer.schedule(new myTask(), 0, 1000);
			len = 0;
			try {
				startDownload();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	class myTask extends TimerTask {

		@Override
		public void run() {
			Message msg = new Message();
			if (maxSize > 0) {
				// For example, 512000 of 1024000 bytes gives 50. The cast to double keeps the
				// division from truncating to 0 before the multiply, and the int cast truncates,
				// so 1023999 of 1024000 gives 99.
				len = (int) ((double) currentSize / maxSize * 100);
				System.out.println("currentSize:" + currentSize + ",maxSize:" + maxSize);
			}
			msg.what = 0;
			msg.obj = len;
			handler.sendMessage(msg);
			// Because of that truncation, len is 100 only when currentSize equals maxSize, so
			// completion is sent once the whole file is on disk.
			if (len == 100) {
				timer.cancel();
				handler.sendEmptyMessage(1);
			}
		}
	}
}
