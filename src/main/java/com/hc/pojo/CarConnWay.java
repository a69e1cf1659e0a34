/*
 * Vehicle contact record with the same vehicle, identity and contact fields as C_Business but
 * without its mailing-recipient and reason fields. Each field is public and has a pass-through
 * getter and setter with no checks, so unset Strings stay null.
 */
package com.hc.pojo;

// 车辆自助业务请求简单封装类
public class CarConnWay {
	// 车辆联系人信息类 联系信息
	/*车辆信息*/
	public String Hpzl;
	public String Hphm;
	public String Fdjh;
	public String Clsbdh;
	public String Sfzmc;
	public String Sfzhm;
	/**
	 * Syr sits in the vehicle group here, while C_Business lists it with the appointment fields;
	 * only its placement differs.
	 */
	public String Syr;
	/*车辆联系信息*/
	public String Sjhm;
	public String Lxdh;
	public String Dzyx;
	public String Yzbm;
	public String Lxdz;
	/**
	 * Text code compared as a string; a value outside the two listed in the comment is not
	 * rejected.
	 */
	public String Lqfs; // 领取方式（1、窗口领取；2、邮政邮寄）
	public String Glbm; // 所属管理所编码
	/**
	 * Primitive long, so an unset value reads as 0, never null.
	 */
	public long Yhbh;
	public String getHpzl() {
		return Hpzl;
	}
	public void setHpzl(String hpzl) {
		Hpzl = hpzl;
	}
	public String getHphm() {
		return Hphm;
	}
	public void setHphm(String hphm) {
		Hphm = hphm;
	}
	public String getFdjh() {
		return Fdjh;
	}
	public void setFdjh(String fdjh) {
		Fdjh = fdjh;
	}
	public String getClsbdh() {
		return Clsbdh;
	}
	public void setClsbdh(String clsbdh) {
		Clsbdh = clsbdh;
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
	public String getSyr() {
		return Syr;
	}
	public void setSyr(String syr) {
		Syr = syr;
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
