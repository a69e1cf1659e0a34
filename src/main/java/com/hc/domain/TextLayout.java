package com.hc.domain;

/**
 * 文字排版：全角字符转为半角，使TextView换行整齐
 */
public class TextLayout {

	public static String ToDBC(String input) {
		// null gives an empty string.
		if (input == null)
			return "";
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// The ideographic space U+3000 becomes an ASCII space. U+FF01–U+FF5E minus 0xFEE0
			// lands on ASCII 0x21–0x7E; for example, full-width A (U+FF21) becomes 'A' (0x41).
			if (c[i] == '\u3000')
				c[i] = ' ';
			else if (c[i] > '\uFF00' && c[i] < '\uFF5F')
				c[i] = (char) (c[i] - 0xFEE0);
		}
		return new String(c);
	}
}
