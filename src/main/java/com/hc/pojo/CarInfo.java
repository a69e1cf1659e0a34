/*
 * Vehicle record whose every field, dates included, is held as a String with a plain getter and
 * setter. No date is parsed or checked, so the text format is whatever the code filling the object
 * supplies, and comparing dates means parsing them first. Unset fields stay null.
 */
package com.hc.pojo;

//客户端数据表验证及部分信息的 Entity
public class CarInfo {
	
	public String Xh;			//自编号
	public String CLSBDH;		//车辆识别代号
	public String HPHM;		//号牌号码
	public String HPZL;		//号牌种类
	/**
	 * CCDJRQ, DJRQ, YXQZ, QZBFQZ, BXZZRQ and FZRQ are date texts; ordering them as strings matches
	 * date order only if every value uses the same fixed-width format.
	 */
	public String CCDJRQ;		//初次登记日期
	public String DJRQ;		//登记日期
	public String YXQZ;		//有效期止
	public String QZBFQZ;		//强制报废期止
	public String BXZZRQ;		//保险终止日期
	public String FZRQ;		//发证日期
	public String CLPP1;		//车辆品牌
	public String CLXH;		//车辆型号
	public String SYR;			//车辆所有人
	public String FZJG;		//发证机关
	/**
	 * GXSJ is likewise text, so it cannot be compared as a time without parsing.
	 */
	public String GXSJ;		//更新时间
	
	
	public String getXh() {
		return Xh;
	}
	public void setXh(String xh) {
		Xh = xh;
	}
	public String getCLSBDH() {
		return CLSBDH;
	}
	public void setCLSBDH(String cLSBDH) {
		CLSBDH = cLSBDH;
	}
	public String getHPHM() {
		return HPHM;
	}
	public void setHPHM(String hPHM) {
		HPHM = hPHM;
	}
	public String getHPZL() {
		return HPZL;
	}
	public void setHPZL(String hPZL) {
		HPZL = hPZL;
	}
	public String getCCDJRQ() {
		return CCDJRQ;
	}
	public void setCCDJRQ(String cCDJRQ) {
		CCDJRQ = cCDJRQ;
	}
	public String getDJRQ() {
		return DJRQ;
	}
	public void setDJRQ(String dJRQ) {
		DJRQ = dJRQ;
	}
	public String getYXQZ() {
		return YXQZ;
	}
	public void setYXQZ(String yXQZ) {
		YXQZ = yXQZ;
	}
	public String getQZBFQZ() {
		return QZBFQZ;
	}
	public void setQZBFQZ(String qZBFQZ) {
		QZBFQZ = qZBFQZ;
	}
	public String getBXZZRQ() {
		return BXZZRQ;
	}
	public void setBXZZRQ(String bXZZRQ) {
		BXZZRQ = bXZZRQ;
	}
	public String getFZRQ() {
		return FZRQ;
	}
	public void setFZRQ(String fZRQ) {
		FZRQ = fZRQ;
	}
	public String getCLPP1() {
		return CLPP1;
	}
	public void setCLPP1(String cLPP1) {
		CLPP1 = cLPP1;
	}
	public String getCLXH() {
		return CLXH;
	}
	public void setCLXH(String cLXH) {
		CLXH = cLXH;
	}
	public String getSYR() {
		return SYR;
	}
	public void setSYR(String sYR) {
		SYR = sYR;
	}
	public String getFZJG() {
		return FZJG;
	}
	public void setFZJG(String fZJG) {
		FZJG = fZJG;
	}
	public String getGXSJ() {
		return GXSJ;
	}
	public void setGXSJ(String gXSJ) {
		GXSJ = gXSJ;
	}
	
	
}
