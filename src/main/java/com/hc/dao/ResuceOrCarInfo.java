/*
 * Holds an organization's name, address and phone number; ParserResuceHelpXMLHandler fills it and
 * TreeViewAdapter displays it.
 */
package com.hc.dao;

/**
 * 救援、租车、维修、保险单位信息
 */
public class ResuceOrCarInfo {
	private String Name;//名称
	private String Address;//地址
	private String Telephone;//电话

	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getTelephone() {
		return Telephone;
	}
	public void setTelephone(String telephone) {
		Telephone = telephone;
	}
}
