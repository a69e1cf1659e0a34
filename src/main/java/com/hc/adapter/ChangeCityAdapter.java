/*
 * Lists provinces or cities from maps carrying "name" and, for provinces, "no", in a mode chosen
 * by flag. In mode 0 a tap starts CitySelectActivity for result code 123, passing flag 1 and the
 * province number, so the next screen lists that province's cities. In mode 1 a tap stores the
 * city name in the "address" preferences under "CurrentAddress", returns it as the "cityName"
 * result and finishes the activity. The context is cast to Activity on click, so it must be one.
 */
package com.hc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hc.view.CitySelectActivity;
import com.hc.view.R;

import java.util.List;
import java.util.Map;

public class ChangeCityAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, Object>> data;
	private SharedPreferences cityPreferences;
	/**
	 * Only 0 and 1 do anything; any other value leaves both contexts null, and taps do nothing.
	 */
	private int flag;
	private SharedPreferences.Editor cityEditor;
	private Context provinceContext;
	private Context cityContext;

	public ChangeCityAdapter(Context context, List<Map<String, Object>> data,
			int flag) {
		mInflater = LayoutInflater.from(context);

		this.data = data;
		// Only one of the two contexts is set, matching the mode; the click handler reads the one
		// for its mode.
		if (flag == 0) {
			provinceContext = context;
		} else if (flag == 1) {
			cityContext = context;
		}
		this.flag = flag;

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.changevity_item, null);
			holder.tv = (TextView) convertView.findViewById(R.id.changecity_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The "name" value is cast to String, so it must be stored as one.
		holder.tv.setText((String) data.get(position).get("name"));
		// A new listener is set on every bind, so a recycled row acts on its current position
		// rather than the one it was inflated for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag == 0) {
					Intent i = new Intent(provinceContext,
							CitySelectActivity.class);
					i.putExtra("flag", 1);
					// "no" must be stored as an Integer; any other type makes this cast throw
					// ClassCastException.
					i.putExtra("provinceNo", (Integer) data
							.get(position).get("no"));
					((Activity) provinceContext).startActivityForResult(i, 123);
				} else if (flag == 1) {
					cityPreferences = cityContext.getSharedPreferences(
							"address", Context.MODE_PRIVATE);
					cityEditor = cityPreferences.edit();
					cityEditor.putString(
							"CurrentAddress",
							data.get(position).get("name").toString());
					// commit writes synchronously, so the address is stored before the result is
					// set and the activity finishes.
					cityEditor.commit();
					((Activity) cityContext).setResult(Activity.RESULT_OK,
							new Intent().putExtra(
									"cityName",
									data.get(position).get("name")
											.toString()));
					((Activity) cityContext).finish();
				}
			}
		});
		return convertView;
	}

	class Holder {
		TextView tv;
	}

}
