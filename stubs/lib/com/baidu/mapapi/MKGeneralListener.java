// Stand-in for the Baidu map SDK (not served by any registry): the engine's general event listener.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
