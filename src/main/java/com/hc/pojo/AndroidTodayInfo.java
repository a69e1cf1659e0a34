/*
 * Plain holder pairing one weather summary with a list of traffic entries.
 */
package com.hc.pojo;

import java.util.List;

/**
 * 客户端用于账号和账号下所有绑定信息今日路况的Entity
 * 
 * */
public class AndroidTodayInfo {
	
	public WeatherInfo TodayWeatherInfo;		//今日天气简易信息
	public List<TrafficInfo> TrafficData;		//路况
	
	
}
