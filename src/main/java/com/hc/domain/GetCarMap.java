package com.hc.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述： 获取汽车图标标志列表<br>
 */
public class GetCarMap {
	static Map<String,Long> car_icon_map=new HashMap<String, Long>();
	public static final Map<String,Long> getCarIconMap(){
		return car_icon_map;
	}

}
