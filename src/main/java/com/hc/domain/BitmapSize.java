/*
 * Picks a power-of-two or multiple-of-eight downsampling factor from an image's bounds, and
 * decodes files from disk using that factor.
 */
package com.hc.domain;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

/**
 * 按尺寸计算图片的采样率并读取图片
 */
public class BitmapSize {

	/** 使图片的短边不小于minSideLength、像素数不超过maxNumOfPixels的采样率（-1为不限），取2的幂或8的倍数 */
	public static int computeSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth, h = options.outHeight;
		// This is the smallest factor that keeps the pixel count within the limit. For a 3000×4000
		// image and a 1080×1920 limit: ceil(sqrt(12,000,000/2,073,600)) = ceil(2.41) = 3.
		int lower = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upper = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		// With no side limit, the pixel bound alone decides.
		int initial = upper < lower || minSideLength == -1 ? lower : upper;
		// Above 8, the factor is rounded up to a multiple of 8 (10 becomes 16). Otherwise it is
		// rounded up to the next power of two (3 becomes 4).
		if (initial > 8)
			return (initial + 7) / 8 * 8;
		int size = 1;
		while (size < initial)
			size <<= 1;
		return size;
	}

	/** 读取图片；opts带有图片尺寸且给出屏幕宽高时，按屏幕大小采样 */
	public static Bitmap getBitmapByPath(String path, Options opts, int screenWidth, int screenHeight)
			throws FileNotFoundException {
		// The sampling step reads opts.outWidth and outHeight, so these must come from an earlier
		// bounds-only decode.
		if (opts != null) {
			if (screenWidth > 0 && screenHeight > 0)
				opts.inSampleSize = computeSampleSize(opts, -1, screenWidth * screenHeight);
			opts.inJustDecodeBounds = false;
		}
		FileInputStream in = new FileInputStream(path);
		// The stream is closed in finally, even if decoding throws.
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
