/*
 * Keeps one traffic row's image and text views for MyTrafficAdapter reuse.
 */
package com.hc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewTrafficHolder {
	public ImageView image;
	public TextView content;
}
