/*
 * Lists service companies in two row kinds chosen by the numeric "OrderFlag": above 3 a row also
 * gets a sale line and an image, otherwise it shows only "CompanyName". getItemViewType and
 * getView apply the same test, so a recycled row always has the views its kind needs. The sale
 * line comes from "BInfo", a JSON array text whose first element's Title is HTML-decoded twice.
 * The sale image loads from "PicUrl" through the shared ImageLoader, with a loading placeholder
 * and memory and disc caching. Binding errors are caught and printed, so a bad row does not stop
 * the list.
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

import com.hc.domain.AsyncImgLoader;
import com.hc.view.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class FourServiceListAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private List<Map<String, Object>> data;
	private Context mContext;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private AsyncImgLoader imgloader;
	public FourServiceListAdapter(Context context , List<Map<String, Object>> data ){
    	mInflater = LayoutInflater.from(context);
    	this.data = data ;
    	mContext = context ;
    	imageLoader = ImageLoader.getInstance();
    	imgloader = new AsyncImgLoader(context);
    	options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
    }
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null; row data is reachable only through the list passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values getItemViewType returns, 0 and 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: OrderFlag 4 gives type 1 (sale layout) and 3 gives type 0. A non-numeric flag
		// throws NumberFormatException here, outside the catch in getView.
		return Integer.parseInt(String.valueOf(data.get(position).get("OrderFlag")))>3 ? 1 : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if(convertView==null){
			holder = new Holder();
			// Entries with OrderFlag above 3 use the layout with a sale banner
			if(Integer.parseInt(String.valueOf(data.get(position).get("OrderFlag")))>3){
				// Only this layout has sale views; for the other layout sale and saleimg stay
				// null, and they are touched only when the flag is above 3.
				convertView = mInflater.inflate(R.layout.four_service_list_item1, null);
				holder.sale = (TextView)convertView.findViewById(R.id.sale);
				holder.saleimg = (ImageView)convertView.findViewById(R.id.saleimg);
			}else{
				convertView = mInflater.inflate(R.layout.four_service_list_item2, null);
			}
			// Both layouts provide this id, so the company name is bound for every row.
			holder.CompanyName = (TextView)convertView.findViewById(R.id.CompanyName);
			// The layout choice is fixed at inflation; getItemViewType makes the list recycle a
			// view only for a row of the same kind.
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}

		// Any exception while binding, such as malformed BInfo JSON, is printed, and the row keeps
		// whatever was set before it.
		try {
			holder.CompanyName.setText(String.valueOf(data.get(position).get("CompanyName")));
			if(Integer.parseInt(String.valueOf(data.get(position).get("OrderFlag")))>3){
				// String.valueOf turns a missing value into the text "null", never a null
				// reference, so the equals check is what filters a missing BInfo.
				String BInfo = String.valueOf(data.get(position).get("BInfo"));
				if(BInfo!=null&&!BInfo.equals("null")){
					JSONArray jary = new JSONArray(BInfo);
					if(jary.length()>0){
						// Only the first element's Title is shown, decoded twice: once to unescape
						// entities and once to render the markup. An empty array sets no text.
						holder.sale.setText(Html.fromHtml(Html.fromHtml(jary.getJSONObject(0).getString("Title")).toString()));
					}
				}
				// The image loads even when BInfo is missing or empty.
				imageLoader.displayImage(String.valueOf(data.get(position).get("PicUrl")), holder.saleimg, options);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	private class Holder{
		TextView CompanyName ;
		TextView sale ;
		ImageView saleimg ;
	}

}
