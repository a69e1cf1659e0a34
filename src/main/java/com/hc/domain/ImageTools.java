/*
 * Converts between Base64 text and Bitmaps through BASE64Decoder and BASE64Encoder.
 */
package com.hc.domain;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hc.base64.BASE64Decoder;
import com.hc.base64.BASE64Encoder;

/**
 * 图片与Base64文本互转
 */
public class ImageTools {

	/** Base64文本转为图片；不是图片时返回null */
	public static Bitmap Base64ToBitmap(String base64) {
		try {
			byte[] b = new BASE64Decoder().decodeBuffer(base64);
			// decodeByteArray returns null when the bytes do not form a decodable image.
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		} catch (IOException e) {
			// Malformed Base64 is only logged, and null is returned.
			e.printStackTrace();
			return null;
		}
	}

	/** 图片按PNG编码为Base64文本 */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return new BASE64Encoder().encode(out.toByteArray());
	}
}
