/*
 * Shows detail rows, each with an image loaded from its "Pic" URL and text built from its
 * "Content" field. The content is first HTML-unescaped, then parsed as a JSON object. If that
 * works, Title, Price and Remark are shown as three styled lines. If parsing fails, the content is
 * rendered as HTML instead. Images go through the shared ImageLoader with in-memory caching.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FourServiceDetailAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private List<Map<String, Object>> data;
	/**
	 * Built once in the constructor and applied to every image load in this adapter.
	 */
	private DisplayImageOptions options;  
    private ImageLoader imageLoader = ImageLoader.getInstance();  
    
	public FourServiceDetailAdapter(Context context , List<Map<String, Object>> data ){
    	mInflater = LayoutInflater.from(context);
    	this.data = data ;
    	options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.build();
    }
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, so callers cannot get row data through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if(convertView==null){
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.four_service_detail_item, null);
			holder.text = (TextView)convertView.findViewById(R.id.text);
			holder.image = (ImageView)convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		// The placeholder is set before loading starts, so a recycled row shows it instead of the
		// previous row's image.
		holder.image.setImageResource(R.drawable.loading);
		// Image and text are bound on every call, so a recycled view shows its new position.
		this.imageLoader.displayImage(String.valueOf(data.get(position).get("Pic")), holder.image, options);
		// Content is either a JSON object with Title/Price/Remark or plain HTML
		try{
			// fromHtml decodes entities first, so escaped text such as {&quot;Title&quot;:…}
			// becomes parseable JSON.
			JSONObject jObj = new JSONObject(Html.fromHtml(String.valueOf(data.get(position).get("Content"))).toString());
			// Title is plain, Price red and Remark grey. A missing key throws JSONException and
			// falls through to the HTML rendering below.
			String html = "<font>"+jObj.getString("Title")+"</font><br/>"+"<font color='#ff0000'>"+jObj.getString("Price")+"</font><br/>"+
						"<font color='grey' size='5px'>"+jObj.getString("Remark")+"</font>";
			holder.text.setText(Html.fromHtml(html));
		} catch (JSONException e) {
			// fromHtml is applied twice: the inner call turns entities into markup and the outer
			// call renders it. For example, &lt;b&gt;x&lt;/b&gt; becomes <b>x</b>, which shows as
			// bold x.
			holder.text.setText(Html.fromHtml(Html.fromHtml(String.valueOf(data.get(position).get("Content"))).toString()));
		}
		
		return convertView;
	}
	private class Holder{
		TextView text;
		ImageView image ;
	}

}
