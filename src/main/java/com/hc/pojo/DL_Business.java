/*
 * Driving-licence self-service request holding identity, holder, appointment-contact, mailing and
 * reason data, with no vehicle fields. Every field is public and also reachable through a getter
 * and setter that pass the value through unchanged, so both paths see the same data. No field is
 * validated or defaulted, and unset references stay null.
 */
package com.hc.pojo;

import java.util.Date;

// 驾驶证自助业务请求简单封装类
public class DL_Business {
	// 驾驶证联系人信息类 联系信息
	/*驾驶证车主信息*/
	public String Sfzmc;
	public String Sfzhm;
	public String Syr; //持证人
	/**
	 * Stored as a java.util.Date reference; the getter returns that same object, so a caller that
	 * mutates it changes this request too.
	 */
	public Date Csrq;  //持证人出生日期
	/*业务预约人信息*/
	public String Sjhm;
	public String Lxdh;
	public String Dzyx;
	public String Yzbm;
	
	public String Lxdz;
	/**
	 * Kept as text; callers compare it with "1" or "2" as strings, and other values are stored
	 * unchecked.
	 */
	public String Lqfs; // 领取方式（1、窗口领取；2、邮政邮寄）
	public String Glbm; // 所属管理所编码
	/*邮寄信息*/
	public String Sjrxm;
	public String Sjrlxdh;
	
	public String Sjrdz;
	public String Sjryzbm;
	
	public String Sjrxzqh;
	/**
	 * Primitive long, so a never-set value reads as 0 rather than null.
	 */
	public long Yhbh;
	/*业务原因*/
	public String Sqyy;
	public String Ywyy;
	public String getYwyy() {
		return Ywyy;
	}
	public void setYwyy(String ywyy) {
		Ywyy = ywyy;
	}
	public String getSqyy() {
		return Sqyy;
	}
	public void setSqyy(String sqyy) {
		Sqyy = sqyy;
	}
	public String getSyr() {
		return Syr;
	}
	public void setSyr(String syr) {
		Syr = syr;
	}
	public Date getCsrq() {
		return Csrq;
	}
	public void setCsrq(Date csrq) {
		Csrq = csrq;
	}
	public String getSfzmc() {
		return Sfzmc;
	}
	public void setSfzmc(String sfzmc) {
		Sfzmc = sfzmc;
	}
	public String getSfzhm() {
		return Sfzhm;
	}
	public void setSfzhm(String sfzhm) {
		Sfzhm = sfzhm;
	}
	public String getSjhm() {
		return Sjhm;
	}
	public void setSjhm(String sjhm) {
		Sjhm = sjhm;
	}
	public String getLxdh() {
		return Lxdh;
	}
	public void setLxdh(String lxdh) {
		Lxdh = lxdh;
	}
	public String getDzyx() {
		return Dzyx;
	}
	public void setDzyx(String dzyx) {
		Dzyx = dzyx;
	}
	public String getYzbm() {
		return Yzbm;
	}
	public void setYzbm(String yzbm) {
		Yzbm = yzbm;
	}
	public String getLxdz() {
		return Lxdz;
	}
	public void setLxdz(String lxdz) {
		Lxdz = lxdz;
	}
	public String getLqfs() {
		return Lqfs;
	}
	public void setLqfs(String lqfs) {
		Lqfs = lqfs;
	}
	public String getGlbm() {
		return Glbm;
	}
	public void setGlbm(String glbm) {
		Glbm = glbm;
	}
	public String getSjrxm() {
		return Sjrxm;
	}
	public void setSjrxm(String sjrxm) {
		Sjrxm = sjrxm;
	}
	public String getSjrlxdh() {
		return Sjrlxdh;
	}
	public void setSjrlxdh(String sjrlxdh) {
		Sjrlxdh = sjrlxdh;
	}
	public String getSjrdz() {
		return Sjrdz;
	}
	public void setSjrdz(String sjrdz) {
		Sjrdz = sjrdz;
	}
	public String getSjryzbm() {
		return Sjryzbm;
	}
	public void setSjryzbm(String sjryzbm) {
		Sjryzbm = sjryzbm;
	}
	public String getSjrxzqh() {
		return Sjrxzqh;
	}
	public void setSjrxzqh(String sjrxzqh) {
		Sjrxzqh = sjrxzqh;
	}
	public long getYhbh() {
		return Yhbh;
	}
	public void setYhbh(long yhbh) {
		Yhbh = yhbh;
	}
	
	
}
