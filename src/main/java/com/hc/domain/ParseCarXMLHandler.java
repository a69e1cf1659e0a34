/*
 * SAX handler that collects the Resuce records whose Name text equals carName. startDocument
 * starts a new list, startElement remembers the current tag and opens a new record for each
 * Resuce, characters fills the record's fields, and endElement keeps a matching record and clears
 * the tag so text between elements is ignored.
 */
package com.hc.domain;

import com.hc.dao.ResuceOrCarInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//用来解析网络请求得到的XML数据
public class ParseCarXMLHandler extends DefaultHandler{
	private String tagname;
	private List<ResuceOrCarInfo> list;
	private ResuceOrCarInfo emergencyResuceInfo;
	private String carName;
	
	public ParseCarXMLHandler(String carName) {
		this.carName =carName;    //要匹配的车辆名字
	}
	public List<ResuceOrCarInfo> getList() {
		return list;     //名字匹配的救援信息列表
	}
	public void setList(List<ResuceOrCarInfo> list) {
		this.list = list;
	}
	@Override
	public void startDocument() throws SAXException {    //文档解析开始使调用
		super.startDocument();
		list = new ArrayList<ResuceOrCarInfo>();
	}
	//在Resuce节点开始时创建新的对象 emergencyResuceInfo
	@Override
	public void startElement(String uri, String localName, String qName,   //解析每个元素开始会调用
			Attributes attributes) throws SAXException { 
		// Uses localName, which SAX fills only when the parser processes namespaces.
		tagname = localName;
		if (localName.equals("Resuce")) {
			emergencyResuceInfo = new ResuceOrCarInfo();
		}
	}
	//在Resuce节点结束时，若名字与carName相同则加入列表
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// A record whose name never matched carName keeps a null name and is dropped.
		if (localName.equals("Resuce") && emergencyResuceInfo.getName()!=null&& emergencyResuceInfo.getName().equals(carName) ) { 
			list.add(emergencyResuceInfo);
		}
		tagname = null;
	}
	//用来标志解析XML的时候得到的字符串的内容
	@Override 
	public void characters(char[] ch, int start, int length)    //该函数读取XML所得到的数据
	throws SAXException {
		//得到xml文件的制定节点下的内容
		if (tagname != null) {
			// With an empty carName no field is ever set, so the list stays empty.
			if (!carName.equals("")) {
				String temp = new String(ch, start, length);
				// Each text chunk is compared on its own; Name is set only on an exact match, and
				// Address or Phone only when their text differs from carName.
				if (temp.equals(carName)) {    //内容与车辆名字相同时记录名字
					if (tagname.equals("Name")) {
						emergencyResuceInfo.setName(temp);
					}
				}else {
					if (tagname.equals("Address")) {
						emergencyResuceInfo.setAddress(temp);
					}
					else if (tagname.equals("Phone")) {
						emergencyResuceInfo.setTelephone(temp);
					}
				}

			}
		}
	}
	
}
