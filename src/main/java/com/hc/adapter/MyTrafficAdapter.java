/*
 * Shows traffic list rows, each an image and a text, from a list of maps passed in by the caller.
 * The adapter keeps that list reference as given, so the list's size and contents at draw time
 * decide what appears. Rows are recycled through a ViewTrafficHolder kept in the tag.
 */
package com.hc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.domain.TextLayout;
import com.hc.view.R;

import java.util.List;
import java.util.Map;

public class MyTrafficAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, Object>> data;
	/*
	 * mInflater是一个LayoutInflater，把main_traffic_list2.xml描述的内容扩展成对应的View。
	 */
	public MyTrafficAdapter(Context context, List<Map<String, Object>> data) {
		mInflater = LayoutInflater.from(context);
		this.data = data;
	}
	public int getCount() {
		return data.size();
	}
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewTrafficHolder holder;
		if (convertView == null) {
			holder = new ViewTrafficHolder();
			convertView = mInflater.inflate(R.layout.main_traffic_list2, null);
			holder.image = (ImageView)convertView.findViewById(R.id.traffic_image);
			holder.content = (TextView)convertView.findViewById(R.id.main_traffic_list_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewTrafficHolder)convertView.getTag();
		}
		// "image" must hold an Integer resource id and "content" a String. Any exception here is
		// caught and ignored, and the row is still returned.
		try {
			holder.image.setBackgroundResource((Integer)data.get(position).get("image"));
			holder.content.setText(TextLayout.ToDBC((String)data.get(position).get("content")));
		} catch (Exception e) {
		}
		return convertView;
	}
}
