/*
 * Each method reads one "EachInfo" key: UserInfo for the user and the contact, plus DrivingLicense
 * and Car. It decrypts the value with AESInfo and maps the JSON onto a model class with Gson. A
 * missing or empty value, an empty decryption or any exception gives null. User and contact are
 * read from the same stored record.
 */
package com.hc.domain;

import android.content.Context;

import com.google.gson.Gson;
import com.hc.controller.AESInfo;
import com.hc.pojo.CarInfo;
import com.hc.pojo.ContactInfo;
import com.hc.pojo.DrivingLicenseInfo;
import com.hc.pojo.UserFullInfo;

/**
 * 描述： 读取pojo对象<br>
 */
public class InitPojo {
	/**
	 * 功能描述：获得当前用户对象  
	 * 入口参数：Context context 上下文
	 * 出口参数：UserFullInfo对象
	 */
	public static UserFullInfo getUserFullInfo(Context context) {
		try {
			String temp=context.getSharedPreferences("EachInfo", Context.MODE_PRIVATE	).getString("UserInfo", "");
			if(!temp.equals("")){
			String str=AESInfo.decrypt(temp);
			if(!str.equals("")){
				Gson gson=new Gson();
				// Gson ignores JSON fields the class lacks and leaves absent ones at their
				// defaults.
				return gson.fromJson(str, UserFullInfo.class);
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}
	/**
	 * 功能描述：获得当前用户联系方式
	 * 入口参数：Context context 上下文
	 * 出口参数：ContactInfo对象
	 */
	public static ContactInfo getContactInfo(Context context) {
		try {
			String temp=context.getSharedPreferences("EachInfo", Context.MODE_PRIVATE	).getString("UserInfo", "");
			if(!temp.equals("")){
			String str=AESInfo.decrypt(temp);
			if(!str.equals("")){
				Gson gson=new Gson();
				return gson.fromJson(str, ContactInfo.class);
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 功能描述：获得当前用户驾驶证信息
	 * 入口参数：Context context 上下文
	 * 出口参数：DrivingLicenseInfo对象
	 */
	public static DrivingLicenseInfo getDrivingLicenseInfo(Context context) {
		try {
			String temp=context.getSharedPreferences("EachInfo", Context.MODE_PRIVATE	).getString("DrivingLicense", "");
			if(!temp.equals("")){
			String str=AESInfo.decrypt(temp);
			if(!str.equals("")){
				Gson gson=new Gson();
				return gson.fromJson(str, DrivingLicenseInfo.class);
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 功能描述：获得当前用户汽车信息
	 * 入口参数：Context context 上下文
	 * 出口参数：CarInfo对象
	 */
	public static CarInfo getCarInfo(Context context) {
		try {
			String temp=context.getSharedPreferences("EachInfo", Context.MODE_PRIVATE	).getString("Car", "");
			if(!temp.equals("")){
			String str=AESInfo.decrypt(temp);
			if(!str.equals("")){
				Gson gson=new Gson();
				return gson.fromJson(str, CarInfo.class);
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
