package com.hc.dao;

/**
 * 版本类
 */
public class VersionInfo
{

	// 本地版本号
	public static int localVersion = 0;
	// 服务器版本号
	public static int serviceVersion = 0;
	// 版本升级目录
	public static String downloadDir = "app/download";
}
