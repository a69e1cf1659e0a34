/*
 * Mutable warning record of title, time and content; each public field also has a getter and
 * setter that read or write it directly, so both access paths always agree.
 */
package com.hc.pojo;

import java.util.Date;

/**
 * 
 * 客户端用于账号和账号下所有绑定信息预警的 Entity
 * 
 * */
public class AndroidWarnInfo {
	
	public String InfoTitle;		//标题
	public Date InfoTime;			//提示时间
	public String InfoContent;		//提示内容

	public String getInfoTitle() {
		return InfoTitle;
	}

	public void setInfoTitle(String infoTitle) {
		InfoTitle = infoTitle;
	}

	public Date getInfoTime() {
		return InfoTime;
	}

	public void setInfoTime(Date infoTime) {
		InfoTime = infoTime;
	}

	public String getInfoContent() {
		return InfoContent;
	}

	public void setInfoContent(String infoContent) {
		InfoContent = infoContent;
	}
	
	
}
