// A small stand-in for the ksoap2 library (no registry serves it): the SOAP 1.1 envelope, only what this app calls.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** 请求的方法对象 / 应答Body中的第一个元素 */
	public Object bodyOut;
	public Object bodyIn;

	public SoapEnvelope(int version) {
		// Any version other than VER11 throws here, unlike ksoap2, whose envelope also accepts
		// VER10 and VER12.
		if (version != VER11)
			throw new IllegalArgumentException("only SOAP 1.1 is supported");
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** 整个请求信封的XML文本 */
	public abstract String write();

	/** 解析应答：bodyIn为Body中的第一个元素；soap:Fault时抛出SoapFault */
	public void parse(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		NodeList body = f.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body");
		if (body.getLength() == 0)
			throw new IOException("no SOAP Body in the reply");
		Element e = firstElement(body.item(0));
		bodyIn = e;
		if (e != null && ENV.equals(e.getNamespaceURI()) && "Fault".equals(e.getLocalName())) {
			NodeList s = e.getElementsByTagName("faultstring");
			throw new SoapFault(s.getLength() > 0 ? s.item(0).getTextContent() : "");
		}
	}

	public static Element firstElement(Node n) {
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
			if (c.getNodeType() == Node.ELEMENT_NODE)
				return (Element) c;
		return null;
	}
}
