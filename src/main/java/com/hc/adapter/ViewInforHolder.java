/*
 * Keeps one information row's image and text views for MyInforAdapter reuse.
 */
package com.hc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewInforHolder {
	public ImageView image;
	public TextView content;
}
