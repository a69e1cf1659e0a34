/*
 * Builds information list rows, each with an image and a line of text, from InitIndexData's
 * getInforData list, which is fetched again on every call. Rows are recycled through a
 * ViewInforHolder kept in the view tag, so only new rows are inflated and searched for views.
 */
package com.hc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.controller.InitIndexData;
import com.hc.domain.TextLayout;
import com.hc.view.R;

public class MyInforAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	InitIndexData indexData;
	/*
	 * mInflater是一个LayoutInflater，把main_infor_list.xml描述的内容扩展成对应的View。
	 */
	public MyInforAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		indexData = new InitIndexData(context);
	}
	
	public int getCount() {
		return indexData.getInforData().size();
	}
	
	public Object getItem(int position) {
		return null;
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewInforHolder holder;
		if (convertView == null) {
			holder = new ViewInforHolder();
			convertView = mInflater.inflate(R.layout.main_infor_list, null);
			holder.image = (ImageView)convertView.findViewById(R.id.main_infor_list_image);
			holder.content = (TextView)convertView.findViewById(R.id.main_infor_list_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewInforHolder)convertView.getTag();
		}
		// "InfoImage" must hold an Integer drawable resource id, which becomes the image
		// background, and "InfoContent" must hold a String.
		holder.image.setBackgroundResource((Integer)indexData.getInforData().get(position).get("InfoImage"));
		holder.content.setText(TextLayout.ToDBC((String)indexData.getInforData().get(position).get("InfoContent")));
		return convertView;
	}
}
