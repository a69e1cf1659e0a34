// Stand-in for the Baidu location SDK (not served by any registry) on a device without a positioning service:
// the fix's city is the system property "baidu.location.city"; unset means no fix, and nothing is reported.
// Fixes are delivered on the main thread a second after the request, as a real fix takes a moment.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	final Handler handler = new Handler(Looper.getMainLooper());
	LocationClientOption option = new LocationClientOption();
	boolean started, pending;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** 请求一次定位；已有请求在途时不重复请求 */
	public void requestLocation() {
		if (!started || pending)
			return;
		pending = true;
		handler.postDelayed(new Runnable() {
			public void run() {
				pending = false;
				String city = System.getProperty("baidu.location.city");
				if (!started || city == null)
					return;
				BDLocation location = new BDLocation("all".equals(option.addrType) ? city : null);
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
					l.onReceiveLocation(location);
			}
		}, 1000);
	}
}
