/*
 * Pair of a private GLBM code and GLBMMC name, reachable only through plain getters and setters.
 */
package com.hc.pojo;

public class Management {
	private String GLBM;//机构类别码
	private String GLBMMC;//机构类别名称
	public String getGLBM() {
		return GLBM;
	}
	public void setGLBM(String gLBM) {
		GLBM = gLBM;
	}
	public String getGLBMMC() {
		return GLBMMC;
	}
	public void setGLBMMC(String gLBMMC) {
		GLBMMC = gLBMMC;
	}
	
}
