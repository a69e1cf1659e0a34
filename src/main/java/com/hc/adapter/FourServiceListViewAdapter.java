package com.hc.adapter;

import android.content.Context;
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
 * One group view and one child view are inflated up front and reused as-is for every row of that
 * kind.
 */
public class FourServiceListViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> data;
	private View groupView;
	private View childView;

	public FourServiceListViewAdapter(Context context,
			List<Map<String, String>> data) {
		mInflater = LayoutInflater.from(context);
		this.data = data;
		groupView = mInflater.inflate(R.layout.four_service_car_item_group,
				null);
		childView = mInflater.inflate(R.layout.four_service_car_item_child,
				null);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int item) {
		return data.get(item);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// "0" marks a group header, anything else a child entry
		String flag = data.get(position).get("flag");
		if (convertView == null) {
			holder = new Holder();

			if (flag.equals("0")) {
				// Every group row returns the same View instance, so several visible group rows
				// share one view object.
				convertView = groupView;
				holder.tv = (TextView) convertView
						.findViewById(R.id.four_service_car_item_group_tv);
			} else {
				convertView = childView;
				holder.tv = (TextView) convertView
						.findViewById(R.id.four_service_car_item_group_tv2);
			}

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Group rows read "content", child rows read "CName".
		if (flag.equals("0")) {
			holder.tv.setText(data.get(position).get("content"));
		} else {
			holder.tv.setText(data.get(position).get("CName"));
		}

		return convertView;
	}

	class Holder {
		TextView tv;
		ImageView iv;
	}

}
