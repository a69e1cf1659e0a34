/*
 * Record of ZNBL plus three int/String pairs, FYQX/FYJG, SSQX/SSJG and RJQX/RJJG, each public with
 * a pass-through getter and setter.
 */
package com.hc.pojo;

public class PenaltyAttachEntity {
	
	public String ZNBL;
	/**
	 * The int fields are primitives, so unset ones read as 0 rather than null; the String fields
	 * stay null until set.
	 */
	public int FYQX;
	public String FYJG;
	
	public int SSQX;
	public String SSJG;
	
	public int RJQX;
	
	public String RJJG;
	
	
	public int getRJQX() {
		return RJQX;
	}

	public void setRJQX(int rJQX) {
		RJQX = rJQX;
	}

	public String getRJJG() {
		return RJJG;
	}

	public void setRJJG(String rJJG) {
		RJJG = rJJG;
	}

	public String getZNBL() {
		return ZNBL;
	}

	public void setZNBL(String zNBL) {
		ZNBL = zNBL;
	}

	public int getFYQX() {
		return FYQX;
	}

	public void setFYQX(int fYQX) {
		FYQX = fYQX;
	}

	public String getFYJG() {
		return FYJG;
	}

	public void setFYJG(String fYJG) {
		FYJG = fYJG;
	}

	public int getSSQX() {
		return SSQX;
	}

	public void setSSQX(int sSQX) {
		SSQX = sSQX;
	}

	public String getSSJG() {
		return SSJG;
	}

	public void setSSJG(String sSJG) {
		SSJG = sSJG;
	}
	
}
