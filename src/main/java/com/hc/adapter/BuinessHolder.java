/*
 * Public-field holder grouping one image view and four text views, with no behaviour of its own.
 */
package com.hc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class BuinessHolder{
	public ImageView image;
	public TextView text_one ;
	public TextView text_two ;
	public TextView text_three ;
	public TextView text_four ;
}
