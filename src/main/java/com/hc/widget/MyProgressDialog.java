/*
 * Progress dialog preset with the loading message, which a tap outside it does not dismiss.
 */
package com.hc.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.hc.view.R;

/**
 * 数据加载中的进度对话框
 */
public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Context context) {
		super(context);
		setMessage(context.getString(R.string.loading));
		setCanceledOnTouchOutside(false);
	}
}
