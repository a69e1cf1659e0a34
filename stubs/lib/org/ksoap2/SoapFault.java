// A small stand-in for the ksoap2 library (no registry serves it): a <soap:Fault> in the reply.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
	private static final long serialVersionUID = 1L;

	public SoapFault(String faultstring) {
		super("SOAP fault: " + faultstring);
	}
}
