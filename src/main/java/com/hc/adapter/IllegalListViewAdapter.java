/*
 * Lists traffic violation records, one row per map. Text fields come straight from the map's
 * values, and the address is shown bold through HTML. The status value is an index into
 * Strings.status, rendered as HTML, with a fixed label when the status is empty or missing. Row
 * views are inflated once and their children cached in a Holder kept as the row's tag.
 */
package com.hc.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hc.common.Strings;
import com.hc.view.R;

import java.util.List;
import java.util.Map;

public class IllegalListViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, Object>> data;
	private Context context;
	public IllegalListViewAdapter(Context context, List<Map<String, Object>> data) {
		mInflater = LayoutInflater.from(context);
		this.data = data;
		this.context = context;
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
	public View getView(int position,  View convertView, ViewGroup parent) {
		Holder holder = null ;
		if(convertView == null ){
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.illegal_listview_item, null);
			holder.carNum = (TextView)convertView.findViewById(R.id.ill_carNum);
			holder.time = (TextView)convertView.findViewById(R.id.ill_time);
			holder.address = (TextView)convertView.findViewById(R.id.ill_address);
			holder.action = (TextView)convertView.findViewById(R.id.ill_action);
			holder.num1 = (TextView)convertView.findViewById(R.id.ill_num1);
			holder.num2 = (TextView)convertView.findViewById(R.id.ill_num2);
			holder.status = (TextView)convertView.findViewById(R.id.ill_status);
			
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		// These casts require the values to be Strings; any other type throws ClassCastException.
		holder.carNum.setText((String)data.get(position).get("CarNum"));
		holder.time.setText((String)data.get(position).get("IllTime"));
		// The address is wrapped in <b> and rendered as HTML, so any markup inside it is
		// interpreted too.
		holder.address.setText(Html.fromHtml("<b>"+(String)data.get(position).get("IllAddress")+"</b>"));
		holder.action.setText((String)data.get(position).get("IllAct"));
		holder.num1.setText((String)data.get(position).get("num2"));
		// Concatenation accepts a value of any type here, unlike the String casts above.
		holder.num2.setText(""+data.get(position).get("num1"));
		String statuss = String.valueOf(data.get(position).get("status"));
		// A missing status yields "null"; it shows the unprocessed label like an empty string.
		if(!statuss.equals("")&&!statuss.equals("null")){
			// Example: status "1" shows Strings.status[1] rendered as HTML. A non-numeric value
			// throws NumberFormatException, and an index outside the array throws
			// ArrayIndexOutOfBoundsException.
			holder.status.setText(Html.fromHtml(Strings.status[Integer.parseInt(statuss)]));
		}else{
			holder.status.setText("未处理");
		}
		
		return convertView;
	}
	class Holder{
		TextView carNum ;
		TextView time ;
		TextView address ;
		TextView action ;
		TextView num1 ;
		TextView num2 ;
		TextView status ;
	}

}
