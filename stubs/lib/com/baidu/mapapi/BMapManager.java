// Stand-in for the Baidu map SDK's engine manager (not served by any registry). It holds no valid key, so its
// key check refuses every key, as the keyed map service would: init reports the refusal and returns false.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	/** 授权Key校验失败 */
	public static final int E_PERMISSION_REFUSED = 300;

	MKGeneralListener listener;

	public BMapManager(Context context) {
	}

	public boolean init(String strKey, MKGeneralListener listener) {
		this.listener = listener;
		if (listener != null)
			listener.onGetPermissionState(E_PERMISSION_REFUSED);
		return false;
	}

	public void stop() {
		listener = null;
	}
}
