/*
 * Encodes bytes three at a time into four Base64 characters, padding the last group with '='.
 */
package com.hc.base64;

/**
 * Base64编码（RFC 2045字母表，带=补齐，不换行）
 */
public class BASE64Encoder {

	static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public String encode(byte[] data) {
		// Exact output size, for example 4 bytes gives (4+2)/3*4 = 8 characters.
		StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
		for (int i = 0; i < data.length; i += 3) {
			int n = data.length - i;
			// Bytes missing from the last group count as zero, and the '=' signs below mark them.
			int b = (data[i] & 0xff) << 16 | (n > 1 ? (data[i + 1] & 0xff) << 8 : 0) | (n > 2 ? data[i + 2] & 0xff : 0);
			sb.append(ALPHABET.charAt(b >> 18 & 63)).append(ALPHABET.charAt(b >> 12 & 63));
			sb.append(n > 1 ? ALPHABET.charAt(b >> 6 & 63) : '=').append(n > 2 ? ALPHABET.charAt(b & 63) : '=');
		}
		return sb.toString();
	}
}
