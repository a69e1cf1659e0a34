/*
 * Driving-licence record whose fields are all Strings except the int LJJF, each with a plain
 * getter and setter. Dates are kept as text with no parsing or checks, so their format is whatever
 * the source provides. Unset Strings stay null.
 */
package com.hc.pojo;

//客户端数据表验证及部分信息的 Entity
public class DrivingLicenseInfo {
	
	public String DABH; 		//档案编号
	public String XM; 			//姓名
	public String SFZMHM; 		//身份证号码
	public String SFZMMC; 		//身份证名称
	/**
	 * JZQX and ZJCX carry the same existing comment but are separate fields with separate
	 * accessors; setting one leaves the other unchanged.
	 */
	public String JZQX; 		//准驾车型
	public String ZJCX; 		//准驾车型
	/**
	 * CCLZRQ, YXQS, YXQZ, SYRQ, SYYXQZ, XXTZRQ, FZRQ, CFRQ and GXSJ are date texts; string order
	 * matches date order only when every value shares one fixed-width format.
	 */
	public String CCLZRQ; 		//初次领证日期
	public String YXQS; 		//有效期起始
	public String YXQZ; 		//有效期止
	public String SYRQ; 		//实业日期
	public String SYYXQZ; 		//实业有效期止
	public String ZT; 			//驾驶证状态
	/**
	 * Primitive int, so an unset LJJF reads as 0 and cannot be told apart from a real 0.
	 */
	public int LJJF; 			//累计计分
	public String XXTZRQ; 		//撤销日期
	public String FZJG; 		//发证机关
	public String FZRQ; 		//发证日期
	public String CFRQ; 		//暂扣（注销）日期
	public String GXSJ; 		//更新日期
	
	
	/**
	 * The accessors below follow no field order; each simply returns or assigns its own field.
	 */
	public String getSFZMMC() {
		return SFZMMC;
	}
	public void setSFZMMC(String sFZMMC) {
		SFZMMC = sFZMMC;
	}
	public String getSFZMHM() {
		return SFZMHM;
	}
	public void setSFZMHM(String sFZMHM) {
		SFZMHM = sFZMHM;
	}
	public String getDABH() {
		return DABH;
	}
	public void setDABH(String dABH) {
		DABH = dABH;
	}
	public String getZJCX() {
		return ZJCX;
	}
	public void setZJCX(String zJCX) {
		ZJCX = zJCX;
	}
	public String getJZQX() {
		return JZQX;
	}
	public void setJZQX(String jZQX) {
		JZQX = jZQX;
	}
	public String getXM() {
		return XM;
	}
	public void setXM(String xM) {
		XM = xM;
	}
	public String getZT() {
		return ZT;
	}
	public void setZT(String zT) {
		ZT = zT;
	}
	public int getLJJF() {
		return LJJF;
	}
	public void setLJJF(int lJJF) {
		LJJF = lJJF;
	}
	public String getYXQS() {
		return YXQS;
	}
	public void setYXQS(String yXQS) {
		YXQS = yXQS;
	}
	public String getYXQZ() {
		return YXQZ;
	}
	public void setYXQZ(String yXQZ) {
		YXQZ = yXQZ;
	}
	public String getFZRQ() {
		return FZRQ;
	}
	public void setFZRQ(String fZRQ) {
		FZRQ = fZRQ;
	}
	public String getFZJG() {
		return FZJG;
	}
	public void setFZJG(String fZJG) {
		FZJG = fZJG;
	}
	public String getCCLZRQ() {
		return CCLZRQ;
	}
	public void setCCLZRQ(String cCLZRQ) {
		CCLZRQ = cCLZRQ;
	}
	public String getCFRQ() {
		return CFRQ;
	}
	public void setCFRQ(String cFRQ) {
		CFRQ = cFRQ;
	}
	public String getSYRQ() {
		return SYRQ;
	}
	public void setSYRQ(String sYRQ) {
		SYRQ = sYRQ;
	}
	public String getSYYXQZ() {
		return SYYXQZ;
	}
	public void setSYYXQZ(String sYYXQZ) {
		SYYXQZ = sYYXQZ;
	}
	public String getXXTZRQ() {
		return XXTZRQ;
	}
	public void setXXTZRQ(String xXTZRQ) {
		XXTZRQ = xXTZRQ;
	}
	public String getGXSJ() {
		return GXSJ;
	}
	public void setGXSJ(String gXSJ) {
		GXSJ = gXSJ;
	}
	
	
}
