/*
 * Holder for the two identifiers Jszbh and Dzbh, exposed as public fields with plain getters and
 * setters.
 */
package com.hc.pojo;

//驾驶证绑定关系（硬绑定）对应的Entity
/**
 * Jszbh：驾驶证编号（唯一标识）
 * Dzbh：电子档案编号
 * 
 * */

public class DrivingLicenseBaseInfo {

	public String Jszbh;//驾驶证编号
	public String Dzbh;//电子档案编号
	
	
	public String getJszbh() {
		return Jszbh;
	}
	public void setJszbh(String jszbh) {
		Jszbh = jszbh;
	}
	public String getDzbh() {
		return Dzbh;
	}
	public void setDzbh(String dzbh) {
		Dzbh = dzbh;
	}
	
	
}
