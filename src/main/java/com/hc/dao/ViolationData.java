/*
 * Holds one violation record as thirteen string fields, each with a getter and setter, named by
 * the upper-case codes given in the field comments.
 */
package com.hc.dao;

public class ViolationData
{
	/**
	 * 罚款金额
	 */
	private String WFJE;
	/**
	 * 罚款程度
	 */
	private String WFJFC;
	// 违反时间
	private String WFSJ;
	// 驾驶证号
	private String JSZH;
	// 行政区划
	private String XZQH;
	// 机动车档案编号
	private String DABH;
	// 发动机号
	private String FDJH;
	// 违法机动车型
	private String WFXW;
	// 车辆识别代号
	private String CLSBDH;
	// 号牌号码
	private String HPHM;
	// 号牌种类
	private String HPZL;
	// 违章地址
	private String WFDZ;
	// 违法行为
	private String WFBH;

	/**
	 * Every accessor copies the value in or out with no conversion or checks. Amounts, times and
	 * codes therefore stay in whatever text form the source supplied, and null stays null.
	 */
	public String getWFJE()
	{
		return WFJE;
	}

	public void setWFJE(String wFJE)
	{
		WFJE = wFJE;
	}

	public String getWFBH()
	{
		return WFBH;
	}

	public void setWFBH(String wFBH)
	{
		WFBH = wFBH;
	}

	public String getJSZH()
	{
		return JSZH;
	}

	public void setJSZH(String jSZH)
	{
		JSZH = jSZH;
	}

	public String getXZQH()
	{
		return XZQH;
	}

	public void setXZQH(String xZQH)
	{
		XZQH = xZQH;
	}

	public String getDABH()
	{
		return DABH;
	}

	public void setDABH(String dABH)
	{
		DABH = dABH;
	}

	public String getFDJH()
	{
		return FDJH;
	}

	public void setFDJH(String fDJH)
	{
		FDJH = fDJH;
	}

	public String getWFXW()
	{
		return WFXW;
	}

	public void setWFXW(String wFXW)
	{
		WFXW = wFXW;
	}

	public String getCLSBDH()
	{
		return CLSBDH;
	}

	public void setCLSBDH(String cLSBDH)
	{
		CLSBDH = cLSBDH;
	}

	public String getHPHM()
	{
		return HPHM;
	}

	public void setHPHM(String hPHM)
	{
		HPHM = hPHM;
	}

	public String getHPZL()
	{
		return HPZL;
	}

	public void setHPZL(String hPZL)
	{
		HPZL = hPZL;
	}

	public String getWFJFC()
	{
		return WFJFC;
	}

	public void setWFJFC(String wFJFC)
	{
		WFJFC = wFJFC;
	}

	public String getWFSJ()
	{
		return WFSJ;
	}

	public void setWFSJ(String wFSJ)
	{
		WFSJ = wFSJ;
	}

	public String getWFDZ()
	{
		return WFDZ;
	}

	public void setWFDZ(String wFDZ)
	{
		WFDZ = wFDZ;
	}

}
