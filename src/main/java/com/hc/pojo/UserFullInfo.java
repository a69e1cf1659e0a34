/*
 * Holds the logged-in user's profile as read from the UserInfo JSON, with one String field per
 * JSON key and a getter for each, plus getCsrq, which derives a birth date from the ID number
 * instead of storing one.
 */
package com.hc.pojo;

/**
 * 当前用户信息（EachInfo中保存的UserInfo JSON，字段名与JSON键相同）
 */
public class UserFullInfo {
	private String Account;//用户名
	private String PhoneNO;//注册手机号
	private String Password;//密码
	private String RealName;//真实姓名
	private String Hpzl;//号牌种类
	private String Hphm;//号牌号码
	private String Clsbdh;//车辆识别代号
	private String Sfzmmc;//身份证明名称
	private String Sfzmhm;//身份证明号码
	private String Dabh;//驾驶证档案编号
	private String MobilePhone;//联系电话
	private String Address;//联系地址
	private String ZipCode;//邮政编码
	private String Email;//电子邮箱

	public String getAccount() {
		return Account;
	}
	public String getPhoneNO() {
		return PhoneNO;
	}
	public String getPassword() {
		return Password;
	}
	public String getRealName() {
		return RealName;
	}
	public String getHpzl() {
		return Hpzl;
	}
	public String getHphm() {
		return Hphm;
	}
	public String getClsbdh() {
		return Clsbdh;
	}
	public String getSfzmmc() {
		return Sfzmmc;
	}
	public String getSfzmhm() {
		return Sfzmhm;
	}
	/** 出生日期yyyyMMdd：身份证明号码第7到14位，旧的15位号码第7到12位是yyMMdd（19yy年）；没有号码时为空 */
	public String getCsrq() {
		// A missing ID number yields an empty date instead of a NullPointerException.
		if (Sfzmhm == null)
			return "";
		// An 18-digit number such as 650102198001011234 gives chars 6 to 13, 19800101; a 15-digit
		// 650102800101123 gives 19 + 800101 = 19800101.
		return Sfzmhm.length() == 15 ? "19" + Sfzmhm.substring(6, 12) : Sfzmhm.substring(6, 14);
	}
	public String getDabh() {
		return Dabh;
	}
	public String getMobilePhone() {
		return MobilePhone;
	}
	public String getAddress() {
		return Address;
	}
	public String getZipCode() {
		return ZipCode;
	}
	public String getEmail() {
		return Email;
	}
}
