// Stand-in for the Baidu location SDK (not served by any registry): the options of a location request.
package com.baidu.location;

public class LocationClientOption {
	public static final int GpsFirst = 1;
	public static final int NetWorkFirst = 2;

	boolean openGps;
	int priority = GpsFirst;
	String addrType = "";

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/** "all"：定位结果包含地址（城市） */
	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}
}
