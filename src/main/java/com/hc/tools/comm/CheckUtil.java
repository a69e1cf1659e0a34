package com.hc.tools.comm;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.hc.view.UILApplication;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public class CheckUtil
	{
		static String tag = CheckUtil.class.getName();

		/**
		 * Returns true only when a GET to the ip1 endpoint answers 200 within the timeouts; any
		 * IOException, including a timeout, yields false. Blocks the calling thread for up to
		 * about 13 seconds, so it must not run on the UI thread.
		 */
		public static boolean checkNet()
			{
				HttpResponse response;
				boolean flag = false;
				String url = UILApplication.getInstance().getSharedPreferences("ipaddress", Context.MODE_PRIVATE).getString("ip1", "http://203.0.113.10/webservice/androidservice.asmx");
				try
					{
						HttpParams httpParameters = new BasicHttpParams();
						// Set the timeout in milliseconds until a connection is established.
						HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
						// Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
						HttpConnectionParams.setSoTimeout(httpParameters, 10000);
						HttpGet request = new HttpGet(url);
						HttpClient httpClient = new DefaultHttpClient(httpParameters);

						// Connections are never kept alive
						((DefaultHttpClient) httpClient)
								.setKeepAliveStrategy(new ConnectionKeepAliveStrategy()
							{
								// Returning 0 means a pooled connection is not reused, so each
								// check opens a fresh connection.
								public long getKeepAliveDuration(HttpResponse response,
										HttpContext context)
									{
										return 0;
									}
							});

						response = httpClient.execute(request);
						if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
							flag = true;
						else
							flag = false;
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				UILApplication.getInstance().getSharedPreferences("Users", Context.MODE_PRIVATE).edit().putBoolean("Connect", flag).commit();
				return flag;
			}

		/**
		 * Returns true if a service whose class name equals className is among the first 30
		 * running services the system reports; a match beyond those 30 is missed.
		 */
		public static boolean isServiceRunning(Context mContext, String className)
			{
				boolean isRunning = false;
				ActivityManager activityManager = (ActivityManager) mContext
						.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningServiceInfo> serviceList = activityManager
						.getRunningServices(30);
				for (int i = 0; i < serviceList.size(); i++)
					{
						// The loop does not stop at the first match, so duplicates only log again.
						if (className.equals(serviceList.get(i).service.getClassName()))
							{
								Log.i(tag, " service is still running, no need to  start...");
								isRunning = true;
							}
					}
				return isRunning;
			}

		private static long lastClickTime;

		/**
		 * Treats a click as fast when it comes less than 500 ms after the previous call, for
		 * example calls at 1000 and 1400 ms give 400 ms and return true. The timestamp is updated
		 * on every call, so a burst of rapid clicks keeps returning true.
		 */
		public static boolean isFastClick()
			{
				boolean result = false;
				long currentClickTime = System.currentTimeMillis();
				long timeD = currentClickTime - lastClickTime;
				// A zero or negative gap, from the very first call or a clock moved backwards, is
				// never counted as fast.
				if (timeD > 0 && timeD < 500)
					{
						result = true;
					}
				lastClickTime = currentClickTime;
				return result;
			}

	}
