/*
 * Sets the Data string on a given CommonJsonInfo and keeps that object in a static field, so
 * getInstance on any BuildCommjsonInfo returns the most recently bound one.
 */
package com.hc.dao;

/**
 * 为CommomnoJsonInfo绑定数据（JSON字符串）
 */
public class BuildCommjsonInfo
{

	static CommonJsonInfo commonJsonInfo;

	public BuildCommjsonInfo(CommonJsonInfo commonJsonInfo, String data)
	{
		commonJsonInfo.setData(data);
		this.commonJsonInfo = commonJsonInfo;
	}

	public CommonJsonInfo getInstance()
	{
		return commonJsonInfo;

	}
}
