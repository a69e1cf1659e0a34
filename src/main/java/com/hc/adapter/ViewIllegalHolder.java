/*
 * Keeps one violation row's four text views for reuse by MyIllegalAdapter.
 */
package com.hc.adapter;

import android.widget.TextView;

public final class ViewIllegalHolder {
	public TextView time;
	public TextView content;
	public TextView score;
	public TextView fine;
}
