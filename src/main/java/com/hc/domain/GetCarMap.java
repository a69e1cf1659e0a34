/*
 * Builds, once at class load, a static map from brand name to drawable resource ID, widened to
 * Long. The names and icons arrays pair by index, so both must keep the same length and order.
 */
package com.hc.domain;

import com.hc.view.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述： 获取汽车图标标志列表<br>
 */
public class GetCarMap {
	static Map<String,Long> car_icon_map=new HashMap<String, Long>();
	static {
		String[] names = { "奥迪", "宾利", "宝马", "别克", "法拉利", "菲亚特", "福特", "本田", "英菲尼迪", "捷豹", "吉普" };
		int[] icons = { R.drawable.audi, R.drawable.bentley, R.drawable.bmw, R.drawable.buick, R.drawable.ferrari, R.drawable.fiat,
				R.drawable.ford, R.drawable.honda, R.drawable.infinity, R.drawable.jaguar, R.drawable.jeep };
		for (int i = 0; i < names.length; i++)
			car_icon_map.put(names[i], (long) icons[i]);
	}
	/**
	 * Returns the live static map itself, so a caller's change is seen by every other caller.
	 */
	public static final Map<String,Long> getCarIconMap(){
		return car_icon_map;
	}

}
