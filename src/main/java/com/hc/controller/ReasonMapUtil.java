/*
 * Holds fixed lookup tables from Chinese business labels to the one-letter codes sent with
 * requests, behind a single shared instance.
 */
package com.hc.controller;

import java.util.HashMap;
import java.util.Map;

public class ReasonMapUtil {
	
	public static ReasonMapUtil instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static ReasonMapUtil getInstance() {
		if(instance == null)
			instance = new ReasonMapUtil();
		return instance;
	}
	
	/**
	 * Each call builds a new map, so callers may change the result without affecting later calls.
	 */
	public Map<String,String> getMapForYWFL() {
		
		Map<String,String> reason = new HashMap<String,String>();
		reason.put("驾驶证", "D");
		reason.put("机动车", "V");
		return reason;
	}
	
	public Map<String,String> getMapForYWLX() {
		
		Map<String,String> reason = new HashMap<String,String>();
		reason.put("补换证", "C");
		reason.put("变更机动车联系方式", "L");
		reason.put("变更驾驶证联系方式", "D");
		reason.put("补换领牌证", "K");
		return reason;
	}
	
	public Map<String,String> getMapForReason() {
		
		Map<String,String> reason = new HashMap<String, String>();
		reason.put("补领号牌证","A");
		reason.put("换领号牌证","D");
		reason.put("补领行驶证","B");
		reason.put("换领行驶证","E");
		reason.put("补领合格证","H");
		reason.put("换领合格证","G");
		
		return reason;
		
	}
	
}
