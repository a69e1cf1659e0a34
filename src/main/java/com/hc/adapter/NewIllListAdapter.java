/*
 * Shows vehicle violation rows from a caller-supplied list of maps, filling four text views per
 * row. Each value is turned into text with String.valueOf and then parsed as HTML, so entries may
 * carry markup such as bold or colour tags. Rows are recycled through the private Holder kept in
 * the view tag.
 */
package com.hc.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hc.view.R;

import java.util.List;
import java.util.Map;

/**
 * 机动车违章信息的ListView适配器
 */
public class NewIllListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, Object>> data;
	private Context mContext;
	public NewIllListAdapter(Context context, List<Map<String, Object>> data) {
		mInflater = LayoutInflater.from(context);
		this.data = data;
		mContext = context;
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.new_illlist_item, null);
			holder.ill_num = (TextView)convertView.findViewById(R.id.ill_num);
			holder.ill_action = (TextView)convertView.findViewById(R.id.ill_action);
			holder.ill_rfzt = (TextView)convertView.findViewById(R.id.ill_rfzt);
			holder.ill_wfbh = (TextView)convertView.findViewById(R.id.ill_wfbh);
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
		try {
			// String.valueOf accepts any object, so a missing key shows the text "null". The
			// "content" key fills ill_action. An exception is printed, and the row is returned as
			// filled so far.
			holder.ill_num.setText(Html.fromHtml(String.valueOf(data.get(position).get("ill_num"))));
			holder.ill_action.setText(Html.fromHtml(String.valueOf(data.get(position).get("content"))));
			holder.ill_rfzt.setText(Html.fromHtml(String.valueOf(data.get(position).get("ill_rfzt"))));
			holder.ill_wfbh.setText(Html.fromHtml(String.valueOf(data.get(position).get("ill_wfbh"))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	/**
	 * Holds one row's four text views, so a recycled view needs no findViewById calls.
	 */
	private class Holder{
		TextView ill_num;
		TextView ill_action;
		TextView ill_rfzt;
		TextView ill_wfbh;
	}
}
