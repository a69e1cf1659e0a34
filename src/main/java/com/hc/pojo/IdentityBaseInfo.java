/*
 * Identity pair of Sfzmc and Sfzhm as public fields with pass-through accessors.
 */
package com.hc.pojo;

public class IdentityBaseInfo {
	/*身份信息*/
	public String Sfzmc;
	public String Sfzhm;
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

}
