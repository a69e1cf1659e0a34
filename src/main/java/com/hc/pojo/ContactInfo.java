/*
 * Contact holder whose getters turn a null field or the literal text "null" into an empty string.
 */
package com.hc.pojo;

public class ContactInfo {
	private String Address;//通讯地址
	private String ZipCode;//邮政编码
	private String Email;//电子邮箱
	private String PhoneNO;//联系电话
	public String getAddress() {
		// A stored null or "null" yields "", other text comes back unchanged; the null test runs
		// first so equals is never called on null.
		return Address==null?"":Address.equals("null")?"":Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getZipCode() {
		return ZipCode==null?"":ZipCode.equals("null")?"":ZipCode;
	}
	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}
	public String getEmail() {
		return Email==null?"":Email.equals("null")?"":Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getPhoneNO() {
		return PhoneNO==null?"":PhoneNO.equals("null")?"":PhoneNO;
	}
	public void setPhoneNO(String phoneNO) {
		PhoneNO = phoneNO;
	}
	
	
	
}
