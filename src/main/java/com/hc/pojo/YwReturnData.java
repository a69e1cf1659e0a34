/*
 * Plain holder for a business reply, made of an Lsh string and a TwoDimensionCodeBase64Str string.
 * Each is reachable as a public field or through its getter and setter.
 */
package com.hc.pojo;

/**
 * 实体类 业务
 */
public class YwReturnData {

	public String Lsh;
	public String TwoDimensionCodeBase64Str;

	public String getLsh() {
		return Lsh;
	}

	public void setLsh(String lsh) {
		Lsh = lsh;
	}

	public String getTwoDimensionCodeBase64Str() {
		return TwoDimensionCodeBase64Str;
	}

	public void setTwoDimensionCodeBase64Str(String twoDimensionCodeBase64Str) {
		TwoDimensionCodeBase64Str = twoDimensionCodeBase64Str;
	}

}
