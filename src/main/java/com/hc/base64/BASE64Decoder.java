/*
 * Decodes Base64 by packing the 6-bit alphabet values into an int. Each four characters are
 * written out as three bytes, and a final partial group is handled after the loop.
 */
package com.hc.base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base64解码，忽略空白和换行；格式错误时抛出CEFormatException
 */
public class BASE64Decoder {

	public byte[] decodeBuffer(String s) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int b = 0, n = 0, pad = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (Character.isWhitespace(c))
				continue;
			if (c == '=') {
				pad++;
				continue;
			}
			int v = BASE64Encoder.ALPHABET.indexOf(c);
			// Any data character after an '=' is rejected.
			if (v < 0 || pad > 0)
				throw new CEFormatException("BASE64Decoder: 非法字符 '" + c + "'");
			b = b << 6 | v;
			if (++n == 4) {
				// write(int) keeps only the low 8 bits, so shifting each byte into place is enough
				// without masking.
				out.write(b >> 16);
				out.write(b >> 8);
				out.write(b);
				b = n = 0;
			}
		}
		// A lone leftover character carries only 6 bits and cannot form a byte. Any padding
		// present must complete a group of four.
		if (n == 1 || pad > 2 || (pad > 0 && n + pad != 4))
			throw new CEFormatException("BASE64Decoder: 长度不正确");
		// Two characters hold 12 bits, giving one byte (the top 8). Three characters hold 18 bits,
		// giving two bytes.
		if (n == 2)
			out.write(b >> 4);
		else if (n == 3) {
			out.write(b >> 10);
			out.write(b >> 2);
		}
		return out.toByteArray();
	}
}
