/*
 * Fills the rows of an expandable list through its own bindView instead of the superclass binding.
 * A ViewBinder can take over any view, and image addresses are loaded through Universal Image
 * Loader. The from/to arrays are kept here because getGroupView and getChildView rebind every row
 * on each call.
 */
package com.hc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * SimpleExpandableListAdapter加上ViewBinder：绑定器不处理的控件，TextView/Button设文字，
 * ImageView设资源id（Integer）或网络图片（URL），其它控件跳过
 */
public class MyExpandableListAdapter extends SimpleExpandableListAdapter {
	/**
	 * from[i] is the map key whose value goes to the view with id to[i].
	 */
	private String[] mGroupFrom, mChildFrom;
	private int[] mGroupTo, mChildTo;
	/**
	 * Optional; while null, every view gets the default binding.
	 */
	private ViewBinder mViewBinder;

	public interface ViewBinder {
		boolean setViewValue(View view, Object data, String textRepresentation);
	}

	public MyExpandableListAdapter(Context context,
			List<? extends Map<String, ?>> groupData, int groupLayout,
			String[] groupFrom, int[] groupTo,
			List<? extends List<? extends Map<String, ?>>> childData,
			int childLayout, String[] childFrom, int[] childTo) {
		super(context, groupData, groupLayout, groupFrom, groupTo, childData,
				childLayout, childFrom, childTo);
		mGroupFrom = groupFrom;
		mGroupTo = groupTo;
		mChildFrom = childFrom;
		mChildTo = childTo;
	}

	public void setViewBinder(ViewBinder viewBinder) {
		mViewBinder = viewBinder;
	}

	@Override
	@SuppressWarnings("unchecked")
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new row is inflated only when none is recycled; a reused row keeps its views and just
		// gets new values.
		View v = convertView == null ? newGroupView(isExpanded, parent) : convertView;
		bindView(v, (Map<String, ?>) getGroup(groupPosition), mGroupFrom, mGroupTo);
		return v;
	}

	@Override
	@SuppressWarnings("unchecked")
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v = convertView == null ? newChildView(isLastChild, parent) : convertView;
		bindView(v, (Map<String, ?>) getChild(groupPosition, childPosition), mChildFrom, mChildTo);
		return v;
	}

	private void bindView(View view, Map<String, ?> data, String[] from, int[] to) {
		// Loops over the view ids, so from must be at least as long as to. Ids not present in the
		// row are skipped.
		for (int i = 0; i < to.length; i++) {
			View v = view.findViewById(to[i]);
			if (v == null) {
				continue;
			}
			Object value = data.get(from[i]);
			// A missing key becomes empty text, while the binder still receives the raw null
			// value.
			String text = value == null ? "" : value.toString();
			// When the binder returns true it has handled the view, and the default binding is
			// skipped.
			if (mViewBinder != null && mViewBinder.setViewValue(v, value, text)) {
				continue;
			}
			// Button is a TextView subclass, so buttons get their text here too.
			if (v instanceof TextView) {
				((TextView) v).setText(text);
			} else if (v instanceof ImageView) {
				// An Integer is used as a drawable resource id. Any other value is passed to
				// ImageLoader, by its text, as an image address.
				if (value instanceof Integer) {
					((ImageView) v).setImageResource((Integer) value);
				} else {
					ImageLoader.getInstance().displayImage(text, (ImageView) v);
				}
			}
		}
	}
}
