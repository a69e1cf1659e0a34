package com.hc.dao;

/**
 * 权限状态类
 * 
 * 无权限1
 * 
 * 登录权限2
 * 
 * 绑定权限3
 */
public class Status
{

	/**
	 * 无权限1
	 */
	public static final int NON_AUTHORITY = 1;

	/**
	 * 登录权限2
	 */
	public static final int LOGIN_AUTHORITY = 2;

	/**
	 * 绑定权限3
	 */
	public static final int BINDING_AUTHORITY = 3;

}
