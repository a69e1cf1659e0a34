/*
 * Holds one traffic notice's type name, content and publish time; only the content can be read
 * back.
 */
package com.hc.dao;

/**
 * 今日路况信息（施工、管制、限行）
 */
public class TrafficData {
	private String InforTypeName;//信息类型
	private String InfoContent;//信息内容
	private String InfoTime;//发布时间

	public String getInfoContent() {
		return InfoContent;
	}
	public void setInfoContent(String infoContent) {
		InfoContent = infoContent;
	}
	public void setInforTypeName(String inforTypeName) {
		InforTypeName = inforTypeName;
	}
	public void setInfoTime(String infoTime) {
		InfoTime = infoTime;
	}
}
