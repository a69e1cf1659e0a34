/*
 * Vehicle self-service request carrying owner, appointment-contact, mailing and reason data. Every
 * field is public and also has a getter and setter that pass the value straight through, so code
 * may use either path and see the same data. Nothing is checked or defaulted: unset String fields
 * stay null, and a null set in comes back out as null.
 */
package com.hc.pojo;

// 车辆自助业务请求简单封装类
public class C_Business {
	// 车辆联系人信息类 联系信息
	/*车主信息*/
	public String Hpzl;
	public String Hphm;
	public String Fdjh;
	public String Clsbdh;
	public String Sfzmc;
	public String Sfzhm;
	/*业务预约人信息*/
	public String Syr;
	public String Sjhm;
	public String Lxdh;
	public String Dzyx;
	public String Yzbm;
	
	public String Lxdz;
	/**
	 * Kept as text, so callers compare against "1" or "2" as strings; any other value is stored as
	 * given with no check.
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
	 * Primitive long, so a request whose Yhbh was never set reads as 0 instead of null and cannot
	 * be told apart from a real 0.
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
