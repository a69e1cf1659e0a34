/*
 * Binds a list of maps to rows showing an icon, Chinese text and English text. A view holder is
 * used so that findViewById runs only when a row is first inflated.
 */
package com.hc.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.view.R;

import java.util.List;
import java.util.Map;

/**
 * 交管业务列表：图标、中文名称（可含HTML）、英文名称
 */
public class TrafficBuinessAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, Object>> data;

	public TrafficBuinessAdapter(Context context, List<Map<String, Object>> data) {
		mInflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.traffic_buinesslist_item, null);
			// The holder is stored as the row's tag and read back whenever the row is recycled.
			holder = new Holder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.zhcn = (TextView) convertView.findViewById(R.id.text_zhcn);
			holder.english = (TextView) convertView.findViewById(R.id.text_english);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Map<String, Object> map = data.get(position);
		// "image" must hold an Integer resource id. A missing value fails on unboxing, and any
		// other type fails the cast.
		holder.image.setImageResource((Integer) map.get("image"));
		// The Chinese text goes through Html.fromHtml, so markup in it is rendered. String.valueOf
		// turns a missing value into the text "null".
		holder.zhcn.setText(Html.fromHtml(String.valueOf(map.get("text_zhcn"))));
		holder.english.setText(String.valueOf(map.get("text_english")));
		return convertView;
	}

	/**
	 * Caches one row's child views.
	 */
	class Holder {
		ImageView image;
		TextView zhcn, english;
	}
}
