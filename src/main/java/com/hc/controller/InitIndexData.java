/*
 * Builds the row data for the home screen lists. It reads saved traffic notices from a file, and
 * violation, alert and weather data from the SHAREDNAME preferences. Each saved reply is parsed
 * through ParseJSON into a list of maps keyed by the names the list views bind to. Parse failures
 * return an empty or partial list rather than throwing. The preferences must already hold the data
 * saved by the request code, for example RemindServiceUtil for alerts.
 */
package com.hc.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.hc.common.FinalVarible;
import com.hc.dao.CarInfor;
import com.hc.pojo.WeatherInfo;
import com.hc.dao.TrafficData;
import com.hc.dao.ViolationData;
import com.hc.domain.FileService;
import com.hc.domain.ParseJSON;
import com.hc.view.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//为首页的ListView准备数据

public class InitIndexData {

	Context context;
	FileService fs;
	ParseJSON parse;
	SharedPreferences sp;
	/**
	 * One editor is kept for the object's life; getIllegalData writes to it and commits once for
	 * each CarInfor entry it meets.
	 */
	SharedPreferences.Editor editor;
	
	public InitIndexData(Context context) {
		this.context = context;
		fs = new FileService(context);
		parse = new ParseJSON();
		sp = context.getSharedPreferences(FinalVarible.SHAREDNAME, Context.MODE_PRIVATE);
		editor = sp.edit();
	}
	
	/**
	 * Returns one row per parsed TrafficData, each with its text and one of three icons; an empty
	 * file gives an empty list.
	 */
	public List<Map<String,Object>> getTrafficData() {
		List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
			
		String content = fs.read();
		if(content.equals(""))
			return data;

		List<Object> list = parse.parseTodayInfor(content,
				"TrafficData");
		
		if(list != null) {
			for(int i = 0;i<list.size();i++) {
				Map<String,Object> map = new HashMap<String,Object>();
				TrafficData td = (TrafficData)list.get(i);
				String inforContent = td.getInfoContent();
				map.put("content", inforContent);
				
				// Icons cycle by index: 0 gives ico1, 1 gives ico2, 2 gives ico3, and for example
				// index 4 gives 4 % 3 = 1, so ico2.
				if(i % 3 == 1)  //3为一组
					map.put("image", R.drawable.index_gg_ico2);
				else if(i % 3 ==2)
					map.put("image", R.drawable.index_gg_ico3);
				else 
					map.put("image", R.drawable.index_gg_ico1);
				
				data.add(map);
			}
			
		} //end of if

		return data;
	}
	
	/**
	 * Turns the saved VD reply into violation rows with date, place, points and fine. Car details
	 * found in the same list are saved to preferences under "CarInfor" and add no row.
	 */
	public List<Map<String,Object>> getIllegalData() {
		
		List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
		String content = sp.getString(FinalVarible.VD, "");
		if(content.equals(""))
			return data;
		
		// A failure outside a single violation entry ends the loop early, and the rows collected
		// up to then are returned.
		try {
			List<Object> list = parse.parseTodayInfor(
					content,"ViolationData");
			if(list != null) {
				
				for(int i=0;i<list.size();i++) {
					Map<String,Object> map = new HashMap<String,Object>();
					// The map made above is dropped for this branch, so a car entry never becomes
					// a list row.
					if(list.get(i) instanceof CarInfor) {
						CarInfor ci = (CarInfor)list.get(i);
						
						//存储车辆的信息
						String name = ci.getName();
						String carNumber = ci.getCarNumber();
						String carBrand = ci.getCarBrand();
						JSONObject json = new JSONObject();
						json.put("name", name);
						json.put("carNumber", carNumber);
						json.put("carBrand", carBrand);
						editor.putString("CarInfor", json.toString());
						editor.commit();
					} else {
						
						//违章信息保存到List<Map<String,Object>>，一条有误时跳过它，其余照常列出
						try {
							ViolationData vd = (ViolationData)list.get(i);
							String wfsj = vd.getWFSJ();
							//wfsj: /Date(1354309593000)/
							String millis = wfsj.substring(wfsj.indexOf('(')+1, wfsj.indexOf(')'));
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							String date = sdf.format(Long.parseLong(millis));
							
							
							String wfdz = vd.getWFDZ();
							String wfjfs = vd.getWFJFC();
							String jfs = "扣" + wfjfs + "分";
							
							String wfje = vd.getWFJE();
							String fje = "罚款" + wfje;
							
							map.put("time", date);
							map.put("content", wfdz);
							map.put("score", jfs);
							map.put("fine", fje);
							
							data.add(map);
						} catch(Exception e) {
						}
						}
					
				}
			}
		} catch(Exception e) {
		}
		
		return data;
	}
	
	/**
	 * Chooses the stored alert data by login state: the full GWI reply when STATUS is above 1,
	 * otherwise the WINC data. Unparseable or empty content gives an empty list.
	 */
	public List<Map<String,Object>> getInforData() {

		
		List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
		
		int loginStatus = sp.getInt(FinalVarible.STATUS, 1);
		if(loginStatus > 1) {
			String content = sp.getString(FinalVarible.GWI, "");
			if(content.equals(""))
				return data;
			
			try {
				JSONObject json = new JSONObject(content);
				data = parse.parseAlertData(json);
				
			} catch (JSONException e) {
			}
			
		} else {
			// 未登录时存下的只是回复的Data部分
			String content = sp.getString(FinalVarible.WINC, "");
			try {
				// Wrapping the saved Data part under DATA gives parseAlertData the same shape as a
				// full reply. An empty WINC string fails to parse and leaves the list empty.
				data = parse.parseAlertData(new JSONObject().put(FinalVarible.DATA, new JSONObject(content)));
			} catch (JSONException e) {
			}
		}
		
		return data;
	}
	
	/**
	 * Returns null for empty input. If the WEATHER object cannot be read, it returns the fresh
	 * WeatherInfo made first; otherwise it returns what parseTodayWeather produces.
	 */
	public Object getWeatherInfor(String fileContent){
		
		Object obj = null;
		if(fileContent.equals(""))
			return obj;
		
		try {
			obj = new WeatherInfo();
			JSONObject weatherInfo;
			weatherInfo = new JSONObject(fileContent)
							.getJSONObject(FinalVarible.WEATHER);
			obj = parse.parseTodayWeather(weatherInfo);
		} catch (Exception e) {
		}
		return obj;
	}
	
	/**
	 * Returns a fixed list of four rows, each holding one drawable under "image".
	 */
	public List<Map<String,Object>> getPhotoData(){
		
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		
		Map<String,Object> map1 = new HashMap<String,Object>();
		map1.put("image", R.drawable.photo1);
		list.add(map1);

		Map<String,Object> map2 = new HashMap<String,Object>();
		map2.put("image", R.drawable.photo2);
		list.add(map2);

		Map<String,Object> map3 = new HashMap<String,Object>();
		map3.put("image", R.drawable.photo3);
		list.add(map3);

		Map<String,Object> map4 = new HashMap<String,Object>();
		map4.put("image", R.drawable.photo4);
		list.add(map4);
		
		return list;
	}
	
	/**
	 * Returns a single settings row whose title is loaded from the string resources through the
	 * context.
	 */
	public List<Map<String,Object>> getData3(){
		
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		
		Map<String,Object> map1 = new HashMap<String,Object>();
		map1.put("image", R.drawable.infor1);
		map1.put("title", context.getResources()
				.getString(R.string.config_list_account));
		list.add(map1);
		
		return list;
	}
	
	
}
