// A small stand-in for the ksoap2 library (no registry serves it): writes the call, reads the <XResult> text.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** .NET服务：参数元素带方法的命名空间 */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public String write() {
		SoapObject o = (SoapObject) bodyOut;
		String tag = dotNet ? o.name : "n0:" + o.name;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
				.append(ENV).append("\"><soap:Body><").append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(o.namespace)).append("\">");
		for (Map.Entry<String, Object> p : o.properties.entrySet())
			sb.append('<').append(p.getKey()).append('>').append(escape(p.getValue() == null ? "" : p.getValue().toString()))
					.append("</").append(p.getKey()).append('>');
		return sb.append("</").append(tag).append("></soap:Body></soap:Envelope>").toString();
	}

	/** 应答元素的第一个子元素的文本，即 <XResponse><XResult>text</XResult></XResponse> 中的 text */
	public Object getResponse() throws IOException {
		// When there is no result this stub throws an IOException, where ksoap2 returns null; a
		// simple result comes back as a String rather than ksoap2's SoapPrimitive.
		Element result = bodyIn instanceof Element ? firstElement((Element) bodyIn) : null;
		if (result == null)
			throw new IOException("no result in the SOAP reply");
		return result.getTextContent();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
