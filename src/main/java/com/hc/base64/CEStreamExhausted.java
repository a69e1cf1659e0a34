package com.hc.base64;

import java.io.IOException;


/**
 * CEStreamExhausted is an exception that indicates a CriticalError
 * wherein a formatting method is unable to produce more output (usually when stream is done)
 */
public class CEStreamExhausted extends IOException {
	private static final long serialVersionUID = 1L;
}
