/*
 * Turns service JSON into model objects for the daily-info screens: traffic items into
 * TrafficData, a violation reply into a CarInfor followed by ViolationData entries, weather into
 * WeatherInfo, and alerts into maps for a list adapter. parseTrafficData, parseViolationData and
 * parseTodayInfor share the list field, so an instance keeps the last list it built. Parse errors
 * mostly return null, but parseAlertData returns the items read so far.
 */
package com.hc.domain;

import com.hc.dao.CarInfor;
import com.hc.pojo.WeatherInfo;
import com.hc.dao.TrafficData;
import com.hc.dao.ViolationData;
import com.hc.view.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSON {
	List<Object> list;
	 
	/**
	 * "TrafficData" reads the array under that key and "ViolationData" passes the whole object.
	 * Any other type returns the list field from an earlier call, or null if there was none.
	 */
	public List<Object> parseTodayInfor(String temp,String type){   //解析今日信息（交通信息或违章信息）
		JSONObject json;
		try {
			json = new JSONObject(temp);
			if(type.equals("TrafficData")){
				JSONArray trafficData = json.getJSONArray(type);
				return parseTrafficData(trafficData);
			}else if(type.equals("ViolationData")){
				return parseViolationData(json);
			}		
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}
	
	//查得实时交通警示信息
	public List<Map<String,Object>> parseAlertData(JSONObject  alert){
		// This local list hides the field, so alert parsing does not touch the shared list.
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		
		try {
			// A missing Data or TrafficData is ignored and returns an empty list.
			JSONObject jObj = alert.getJSONObject("Data");
			JSONArray trafficData = jObj.getJSONArray("TrafficData");
			
			int length = trafficData.length();
			try {
				for(int i = 0; i< length; i++){
					JSONObject json = trafficData.getJSONObject(i);
					//定义hashMap的数据存储形式
					Map<String,Object> map = new HashMap<String,Object>();
					//第一个在今日天气的底下显示的是"实时交通警示"，需要用到动态图片显示，所以有点区别
					if(i==0){
						// Only the first item gets infor2; every later one gets infor3.
						map.put("InfoImage",R.drawable.infor2);
					}else{
						map.put("InfoImage",R.drawable.infor3);
					}
					map.put("InfoTitle", json.getString("InfoTitle"));
					map.put("InfoTime", json.getString("InfoTime"));
					map.put("InfoContent", json.getString("InfoContent"));
					
					//将HashMap中的数据添加到定义的ArrayList数组中
					list.add(map);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A bad item returns the maps parsed before it; for example, an error on the third
				// item gives two maps.
				return list;
			}
		} catch (JSONException e1) {
		}
		return list;
	}
	
	/**
	 * Any bad item returns null and discards the items already parsed.
	 */
	public List<Object> parseTrafficData(JSONArray temp){
		int length = temp.length();
		list = new ArrayList<Object>();
		for(int i =0;i<length;i++){
			TrafficData td = new TrafficData();

			try {
				JSONObject json = temp.getJSONObject(i);
				td.setInfoContent(json.getString("InfoContent"));
				td.setInforTypeName(json.getString("InfoTypeName"));
				td.setInfoTime(json.getString("InfoTime"));
				list.add(td);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return list;
	}
	
	/**
	 * All six keys are required; if any is missing the result is null.
	 */
	public Object parseTodayWeather(JSONObject temp){
		WeatherInfo tw = new WeatherInfo();
		try {
			tw.setCityName(temp.getString("CityName"));
			tw.setTemperature(temp.getString("Temperature"));
			tw.setWeatherType(temp.getString("WeatherType"));
			tw.setVehicleCleaningIndexNumber(temp.getString("VehicleCleaningIndexNumber"));
			tw.setWeatherImg1(temp.getString("WeatherImg1"));
			tw.setWeatherImg2(temp.getString("WeatherImg2"));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return tw;
	}
	
	/**
	 * The result holds the CarInfor at index 0, then one ViolationData for each entry. An empty
	 * ViolationList returns null, the same value as a parse error.
	 */
	public List<Object> parseViolationData(JSONObject temp){
		list = new ArrayList<Object>();
		CarInfor carInfor=new CarInfor();
		try {
			carInfor.setName(temp.getString("Name"));
			carInfor.setCarNumber(temp.getString("CarNumber"));
			carInfor.setCarBrand(temp.getString("CarBrand"));
			list.add(carInfor);
			JSONArray jArray=temp.getJSONArray("ViolationList");
			int length = jArray.length();
			if(length<=0)
			return null;
			for (int i = 0; i < length; i++) {
				ViolationData vd=new ViolationData();
				JSONObject json = jArray.getJSONObject(i);
				vd.setWFJE(json.getString("WFJE"));
				vd.setWFBH(json.getString("WFBH"));
				vd.setJSZH(json.getString("JSZH"));
				vd.setXZQH(json.getString("XZQH"));
				vd.setDABH(json.getString("DABH"));
				vd.setFDJH(json.getString("FDJH"));
				vd.setWFXW(json.getString("WFXW"));
				vd.setCLSBDH(json.getString("CLSBDH"));
				vd.setHPHM(json.getString("HPHM"));
				vd.setHPZL(json.getString("HPZL"));
				// The value under key WFJFS is stored through setWFJFC.
				vd.setWFJFC(json.getString("WFJFS"));
				vd.setWFSJ(json.getString("WFSJ"));
				vd.setWFDZ(json.getString("WFDZ"));
				list.add(vd);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}

}
