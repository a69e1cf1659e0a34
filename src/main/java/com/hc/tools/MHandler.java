/*
 * Delivers a service reply to a callback through this handler's message queue, so the calling
 * thread is not blocked by the fetch. The constructor first posts any reply cached under cacheName
 * in the "public_info" preferences. It then starts a thread that fetches fresh data through
 * ConnectService when flag is 1, or WebConnectService otherwise. The thread caches that data and
 * posts it too. With a non-empty cache, dataLoaded can therefore run twice: once with the cached
 * text, then with the fresh text.
 */
package com.hc.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hc.domain.ConnectService;
import com.hc.domain.WebConnectService;

/*
 * 通过一个线程和handler来不阻塞UI线程返回接口数据
 */
public class MHandler extends Handler {
	DataCallBack dataCallBack;
	public MHandler(final Context context,final String json,final String path,
				    final int flag, DataCallBack mDataCallBack, final String cacheName) {
		if (cacheName != null) {
			String cacheString = context.getSharedPreferences("public_info", Context.MODE_PRIVATE).getString(cacheName, "");
			if (!cacheString.equals("")) {
				Message msg = obtainMessage();
				msg.obj = cacheString;
				sendMessage(msg);
			}
		}
		this.dataCallBack = mDataCallBack;
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message msg = obtainMessage();
				if (flag == 1) {
					ConnectService cs = new ConnectService(context);
					msg.obj = cs.getDataFromService(json, path);
				}else{
					WebConnectService wcs=new WebConnectService(context);
					msg.obj=wcs.getDataFromService(json, path);
				}
				
				// String.valueOf stores the text "null" if the fetch returned null, and that text
				// is then cached.
				if (cacheName != null) {
					context.getSharedPreferences("public_info", Context.MODE_PRIVATE).edit()
							.putString(cacheName, String.valueOf(msg.obj))
							.commit();
				}

				sendMessage(msg);

			}
		};
		thread.start();
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		dataCallBack.dataLoaded(String.valueOf(msg.obj));
	}
	
	public interface DataCallBack {
		public void dataLoaded(String result);
	}
}
