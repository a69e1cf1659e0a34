/*
 * Lists car entries from a key array, showing for each a display name, an icon and an
 * initial-letter header. stringArr holds the keys in display order. key_map turns a key into its
 * display name, and car_icon_map turns that display name into a drawable resource id. getView
 * looks up both maps for each row and compares the key's first character with the previous key's.
 * Because only the previous key is checked, stringArr must be sorted by first letter to get one
 * header per letter.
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

import java.util.HashMap;
import java.util.Map;

public class ChangeCarAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private View.OnClickListener onClickListener;
    private String[] stringArr;
    /**
     * The constructor replaces this default map with the caller's, so the caller's map is the one
     * every lookup uses.
     */
    private Map<String,String> key_map= new HashMap<String, String>();
    /**
     * Keyed by display name (a value of key_map), not by the raw key in stringArr.
     */
    Map<String, Long> car_icon_map = new HashMap<String, Long>();
    public ChangeCarAdapter(Context context,String[] stringArr,View.OnClickListener onClickListener,
    		Map<String,String> key_map,Map<String,Long> car_icon_map) {
        layoutInflater = LayoutInflater.from(context);
        this.onClickListener = onClickListener;
        this.stringArr = stringArr;
        this.key_map = key_map;
        this.car_icon_map = car_icon_map;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list instead of throwing.
        return stringArr == null ? 0 : stringArr.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the display name for the row, not the key held in stringArr.
        return stringArr == null ? null : key_map.get(stringArr[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The holder caches the three child lookups, so findViewById runs only when a new row is
        // inflated.
        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.firstCharHintTextView = (TextView) convertView.findViewById(R.id.text_first_char_hint);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.text_website_name);
            viewHolder.car_iconImageView = (ImageView) convertView.findViewById(R.id.car_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameTextView.setText(key_map.get(stringArr[position]));
        String key_str = key_map.get(stringArr[position]);
        // The Long resource id is turned into a String and parsed back to int. A name with no icon
        // entry gives the string "null", and parseInt throws NumberFormatException.
        int car_id = Integer.parseInt(String.valueOf(car_icon_map.get(key_str)));
        viewHolder.car_iconImageView.setBackgroundResource(car_id);
        // Show the initial-letter header only when it differs from the previous entry
        char preChar = position - 1 >= 0 ? stringArr[position - 1].charAt(0) : ' ';
        char currChar = stringArr[position].charAt(0);
        // Example with keys "audi", "bmw", "benz": row 0 compares 'a' with ' ' and shows "A", row
        // 1 shows "B", and row 2 matches the previous 'b' and hides its header.
        if(currChar != preChar) {
            viewHolder.firstCharHintTextView.setVisibility(View.VISIBLE);
            viewHolder.firstCharHintTextView.setText(String.valueOf(currChar).toUpperCase());
        } else {
            // Setting GONE explicitly matters because a recycled row may still have its header
            // visible from an earlier position.
            viewHolder.firstCharHintTextView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the views found on inflation; it is stored as the row's tag and read back when the row
     * is recycled.
     */
    public final class ViewHolder {
        public TextView firstCharHintTextView;
        public TextView nameTextView;
        public ImageView car_iconImageView;
    }
}
