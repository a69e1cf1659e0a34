/*
 * Wraps a list of AndroidWarnInfo under TrafficData; the list is stored and returned by reference
 * and stays null until set.
 */
package com.hc.pojo;

import java.util.List;

public class WarnAndViolationInfo {
    public List<AndroidWarnInfo> TrafficData;

    public List<AndroidWarnInfo> getTrafficData() {
        return TrafficData;
    }

    public void setTrafficData(List<AndroidWarnInfo> trafficData) {
        TrafficData = trafficData;
    }
}
