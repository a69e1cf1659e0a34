package com.hc.base64;

import java.io.IOException;


/**
 * CEFormatException is an exception that indicates a CriticalError
 * while representing a stream with a given format (defined by arguments).
 */
public class CEFormatException extends IOException {

	private static final long serialVersionUID = 1L;

	/**
     * Constructs a new format exception message
     * @param which A string detailing the format aspect that is being represented
     */
    public CEFormatException(String which) {
        // The message describes which format aspect failed.
        super(which);
    }

}
