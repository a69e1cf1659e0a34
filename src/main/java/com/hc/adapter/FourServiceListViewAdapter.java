/*
 * Shows a flat list mixing group header rows and child entries, told apart by each map's "flag"
 * value. Header rows display "content" and child rows display "CName", each in its own layout.
 * getItemViewType gives the list two view types, and getView uses the same flag test both when it
 * inflates and when it binds.
 */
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
 * Group and child rows each inflate their own layout; a recycled view comes back only for a row of
 * its own kind.
 */
public class FourServiceListViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> data;

	public FourServiceListViewAdapter(Context context,
			List<Map<String, String>> data) {
		mInflater = LayoutInflater.from(context);
		this.data = data;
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
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The "flag" key must be present, or equals is called on null. "0" gives type 0; any other
		// value, such as "1", gives type 1.
		return data.get(position).get("flag").equals("0") ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// "0" marks a group header, anything else a child entry
		String flag = data.get(position).get("flag");
		if (convertView == null) {
			holder = new Holder();

			if (flag.equals("0")) {
				convertView = mInflater.inflate(R.layout.four_service_car_item_group,
						null);
				holder.tv = (TextView) convertView
						.findViewById(R.id.four_service_car_item_group_tv);
			} else {
				convertView = mInflater.inflate(R.layout.four_service_car_item_child,
						null);
				// The child layout's text view has its own id, distinct from the group layout's.
				holder.tv = (TextView) convertView
						.findViewById(R.id.four_service_car_item_group_tv2);
			}

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The text key is chosen again on every bind, because the same holder type serves
		// whichever position it is recycled for.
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
