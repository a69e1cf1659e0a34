/*
 * Copies the driving licence and vehicle records held by InitPojo into flat string maps, so the
 * screens can bind fields by key. Each getter returns null when InitPojo has no record, and
 * callers must check for that.
 */
package com.hc.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.hc.common.FinalVarible;
import com.hc.domain.FileService;
import com.hc.domain.InitPojo;
import com.hc.domain.ParseJSON;
import com.hc.pojo.CarInfo;
import com.hc.pojo.DrivingLicenseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 初始化驾驶证和行驶证的信息，从全局变量（InitPojo的方法）中获得代表车辆和驾驶证信息的POJO，生成
 * 可以绑定ListView的对象（显示在ListView上）
 *
 */
public class InitLicenseInfo {
	
	Context mContext;
	SharedPreferences sp;
	FileService fs;
	ParseJSON parse;
	
	public InitLicenseInfo(Context mContext) {
		super();
		this.mContext = mContext;
		sp = mContext.getSharedPreferences(FinalVarible.SHAREDNAME, Context.MODE_PRIVATE);
		fs = new FileService(mContext);
		parse = new ParseJSON();
	}
	
	/**
	 * Maps each licence field to a key named like the field; LJJF is numeric and goes through
	 * String.valueOf.
	 */
	public Map<String,String> getLicenseDataInfo() {
		
		DrivingLicenseInfo dli = InitPojo.getDrivingLicenseInfo(mContext);
		if(dli == null)
			return null;
		
		Map<String,String> info = new HashMap<String,String>();
		
		info.put("SFZMHM", dli.getSFZMHM());
		info.put("ZJCX", dli.getZJCX());
		info.put("LJJF", String.valueOf(dli.getLJJF()));
		info.put("ZT", dli.getZT());
		info.put("YXQS", dli.getYXQS());
		info.put("YXQZ", dli.getYXQZ());
		info.put("DABH", dli.getDABH());
		info.put("FZRQ", dli.getFZRQ());
		info.put("JZQX", dli.getJZQX());
		info.put("XM", dli.getXM());
		info.put("GXSJ", dli.getGXSJ());
		
		return info;
		
	}

	/**
	 * Keys follow the getters except "Xh" and "clxh", which keep their own casing; consumers must
	 * look them up exactly as written.
	 */
	public Map<String,String> getCarDataInfo() {
		
		CarInfo ci = InitPojo.getCarInfo(mContext); 
		if(ci == null)
			return null;
		
		Map<String,String> info = new HashMap<String,String>();
		
		info.put("CCDJRQ", ci.getCCDJRQ());
		info.put("DJRQ", ci.getDJRQ());
		info.put("YXQZ", ci.getYXQZ());
		info.put("QZBFQZ", ci.getQZBFQZ());
		info.put("BXZZRQ", ci.getBXZZRQ());
		info.put("HPHM", ci.getHPHM());
		info.put("CLPP1", ci.getCLPP1());
		info.put("CLSBDH", ci.getCLSBDH());
		info.put("FZRQ", ci.getFZRQ());
		info.put("Xh", ci.getXh());
		info.put("clxh", ci.getCLXH());
		info.put("SYR", ci.getSYR());
		info.put("GXSJ", ci.getGXSJ());
		
		return info;
	}

	public List<Map<String,String>> getViolationDataInfo() {
		
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		
		return list;
	}
	
}
