/*
 * Fills illegal-record list rows with time, content, score and fine text taken from InitIndexData.
 * Both the row count and each cell value are fetched through getIllegalData on every call rather
 * than kept in a field. Each row keeps its four views in a ViewIllegalHolder tag, so recycled rows
 * skip the view lookups.
 */
package com.hc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hc.controller.InitIndexData;
import com.hc.domain.TextLayout;
import com.hc.view.R;

public class MyIllegalAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	InitIndexData indexData;
	/*
	 * mInflater是一个LayoutInflater，把main_illegal_list.xml描述的内容扩展成对应的View。
	 */
	public MyIllegalAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		// The adapter creates this once, and getCount and getView both read through it afterwards.
		indexData = new InitIndexData(context);
	}
	
	public int getCount() {
		return indexData.getIllegalData().size();
	}
	
	public Object getItem(int position) {
		return null;
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewIllegalHolder holder;
		if (convertView == null) {
			holder = new ViewIllegalHolder();
			convertView = mInflater.inflate(R.layout.main_illegal_list, null);
			holder.time = (TextView)convertView.findViewById(R.id.main_illegal_list_time);
			holder.content = (TextView)convertView.findViewById(R.id.main_illegal_list_content);
			holder.score = (TextView)convertView.findViewById(R.id.main_illegal_list_score);
			holder.fine = (TextView)convertView.findViewById(R.id.main_illegal_list_fine);
			convertView.setTag(holder);
		} else {
			holder = (ViewIllegalHolder)convertView.getTag();
		}
		// Each value is cast to String, so the entries under "time", "content", "score" and "fine"
		// must be strings, or the cast throws.
		holder.time.setText(TextLayout.ToDBC((String)indexData.getIllegalData().get(position).get("time")));
		holder.content.setText(TextLayout.ToDBC((String)indexData.getIllegalData().get(position).get("content")));
		holder.score.setText(TextLayout.ToDBC((String)indexData.getIllegalData().get(position).get("score")));
		holder.fine.setText(TextLayout.ToDBC((String)indexData.getIllegalData().get(position).get("fine")));
		return convertView;
	}
}
