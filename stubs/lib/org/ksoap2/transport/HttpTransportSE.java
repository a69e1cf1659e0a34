// A small stand-in for the ksoap2 library (no registry serves it): SOAP 1.1 over HTTP POST.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class HttpTransportSE {
	final String url;
	final int timeout;
	/** debug时保留最近一次的请求和应答文本 */
	public boolean debug;
	public String requestDump, responseDump;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws Exception {
		byte[] request = envelope.write().getBytes("UTF-8");
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try {
			c.setConnectTimeout(timeout);
			c.setReadTimeout(timeout);
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			c.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			OutputStream out = c.getOutputStream();
			out.write(request);
			out.close();
			int code = c.getResponseCode();
			InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
			if (in == null)
				throw new IOException("HTTP " + code);
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				reply.write(buf, 0, n);
			in.close();
			if (debug) {
				requestDump = new String(request, "UTF-8");
				responseDump = reply.toString("UTF-8");
			}
			try {
				envelope.parse(new ByteArrayInputStream(reply.toByteArray()));
			} catch (SoapFault f) {
				throw f;
			} catch (Exception e) {
				if (code < 400)
					throw e;
			}
			if (code >= 400)
				throw new IOException("HTTP " + code);
		} finally {
			c.disconnect();
		}
	}
}
