/*
 * Lists the four photo actions as single text rows in a dialog. A row's position is its action
 * index, so reordering ITEMS changes which action a click triggers.
 */
package com.hc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hc.view.R;

/**
 * 照片操作菜单，顺序与DialogList的点击处理一致：拍照、选取图片、删除照片、取消
 */
public class PhotoAdapter extends BaseAdapter {
	private static final String[] ITEMS = { "拍照", "选取图片", "删除照片", "取消" };
	private LayoutInflater mInflater;

	public PhotoAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return ITEMS.length;
	}

	@Override
	public Object getItem(int position) {
		return ITEMS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent. Only the R.id.text view is filled, on new and recycled
			// rows alike.
			convertView = mInflater.inflate(R.layout.dialog_listview, null);
		}
		((TextView) convertView.findViewById(R.id.text)).setText(ITEMS[position]);
		return convertView;
	}
}
