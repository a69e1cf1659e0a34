/*
 * Encrypts UTF-8 text with AES and Base64-encodes the result, and decrypt reverses both steps.
 * Each call builds a new Cipher from the key bytes.
 */
package com.hc.controller;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.hc.base64.BASE64Decoder;
import com.hc.base64.BASE64Encoder;
import com.hc.common.FinalVarible;

/**
 * AES加解密（密钥FinalVarible.SEED，AES/ECB/PKCS5Padding，UTF-8明文，Base64密文）
 */
public class AESInfo {

	public static String encrypt(String text) throws Exception {
		return new BASE64Encoder().encode(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")));
	}

	public static String decrypt(String text) throws Exception {
		// Empty input returns at once, while encrypt("") still produces one padded 16-byte block.
		if (text.equals(""))
			return "";
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(new BASE64Decoder().decodeBuffer(text)), "UTF-8");
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// AES accepts only 16-, 24- or 32-byte keys, so SEED's UTF-8 length must be one of these.
		c.init(mode, new SecretKeySpec(FinalVarible.SEED.getBytes("UTF-8"), "AES"));
		return c;
	}
}
