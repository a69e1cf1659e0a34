/*
 * Resizes bitmaps with a scaling matrix, giving a new filtered bitmap and leaving the source as it
 * is.
 */
package com.hc.controller;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ScaleImage {

	public ScaleImage() {
	}
	
	/**
	 * Halves both sides, for example 400 x 300 becomes 200 x 150; a null bitmap would fail at
	 * getWidth.
	 */
	public static Bitmap scaleImage(Bitmap bitmap) {
		
		Bitmap mBitmap = null;
		int bmpWidth = bitmap.getWidth();
	    int bmpHeight = bitmap.getHeight();

	    float scaleWidth = 0.5f;
	    float scaleHeight = 0.5f;
	    Matrix matrix = new Matrix();

	    matrix.postScale(scaleWidth, scaleHeight);
	    mBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
	    
	    return mBitmap;
	}
	
	/**
	 * Returns null for a null bitmap; otherwise it stretches the image to a quarter of the screen
	 * width and a seventh of its height, without keeping the aspect ratio.
	 */
	public static Bitmap scaleImage(Bitmap bitmap,int screenWidth,int screenHeight) {
		Bitmap mBitmap = null;
		if(bitmap == null)
			return mBitmap;
		int bmpWidth = bitmap.getWidth();
	    int bmpHeight = bitmap.getHeight();
	    
	    // Integer division truncates; a 720 x 1280 screen gives 180 x 182, so a 360 x 364 bitmap
	    // scales by 0.5 on both axes.
	    int mWidth = screenWidth / 4;
	    int mHeight = screenHeight / 7;
	    
	    float scaleWidth = (float) mWidth/bmpWidth;
	    float scaleHeight = (float) mHeight/bmpHeight;
	    Matrix matrix = new Matrix();

	    matrix.postScale(scaleWidth, scaleHeight);
	    mBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
	    
	    return mBitmap;
	}

}
