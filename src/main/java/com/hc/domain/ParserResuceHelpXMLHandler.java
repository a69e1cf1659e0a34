/*
 * A SAX handler that builds ResuceOrCarInfo objects. startElement records the tag and clears the
 * text buffer, and characters collects text while a tag is open. endElement stores the trimmed
 * text in the current object and adds the object to the list when its Resuce element closes.
 */
package com.hc.domain;

import com.hc.dao.ResuceOrCarInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//解析救援/租车/维修/保险单位的XML数据：<Resuce><Name/><Address/><Phone/></Resuce>
public class ParserResuceHelpXMLHandler extends DefaultHandler {
	private String tagname;
	private List<ResuceOrCarInfo> list = new ArrayList<ResuceOrCarInfo>();
	private ResuceOrCarInfo info;
	private StringBuilder text = new StringBuilder();

	public List<ResuceOrCarInfo> getList() {
		return list;     //全部单位信息
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// localName is empty when the parser is not namespace-aware, and qName is used instead.
		tagname = localName.length() > 0 ? localName : qName;
		// Clearing here keeps earlier elements' text out of this one.
		text.setLength(0);
		if (tagname.equals("Resuce")) {
			info = new ResuceOrCarInfo();
		}
	}
	//节点结束时保存其内容，Resuce结束时加入列表
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		String name = localName.length() > 0 ? localName : qName;
		// Elements outside a Resuce element are ignored.
		if (info != null) {
			String temp = text.toString().trim();
			if (name.equals("Name")) {
				info.setName(temp);
			} else if (name.equals("Address")) {
				info.setAddress(temp);
			} else if (name.equals("Phone")) {
				info.setTelephone(temp);
			} else if (name.equals("Resuce")) {
				list.add(info);
				info = null;
			}
		}
		// Text after a closing tag, such as whitespace between elements, is not collected.
		tagname = null;
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tagname != null) {
			// SAX may split one text node across several calls, so the pieces are appended.
			text.append(ch, start, length);
		}
	}
}
