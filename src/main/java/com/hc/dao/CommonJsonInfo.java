/*
 * Holds the common request envelope as strings: credentials, user ID, verify code, version,
 * current time and a Data payload that is already JSON text. Jackson reads and writes the private
 * fields directly through @JsonProperty, so the JSON keys keep the capitalized field names such as
 * Account and PhoneNO. @JsonIgnore on every accessor keeps the getters and setters from adding or
 * renaming properties.
 */
package com.hc.dao;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 通用JSON数据结构
 */
public class CommonJsonInfo
{
	/**
	 * 帐号Account
	 */
	@JsonProperty
	private String Account;
	/**
	 * 手机号PhoneNO
	 */
	@JsonProperty
	private String PhoneNO;
	/**
	 * 密码Password
	 */
	@JsonProperty
	private String Password;
	/**
	 * UserID 用户编号
	 */
	@JsonProperty
	private String UserID;

	/**
	 * VerifyCode 验证码
	 */
	@JsonProperty
	private String VerifyCode;

	/**
	 * VerisonInfor 版本号
	 */
	@JsonProperty
	private String VersionInfo;
	/**
	 * CurrentTime 当前时间
	 */
	@JsonProperty
	private String CurrentTime;

	/**
	 * Data 数据 JSON字符串
	 */
	@JsonProperty
	private String Data;

	@JsonIgnore
	public String getAccount()
	{
		return Account;
	}

	@JsonIgnore
	public void setAccount(String account)
	{
		Account = account;
	}

	@JsonIgnore
	public String getPhoneNO()
	{
		return PhoneNO;
	}

	@JsonIgnore
	public void setPhoneNO(String phoneNO)
	{
		PhoneNO = phoneNO;
	}

	@JsonIgnore
	public String getPassword()
	{
		return Password;
	}

	@JsonIgnore
	public void setPassword(String password)
	{
		Password = password;
	}

	@JsonIgnore
	public String getUserID()
	{
		return UserID;
	}

	@JsonIgnore
	public void setUserID(String userID)
	{
		UserID = userID;
	}

	@JsonIgnore
	public String getVerifyCode()
	{
		return VerifyCode;
	}

	@JsonIgnore
	public void setVerifyCode(String verifyCode)
	{
		VerifyCode = verifyCode;
	}

	@JsonIgnore
	public String getVersionInfo()
	{
		return VersionInfo;
	}

	@JsonIgnore
	public void setVersionInfo(String versionInfo)
	{
		VersionInfo = versionInfo;
	}

	@JsonIgnore
	public String getCurrentTime()
	{
		return CurrentTime;
	}

	@JsonIgnore
	public void setCurrentTime(String currentTime)
	{
		CurrentTime = currentTime;
	}

	@JsonIgnore
	public String getData()
	{
		return Data;
	}

	/**
	 * Data is stored as a string, so a nested object set here serializes as a quoted JSON string
	 * rather than as a nested object.
	 */
	@JsonIgnore
	public void setData(String data)
	{
		Data = data;
	}
}
