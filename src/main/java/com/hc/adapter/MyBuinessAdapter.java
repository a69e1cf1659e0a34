/*
 * Shows each record loaded by SelectBuinessUtil as a clickable list row with a business-type
 * label, a work status, a serial number and a time. The constructor loads the list once, and
 * getCount and getView read that stored list afterwards. getView reuses recycled rows through a
 * holder kept in the view tag. It fills each row from the record map and sets a click that opens
 * BuinessInfo with that row's serial number.
 */
package com.hc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.controller.SelectBuinessUtil;
import com.hc.controller.StatusMapUtil;
import com.hc.domain.TextLayout;
import com.hc.view.BuinessInfo;
import com.hc.view.R;

import java.util.List;
import java.util.Map;

public class MyBuinessAdapter extends BaseAdapter {
	List<Map<String, Object>> list;
	private LayoutInflater mInflater;
	Context context;
	SelectBuinessUtil sbu;
	public MyBuinessAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		sbu = new SelectBuinessUtil(context);
		list= sbu.getSelectBuinessInfo();
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BuinessHolder holder;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// views are found once and stored in the tag. Recycled rows skip both steps and only get
		// new text.
		if (convertView == null) {
			holder = new BuinessHolder();
			convertView = mInflater.inflate(R.layout.select_list_item, null);
			holder.image = (ImageView)convertView.findViewById(R.id.image);
			holder.text_one = (TextView)convertView.findViewById(R.id.select_text_one);
			holder.text_two = (TextView)convertView.findViewById(R.id.select_text_two);
			holder.text_three = (TextView)convertView.findViewById(R.id.select_text_three);
			holder.text_four = (TextView)convertView.findViewById(R.id.select_text_four);
			convertView.setTag(holder);
		} else {
			holder = (BuinessHolder)convertView.getTag();
		}
		holder.image.setBackgroundResource(R.drawable.two_dimensional);
		String temp = list.get(position).get("Ywh").toString();
		// "Ywh" must hold a decimal integer string, or parseInt throws. For example, "3" picks the
		// third button label, and a value outside 1 to 5 leaves text_one unchanged.
		int value = Integer.parseInt(temp);
		switch (value) {
		case 1:
			holder.text_one.setText(TextLayout.ToDBC(context.getResources().getString(R.string.buiness_button_text_one)));
			break;
		case 2:
			holder.text_one.setText(TextLayout.ToDBC(context.getResources().getString(R.string.buiness_button_text_two)));
			break;
		case 3:
			holder.text_one.setText(TextLayout.ToDBC(context.getResources().getString(R.string.buiness_button_text_three)));
			break;
		case 4:
			holder.text_one.setText(TextLayout.ToDBC(context.getResources().getString(R.string.buiness_button_text_four)));
			break;
		case 5:
			holder.text_one.setText(TextLayout.ToDBC(context.getResources().getString(R.string.buiness_button_text_five)));
			break;
		default:
			break;
		}
		// The raw "Lczt" value is the key into the shared work-status map, and the text found
		// there is what the row displays.
		String temp1 = StatusMapUtil.getInstance().getMapForWorkStatus().get(list.get(position).get("Lczt"));
		holder.text_two.setText(TextLayout.ToDBC(temp1));
		temp1 = list.get(position).get("Sqsj").toString();
		/*取时间*/
		holder.text_four.setText(TextLayout.ToDBC(temp1));
		temp1 = list.get(position).get("Lsh").toString();
		/*取流水号*/
		holder.text_three.setText(TextLayout.ToDBC(temp1));
		// The serial number is copied into a final local so the anonymous listener can capture it.
		// Each call sets a new listener, which replaces the one a recycled row had.
		final String lsh=temp1;
		/*点击时转到业务详情*/
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent();
				// The serial number is the only data this intent passes to the detail screen.
				intent.putExtra("Lsh", lsh);
				intent.setClass(context, BuinessInfo.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
