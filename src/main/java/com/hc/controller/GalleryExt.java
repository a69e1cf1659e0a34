/*
 * A Gallery subclass that has only the constructor used by layout inflation, so XML layouts can
 * declare it.
 */
package com.hc.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 照片浏览用的Gallery（布局gallery中使用）
 */
public class GalleryExt extends Gallery {

	public GalleryExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
