/*
 * Holds one list row's image, text and button views together.
 */
package com.hc.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	public ImageView image;
	public TextView content;
	public Button viewBtn;
}
