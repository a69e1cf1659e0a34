/*
 * Driving-licence contact record with the holder, identity and contact fields of DL_Business but
 * without its mailing-recipient and reason fields. Every field is public with a pass-through
 * getter and setter; unset references stay null.
 */
package com.hc.pojo;

import java.util.Date;

//驾驶证联系人的信息
public class DrivingLicenseConnWay {
	
	public String Syr;
	/**
	 * java.util.Date held by reference: getCsrq returns the very object stored, so changing it
	 * through a caller alters this record.
	 */
	public Date Csrq;
	public String Sfzmc;
	public String Sfzhm;
	public String Sjhm;
	public String Lxdh;
	public String Dzyx;
	public String Yzbm;
	public String Lxdz;
	/**
	 * Text code compared as a string; values outside the listed two are not rejected.
	 */
	public String Lqfs; // 领取方式（1、窗口领取；2、邮政邮寄）
	public String Glbm; // 所属管理所编码
	/**
	 * Primitive long, so an unset value reads as 0, not null.
	 */
	public long Yhbh;
	
	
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
	public long getYhbh() {
		return Yhbh;
	}
	public void setYhbh(long yhbh) {
		Yhbh = yhbh;
	}
	
	
	
	
}
